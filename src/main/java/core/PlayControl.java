package core;

import android.content.Context;

import com.ralredor.tvcore.player.MiniHost;

import app.core.VideoPlayer;
import app.core.VolumeController;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Drives the shared live player for album items played through MiniHost: the player's events go
 * back to the MiniHost callback (the controller that plays the album).
 */
public class PlayControl extends VolumeController {

    public PlayControl(Context context) {
        super(context);
    }

    public void setPlayerCore(VideoPlayer player) {
        this.videoPlayer = player;
    }

    /** The player type passed with the next video path. */
    public void setPlayType(int type) {
        this.playerType = type;
    }

    public int getCurrentPosition() {
        return getPlayerPosition();
    }

    public void reset() {
        resetPlayer();
    }

    /** Another control takes over MiniHost: this one lets go of the player. */
    public void release() {
        this.videoPlayer = null;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        MiniHost.onPlay();
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            MiniHost.onBufferStart();
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END || what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            MiniHost.onBufferEnd();
        }
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        MiniHost.onPlayError(what, String.valueOf(extra));
        return false;
    }

    /** The item played to its end: the album goes on with the next one. */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        MiniHost.onPlayNext(true, 0);
    }
}
