package core;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.ralredor.tvcore.ad.model.FlowInfo;
import com.ralredor.tvcore.ad.model.FlowMaterial;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.discovery.entity.BannerEntity;
import com.ralredor.tvcore.entity.OfflineProgram;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.player.LiveHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.List;
import java.util.Timer;

public class ChannelController implements PlaybackLifecycle, BaseEventListener {

    public interface ChannelChangeListener {
        void onChannelFocused(ChannelGroupOuterClass.Channel channel);

        void onChannelSelected(ChannelGroupOuterClass.Channel channel);
    }

    public interface PlayFlowListener {
        void onFlowShown(ChannelGroupOuterClass.Channel channel, FlowInfo flowInfo, ChannelGroupOuterClass.ChannelGroup group);

        void onFlowSkipped(ChannelGroupOuterClass.Channel channel);
    }

    public interface ChildModeGuard {
        boolean isLocked();
    }

    public interface PlayerStateListener {
        void onPrepared();

        void onBufferStart();

        void onBufferEnd();

        void onStopped();

        void onChannelError();
    }

    public interface ErrorListener {
        void onError(String message, int what, int extra);
    }

    public interface ChannelListener {
        void onChannelPlay(ChannelGroupOuterClass.Channel channel);

        void onListReset();

        void onChannelPrepared(ChannelGroupOuterClass.Channel channel);

        void onChannelChanged(ChannelGroupOuterClass.Channel channel);

        void onIndexChanged(int index);

        void onOfflineProgram(OfflineProgram program);

        void onChannelPosition(ChannelGroupOuterClass.Channel channel, int position);

        void onChannelStateChanged(ChannelGroupOuterClass.Channel channel, boolean state);

        void onChannelsLoaded(List<ChannelGroupOuterClass.Channel> channels);

        void onChannelsLoadedAt(List<ChannelGroupOuterClass.Channel> channels, int position);

        void onGroupIndexChanged(int index);
    }

    public interface RefreshCallback {
        void onRefresh();
    }

    public interface AdCallback {
        void onAdStart();

        void onAdComplete();

        void onAdSkip();
    }

    public interface AlbumCallback {
        void onAlbumClosed();

        void onAlbumSelected(AlbumEntity album);
    }

    /**
     * Channel, group, ad and banner state is static, so it is shared by all instances and readable
     * through the static getters.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ChannelGroupOuterClass.Channel currentChannel;
    public static ChannelGroupOuterClass.Channel lastChannel;
    public static boolean adPlaying;
    public static ChannelGroupOuterClass.ChannelGroup currentGroup;
    public static BannerEntity banner;
    public ChannelListener channelListener;
    public PlayerStateListener playerStateListener;
    public AlbumEntity album;
    public ChildModeGuard childModeGuard;
    public List<ChannelGroupOuterClass.Channel> channelList;
    public PlayFlowListener flowListener;
    public ChannelChangeListener channelChangeListener;
    public List<ChannelGroupOuterClass.Channel> recentChannels;
    public ChannelGroupOuterClass.ChannelGroup cachedGroup;
    public ChannelGroupOuterClass.Channel pendingChannel;
    public ChannelGroupOuterClass.Channel firstRecommendChannel;
    public FlowMaterial flowMaterial;
    public int channelIndex;
    public long lastPlayTime;
    public long childModeBaseTime;
    public long elapsedMillis;
    public long lastCheckTime;
    public AdCallback adCallback;
    public RefreshCallback refreshCallback;
    public ChannelGroupOuterClass.Channel lastPlayedChannel;
    public long accumulatedTime;
    public ErrorListener errorListener;
    public BasePresenter presenter;
    public int retryCount;
    public ProgramContent[] programs;
    public List<ChannelGroupOuterClass.Channel> groupChannels;
    public String entranceName;
    public long lastUpdateTime;
    public AlbumEntity currentAlbum;
    public int groupIndex;
    public ChannelGroupOuterClass.Channel highlightChannel;
    public AlbumCallback albumCallback;
    public boolean isLastChannel;
    public boolean adShown = false;
    public boolean childModeActive = false;
    public Timer pollTimer = null;
    public int aheadOffset = 0;
    public int errorCount = 0;
    public boolean isPlaying = false;
    public boolean autoPlayEnabled = true;
    public int pendingCount = 0;
    public int bannerIndex = 0;
    public final Context context;
    public final LiveChannelManager channelManager;
    public final OfflineProgramManager channelDataSource;
    public final PrefsStore preferences;
    public final Handler handler;
    public final PlayControl playControl;
    public final LivePresenter livePresenter;
    public final PlayerCore playerCore;


    /**
     * Keeps the application context so the controller does not hold an Activity. The player core
     * is built from the context passed in, not the application one.
     */
    public ChannelController(Context context, ViewGroup containerView, LiveChannelManager channelManager) {
        this.context = context.getApplicationContext();
        this.channelManager = channelManager;
        this.channelDataSource = OfflineProgramManager.getInstance();
        this.preferences = new PrefsStore(this.context, "CONFIG", 0);
        this.handler = new ChannelHandler(this);
        this.playControl = new PlayControl(this.context);
        this.livePresenter = new LivePresenter(this.context);
        // livePresenter must exist first, because its player type and progress are passed to the
        // player core.
        this.playerCore = new PlayerCore(context, this.livePresenter.getPlayerType(), this.livePresenter.getProgress(),
                                    EventReporter.getPlayerParams());
        // The core is handed to both playControl and livePresenter, so they drive one shared
        // player.
        this.playControl.setPlayerCore(this.playerCore);
        this.livePresenter.setPlayerCore(this.playerCore);
        attachPlayerView(containerView);
        bindPresenter(this.livePresenter);
        // Registered with LiveHost last, after the view and presenter are bound.
        LiveHost.setPlayControl(this.livePresenter);
        LiveHost.setLiveHostCallback(this);
    }

    public static void accessRefreshPlayState(ChannelController controller) {
        controller.refreshPlayState();
    }

    public static void accessCheckPlayStatus(ChannelController controller) {
        controller.checkPlayStatus();
    }

    public static void setCurrentChannel(ChannelGroupOuterClass.Channel channel) {
        ChannelController.currentChannel = channel;
    }

    public static long getChildModeTime(ChannelController controller) {
        return controller.childModeBaseTime;
    }

    /**
     * Post-increment: returns the count before adding one.
     */
    public static long nextTickCount(ChannelController controller) {
        return controller.elapsedMillis++;
    }

    public static void switchChannel(ChannelController controller, ChannelGroupOuterClass.Channel channel) {
        controller.replayChannel(channel);
    }

    public static long getTickCount(ChannelController controller) {
        return controller.elapsedMillis;
    }

    /**
     * entranceName is replaced only when already set; a null entrance stays null.
     */
    public void selectChannel(ChannelGroupOuterClass.Channel channel) {
        // If a Robust patch is installed for this method, the patch handles the call and the body
        // is skipped.
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6212, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.entranceName != null) {
            this.entranceName = "\u5e7f\u544a";
        }
        loadChannelList(channel);
    }

    /**
     * Resets the right-side ad, tells the state listener, and only then stops the presenter.
     */
    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.context != null) {
            RightAdController.getInstance(this.context).reset();
        }
        if (this.playerStateListener != null) {
            this.playerStateListener.onStopped();
        }
        this.livePresenter.stop();
    }

    public void selectPosition(int index) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 6238, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.livePresenter.selectPosition(index);
    }

    /**
     * Returns true when channel is null or the list holds exactly one entry; with a non-null
     * channel, channelList must already be set.
     */
    public boolean isSoleChannel(ChannelGroupOuterClass.Channel channel) {
        boolean z = true;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6205, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (channel != null && this.channelList.size() != 1) {
            return false;
        }
        return z;
    }

    /**
     * Clears position, cache, recommended and pending channel before delegating. After this,
     * getDisplayChannel falls back to currentChannel.
     */
    public boolean loadChannelList(final ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6211, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.entranceName != null) {
            this.entranceName = "\u9891\u9053\u5217\u8868";
        }
        resetChannelPosition();
        clearCache();
        this.firstRecommendChannel = null;
        this.pendingChannel = null;
        return handleChannelList(channel);
    }

    public void loadChannelGroup(ChannelGroupOuterClass.Channel channel) {
        // Returns early when a Robust patch handles the call or containsChannel reports the
        // channel. Otherwise the list is replaced before the group is set.
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6195, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported || containsChannel(channel)) {
            return;
        }
        ChannelGroupOuterClass.ChannelGroup group = this.channelManager.getGroupOfChannel(channel);
        setChannelList(this.channelManager.getChannelsOfGroup(group));
        setChannelGroup(group);
    }

    @Override
    public void notifyChannelError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6254, new Class[0], Void.TYPE).isSupported || this.playerStateListener == null) {
            return;
        }
        this.playerStateListener.onChannelError();
    }

    public final boolean isFeatureAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6276, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only when the user is logged in and the ad account has expired.
        return LoginManager.getInstance().isLoggedIn() && LoginManager.getInstance().isAdAccountExpired();
    }

    // Adds the time spent on the last channel tagged ",et" and reports whether the configured limit is reached.
    public final boolean checkChildModeLimit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6263, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ChannelGroupOuterClass.Channel channel = lastChannel;
        if (channel != null && channel.getTagCode().contains(",et")) {
            long currentTimeMillis = System.currentTimeMillis();
            // Time is added only when a previous check time exists and the clock has moved
            // forward, so a zero start or a clock set backwards adds nothing. Example: base 55000
            // ms and a check 10000 ms ago gives 65000, which reaches a 60000 limit.
            if (this.lastCheckTime > 0 && currentTimeMillis > this.lastCheckTime) {
                this.childModeBaseTime += currentTimeMillis - this.lastCheckTime;
            }
        }
        ChannelGroupOuterClass.Channel channel2 = currentChannel;
        // adShown is cleared whenever the current channel carries the tag, whether or not the
        // limit is reached.
        if (channel2 != null && channel2.getTagCode().contains(",et")) {
            this.adShown = false;
            long limit = this.preferences.getLong("CHILD_MODEL_TIME");
            // A missing or zero limit never triggers, however much time has built up.
            if (this.childModeBaseTime >= limit && limit > 0) {
                updateWatchTime();
                return true;
            }
        }
        return false;
    }

    public void resetChildModeElapsed() {
        this.childModeBaseTime = 0L;
        this.lastCheckTime = 0L;
    }

    public final void resetSwitchState() {
        this.lastPlayTime = 0L;
        this.lastPlayedChannel = null;
    }

    public boolean isTimeShift() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6191, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ChannelGroupOuterClass.Channel channel = currentChannel;
        if (channel != null && channel.getIsTimeShift()) {
            return true;
        }
        return false;
    }

    public int getPlaybackState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6233, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.livePresenter.getPlaybackState();
    }

    public List<ChannelGroupOuterClass.Channel> getChannelList() {
        return this.channelList;
    }

    public FlowMaterial getFlowMaterial() {
        return this.flowMaterial;
    }

    public int getProgress() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6237, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Returns 0 without a presenter, so callers get no progress instead of an exception.
        if (this.livePresenter == null) {
            return 0;
        }
        return this.livePresenter.getProgress();
    }

    public List<RateItem> getProgramList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6286, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Both -1 (no channel) and 0 pick the live rates; only a positive played duration picks
        // the time-shift rates.
        if (getPlayedDuration() > 0) {
            return parseRateItems(EventReporter.getTimeShiftRates());
        }
        return parseRateItems(EventReporter.getLiveRates());
    }

    public int getChannelIndex() {
        return this.channelIndex;
    }

    public ChannelGroupOuterClass.Channel getPlayingChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6199, new Class[0], ChannelGroupOuterClass.Channel.class);
        if (proxy.isSupported) {
            return (ChannelGroupOuterClass.Channel) proxy.result;
        }
        return getStartChannel(this.context);
    }

    public View getPlayerView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6285, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return this.livePresenter.getPlayerView();
    }

    /**
     * Returns -1 without a current channel, and 0 while accumulatedTime is 0 even if lastPlayTime
     * is set. Otherwise the result is accumulatedTime plus the time since lastPlayTime, e.g. 5000
     * accumulated and 2000 ms since lastPlayTime gives 7000.
     */
    public long getPlayedDuration() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6236, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (currentChannel == null) {
            return -1L;
        }
        long j2 = 0;
        long currentTimeMillis = this.lastPlayTime == 0 ? 0L : System.currentTimeMillis() - this.lastPlayTime;
        long j3 = this.accumulatedTime;
        if (j3 != 0) {
            j2 = j3 + currentTimeMillis;
        }
        return j2;
    }

    /**
     * A recommended channel, when set, takes priority over the playing channel.
     */
    public ChannelGroupOuterClass.Channel getDisplayChannel() {
        ChannelGroupOuterClass.Channel channel = this.firstRecommendChannel;
        if (channel != null) {
            return channel;
        }
        return currentChannel;
    }

    public static ChannelGroupOuterClass.Channel getCurrentChannel() {
        return currentChannel;
    }

    public static ChannelGroupOuterClass.Channel getLastChannel() {
        return lastChannel;
    }

    public static ChannelGroupOuterClass.ChannelGroup getCurrentGroup() {
        return currentGroup;
    }

    public static boolean isCurrentGroupFavorite() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6192, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // False when there is no current group.
        if (currentGroup != null && CategoryUtils.isFavoriteCategory(currentGroup)) {
            return true;
        }
        return false;
    }

    public static BannerEntity getBanner() {
        return banner;
    }

}
