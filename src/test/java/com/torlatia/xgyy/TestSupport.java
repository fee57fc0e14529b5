package com.torlatia.xgyy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.stub.ApiStubServer;
import com.torlatia.xgyy.utils.SPUtils;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;

/** What the tests share: the API stand-in, waiting for replies, a signed-in user. */
public final class TestSupport {
    public static final String BASE = "http://127.0.0.1:18080/";

    private TestSupport() {
    }

    public static ApiStubServer server() {
        return ApiStubServer.start(18080);
    }

    /** Runs the main looper until condition holds; replies arrive on the io scheduler. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs phone in at the stand-in by its SMS code and saves the user as the app does after a login. */
    public static LoginResult signIn(String phone) throws Exception {
        ApiStubServer server = server();
        OkHttpClient client = new OkHttpClient();
        post(client, "user/sendSms", new FormBody.Builder().add("phone", phone).build());
        JsonObject reply = post(client, "user/loginByPhone", new FormBody.Builder()
                .add("phone", phone).add("code", server.lastCode(phone)).build());
        String json = reply.get("data").toString();
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).put("SP_USER_INFO", json);
        return new Gson().fromJson(json, LoginResult.class);
    }

    private static JsonObject post(OkHttpClient client, String path, FormBody body) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(BASE + path).post(body).build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** Builds and shows the activity that from started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
