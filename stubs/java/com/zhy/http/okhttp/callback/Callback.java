// Stand-in for com.zhy.http.okhttp.callback.Callback (okhttputils, not served by any registry).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Answer of a request, called on the main thread: onError with the failure (no connection, or a
 * response code outside 200-299), or onResponse with the response body as text.
 */
public abstract class Callback {

    /**
     * call is null when the request could not be built (e.g. a malformed URL).
     */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
