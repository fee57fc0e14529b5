/*
 * Shows a centered, full-width prompt from the dialog_feedback layout; tapping ensure_btn copies
 * the feedback email address to the clipboard, shows a long toast and then closes the dialog,
 * while tapping outside closes it without copying.
 */
package com.torlatia.xgyy.views;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.torlatia.xgyy.R;

/**
 * 介绍：提示弹窗
 */
public class TipsDialog extends Dialog{

    /**
     * Kept from the constructor because copyText needs a Context to reach the clipboard service
     * and to show the toast.
     */
    private Context context;

    public TipsDialog(Context context) {
        super(context,R.style.dialog_full);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        setContentView(R.layout.dialog_feedback);
        // Full screen width, with the height following the layout content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.ensure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyText();
                dismiss();
            }
        });
    }

    //复制反馈邮箱地址到剪贴板
    private void copyText() {
        // Uses the stored context rather than the dialog itself, and labels the plain-text clip
        // xgEmail.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("xgEmail", "feedback@mail.example"));
        Toast.makeText(context,"已复制邮箱地址，请前往反馈！",Toast.LENGTH_LONG).show();
    }
}
