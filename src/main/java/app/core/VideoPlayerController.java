/*
 * Keeps one shared controller that builds a VideoPlayer inside a given container and relays its
 * prepared and completion events to a TickListener. attach must run first: it stores the context,
 * URL and callback, creates the SmallPlayMediaListener and the player, adds the player view, sets
 * listeners and posts the path to MiniHost. start10, stop, pause and release do nothing until a
 * player exists.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.player.MiniHost;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 单例
 */
public class VideoPlayerController implements VideoPlayer.PreparedListener, VideoPlayer.CompletionListener, VideoPlayer.ErrorListener {

    public static VideoPlayerController instance;
    public String sourceUrl;
    public VideoPlayer player;
    public SmallPlayMediaListener playControl;
    public Context context;
    public TickListener callback;
    public ViewGroup container;

    public static VideoPlayerController getInstance() {
        if (instance == null) {
            synchronized (VideoPlayerController.class) {
                if (instance == null) {
                    instance = new VideoPlayerController();
                }
            }
        }
        return instance;
    }


    /**
     * 绑定容器并开始加载视频
     */
    public void attach(final Context context, ViewGroup container, final String videoPath, TickListener callback) {
        this.context = context;
        this.sourceUrl = videoPath;
        this.callback = callback;
        this.container = container;
        // The container is dereferenced here, so attach needs a non-null container even though
        // attachToContainer tolerates null.
        container.setBackgroundColor(context.getResources().getColor(R.color.black));

        playControl = new SmallPlayMediaListener(this.context);

        // The player must exist before attachToContainer, which reads its view even when the
        // container is null.
        player = new VideoPlayer(context, playControl.getPlayerType(), playControl.getViewType(), LiveStartInfo.isHardwareDecode());
        playControl.setListener(player);

        //添加render到窗口上
        attachToContainer(container);

        // The setters just below pass this controller for the prepared, completion and error
        // events after playControl was set for them here; only the info listener is not set again.
        registerListeners();

        // MiniHost gets the play control before loadVideoPath asks it to play the path.
        MiniHost.setPlayControl(playControl);

        player.setPreparedListener(this);
        player.setCompletionListener(this);
        player.setErrorListener(this);

        loadVideoPath();
    }

    /**
     * 添加render到窗口上
     */
    public final void attachToContainer(ViewGroup container) {
        if (container != null) {
            // Earlier children are removed so a repeated attach leaves only the current player
            // view.
            container.removeAllViews();
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(player.getView(), params);
        }
        player.getView().setKeepScreenOn(true);
    }

    /**
     * 为VideoPlayer添加监听
     */
    public final void registerListeners() {
        player.setPreparedListener(playControl);
        player.setInfoListener(playControl);
        player.setErrorListener(playControl);
        player.setCompletionListener(playControl);
    }

    public final void loadVideoPath() {
        // A null or empty URL shows a toast and loads nothing.
        if (TextUtils.isEmpty(this.sourceUrl)) {
            Toast.makeText(context, "源地址无效", Toast.LENGTH_SHORT).show();
            return;
        }
        // Posting through the container defers the MiniHost call to the container's UI queue.
        container.post(new Runnable() {
            @Override
            public void run() {
                MiniHost.setVideoPath(sourceUrl, null);
            }
        });
    }

    public void start10() {
        if (player != null) {
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            player.stopPlayback();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.reset();
        }
        // Only the context is cleared; the player reference stays, so later stop or pause calls
        // still reach the reset player.
        context = null;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // The duration is read once, when preparation completes, and passed to onTick.
        long duration = mp.getDuration();
        if (callback != null) {
            callback.onTick(duration);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }
}
