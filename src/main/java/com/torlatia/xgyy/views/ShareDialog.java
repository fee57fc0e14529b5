/*
 * Shows a full-width bottom sheet of share targets and forwards the tapped target to a listener
 * the caller sets. onCreate lays out the window and binds four buttons to one click listener. That
 * listener dismisses the sheet, then dispatches by view id to the three callbacks.
 */
package com.torlatia.xgyy.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torlatia.xgyy.R;

/**
 * Bottom sheet to pick where to share: 微信好友, 朋友圈 or 微博. A choice closes the sheet.
 */
public class ShareDialog extends Dialog {

    /**
     * Stays null until set. Taps then only close the sheet.
     */
    private OnShareLisetenr onShareLisetenr;

    public interface OnShareLisetenr {
        void ShareTofrend();

        void ShareToCircle();

        void ShareToWeiBo();
    }

    public ShareDialog(Context context) {
        super(context, R.style.dialog_full);
    }

    public void setOnShareLisetenr(OnShareLisetenr onShareLisetenr) {
        this.onShareLisetenr = onShareLisetenr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width with wrapped height keeps the sheet along the bottom edge at the height of
        // its content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Tapping outside closes the sheet with no callback at all.
        setCanceledOnTouchOutside(true);

        findViewById(R.id.share_friend).setOnClickListener(clickListener);
        findViewById(R.id.share_circle).setOnClickListener(clickListener);
        findViewById(R.id.share_weibo).setOnClickListener(clickListener);
        // The cancel button has no case in the switch below, so it only dismisses the sheet.
        findViewById(R.id.share_cancel).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dismissing before the null check closes the sheet whether or not a listener is set.
            dismiss();
            if (onShareLisetenr == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.share_friend:
                    onShareLisetenr.ShareTofrend();
                    break;
                case R.id.share_circle:
                    onShareLisetenr.ShareToCircle();
                    break;
                case R.id.share_weibo:
                    onShareLisetenr.ShareToWeiBo();
                    break;
            }
        }
    };
}
