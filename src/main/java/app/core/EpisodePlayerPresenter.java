/*
 * Connects the MiniTheaterPlayer callbacks to an EpisodePanel host and to a SmallPlayController
 * that is created only once, on the first playEpisode call with a non-empty list. Until that call
 * the panel is null, so start, pause, onProgress and the other panel calls do nothing, and
 * playNext and playPrevious fall through to their toasts. playEpisode loads the play history,
 * checks the episode list, sets up the panel and its listener, picks the resume index from
 * history, and posts the start of playback to the host's container. playVideo either replays
 * through the panel or hands the id to a loader that was built with this presenter.
 */
package app.core;

import android.view.View;

import com.ralredor.newlive.minitheater.entity.EpisodeInfo;
import com.ralredor.newlive.minitheater.entity.EpisodesInfo;

public class EpisodePlayerPresenter implements MiniTheaterPlayer {

    public EpisodePanel host;
    public VideoLoader loader;
    public SmallPlayController panel;
    public PlayHistory history;
    public boolean replayPending = false;
    /**
     * Latest list given to playEpisode; the panel listener is created only once, so it reads this
     * field to report episode changes against the current list.
     */
    private EpisodesInfo currentEpisodes;

    public EpisodePlayerPresenter(EpisodePanel host) {
        this.host = host;
        // The loader gets this presenter as its callback target.
        this.loader = new DefaultVideoLoader(this);
    }

    @Override
    public void showPanel() {
        if (panel != null) {
            panel.getView().setVisibility(View.VISIBLE);
            panel.reloadCurrent();
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        if (panel != null) {
            panel.stop();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void start() {
        if (panel != null) {
            panel.getView().setVisibility(View.VISIBLE);
            panel.resume();
        }
    }
    @Override
    public void pause() {
        if (panel != null) {
            panel.pause();
        }
    }

    @Override
    public void restart() {
        if (panel != null) {
            panel.resume();
        }
    }

    @Override
    public void onProgress(int progress) {
        if (panel != null) {
            panel.playIndex(progress);
        }
    }
    @Override
    public void playVideo(String videoId) {
        // An empty id plays nothing and only hides the host's loading indicator.
        if (StringUtils.isEmpty(videoId)) {
            host.hideLoading();
        } else {
            // Replays through the existing panel only when a panel exists and replayPending is
            // true; otherwise the id goes to the loader.
            if (panel != null && replayPending) {
                panel.replayEpisode();
            } else {
                loadVideo(videoId);
            }

        }
    }
    @Override
    public void onPlayError() {
        ToastUtils.showMiniToast(host.getContext(), "播放出错");
        host.hideLoading();
    }

    public final void loadVideo(String videoId) {
        loader.load(videoId);
    }

    @Override
    public void onPlayComplete() {
        if (panel != null) {
            panel.resume();
        }
    }

    @Override
    public boolean playNext() {
        // Returns true only if a panel exists and it moved forward; otherwise a toast is shown
        // once and the result is false.
        if (panel != null && panel.playNext()) {
            return true;
        }
        ToastUtils.showMiniToastOnce(host.getContext(), "已是最后一集");
        return false;
    }

    @Override
    public boolean playPrevious() {
        if (panel != null && panel.playPrevious()) {
            return true;
        }
        ToastUtils.showMiniToastOnce(host.getContext(), "已是第1集");
        return false;
    }

    @Override
    public void playEpisode(String videoId, EpisodesInfo episodesInfo) {
        // History is fetched on the first playEpisode call, which is why onEpisodesSelected checks
        // it for null.
        if (history == null) {
            history = PlayHistory.getInstance(host.getContext());
        }
        // A null or empty list counts as a removed video: its history entry is dropped, a toast is
        // shown, loading is hidden, and no panel is created or changed.
        if (episodesInfo == null || episodesInfo.getVideoList() == null || episodesInfo.getVideoList().isEmpty()) {
            history.removeHistory(videoId);
            ToastUtils.showMiniToast(host.getContext(), "该视频已下架");
            host.hideLoading();
            return;
        }
        host.select(episodesInfo);
        currentEpisodes = episodesInfo;
        if (panel == null) {
            panel = new SmallPlayController(host.getContext(), host.getContainer());
            panel.setListener(new SmallPlayController.PlaybackListener() {
                @Override
                public void onEpisodeSelected(EpisodeInfo episodeInfo, int index) {
                    host.updateEpisode(currentEpisodes, index);
                }

                @Override
                public void onEpisodesSelected(EpisodesInfo episodesInfo, int index) {
                    // Inside this method, episodesInfo is the listener's parameter, not the
                    // argument that was passed to playEpisode.
                    panel.getView().setVisibility(View.VISIBLE);
                    host.selectAt(episodesInfo, index);
                    if (history != null) {
                        history.addHistory(episodesInfo, index);
                    }
                }

                @Override
                public void onPlayEnd() {
                    panel.getView().setVisibility(View.GONE);
                    host.showLoading();
                }

                @Override
                public void onPlayFailed() {
                    ToastUtils.showMiniToast(host.getContext(), "播放出错");
                    host.hideLoading();
                }

                @Override
                public void onPlayStart() {
                    panel.getView().setVisibility(View.GONE);
                    host.refresh();
                }
            });
        }
        // The stored index is looked up by column id, and a negative or out-of-range value falls
        // back to 0; with 5 episodes, a stored 3 starts at index 3 and shows episode 4 in the
        // toast, while a stored 7 starts at 0 with no toast.
        int lastIndex = history.getIndex(episodesInfo.getColumnId());
        int index = 0;
        if (lastIndex >= 0 && lastIndex < episodesInfo.getVideoList().size()) {
            // 说明曾经播放过, 这次从此刻开始播放
            index = lastIndex;
            if (index != 0) {
                ToastUtils.showMiniToast(host.getContext(), "上次看到第" + (index + 1) + "集");
            }
        }
        final int startIndex = index;
        // Playback is posted to the container instead of started right away, so it runs after the
        // current call has finished, once host.select has run.
        host.getContainer().post(new Runnable() {

            @Override
            public void run() {
                PlaySourceCodes.setCurrent(host.getCurrentIndex(), host.getTitle2());
                panel.playEpisodes(episodesInfo, startIndex);
            }
        });
    }
}
