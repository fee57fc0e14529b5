package com.torlatia.xgyy.utils;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

/**
 * One shared player for the app's voice clips (local files or URLs).
 */
public class MediaManager {

    private static final String TAG = "MediaManager";

    private static MediaPlayer mMediaPlayer;

    /**
     * Stops what is playing and plays the given file or URL; the listener is called when it ends.
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "playSound failed: " + path, e);
        }
    }

    public static boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Length of the clip in whole seconds (rounded), 0 when it cannot be read.
     */
    public static int getDurition(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            return Math.round(player.getDuration() / 1000f);
        } catch (Exception e) {
            Log.e(TAG, "getDurition failed: " + path, e);
            return 0;
        } finally {
            player.release();
        }
    }
}
