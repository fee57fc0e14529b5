// Stand-in for com.sina.weibo.sdk.share.WbShareCallback (Weibo SDK 4.x, not served): the outcome of
// a share, as WbShareHandler.doResultIntent reads it from the result intent.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
