package com.torlatia.xgyy;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.network.NetService;
import com.torlatia.xgyy.network.NetworkingUtils;
import com.torlatia.xgyy.stub.ApiStubServer;
import com.torlatia.xgyy.utils.SPUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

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

    /** Leaves the saved user signed in with a token the server no longer takes. */
    public static void spoilToken() {
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        JsonObject saved = new Gson().fromJson(sp.getString("SP_USER_INFO"), JsonObject.class);
        saved.addProperty("token", "not-a-token");
        sp.put("SP_USER_INFO", saved.toString());
    }

    /**
     * Drags a finger down the refresh layout, as a user pulls to refresh. The layout tells its
     * listener when its spinner's slide ends, which a device learns in View.onAnimationEnd from the
     * drawing pass; Robolectric runs the slide but draws nothing, so the test makes that call.
     */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 400, 0));
        assertTrue(layout.isRefreshing());
        // The spinner slides into place before the listener is told.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                animationEnd.invoke(layout.getChildAt(i));
            }
        }
    }

    /** Until closed, the app's calls of the API method named method fail as a lost connection does. */
    public static AutoCloseable cutOff(String method) {
        NetService real = NetworkingUtils.getApiInstance();
        NetService cut = (NetService) Proxy.newProxyInstance(NetService.class.getClassLoader(),
                new Class<?>[]{NetService.class}, (proxy, called, args) -> called.getName().equals(method)
                        ? Observable.error(new IOException("连接已断开")) : called.invoke(real, args));
        ReflectionHelpers.setStaticField(NetworkingUtils.class, "netService", cut);
        return () -> ReflectionHelpers.setStaticField(NetworkingUtils.class, "netService", real);
    }
}
