package com.torlatia.xgyy.utils;

import android.content.Context;

/**
 * Writes into the same store as SPUtils.
 */
public class SharepreferUtil {

    public static void saveString(Context context, String key, String value) {
        SPUtils.getInstance(context).put(key, value);
    }
}
