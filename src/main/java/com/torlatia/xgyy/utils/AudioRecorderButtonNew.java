/*
 * Turns one press gesture into one MediaRecorder session, with a button label and a DialogManager
 * overlay for each state. ACTION_DOWN runs startRecording; ACTION_MOVE switches between recording
 * and want-to-cancel by finger position; ACTION_UP stops and then delivers, drops, or drops the
 * take with a too-short hint; ACTION_CANCEL drops it. isRecording, mMediaRecorder and
 * mCurrentFilePath are shared by these steps. stopRecording needs the recorder, so it runs only
 * while isRecording, which is set only after a successful start.
 */
package com.torlatia.xgyy.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Press and hold to record, release to finish. Sliding the finger up off the button and releasing
 * there drops the take; a take shorter than MIN_SECONDS is dropped too. A finished take is an AAC
 * file in the app's cache folder, handed to AudioFinishRecorderListener.onFinish.
 */
public class AudioRecorderButtonNew extends Button {

    private static final String TAG = "AudioRecorderButton";

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    /**
     * Compared with the measured duration: released after 450 ms gives 0.45, below 0.6, so the
     * file is deleted and the hint shown.
     */
    private static final float MIN_SECONDS = 0.6f;
    /**
     * Scaled by screen density in wantToCancel: at density 3.0 the margin is 150 px above and
     * below the button.
     */
    private static final int CANCEL_DISTANCE_DP = 50;

    private int mCurrentState = STATE_NORMAL;
    /**
     * True only between a successful start and the next stop; it gates MOVE, UP and CANCEL, so
     * after a failed start those events only reset the label.
     */
    private boolean isRecording = false;
    /**
     * Uses elapsedRealtime, so changing the wall clock during a take does not change its measured
     * length.
     */
    private long mStartTime;
    private MediaRecorder mMediaRecorder;
    private String mCurrentFilePath;
    private DialogManager mDialogManager;
    private AudioFinishRecorderListener mListener;

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    public AudioRecorderButtonNew(Context context) {
        this(context, null);
    }

    public AudioRecorderButtonNew(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public AudioRecorderButtonNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDialogManager = new DialogManager(context);
        // STATE_NORMAL is never skipped by changeState, so this sets the initial label even though
        // mCurrentState already holds that value.
        changeState(STATE_NORMAL);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.mListener = listener;
    }

    /**
     * Gives other code the same dialog manager this button drives.
     */
    public DialogManager getmDialogManager() {
        return mDialogManager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super still runs for pressed-state drawing, but its result is ignored: returning true
        // for every event keeps MOVE and UP coming to this view for the whole gesture.
        super.onTouchEvent(event);
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When the recorder fails to start, the state stays normal and no dialog is shown.
                if (startRecording()) {
                    changeState(STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    // Re-checked on every move; changeState ignores a repeat of the same
                    // non-normal state, so the dialog is not re-shown per event.
                    changeState(wantToCancel(x, y) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isRecording) {
                    // Measured before stop, so the time stop takes is not counted in the take's
                    // length.
                    float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
                    boolean saved = stopRecording();
                    // Checked before the length, so a cancelled or unfinished take never shows the
                    // too-short hint.
                    if (mCurrentState == STATE_WANT_TO_CANCEL || !saved) {
                        deleteCurrentFile();
                        mDialogManager.dismissDialog();
                    } else if (seconds < MIN_SECONDS) {
                        deleteCurrentFile();
                        mDialogManager.tooShort();
                        // The hint stays up for 1000 ms before the dialog closes.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDialogManager.dismissDialog();
                            }
                        }, 1000);
                    } else {
                        mDialogManager.dismissDialog();
                        if (mListener != null) {
                            // The delivered file is not deleted by this class.
                            mListener.onFinish(seconds, mCurrentFilePath);
                        }
                    }
                }
                // Runs on every UP, recording or not, so the label always returns to its idle
                // text.
                changeState(STATE_NORMAL);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isRecording) {
                    stopRecording();
                    deleteCurrentFile();
                    mDialogManager.dismissDialog();
                }
                changeState(STATE_NORMAL);
                break;
        }
        return true;
    }

    private boolean wantToCancel(int x, int y) {
        int distance = (int) (CANCEL_DISTANCE_DP * getResources().getDisplayMetrics().density);
        // Sideways the button's own width is the bound; vertically the margin applies. With height
        // 120 px and density 2 the margin is 100 px, so y = -150 wants to cancel and y = -80 does
        // not.
        return x < 0 || x > getWidth() || y < -distance || y > getHeight() + distance;
    }

    private void changeState(int state) {
        // Normal is always re-applied to reset the label; other states return early so the dialog
        // is not shown again.
        if (mCurrentState == state && state != STATE_NORMAL) {
            return;
        }
        mCurrentState = state;
        switch (state) {
            // The normal state does not touch the dialog; the ACTION_UP and ACTION_CANCEL paths
            // dismiss it themselves, on a delay after a too-short take.
            case STATE_NORMAL:
                setText("按住 说话");
                break;
            case STATE_RECORDING:
                setText("松开 结束");
                mDialogManager.showRecordingDialog("手指上滑，取消录音");
                break;
            case STATE_WANT_TO_CANCEL:
                setText("松开 取消");
                mDialogManager.wantToCancel();
                break;
        }
    }

    private boolean startRecording() {
        // Takes are kept in a record folder inside the app's cache folder.
        File dir = new File(getContext().getCacheDir(), "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A random name per take means a new take never overwrites one still held by a listener.
        File file = new File(dir, UUID.randomUUID().toString() + ".m4a");
        mCurrentFilePath = file.getAbsolutePath();
        mMediaRecorder = new MediaRecorder();
        try {
            file.createNewFile();
            // MediaRecorder requires this order: source, format, encoder, output file, prepare,
            // start. Calling them out of order throws IllegalStateException, which the catch below
            // handles.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start recording failed", e);
            // Releases the recorder and removes the empty file, so a failed start leaves nothing
            // behind.
            mMediaRecorder.release();
            mMediaRecorder = null;
            deleteCurrentFile();
            return false;
        }
        // Taken after start succeeds, so setup time is not counted in the take's length.
        mStartTime = SystemClock.elapsedRealtime();
        isRecording = true;
        return true;
    }

    /**
     * Ends the take. Returns false when the recorder could not finish the file (e.g. released at
     * once after start, before any audio arrived).
     */
    private boolean stopRecording() {
        // Cleared first, so even if stop throws, later events will not reach stopRecording again
        // with a null recorder.
        isRecording = false;
        boolean saved = true;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop recording failed", e);
            saved = false;
        }
        // Released whether or not stop succeeded, so the recorder is freed on both paths.
        mMediaRecorder.release();
        mMediaRecorder = null;
        return saved;
    }

    private void deleteCurrentFile() {
        // Null before the first take, when there is no file to delete.
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
        }
    }
}
