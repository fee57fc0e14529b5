// Stand-in for com.sina.weibo.sdk.api.WeiboMultiMessage (Weibo SDK 4.x, not served): what one share
// carries; the app shares an image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public ImageObject imageObject;
}
