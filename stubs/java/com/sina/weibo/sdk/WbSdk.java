// Stand-in for com.sina.weibo.sdk.WbSdk (Weibo SDK 4.x, not served): keeps the app's Weibo
// registration (AuthInfo) that the share handler hands on with each share.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public final class WbSdk {

    private static AuthInfo sAuthInfo;

    private WbSdk() {
    }

    public static void install(Context context, AuthInfo authInfo) {
        if (authInfo == null) {
            throw new IllegalArgumentException("authInfo is null");
        }
        sAuthInfo = authInfo;
    }

    /** The registration given to install, or null before it. */
    public static AuthInfo getAuthInfo() {
        return sAuthInfo;
    }
}
