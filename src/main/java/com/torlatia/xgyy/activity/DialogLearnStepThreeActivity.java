/*
 * Runs the third step of a dialog lesson: it loads the dialog lines through a presenter, reveals
 * them one at a time, plays the tutorial voice for lines the user's current role does not speak,
 * and waits for the user to record the others. getDialogListSuccessed seeds the visible list with
 * the first line, and each playback completion in showDialogPlay appends the next line until the
 * last one is done, when the record button gives way to the next-step layout. A long press on a
 * line offers tutorial playback, re-recording, or playback of the user's clip. Tapping complete
 * opens a gate that a background thread polls: it uploads each user clip in turn, stores the
 * returned path in the matching RecordData, then uploads the whole record list, after which a
 * WinnerDialog lets the user move to a neighbouring class. Lesson, item, role and class-list JSON
 * come from the launching intent and are passed on when the user restarts or swaps roles.
 */
package com.torlatia.xgyy.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravefen.qpopuwindow.QPopuWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.torlatia.xgyy.R;
import com.torlatia.xgyy.adapter.DialogListAdapter;
import com.torlatia.xgyy.adapter.StepThreeAdapter;
import com.torlatia.xgyy.entity.Classes;
import com.torlatia.xgyy.entity.DialogEntity;
import com.torlatia.xgyy.entity.FileEntity;
import com.torlatia.xgyy.entity.LoginResult;
import com.torlatia.xgyy.entity.RecordData;
import com.torlatia.xgyy.entity.UploadSuccessEntity;
import com.torlatia.xgyy.mvp.contract.DialogListContract;
import com.torlatia.xgyy.mvp.contract.UploadContract;
import com.torlatia.xgyy.mvp.contract.UploadDialogContract;
import com.torlatia.xgyy.mvp.presenter.DialogListPresenter;
import com.torlatia.xgyy.mvp.presenter.UploadDialogPresenter;
import com.torlatia.xgyy.mvp.presenter.UploadRecoredPresenter;
import com.torlatia.xgyy.utils.AudioRecorderButtonNew;
import com.torlatia.xgyy.utils.MediaManager;
import com.torlatia.xgyy.utils.MyFunc;
import com.torlatia.xgyy.utils.SPUtils;
import com.torlatia.xgyy.views.WinnerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the view for the dialog-list, record-upload and dialog-upload presenters, and as the
 * listener for the WinnerDialog buttons shown after a successful upload.
 */
public class DialogLearnStepThreeActivity extends BaseActivity implements DialogListContract.DialogView, UploadContract.UploadRecordView, UploadDialogContract.UploadDialogView, WinnerDialog.WinnerDialogClickeListener {
    /**
     * Intent keys this activity reads. EXTRA_LIST_ITEM carries the class list as JSON, which is
     * parsed into classesList and also passed on unchanged.
     */
    public static final String EXTRA_LESSNO = "com.torlatia.xgyy.activity.DialogLearnStepThreeActivity.EXTRA_LESSNO";
    public static final String EXTRA_ITEMNO = "com.torlatia.xgyy.activity.DialogLearnStepThreeActivity.EXTRA_ITEMNO";
    public static final String EXTRA_LIST_ITEM = "com.torlatia.xgyy.activity.DialogLearnStepThreeActivity.EXTRA_LIST_ITEM";

    /**
     * 学生角色
     */
    private static final int ROLE_MODE_STUDENT = 1;
    /**
     * 老师角色
     */
    private static final int ROLE_MODE_TEACHER = 2;
    /**
     * 听模式
     */
    private static final int LISTEN_MODE = 1;
    /**
     * 学习模式
     */
    private static final int LEARN_MODE = 2;
    @BindView(R.id.next_step_layout)
    LinearLayout next_step_layout;
    @BindView(R.id.start_record)
    AudioRecorderButtonNew mAudioRecordButton;
    @BindView(R.id.icon_back)
    ImageView icon_back;
    @BindView(R.id.icon_right)
    ImageView icon_right;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.statusBarView2)
    View statusBarView2;
    @BindView(R.id.dialog_list_view)
    RecyclerView dialog_list_view;
    @BindView(R.id.complete_learn)
    TextView complete_learn;
    private DialogListPresenter dialogListPresenter;
    private StepThreeAdapter dialogListAdapter;
    private String lessNo;
    private String itemNo;
    private String mCooperator;
    /**
     * 当前已展示的对话条目，随对话推进逐条添加
     */
    private List<DialogEntity> dialogEntitiesUse = new ArrayList<>();
    /**
     * 全部的dialogEntities
     */
    private List<DialogEntity> dialogEntitiesPre = new ArrayList<>();
    /**
     * In learn mode this stays equal to dialogEntitiesUse.size() - 1, because every increment in
     * showDialogPlay is paired with one add, and each reset to 0 is paired with a clear and one
     * add.
     */
    private int mCurrentIndex = 0;//正在录制中的活动序号
    /**
     * Holds one entry per loaded line, in the same order as dialogEntitiesPre, so uploadIndex
     * addresses a record and its line at the same position.
     */
    private List<RecordData> recordDataList = new ArrayList<>();
    private boolean isReRecord = false;//是否正在重新录制
    private int reRecordIndex = 0;//正在重新录制的活动的序号
    private LoginResult loginResult;
    private int mRoleMode = ROLE_MODE_STUDENT; //角色模式
    private UploadRecoredPresenter uploadRecoredPresenter;
    private UploadDialogPresenter uploadDialogPresenter;
    /**
     * Position reached by the listen-mode play-all chain. It is used only while mMode is
     * LISTEN_MODE.
     */
    private int currentPositon = 0;
    /**
     * Chooses what a playback completion in showDialogPlay does: LEARN_MODE reveals and possibly
     * plays the next line, and LISTEN_MODE replays the lines already revealed.
     */
    private int mMode = LEARN_MODE;
    /**
     * Stays null when no class-list JSON was passed. uploadDialogSuccessed checks this to choose
     * between the winner dialog and a plain toast.
     */
    private List<Classes> classesList;
    private String classesListJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_step_three);
        // loginResult supplies the token and openid that every upload uses, so it is read before
        // anything can start an upload.
        String loginJson = SPUtils.getInstance(DialogLearnStepThreeActivity.this).getString("SP_USER_INFO");
        Log.v("TIME", "loginJson loaded");
        Gson gsonLogin = new Gson();
        loginResult = gsonLogin.fromJson(loginJson, new TypeToken<LoginResult>() {
        }.getType());
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        // Sizes the placeholder view to the system status bar height, so the content begins below
        // the bar that ImmersionBar lets the layout draw under.
        ViewGroup.LayoutParams params = statusBarView2.getLayoutParams();
        params.height = MyFunc.getStatusBarHeight(DialogLearnStepThreeActivity.this);
        title_text.setText(R.string.step_three);
        icon_back.setVisibility(View.VISIBLE);
        icon_right.setVisibility(View.VISIBLE);
        lessNo = getIntent().getStringExtra(EXTRA_LESSNO);
        itemNo = getIntent().getStringExtra(EXTRA_ITEMNO);
        // These extras are read with keys named after other activities.
        mCooperator = getIntent().getStringExtra(ClassListActivity.EXTRA_COURSE_COOPERATOR);
        mRoleMode = getIntent().getIntExtra(DialogLearnStepTwoActivity.EXTRA_ROLE, ROLE_MODE_STUDENT);
        classesListJson = getIntent().getStringExtra(DialogLearnStepThreeActivity.EXTRA_LIST_ITEM);
        if (!TextUtils.isEmpty(classesListJson)) {
            Gson gson = new Gson();
            classesList = gson.fromJson(classesListJson, new TypeToken<List<Classes>>() {
            }.getType());
        }
        dialogListPresenter = new DialogListPresenter(this);
        // getDialogListSuccessed uses dialogListAdapter, which is assigned just below, so the list
        // must arrive after this method returns.
        getDialogList();
        dialogListAdapter = new StepThreeAdapter(DialogLearnStepThreeActivity.this);
        dialogListAdapter.setVoiceOnLongClickListener(voiceOnLongClickListener);
        // A plain tap on a voice plays it and highlights its row. Passing -1 on completion clears
        // the highlight, and this path never advances the dialog.
        dialogListAdapter.setVoiceListener(new StepThreeAdapter.VoiceListener() {
            @Override
            public void clicked(int position, String voicePath) {
                //播放这个声音
                dialogListAdapter.onPlaying(position);
                MediaManager.playSound(voicePath, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        dialogListAdapter.onPlaying(-1);
                    }
                });
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DialogLearnStepThreeActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        dialog_list_view.setLayoutManager(linearLayoutManager);
        dialog_list_view.setAdapter(dialogListAdapter);
        mAudioRecordButton.setAudioFinishRecorderListener(new AudioRecorderButtonNew.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                // A re-recording replaces the clip of an earlier line and plays it back through
                // playSound, which does not advance, so mCurrentIndex and the revealed list stay
                // as they were.
                if (isReRecord) {//重新录制
                    dialogEntitiesUse.get(reRecordIndex).setStudentRecord(filePath);
                    dialogListAdapter.notifyDataSetChanged();
                    playSound(reRecordIndex, filePath);
                    isReRecord = false;
                    if (dialogEntitiesUse.size() == dialogEntitiesPre.size() && !TextUtils.isEmpty(dialogEntitiesUse.get(dialogEntitiesUse.size() - 1).getStudentRecord())) {//重新录音已经说完一遍 展示 再说一遍 提示
                        mAudioRecordButton.setVisibility(View.GONE);
                        next_step_layout.setVisibility(View.VISIBLE);
                    } else {
                        mAudioRecordButton.setVisibility(View.VISIBLE);
                        next_step_layout.setVisibility(View.GONE);
                    }
                } else {
                    // On a normal recording, showDialogPlay plays the clip, and its completion
                    // advances to the next line, also after a play-all.
                    mMode = LEARN_MODE;
                    dialogEntitiesUse.get(mCurrentIndex).setStudentRecord(filePath);
                    dialogListAdapter.notifyDataSetChanged();
                    showDialogPlay(mCurrentIndex);
                }


            }
        });
        // The upload thread is started once and runs until onDestroy interrupts it. It does
        // nothing until canupLoad becomes true.
        uploadThread = new UploadThread();
        uploadThread.start();

    }

    /**
     * Long press on a line opens a popup menu anchored at rawX and rawY, the last touch point
     * captured in dispatchTouchEvent.
     */
    private DialogListAdapter.VoiceOnLongClickListener voiceOnLongClickListener = new DialogListAdapter.VoiceOnLongClickListener() {
        @Override
        public void itemLongClicked(View view, final int index) {
            String[] item = new String[]{"播放教程", "重新录制", "用户录音"};

            QPopuWindow popuWindow = QPopuWindow.getInstance(DialogLearnStepThreeActivity.this);
            popuWindow.builder.bindView(view, index).
                    setPopupItemList(item).
                    setPointers(rawX, rawY).
                    setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                        @Override
                        public void onPopuListItemClick(View popupView, int position, int clickPosition) {
                            // The click positions follow the order of the item array: 0 plays the tutorial,
                            // 1 re-records, 2 plays the user's recording.
                            switch (clickPosition) {
                                case 0://教程
                                    playSound(index, dialogEntitiesUse.get(index).getTeacherRecord());
                                    break;
                                case 1:
                                    // Only sets flags and shows a prompt: the next onFinish sees
                                    // isReRecord and writes the clip into the line at
                                    // reRecordIndex instead of the current one.
                                    isReRecord = true;
                                    reRecordIndex = index;
                                    mAudioRecordButton.setVisibility(View.VISIBLE);
                                    next_step_layout.setVisibility(View.GONE);
                                    mAudioRecordButton.getmDialogManager().showRecordingDialog("长按开始录音");
                                    break;
                                case 2://用户录音
                                    playSound(index, dialogEntitiesUse.get(index).getStudentRecord());
                                    break;
                            }
                        }
                    }).show();
        }
    };

    @OnClick({R.id.icon_back, R.id.icon_right, R.id.show_play, R.id.complete_learn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.icon_right://角色互换
                // Before the list has loaded there is no first line to restart from, so the tap is
                // ignored.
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
                // Rebuilds the records for the current list and the new role, so server ids stored
                // by earlier uploads are dropped when roles are swapped in place.
                preUploadRecordData();
                // Restarts the dialog from its first line under the new role. In student role a
                // teacher line plays at once; in teacher role a non-teacher line plays at once;
                // otherwise the user is asked to speak first.
                dialogEntitiesUse.clear();
                mCurrentIndex = 0;
                dialogEntitiesUse.add(dialogEntitiesPre.get(0));
                dialogListAdapter.setRoleMode(mRoleMode);
                dialogListAdapter.setDialogEntities(dialogEntitiesUse);
                if (mRoleMode == ROLE_MODE_STUDENT) {//学生
                    if (TextUtils.equals(dialogEntitiesUse.get(mCurrentIndex).getRole(), "teacher")) {//老师讲话 直接继续播放
                        showDialogPlay(mCurrentIndex);
                    } else {//轮到学生用户讲话 暂停播放
                        showToast("请您先说！");
                    }
                } else {//老师
                    if (TextUtils.equals(dialogEntitiesUse.get(mCurrentIndex).getRole(), "teacher")) {//老师讲话
                        showToast("请您先说！");
                    } else {//轮到学生用户讲话 直接继续播放
                        showDialogPlay(mCurrentIndex);
                    }
                }
                break;
            case R.id.show_play:
                // A new recording or a role swap sets mMode back to LEARN_MODE.
                mMode = LISTEN_MODE;
                // Plays the revealed lines from the first. The LISTEN_MODE branch of the
                // completion callback then steps currentPositon through them and stops after the
                // last revealed line.
                currentPositon = 0;
                showDialogPlay(currentPositon);
                break;
            case R.id.complete_learn:
                // Starts the upload chain from the first record. The upload thread does the rest
                // once the gate is open. A tap while a chain runs is ignored.
                if (uploading) break;
                uploading = true;
                uploadIndex = 0;
                canupLoad = true;
                break;
        }
    }

    /**
     * 请求对话列表
     */
    private void getDialogList() {
        dialogListPresenter.getDlialogList(lessNo, itemNo);
    }

    @Override
    public void getDialogListSuccessed(List<DialogEntity> dialogList) {
        // An empty result is ignored, so any list and records already shown stay in place.
        if (dialogList.isEmpty()) return;
        mCurrentIndex = 0;
        // The presenter's list is kept by reference and is the full dialog that lines are revealed
        // from.
        dialogEntitiesPre = dialogList;
        preUploadRecordData();
        dialogEntitiesUse.clear();
        dialogEntitiesUse.add(dialogEntitiesPre.get(0));
        dialogListAdapter.setRoleMode(mRoleMode);
        dialogListAdapter.setDialogEntities(dialogEntitiesUse);
        mAudioRecordButton.setVisibility(View.VISIBLE);
        next_step_layout.setVisibility(View.GONE);
        if (mRoleMode == ROLE_MODE_STUDENT) {//学生
            if (TextUtils.equals(dialogEntitiesUse.get(mCurrentIndex).getRole(), "teacher")) {//老师讲话 直接继续播放
                showDialogPlay(mCurrentIndex);
            } else {//轮到学生用户讲话 暂停播放
                showToast("请您先说！");
            }
        } else {//老师
            if (TextUtils.equals(dialogEntitiesUse.get(mCurrentIndex).getRole(), "teacher")) {//老师讲话
                showToast("请您先说！");
            } else {//轮到学生用户讲话 直接继续播放
                showDialogPlay(mCurrentIndex);
            }
        }
    }

    @Override
    public void onErrorMessage(String errorMessage) {
        // A failed upload ends the chain, so complete can start it again.
        uploading = false;
        showToast(errorMessage);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onFinishloading() {

    }

    /**
     * Picks the clip to play from the role and the speaker: the line the user does not voice plays
     * the tutorial recording, and the user's line plays the user's own recording. Its completion
     * drives the learn-mode progression.
     */
    private void showDialogPlay(final int index) {
        dialogListAdapter.onPlaying(index);
        DialogEntity dialogEntity = dialogEntitiesUse.get(index);
        String audioPath = null;
        if (mRoleMode == ROLE_MODE_STUDENT) {//学生
            if (TextUtils.equals("teacher", dialogEntity.getRole())) {
                audioPath = dialogEntity.getTeacherRecord();
            } else {
                audioPath = dialogEntity.getStudentRecord();
            }
        } else {//教师
            if (TextUtils.equals("teacher", dialogEntity.getRole())) {
                audioPath = dialogEntity.getStudentRecord();
            } else {
                audioPath = dialogEntity.getTeacherRecord();
            }
        }
        dialog_list_view.smoothScrollToPosition(index);
        MediaManager.playSound(audioPath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dialogListAdapter.onPlaying(-1);
                if (mMode == LEARN_MODE) {
                    if (mCurrentIndex < dialogEntitiesPre.size() - 1) {//本轮还未结束 添加下一句
                        mAudioRecordButton.setVisibility(View.VISIBLE);
                        next_step_layout.setVisibility(View.GONE);
                        mCurrentIndex++;
                        dialogEntitiesUse.add(dialogEntitiesPre.get(mCurrentIndex));
                        dialogListAdapter.setDialogEntities(dialogEntitiesUse);
                        // Only a line voiced by the tutorial continues on its own. A user's line
                        // stops the chain until its recording arrives in onFinish, which calls
                        // showDialogPlay again.
                        if (mRoleMode == ROLE_MODE_STUDENT) {//学生
                            if (TextUtils.equals(dialogEntitiesPre.get(mCurrentIndex).getRole(), "teacher")) {//老师讲话 直接继续播放
                                showDialogPlay(mCurrentIndex);
                            }
                        } else {//老师
                            if (!TextUtils.equals(dialogEntitiesPre.get(mCurrentIndex).getRole(), "teacher")) {//轮到学生用户讲话 直接继续播放
                                showDialogPlay(mCurrentIndex);
                            }
                        }

                    } else {//说完最后一个 显示 再说一遍 提示
                        mAudioRecordButton.setVisibility(View.GONE);
                        next_step_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Play-all covers only the lines revealed so far, not the full dialog.
                    if (currentPositon < dialogEntitiesUse.size() - 1) {
                        currentPositon++;
                        showDialogPlay(currentPositon);
                    }
                }

            }
        });
    }

    private UploadThread uploadThread;
    /**
     * canupLoad is written on the UI thread and by presenter callbacks and read by the polling
     * thread, so it is volatile to keep the thread seeing current values. Each upload step sets it
     * false before starting, and a callback or a skip sets it true.
     */
    private volatile boolean canupLoad = false;//是否可以上传录音文件
    private volatile int uploadIndex;
    /** True from a complete tap until the chain ends in success or an error. */
    private boolean uploading;

    @Override
    public void uploadSuccessed(FileEntity fileEntity) {
        // Stores the returned file path as the server id of the record being uploaded, then moves
        // to the next index and reopens the gate so the thread continues.
        updateData(uploadIndex, fileEntity.getFilePath());
        uploadIndex++;
        canupLoad = true;
    }

    /**
     * 记录上传后的服务器文件地址 最后统一上传到服务器
     */
    private void updateData(int index, String serverId) {
        RecordData recordData = recordDataList.get(index);
        // The record is changed in place, so the list holds the same object afterwards.
        recordData.setServerId(serverId);
        recordDataList.set(index, recordData);
    }

    /**
     * Polls the gate in a loop. While uploadIndex is still inside recordDataList it uploads one
     * clip; once every index has been passed it sends the whole list.
     */
    private class UploadThread extends Thread {

        @Override
        public void run() {
            while (!isInterrupted()) {
                if (canupLoad) {
                    if (uploadIndex < recordDataList.size()) {
                        upLoadRecord(uploadIndex);
                    } else {
                        uploadDialogs();
                    }
                }
            }
        }
    }

    /**
     * 上传录音
     */
    private void upLoadRecord(final int index) {
        // Closing the gate first stops the polling thread from starting the same index again while
        // this upload is in flight.
        canupLoad = false;
        uploadRecoredPresenter = new UploadRecoredPresenter(this);
        // Lines voiced by the tutorial in the current role have no user clip, so they are stepped
        // over and the gate reopens at once. This uses the same test as the audio-URL rule in
        // preUploadRecordData.
        if (mRoleMode == ROLE_MODE_STUDENT) {
            if (TextUtils.equals(dialogEntitiesUse.get(index).getRole(), "teacher")) {//教程
                uploadIndex++;
                canupLoad = true;
                return;
            }
        } else {
            if (!TextUtils.equals(dialogEntitiesUse.get(index).getRole(), "teacher")) {//教程
                uploadIndex++;
                canupLoad = true;
                return;
            }
        }
        // In either role the user's clip for a line is kept in studentRecord, so that field is
        // uploaded whatever the speaker.
        String filePath = dialogEntitiesUse.get(index).getStudentRecord();
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // Sends the clip as a multipart part named "file" with the stored token. The outcome
        // returns through uploadSuccessed or onErrorMessage.
        uploadRecoredPresenter.uploadRecord("bearer " + loginResult.getToken(), body);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the polling loop, which checks isInterrupted on every pass.
        uploadThread.interrupt();
    }

    /**
     * Builds one RecordData per loaded line, in list order, so record positions match line
     * positions. Only the lines the tutorial voices in the current role get an audio URL here; the
     * user's lines receive a server id after their upload.
     */
    private void preUploadRecordData() {
        recordDataList.clear();
        for (DialogEntity entity : dialogEntitiesPre) {
            RecordData recordData = new RecordData();
            recordData.setChinese(entity.getChinese());
            recordData.setEnglish(entity.getEnglish());
            recordData.setItemNo(entity.getItemNo());
            recordData.setLessNo(entity.getLessNo());
            recordData.setRole(entity.getRole());
            recordData.setOpenid(loginResult.getOpenid());
            recordData.setSerial(entity.getSerial());
            // The comparison of two booleans is true when a teacher line meets student role, or a
            // non-teacher line meets teacher role; these are exactly the lines the tutorial
            // voices.
            if (TextUtils.equals(entity.getRole(), "teacher") == (mRoleMode == ROLE_MODE_STUDENT)) {//教程存录音地址 用户录音上传后放入
                recordData.setAudioUrl(entity.getTeacherRecord());
            }
            recordDataList.add(recordData);
        }
    }

    /**
     * preClass and nextClass are the WinnerDialog buttons, which showSuccessed disables at the
     * ends of the class list.
     */
    @Override
    public void preClass() {
        //上一课
        getPreClass();
    }

    @Override
    public void nextClass() {
        //下一课
        getNextClass();
    }

    /**
     * Restarts the same lesson at step one with the same role and the same forwarded extras.
     */
    @Override
    public void studyAgain() {
        //再学一遍
        Intent intent = new Intent(DialogLearnStepThreeActivity.this, DialogLearnStepOneActivity.class);
        intent.putExtra(DialogLearnStepOneActivity.EXTRA_LESSNO, lessNo);
        intent.putExtra(DialogLearnStepOneActivity.EXTRA_ITEMNO, itemNo);
        intent.putExtra(DialogLearnStepTwoActivity.EXTRA_ROLE, mRoleMode);
        intent.putExtra(DialogLearnStepOneActivity.EXTRA_LIST_ITEM, classesListJson);
        intent.putExtra(ClassListActivity.EXTRA_COURSE_COOPERATOR, mCooperator);
        startActivity(intent);
        finish();
    }

    /**
     * Like studyAgain, but it passes the opposite role and first sets RESULT_OK for the caller.
     */
    @Override
    public void exchangeRole() {
        //角色互换
        setResult(RESULT_OK);
        Intent intent = new Intent(DialogLearnStepThreeActivity.this, DialogLearnStepOneActivity.class);
        intent.putExtra(DialogLearnStepOneActivity.EXTRA_LESSNO, lessNo);
        intent.putExtra(DialogLearnStepOneActivity.EXTRA_ITEMNO, itemNo);
        intent.putExtra(DialogLearnStepTwoActivity.EXTRA_ROLE, mRoleMode == ROLE_MODE_STUDENT ? ROLE_MODE_TEACHER : ROLE_MODE_STUDENT);
        intent.putExtra(DialogLearnStepOneActivity.EXTRA_LIST_ITEM, classesListJson);
        intent.putExtra(ClassListActivity.EXTRA_COURSE_COOPERATOR, mCooperator);
        startActivity(intent);
        finish();
    }


    /**
     * 上传对话列表
     */
    private void uploadDialogs() {
        // Closing the gate keeps the polling thread, whose uploadIndex is past the end, from
        // sending the list again. Only a success or error callback ends the chain.
        canupLoad = false;
        Log.v("uploadDialogs", "uploadDialogs()");
        uploadDialogPresenter = new UploadDialogPresenter(this);
        // Sends every record, with tutorial audio URLs and the server ids gathered during the clip
        // uploads.
        uploadDialogPresenter.uploadDialogs("bearer " + loginResult.getToken(), mCooperator, recordDataList);

    }

    @Override
    public void uploadDialogSuccessed(UploadSuccessEntity uploadSuccessEntity) {
        Log.v("uploadDialogs", "uploadDialogs Successed!!!!!!!!");
        uploading = false;
        // The winner dialog needs class positions, so it is shown only when a class list was
        // passed in.
        if (classesList != null && classesList.size() != 0) {
            showSuccessed(uploadSuccessEntity);
        } else {
            showToast("已完成学习！");
        }

    }

    private void showSuccessed(UploadSuccessEntity uploadSuccessEntity) {
        WinnerDialog winnerDialog = new WinnerDialog(DialogLearnStepThreeActivity.this);
        winnerDialog.setWinnerDialogClickeListener(this);
        winnerDialog.show();
        winnerDialog.setWinerText(uploadSuccessEntity.getShowWords());
        // Disables the buttons that would move past the ends of the list. For example, with 3
        // classes and this lesson at index 2, next is disabled.
        if (getClassIndext() == 0) {
            winnerDialog.setPreEnable(false);
        }
        if (getClassIndext() == classesList.size() - 1) {
            winnerDialog.setNextEnable(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the shared player stops playback when the screen leaves the foreground.
        MediaManager.release();
    }

    private void getPreClass() {
        setResult(RESULT_OK);
        Intent intent = new Intent(DialogLearnStepThreeActivity.this, DialogActivity.class);
        // Opens the class before this one in the list, resets the role to student, and passes
        // whether that class is marked studied, with the string "true" meaning yes.
        intent.putExtra(DialogActivity.EXTRA_LESSNO, classesList.get(getClassIndext() - 1).getLessNo());
        intent.putExtra(DialogActivity.EXTRA_ITEMNO, classesList.get(getClassIndext() - 1).getItemNo());
        intent.putExtra(DialogActivity.EXTRA_LIST_ITEM, classesListJson);
        intent.putExtra(ClassListActivity.EXTRA_COURSE_COOPERATOR, mCooperator);
        intent.putExtra(DialogLearnStepTwoActivity.EXTRA_ROLE, ROLE_MODE_STUDENT);
        if (TextUtils.equals(classesList.get(getClassIndext() - 1).getStudyed(), "true")) {
            intent.putExtra(DialogActivity.EXTRA_HASE_LEARRNED, true);
        } else {
            intent.putExtra(DialogActivity.EXTRA_HASE_LEARRNED, false);
        }
        startActivity(intent);
        finish();
    }

    private void getNextClass() {
        setResult(RESULT_OK);
        Intent intent = new Intent(DialogLearnStepThreeActivity.this, DialogActivity.class);
        // Same as getPreClass but for the class at the following index.
        intent.putExtra(DialogActivity.EXTRA_LESSNO, classesList.get(getClassIndext() + 1).getLessNo());
        intent.putExtra(DialogActivity.EXTRA_ITEMNO, classesList.get(getClassIndext() + 1).getItemNo());
        intent.putExtra(DialogActivity.EXTRA_LIST_ITEM, classesListJson);
        intent.putExtra(ClassListActivity.EXTRA_COURSE_COOPERATOR, mCooperator);
        intent.putExtra(DialogLearnStepTwoActivity.EXTRA_ROLE, ROLE_MODE_STUDENT);
        if (TextUtils.equals(classesList.get(getClassIndext() + 1).getStudyed(), "true")) {
            intent.putExtra(DialogActivity.EXTRA_HASE_LEARRNED, true);
        } else {
            intent.putExtra(DialogActivity.EXTRA_HASE_LEARRNED, false);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Finds this lesson in classesList by matching both lessNo and itemNo. A later match overrides
     * an earlier one, and -1 means no match.
     */
    private int getClassIndext() {
        int classIndex = -1;
        for (int i = 0; i < classesList.size(); i++) {
            if (TextUtils.equals(classesList.get(i).getLessNo(), lessNo) && TextUtils.equals(classesList.get(i).getItemNo(), itemNo)) {
                classIndex = i;
            }
        }
        return classIndex;
    }

    /**
     * Raw screen coordinates of the latest touch, used to place the long-press popup.
     */
    private int rawX, rawY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指触屏位置的X坐标
        int x = (int) ev.getRawX();
        // 手指触屏位置的Y坐标
        int y = (int) ev.getRawY();
        // Captured for every event before normal dispatch, so the long-press handler sees where
        // the press happened.
        this.rawX = x;
        this.rawY = y;
        return super.dispatchTouchEvent(ev);

    }

    /**
     * One-off playback that highlights a row and clears it on completion. It does not touch mMode
     * or mCurrentIndex, so the dialog never advances from here.
     */
    private void playSound(int index, String path) {
        dialogListAdapter.onPlaying(index);
        //播放这个声音
        MediaManager.playSound(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dialogListAdapter.onPlaying(-1);
            }
        });
    }
}
