/*
 * Drives WeChat login end to end under Robolectric, with the stub server standing in for both the
 * app's backend and WeChat's OAuth server. setUp installs a fake com.tencent.mm package so the
 * OpenSDK will send requests to it. askWeChat taps the login screen's WeChat button and checks the
 * SendAuth request that leaves the app. authorize fetches a code for a chosen openid, and answer
 * posts a SendAuth.Resp back so the app's WXEntryActivity handles it. The tests then wait for the
 * asynchronous exchange and check what was saved under SP_USER_INFO and which screen was started.
 */
package com.torlatia.xgyy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;



import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.torlatia.xgyy.MainActivity;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.TestSupport;
import com.torlatia.xgyy.activity.BindMobileActivity;
import com.torlatia.xgyy.activity.LoginActivity;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.entity.WxUserInfo;
import com.torlatia.xgyy.stub.ApiStubServer;
import com.torlatia.xgyy.utils.SPUtils;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat login from the login screen, and binding a mobile for a new WeChat user. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * The Robolectric application whose package manager and started-activity queue the helpers
     * inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        // Kept so the bind test can read back the verification code the server recorded for a
        // phone.
        server = TestSupport.server();
        // The OpenSDK only sends to an installed com.tencent.mm carrying WeChat's signature.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        // The field is read reflectively with get(null), as a static value, so access checks are
        // lifted first.
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The signature string is taken from the SDK itself, so the SDK's signature check matches
        // whatever value it expects.
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // Registering the package with the shadow package manager makes WeChat look installed to
        // the SDK.
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @Test
    public void aBoundWeChatAccountLogsInAndOpensTheMainScreen() throws Exception {
        LoginActivity login = askWeChat();
        // The stub server is expected to know oXgyy_zhang01 as already bound, so no bind screen
        // follows.
        Activity entry = answer(authorize("oXgyy_zhang01"), BaseResp.ErrCode.ERR_OK);
        // The code exchange runs asynchronously, so the test polls until the login screen finishes
        // instead of asserting at once.
        TestSupport.waitUntil("the WeChat login", login::isFinishing);

        assertTrue(entry.isFinishing());
        LoginResult saved = new Gson().fromJson(SPUtils.getInstance(app).getString("SP_USER_INFO"),
                LoginResult.class);
        // The saved user is the JSON that Gson serialized under SP_USER_INFO; its phone and
        // nickname come from the stub server's record for this openid.
        assertEquals("13800138000", saved.getPhone());
        assertEquals("张晓明", saved.getNickname());
        // getNextStartedActivity consumes the intent from the queue, so it can be read only once.
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnboundWeChatAccountBindsAMobileAndLogsIn() throws Exception {
        String phone = "13700003001";
        LoginActivity login = askWeChat();
        // oXgyy_wang03 is expected to have no phone bound, so the app opens the bind screen
        // instead of the main screen.
        answer(authorize("oXgyy_wang03"), BaseResp.ErrCode.ERR_OK);
        // peekNextStartedActivity leaves the intent in the queue, so it can be read again on the
        // next line and used to open the screen.
        TestSupport.waitUntil("the bind screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toBind = shadowOf(login).peekNextStartedActivity();
        WxUserInfo wx = (WxUserInfo) toBind.getSerializableExtra(BindMobileActivity.EXTRA_WX_USERINFO);
        assertEquals("oXgyy_wang03", wx.getOpenId());
        assertEquals("王小雨", wx.getNickName());
        // Handing off to binding must not show an error toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        BindMobileActivity bind = TestSupport.next(login, BindMobileActivity.class);

        ((EditText) bind.findViewById(R.id.user_mobile_edt)).setText(phone);
        click(bind, R.id.send_code);
        // Both conditions are needed: the server must have recorded a code for this phone, and the
        // app must have shown its success toast.
        TestSupport.waitUntil("the code to be sent", () -> server.lastCode(phone) != null
                && "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((EditText) bind.findViewById(R.id.user_code_edt)).setText(server.lastCode(phone));
        // The agreement box is ticked before tapping login; the validation test shows that login
        // is refused without it.
        click(bind, R.id.select_img);
        click(bind, R.id.login_btn);
        TestSupport.waitUntil("the binding", bind::isFinishing);

        LoginResult saved = new Gson().fromJson(SPUtils.getInstance(app).getString("SP_USER_INFO"),
                LoginResult.class);
        assertEquals(phone, saved.getPhone());
        assertEquals("王小雨", saved.getNickname());
        assertEquals(MainActivity.class.getName(),
                shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // receiveResult delivers the bind screen's RESULT_OK to the login screen, as the system
        // would for the intent it started, and the login screen then finishes.
        shadowOf(login).receiveResult(toBind, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void bindingStopsWithItsToastWithoutACodeOrTheAgreement() {
        // The WeChat user is built by hand, so the bind screen is opened directly without the
        // WeChat round trip.
        WxUserInfo wx = new WxUserInfo();
        wx.setOpenId("oXgyy_wang03");
        wx.setNickName("王小雨");
        Intent intent = new Intent(app, BindMobileActivity.class)
                .putExtra(BindMobileActivity.EXTRA_WX_USERINFO, wx);
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, intent).setup().get();

        ((EditText) bind.findViewById(R.id.user_mobile_edt)).setText("13700003002");
        // A phone with no code stops at the first check.
        click(bind, R.id.login_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.user_code_edt)).setText("1234");
        // With a code but the agreement still unticked, the second check stops it.
        click(bind, R.id.login_btn);
        assertEquals("请先阅读并同意《用户协议》", ShadowToast.getTextOfLatestToast());

        // Running pending main-thread work lets any late finish or screen start show up before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bind.isFinishing());
        assertNull(shadowOf(bind).getNextStartedActivity());
        click(bind, R.id.login_back);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void aCancelledOrRefusedAuthorizationSendsNothing() throws Exception {
        LoginActivity login = askWeChat();
        // A cancelled answer finishes the entry activity at once, with nothing sent to the server.
        Activity cancelled = answer(authorize("oXgyy_zhang01"), BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(cancelled.isFinishing());
        // The stub server never issued this code, so the exchange fails; the entry activity still
        // finishes, but only after the reply.
        Activity refused = answer("not-a-code", BaseResp.ErrCode.ERR_OK);
        TestSupport.waitUntil("the refused exchange", refused::isFinishing);

        shadowOf(Looper.getMainLooper()).idle();
        // Neither answer may close the login screen or start another one.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A tap; idling lets ButterKnife take the next tap, as the frames between two real taps do. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user on the login screen ticks the agreement and taps WeChat login; the request reaches WeChat. */
    private LoginActivity askWeChat() {
        // setup() takes the activity through create, start and resume, so its views are bound and
        // clickable.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.select_img);
        click(login, R.id.other_login);
        // The SDK's start of WeChat is recorded on the application's queue, not on the login
        // activity.
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The request is rebuilt from the intent extras to check the scope and state the app asked
        // for.
        SendAuth.Req req = new SendAuth.Req(toWeChat.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("xgyy_wx_login", req.state);
        return login;
    }

    /** The WeChat app's part: the user confirms as openid and WeChat's OAuth server issues a code. */
    private String authorize(String openid) throws Exception {
        Request request = new Request.Builder().url(TestSupport.BASE + "wx/stub/authorize?openid=" + openid).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The stub's JSON reply must carry a "code" string; any other shape throws here and
            // fails the test.
            return new Gson().fromJson(response.body().string(), JsonObject.class).get("code").getAsString();
        }
    }

    /** The WeChat app hands its SendAuth.Resp back to the app's WXEntryActivity. */
    private Activity answer(String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // The state echoes the one askWeChat checked on the request.
        resp.state = "xgyy_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // This adds the OpenSDK token entry that WeChat puts in the messages it sends.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // The message goes to the app's own package, so the SDK starts its WXEntryActivity; the
        // next line asserts this.
        MMessageActV2.send(app, args);
        Intent toEntry = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), toEntry.getComponent().getClassName());
        // The activity is built with the recorded intent, so it handles the response during setup
        // and may finish before this returns.
        return Robolectric.buildActivity(WXEntryActivity.class, toEntry).setup().get();
    }
}
