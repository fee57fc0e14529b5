/*
 * Settings screen with a back button, a logout button and two links that open WebActivity with a
 * title and page address. Logout empties the saved login under SP_USER_INFO, reports RESULT_OK and
 * closes.
 */
package com.torlatia.xgyy.activity;

import android.content.Intent;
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
import com.torlatia.xgyy.utils.SharepreferUtil;

public class SettingActivity extends BaseActivity {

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
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        //返回按钮显示
        icon_back.setVisibility(View.VISIBLE);
        // The later setText call leaves R.string.setting as the title shown.
        title_text.setText(R.string.about_us);

        // Sizes the placeholder view to the status bar height after ImmersionBar is set up.
        statusBarView.getLayoutParams().height = MyFunc.getStatusBarHeight(this);

        icon_back.setVisibility(View.VISIBLE);

        title_text.setText(R.string.setting);

    }


    @OnClick({R.id.icon_back, R.id.private_contract, R.id.user_contact, R.id.exit_btn})
    public void onViewClicked(View view) {
        // Stays null for back and logout; only the two link branches create and start an intent.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.exit_btn:
                // Saving an empty string rather than removing the key leaves SP_USER_INFO present
                // but empty for screens that read it.
                SharepreferUtil.saveString(this, "SP_USER_INFO", "");
                // RESULT_OK reaches the starting activity only if it launched this screen for a
                // result.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.private_contract:
                // Title and page address are passed under WebActivity's extra keys.
                intent = new Intent(this, WebActivity.class);
                intent.putExtra(WebActivity.PAGE_TITLE, getString(R.string.private_contract));
                intent.putExtra(WebActivity.PAGE_URL, "http://api.app.example/private.html");
                startActivity(intent);
                break;
            case R.id.user_contact:
                // Same path as the privacy link, with the user agreement title and page.
                intent = new Intent(this, WebActivity.class);
                intent.putExtra(WebActivity.PAGE_TITLE, getString(R.string.user_contact));
                intent.putExtra(WebActivity.PAGE_URL, "http://api.app.example/agree.html");
                startActivity(intent);
                break;
        }
    }
}
