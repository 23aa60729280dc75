/*
 * Drives short-video playback through one episode list, keeping the list and the playing index as
 * shared state. Every navigation method funnels into playEpisodes, which hands a data map to
 * MiniPluginInvoker. The constructor builds the player view, puts it in the given container, wires
 * its callbacks to the media listener and registers both with the static MiniHost. Host events
 * arrive through BaseEventListener and are passed to the optional PlaybackListener, and reset
 * clears the shared state.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralredor.newlive.minitheater.entity.EpisodeInfo;
import com.ralredor.newlive.minitheater.entity.EpisodesInfo;
import com.ralredor.tvcore.player.MiniHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import app.ui.SvideoTracker;
import core.BaseEventListener;
import core.Logger;

public class SmallPlayController implements BaseEventListener {
    public final SmallPlayMediaListener playControl;
    public final VideoPlayer playerView;
    /**
     * Most methods first pass their arguments to PatchProxy.proxy with this field; when the result
     * reports isSupported, the method returns that result or does nothing instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public EpisodesInfo episodes;
    /**
     * -1 means nothing is selected. playEpisodes sets it only after every episode lookup has
     * succeeded, so a value of 0 or more implies episodes is non-null.
     */
    public int currentIndex = -1;
    public PlaybackListener listener;

    public interface PlaybackListener {
        void onEpisodeSelected(EpisodeInfo episode, int position);

        void onEpisodesSelected(EpisodesInfo episodesInfo, int position);

        void onPlayEnd();

        void onPlayFailed();

        void onPlayStart();
    }

    public SmallPlayController(Context context, ViewGroup container) {
        // Only the application context is kept, for the toast in onPlayNext, while the VideoPlayer
        // is built with the context passed in.
        this.context = context.getApplicationContext();
        this.playControl = new SmallPlayMediaListener(this.context);
        this.playerView = new VideoPlayer(context, playControl.getPlayerType(), playControl.getViewType(), LiveStartInfo.isHardwareDecode());
        // Order matters: playerView must exist before attachView and bindListeners use it.
        // playControl is given playerView here, and bindListeners then gives playerView
        // playControl as its callback target.
        playControl.setListener(playerView);
        attachView(container);
        bindListeners();
        MiniHost.setPlayControl(playControl);
        MiniHost.setMiniHostCallback(this);
    }

    public void replayEpisode() {
        // Replays from the stored list and index. After reset, episodes is null, so playEpisodes
        // throws inside its try block and only logs.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2951, new Class[0], Void.TYPE).isSupported) {
            playEpisodes(episodes, currentIndex);
        }
    }

    public boolean playNext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2946, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (currentIndex < 0 || currentIndex + 1 >= episodes.getVideoList().size()) {
            return false;
        } else {
            playEpisodes(episodes, currentIndex + 1);
            return true;
        }
    }

    @Override
    public void onPlay() {
        // Reports the selected episode when the host signals play; it is skipped while nothing is
        // selected.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2954, new Class[0], Void.TYPE).isSupported && this.listener != null && this.episodes != null && this.currentIndex >= 0) {
            this.listener.onEpisodeSelected(this.episodes.getVideoList().get(this.currentIndex), currentIndex);
        }
    }

    @Override
    public void stopPlayback() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2953, new Class[0], Void.TYPE).isSupported) {
            // Resets only the media listener; episodes and currentIndex are kept, unlike in reset.
            playControl.reset();
        }
    }

    @Override
    public void onBufferEnd() {
    }

    @Override
    public void onBufferStart() {
    }

    public boolean playPrevious() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2947, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (currentIndex < 0 || currentIndex - 1 < 0) {
            return false;
        } else {
            playEpisodes(episodes, currentIndex - 1);
            return true;
        }
    }

    public void reloadCurrent() {
        // Unlike replayEpisode, this checks for a loaded list first, so it does nothing after
        // reset.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2944, new Class[0], Void.TYPE).isSupported && this.episodes != null && currentIndex >= 0) {
            playEpisodes(this.episodes, currentIndex);
        }
    }

    public final void bindListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2958, new Class[0], Void.TYPE).isSupported) {
            playerView.setPreparedListener(playControl);
            playerView.setInfoListener(playControl);
            playerView.setErrorListener(playControl);
            playerView.setCompletionListener(playControl);
        }
    }

    public void pause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2948, new Class[0], Void.TYPE).isSupported) {
            MiniHost.pause();
        }
    }

    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2950, new Class[0], Void.TYPE).isSupported) {
            reset();
        }
    }

    public final void reset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2945, new Class[0], Void.TYPE).isSupported) {
            this.episodes = null;
            this.currentIndex = -1;
            // Stops the plugin only while MiniHost still holds this controller's playControl, so a
            // control registered afterwards is not stopped by this call.
            if (MiniHost.getPlayControl() == this.playControl) {
                MiniPluginInvoker.stop();
            }
        }
    }

    public void resume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2952, new Class[0], Void.TYPE).isSupported) {
            MiniHost.start();
        }
    }

    public View getView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2942, new Class[0], View.class);
        // Returns the media listener's view, not the playerView view that attachView placed in the
        // container.
        return result.isSupported ? (View) result.result : playControl.getView();
    }

    public void setListener(PlaybackListener listener2) {
        this.listener = listener2;
    }

    public void playIndex(int position) {
        // The position is not range-checked here; playEpisodes catches and logs an invalid one.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 2941, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            playEpisodes(this.episodes, position);
        }
    }

    public void playEpisodes(EpisodesInfo episodesInfo, int position) {
        if (!PatchProxy.proxy(new Object[]{episodesInfo, Integer.valueOf(position)}, this, changeQuickRedirect, false, 2943, new Class[]{EpisodesInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Any failure, such as a null list or a position outside the video list, is caught
            // below and only logged.
            try {
                Map<String, Object> data = new HashMap<>();
                // The change mode and text come from whatever PlaySourceCodes.setCurrent last
                // stored, so callers set them before calling this method.
                data.put("changMode", PlaySourceCodes.getCurrentCode());
                data.put("changType", PlaySourceCodes.getCurrentText());
                data.put("eid", episodesInfo.getColumnId());
                data.put("eName", episodesInfo.getColumnName());
                // Every get(position) runs before the state is stored, so an out-of-range position
                // throws here and leaves episodes and currentIndex unchanged.
                data.put("pid", episodesInfo.getVideoList().get(position).getPid());
                data.put("id", episodesInfo.getVideoList().get(position).getId());
                data.put("categoryId", episodesInfo.getVideoList().get(position).getCategory_id());
                data.put("duration", episodesInfo.getVideoList().get(position).getDuration());
                data.put("uName", episodesInfo.getVideoList().get(position).getUploader());
                data.put("title", episodesInfo.getVideoList().get(position).getTitle());
                data.put("type", episodesInfo.getVideoList().get(position).getType());
                data.put("play_type", "svideo");
                data.put("seek", 0);
                data.put("url", episodesInfo.getVideoList().get(position).getSource());
                // State is stored before tracking and playing. If either of those throws, the new
                // index is kept but the listener is not told.
                this.episodes = episodesInfo;
                this.currentIndex = position;
                SvideoTracker.trackPlayStart(data);
                MiniPluginInvoker.play(data);
                if (this.listener != null) {
                    this.listener.onEpisodesSelected(episodesInfo, position);
                }
            } catch (Throwable e) {
                Logger.e("SmallPlayController", "", e);
            }
        }
    }

    @Override
    public void onPlayNext(boolean next, int source) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(next ? (byte) 1 : (byte) 0), Integer.valueOf(source)}, this, changeQuickRedirect, false, 2955, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Marks the switch with code 4 before playNext, so that playEpisodes writes it into
            // the play data.
            PlaySourceCodes.setCurrent(PlaySourceCodes.VALUE_4, PlaySourceCodes.TEXT_4);
            if (!playNext()) {
                if (this.listener != null) {
                    // When there is no next episode, source 2 reports failure. Otherwise, next
                    // true switches the code to 3 and calls onPlayStart, and next false calls
                    // onPlayEnd.
                    if (source == 2) {
                        this.listener.onPlayFailed();
                    } else if (next) {
                        PlaySourceCodes.setCurrent(PlaySourceCodes.VALUE_3, PlaySourceCodes.TEXT_3);
                        this.listener.onPlayStart();
                    } else {
                        this.listener.onPlayEnd();
                    }
                }
            } else if (source == 2) {
                // Source 2 with a successful advance shows a toast instead of notifying the
                // listener.
                ToastUtils.showMiniToast(this.context, "播放出错切换下一集");
            }
        }
    }

    @Override
    public void onPlayError(int code, String msg) {
        // Code and msg are not used; every error becomes onPlayFailed.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 2956, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported && this.listener != null) {
            this.listener.onPlayFailed();
        }
    }

    public final void attachView(ViewGroup container) {
        if (!PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 2957, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            if (container != null) {
                // Clears the container so the player view is its only child, filling it in both
                // directions.
                container.removeAllViews();
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(this.playerView.getView(), lp);
            }
            // Runs even when container is null.
            this.playerView.getView().setKeepScreenOn(true);
        }
    }
}
