// Stand-in for com.sina.weibo.sdk.utils.LogUtil (Weibo SDK 4.x, not served): debug logging.
package com.sina.weibo.sdk.utils;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
