/*
 * Fills the "mine" tab from saved user data and turns row taps into screen launches. onViewCreated
 * sizes the status-bar spacer and sends every row to onClick. refreshUserInfo parses the JSON
 * saved under SP_USER_INFO into a LoginResult and shows the head image and nickname. It runs from
 * both onResume and onHiddenChanged, since returning from another activity resumes the fragment
 * but a tab switch only unhides it. The settings row is the one launch that expects a result, and
 * onActivityResult acts on it.
 */
package com.torlatia.xgyy.ui.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.activity.AboutActivity;
import com.torlatia.xgyy.activity.LoginActivity;
import com.torlatia.xgyy.activity.MyClassesActivity;
import com.torlatia.xgyy.activity.MyCollectActivity;
import com.torlatia.xgyy.activity.MyEditActivity;
import com.torlatia.xgyy.activity.SettingActivity;
import com.torlatia.xgyy.activity.ShareActivity;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.utils.GlideUtils;
import com.torlatia.xgyy.utils.MyFunc;
import com.torlatia.xgyy.utils.SPUtils;
import com.torlatia.xgyy.views.TipsDialog;

/**
 * The "mine" tab: the saved user's head and nickname, and rows that open the profile screens.
 * SettingActivity is started for a result: RESULT_OK means the user signed out.
 */
public class NotificationsFragment extends Fragment implements View.OnClickListener {

    /**
     * The only request code checked in onActivityResult; results for any other code are ignored.
     */
    private static final int REQUEST_SETTING = 1;

    private ImageView user_head;
    private TextView nick_name;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the first layout pass, so no requestLayout call is needed for the new height
        // to apply.
        view.findViewById(R.id.mine_status_bar).getLayoutParams().height = MyFunc.getStatusBarHeight(getActivity());
        user_head = view.findViewById(R.id.mine_user_head);
        nick_name = view.findViewById(R.id.mine_nick_name);
        // Each id must exist in fragment_notifications, or findViewById returns null and the
        // listener call throws; each also needs a case in onClick, or its tap does nothing.
        int[] rows = {R.id.mine_user_layout, R.id.mine_edit, R.id.mine_classes, R.id.mine_collect,
                R.id.mine_share, R.id.mine_feedback, R.id.mine_setting, R.id.mine_about};
        for (int id : rows) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tabs are switched by show/hide, which does not resume the fragment.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    /**
     * Reads SP_USER_INFO again, so edits saved by MyEditActivity or HomeFragment show here.
     */
    private void refreshUserInfo() {
        // Must be the same key the saved user is written under, or this screen always finds
        // nothing.
        String loginJson = SPUtils.getInstance(getActivity()).getString("SP_USER_INFO");
        // Gson returns null for a null or empty string, which is the case the check below catches;
        // the TypeToken here is equivalent to passing LoginResult.class.
        LoginResult loginResult = new Gson().fromJson(loginJson, new TypeToken<LoginResult>() {}.getType());
        // Empty after sign-out, while this screen is being closed.
        if (loginResult == null) {
            return;
        }
        // Each refresh reloads the image and text, so a changed head or nickname shows the next
        // time the tab becomes visible.
        GlideUtils.loadCircleImage(getActivity(), loginResult.getHeadimgurl(), user_head);
        nick_name.setText(loginResult.getNickname());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_user_layout:
            // Both the user row and the edit row fall through to the same editor screen.
            case R.id.mine_edit:
                startActivity(new Intent(getActivity(), MyEditActivity.class));
                break;
            case R.id.mine_classes:
                startActivity(new Intent(getActivity(), MyClassesActivity.class));
                break;
            case R.id.mine_collect:
                startActivity(new Intent(getActivity(), MyCollectActivity.class));
                break;
            case R.id.mine_share:
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
            case R.id.mine_feedback:
                // Feedback opens a dialog over this tab instead of starting an activity.
                new TipsDialog(getActivity()).show();
                break;
            case R.id.mine_setting:
                // Started from the fragment, not the activity, so the result comes back to this
                // fragment's onActivityResult.
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), REQUEST_SETTING);
                break;
            case R.id.mine_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SettingActivity has cleared SP_USER_INFO: back to the login screen, closing the tabs.
        if (requestCode == REQUEST_SETTING && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            // Finishing the host removes the tabs, so Back from the login screen does not return
            // to the signed-out tab view.
            getActivity().finish();
        }
    }
}
