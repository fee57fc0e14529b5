// Stand-in for com.sina.weibo.sdk.share.WbShareHandler (Weibo SDK 4.x, not served): hands a share on
// as an ACTION_SEND of the image (saved in the app's cache dir, sent as a content stream, to the
// Weibo app when clientOnly, else to whichever app the user picks), started for a result; and turns
// the result intent (or the intent Weibo calls the activity back with) into the WbShareCallback call.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WbShareHandler {

    private static final String TAG = "WbShareHandler";

    /** The result extra the app taking the share answers with: one of the ERR_ codes. */
    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    public static final int ERR_OK = 0;
    public static final int ERR_CANCEL = 1;
    public static final int ERR_FAIL = 2;
    /** The share intent carries the app's Weibo app key under this extra. */
    public static final String EXTRA_APP_KEY = "_weibo_appKey";
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    /** Request code of the share; fits the 16 bits FragmentActivity allows. */
    public static final int REQUEST_CODE_SHARE = 0x77a;

    private final Activity mActivity;
    private AuthInfo mAuthInfo;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    /**
     * Takes the registration WbSdk.install was given; false when it was not installed.
     */
    public boolean registerApp() {
        mAuthInfo = WbSdk.getAuthInfo();
        return mAuthInfo != null;
    }

    /**
     * Accepted and not applied: this stand-in shows no progress of its own.
     */
    public void setProgressColor(int color) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (mAuthInfo == null) {
            throw new IllegalStateException("registerApp must be called before shareMessage");
        }
        if (message.imageObject == null || message.imageObject.imageData == null) {
            throw new IllegalArgumentException("the message carries no image");
        }
        File dir = new File(mActivity.getCacheDir(), "weibo");
        dir.mkdirs();
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(message.imageObject.imageData);
        } catch (IOException e) {
            LogUtil.d(TAG, "cannot save the shared image: " + e);
            return;
        }
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(EXTRA_APP_KEY, mAuthInfo.getAppKey());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (clientOnly) {
            intent.setPackage(WEIBO_PACKAGE);
        }
        mActivity.startActivityForResult(intent, REQUEST_CODE_SHARE);
    }

    /**
     * Reads EXTRA_ERR_CODE from the intent: ERR_OK is a success, ERR_CANCEL a cancel; any other
     * code, no code or no intent is a failure.
     */
    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data == null || !data.hasExtra(EXTRA_ERR_CODE)) {
            callback.onWbShareFail();
            return;
        }
        switch (data.getIntExtra(EXTRA_ERR_CODE, ERR_FAIL)) {
            case ERR_OK:
                callback.onWbShareSuccess();
                break;
            case ERR_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
