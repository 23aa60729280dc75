package com.ralredor.player.ijkwidget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.Map;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The video view of the players: a surface inside a frame, playing one URL at a time with the
 * platform player (player type 1) or the ijk player (other types, hardware decoding on request).
 * Aspect modes follow ijkplayer's render view: 3 fills the view, 4 and 5 fit 16:9 and 4:3 into
 * it; the modes that need the video's own size (0, 1, 2) fill the view as well, since the player
 * does not report that size.
 */
public class IjkVideoView extends FrameLayout implements SurfaceHolder.Callback {
    public static final String TAG = "IjkVideoView";
    public static final int PLAYER_ANDROID = 1;
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;

    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public IMediaPlayer mediaPlayer;
    public int playerType;
    public int renderMode = AR_MATCH_PARENT;
    public boolean hardware;
    public String path;
    public Map<String, String> headers;
    public float volume = 1.0f;

    public IMediaPlayer.OnPreparedListener preparedListener;
    public IMediaPlayer.OnInfoListener infoListener;
    public IMediaPlayer.OnCompletionListener completionListener;
    public IMediaPlayer.OnErrorListener errorListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setFocusable(true);
    }

    public void initVideoView(Context context, int playerType, int renderMode, boolean hardware) {
        this.playerType = playerType;
        this.renderMode = renderMode;
        this.hardware = hardware;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setVideoPath(String path, Map<String, String> headers) {
        this.path = path;
        this.headers = headers;
        openVideo();
    }

    public void setVideoPath(String path, Map<String, String> headers, int playerType) {
        this.playerType = playerType;
        setVideoPath(path, headers);
    }

    /** Opens the current path in a new player; the old one is released first. */
    public void openVideo() {
        if (path == null) {
            return;
        }
        release();
        IMediaPlayer player = createPlayer();
        player.setOnPreparedListener(preparedListener);
        player.setOnInfoListener(infoListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setScreenOnWhilePlaying(true);
        player.setVolume(volume, volume);
        mediaPlayer = player;
        try {
            player.setDataSource(getContext(), Uri.parse(path), headers);
            if (surfaceHolder != null) {
                player.setSurface(surfaceHolder.getSurface());
            }
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "open " + path, e);
            if (errorListener != null) {
                errorListener.onError(player, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public IMediaPlayer createPlayer() {
        if (playerType == PLAYER_ANDROID) {
            return new AndroidMediaPlayer();
        }
        IjkMediaPlayer player = new IjkMediaPlayer();
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", hardware ? 1 : 0);
        return player;
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        release();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : (int) mediaPlayer.getCurrentPosition();
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setAspectRatio(int renderMode) {
        this.renderMode = renderMode;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int surfaceWidth = width;
        int surfaceHeight = height;
        if (renderMode == AR_16_9_FIT_PARENT || renderMode == AR_4_3_FIT_PARENT) {
            float ratio = renderMode == AR_16_9_FIT_PARENT ? 16f / 9f : 4f / 3f;
            if (width > height * ratio) {
                surfaceWidth = (int) (height * ratio);
            } else {
                surfaceHeight = (int) (width / ratio);
            }
        }
        int x = (width - surfaceWidth) / 2;
        int y = (height - surfaceHeight) / 2;
        surfaceView.layout(x, y, x + surfaceWidth, y + surfaceHeight);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
    }
}
