/*
 * Signs the user in through WeChat: the login button asks ShareUtil for a WeChat code, and the
 * user info comes back as a local broadcast that MyReceiver turns into a presenter login by
 * openid. On success the LoginResult is saved as JSON under SP_USER_INFO, the main screen starts
 * and this screen finishes with RESULT_OK. If the error is that the user does not exist,
 * BindMobileActivity opens with the same user info, and its RESULT_OK ends this screen with
 * RESULT_OK as well.
 */
package com.torlatia.xgyy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.torlatia.xgyy.MainActivity;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.entity.WxUserInfo;
import com.torlatia.xgyy.mvp.contract.WxLoginContract;
import com.torlatia.xgyy.mvp.presenter.WxLoginPresenter;
import com.torlatia.xgyy.utils.MyFunc;
import com.torlatia.xgyy.utils.SPUtils;
import com.torlatia.xgyy.utils.ShareUtil;

public class WXLoginActivity extends BaseActivity implements WxLoginContract.WxLoginView {

    @BindView(R.id.top_view)
    View top_view;
    private LocalBroadcastManager mLocalBroadcastManager;//广播接受者管理者
    private MyReceiver mMyReceiver;//自定义广播接收者

    private WxLoginPresenter wxLoginPresenter;
    private WxUserInfo wxUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_login);

        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .init();

        top_view.getLayoutParams().height = MyFunc.getStatusBarHeight(this);

        wxLoginPresenter = new WxLoginPresenter(this);
    }

    @OnClick({R.id.wx_login_back, R.id.login_by_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wx_login_back:
                finish();
                break;
            case R.id.login_by_wx:
                ShareUtil.getWechatCode(this);
                break;
        }
    }

    @Override
    public void loginByWXSuccessed(LoginResult loginResult) {
        Gson gson = new Gson();
        String json_login_result = gson.toJson(loginResult);
        // SplashActivity treats any non-empty SP_USER_INFO as logged in, and ShareActivity reads
        // its token from it.
        SPUtils.getInstance(this).put("SP_USER_INFO",json_login_result);

        startActivity(new Intent(this, MainActivity.class));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoading() {
        showLoading("");
    }

    @Override
    public void onFinishloading() {
        hideLoading();
    }

    @Override
    public void onErrorMessage(String msg) {
        // Only this exact message text leads to binding a mobile number; any other error just
        // shows a toast.
        if (TextUtils.equals("用户不存在",msg)){
            Intent intent = new Intent(WXLoginActivity.this,BindMobileActivity.class);
            // wxUserInfo was stored by MyReceiver before loginWX ran, so the same user is passed
            // on for binding.
            intent.putExtra(BindMobileActivity.EXTRA_WX_USERINFO,wxUserInfo);
            startActivityForResult(intent,1);
        } else {
            showToast(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // register only once; onDestroy unregisters this single receiver
        if (mMyReceiver == null) {
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);//动态注册
            mMyReceiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter("com.torlatia.xgyy.BRODCAST_ACTION_WECHAT");
            mLocalBroadcastManager.registerReceiver(mMyReceiver,intentFilter);
        }
    }

    private void loginWX(String openid) {
        Log.v("微信","openId=="+openid);
        wxLoginPresenter.loginByWx(openid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalBroadcastManager.unregisterReceiver(mMyReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK ends this screen, whatever the request code; other results leave the user
        // here to try again.
        if (resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    private class MyReceiver extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries a WxUserInfo under this key, and its openid is what the
            // presenter logs in with.
            wxUserInfo = (WxUserInfo) intent.getSerializableExtra("com.torlatia.xgyy.BRODCAST_ACTION_WECHAT_USER_INFO");
            loginWX(wxUserInfo.getOpenId());
        }
    }
}
