/*
 * Retries a request once with a renewed access token when the server answers 401. intercept sends
 * the request down the chain, and only a 401 makes it call refreshToken. refreshToken posts the
 * stored refresh token on its own client, writes the returned tokens back into JGApplication and
 * hands the access token back. The retry goes through chain.proceed again, so the interceptors
 * after this one run a second time. Any failure in the renewal gives null, and the caller then
 * gets the original 401 response.
 */
package com.tellalin.nonferrousmetals.utlis.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Renews the access token when the server answers 401. The stored refresh_token is sent to
 * /oauth/token, the new tokens are stored and the request is sent once more with the new token.
 * When the renewal fails, the first 401 answer is passed on unchanged.
 */
public class TokenInterceptor implements Interceptor {
    /**
     * A client of its own without this interceptor, so the renewal call cannot loop back here.
     */
    private static final OkHttpClient REFRESH_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
            .readTimeout(10000L, TimeUnit.MILLISECONDS)
            .build();

    public TokenInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.code() != 401) {
            return response;
        }
        // Nothing is shared between calls, so each request that gets a 401 makes its own renewal
        // request.
        String newToken = refreshToken();
        if (TextUtils.isEmpty(newToken)) {
            return response;
        }
        // Closed only on this path, because the early returns hand the still-open response to the
        // caller.
        response.close();
        // header replaces any Authorization value the original request carried instead of adding a
        // second one.
        Request newRequest = request.newBuilder()
                .header("Authorization", "bearer" + newToken)
                .build();
        return chain.proceed(newRequest);
    }

    /**
     * @return the new access token, or null when there is no refresh token or the server refuses it
     */
    private String refreshToken() {
        // Read from the same store that a successful renewal writes back to further down.
        String refreshToken = JGApplication.getRefresh_token();
        if (TextUtils.isEmpty(refreshToken)) {
            return null;
        }
        FormBody body = new FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("refresh_token", refreshToken)
                .build();
        Request request = new Request.Builder()
                .url(InterfaceUrl.getInterfaceUrl("/oauth/token"))
                .post(body)
                .build();
        // try-with-resources closes the renewal response on every return, including the ones that
        // give null.
        try (Response response = REFRESH_CLIENT.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                return null;
            }
            // The body can be read only once, so it is parsed here and only access_token and
            // refresh_token are taken from it.
            JSONObject json = JSON.parseObject(responseBody.string());
            if (json == null) {
                return null;
            }
            String accessToken = json.getString("access_token");
            if (TextUtils.isEmpty(accessToken)) {
                return null;
            }
            // The access token is stored first. The refresh token is replaced only when the server
            // sends a non-empty one; otherwise the old one is kept for the next renewal.
            JGApplication.setAccess_token(accessToken);
            String newRefreshToken = json.getString("refresh_token");
            if (!TextUtils.isEmpty(newRefreshToken)) {
                JGApplication.setRefresh_token(newRefreshToken);
            }
            return accessToken;
        } catch (Exception e) {
            return null;
        }
    }
}
