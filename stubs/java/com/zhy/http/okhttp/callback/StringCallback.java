// Stand-in for com.zhy.http.okhttp.callback.StringCallback (okhttputils, not served by any registry).
package com.zhy.http.okhttp.callback;

/**
 * Callback that receives the response body as a String.
 */
public abstract class StringCallback extends Callback {
}
