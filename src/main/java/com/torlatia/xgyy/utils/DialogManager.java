package com.torlatia.xgyy.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlatia.xgyy.R;

/**
 * The small box in the middle of the screen that shows the recording state of
 * AudioRecorderButtonNew. It does not take touches meant for the screen behind it, so the record
 * button stays usable while it shows.
 */
public class DialogManager {

    private Context mContext;
    private Dialog mDialog;
    private ImageView mIcon;
    private TextView mLabel;

    public DialogManager(Context context) {
        this.mContext = context;
    }

    private void ensureShowing() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = View.inflate(mContext, R.layout.dialog_recorder, null);
            mDialog.setContentView(view);
            mIcon = view.findViewById(R.id.recorder_dialog_icon);
            mLabel = view.findViewById(R.id.recorder_dialog_label);
            Window window = mDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Shows the box with the microphone and the given text, e.g. 长按开始录音.
     */
    public void showRecordingDialog(String text) {
        ensureShowing();
        mIcon.setImageResource(android.R.drawable.ic_btn_speak_now);
        mLabel.setText(text);
    }

    public void wantToCancel() {
        ensureShowing();
        mIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mLabel.setText("松开手指，取消录音");
    }

    public void tooShort() {
        ensureShowing();
        mIcon.setImageResource(android.R.drawable.ic_dialog_alert);
        mLabel.setText("录音时间过短");
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
