/*
 * Static bridge between a live player controller (LivePresenter) and a data callback
 * (LiveHostCallback). Control calls such as start, seek and codec choice go to sPlayController,
 * and player events go to sLiveHostCallback. Both fields start as null and are only set through
 * setPlayControl and setLiveHostCallback, so those must run before any forwarding method, or the
 * call throws NullPointerException. currentUrl keeps the last path passed to setVideoPath for
 * error logging, and getProgramInfo gathers a channel's program listings across a range of days.
 */
package com.ralredor.tvcore.player;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralredor.tvcore.epg.Program;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import app.ui.AppLogger;
import core.ChannelController;
import app.core.JsonUtil;
import core.LiveHostCallback;
import core.LivePresenter;
import app.core.ProgramManager;

@Keep
public class LiveHost {

    /**
     * 数据回调
     */
    public static LiveHostCallback sLiveHostCallback;

    public static void initSce(Context context) {
    }

    /**
     * 播放器控制方法
     */
    public static LivePresenter sPlayController;

    public static void start() {
        sPlayController.start();
    }

    public static void pause() {
        sPlayController.pause();
    }

    public static void setVideoPath(String url, Map<String, String> headers) {
        // The URL is stored before forwarding so that playError can report which stream was
        // playing.
        currentUrl = url;
        sPlayController.setVideoPath(url, headers);
    }

    public static void setVideoPath(String url, Map<String, String> headers, int type) {
        currentUrl = url;
        sPlayController.setVideoPath(url, headers, type);
    }

    public static void setMediaCodec(int type) {
        sPlayController.setMediaCodec(type);
    }

    public static String currentUrl;

    /**
     * This only writes a log line and does not notify the callback. When currentUrl is null or
     * empty, the text "play url is null" is logged in its place.
     */
    public static void playError(String msg, int type, String url) {
        AppLogger.logIfEnabled("PlayController", "playerror:" + msg + ",index:" + type + ",msg:" + url + ",url:"
                + (TextUtils.isEmpty(currentUrl) ? "play url is null" : currentUrl));
    }

    public static void seekTo(int position) {
        sPlayController.seekTo(position);
    }

    public static void useHardPlayer() {
        sPlayController.useHardPlayer();
    }

    public static void useSoftPlayer() {
        sPlayController.useSoftPlayer();
    }

    public static void stopPlayback() {
        sLiveHostCallback.stopLivePlayback();
    }

    public static void nextChannel() {
        sLiveHostCallback.onNextChannel();
    }

    public static void onPlayTimeShiftFail() {
        sLiveHostCallback.onPlayTimeShiftFail();
    }

    public static void onStreamInvalid() {
        // The channel id is logged only when a current channel exists, but the callback runs
        // either way.
        if (ChannelController.getCurrentChannel() != null)
            AppLogger.logIfEnabled("PlayController", "onStreamInvalid:" + ChannelController.getCurrentChannel().getId());
        sLiveHostCallback.onStreamInvalid();
    }

    public static void onStreamLimited() {
        if (ChannelController.getCurrentChannel() != null)
            AppLogger.logIfEnabled("PlayController", "onStreamLimited:" + ChannelController.getCurrentChannel().getId());
        sLiveHostCallback.onStreamLimited();
    }

    public static void onObtainStreamsFail() {
        sLiveHostCallback.onObtainStreamsFail();
    }

    public static void onNegativeChangeStream(int its) {
        sLiveHostCallback.onNegativeChangeStream(its);
    }

    public static void onPlayDefaultStreams(Map<String, String> state) {
        sLiveHostCallback.onPlayDefaultStreams(state);
    }

    /**
     * 获取播放器当前进度
     */
    public static int getCurrentPosition() {
        return sPlayController.getCurrentPosition();
    }

    /**
     * Loads listings one day at a time from startTime and concatenates them, then returns them as
     * JSON, or "" when none are found. For example, if the start falls on day 100 and the end on
     * day 102, i runs from 0 to 2 and loads startTime, plus one day and plus two days.
     */
    public static String getProgramInfo(String channelId, long startTime, long endTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startTime);
        // DAY_OF_YEAR ignores the year. A range that crosses into a new year, such as day 365 to
        // day 1, gives endDay < startDay, so data stays null.
        int startDay = c.get(Calendar.DAY_OF_YEAR);
        c.setTimeInMillis(endTime);
        int endDay = c.get(Calendar.DAY_OF_YEAR);
        List data = null;
        if (endDay >= startDay) {
            data = new ArrayList<>();
            for (int i = 0; i <= endDay - startDay; i++) {
                // The trailing L makes the final multiplication long, so offsets of about 25 days
                // or more do not overflow int.
                Program loadProgram = ProgramManager.getInstance().loadProgram(channelId, ProgramManager.formatDate(startTime + i * 24 * 3600 * 1000L));
                if (loadProgram != null && loadProgram.getContent() != null && !loadProgram.getContent().isEmpty()) {
                    data.addAll(loadProgram.getContent());
                }
            }
        }
        if (data != null && !data.isEmpty()) {
            return JsonUtil.toJson((Object) data);
        } else {
            return "";
        }
    }

    public static void setPlayControl(LivePresenter controlDialog) {
        // Unlike MiniHost, this replaces the controller without releasing the previous one.
        sPlayController = controlDialog;
    }

    public static void setLiveHostCallback(LiveHostCallback liveHostCallback) {
        sLiveHostCallback = liveHostCallback;
    }

    /**
     * 回调数据
     */
    public static void onPlay() {
        sLiveHostCallback.onLivePlay();
    }

    public static void onBufferStart() {
        sLiveHostCallback.onLiveBufferStart();
    }

    public static void onBufferEnd() {
        sLiveHostCallback.onLiveBufferEnd();
    }

    public static void onNextProgram(Map<String, String> state, long times) {
        sLiveHostCallback.onNextProgram(state, times);
    }

    public static void toggleAspectRatio(int ratio) {
        sPlayController.toggleAspectRatio(ratio);
    }


}
