/*
 * Covers sign-in with a text-message code and logout, driven through MainActivity, LoginActivity
 * and SetActivity on the shared stub server. The first test follows the full path through these
 * screens. It starts at the mine tab's "点击登录", moves to LoginActivity, asks for a code, and reads
 * the code the stub server generated for the phone. It then signs in, returns to MainActivity to
 * check the shown user and the bearer header, and logs out in SetActivity. The second test checks
 * that empty fields and a wrong code are refused without saving a token or user id. The activity
 * controller is paused and stopped while another screen is on top, then restarted, so the mine tab
 * reloads on return.
 */
package com.tellalin.nonferrousmetals.ui.activity.user;

import static com.tellalin.nonferrousmetals.MainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.radish.framelibrary.utils.SPUtils;
import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.MainActivityTest;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.activity.setup.SetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sign-in with a text-message code, from the mine tab, and logout in the settings. */
@RunWith(AndroidJUnit4.class)
public class LoginActivityTest {
    /**
     * The seed phone whose sign-in yields user "u1002" and the name "李明", as the assertions below
     * expect.
     */
    private static final String PHONE = "13900000002";
    private final StubServer server = StubServerRule.ensureStarted();
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // Each test begins from the app and server state that MainActivityTest.freshStart sets up.
        MainActivityTest.freshStart(server);
    }

    @After
    public void tearDown() {
        StubServerRule.finishAnswers();
        // Only the first test creates main; the other leaves it null, so it is skipped here.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * Taps the code button and runs the looper until the success toast shows, which means the
     * server has answered.
     */
    private void askCode(LoginActivity login) {
        click(login.findViewById(R.id.id_btn_get_verify));
        assertTrue(StubServerRule.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void signInFromTheMineTabShowsTheUserAndLogoutForgetsHim() {
        main = MainActivityTest.startMain(server);
        MainActivity activity = main.get();
        click(activity.findViewById(R.id.id_ll_mine));
        TextView name = activity.findViewById(R.id.id_tv_mine_name);
        TextView phone = activity.findViewById(R.id.id_tv_me_phone);
        assertEquals("点击登录", name.getText().toString());
        click(name);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        // Pausing and stopping MainActivity mirrors LoginActivity covering it; restart and resume
        // below then make the mine tab refresh.
        main.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.id_et_phone, PHONE);
        askCode(login);
        assertEquals(PHONE, server.lastRequest("/user/sms/getVerify").params.get("phone"));
        // lastCode returns the code the stub server generated for this phone, so the login
        // succeeds.
        type(login, R.id.id_et_verify_code, server.lastCode(PHONE));
        click(login.findViewById(R.id.id_btn_login));
        // The login answer arrives asynchronously, and LoginActivity finishes only after it has
        // stored the tokens.
        assertTrue(StubServerRule.idleUntil(login::isFinishing));
        assertEquals("u1002", SPUtils.get(login, "userId", ""));
        assertFalse(JGApplication.getAccess_token().isEmpty());
        assertFalse(JGApplication.getRefresh_token().isEmpty());

        // On resume the mine tab requests the user info again with the new token and shows the
        // name once that answer arrives.
        main.restart().resume();
        assertTrue(StubServerRule.idleUntil(() -> "李明".equals(name.getText().toString())));
        assertEquals(PHONE, phone.getText().toString());
        // The header is "bearer" followed directly by the token, with no space, exactly as the
        // server received it.
        assertEquals("bearer" + JGApplication.getAccess_token(), server.lastRequest("/user/userInfo/get").authorization);

        click(activity.findViewById(R.id.id_rl_my_set));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), intent.getComponent().getClassName());
        main.pause().stop();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, intent).setup().get();
        // Logout finishes SetActivity at once, without waiting for a server answer.
        click(set.findViewById(R.id.id_btn_logout));
        assertTrue(set.isFinishing());
        main.restart().resume();
        // Flushes any answer still in flight before reading the cleared fields.
        StubServerRule.finishAnswers();
        assertEquals("点击登录", name.getText().toString());
        assertEquals("", phone.getText().toString());
        assertEquals("", JGApplication.getAccess_token());
        // Logout clears the token to an empty string and the user bean to null.
        assertNull(JGApplication.getUserTypeBean());
    }

    @Test
    public void emptyFieldsAndAWrongCodeAreRefusedAndTheScreenStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.id_btn_get_verify));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.id_et_phone, PHONE);
        click(login.findViewById(R.id.id_btn_login));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Neither empty-field case reached the server: the sum of both counts is zero.
        assertEquals(0, server.count("/user/sms/getVerify") + server.count("/login/getLogin"));

        askCode(login);
        String code = server.lastCode(PHONE);
        // Picks a code that surely differs from the real one; if the server's code is "000000",
        // "111111" is typed instead.
        type(login, R.id.id_et_verify_code, code.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.id_btn_login));
        assertTrue(StubServerRule.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code shows a toast but leaves the screen open and stores neither a token nor a
        // user id.
        assertFalse(login.isFinishing());
        assertEquals("", JGApplication.getAccess_token());
        assertEquals("", SPUtils.get(login, "userId", ""));
    }
}
