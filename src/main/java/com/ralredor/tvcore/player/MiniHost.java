/*
 * Static bridge for a mini player. Commands go to a PlayControl, and events go to a
 * BaseEventListener. Both static fields must be set through their setters before use, or calls
 * throw NullPointerException. setVideoPath records mUrl so that start and onPlayError can report
 * play outcomes with the URL to EventTracker. Replacing the PlayControl releases the previous one.
 */
package com.ralredor.tvcore.player;

import androidx.annotation.Keep;

import java.util.Map;

import app.core.EventTracker;
import core.PlayControl;
import core.BaseEventListener;

@Keep
public class MiniHost {

    public static PlayControl sPlayControl;
    public static BaseEventListener sMiniHostCallback;
    public static String mUrl;

    public static void start() {
        // The success outcome is tracked with the last URL, code -1 and an empty message before
        // the control is told to show.
        EventTracker.trackAlbumPlay("成功", mUrl, "", -1);
        sPlayControl.notifyShow();
    }

    public static void pause() {
        sPlayControl.notifyPlayStart();
    }

    public static void seekTo(int position) {
        sPlayControl.seekTo(position);
    }

    public static void setMediaCodec(int type) {
        sPlayControl.setMediaCodecType(type);
    }

    public static void setVideoPath(String url, Map<String, String> headers) {
        mUrl = url;
        sPlayControl.openVideoPath(url, headers);
    }

    public static void setVideoPath(String url, Map<String, String> headers, int type) {
        mUrl = url;
        sPlayControl.openVideoPath(url, headers, type);
    }

    public static void toggleAspectRatio(int ratio) {
        sPlayControl.applyAspectRatio(ratio);
    }

    public static int getCurrentPosition() {
        return sPlayControl.getCurrentPosition();
    }

    public static void useHardPlayer() {
        sPlayControl.useHardPlayerType();
    }

    public static void useSoftPlayer() {
        sPlayControl.useSoftPlayerType();
    }

    public static void stopPlayback() {
        sMiniHostCallback.stopPlayback();
    }


    public static void setPlayControl(PlayControl playControl) {
        // Passing the current instance returns early, so a control still in use is never released.
        // Any other previous control is released before it is replaced.
        if (sPlayControl == playControl) return;
        if (sPlayControl != null) {
            sPlayControl.release();
        }
        sPlayControl = playControl;
    }

    public static PlayControl getPlayControl() {
        return sPlayControl;
    }

    public static void onPlayError(int code, String msg) {
        // The failure is tracked with the error message and code before the listener is notified.
        EventTracker.trackAlbumPlay("失败", mUrl, msg, code);
        sMiniHostCallback.onPlayError(code, msg);
    }

    public static void setMiniHostCallback(BaseEventListener miniHostCallback) {
        sMiniHostCallback = miniHostCallback;
    }

    public static void onBufferStart() {
        sMiniHostCallback.onBufferStart();
    }

    public static void onBufferEnd() {
        sMiniHostCallback.onBufferEnd();
    }


    public static void onPlayNext(boolean enabled, int delay) {
        sMiniHostCallback.onPlayNext(enabled, delay);
    }

    public static void onPlay() {
        sMiniHostCallback.onPlay();
    }
}
