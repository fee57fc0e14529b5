/*
 * Base for the app's screens, giving each one a single reusable toast, a spinner loading dialog
 * built in onCreate, and a delayed soft-keyboard opener. Subclasses wrap requests in showLoading
 * and hideLoading and report messages with showToast. The string form of showToast also opens the
 * login screen when the text reports an expired or invalid token.
 */
package com.torlatia.xgyy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends FragmentActivity  {


	/**
	 * Milliseconds showInput waits after requesting focus before it asks for the soft keyboard.
	 */
	private static final int DELAY = 100;
	private KProgressHUD progressDialog;
	private Toast toast;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressDialog = createLoadingDialog();
	}

	private KProgressHUD createLoadingDialog() {
		return KProgressHUD.create(this)
				.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
				.setCancellable(true)
				.setAnimationSpeed(2)
				.setDimAmount(0.5f);
	}

	public void showToast(@StringRes int resId) {
		// One Toast is reused, so a new message replaces the visible text instead of queuing
		// another toast.
		if (toast == null) {
			toast = Toast.makeText(this, resId, Toast.LENGTH_LONG);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}

	public void showToast(String str) {
		if (toast == null) {
			toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
		} else {
			toast.setText(str);
		}
		toast.show();
		// This is a substring match, so any message containing either phrase opens LoginActivity
		// after the toast; the current screen stays open beneath it.
		if (str.contains("ken过期") || str.contains("失效token")) {
			startActivity(new Intent(BaseActivity.this, LoginActivity.class));
		}
	}

	public void  showInput(EditText et) {
		et.setFocusable(true);
		et.setFocusableInTouchMode(true);
		et.requestFocus();

		// The task runs on the Timer's own background thread after DELAY ms, and each call creates
		// a new Timer.
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) et.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et, 0);
			}
		};

		timer.schedule(task, DELAY);
	}

	public void showLoading(String msg) {
		if (progressDialog == null) {
			progressDialog = createLoadingDialog();
		}
		progressDialog.setLabel(msg);
		// When the dialog is already showing, only its label changes.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void showLoading(@StringRes int msgId) {
		if (progressDialog == null) {
			progressDialog = createLoadingDialog();
		}
		progressDialog.setLabel(getString(msgId));
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * Does nothing when no dialog exists or it is hidden, so it can follow every request whatever
	 * the state.
	 */
	public void hideLoading() {
		if (progressDialog == null) {
			return;
		}
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
