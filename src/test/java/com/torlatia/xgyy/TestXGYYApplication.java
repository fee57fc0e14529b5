package com.torlatia.xgyy;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app under test (robolectric.properties names it). Robolectric keeps statics from one test to the next, so
 * before the app starts this clears what earlier tests left: a tap that ButterKnife's debouncer still holds
 * back, the receivers of earlier tests' screens, and FileProvider's roots in an earlier test's data folder.
 */
public class TestXGYYApplication extends XGYYApplication {
    @Override
    public void onCreate() {
        try {
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
