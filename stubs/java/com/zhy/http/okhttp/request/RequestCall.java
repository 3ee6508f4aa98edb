// Stand-in for com.zhy.http.okhttp.request.RequestCall (okhttputils, not served by any registry); the call runs on
// okhttp3.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A built request. execute enqueues it on OkHttpUtils' client and reports to the callback on the
 * main thread. id is always 0.
 */
public class RequestCall {
    /**
     * Every callback gets this fixed 0 in this stub; in okhttputils the callbacks get the id set
     * on the request builder with id(int).
     */
    private static final int ID = 0;

    private final RequestFactory requestFactory;

    public RequestCall(RequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    public void execute(final Callback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = requestFactory.create();
        } catch (RuntimeException e) {
            mainHandler.post(() -> callback.onError(null, e, ID));
            return;
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(call, e, ID));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        IOException e = new IOException("request failed, response code: " + response.code());
                        mainHandler.post(() -> callback.onError(call, e, ID));
                        return;
                    }
                    String text = body == null ? "" : body.string();
                    mainHandler.post(() -> callback.onResponse(text, ID));
                } catch (IOException e) {
                    mainHandler.post(() -> callback.onError(call, e, ID));
                }
            }
        });
    }

    /**
     * Builds the okhttp3 Request when the call is executed.
     */
    public interface RequestFactory {
        Request create();
    }
}
