/*
 * Runs a single media player inside an Android service and lets clients drive it through a binder
 * whose calls forward to the service's own start, pause, stop, reopen, release, volume and surface
 * methods. openVideo needs both a uri and a surface; it drops any old player, builds a new one
 * through createPlayer, attaches the internal listeners and starts asynchronous preparation. The
 * shared integer state moves through these codes: 0 after a reset or stop, 1 while preparing, 2
 * once prepared, 3 after start, 4 after pause, 5 on completion and -1 on error. isInPlaybackState
 * reads that code, and every control method checks it before touching the player.
 */
package com.ralredor.player.ijkwidget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.widget.MediaController;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import app.core.IMediaListener;
import app.core.IMediaBinder;
import app.core.MemoryUtils;

/**
 * Service that owns a media player and exposes it to clients through a binder.
 * Subclasses choose the player type and react to surface changes.
 */
public abstract class MediaService extends Service implements MediaController.MediaPlayerControl {
    /**
     * Log tag used by every log call in this class, including the player choice and the info and
     * error traces.
     */
    private final static String TAG = "SurfacePlay";

    /**
     * Set in init and used for the audio service lookups and as the context given to
     * setDataSource.
     */
    public Context appContext;

    /**
     * 0 makes createPlayer build an AndroidMediaPlayer, and any other value builds an
     * IjkMediaPlayer; the value 1 also switches on the mediacodec options there.
     */
    public int playerType;

    // current playback state
    public int state = 0;
    /**
     * Client-side listeners, each optional; the internal wrappers below update state first and
     * then call these.
     */
    public IMediaPlayer.OnPreparedListener preparedListener;
    public IMediaPlayer.OnCompletionListener completionListener;
    public IMediaPlayer.OnErrorListener errorListener;
    public IMediaPlayer.OnInfoListener infoListener;
    /**
     * Last percentage reported by the buffering callback; openVideo sets it back to 0 for each new
     * source.
     */
    public int bufferPercentage;
    /**
     * Seek target stored while the player cannot seek yet and applied in the prepared callback; 0
     * means no pending seek, so a request to seek to 0 is never deferred.
     */
    public int pendingSeekPosition;

    // All the stuff we need for playing and showing a video
    public IMediaPlayer mediaPlayer = null;
    public Map<String, String> headers;
    /**
     * Kept even with no player so that openVideo can apply it to the next one; the same value goes
     * to both channels.
     */
    public float volume = 1f;
    public Uri uri;
    /**
     * Given through the binder; openVideo returns early while this is null.
     */
    public Surface surface;

    /**
     * Sets state 2 before anything else so that isInPlaybackState is already true when the pending
     * seek and start run; otherwise both calls would be ignored or deferred again.
     */
    public IMediaPlayer.OnPreparedListener internalPreparedListener = new IMediaPlayer.OnPreparedListener() {
        public void onPrepared(IMediaPlayer mp) {
            state = 2;
            if (preparedListener != null)
                preparedListener.onPrepared(mediaPlayer);
            if (pendingSeekPosition != 0) {
                seekTo(pendingSeekPosition);
            }
            start();
        }
    };

    /**
     * Code 5 still counts as a playback state, so start, pause and seekTo keep working after the
     * end of the media.
     */
    public final IMediaPlayer.OnCompletionListener internalCompletionListener = new IMediaPlayer.OnCompletionListener() {
        public void onCompletion(IMediaPlayer mp) {
            state = 5;
            if (completionListener != null)
                completionListener.onCompletion(mediaPlayer);
        }
    };

    /**
     * Passes every info event to the client listener first, ignores its answer, then only logs the
     * known codes; the event is always reported as handled.
     */
    public final IMediaPlayer.OnInfoListener internalInfoListener = new IMediaPlayer.OnInfoListener() {
        public boolean onInfo(IMediaPlayer mp,
                              int what, int extra) {
            if (infoListener != null) {
                infoListener.onInfo(mp, what, extra);
            }
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    Log.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    Log.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Log.d(TAG, "MEDIA_INFO_BUFFERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    Log.d(TAG, "MEDIA_INFO_BUFFERING_END:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    Log.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    Log.d(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    Log.d(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    Log.d(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    Log.d(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    Log.d(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    Log.d(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    Log.d(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Setting -1 takes the service out of playback states, so start, pause and seekTo do nothing
     * until a new openVideo; true is returned whatever the client listener answers.
     */
    public final IMediaPlayer.OnErrorListener internalErrorListener = new IMediaPlayer.OnErrorListener() {
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            Log.d(TAG, "Error: " + framework_err + "," + impl_err);
            state = -1;
            if (errorListener != null) {
                if (errorListener.onError(mediaPlayer, framework_err, impl_err)) {
                    return true;
                }
            }
            return true;
        }
    };

    /**
     * Only records the value; getBufferPercentage reads it back.
     */
    public final IMediaPlayer.OnBufferingUpdateListener internalBufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };

    /**
     * Client listeners registered through the binder; RemoteCallbackList also drops a listener
     * whose process has died.
     */
    public final RemoteCallbackList<IMediaListener> callbacks = new RemoteCallbackList<IMediaListener>();
    /**
     * Binder through which clients control the player.
     */
    public final Binder binder = new IMediaBinder.Stub() {
        @Override
        public void addListener(IMediaListener listener) {
            callbacks.register(listener);
        }

        @Override
        public void removeListener(IMediaListener listener) {
            callbacks.unregister(listener);
        }

        @Override
        public int getState() {
            return state;
        }

        // The surface is stored before onSurfaceChanged runs, so the subclass sees the new value,
        // which may be null.
        @Override
        public void setSurface(android.view.Surface surface) {
            MediaService.this.surface = surface;
            onSurfaceChanged();
        }

        @Override
        public void start() {
            MediaService.this.start();
        }

        @Override
        public void pause() {
            MediaService.this.pause();
        }

        // Stop maps to stopPlayback, which stops the player before releasing it.
        @Override
        public void stop() {
            MediaService.this.stopPlayback();
        }

        @Override
        public void reopen() {
            MediaService.this.reopen();
        }

        // Release maps to resetPlayer, which resets and frees the player without stopping it
        // first.
        @Override
        public void release() {
            MediaService.this.resetPlayer();
        }

        @Override
        public void setVolume(float volume) {
            MediaService.this.setVolume(volume);
        }
    };

    /**
     * Keeps the application context of the given one and sets state back to 0; onCreate calls this
     * before any player work uses appContext.
     */
    public void init(final Context context, int playerType) {
        appContext = context.getApplicationContext();
        this.playerType = playerType;

        state = 0;
    }

    /**
     * With no player, only the stored value changes, and openVideo applies it later.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null)
            mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public boolean canPause() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.MediaController.MediaPlayerControl#canSeekBackward()
     */
    @Override
    public boolean canSeekBackward() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.MediaController.MediaPlayerControl#canSeekForward()
     */
    @Override
    public boolean canSeekForward() {
        return true;
    }

    /**
     * Always reports session 0.
     */
    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.MediaController.MediaPlayerControl#getBufferPercentage()
     */
    @Override
    public int getBufferPercentage() {
        // Gives 0 while no player exists, even if an older percentage is still stored.
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.MediaController.MediaPlayerControl#getCurrentPosition()
     */
    @Override
    public int getCurrentPosition() {
        // The player's long position in milliseconds is narrowed to int; outside playback states
        // this gives 0.
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.MediaController.MediaPlayerControl#getDuration()
     */
    @Override
    public int getDuration() {
        // -1 signals that no duration is known outside playback states.
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getDuration();
        }
        return -1;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.MediaController.MediaPlayerControl#isPlaying()
     */
    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onCreate() {
        // getPlayerType is the subclass's choice and is read here once, so a later change to its
        // answer does not affect playerType.
        init(this, getPlayerType());
        super.onCreate();
    }

    /**
     * method to get type of player
     */
    public abstract int getPlayerType();

    @Override
    public void pause() {
        // Pauses only a player that is really playing, so a prepared or completed player keeps its
        // state code.
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                state = 4;
            }
        }
    }

    @Override
    public void seekTo(int msec) {
        // Example: seekTo(5000) during preparation (state 1) stores 5000; the prepared callback
        // then sets state 2 and calls seekTo(5000) again, which now seeks and clears the stored
        // value to 0.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            pendingSeekPosition = 0;
        } else {
            pendingSeekPosition = msec;
        }
    }

    @Override
    public void start() {
        // Ignored without a player and in states 0, 1 and -1; a call made during preparation is
        // not remembered, but the prepared callback starts playback anyway.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            state = 3;
        }
    }

    /**
     * Audio focus is given up only if a player existed; a second call does nothing.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            state = 0;
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * Synchronized so that two opens cannot build players at the same time. On an IOException or
     * IllegalArgumentException the state becomes -1, the error path runs, and the half-set-up
     * player stays in mediaPlayer until the next reset.
     */
    public final synchronized void openVideo() {
        if (uri == null || surface == null) {
            return;
        }
        // Reset the media player
        resetPlayer();
        // Request Audio Focus
        AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        try {
            // Create the player
            mediaPlayer = createPlayer();
            if (mediaPlayer == null) return;

            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnInfoListener(internalInfoListener);
            mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
            // Cleared so that a percentage from the previous source is not reported for the new
            // one.
            bufferPercentage = 0;
            mediaPlayer.setDataSource(appContext, uri, headers);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Preparation is asynchronous; the state moves on from 1 only when the prepared or
            // error callback fires.
            mediaPlayer.prepareAsync();
            state = 1;
        } catch (IOException ex) {
            Log.w(TAG, "Unable to open content: " + uri, ex);
            state = -1;
            // Goes through the internal wrapper so that the client error listener hears of open
            // failures too.
            internalErrorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException ex) {
            Log.w(TAG, "Unable to open content: " + uri, ex);
            state = -1;
            internalErrorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Unlike stopPlayback, this calls reset instead of stop before release; with no player it does
     * nothing.
     */
    public void resetPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            state = 0;
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    public void reopen() {
        openVideo();
    }

    /**
     * Both checks must pass: total memory of at least 100 × 1024 × 1024 and free memory of at
     * least 50 × 1024 × 1024, in the units MemoryUtils reports.
     */
    public final boolean hasEnoughMemory() {

        long totalMemory = MemoryUtils.getTotalMemory();
        long freeMemory = MemoryUtils.getFreeMemory();
        final int ONE_MEGABYTE = 1024 * 1024;
        return totalMemory >= 100 * ONE_MEGABYTE
                && freeMemory >= 50 * ONE_MEGABYTE;
    }

    /**
     * True for states 2, 3, 4 and 5, or any other code apart from -1, 0 and 1, as long as a player
     * exists.
     */
    public final boolean isInPlaybackState() {
        return (mediaPlayer != null
                && state != -1
                && state != 0
                && state != 1);
    }

    /**
     * Returns null for a missing or empty uri, and openVideo then stops without a player.
     */
    public final IMediaPlayer createPlayer() {
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return null;
        }

        Log.i(TAG, "***** Current Player: " + playerType + " *****");
        if (playerType == 0)
            return new AndroidMediaPlayer();
        else {


            IjkMediaPlayer player = new IjkMediaPlayer();

            // only log errors from the native player
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);

            // hardware decoding or software decoding
            boolean acc = playerType == 1;
            // Memory is checked only on the Ijk path; it relaxes the frame-dropping and skipping
            // options below when hardware decoding is off.
            boolean enoughMemory = hasEnoughMemory();

            // Through PLAYER options
            // mediacodec h264
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-avc", acc ? 1 : 0);
            // mediacodec h265
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1);
            // mediacodec rotate
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", acc ? 1 : 0);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", acc ? 1 : 0);
            // sound output driver
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
            // frame dropping
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", acc || enoughMemory ? 1 : 5);
            // set frame format
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            // start on prepared
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
            // infbuf
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1);
            // Accurate Seek
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);

            // Through CODEC options
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_frame", acc || enoughMemory ? 0 : 8);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", acc || enoughMemory ? 0 : 48);

            // Through FORMAT options
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "addrinfo_timeout", 2000000L);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fpsprobesize", 0);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);


            // The prefix check is case-sensitive and matches any scheme starting with rtsp; only
            // those streams get TCP transport and no packet buffering.
            String scheme = uri.getScheme();
            if (scheme != null && scheme.startsWith("rtsp")) {
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
                player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_flags", "prefer_tcp");
            }
            return player;

        }
    }

    /**
     * Called from the binder's setSurface after the new surface is stored.
     */
    public abstract void onSurfaceChanged();
}
