/*
 * Sends requests to the WeChat app through its OpenSDK: a login authorization and image shares to
 * a chat or to the timeline. Each call builds a new IWXAPI, registers it with the app id from
 * resources, and sends it one request.
 */
package com.torlatia.xgyy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torlatia.xgyy.R;

/**
 * WeChat login request and image sharing through the WeChat OpenSDK. The answers come back to
 * wxapi.WXEntryActivity.
 */
public class ShareUtil {

    /**
     * Thumbnail width in px. The height follows the image's aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    private static IWXAPI getWXAPI(Context context) {
        String appId = context.getString(R.string.wx_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        return api;
    }

    /**
     * 微信授权登录：WXEntryActivity 收到授权码后换取用户信息并发送广播
     */
    public static void getWechatCode(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "xgyy_wx_login";
        getWXAPI(context).sendReq(req);
    }

    /**
     * 分享图片给微信好友
     */
    public static void SharePICToFriends(Context context, Bitmap bitmap) {
        sharePic(context, bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享图片到朋友圈
     */
    public static void SharePICToZoom(Context context, Bitmap bitmap) {
        sharePic(context, bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void sharePic(Context context, Bitmap bitmap, int scene) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // For a 1080x1920 image, the thumbnail is 150x266. For a very wide image, e.g. 3000x2, the
        // integer height works out to 0, so Math.max raises it to 1.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                Math.max(1, THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth()), true);
        msg.setThumbImage(thumb);
        thumb.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is built from the current time, tagging each share request
        // separately.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        getWXAPI(context).sendReq(req);
    }

    /**
     * Delegates to MyFunc.convertViewToBitmap, so views that are not laid out yet are measured
     * first.
     */
    public static Bitmap convertViewToBitmap(View view) {
        return MyFunc.convertViewToBitmap(view);
    }
}
