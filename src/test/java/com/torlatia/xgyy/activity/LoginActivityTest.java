/*
 * Robolectric tests drive LoginActivity through its real views against the stub API server from
 * TestSupport, by typing into fields and clicking. Each test checks the outcome through toasts,
 * the send button's countdown text, the user record saved in SPUtils and the next started
 * activity. setUp builds a fresh activity before each test. Results that depend on a server reply
 * are awaited with TestSupport.waitUntil polling a condition, not asserted at once. Each test uses
 * its own phone number, so server.lastCode for that number reflects only that test's requests.
 */
package com.torlatia.xgyy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import com.google.gson.Gson;
import com.torlatia.xgyy.MainActivity;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.TestSupport;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.stub.ApiStubServer;
import com.torlatia.xgyy.utils.SPUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Phone login with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The stub server records the SMS code it issues per phone number; tests read it back with
     * lastCode, and a null return means no code request reached it.
     */
    private ApiStubServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // setup() takes the activity through create, start and resume, so its views and click
        // handlers are live before any test taps.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void theRightCodeLogsInSavesTheUserAndOpensTheMainScreen() {
        String phone = "13700002001";
        type(R.id.user_mobile_edt, phone);
        TextView sendCode = login.findViewById(R.id.send_code);
        click(R.id.send_code);
        // Both conditions are needed: lastCode proves the request arrived, and the toast proves
        // the activity has handled the reply.
        TestSupport.waitUntil("the code to be sent", () -> server.lastCode(phone) != null
                && "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // While the countdown runs, the send button is made unclickable, so a second tap cannot
        // request another code.
        assertFalse(sendCode.isClickable());
        // The label counts down once per second of main-looper time: after 1 second it reads 60,
        // after 2 seconds 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("60秒后重试", sendCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重试", sendCode.getText().toString());

        // The code typed is the one the stub actually issued, so the login must succeed.
        type(R.id.user_code_edt, server.lastCode(phone));
        // Ticking this view is required, because the second test shows that login without it stops
        // at the agreement toast.
        click(R.id.select_img);
        click(R.id.login_btn);
        // Finishing the activity marks the end of the login flow, so the stored user and the
        // started screen can be checked after it.
        TestSupport.waitUntil("the login", login::isFinishing);

        // The user is stored as Gson JSON under "SP_USER_INFO"; parsing it back checks that the
        // phone and a server token were saved.
        LoginResult saved = new Gson().fromJson(SPUtils.getInstance(login).getString("SP_USER_INFO"),
                LoginResult.class);
        assertEquals(phone, saved.getPhone());
        assertNotNull(saved.getToken());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachCheckStopsWithItsToastBeforeAnyRequest() {
        String phone = "13700002002";
        // No number has been typed, so sending a code must be refused before any request.
        click(R.id.send_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // Ten digits, one short of the 11-digit numbers used elsewhere, must fail the phone check
        // on login too.
        type(R.id.user_mobile_edt, "1380013800");
        click(R.id.login_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(R.id.user_mobile_edt, phone);
        click(R.id.login_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Phone and code are both filled, so only the unticked agreement remains to block login
        // and the other login path.
        type(R.id.user_code_edt, "1234");
        click(R.id.login_btn);
        assertEquals("请先阅读并同意《用户协议》", ShadowToast.getTextOfLatestToast());
        click(R.id.other_login);
        assertEquals("请先阅读并同意《用户协议》", ShadowToast.getTextOfLatestToast());

        // Idling flushes anything the taps posted, so the null lastCode proves that no request was
        // queued, not merely that none had run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.lastCode(phone));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStays() {
        String phone = "13700002003";
        type(R.id.user_mobile_edt, phone);
        click(R.id.send_code);
        TestSupport.waitUntil("the code to be sent", () -> server.lastCode(phone) != null
                && "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        String code = server.lastCode(phone);
        // The wrong code differs from the real one only in its last digit, which wraps 9 to 0 and
        // otherwise adds one: "4829" becomes "4820", "4821" becomes "4822".
        char last = code.charAt(code.length() - 1);
        type(R.id.user_code_edt, code.substring(0, code.length() - 1) + (last == '9' ? '0' : (char) (last + 1)));
        click(R.id.select_img);
        click(R.id.login_btn);
        TestSupport.waitUntil("the refusal",
                () -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // An empty string for the key is taken here to mean that no user record was written.
        assertEquals("", SPUtils.getInstance(login).getString("SP_USER_INFO"));
    }

    /** A tap; idling lets ButterKnife take the next tap, as the frames between two real taps do. */
    private void click(int id) {
        login.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText fills the field directly, without key events; no looper idle is needed before the
     * next read.
     */
    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }
}
