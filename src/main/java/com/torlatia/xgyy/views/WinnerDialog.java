/*
 * Shows a full-screen result screen from the dialog_finished layout, with a text line and four
 * action buttons, which a touch outside does not close. Every button click goes through one shared
 * listener that switches on the view id and forwards to the matching method of the
 * WinnerDialogClickeListener callback set by the caller. The views are only looked up in onCreate,
 * so setWinerText, setPreEnable and setNextEnable work only after the dialog has been shown. The
 * callback must be set before a button is tapped.
 */
package com.torlatia.xgyy.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torlatia.xgyy.R;

public class WinnerDialog extends Dialog {

    private  Context context;

    /**
     * Filled in onCreate and null until the dialog is first created.
     */
    TextView pre_class,next_class,study_again,exchange_role,success_text;

    public WinnerDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        View view = View.inflate(context, R.layout.dialog_finished, null);
        setContentView(view);

        pre_class = view.findViewById(R.id.pre_class);
        next_class = view.findViewById(R.id.next_class);
        study_again = view.findViewById(R.id.study_again);
        success_text = view.findViewById(R.id.success_text);
        exchange_role = view.findViewById(R.id.exchange_role);


        pre_class.setOnClickListener(clickListener);
        next_class.setOnClickListener(clickListener);
        study_again.setOnClickListener(clickListener);
        exchange_role.setOnClickListener(clickListener);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Created during instance initialization, so it already exists when onCreate attaches it to
     * the four buttons; any id other than those four is ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pre_class:
                    winnerDialogClickeListener.preClass();
                    break;
                case R.id.next_class:
                    winnerDialogClickeListener.nextClass();
                    break;
                case R.id.study_again:
                    winnerDialogClickeListener.studyAgain();
                    break;
                case R.id.exchange_role:
                    winnerDialogClickeListener.exchangeRole();
                    break;
            }

        }
    };

    /**
     * 设置文本信息
     * @param str
     */
    public void setWinerText(String str) {
        success_text.setText(str);
    }

    public void setWinnerDialogClickeListener(WinnerDialogClickeListener winnerDialogClickeListener) {
        this.winnerDialogClickeListener = winnerDialogClickeListener;
    }

    private WinnerDialogClickeListener winnerDialogClickeListener;
    public interface WinnerDialogClickeListener{
        /**
        * 上一节课程
        */
        void preClass();
        /**
             * 下一节课程
             */
        void nextClass();
        /**
            * 重新学习
            */
        void studyAgain();
        /**
            * 切换角色
            */
        void exchangeRole();
    }

    /**
     * Sets the enabled state and clickability of pre_class together; setNextEnable does the same
     * for next_class.
     */
    public void setPreEnable(boolean isEnable) {
        pre_class.setEnabled(isEnable);
        pre_class.setClickable(isEnable);
    }

    public void setNextEnable(boolean isEnable) {
        next_class.setEnabled(isEnable);
        next_class.setClickable(isEnable);
    }

}
