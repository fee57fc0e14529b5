/*
 * Runs the second step of a dialog lesson. Lines from the presenter are revealed one at a time
 * into the shown list: lines of the side the learner does not voice play by themselves, and the
 * learner records each of their own lines on the record button. getDialogListSuccessed seeds the
 * first line. The recorder's onFinish stores a recording and plays it through showDialogPlay, and
 * the completion of that playback reveals, and possibly plays, the next line. The click, recorder
 * and playback callbacks share mMode, mCurrentIndex and both lists. When the last line is done,
 * the next-step controls replace the record button.
 */
package com.torlatia.xgyy.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.torlatia.xgyy.adapter.StepTwoAdapter;
import com.torlatia.xgyy.entity.DialogEntity;
import com.torlatia.xgyy.mvp.contract.DialogListContract;
import com.torlatia.xgyy.mvp.presenter.DialogListPresenter;
import com.torlatia.xgyy.utils.AudioRecorderButtonNew;
import com.torlatia.xgyy.utils.MediaManager;
import com.torlatia.xgyy.utils.MyFunc;

import java.util.ArrayList;
import java.util.List;

public class DialogLearnStepTwoActivity extends BaseActivity implements DialogListContract.DialogView {

    /**
     * Intent keys read in onCreate. EXTRA_ROLE carries ROLE_MODE_STUDENT or ROLE_MODE_TEACHER and
     * is also forwarded to the third step under this same key.
     */
    public static final String EXTRA_LESSNO = "com.torlatia.xgyy.activity.DialogLearnStepTwoActivity.EXTRA_LESSNO";
    public static final String EXTRA_ITEMNO = "com.torlatia.xgyy.activity.DialogLearnStepTwoActivity.EXTRA_ITEMNO";
    public static final String EXTRA_ROLE = "com.torlatia.xgyy.activity.DialogLearnStepTwoActivity.EXTRA_ROLE";

    /**
     * Read into classesListJson only to be forwarded to the third step.
     */
    public static final String EXTRA_LIST_ITEM = "com.torlatia.xgyy.activity.DialogLearnStepTwoActivity.EXTRA_LIST_ITEM";

    @BindView(R.id.statusBarView2)
    View statusBarView2;
    @BindView(R.id.icon_back)
    ImageView icon_back;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.dialog_list_view)
    RecyclerView dialog_list_view;
    /**
     * Visible while a line still needs recording; it swaps places with next_step_layout once the
     * dialog is complete.
     */
    @BindView(R.id.start_record)
    AudioRecorderButtonNew mAudioRecordButton;
    @BindView(R.id.next_step)
    TextView next_step;
    @BindView(R.id.next_text)
    TextView next_text;
    @BindView(R.id.icon_right)
    ImageView icon_right;
    @BindView(R.id.next_step_layout)
    LinearLayout next_step_layout;

    private StepTwoAdapter dialogListAdapter;
    /**
     * dialogEntitiesPre holds every line from the presenter, and dialogEntitiesUse holds the
     * revealed prefix that the adapter shows, mCurrentIndex + 1 entries in learn mode. Both hold
     * the same entity objects, so a recording set through one list is seen through the other.
     */
    private List<DialogEntity> dialogEntitiesUse = new ArrayList<>();
    private List<DialogEntity> dialogEntitiesPre = new ArrayList<>();

    /**
     * Index of the newest revealed line. Only playback completions increase it, and it resets to 0
     * on load or role swap.
     */
    private int mCurrentIndex = 0;
    private String lessNo, itemNo;

    private DialogListPresenter dialogListPresenter;
    private String mCooperator, classesListJson;

    /**
     * Decides which side the learner voices. In student mode, lines whose role is "teacher" play
     * automatically and the rest are recorded; teacher mode is the reverse.
     */
    private static final int ROLE_MODE_STUDENT = 1;
    private static final int ROLE_MODE_TEACHER = 2;
    private int mRoleMode = ROLE_MODE_STUDENT;
    /**
     * Last raw touch position, captured in dispatchTouchEvent so the long-press popup opens at the
     * finger.
     */
    private int rawX, rawY;

    /**
     * Set by the popup's re-record item, so the next finished recording replaces line
     * reRecordIndex instead of completing the current line.
     */
    private boolean isReRecord = false;
    private int reRecordIndex = 0;
    /**
     * LEARN_MODE reveals the next line after each playback; LISTEN_MODE replays the revealed lines
     * in order without revealing new ones.
     */
    private static final int LISTEN_MODE = 1;
    private static final int LEARN_MODE = 2;

    private int mMode = LEARN_MODE;
    /**
     * Next row to replay in listen mode, reset to 0 by the show_play click.
     */
    private int currentPositon = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_step_one);
        ButterKnife.bind(this);

        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        statusBarView2.getLayoutParams().height = MyFunc.getStatusBarHeight(this);

        title_text.setText(R.string.step_two);
        icon_back.setVisibility(View.VISIBLE);
        next_text.setVisibility(View.VISIBLE);
        icon_right.setVisibility(View.VISIBLE);

        lessNo = getIntent().getStringExtra(EXTRA_LESSNO);
        itemNo = getIntent().getStringExtra(EXTRA_ITEMNO);
        mCooperator = getIntent().getStringExtra(ClassListActivity.EXTRA_COURSE_COOPERATOR);
        // Without a role extra the screen starts in student mode.
        mRoleMode = getIntent().getIntExtra(EXTRA_ROLE, ROLE_MODE_STUDENT);
        classesListJson = getIntent().getStringExtra(EXTRA_LIST_ITEM);

        // 获取数据
        dialogListPresenter = new DialogListPresenter(this);
        // The loaded lines arrive through getDialogListSuccessed.
        dialogListPresenter.getDlialogList(lessNo, itemNo);

        dialogListAdapter = new StepTwoAdapter(this);

        dialogListAdapter.setVoiceOnLongClickListener(voiceOnLongClickListener);
        // Tapping a voice item plays the URL the adapter passes and highlights that row until
        // playback ends; this never advances the dialog.
        dialogListAdapter.setVoiceListener(new StepTwoAdapter.VoiceListener() {
            @Override
            public void clicked(int position, String voiceUrl) {
                dialogListAdapter.onPlaying(position);
                MediaManager.playSound(voiceUrl, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // 播放结束执行的回调函数
                        dialogListAdapter.onPlaying(-1);
                    }
                });
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        dialog_list_view.setLayoutManager(layoutManager);
        dialog_list_view.setAdapter(dialogListAdapter);

        // Every finished recording arrives here, and isReRecord decides whether it replaces an
        // earlier line or completes the current one.
        mAudioRecordButton.setAudioFinishRecorderListener(new AudioRecorderButtonNew.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                if (isReRecord){
                    // Only the chosen line changes. Its playback goes through playSound, whose
                    // completion just clears the highlight, so the dialog position stays where it
                    // was.
                    dialogEntitiesUse.get(reRecordIndex).setStudentRecord(filePath);
                    dialogListAdapter.notifyDataSetChanged();
                    playSound(reRecordIndex, filePath);
                    isReRecord = false;
                    if (dialogEntitiesUse.size() == dialogEntitiesPre.size() && !TextUtils.isEmpty(dialogEntitiesUse.get(dialogEntitiesUse.size() -1).getStudentRecord())){
                        mAudioRecordButton.setVisibility(View.GONE);
                        next_step_layout.setVisibility(View.VISIBLE);
                    }else {
                        mAudioRecordButton.setVisibility(View.VISIBLE);
                        next_step_layout.setVisibility(View.GONE);
                    }
                }else {
                    // A normal recording goes to the current line. Playing it through
                    // showDialogPlay lets its completion advance to the next line, also after a
                    // replay.
                    mMode = LEARN_MODE;
                    dialogEntitiesUse.get(mCurrentIndex).setStudentRecord(filePath);
                    dialogListAdapter.notifyDataSetChanged();
                    showDialogPlay(mCurrentIndex);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from the screen started here closes this step too and passes
        // RESULT_OK back up.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.next_step,R.id.show_play, R.id.next_text,R.id.icon_right, R.id.icon_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Replays the revealed lines from the first; the completion handler in showDialogPlay
            // moves currentPositon forward.
            case R.id.show_play:
                mMode = LISTEN_MODE;
                currentPositon = 0;
                showDialogPlay(0);
                break;
            case R.id.next_step:
            case R.id.next_text:
                // Hands the lesson, item, cooperator, list JSON and current role to the third
                // step, then closes this screen.
                Intent intent = new Intent(this, DialogLearnStepThreeActivity.class);
                intent.putExtra(DialogLearnStepThreeActivity.EXTRA_LESSNO, lessNo);
                intent.putExtra(DialogLearnStepThreeActivity.EXTRA_ITEMNO, itemNo);
                intent.putExtra(ClassListActivity.EXTRA_COURSE_COOPERATOR, mCooperator);
                intent.putExtra(DialogLearnStepThreeActivity.EXTRA_LIST_ITEM, classesListJson);
                intent.putExtra(EXTRA_ROLE, mRoleMode);
                startActivityForResult(intent, 3);
                finish();
                break;
            // Swapping roles restarts from the first line in learn mode and stops any playback. The
            // first line plays automatically only when it belongs to the other party.
            case R.id.icon_right:
                // Nothing can restart before the lines have loaded.
                if (dialogEntitiesPre.isEmpty()) break;
                mMode = LEARN_MODE;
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
                // The entity objects are reused, so recordings already made stay attached to their
                // lines after the swap.
                dialogEntitiesUse.clear();
                mCurrentIndex = 0;
                dialogEntitiesUse.add(dialogEntitiesPre.get(mCurrentIndex));

                dialogListAdapter.setRoleMode(mRoleMode);
                dialogListAdapter.setDialogEntities(dialogEntitiesUse);
                // The first line plays at once only if the learner is not voicing it; otherwise it
                // waits for the learner's recording.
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
                case R.id.icon_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getDialogList(){
        dialogListPresenter.getDlialogList(lessNo, itemNo);
    }


    @Override
    public void getDialogListSuccessed(List<DialogEntity> dialogEntities) {
        // An empty result leaves the list and the controls unchanged.
        if (dialogEntities.isEmpty()) return;
        mCurrentIndex = 0;
        // The list object is kept, not copied. Lines are revealed by adding references from it to
        // dialogEntitiesUse.
        this.dialogEntitiesPre = dialogEntities;
        dialogEntitiesUse.clear();
        dialogEntitiesUse.add(this.dialogEntitiesPre.get(mCurrentIndex));

        dialogListAdapter.setRoleMode(mRoleMode);
        dialogListAdapter.setDialogEntities(dialogEntitiesUse);
        mAudioRecordButton.setVisibility(View.VISIBLE);
        next_step_layout.setVisibility(View.GONE);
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
    public void onLoading() {
        showLoading("");
    }

    @Override
    public void onFinishloading() {
        hideLoading();
    }

    @Override
    public void onErrorMessage(String message) {
        showToast(message);
    }

    /**
     * Long-pressing a row opens a three-item popup at the last touch point, and the item index
     * picks the action for that row's position in dialogEntitiesUse.
     */
    private DialogListAdapter.VoiceOnLongClickListener voiceOnLongClickListener = new DialogListAdapter.VoiceOnLongClickListener() {
        @Override
        public void itemLongClicked(View view, int position) {
            QPopuWindow.getInstance(DialogLearnStepTwoActivity.this)
                    .builder
                    .bindView(view, position)
                    .setPopupItemList(new String[]{"播放教程","重新录制","用户录音"})
                    .setPointers(rawX, rawY)
                    .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                        @Override
                        public void onPopuListItemClick(View popupView, int itemPosition, int clickPosition) {
                            switch (clickPosition) {
                                // The first item plays the row's tutorial clip and the third the
                                // learner's recording; neither moves the dialog on.
                                case 0:
                                    playSound(position, dialogEntitiesUse.get(position).getTeacherRecord());

                                    break;
                                case 1:
                                    // This only arms the re-record state and shows the prompt; the
                                    // recording itself happens on the record button and is handled
                                    // in onFinish.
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
                    }).show();
        }
    };

    /**
     * Highlights a row, scrolls to it and plays the clip of whichever side speaks it; what happens
     * next is decided in the completion callback.
     */
    private void showDialogPlay(int position){
        dialogListAdapter.onPlaying(position);
        DialogEntity dialogEntity = dialogEntitiesUse.get(position);
        String path;
        // The side the learner voices gets getStudentRecord and the other side gets
        // getTeacherRecord. Example: in student mode a "teacher" line plays its teacher record,
        // but in teacher mode the same line plays the learner's recording.
        if (mRoleMode == ROLE_MODE_STUDENT) {
            path = TextUtils.equals("teacher", dialogEntity.getRole()) ?
                    dialogEntity.getTeacherRecord() : dialogEntity.getStudentRecord();
        }else {
            path = TextUtils.equals("teacher", dialogEntity.getRole()) ?
                    dialogEntity.getStudentRecord() :  dialogEntity.getTeacherRecord();
        }

        dialog_list_view.smoothScrollToPosition(position);
        MediaManager.playSound(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dialogListAdapter.onPlaying(-1);
                // In learn mode each completion reveals the next line. That line plays at once if
                // the other side speaks it; otherwise it waits for the learner's recording, whose
                // onFinish calls back into this method.
                if (mMode == LEARN_MODE){
                    if (mCurrentIndex < dialogEntitiesPre.size() - 1){
                        mAudioRecordButton.setVisibility(View.VISIBLE);
                        next_step_layout.setVisibility(View.GONE);
                        mCurrentIndex++;
                        dialogEntitiesUse.add(dialogEntitiesPre.get(mCurrentIndex));
                        dialogListAdapter.setDialogEntities(dialogEntitiesUse);
                        if (mRoleMode == ROLE_MODE_STUDENT) {
                            if (TextUtils.equals(dialogEntitiesPre.get(mCurrentIndex).getRole(), "teacher")) {
                                // 老师回合
                                showDialogPlay(mCurrentIndex);
                            }
                        } else {
                            if (!TextUtils.equals(dialogEntitiesPre.get(mCurrentIndex).getRole(), "teacher")) {
                                // 学生回合
                                showDialogPlay(mCurrentIndex);
                            }
                        }
                    }else {
                        mAudioRecordButton.setVisibility(View.GONE);
                        next_step_layout.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Listen mode walks the revealed lines: with 3 revealed it plays rows 0, 1 and
                    // 2, then stops. mMode stays LISTEN_MODE until a new recording or a role swap
                    // sets it back.
                    if (currentPositon < dialogEntitiesUse.size() - 1){
                        currentPositon++;
                        showDialogPlay(currentPositon);
                    }
                }


            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the shared player each time the screen is paused.
        MediaManager.release();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stores every touch before normal dispatch, including touches that become long presses,
        // so the popup has a position.
        rawX = (int) ev.getRawX();
        rawY = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Plays one clip and highlights its row; unlike showDialogPlay, its completion never advances
     * or replays the dialog.
     */
    private void playSound(int index, String path) {
        dialogListAdapter.onPlaying(index);
        MediaManager.playSound(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dialogListAdapter.onPlaying(-1);
            }
        });
    }

}
