package com.torlatia.xgyy.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravefen.qpopuwindow.QPopuWindow;

import com.gyf.immersionbar.ImmersionBar;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.adapter.DialogListAdapter;
import com.torlatia.xgyy.entity.DialogEntity;
import com.torlatia.xgyy.mvp.contract.DialogListContract;
import com.torlatia.xgyy.mvp.presenter.DialogListPresenter;
import com.torlatia.xgyy.utils.AudioRecorderButtonNew;
import com.torlatia.xgyy.utils.DialogManager;
import com.torlatia.xgyy.utils.MediaManager;
import com.torlatia.xgyy.utils.MyFunc;

import java.util.ArrayList;
import java.util.List;

public class DialogLearnStepOneActivity extends BaseActivity implements DialogListContract.DialogView {


    @BindView(R.id.icon_right)
    ImageView icon_right;
    @BindView(R.id.next_step)
    TextView next_step;
    @BindView(R.id.statusBarView2)
    View statusBarView2;
    @BindView(R.id.icon_back)
    ImageView icon_back;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.next_text)
    TextView next_text;
    @BindView(R.id.next_step_layout)
    LinearLayout next_step_layout;
    @BindView(R.id.dialog_list_view)
    RecyclerView dialog_list_view;

    @BindView(R.id.start_record)
    AudioRecorderButtonNew mAudioRecordButton;

    /**
     * In listen mode a finished line plays the next shown line; in learn mode it reveals the next
     * line from the full list.
     */
    private static final int LISTEN_MODE = 1;
    private static final int LEARN_MODE = 2;

    /**
     * dialogEntitiesUse takes its entries from dialogEntitiesPre, so a recording set on a shown
     * line is also seen in the full list, and clearRecord reaches the shown lines.
     */
    private List<DialogEntity> dialogEntitiesUse = new ArrayList<>();
    private List<DialogEntity> dialogEntitiesPre = new ArrayList<>();

    /**
     * mCurrentIndex is the index of the last revealed line, which is also the line a normal
     * recording is attached to. currentPositon is used only to step through play-all.
     */
    private int mCurrentIndex = 0;
    private int mRoleMode = ROLE_MODE_STUDENT; // 1: the learner records the student lines, 2: the teacher lines
    /**
     * isReRecord and reRecordIndex send the next finished recording to the long-pressed line
     * instead of the current one; the flag is cleared once that recording arrives.
     */
    private boolean isReRecord = false;
    private int reRecordIndex = 0;
    private String lessNo;
    private String itemNo;
    private int currentPositon = 0;
    private int mMode = LEARN_MODE;
    /**
     * Raw screen coordinates of the latest touch, captured in dispatchTouchEvent so the long-press
     * popup opens where the finger was.
     */
    private int rawX;
    private int rawY;

    public static final String EXTRA_LESSNO = "com.torlatia.xgyy.activity.DialogLearnStepOneActivity.EXTRA_LESSNO";
    public static final String EXTRA_ITEMNO = "com.torlatia.xgyy.activity.DialogLearnStepOneActivity.EXTRA_ITEMNO";
    public static final String EXTRA_LIST_ITEM = "com.torlatia.xgyy.activity.DialogLearnStepOneActivity.EXTRA_LIST_ITEM";
    private String classesListJson;
    private static final int ROLE_MODE_STUDENT = 1;
    private static final int ROLE_MODE_TEACHER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_step_one);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();

        statusBarView2.getLayoutParams().height = MyFunc.getStatusBarHeight(this);
        title_text.setText(R.string.step_one);

        icon_back.setVisibility(View.VISIBLE);
        next_text.setVisibility(View.VISIBLE);
        icon_right.setVisibility(View.VISIBLE);
        next_step_layout.setVisibility(View.VISIBLE);

        // These extras are stored and forwarded unchanged to step two; lessNo and itemNo also
        // select the lines the presenter loads.
        lessNo = getIntent().getStringExtra(EXTRA_LESSNO);
        itemNo = getIntent().getStringExtra(EXTRA_ITEMNO);
        mCooperator = getIntent().getStringExtra(ClassListActivity.EXTRA_COURSE_COOPERATOR);
        // Defaults to the student role.
        mRoleMode = getIntent().getIntExtra(DialogLearnStepTwoActivity.EXTRA_ROLE, ROLE_MODE_STUDENT);
        classesListJson = getIntent().getStringExtra(EXTRA_LIST_ITEM);

        dialogListPresenter = new DialogListPresenter(this);
        dialogListPresenter.getDlialogList(lessNo, itemNo);

        dialogListAdapter = new DialogListAdapter(this, true);
        dialogListAdapter.setVoiceOnLongClickListener(voiceOnLongClickListener);
        // A tap on a line's voice marks that row as playing and clears the mark when the sound
        // ends; it does not advance the dialog.
        dialogListAdapter.setVoiceListener(new DialogListAdapter.VoiceListener() {
            @Override
            public void clicked(int index, String voicePath) {
                dialogListAdapter.onPlaying(index);
                MediaManager.playSound(voicePath, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        dialogListAdapter.onPlaying(-1);
                    }
                });
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        dialog_list_view.setLayoutManager(layoutManager);
        dialog_list_view.setAdapter(dialogListAdapter);

        mAudioRecordButton.setAudioFinishRecorderListener(new AudioRecorderButtonNew.AudioFinishRecorderListener() {

            @Override
            public void onFinish(float seconds, String FilePath) {
                // A re-take replaces the recording of the long-pressed line and is only played
                // back, so the reveal position stays where it was.
                if (isReRecord) {
                    dialogEntitiesUse.get(reRecordIndex).setStudentRecord(FilePath);
                    dialogListAdapter.notifyDataSetChanged();
                    playSound(reRecordIndex, FilePath);
                    isReRecord = false;
                    if (dialogEntitiesUse.size() == dialogEntitiesPre.size() && !TextUtils.isEmpty(dialogEntitiesUse.get(dialogEntitiesUse.size() - 1).getStudentRecord())) {
                        mAudioRecordButton.setVisibility(View.GONE);
                        next_step_layout.setVisibility(View.VISIBLE);
                    } else {
                        mAudioRecordButton.setVisibility(View.VISIBLE);
                        next_step_layout.setVisibility(View.GONE);
                    }
                } else {
                    // A normal take goes to the current line. showDialogPlay then plays it, and
                    // its completion reveals the next line, also after a play-all.
                    mMode = LEARN_MODE;
                    dialogEntitiesUse.get(mCurrentIndex).setStudentRecord(FilePath);
                    dialogListAdapter.notifyDataSetChanged();
                    showDialogPlay(mCurrentIndex);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only records the coordinates; the event is still dispatched normally.
        rawX = (int) ev.getRawX();
        rawY = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When step two reports success, the same result is passed back to whoever started this
        // activity.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }

    @OnClick({R.id.icon_back, R.id.next_text, R.id.show_play, R.id.icon_right, R.id.next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.next_text:
            case R.id.next_step:
                // Step two receives the same lesson, item, list data and the currently selected
                // role, so a role swapped here carries over.
                Intent intent = new Intent(this, DialogLearnStepTwoActivity.class);
                intent.putExtra(DialogLearnStepTwoActivity.EXTRA_LESSNO, lessNo);
                intent.putExtra(DialogLearnStepTwoActivity.EXTRA_ITEMNO, itemNo);
                intent.putExtra(ClassListActivity.EXTRA_COURSE_COOPERATOR, mCooperator);
                intent.putExtra(DialogLearnStepTwoActivity.EXTRA_LIST_ITEM, classesListJson);
                intent.putExtra(DialogLearnStepTwoActivity.EXTRA_ROLE, mRoleMode);
                startActivityForResult(intent, 2);
                finish();
                break;
            case R.id.show_play://播放全部
                mMode = LISTEN_MODE;
                currentPositon = 0;
                showDialogPlay(0);
                break;
            case R.id.icon_right:
                //切换
                // There is nothing to restart until lines are loaded.
                if (dialogEntitiesPre.isEmpty()) break;
                mMode = LEARN_MODE;
                // Pauses any sound still playing so the restart does not begin while old audio
                // continues.
                if (MediaManager.isPlaying()) {
                    MediaManager.pause();
                }

                mAudioRecordButton.setVisibility(View.VISIBLE);
                next_step_layout.setVisibility(View.GONE);
                if (mRoleMode == ROLE_MODE_STUDENT) {
                    mRoleMode = ROLE_MODE_TEACHER;
                } else {
                    mRoleMode = ROLE_MODE_STUDENT;
                }
                dialogEntitiesUse.clear();
                // Learner takes are wiped on every loaded line, because after the swap the learner
                // records the other side's lines.
                clearRecord();
                mCurrentIndex = 0;
                dialogEntitiesUse.add(dialogEntitiesPre.get(mCurrentIndex));
                dialogListAdapter.setRoleMode(mRoleMode);
                dialogListAdapter.setDialogEntities(dialogEntitiesUse);
                dialogListAdapter.setRoleMode(mRoleMode);
                // The first line is played only when it belongs to the side the learner does not
                // speak; otherwise the record button waits for the learner's take.
                if (mRoleMode == ROLE_MODE_STUDENT) {
                    if (TextUtils.equals(dialogEntitiesUse.get(mCurrentIndex).getRole(), "teacher")) {
                        showDialogPlay(mCurrentIndex);
                    }
                } else {
                    if (!TextUtils.equals(dialogEntitiesUse.get(mCurrentIndex).getRole(), "teacher")) {
                        showDialogPlay(mCurrentIndex);
                    }

                }
                break;
        }
    }

    private DialogManager manager;
    private DialogListAdapter.VoiceOnLongClickListener voiceOnLongClickListener = new DialogListAdapter.VoiceOnLongClickListener() {
        @Override
        public void itemLongClicked(View v, final int position) {
            // The popup is anchored to the long-pressed row and placed at the last touch point;
            // position is that row's index in the shown list.
            QPopuWindow.getInstance(DialogLearnStepOneActivity.this).builder.bindView(v, position)
                    .setPopupItemList(new String[]{"播放教程", "重新录制", "用户录音"})
                    .setPointers(rawX, rawY)
                    .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {

                        @Override
                        public void onPopuListItemClick(View popupView, int longClickPosition, int clickPosition) {
                            // Item 0 plays the line's getTeacherRecord audio, item 1 arms a
                            // re-take of this line and shows the recording prompt, and item 2
                            // plays the learner's own take.
                            switch (clickPosition) {
                                case 0:
                                    playSound(position, dialogEntitiesUse.get(position).getTeacherRecord());
                                    break;
                                case 1:
                                    isReRecord = true;
                                    reRecordIndex = position;
                                    mAudioRecordButton.setVisibility(View.VISIBLE);
                                    next_step_layout.setVisibility(View.GONE);
                                    mAudioRecordButton.getmDialogManager().showRecordingDialog("长按开始录音");
                                    break;
                                case 2:
                                    playSound(position, dialogEntitiesUse.get(position).getStudentRecord());
                                    break;
                            }
                        }
                    })
                    .show();
        }
    };
    private DialogListPresenter dialogListPresenter;
    private DialogListAdapter dialogListAdapter;
    private String mCooperator;

    private void getDialogList() {
        dialogListPresenter.getDlialogList(lessNo, itemNo);
    }

    @Override
    public void getDialogListSuccessed(List<DialogEntity> dialogEntities) {
        // An empty result leaves the current lines and state unchanged.
        if (dialogEntities.isEmpty()) return;
        mCurrentIndex = 0;
        this.dialogEntitiesPre = dialogEntities;
        dialogEntitiesUse.clear();
        dialogEntitiesUse.add(dialogEntitiesPre.get(mCurrentIndex));
        dialogListAdapter.setDialogEntities(dialogEntitiesUse);
        dialogListAdapter.setRoleMode(mRoleMode);
        mAudioRecordButton.setVisibility(View.VISIBLE);
        next_step_layout.setVisibility(View.GONE);
        // Student mode plays teacher lines automatically and teacher mode plays the other lines;
        // the line the learner speaks is left waiting for a recording.
        if (mRoleMode == ROLE_MODE_STUDENT) {
            if (TextUtils.equals(dialogEntitiesUse.get(mCurrentIndex).getRole(), "teacher")) {
                showDialogPlay(mCurrentIndex);
            }
        } else {
            if (!TextUtils.equals(dialogEntitiesUse.get(mCurrentIndex).getRole(), "teacher")) {
                showDialogPlay(mCurrentIndex);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLoading() {
        showLoading("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v("mAudioRecordButton", "onDestroy()");
    }

    @Override
    public void onFinishloading() {
        hideLoading();
    }

    @Override
    public void onErrorMessage(String msg) {
        showToast(msg);
    }

    /**
     * Chooses the audio by comparing the line's role with the learner's side: a line the learner
     * speaks plays their getStudentRecord take, and any other line plays getTeacherRecord. For
     * example, in teacher mode a "teacher" line plays getStudentRecord and a student line plays
     * getTeacherRecord.
     */
    private void showDialogPlay(final int position) {
        dialogListAdapter.onPlaying(position);
        DialogEntity dialogEntity = dialogEntitiesUse.get(position);
        String filePath = null;

        if (mRoleMode == ROLE_MODE_STUDENT) {
            filePath = TextUtils.equals("teacher", dialogEntity.getRole()) ? dialogEntity.getTeacherRecord() : dialogEntity.getStudentRecord();
        } else {
            filePath = TextUtils.equals("teacher", dialogEntity.getRole()) ? dialogEntity.getStudentRecord() : dialogEntity.getTeacherRecord();
        }
        dialog_list_view.smoothScrollToPosition(position);
        MediaManager.playSound(filePath,
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        dialogListAdapter.onPlaying(-1);
                        if (mMode == LEARN_MODE) {
                            if (mCurrentIndex < dialogEntitiesPre.size() - 1) {
                                mAudioRecordButton.setVisibility(View.VISIBLE);
                                next_step_layout.setVisibility(View.GONE);
                                mCurrentIndex++;
                                // Revealing a line appends it to the shown list; a line the
                                // learner speaks is not played, so the record button waits for the
                                // next take.
                                dialogEntitiesUse.add(dialogEntitiesPre.get(mCurrentIndex));
                                dialogListAdapter.setDialogEntities(dialogEntitiesUse);
                                if (mRoleMode == ROLE_MODE_STUDENT) {
                                    if (TextUtils.equals(dialogEntitiesPre.get(mCurrentIndex).getRole(), "teacher")) {
                                        dialogListAdapter.onPlaying(mCurrentIndex);
                                        showDialogPlay(mCurrentIndex);
                                    }
                                } else {
                                    if (!TextUtils.equals(dialogEntitiesPre.get(mCurrentIndex).getRole(), "teacher")) {
                                        dialogListAdapter.onPlaying(mCurrentIndex);
                                        showDialogPlay(mCurrentIndex);
                                    }
                                }
                            } else {
                                mAudioRecordButton.setVisibility(View.GONE);
                                next_step_layout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Listen mode walks currentPositon through the shown lines and stops
                            // after the last one.
                            if (currentPositon < dialogEntitiesUse.size() - 1) {
                                currentPositon++;
                                dialogListAdapter.onPlaying(currentPositon);
                                showDialogPlay(currentPositon);
                            }

                        }

                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the shared player whenever the activity leaves the foreground.
        MediaManager.release();
    }

    private void clearRecord() {
        for (DialogEntity entity : dialogEntitiesPre) {
            // Takes are cleared to an empty string, which the re-take check treats as not recorded
            // through TextUtils.isEmpty.
            entity.setStudentRecord("");
        }
    }

    private void playSound(int position, String filePath) {
        // Plays a single file with the row marked as playing and, unlike showDialogPlay, never
        // advances or reveals lines.
        dialogListAdapter.onPlaying(position);
        MediaManager.playSound(filePath,
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        dialogListAdapter.onPlaying(-1);
                    }
                });
    }
}
