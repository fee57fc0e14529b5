/*
 * Shows a fixed about screen. It binds its views, draws a see-through status bar with dark icons,
 * sizes a spacer view to the status bar height and closes when the back icon is tapped.
 */
package com.torlatia.xgyy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.utils.MyFunc;

public class AboutActivity extends BaseActivity {
	@BindView(R.id.statusBarView2)
	View statusBarView;

	@BindView(R.id.icon_back)
	ImageView icon_back;

	@BindView(R.id.title_text)
	TextView title_text;

	private LoginResult loginResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		ButterKnife.bind(this);
		ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
		 icon_back.setVisibility(View.VISIBLE);
		title_text.setText(R.string.about_us);
		 // The spacer takes the status bar's height so the title row sits below the bar that
		 // ImmersionBar made transparent.
		 statusBarView.getLayoutParams().height = MyFunc.getStatusBarHeight(AboutActivity.this);

	}

	@OnClick({
			R.id.icon_back
	})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.icon_back:
				finish();
				break;
			default:

		}
	}

}
