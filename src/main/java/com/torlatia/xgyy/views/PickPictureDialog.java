/*
 * Shows a full-width sheet pinned to the bottom of the screen with three picture choices, and
 * reports the tapped one to a listener the caller sets. onCreate sets up the window and attaches
 * one shared click listener to all three buttons. That listener closes the sheet first, then
 * dispatches on the view id.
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
 * Bottom sheet for a new head picture: 拍照, 从相册选择 or 取消. A choice closes the sheet.
 */
public class PickPictureDialog extends Dialog {

    /**
     * Stays null until set. Taps then only close the sheet.
     */
    private OnPickPictureclickLitener onPickPictureclickLitener;

    public interface OnPickPictureclickLitener {
        void takePhoto();

        void selectPic();

        void cancel();
    }

    public PickPictureDialog(Context context) {
        super(context, R.style.dialog_full);
    }

    public void setOnPickPictureclickLitener(OnPickPictureclickLitener onPickPictureclickLitener) {
        this.onPickPictureclickLitener = onPickPictureclickLitener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_picture);
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width matches the screen and height wraps the content, so the layout spans the full
        // width along the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Tapping outside closes the sheet without calling the listener's cancel(). cancel() fires
        // only from the cancel button.
        setCanceledOnTouchOutside(true);

        findViewById(R.id.pick_take_photo).setOnClickListener(clickListener);
        findViewById(R.id.pick_select_pic).setOnClickListener(clickListener);
        findViewById(R.id.pick_cancel).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dismiss runs before the null check, so a tap closes the sheet even when no listener
            // is set.
            dismiss();
            if (onPickPictureclickLitener == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.pick_take_photo:
                    onPickPictureclickLitener.takePhoto();
                    break;
                case R.id.pick_select_pic:
                    onPickPictureclickLitener.selectPic();
                    break;
                case R.id.pick_cancel:
                    onPickPictureclickLitener.cancel();
                    break;
            }
        }
    };
}
