/*
 * Receives WeChat's callbacks through the OpenSDK handler. For a successful login authorization,
 * it exchanges the code for a token and then the user's profile over HTTP. onCreate and
 * onNewIntent pass each intent to handleIntent, which calls onReq or onResp. getUserInfo runs two
 * chained requests on a worker thread, maps the profile JSON into WxUserInfo, then switches to the
 * UI thread to send the result by local broadcast. Every path ends in finish, and the broadcast
 * goes out only when both requests succeed.
 */
package com.torlatia.xgyy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.entity.WxUserInfo;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Called by the WeChat app with the result of a request sent through ShareUtil. A successful
 * login (SendAuth) is turned into the user's openid and profile, which LoginActivity and
 * WXLoginActivity receive by local broadcast. Other results just close this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    /**
     * Receivers must register for exactly this action string and read the extra under the key
     * below.
     */
    private static final String BRODCAST_ACTION_WECHAT = "com.torlatia.xgyy.BRODCAST_ACTION_WECHAT";
    private static final String BRODCAST_ACTION_WECHAT_USER_INFO = "com.torlatia.xgyy.BRODCAST_ACTION_WECHAT_USER_INFO";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
        // handleIntent returns false for an intent it cannot handle, and then this screen closes
        // at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means later getIntent calls see the newest callback.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled and only close the screen.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful login response reaches the network. Cancelled or denied logins and
        // every share result close without a broadcast.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getUserInfo(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    /**
     * 用授权码换取 access_token 和 openid，再取用户信息，在子线程中请求
     */
    private void getUserInfo(final String code) {
        final String baseUrl = getString(R.string.wx_api_base_url);
        final String appId = getString(R.string.wx_app_id);
        final String appSecret = getString(R.string.wx_app_secret);
        // OkHttp's execute blocks, and Android forbids network calls on the main thread, so both
        // requests run on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WxUserInfo wxUserInfo = null;
                try {
                    OkHttpClient client = new OkHttpClient();
                    // HttpUrl.get throws IllegalArgumentException for a malformed base url, which
                    // the RuntimeException catch handles. The query builder encodes each value.
                    HttpUrl tokenUrl = HttpUrl.get(baseUrl + "sns/oauth2/access_token").newBuilder()
                            .addQueryParameter("appid", appId)
                            .addQueryParameter("secret", appSecret)
                            .addQueryParameter("code", code)
                            .addQueryParameter("grant_type", "authorization_code")
                            .build();
                    JsonObject token = getJson(client, tokenUrl);
                    // A reply missing either field is logged and leaves the result null, so no
                    // broadcast is sent.
                    if (token.has("access_token") && token.has("openid")) {
                        HttpUrl userUrl = HttpUrl.get(baseUrl + "sns/userinfo").newBuilder()
                                .addQueryParameter("access_token", token.get("access_token").getAsString())
                                .addQueryParameter("openid", token.get("openid").getAsString())
                                .build();
                        JsonObject user = getJson(client, userUrl);
                        // A profile without an openid is treated as a failure in the same way.
                        if (user.has("openid")) {
                            wxUserInfo = toWxUserInfo(user);
                        } else {
                            Log.e(TAG, "userinfo: " + user);
                        }
                    } else {
                        Log.e(TAG, "access_token: " + token);
                    }
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "微信登录失败", e);
                }
                // The result is copied into a final local so the UI-thread Runnable can read it.
                final WxUserInfo result = wxUserInfo;
                // The broadcast and finish run on the UI thread, after the worker has either
                // produced a result or given up.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            Intent intent = new Intent(BRODCAST_ACTION_WECHAT);
                            intent.putExtra(BRODCAST_ACTION_WECHAT_USER_INFO, result);
                            LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    private static JsonObject getJson(OkHttpClient client, HttpUrl url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response even when reading or parsing the body throws.
        try (Response response = client.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static String jsonString(JsonObject json, String name) {
        // A missing or JSON-null field becomes an empty string, so WxUserInfo never receives null
        // for these five fields.
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    private static WxUserInfo toWxUserInfo(JsonObject user) {
        WxUserInfo wxUserInfo = new WxUserInfo();
        wxUserInfo.setOpenId(jsonString(user, "openid"));
        wxUserInfo.setNickName(jsonString(user, "nickname"));
        wxUserInfo.setHeadimgurl(jsonString(user, "headimgurl"));
        wxUserInfo.setProvince(jsonString(user, "province"));
        wxUserInfo.setCity(jsonString(user, "city"));
        return wxUserInfo;
    }
}
