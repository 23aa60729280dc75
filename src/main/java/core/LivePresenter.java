package core;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.ralredor.tvcore.player.LiveHost;

import app.core.LiveStartInfo;
import app.core.VideoPlayer;
import app.core.VolumeController;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Drives the shared live player for live channels (the counterpart of {@link PlayControl} for
 * albums): LiveHost's player calls land here and the player's events go to the live plugin, which
 * answers through LiveHost to the channel controller.
 */
public class LivePresenter extends VolumeController {

    public Activity activity;
    public int screenId;
    /** Saved display mode of the current channel (ChannelDisplayCache). */
    public int sourceIndex;

    public LivePresenter(Context context) {
        super(context);
    }

    public void setPlayerCore(VideoPlayer player) {
        this.videoPlayer = player;
    }

    /** The player type (decoder) handed to the player core and to album playback. */
    public int getPlayerType() {
        return getCurrentPlayerType();
    }

    /** The display mode last applied, handed to the player core as its view type. */
    public int getViewType() {
        return getCurrentAspectRatio();
    }

    public void setDisplayMode(int mode) {
        applyAspectRatio(mode);
    }

    /** The display mode picked in the settings. */
    public void selectPosition(int mode) {
        applyAspectRatio(mode);
    }

    public void setIndex(int index) {
        this.sourceIndex = index;
    }

    // The controller's volume and brightness calls keep other names here (the live screen shows
    // getStatus() in its brightness label).
    public boolean checkCanSwitch(int step) {
        return changeVolumeBy(step);
    }

    public boolean checkHasCategory(int percent) {
        return setVolumePercent(percent);
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void bindActivityWithId(Activity activity, int screenId) {
        this.activity = activity;
        this.screenId = screenId;
    }

    public boolean onKeyDown(int keyCode) {
        if (activity != null && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            adjustVolumeKey(activity, keyCode);
            return true;
        }
        return false;
    }

    public boolean onKeyUp(int keyCode) {
        return activity != null && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN);
    }

    public int getPlaybackState() {
        return getVolumePercent();
    }

    public int getStatus() {
        return getBrightnessPercent();
    }

    public boolean isBound() {
        return isVideoPlaying();
    }

    public View getPlayerView() {
        return getView();
    }

    public void start() {
        notifyShow();
    }

    public void resume() {
        notifyShow();
    }

    public void pause() {
        notifyPlayStart();
    }

    public void stop() {
        if (videoPlayer != null) {
            try {
                videoPlayer.stopPlayback();
            } catch (Throwable e) {
            }
        }
    }

    /** The stream plays (LiveHost.onPlay): the channel's display mode (setIndex) applies to it. */
    public void reset() {
        setDisplayMode(sourceIndex);
    }

    public void setVideoPath(String url, java.util.Map<String, String> headers) {
        openVideoPath(url, headers);
    }

    public void setVideoPath(String url, java.util.Map<String, String> headers, int type) {
        openVideoPath(url, headers, type);
    }

    public void setMediaCodec(int type) {
        setMediaCodecType(type);
    }

    public void useHardPlayer() {
        useHardPlayerType();
    }

    public void useSoftPlayer() {
        useSoftPlayerType();
    }

    public int getCurrentPosition() {
        return getPlayerPosition();
    }

    public void toggleAspectRatio(int ratio) {
        applyAspectRatio(ratio);
    }

    public void onActivityResume(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(Activity activity, int requestCode) {
        this.activity = activity;
    }

    // The player's events go to the live plugin, which answers through LiveHost (playing, buffering, the next
    // stream or an invalid one).
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        LiveStartInfo.onPrepared();
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        LiveStartInfo.onPlaybackInfo(what, extra);
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        LiveStartInfo.onPlaybackError(what, extra);
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        LiveStartInfo.onPlaybackCompleted();
    }
}
