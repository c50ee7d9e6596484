/*
 * Reads a media duration by preparing a throwaway MediaPlayer.
 */
package com.calrato.autoline.utils;

import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerUtils {

    /**
     * prepare() is synchronous, so this blocks until the source is read; the result is in
     * milliseconds, and an IOException gives 0.
     */
    public static long getDuration(String mUri){
        long duration;
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(mUri);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
            mediaPlayer.release();
            LogUtil.LogI("Duration", "time:"+duration);

        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        return duration;
    }
}
