/*
 * Sends one request through the app's OkHttp client with an access token that the stub server has
 * expired. It then checks one of two outcomes. Either the client gets a new token through a single
 * refresh and retries with it, or, when the refresh token is refused, the 401 reaches the callback
 * and the stored token stays as it was.
 */
package com.tellalin.nonferrousmetals.utlis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.Call;

/** The app's one HTTP client (JGApplication) refreshes an expired token through TokenInterceptor. */
@RunWith(AndroidJUnit4.class)
public class TokenInterceptorTest {
    private final StubServer server = StubServerRule.ensureStarted();
    private String answer;
    private Exception failure;

    @Before
    public void expiredSession() throws Exception {
        server.reset();
        JGApplication.setAccess_token("user-access-token");
        JGApplication.setRefresh_token("user-refresh-token");
        // expireTokens puts the server in the state where the stored access token no longer works.
        server.expireTokens();
    }

    private void askOrderViewed() {
        // The header is bearer followed by the token with no space, the same form that the
        // server's recorded authorization is compared with below.
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/mine/getIsOrderNotViewed"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                failure = e;
            }

            @Override
            public void onResponse(String response, int id) {
                answer = response;
            }
        });
        // Waits until either callback has run; each test then inspects whichever field was set.
        assertTrue(StubServerRule.idleUntil(() -> answer != null || failure != null));
    }

    @After
    public void tearDown() {
        StubServerRule.finishAnswers();
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndTheRequestAnswered() {
        askOrderViewed();
        // The answer is passed as the message so a failing run shows the body; the check only
        // looks for the "000" code.
        assertTrue(answer, answer.contains("\"000\""));
        // Exactly one call to /oauth/token, so the refresh ran once for the single request.
        assertEquals(1, server.count("/oauth/token"));
        assertNotEquals("user-access-token", JGApplication.getAccess_token());
        // The retried request carried the new token, so the client rewrote the header after the
        // refresh.
        assertEquals("bearer" + JGApplication.getAccess_token(),
                server.lastRequest("/mine/getIsOrderNotViewed").authorization);
    }

    @Test
    public void badRefreshTokenLetsThe401ReachTheCaller() {
        // The server does not know this refresh token, so the refresh fails.
        JGApplication.setRefresh_token("stolen");
        askOrderViewed();
        assertTrue(String.valueOf(failure), failure != null && failure.getMessage().contains("401"));
        // The stored access token is unchanged when the refresh fails.
        assertEquals("user-access-token", JGApplication.getAccess_token());
    }
}
