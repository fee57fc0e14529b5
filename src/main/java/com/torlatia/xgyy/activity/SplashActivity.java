/*
 * Runs the launch screen: a privacy notice must be accepted, then four permissions are requested,
 * then after two seconds the user goes to the main screen if login info is saved, or else to the
 * login screen. onResume picks the step from the IS_FIRST_IN flag, saved when the notice is
 * accepted, and from inAppStarted. Every permission answer, granted or denied, goes on into inAPP;
 * a permanent denial also shows a dialog that opens the app's settings or closes the screen.
 */
package com.torlatia.xgyy.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.torlatia.xgyy.MainActivity;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.utils.SPUtils;

import java.util.List;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.lauching_img)
    ImageView lauching_img;

    private Dialog dialog;
    private AlertDialog settingDialog;
    /** Set once inAPP has scheduled the next screen, so that it is scheduled only once. */
    private boolean inAppStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImmersionBar.with(this)
                .init();

        ButterKnife.bind(this);

        initDialog();
    }

    /**
     * 初始化进入APP
     */
    private void inAPP() {
        // A partial grant reports both onGranted and onDenied, and each goes on into inAPP.
        if (inAppStarted) return;
        inAppStarted = true;
        // The delay is posted on the launch image, so it runs on the main thread after 2000 ms;
        // any non-empty SP_USER_INFO counts as logged in.
        lauching_img.postDelayed(new Runnable() {
            @Override
            public void run() {
                String user_info = SPUtils.getInstance(SplashActivity.this).getString("SP_USER_INFO");
                if (!TextUtils.isEmpty(user_info)) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                }
                // Finishing the splash keeps Back on the next screen from returning here.
                finish();
            }
        }, 2000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // IS_FIRST_IN is set to true only when the notice is accepted. Until then, every resume
        // shows the notice again. Once permissions have been answered, a resume (as when the
        // permission prompt closes) asks no more.
        boolean is_first_in = SPUtils.getInstance(this).getBoolean("IS_FIRST_IN");
        if (!is_first_in) {
            dialog.show();//温馨提示
        } else if (!inAppStarted) {
            requestPermission();//请求权限
        }
    }

    private void initDialog(){
        dialog = new Dialog(this, R.style.My_DefaultDialogStyle);
        View view = View.inflate(this, R.layout.dialog_private_explain,null);
        // Both buttons share onClickListener, which tells them apart by id.
        view.findViewById(R.id.dialog_cancel).setOnClickListener(onClickListener);
        view.findViewById(R.id.dialog_succeed).setOnClickListener(onClickListener);
        TextView dialog_content = view.findViewById(R.id.dialog_content);
        // LinkMovementMethod lets links in the notice text respond to taps.
        dialog_content.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.setCancelable(false);//必须要点击谅解按钮才可以使用
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_cancel:
                    finish();//直接退出APP
                    break;
                case R.id.dialog_succeed:
                    dialog.dismiss();//关闭温馨提示Dialog
                    // With the flag saved, later resumes skip the notice and go to the permission
                    // step.
                    SPUtils.getInstance(SplashActivity.this).setBoolean("IS_FIRST_IN",true);
                    requestPermission();//请求权限
                    break;
            }
        }
    };

    /**
     * 请求权限
     */
    private void requestPermission(){
        // All four permissions are asked together; every branch of both callbacks leads to inAPP,
        // so none of them is required to continue.
        XXPermissions.with(this)
                .permission(Manifest.permission.RECORD_AUDIO)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            inAPP();
                        } else {
                            inAPP();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            showToast("被永久拒绝授权，请手动授予录音");
                            // 被永久拒绝时提示去应用权限设置页面
                            showGoSettingDialog(permissions);
                            inAPP();
                        } else {
                            inAPP();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The notice and the settings dialog close with the screen.
        dialog.dismiss();
        if (settingDialog != null) {
            settingDialog.dismiss();
        }
        super.onDestroy();
    }

    private void showGoSettingDialog(List<String> permissions) {
        // The dialog is built once and reused; the isShowing check keeps repeated denials from
        // showing it twice.
        if (settingDialog == null) {
            settingDialog = new AlertDialog.Builder(this)
                    .setIcon(R.mipmap.icon_logo)
                    .setTitle("提示")
                    .setMessage("因为学习课程需要相册、录音等权限，如没有权限请去设置页面进行手动设置权限允许！")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // permissions is the denied list from onDenied, so the settings page
                            // is opened for those.
                            XXPermissions.startPermissionActivity(SplashActivity.this, permissions);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create();
        }

        if (!settingDialog.isShowing()) {
            settingDialog.show();
        }

    }

}
