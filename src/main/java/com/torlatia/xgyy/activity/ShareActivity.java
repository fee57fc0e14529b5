/*
 * Shows a share card for the signed-in user and shares it as an image to friends, to the friends'
 * circle or to Weibo. onCreate reads the saved login JSON, fills the name and avatars from it,
 * asks the presenter for share statistics with the bearer token, registers the Weibo share handler
 * and draws a QR code. The share button opens ShareDialog, whose listener turns share_layout_view
 * into a bitmap for the chosen target. Weibo results return through onNewIntent or
 * onActivityResult to the WbShareCallback methods; a success is reported to the presenter, whose
 * shareSuccessed callback reloads the statistics.
 */
package com.torlatia.xgyy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.entity.ShareEntity;
import com.torlatia.xgyy.mvp.contract.ShareContract;
import com.torlatia.xgyy.mvp.presenter.ShareEntityPresenter;
import com.torlatia.xgyy.utils.GlideUtils;
import com.torlatia.xgyy.utils.MyFunc;
import com.torlatia.xgyy.utils.SPUtils;
import com.torlatia.xgyy.utils.ShareUtil;
import com.torlatia.xgyy.views.ShareDialog;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.LogUtil;

import java.text.NumberFormat;

public class ShareActivity extends BaseActivity implements WbShareCallback, ShareContract.ShareView {

    private static final String TAG = "ShareActivity";

    private WbShareHandler wbShareHandler;
    public static final String KEY_SHARE_TYPE = "key_share_type";
    public static final int SHARE_CLIENT = 1;

    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.icon_back)
    ImageView icon_back;
    @BindView(R.id.share_text)
    TextView share_text;
    @BindView(R.id.share_text_top)
    TextView share_text_top;
    @BindView(R.id.share_user_name)
    TextView share_user_name;
    @BindView(R.id.share_top_user_head)
    ImageView share_top_user_head;
    @BindView(R.id.share_user_head)
    ImageView share_user_head;
    @BindView(R.id.qr_code_view)
    ImageView qr_code_view;
    @BindView(R.id.share_layout_view)
    LinearLayout share_layout_view;

    private LoginResult loginResult;

    private ShareEntityPresenter shareEntityPresenter;
    public static final int SHARE_ALL_IN_ONE = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_activity);
        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

        icon_back.setVisibility(View.VISIBLE);
        statusBarView.getLayoutParams().height = MyFunc.getStatusBarHeight(this);

        String user_loginInfo = SPUtils.getInstance(this).getString("SP_USER_INFO");
        Gson gson = new Gson();
        // loginResult is read once here and supplies the token for every later request, so
        // SP_USER_INFO has to hold LoginResult JSON.
        loginResult = gson.fromJson(user_loginInfo, new TypeToken<LoginResult>() {}.getType());

        shareEntityPresenter = new ShareEntityPresenter(this);
        // The token is sent with a bearer prefix; onWbShareSuccess and shareSuccessed build the
        // same string.
        shareEntityPresenter.getShareEntity("bearer " + loginResult.getToken());

        GlideUtils.loadCircleImage(this,loginResult.getHeadimgurl(),share_user_head);
        share_user_name.setText(loginResult.getNickname());
        GlideUtils.loadCircleImage(this,loginResult.getHeadimgurl(),share_top_user_head);

        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        // This one handler serves ShareWeiBo, onNewIntent and onActivityResult.
        wbShareHandler = new WbShareHandler(this);
        wbShareHandler.registerApp();
        wbShareHandler.setProgressColor(getResources().getColor(R.color.main_color));

        // initData writes into qr_code_view, so it runs after ButterKnife.bind.
        initData();
    }

    @OnClick({R.id.icon_back, R.id.share_btn})
    public void onViewclicked(View view) {
        switch (view.getId()) {
            case R.id.share_btn:
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.setOnShareLisetenr(shareLisetenr);
                shareDialog.show();
                break;
            case R.id.icon_back:
                finish();
                break;
        }
    }

    /**
     * Each share captures share_layout_view as drawn at click time, so the statistics text is in
     * the image only if getShareEntitySuccessed has already run.
     */
    private ShareDialog.OnShareLisetenr shareLisetenr = new ShareDialog.OnShareLisetenr() {
        /**
         * 分享给朋友
         */
        @Override
        public void ShareTofrend() {
            Bitmap bitmap = ShareUtil.convertViewToBitmap(share_layout_view);
            ShareUtil.SharePICToFriends(ShareActivity.this,bitmap);
        }

        /**
         * 分享到朋友圈
         */
        @Override
        public void ShareToCircle() {
            Bitmap bitmap = ShareUtil.convertViewToBitmap(share_layout_view);
            ShareUtil.SharePICToZoom(ShareActivity.this,bitmap);
        }

        /**
         * 分享到微博
         */
        @Override
        public void ShareToWeiBo() {
            ShareWeiBo();
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo client can return its result as a new intent to this activity; doResultIntent
        // routes it to the onWbShare callbacks below.
        wbShareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onWbShareSuccess() {
        LogUtil.d(TAG,"分享成功！");
        // Only a Weibo success is reported to the server; friend and circle shares go through
        // ShareUtil with no callback in this class.
        shareEntityPresenter.addShare("bearer " + loginResult.getToken());
    }

    @Override
    public void onWbShareCancel() {
        showToast("取消分享！");
        LogUtil.d(TAG,"取消分享！");
    }

    @Override
    public void onWbShareFail() {
        showToast("分享失败！");
        LogUtil.d(TAG,"分享失败！");
    }


    private void ShareWeiBo() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.imageObject = getImageObject();
        wbShareHandler.shareMessage(weiboMessage, false);
    }

    public ImageObject getImageObject() {
        ImageObject imageObject = new ImageObject();
        // The card bitmap is also saved through MyFunc.saveImage before it is attached to the
        // Weibo message.
        Bitmap bitmap = MyFunc.convertViewToBitmap(share_layout_view);
        MyFunc.saveImage(this,bitmap);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (wbShareHandler != null) {
            // Results arriving here reach the same callbacks as those in onNewIntent.
            wbShareHandler.doResultIntent(data, this);
        }
    }

    private void initData() {
        String content = "https://www.app.example";
        // The code is 200 by 200 with error correction level H, so it still scans with the logo
        // placed on it; logoPercent 0.2 sizes that logo.
        int width = 200;
        int heght = 200;
        String character_set = "UTF-8";
        String error_correction = "H";
        String margin = "1";
        int color_black = Color.BLACK;
        int color_white   = Color.WHITE ;
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
        float logoPercent = 0.2f ;
        Bitmap resultBitmap = MyFunc.createQRCodeBitmap(content,width,heght,character_set,
                error_correction,margin,color_black,color_white,logoBitmap,logoPercent);
        qr_code_view.setImageBitmap(resultBitmap);
    }

    @Override
    public void getShareEntitySuccessed(ShareEntity shareEntity) {
        // The percent is formatted for the device locale, so a fraction such as 0.85 shows as 85%.
        Double defeatPercent = Double.valueOf(shareEntity.getDefeatPercent());
        String format = NumberFormat.getPercentInstance().format(defeatPercent);
        // The format strings hold HTML, so Html.fromHtml styles the inserted counts.
        share_text.setText(Html.fromHtml(String.format(getString(R.string.share_format_one),
                shareEntity.getDialogCnt(),format)));
        share_text_top.setText(Html.fromHtml(String.format(getString(R.string.share_format_top),
                shareEntity.getShareCnt(),shareEntity.getShareCnt())));
    }

    @Override
    public void shareSuccessed() {
        showToast("分享成功！");
        // Reloading after a reported share shows the new counts.
        shareEntityPresenter.getShareEntity("bearer " + loginResult.getToken());
    }

    /**
     * The loading and error callbacks do nothing, so a failed statistics request leaves the texts
     * as laid out.
     */
    @Override
    public void onLoading() {

    }

    @Override
    public void onFinishloading() {

    }

    @Override
    public void onErrorMessage(String msg) {

    }
}
