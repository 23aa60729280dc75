package core;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.entity.OfflineProgram;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.epg.model.TrailerInfo;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.ArrayList;
import java.util.List;

// Controls live channel playback: channel switching, trailers and binding of the player listeners.
public class LiveChannelController implements PlaybackControl, PageCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ChannelGroupOuterClass.Channel currentChannel;
    public static ChannelGroupOuterClass.Channel lastChannel;
    public static boolean adPlaying;
    public static ChannelGroupOuterClass.ChannelGroup currentGroup;
    public ChannelListener channelListener;
    public ChannelStateListener channelListener2;
    public AlbumEntity album;
    public ChildModeGuard channelPager;
    public List<ChannelGroupOuterClass.Channel> channelList;
    public PlayFlowListener flowListener;
    public ChannelSelectListener h5Listener;
    public List<ChannelGroupOuterClass.Channel> cachedChannels;
    public ChannelGroupOuterClass.ChannelGroup cachedGroup;
    public ChannelGroupOuterClass.Channel pendingChannel;
    public long lastPlayTime;
    public AdListener errorListener;
    public ChannelGroupOuterClass.Channel lastPlayedChannel;
    public DataCallback2 boundListener;
    public int groupCount;
    public ProgramContent[] programs;
    public List<ChannelGroupOuterClass.Channel> playableChannels;
    public int retryCount;
    public AlbumCallback albumCallback;
    public boolean adShown = false;
    public boolean childModeActive = false;
    public int aheadOffset = 0;
    public boolean isPlaying = false;
    public final Context context;
    public final LiveChannelManager channelManager;
    public final OfflineProgramManager channelDataSource;
    public final PreferenceStore preferences;
    public final Handler handler;
    public final ChannelHelper channelHelper;
    public final PlayController livePresenter;
    public final VideoPlayer player;

    public interface ChannelStateListener {
        void onChannelPause();

        void onChannelStop();

        void onChannelReady();

        void onChannelError();

        void onAlbumChanged();
    }

    public interface ChannelListener {
        void onChannelSelected(ChannelGroupOuterClass.Channel channel);

        void hideChannelInfo();

        void onChannelFailed(ChannelGroupOuterClass.Channel channel);

        void onChannelChanged(ChannelGroupOuterClass.Channel channel);

        void onIndexChanged(int index);

        void onOfflineProgramLoaded(OfflineProgram program);

        void onChannelIndexChanged(ChannelGroupOuterClass.Channel channel, int index);

        void onChannelStateChanged(ChannelGroupOuterClass.Channel channel, boolean state);

        void setInvalidStreams(List<ChannelGroupOuterClass.Channel> list);

        void onChannelListIndexed(List<ChannelGroupOuterClass.Channel> list, int index);

        void onChannelNumber(int number);
    }

    public interface AdListener {
        void onAdStart();

        void onAdEnd();

        void onAdSkip();
    }

    public interface AlbumCallback {
        void onAlbumCleared();

        void onAlbumChanged(AlbumEntity album);
    }

    /**
     * Returns true only when playback was resumed or a new channel was started. Re-selecting the
     * current channel returns false even when it restarts album or H5 playback.
     */
    public boolean playChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false,
                6271, new Class[]{ChannelGroupOuterClass.Channel.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (channel == null) {
            Logger.d("BaseLiveController", "[playChannel] channel is null.");
            return false;
        }
        // Saved before the same-channel check, so re-selecting the current channel still stores
        // its id.
        preferences.put("CUR_CHANNEL_ID", channel.getId());
        if (channel.equals(currentChannel)) {
            // A nonzero position means the current channel already has playback to continue, so it
            // resumes instead of restarting.
            if (getPlaybackPosition() != 0) {
                resumeLive();
                return true;
            }
            if (channelListener != null) {
                channelListener.onChannelStateChanged(channel, false);
            }
            if (ChannelUtils.isAlbum(currentChannel)) {
                startPlayback2();
            }
            if (ChannelUtils.isH5Channel(currentChannel)) {
                startPlayback2();
            }
            reportChannelPlay();
            ChannelPlayTracker.setPlayState(ChannelPlayTracker.getPlayState());
            if ("播放成功".equals(ChannelPlayTracker.getEndState())) {
                ChannelPlayTracker.reportResult();
            }
            Logger.d("BaseLiveController", "The same channel");
            return false;
        }
        // The previous channel must be captured before currentChannel is overwritten. close()
        // falls back to it.
        lastChannel = currentChannel;
        // Clears the start position before the switch so the new channel does not start at the old
        // channel's offset.
        resetStartPosition();
        currentChannel = channel;
        switchChannel(channel);
        startPlayback2();
        return true;
    }

    public void setPrograms(ProgramContent[] programs2) {
        this.programs = programs2;
    }

    @Override
    public void requestWebFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6253, new Class[0], void.class).isSupported) {
            return;
        }
        if (channelListener2 != null) {
            channelListener2.onChannelPause();
        }
    }

    /**
     * A null argument replays the current channel. Any other channel than the current one is
     * ignored.
     */
    public final void replayChannel(ChannelGroupOuterClass.Channel channel2) {
        if (PatchProxy.proxy(new Object[]{channel2}, this, changeQuickRedirect, false, 6277,
                new Class[]{ChannelGroupOuterClass.Channel.class}, void.class).isSupported) {
            return;
        }
        if (channel2 != null && !channel2.equals(currentChannel)) {
            return;
        }
        if (currentChannel == null) {
            Logger.d("BaseLiveController", "[rePlayChannel] current channel is null.");
            return;
        }
        resetStartPosition();
        startPlayback2();
    }

    public boolean handleKeyDown(int keyCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode)}, this, changeQuickRedirect, false, 6229,
                new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return livePresenter.onKeyDown(keyCode);
    }

    public void setAlbumCallback(AlbumCallback callback) {
        this.albumCallback = callback;
    }

    public boolean handleKeyUp(int keyCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode)}, this, changeQuickRedirect, false, 6228,
                new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return livePresenter.onKeyUp(keyCode);
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6246, new Class[0], void.class).isSupported) {
            return;
        }
        // The end state is recorded even when no error listener is set. The channel is only rolled
        // back to lastChannel when a listener exists.
        ChannelPlayTracker.setEndState("获取源失败");
        if (errorListener != null) {
            currentChannel = lastChannel;
            errorListener.onAdStart();
        }
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6240, new Class[0], void.class).isSupported) {
            return;
        }
        if (channelListener2 != null) {
            channelListener2.onChannelPause();
        }
        // The presenter is reset before lastPlayTime is taken, so the stored time marks when
        // pausing finished.
        this.livePresenter.reset();
        ChannelStats.getInstance().notifyPause();
        this.lastPlayTime = System.currentTimeMillis();
        checkChildMode();
    }

    public final void attachPlayerView(ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 6187, new Class[]{ViewGroup.class},
                void.class).isSupported) {
            return;
        }
        if (parent != null) {
            // Clears the parent so the player view ends up as its only child. The -1 values are
            // MATCH_PARENT in both directions.
            parent.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            parent.addView(this.player.getView(), layoutParams);
        }
        // Runs even when parent is null, so a view that is already attached keeps the screen
        // awake.
        this.player.getView().setKeepScreenOn(true);
    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6242, new Class[0], void.class).isSupported) {
            return;
        }
        if (channelListener2 != null) {
            channelListener2.onChannelReady();
        }
    }

    public boolean playChannelInList(ChannelGroupOuterClass.Channel newChannel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newChannel}, this, changeQuickRedirect, false, 6202,
                new Class[]{ChannelGroupOuterClass.Channel.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isNotFirstInList(newChannel, this.channelList);
    }

    /**
     * Returns true whenever the current channel has a trailer, including when the trailer is still
     * being fetched asynchronously. False means there is no trailer and the caller should start
     * normal playback.
     */
    public final boolean loadChannelSource(int sourceIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(sourceIndex)}, this, changeQuickRedirect, false, 6269,
                new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Cleared on every call. It is set again only once a trailer actually starts.
        adShown = false;
        if (this.channelManager.hasTrailer(currentChannel)) {
            if (this.channelManager.isTrailerPlayed(currentChannel)) {
                startPlayback();
                return true;
            }
            List<FlagInfo> trailerSources = LiveChannelManager.getInstance().getTrailerSources(currentChannel);
            int trailerDuration = LiveChannelManager.getInstance().getTrailerDuration(currentChannel);
            // Cached sources are used only if the list is non-empty and the duration is positive.
            // Otherwise the trailer config is requested again.
            if (trailerSources != null && !trailerSources.isEmpty() && trailerDuration > 0) {
                // Without a channel listener the trailer is neither announced nor played, and
                // nothing else is started here.
                if (this.channelListener != null) {
                    this.channelListener.onChannelIndexChanged(currentChannel, trailerDuration);
                    this.adShown = true;
                    ChannelPlayTracker.setPlayState("预告片");
                    playChannel();
                }
            } else {
                HttpHelper.requestClassAsync(ApiConfig.getInstance()
                        .getTrailerConfigRequest(currentChannel.getId()), TrailerInfo.class, new RequestCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(Exception e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6291,
                                new Class[]{Exception.class}, void.class).isSupported) {
                            return;
                        }
                        // A failed request falls back to normal playback, so a missing trailer
                        // never blocks the channel.
                        LiveChannelController.restartPlayback(LiveChannelController.this);
                    }

                    @Override
                    public void onSuccess(Object trailerInfo) {
                        if (PatchProxy.proxy(new Object[]{trailerInfo}, this, changeQuickRedirect, false, 6292,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        if (trailerInfo != null && trailerInfo instanceof TrailerInfo) {
                            TrailerInfo trailerInfo2 = (TrailerInfo) trailerInfo;
                            // A non-positive duration or an empty URL counts as "no trailer" and
                            // also falls back to normal playback.
                            if (trailerInfo2 == null || trailerInfo2.getDuration() <= 0 || TextUtils.isEmpty(trailerInfo2.getTrailerUrl())) {
                                LiveChannelController.restartPlayback(LiveChannelController.this);
                                return;
                            }
                            // The trailer URL is cached as a single-entry source list with its
                            // duration. Later calls for this channel then take the cached branch
                            // above.
                            FlagInfo flagInfo = new FlagInfo();
                            flagInfo.setName(trailerInfo2.getTrailerUrl());
                            List<FlagInfo> arrayList = new ArrayList<>();
                            arrayList.add(flagInfo);
                            LiveChannelManager.getInstance().setTrailerSources(LiveChannelController.currentChannel, arrayList);
                            LiveChannelManager.getInstance().setTrailerDuration(LiveChannelController.currentChannel, trailerInfo2.getDuration());
                            if (LiveChannelController.this.channelListener != null) {
                                LiveChannelController.this.channelListener.onChannelIndexChanged(LiveChannelController.currentChannel, trailerInfo2.getDuration());
                                LiveChannelController.this.adShown = true;
                                ChannelPlayTracker.setPlayState("预告片");
                                LiveChannelController.this.playChannel();
                            }
                        } else {
                            LiveChannelController.restartPlayback(LiveChannelController.this);
                        }
                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * Builds the queue of channels to play from the current one onwards. Returns false without
     * playing when isFeatureAvailable() is true or the current channel cannot be queued.
     */
    public final boolean switchChannelByStep(int step) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, 6262,
                new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        this.childModeActive = false;
        if (isFeatureAvailable() || !this.channelManager.canQueue(currentChannel)) {
            return false;
        }
        // The same list object is cleared and refilled on each call, so a caller holding the old
        // reference sees its contents change.
        List<ChannelGroupOuterClass.Channel> list = this.playableChannels;
        if (list == null) {
            this.playableChannels = new ArrayList<>();
        } else {
            list.clear();
        }
        // Only the current channel is queued when aheadOffset is 0, when there is no group, or
        // when there are fewer than 2 groups.
        if (this.aheadOffset == 0) {
            this.playableChannels.add(currentChannel);
        } else if (currentGroup == null || this.groupCount < 2) {
            this.playableChannels.add(currentChannel);
        } else {
            // For groups matched by CategoryUtils.isFaOrFre the controller's own channelList is
            // walked. Otherwise the manager's full channel list is used.
            List<ChannelGroupOuterClass.Channel> channels = CategoryUtils.isFaOrFre(currentGroup) ? this.channelList : this.channelManager.getChannels();
            // If the current channel is missing from that list, the queue falls back to just the
            // current channel.
            if (channels == null || channels.isEmpty() || channels.indexOf(currentChannel) < 0) {
                this.playableChannels.add(currentChannel);
            } else {
                // Collect the channels from the current one onwards, moving by step, until one cannot be queued.
                for (int pos = channels.indexOf(currentChannel); pos < channels.size() && pos > -1; pos += step) {
                    ChannelGroupOuterClass.Channel channel2 = channels.get(pos);
                    // Null entries are skipped without ending the walk.
                    if (channel2 != null) {
                        if (!this.channelManager.canQueue(channel2)) {
                            break;
                        }
                        this.playableChannels.add(channel2);
                    }
                }
            }
        }
        return playChannelList(this.playableChannels);
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6243, new Class[0], void.class).isSupported) {
            return;
        }
        // Starting moves forward by one channel.
        stepChannel(1);
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6245, new Class[0], void.class).isSupported) {
            return;
        }
        ChannelPlayTracker.setEndState("源限制");
        // The timer is cancelled before the listener is notified, so no timer callback arrives
        // after the end notification.
        cancelTimer();
        if (errorListener != null) {
            errorListener.onAdEnd();
        }
    }

    /**
     * The object passed in must implement all four player listener interfaces, or the casts below
     * throw ClassCastException.
     */
    public final void bindListener(DataCallback2 prepareListener) {
        if (PatchProxy.proxy(new Object[]{prepareListener}, this, changeQuickRedirect, false, 6188,
                new Class[]{DataCallback2.class}, void.class).isSupported) {
            return;
        }
        // Compares by identity, so passing the already bound object does not re-register the
        // listeners.
        if (this.boundListener != prepareListener) {
            this.player.setPreparedListener((VideoPlayer.PreparedListener) prepareListener);
            this.player.setInfoListener((VideoPlayer.InfoListener) prepareListener);
            this.player.setErrorListener((VideoPlayer.ErrorListener) prepareListener);
            this.player.setCompletionListener((VideoPlayer.CompletionListener) prepareListener);
            // Recorded only after all four setters succeed.
            this.boundListener = prepareListener;
        }
    }
}
