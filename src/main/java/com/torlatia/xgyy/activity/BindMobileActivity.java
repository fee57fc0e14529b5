/*
 * Reuses the login layout as a form that binds a mobile number to the account passed in
 * EXTRA_WX_USERINFO. VerifyCodePresenter sends a code, and on success a Handler counts the send
 * button down before enabling it again. BindMobilePresenter submits the number, the code and the
 * account fields. On success the result is saved as JSON under SP_USER_INFO, MainActivity starts,
 * and this screen finishes with RESULT_OK.
 */
package com.torlatia.xgyy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.torlatia.xgyy.MainActivity;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.entity.WxLoginParam;
import com.torlatia.xgyy.entity.WxUserInfo;
import com.torlatia.xgyy.mvp.contract.BindMobileContract;
import com.torlatia.xgyy.mvp.contract.VerifyCodeContract;
import com.torlatia.xgyy.mvp.presenter.BindMobilePresenter;
import com.torlatia.xgyy.mvp.presenter.VerifyCodePresenter;
import com.torlatia.xgyy.utils.MyFunc;
import com.torlatia.xgyy.utils.SPUtils;
import com.torlatia.xgyy.utils.StringUtils;

public class BindMobileActivity extends BaseActivity implements VerifyCodeContract.VerifyCodeView , BindMobileContract.BindMobileView{
	@BindView(R.id.top_view)
	View top_view;

	@BindView(R.id.select_img)
	ImageView select_img;

	@BindView(R.id.user_code_edt)
	EditText user_code_edt;

	@BindView(R.id.user_mobile_edt)
	EditText user_mobile_edt;

	@BindView(R.id.send_code)
	TextView send_code;

	@BindView(R.id.login_btn)
	TextView login_btn;

	@BindView(R.id.login_title)
	TextView login_title;

	@BindView(R.id.other_login)
	TextView other_login;


	/**
	 * Intent key for the Serializable WxUserInfo read in onCreate; the confirm branch reads its
	 * fields, so callers must supply it.
	 */
	public static final String EXTRA_WX_USERINFO = "com.torlatia.xgyy.activity.BindMobileActivity.EXTRA_WX_USERINFO";


	private VerifyCodePresenter verifyCodePresenter;
	private BindMobilePresenter bindMobilePresenter;

	private WxUserInfo wxUserInfo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		ImmersionBar.with(this).init();
		top_view.getLayoutParams().height = MyFunc.getStatusBarHeight(BindMobileActivity.this);
		login_btn.setText(R.string.ensure);
		login_title.setText(R.string.bind_mobile);
		other_login.setVisibility(View.GONE);
		wxUserInfo = (WxUserInfo) getIntent().getSerializableExtra(EXTRA_WX_USERINFO);
		verifyCodePresenter = new VerifyCodePresenter(this);
		bindMobilePresenter = new BindMobilePresenter(this);
	}

	@OnClick({
			R.id.send_code,
			R.id.select_img,
			R.id.login_btn,
			R.id.other_login,
			R.id.login_back
	})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.login_btn:
				// Checks run in a fixed order: a valid number, then a non-empty code, then the
				// agreement ticked. Each failure shows its own toast and returns before any
				// request is made.
				if(!checkMobile()) return;
				if(TextUtils.isEmpty(user_code_edt.getText().toString())) {
					showToast(R.string.please_input_code);
					return;
				}
				if(!select_img.isSelected()) {
					showToast(R.string.please_agree_contract);
					return;
				}
				if(checkMobile()) {
					String user_code = user_code_edt.getText().toString();
					WxLoginParam wxLoginParam = new WxLoginParam(wxUserInfo.getOpenId(), wxUserInfo.getNickName(), wxUserInfo.getHeadimgurl(), wxUserInfo.getProvince(), wxUserInfo.getCity());
					bindMobilePresenter.bindMobile(user_mobile_edt.getText().toString(), user_code, wxLoginParam);
				}
				break;
			case R.id.login_back:
				finish();
				break;
			case R.id.select_img:
				// The image's selected state serves as the agreement checkbox that the confirm
				// branch reads.
				select_img.setSelected(!select_img.isSelected());
				break;
			case R.id.send_code:
				if(checkMobile()){
					// Blocks repeat requests; the countdown handler enables the button again when
					// it reaches zero.
					send_code.setClickable(false);
					verifyCodePresenter.getVerifyCode(user_mobile_edt.getText().toString());
				}
				break;
		}
	}

	/**
	 * Returns false with the same toast for an empty number and for one that
	 * StringUtils.isMobileNO rejects.
	 */
	private boolean checkMobile() {
		if(TextUtils.isEmpty(user_mobile_edt.getText().toString())) {
			showToast(R.string.please_input_right_mobile);
			return false;
		}else if(!StringUtils.isMobileNO(user_mobile_edt.getText().toString())) {
			showToast(R.string.please_input_right_mobile);
			return false;
		}
		return true;
	}

	@Override
	public void getVerifyCodeSuccessed() {
		// Resets to 60 so every countdown starts full; the first tick comes one second later.
		mCurrentSecond = 60;
		handler.sendEmptyMessageDelayed(CODE_MSG, 1000);
		showToast(R.string.send_code_successed);
	}

	@Override
	public void getVerifyCodeFailed(String msg) {

	}

	private final int CODE_MSG = 101;
	private int mCurrentSecond = 60;
	/**
	 * Created on the main thread while the activity is built, so ticks can touch views. Each
	 * CODE_MSG tick shows the remaining seconds and posts itself again one second later. Starting
	 * from 60, the label reads 60 down to 1, and the 61st tick, about 61 s after the send, makes
	 * the button clickable again.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if(msg.what == CODE_MSG){
				Log.v("mCurrentSecond", String.valueOf(mCurrentSecond));
				if(mCurrentSecond == 0){
					send_code.setClickable(true);
					send_code.setText(R.string.get_verify_code);
				}else{
					send_code.setText(String.format("%s秒后重试", mCurrentSecond));
					mCurrentSecond--;
					handler.sendEmptyMessageDelayed(CODE_MSG, 1000);
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown stops with the screen.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onLoading() {
		// An empty label shows the spinner alone.
		showLoading("");
	}

	@Override
	public void onFinishloading() {
		hideLoading();
	}

	@Override
	public void onErrorMessage(String msg) {
		showToast(msg);
	}

	@Override
	public void bindMobileSuccessed(LoginResult loginResult) {
		// Stored under SP_USER_INFO, the same key ClassListActivity reads its token from.
		Gson gson = new Gson();
		String userInfoStr = gson.toJson(loginResult);
		SPUtils.getInstance(BindMobileActivity.this).put("SP_USER_INFO", userInfoStr);
		startActivity(new Intent(BindMobileActivity.this, MainActivity.class));
		setResult(RESULT_OK);
		BindMobileActivity.this.finish();

	}
}
