/*
 * Drives phone-number login with an SMS verification code, plus a WeChat login path, then hands
 * off to the main screen. Taps arrive in onViewClicked, which checks the phone field and the
 * agreement checkbox before asking one of three presenters to act; the presenters answer through
 * the view callbacks below. The WeChat path is asynchronous: ShareUtil starts it, a local
 * broadcast delivers the user info to MyReceiver, and its openId goes to the WeChat presenter.
 * Both successful logins store the result as JSON under SP_USER_INFO, which the course screens
 * parse for their token, then open MainActivity and close this screen.
 */
package com.torlatia.xgyy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.torlatia.xgyy.mvp.contract.LoginContract;
import com.torlatia.xgyy.mvp.contract.VerifyCodeContract;
import com.torlatia.xgyy.mvp.contract.WxLoginContract;
import com.torlatia.xgyy.mvp.presenter.LoginPresenter;
import com.torlatia.xgyy.mvp.presenter.VerifyCodePresenter;
import com.torlatia.xgyy.mvp.presenter.WxLoginPresenter;
import com.torlatia.xgyy.utils.MyFunc;
import com.torlatia.xgyy.utils.SPUtils;
import com.torlatia.xgyy.utils.ShareUtil;
import com.torlatia.xgyy.utils.StringUtils;

public class LoginActivity extends BaseActivity implements VerifyCodeContract.VerifyCodeView, LoginContract.LoginView, WxLoginContract.WxLoginView {

    //验证码输入框
    @BindView(R.id.user_code_edt)
    EditText user_code_edt;
    //手机输入框
    @BindView(R.id.user_mobile_edt)
    EditText user_mobile_edt;
    //获取验证码
    @BindView(R.id.send_code)
    TextView send_code;
    //状态栏
    @BindView(R.id.top_view)
    View top_view;
    //协议选择框
    @BindView(R.id.select_img)
    ImageView select_img;
    //验证码计时器
    private int mCurrentSecond = 60;
    //验证码发送接口
    private VerifyCodePresenter verifyCodePresenter;
    /**
     * Handles phone-and-code login; its callbacks share onLoading, onFinishloading and
     * onErrorMessage with the other two presenters.
     */
    private LoginPresenter loginPresenter;
    private WxLoginPresenter wxLoginPresenter;
    //发送验证码计时
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 101 drives a once-per-second countdown: each tick shows the current count,
            // decrements it and reposts itself. Starting from 60 the button reads 60, 59 … 1, and
            // the following tick finds 0, makes the button clickable again and restores its text,
            // so the cycle takes about 61 seconds.
            if (msg.what == 101) {
                Log.v("mCurrentSecond", String.valueOf(mCurrentSecond));
                if (mCurrentSecond == 0) {
                    send_code.setClickable(true);
                    send_code.setText(R.string.get_verify_code);
                } else {
                    send_code.setText(String.format("%s秒后重试", mCurrentSecond));
                    mCurrentSecond--;
                    handler.sendEmptyMessageDelayed(101, 1000);
                }
            }
        }
    };
    private LocalBroadcastManager mLocalBroadcastManager;
    private MyReceiver mMyReceiver;
    /**
     * Last WeChat profile received by MyReceiver; it stays null until a broadcast arrives, and
     * onErrorMessage passes it on to BindMobileActivity.
     */
    private WxUserInfo wxUserInfo;

    private void loginWX(String openId) {
        Log.v("微信", "openId==" + openId);
        wxLoginPresenter.loginByWx(openId);
    }

    /**
     * Receives the WeChat profile broadcast under the action registered in onResume, keeps it for
     * a possible bind-phone step and immediately starts the server login with its openId.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            wxUserInfo = (WxUserInfo) intent.getSerializableExtra("com.torlatia.xgyy.BRODCAST_ACTION_WECHAT_USER_INFO");
            loginWX(wxUserInfo.getOpenId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered here but unregistered only in onDestroy, so the null check
        // below stops repeated resumes from registering a second receiver.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // 只注册一次广播接收器
        if (mMyReceiver == null) {
            mMyReceiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter("com.torlatia.xgyy.BRODCAST_ACTION_WECHAT");
            // 注册广播接收器
            mLocalBroadcastManager.registerReceiver(mMyReceiver, intentFilter);
        }
    }

    /**
     * Presenters are created after ButterKnife binding so their callbacks can reach the bound
     * views; top_view is given the status bar height so content sits below the immersive bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        //初始化沉浸式状态栏
        ImmersionBar.with(this).init();
        //初始化状态栏高度
        top_view.getLayoutParams().height = MyFunc.getStatusBarHeight(this);
        //获取验证码接口对象
        verifyCodePresenter = new VerifyCodePresenter(this);
        //登录接口
        this.loginPresenter = new LoginPresenter(this);
        //微信登录
        this.wxLoginPresenter = new WxLoginPresenter(this);
    }

    @OnClick({R.id.select_img, R.id.send_code, R.id.login_btn, R.id.login_back, R.id.other_login, R.id.contract_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_img:
                select_img.setSelected(!select_img.isSelected());
                break;
            // The button is made unclickable before the request so repeated taps cannot send
            // twice; the countdown in handler is what makes it clickable again.
            case R.id.send_code:
                if (checkMobile()) {
                    send_code.setClickable(false);
                    this.verifyCodePresenter.getVerifyCode(user_mobile_edt.getText().toString());
                }
                break;
            // Checks run in the order phone, code, agreement, and each failure returns after its
            // toast, so only the first problem is reported; for the code only emptiness is checked
            // here.
            case R.id.login_btn:
                if (!checkMobile()) {
                    return;
                }
                if (TextUtils.isEmpty(user_code_edt.getText().toString())) {
                    showToast(R.string.please_input_code);
                    return;
                }
                if (!select_img.isSelected()) {
                    showToast(R.string.please_agree_contract);
                    return;
                }
                if (checkMobile()) {
                    this.loginPresenter.loginByCode(user_mobile_edt.getText().toString(), user_code_edt.getText().toString());
                }
                break;
            case R.id.login_back:
                finish();
                break;
            // WeChat login needs only the agreement ticked, not a phone number.
            case R.id.other_login:
                if (!select_img.isSelected()) {
                    showToast(R.string.please_agree_contract);
                    return;
                }
                ShareUtil.getWechatCode(LoginActivity.this);
                break;
            case R.id.contract_user:
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.PAGE_TITLE, getString(R.string.user_contact));
                intent.putExtra(WebActivity.PAGE_URL, "http://api.sample-host.example/agree.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Empty and malformed numbers get the same toast; the empty test comes first, so isMobileNO
     * only ever sees a non-empty string.
     */
    private boolean checkMobile() {
        if (TextUtils.isEmpty(user_mobile_edt.getText().toString())) {
            showToast(R.string.please_input_right_mobile);
            return false;
        }
        if (!StringUtils.isMobileNO(user_mobile_edt.getText().toString())) {
            showToast(R.string.please_input_right_mobile);
            return false;
        }
        return true;
    }

    @Override
    public void getVerifyCodeFailed(String msg) {

    }

    /**
     * Resetting to 60 before the first tick gives every successful send a fresh countdown; the
     * first tick fires one second later, so the button's text stays unchanged during that first
     * second.
     */
    @Override
    public void getVerifyCodeSuccessed() {
        mCurrentSecond = 60;
        handler.sendEmptyMessageDelayed(101, 1000);
        showToast(R.string.send_code_successed);
    }

    @Override
    public void onLoading() {
        showLoading("");
    }

    @Override
    public void onFinishloading() {
        hideLoading();
    }

    /**
     * One implementation answers all three presenters. The fixed user-not-found message opens
     * BindMobileActivity with request code 1 and whatever wxUserInfo holds; any other message is
     * just shown as a toast.
     */
    @Override
    public void onErrorMessage(String msg) {
        if (TextUtils.equals("用户不存在", msg)) {
            Intent intent = new Intent(LoginActivity.this, BindMobileActivity.class);
            intent.putExtra(BindMobileActivity.EXTRA_WX_USERINFO, wxUserInfo);
            startActivityForResult(intent, 1);
        } else {
            showToast(msg);
        }
    }

    /**
     * Saves the whole LoginResult as JSON under SP_USER_INFO, the key MoreClassActivity and
     * MyClassesActivity parse for the token, then replaces this screen with MainActivity.
     */
    @Override
    public void loginSuccessed(LoginResult loginResult) {
        Gson gson = new Gson();
        SPUtils.getInstance(LoginActivity.this).put("SP_USER_INFO", gson.toJson(loginResult));
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Any RESULT_OK closes the login screen; request code 1 is the only one started here, so
     * requestCode is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Same storage and hand-off as loginSuccessed, for a login made with the WeChat openId.
     */
    @Override
    public void loginByWXSuccessed(LoginResult loginResult) {
        Gson gson = new Gson();
        SPUtils.getInstance(LoginActivity.this).put("SP_USER_INFO", gson.toJson(loginResult));
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalBroadcastManager.unregisterReceiver(mMyReceiver);
        // The countdown stops with the screen.
        handler.removeCallbacksAndMessages(null);
    }
}
