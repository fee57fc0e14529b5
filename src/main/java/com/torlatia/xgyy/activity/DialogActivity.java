/*
 * Lists the dialog lines of one lesson item and lets the learner play them, collect the item or go
 * on to study it. onCreate reads the login, the lesson and item numbers, the cooperator and a list
 * JSON, then asks DialogListPresenter for the lines with the refresh spinner on.
 * getDialogListSuccessed stores the lines and hands them to DialogListAdapter, and onFinishloading
 * stops the spinner. Tapping a row's voice plays that one line, while show_play plays every line
 * in order by chaining completion callbacks through currentPositon. Start study forwards the same
 * extras to DialogLearnStepOneActivity and closes this screen.
 */
package com.torlatia.xgyy.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.adapter.DialogListAdapter;
import com.torlatia.xgyy.entity.DialogEntity;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.mvp.contract.CollectContract;
import com.torlatia.xgyy.mvp.contract.DialogListContract;
import com.torlatia.xgyy.mvp.presenter.CollectPresenter;
import com.torlatia.xgyy.mvp.presenter.DialogListPresenter;
import com.torlatia.xgyy.utils.MediaManager;
import com.torlatia.xgyy.utils.MyFunc;
import com.torlatia.xgyy.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogActivity extends BaseActivity implements DialogListContract.DialogView,
        CollectContract.CollectView {
    /**
     * Intent extra keys. EXTRA_HASE_LEARRNED decides whether the collect button is shown, and
     * EXTRA_LIST_ITEM carries a JSON string that is only passed on and never parsed here.
     */
    public static final String EXTRA_LESSNO = "com.torlatia.xgyy.activity.DialogActivity.EXTRA_LESSNO";
    public static final String EXTRA_ITEMNO = "com.torlatia.xgyy.activity.DialogActivity.EXTRA_ITEMNO";
    public static final String EXTRA_HASE_LEARRNED = "com.torlatia.xgyy.activity.DialogActivity.EXTRA_HASE_LEARRNED";
    public static final String EXTRA_LIST_ITEM = "com.torlatia.xgyy.activity.DialogActivity.EXTRA_LIST_ITEM";
    @BindView(R.id.statusBarView2)
    View statusBarView2;
    @BindView(R.id.icon_back)
    ImageView icon_back;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.next_text)
    TextView next_text;
    @BindView(R.id.dialog_list_view)
    RecyclerView dialog_list_view;
    @BindView(R.id.dialog_list_refresview)
    SwipeRefreshLayout dialog_list_refresview;
    private DialogListPresenter dialogListPresenter;
    /**
     * Holds the last loaded lines. It starts empty, so startPlayDialog has nothing to play before
     * the first load.
     */
    private List<DialogEntity> dialogEntities = new ArrayList<>();
    private DialogListAdapter dialogListAdapter;
    private CollectPresenter collectPresenter;
    private LoginResult loginResult;
    private String lessNo, itemNo, mCooperator;
    /**
     * Index of the line playing in the sequential run; the completion callback in showDialogPlay
     * advances it.
     */
    private int currentPositon = 0;
    private String classesListJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .init();
        //头部状态条
        statusBarView2.getLayoutParams().height = MyFunc.getStatusBarHeight(this);
        String loginJson = SPUtils.getInstance(this).getString("SP_USER_INFO");
        loginResult = new Gson().fromJson(loginJson, new TypeToken<LoginResult>() {
        }.getType());
        classesListJson = getIntent().getStringExtra(EXTRA_LIST_ITEM);
        collectPresenter = new CollectPresenter(this);
        title_text.setText(R.string.yuxi_title);
        next_text.setText(R.string.collect);
        mCooperator = getIntent().getStringExtra(ClassListActivity.EXTRA_COURSE_COOPERATOR);
        // The collect button appears only when the caller marks the item as already learned, as
        // the comment screen's redo does; otherwise it is gone.
        if (getIntent().getBooleanExtra(EXTRA_HASE_LEARRNED, false))
            next_text.setVisibility(View.VISIBLE);
        else
            next_text.setVisibility(View.GONE);
        icon_back.setVisibility(View.VISIBLE);
        lessNo = getIntent().getStringExtra(EXTRA_LESSNO);
        itemNo = getIntent().getStringExtra(EXTRA_ITEMNO);

        dialog_list_refresview.setColorSchemeResources(R.color.main_color,
                R.color.main_color);
        // Pull-to-refresh reloads the list through getDialogList, which also turns the spinner
        // back on.
        dialog_list_refresview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDialogList();
            }
        });
        dialogListPresenter = new DialogListPresenter(this);
        dialogListPresenter.getDlialogList(lessNo, itemNo);
        dialog_list_refresview.setRefreshing(true);
        dialogListAdapter=new DialogListAdapter(this);
        // Single-line playback highlights the tapped row, plays its audio and clears the highlight
        // with -1 when the audio ends. It never touches currentPositon, so it does not advance the
        // sequential run.
        dialogListAdapter.setVoiceListener(new DialogListAdapter.VoiceListener() {
            @Override
            public void clicked(int postion, String url) {
                dialogListAdapter.onPlaying(postion);
                MediaManager.playSound(url, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        dialogListAdapter.onPlaying(-1);
                    }
                });

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dialog_list_view.setLayoutManager(layoutManager);
        dialog_list_view.setAdapter(dialogListAdapter);
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onFinishloading() {
        dialog_list_refresview.setRefreshing(false);
    }

    @OnClick({R.id.icon_back, R.id.next_text, R.id.show_play, R.id.start_study})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.next_text:
                // The saved token is sent as a bearer header, and collectSuccessed shows the
                // confirmation toast.
                collectPresenter.collect("bearer " + loginResult.getToken(), lessNo, itemNo);
                break;
            case R.id.show_play:
                startPlayDialog();
                break;
            case R.id.start_study:
                // Start study passes lessNo, itemNo, the cooperator and the unparsed list JSON on,
                // then finishes this screen right after launching.
                Intent intent = new Intent(this, DialogLearnStepOneActivity.class);
                intent.putExtra(DialogLearnStepOneActivity.EXTRA_LESSNO, lessNo);
                intent.putExtra(DialogLearnStepOneActivity.EXTRA_ITEMNO, itemNo);
                intent.putExtra(ClassListActivity.EXTRA_COURSE_COOPERATOR, mCooperator);
                intent.putExtra(DialogLearnStepOneActivity.EXTRA_LIST_ITEM, classesListJson);
                startActivityForResult(intent, 1);
                finish();
                break;
        }
    }

    /**
     * 获取对话列表
     */
    private void getDialogList() {
        dialogListPresenter.getDlialogList(lessNo, itemNo);
        dialog_list_refresview.setRefreshing(true);
    }

    @Override
    public void getDialogListSuccessed(List<DialogEntity> list) {
        // The list reference is kept as well as given to the adapter, because showDialogPlay
        // indexes it directly.
        dialogEntities = list;
        dialogListAdapter.setDialogEntities(list);
    }

    @Override
    public void onErrorMessage(String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * 播放指定位置的对话，播完后自动播放下一条
     */
    private void showDialogPlay(int postion) {
        dialogListAdapter.onPlaying(postion);
        DialogEntity dialogEntity = dialogEntities.get(postion);
        String url = "";
        if (TextUtils.equals("teacher", dialogEntity.getRole()))
            url = dialogEntity.getTeacherRecord();
        else
            url = dialogEntity.getTeacherRecord2();
        dialog_list_view.smoothScrollToPosition(postion);
        MediaManager.playSound(url, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (currentPositon < dialogEntities.size() - 1) {
                    currentPositon++;
                    dialogListAdapter.onPlaying(currentPositon);
                    showDialogPlay(currentPositon);
                } else {
                    dialogListAdapter.onPlaying(-1);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            finish();
    }

    /**
     * 开始播放对话
     */
    private void startPlayDialog() {
        // Playback always restarts from the first line. currentPositon must be reset here because
        // the completion chain reads it to pick the next line. Until lines are loaded there is
        // nothing to play.
        if (dialogEntities.isEmpty()) return;
        currentPositon = 0;
        showDialogPlay(0);
    }

    @Override
    public void collectSuccessed() {
        showToast("收藏成功！");
    }
}
