// Stand-in for com.sina.weibo.sdk.auth.AuthInfo (Weibo SDK 4.x, not served): the app's Weibo
// registration: app key, redirect URL and scope. The share hands on the app key.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    private final String mAppKey;
    private final String mRedirectUrl;
    private final String mScope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
    }

    public String getAppKey() {
        return mAppKey;
    }
}
