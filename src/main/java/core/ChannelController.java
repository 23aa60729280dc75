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
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.entity.OfflineTime;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.epg.model.TrailerInfo;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelGroup;
import com.ralredor.tvcore.player.MiniHost;
import com.iflytek.xiri.AppService;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.Timer;

import app.core.AlbumHistoryManager;
import app.core.ApiConfig;
import app.core.AppLog;
import app.core.ChannelDisplayCache;
import app.core.FavoriteChannelManager;
import app.core.CloudConfigManager;
import app.core.CustomChannelManager;
import app.core.PlayerEventListener;
import app.core.LiveStartInfo;
import app.core.DiscoveryManager;
import app.core.EventTracker;
import app.core.FlagInfo;
import app.core.HotPresenter;
import app.core.HttpHelper;
import app.core.LoginManager;
import app.core.NetworkUtils;
import app.core.OfflineProgramManager;
import app.core.PlayConfigManager;
import app.core.PlayStatReporter;
import app.core.MiniPluginInvoker;
import app.core.PreferenceStore;
import app.core.ProgramManager;
import app.core.RequestCallback;
import app.core.RightAdController;
import app.core.SafeModeManager;
import app.core.ConfigManager;
import app.core.ShareInfo;
import app.core.StringUtils;
import app.core.UmengEventTracker;
import app.core.UserStats;
import app.core.VideoPlayer;
import app.core.SafeModeDialog;

// Channel playback controller: starts, switches, locates and stops channels and keeps
// the watch-time bookkeeping around them.
// Controls live channel playback: channel switching, trailers and binding of the player listeners.
// Controller for live channel playback: channel switching, listener registration
// and scheduling of offline programs.
// Channel switching, resolving the channel to play from flow materials and launch intents,
// and the child-mode timers.
public class ChannelController implements LiveHostCallback, BaseEventListener {

    /**
     * Set through setChannelSelectListener. playCurrentChannel calls onChannelFocused for a
     * channel that needsUnlock. switchChannel(), switchToIndex and playCurrentChannel call
     * onH5Channel for H5 channels instead of starting a stream.
     */
    public interface ChannelRefreshCallback {
        void onChannelFocused(ChannelGroupOuterClass.Channel channel);

        void onH5Channel(ChannelGroupOuterClass.Channel channel);
    }

    /**
     * Set through setPlayFlowListener. resolveChannel calls onFlowReady with the channel picked
     * from a recommendation flow (or the flow channel itself when no material was playable), the
     * FlowInfo and the group saved before the flow took over. switchChannel() and
     * playCurrentChannel call onCommonChannel for common-flow channels.
     */
    public interface PlayFlowListener {
        void onFlowReady(ChannelGroupOuterClass.Channel channel, FlowInfo flowInfo, ChannelGroupOuterClass.ChannelGroup channelGroup);

        void onCommonChannel(ChannelGroupOuterClass.Channel channel);
    }

    /**
     * Set through setFavoriteFilter and held in channelPager. When a guard is set and isBlocked
     * returns false, a shopping channel in switchChannel() or a supported channel in
     * playCurrentChannel is marked as handled without starting a stream; with no guard set, those
     * channels go on down the normal start path.
     */
    public interface ChildModeGuard {
        boolean isBlocked();
    }

    /**
     * Held in playerCallback. onChannelStop is called before a live start and by stopLivePlayback,
     * onPlayStarted by onPlay and onLivePlay, onChannelReady by both buffer-end callbacks, and
     * onChannelError by notifyChannelError and both buffer-start callbacks.
     */
    public interface PlayerCallback {
        void onAlbumChanged();

        void onChannelError();

        void onChannelReady();

        void onPlayStarted();

        void onChannelStop();
    }

    public interface ErrorListener {
        void onError(String message, int what, int extra);
    }

    /**
     * Held in channelListener. onChannelStateChanged(channel, true) follows the bookkeeping of a
     * switch and (channel, false) a repeated pick of the same channel; onChannelListPlayed and
     * onChannelListIndexed come from playChannelList; onOfflineProgramLoaded gets the offline
     * program or null from stopProgram; onChannelIndexChanged carries a trailer duration from
     * loadChannelSource; onChannelFailed comes from handler message 2 and from scheduleSwitch.
     */
    public interface ChannelChangeCallback {
        void onChannelSelected(ChannelGroupOuterClass.Channel channel);

        void hideChannelInfo();

        void onChannelFailed(ChannelGroupOuterClass.Channel channel);

        void onChannelChanged(ChannelGroupOuterClass.Channel channel);

        void onIndexChanged(int index);

        void onOfflineProgramLoaded(OfflineProgram program);

        void onChannelIndexChanged(ChannelGroupOuterClass.Channel channel, int index);

        void onChannelStateChanged(ChannelGroupOuterClass.Channel channel, boolean state);

        void onChannelListPlayed(List<ChannelGroupOuterClass.Channel> list);

        void onChannelListIndexed(List<ChannelGroupOuterClass.Channel> list, int index);

        void onChannelNumber(int number);
    }

    public interface RefreshCallback {
        void onRefresh();
    }

    /**
     * Set through setSourceExpireListener and held in errorListener. onAdStart follows a failed
     * stream fetch, onAdEnd a stream limit, and onAdSkip is used when a channel cannot be played
     * by the live path: invalid stream, a non-dsjLive channel in playChannel(), a missing album
     * url, a non-dsjLive source in openLiveChannel, or a flow or H5 channel with no matching
     * listener.
     */
    public interface AdListener {
        void onAdStart();

        void onAdEnd();

        void onAdSkip();
    }

    /**
     * Held in albumCallback. The album branch of playChannel(Channel, long) calls onAlbumChanged
     * with the chosen album when the previously recorded channel was not an album; the live branch
     * calls onAlbumCleared after it drops the album state.
     */
    public interface AlbumCallback {
        void onAlbumCleared();

        void onAlbumChanged(AlbumEntity album);
    }

    /**
     * onPlayDefaultStreams calls it with the adImg value and the parsed width and height, using -2
     * for a missing size.
     */
    public interface AdImageListener {
        void onAdImageReady(String picUrl, int width, int height);
    }

    /**
     * Set through setViewCallback; onPlayTimeShiftFail calls onAction before the channel is
     * replayed live.
     */
    public interface ActionCallback {
        void onAction();
    }

    // Start data of a channel play, for reports that are sent later.
    public interface ChannelStatusListener {
        void onChannelData(Map<String, String> params, long startPlayTime);
    }

    // The stream error screens of the player host; the image url may be empty.
    public interface ChannelErrorCallback {
        void showStreamInvalid(String imageUrl);

        void showStreamLimit(String imageUrl);
    }

    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every instance. playChannel(Channel), scheduleSwitch, locateChannel,
     * handleLaunchIntent and loadLastChannel replace it; onObtainStreamsFail puts lastChannel back
     * into it when an error listener is set.
     */
    public static ChannelGroupOuterClass.Channel currentChannel;
    /**
     * The channel played before currentChannel was replaced. checkChildModeLimit counts elapsed
     * time against it when it is tagged ",et", and the album statistics in playChannel(Channel,
     * long) test whether it was an album. handleLaunchIntent sets it equal to the launch channel.
     */
    public static ChannelGroupOuterClass.Channel lastChannel;
    /**
     * getStartChannel clears it and sets it to true only when the start channel came from the
     * favorites rule; handleLaunchIntent then takes the favorite group and list.
     */
    public static boolean adPlaying;
    /**
     * The group whose channels channelList holds; setChannelGroup and the group-crossing steps of
     * findAdjacentChannel replace it.
     */
    public static ChannelGroupOuterClass.ChannelGroup currentGroup;
    /**
     * The banner the album branch plays when there is no album; cleared when a live channel starts
     * and by resetAlbum, and moved on by onPlayNext.
     */
    public static BannerEntity banner;
    public ChannelChangeCallback channelListener;
    public PlayerCallback playerCallback;
    /**
     * Parks the pending album while a banner plays: onPlayNext moves pendingAlbum here when it
     * inserts a banner and later resumes the album sequence from it.
     */
    public AlbumEntity album;
    /**
     * Named channelPager but holds the ChildModeGuard set through setFavoriteFilter.
     */
    public ChildModeGuard channelPager;
    public List<ChannelGroupOuterClass.Channel> channelList;
    public PlayFlowListener flowListener;
    public ChannelRefreshCallback h5Listener;
    public List<ChannelGroupOuterClass.Channel> recentChannels;
    /**
     * The group and list (cachedChannels) in force before a recommendation flow replaced them;
     * resolveChannel saves them once and restores them when a non-recommendation channel resolves;
     * clearCache drops them.
     */
    public ChannelGroupOuterClass.ChannelGroup cachedGroup;
    /**
     * For an undirected flow, the channel found by the flow's channel number; null for other
     * channels.
     */
    public ChannelGroupOuterClass.Channel pendingChannel;
    /**
     * The flow channel the current channel was resolved from, or null for a plain channel.
     * getDisplayChannel shows it and switchToIndex steps from it.
     */
    public ChannelGroupOuterClass.Channel firstRecommendChannel;
    /**
     * The flow material resolveChannel or playFlowMaterial chose; channelIndex holds its position
     * in the shuffled material list.
     */
    public FlowMaterial flowMaterial;
    public int channelIndex;
    /**
     * Wall-clock start (System.currentTimeMillis) of the current watch stretch, set by onLivePlay.
     * Zero means no stretch is being counted; resetSwitchState and accumulateWatchTime set it back
     * to 0.
     */
    public long lastPlayTime;
    /**
     * Milliseconds watched on channels tagged ",et", compared with the CHILD_MODEL_TIME
     * preference. checkChildModeLimit and updateWatchTime add to it; resetChildModeElapsed clears
     * it.
     */
    public long childModeBaseTime;
    /**
     * Seconds counted by ChildModelTask since the progress timer started; stopProgressTimer resets
     * it to 0.
     */
    public long tickCount;
    /**
     * Wall-clock start of the current ",et" stretch; checkChildMode and updateWatchTime move it to
     * now, so only the time since then is added next.
     */
    public long lastCheckTime;
    public RefreshCallback refreshCallback;
    public ChannelGroupOuterClass.Channel lastPlayedChannel;
    /**
     * A time on the server clock that a time-shifted play starts from, 0 for live. scheduleSwitch
     * sets it; it replaces server time in the offline-program checks, goes to
     * LiveStartInfo.setChannelId as the delay, drives updateErrorCount, and accumulateWatchTime
     * moves it forward by the watched time.
     */
    public long accumulatedTime;
    public AdListener errorListener;
    /**
     * How often the album branch started the same channel object again; reported and reset when
     * the album stretch ends.
     */
    public int retryCount;
    public ProgramContent[] programs;
    public List<ChannelGroupOuterClass.Channel> groupChannels;
    public String entranceName;
    /**
     * SystemClock.uptimeMillis() when an album stretch began; turned into the stretch length just
     * before it is reported, then reset.
     */
    public long lastUpdateTime;
    public AlbumEntity currentAlbum;
    public int groupIndex;
    public ChannelGroupOuterClass.Channel highlightChannel;
    public AlbumCallback albumCallback;
    public boolean isLastChannel;
    /**
     * Besides the trailer flag read by isBusy, it decides in switchChannel() whether a non-album
     * channel is replayed or only stopped, and checkChildModeLimit clears it on a ",et" channel.
     */
    public boolean adShown = false;
    /**
     * Despite its name, playChannelList sets it when an exclusive list goes into try-see mode, and
     * switchChannelByStep clears it on every call. While set, playCurrentChannel skips the trailer
     * and the request-play state and goes straight to playChannel().
     */
    public boolean childModeActive = false;
    /**
     * Timer running ChildModelTask once a second; null when stopped, and startProgressTimer
     * creates one only when it is null.
     */
    public Timer pollTimer = null;
    /**
     * Step of the last up or down switch from switchToIndex; switchChannelByStep walks the channel
     * list by it, and every start path sets it back to 0.
     */
    public int aheadOffset = 0;
    /**
     * Set by updateErrorCount from accumulatedTime: 0 for live, 1 when the time lies ahead of
     * server time, 2 when it is at or before server time.
     */
    public int errorCount = 0;
    /**
     * Cleared by playChannel() and openLiveChannel, and set when a start path handles a channel
     * without starting a stream. setSuspended writes this field, and onChannelIndexChanged ignores
     * channel numbers while it is true.
     */
    public boolean isPlaying = false;
    public boolean autoPlayEnabled = true;
    /**
     * Round-robin counter into the discovery channels used by an upward step in the find category
     * of switchToIndex.
     */
    public int pendingCount = 0;
    /**
     * Position in the banner rotation of onPlayNext, compared with DiscoveryManager's banner
     * count.
     */
    public int bannerIndex = 0;
    /**
     * The application context taken from the constructor argument.
     */
    public final Context context;
    public final LiveChannelManager channelManager;
    /**
     * Source of offline programs: findProgramAt gives the program covering a time, getPrograms the
     * windows scheduleOfflineProgramCheck walks.
     */
    public final OfflineProgramManager channelDataSource;
    /**
     * CONFIG store holding CHANNEL_ID, last_category, CUR_CHANNEL_ID, CHILD_MODEL_TIME and
     * CHILD_MODEL_FLAG.
     */
    public final PreferenceStore preferences;
    public final Handler handler;
    /**
     * Control for album playback through the mini host; bound as the player listener only in the
     * album branch of playChannel(Channel, long).
     */
    public final PlayControl playControl;
    /**
     * Live player presenter; the constructor registers it with LiveHost, and it is bound as the
     * player listener for live channels.
     */
    public final LivePresenter livePresenter;
    /**
     * The single player core shared by playControl and livePresenter; its view is what
     * attachPlayerView places on screen.
     */
    public final VideoPlayer player;
    public ChannelStatusListener statusListener;
    public KeyEventListener playerHost;
    public SwitchListener switchListener;
    /**
     * Reset to 0 by resetChannelPosition; findAdjacentChannel skips restricted channels only when
     * it is at least 3.
     */
    public int channelPosition;
    public List<ChannelGroupOuterClass.Channel> cachedChannels;
    public List<ChannelGroupOuterClass.Channel> recommendChannels;
    /**
     * Reason handed to the album-enter statistics; switchToIndex overwrites it only when it is
     * already non-null, and a live start clears it.
     */
    public String pendingSwitchReason;
    /**
     * Set by startPlayback and the handled branches of switchChannel(); isPlayingNow reads it.
     * While false, switchChannel() ends the offline timer message and play report before handling
     * a channel.
     */
    public boolean playing = false;
    public boolean enabled = true;
    public List<ChannelGroupOuterClass.Channel> channels;
    public ChannelGroupOuterClass.Channel selectedChannel;
    /**
     * The listener currently registered on the player; bindListener compares against it so the
     * same listener is not registered twice in a row.
     */
    public PlayerEventListener boundListener;
    /**
     * switchChannelByStep only walks past the current channel when this is at least 2.
     */
    public int groupCount;
    /**
     * Reused list of the channels queued by switchChannelByStep; it is cleared rather than
     * replaced on later calls.
     */
    public List<ChannelGroupOuterClass.Channel> playableChannels;
    public ActionCallback actionCallback;
    public AdImageListener adImageListener;
    // 是否开启安全模式
    public boolean safeModeEnabled = true;
    private static final String TAG = "BaseLiveController";
    public AlbumEntity pendingAlbum;
    public List<Channel> groupChannelList;
    public List<Channel> playChannelList;
    /**
     * Set by onPlayNext when it inserts a banner; while set, the album branch does not take the
     * first new album, so the banner plays.
     */
    public boolean isLoading;
    public ChannelErrorCallback channelErrorCallback;
  public boolean suspended = true;
    public List<ChannelGroupOuterClass.Channel> savedChannels;
    // 当前播放次数
    public          int                        playCount;


    /**
     * Builds the player stack for one screen: the presenter is created first, the player core is
     * built from its types, shared with both controls, attached into containerView, bound to the
     * presenter's listeners, and the presenter and this controller are registered with LiveHost.
     */
    public ChannelController(Context context, ViewGroup containerView, LiveChannelManager channelManager) {
        this.context = context.getApplicationContext();
        this.channelManager = channelManager;
        this.channelDataSource = OfflineProgramManager.getInstance();
        this.preferences = new PreferenceStore(this.context, "CONFIG", 0);
        // ChannelHandler keeps only a weak reference, so queued messages do not keep the
        // controller alive.
        this.handler = new ChannelHandler(this);
        this.playControl = new PlayControl(this.context);
        this.livePresenter = new LivePresenter(this.context);
        // livePresenter must exist first, because its player type and view type are passed to the
        // player core.
        this.player = new VideoPlayer(context, this.livePresenter.getPlayerType(), this.livePresenter.getViewType(),
                                    LiveStartInfo.isHardwareDecode());
        this.playControl.setPlayerCore(this.player);
        this.livePresenter.setPlayerCore(this.player);
        attachPlayerView(containerView);
        // boundListener is still null here, so the presenter is registered for prepared, info,
        // error and completion events.
        bindListener(this.livePresenter);
        LiveHost.setPlayControl(this.livePresenter);
        LiveHost.setLiveHostCallback(this);
        // The start may ask for the group's list before the screen's channel source has loaded it.
        channelManager.setListener(() -> {
            if (channelList == null) {
                channelList = channelManager.getChannelsOfGroup(currentGroup);
            }
        });
    }

    /**
     * Static entry used to reach refreshPlayState, which replays the current channel as live.
     */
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
     * Post-increment: ChildModelTask calls this and then reads the raised count through
     * getTickCount.
     */
    public static long nextTickCount(ChannelController controller) {
        return controller.tickCount++;
    }

    /**
     * Handler message 1 arrives here; replayChannel restarts the channel only if it is still the
     * current one.
     */
    public static void switchChannel(ChannelController controller, ChannelGroupOuterClass.Channel channel) {
        controller.replayChannel(channel);
    }

    public static long getTickCount(ChannelController controller) {
        return controller.tickCount;
    }

    /**
     * A non-null entranceName is overwritten with a fixed label before the channel is loaded as a
     * fresh list selection.
     */
    public void selectChannel(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6212, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.entranceName != null) {
            this.entranceName = "\u5e7f\u544a";
        }
        loadChannelList(channel);
    }

    /**
     * Called by playChannel() and openLiveChannel for channels the live path does not start; the
     * right-side ad state is reset and listeners hear the stop before the presenter stops.
     */
    @Override
    public void stopLivePlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.context != null) {
            RightAdController.getInstance(this.context).reset();
        }
        if (this.playerCallback != null) {
            this.playerCallback.onChannelStop();
        }
        this.livePresenter.stop();
    }

    /**
     * True while the channel's trailer plays (set by loadChannelSource); the settings leave the
     * source, display and decoder alone meanwhile.
     */
    public boolean isBusy() {
        return adShown;
    }

    public void selectPosition(int index) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 6238, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.livePresenter.selectPosition(index);
    }

    /**
     * Returns true for a null channel or when channelList holds exactly one entry; the channel's
     * own position is not checked. channelList must be non-null when a non-null channel is passed.
     */
    public boolean isSoleChannel(ChannelGroupOuterClass.Channel channel) {
        boolean sole = true;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6205, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (channel != null && this.channelList.size() != 1) {
            return false;
        }
        return sole;
    }

    /**
     * Starts a channel picked from a list as a fresh selection: the position counter, the saved
     * pre-flow group and both flow links are dropped first, so the new channel is not treated as
     * part of an earlier recommendation flow. Returns playChannel's result.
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
        return playChannel(channel);
    }

    /**
     * Keeps channelList consistent with a channel chosen elsewhere: when the channel is not in the
     * current list, the list and group are replaced by the channel's own group; otherwise nothing
     * changes.
     */
    public void loadChannelGroup(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6195, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported || containsChannel(channel)) {
            return;
        }
        ChannelGroupOuterClass.ChannelGroup group = this.channelManager.getGroupOfChannel(channel);
        setChannelList(this.channelManager.getChannelsOfGroup(group));
        setChannelGroup(group);
    }

    public void notifyChannelError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6254, new Class[0], Void.TYPE).isSupported || this.playerCallback == null) {
            return;
        }
        this.playerCallback.onChannelError();
    }

    /**
     * True only when logged in and the account check reports expiry. When true,
     * switchChannelByStep does not queue exclusive channels, findAdjacentChannel does not skip
     * restricted channels and canPlayChannel lets unavailable channels through.
     */
    public final boolean isFeatureAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6276, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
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
            // Skipped when no stretch was started (0) or the clock went backwards, so the count
            // never shrinks.
            if (this.lastCheckTime > 0 && currentTimeMillis > this.lastCheckTime) {
                this.childModeBaseTime += currentTimeMillis - this.lastCheckTime;
            }
        }
        ChannelGroupOuterClass.Channel current = currentChannel;
        if (current != null && current.getTagCode().contains(",et")) {
            this.adShown = false;
            // A limit of 0 or below means no limit. Example: limit 1,800,000, base 1,750,000 and
            // 60,000 ms since lastCheckTime gives 1,810,000, which reaches the limit, so
            // updateWatchTime runs and true makes playCurrentChannel stop with the child-lock
            // state.
            long limit = this.preferences.getLong("CHILD_MODEL_TIME");
            if (this.childModeBaseTime >= limit && limit > 0) {
                updateWatchTime();
                return true;
            }
        }
        return false;
    }

    /**
     * Both fields go back to 0, so the next ",et" stretch starts counting from zero and adds no
     * old interval.
     */
    public void resetChildModeElapsed() {
        this.childModeBaseTime = 0L;
        this.lastCheckTime = 0L;
    }

    /**
     * With lastPlayTime at 0, the next rememberLastPlayedChannel call records the then-current
     * channel as the start of a new stretch.
     */
    public final void resetSwitchState() {
        this.lastPlayTime = 0L;
        this.lastPlayedChannel = null;
    }

    /**
     * Reads the channel's own time-shift flag, not accumulatedTime.
     */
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

    public int getViewType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6237, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Returns 0 without a presenter, so callers get view type 0 instead of an exception.
        if (this.livePresenter == null) {
            return 0;
        }
        return this.livePresenter.getViewType();
    }

    /**
     * Uses the time-shift rate list while getPlayedDuration is positive, the live list otherwise;
     * parseRateItems gives null when the chosen map is empty or incomplete.
     */
    public List<ShareInfo> getProgramList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6286, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (getPlayedDuration() > 0) {
            return parseRateItems(LiveStartInfo.getTimeShiftRates());
        }
        return parseRateItems(LiveStartInfo.getLiveRates());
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
     * Returns -1 with no channel and 0 while accumulatedTime is 0 (live). Otherwise
     * accumulatedTime plus the ms since lastPlayTime: 1,000,000 with a stretch that started 5,000
     * ms ago gives 1,005,000. playChannel(Channel) treats a nonzero result as a time-shifted play
     * and replays live.
     */
    public long getPlayedDuration() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6236, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (currentChannel == null) {
            return -1L;
        }
        long duration = 0;
        long sinceLastPlay = this.lastPlayTime == 0 ? 0L : System.currentTimeMillis() - this.lastPlayTime;
        long accumulated = this.accumulatedTime;
        if (accumulated != 0) {
            duration = accumulated + sinceLastPlay;
        }
        return duration;
    }

    /**
     * Prefers the flow channel the current channel came from, so the entry the viewer picked is
     * shown rather than the channel it resolved to.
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
        if (currentGroup != null && CategoryUtils.isFavoriteCategory(currentGroup)) {
            return true;
        }
        return false;
    }

    public static BannerEntity getBanner() {
        return banner;
    }

    // =========================================================================
    //  Getters
    // =========================================================================

    public int getChannelPosition() {
        return channelPosition;
    }

    public List<ChannelGroupOuterClass.Channel> getRecommendChannels() {
        return recommendChannels;
    }

    public int getPlayerStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6232, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return livePresenter.getStatus();
    }

    public int getErrorCount() {
        return errorCount;
    }

    // =========================================================================
    //  播放控制
    // =========================================================================

    public final void startPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6270, new Class[0], void.class).isSupported) {
            return;
        }
        if (channelListener != null) {
            // 如果不是正在播放，就取消定时器
            if (!isPlayingNow()) {
                cancelTimer();
            }
            // 正在播放. 回调正在播放的消息
            playing = true;
            aheadOffset = 0;
            channelListener.onChannelSelected(currentChannel);
            PlayStatReporter.setPlayState("投屏频道");
            PlayStatReporter.resetState();
        }
    }

    /**
     * True when the flow origin or the undirected-flow lookup is a recommendation flow;
     * saveLastChannelState then does not record the channel.
     */
    public boolean isRecommendChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6280, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return ChannelUtils.isRecommendFlow(firstRecommendChannel) || ChannelUtils.isRecommendFlow(pendingChannel);
    }

    /**
     * Reports the presenter's binding state, unlike isPlayingNow, which reads the playing flag.
     */
    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6225, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return livePresenter.isBound();
    }

    public boolean isPlayingNow() {
        return playing;
    }

    // =========================================================================
    //  生命周期
    // =========================================================================

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6207, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            AppService.notifyTVLiveStatus(context, currentChannel.getName(), false);
        } catch (Exception e) {
            Logger.error("BaseLiveController", "", e);
        }
        PlayStatReporter.startChannelPlay("启动");
        accumulateWatchTime();
        handler.removeMessages(1);
        FrequentChannelManager.getInstance().notifyRefreshed();
        cancelTimer();
        Logger.info("BaseLiveController", "Stop to play on stop");
    }

    /**
     * After onPause folded the stretch, lastPlayTime is 0, so the current channel is recorded
     * again before the presenter resumes.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6224, new Class[0], void.class).isSupported) {
            return;
        }
        rememberLastPlayedChannel();
        livePresenter.resume();
    }

    /**
     * currentChannel must be non-null. Child-mode checking starts only for a ",et" channel with no
     * progress timer running, so a running count is not restarted.
     */
    public void startEpgOnTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6290, new Class[0], void.class).isSupported) {
            return;
        }
        if (currentChannel.getTagCode().contains(",et") && pollTimer == null) {
            checkChildMode();
        }
    }

    /**
     * The stretch is folded into the statistics before the presenter pauses, so paused time is not
     * counted.
     */
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6223, new Class[0], void.class).isSupported) {
            return;
        }
        accumulateWatchTime();
        livePresenter.pause();
    }

    // =========================================================================
    //  频道切换
    // =========================================================================

    public void switchChannel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6216, new Class[0], void.class).isSupported) {
            return;
        }
        if (currentChannel == null) {
            return;
        }
        reportChannelPlay();
        boolean wasIdle = !isPlayingNow();
        if (ChannelUtils.isCommonFlow(currentChannel)) {
            if (wasIdle) {
                handler.removeMessages(1);
                LiveStartInfo.reportPlayEnd();
                cancelTimer();
            }
            if (flowListener != null) {
                flowListener.onCommonChannel(currentChannel);
            } else if (errorListener != null) {
                errorListener.onAdSkip();
            }
            PlayStatReporter.setPlayState("信息流");
            PlayStatReporter.resetState();
            return;
        }
        if (ChannelUtils.isH5Channel(currentChannel)) {
            if (wasIdle) {
                handler.removeMessages(1);
                LiveStartInfo.reportPlayEnd();
                cancelTimer();
            }
            if (h5Listener != null) {
                h5Listener.onH5Channel(currentChannel);
            } else if (errorListener != null) {
                errorListener.onAdSkip();
            }
            PlayStatReporter.setPlayState("信息流");
            PlayStatReporter.resetState();
            return;
        }
        // 购物频道只在守卫存在且未拦截时按购物推荐处理，否则按普通频道继续
        if (LiveChannelManager.getInstance().isShopping(currentChannel)) {
            if (channelPager != null && !channelPager.isBlocked()) {
                if (wasIdle) {
                    handler.removeMessages(1);
                    LiveStartInfo.reportPlayEnd();
                    cancelTimer();
                }
                playing = true;
                PlayStatReporter.setPlayState("购物推荐");
                PlayStatReporter.resetState();
                return;
            }
        }
        // The exclusive-list queue is tried first; true means the list was handed to the listener.
        if (switchChannelByStep(aheadOffset)) {
            if (wasIdle) {
                handler.removeMessages(1);
                LiveStartInfo.reportPlayEnd();
            }
            playing = true;
            aheadOffset = 0;
            return;
        }
        aheadOffset = 0;
        resetChannelPosition();
        // Live plays look up offline windows at server time, time-shifted plays at
        // accumulatedTime.
        long serverTime = ConfigManager.getInstance().getServerTime();
        if (accumulatedTime > 0L) {
            serverTime = accumulatedTime;
        }
        scheduleOfflineProgramCheck(currentChannel, serverTime);
        if (stopProgram(channelDataSource.findProgramAt(currentChannel, context, serverTime))) {
            if (wasIdle) {
                handler.removeMessages(1);
                LiveStartInfo.reportPlayEnd();
            }
            playing = true;
            return;
        }
        PlayStatReporter.setPlayState(PlayStatReporter.getPreviousState());
        // Excluded channels stop here, after the offline checks, and keep the earlier album state.
        if (channelManager.isExcluded(currentChannel)) {
            return;
        }
        currentAlbum = null;
        banner = null;
        // An idle, non-album channel with no trailer showing only gets the stop callback;
        // otherwise the trailer flag is cleared and the stream starts through playChannel().
        if (wasIdle && !adShown && !ChannelUtils.isAlbum(currentChannel)) {
            if (playerCallback != null) {
                playerCallback.onChannelStop();
            }
        } else {
            adShown = false;
            playChannel();
        }
    }

    /**
     * Only records when no stretch is being counted, so a running stretch keeps the channel it
     * started on.
     */
    public final void rememberLastPlayedChannel() {
        if (lastPlayTime == 0L) {
            lastPlayedChannel = currentChannel;
        }
    }

    // =========================================================================
    //  频道定位
    // =========================================================================

    public int locateChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6193, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        ChannelGroupOuterClass.ChannelGroup targetGroup = currentGroup;
        ChannelGroupOuterClass.Channel targetChannel = currentChannel;
        if (targetChannel != null && targetGroup != null) {
            ChannelGroupOuterClass.ChannelGroup resolvedGroup = channelManager.resolveGroup(targetGroup);
            if (resolvedGroup != null) {
                List<ChannelGroupOuterClass.Channel> groupChannels = channelManager.getChannelsOf(resolvedGroup);
                if (groupChannels != null && !groupChannels.isEmpty()) {
                    for (ChannelGroupOuterClass.Channel ch : groupChannels) {
                        if (ch != null && ch.equals(targetChannel)) {
                            currentGroup = resolvedGroup;
                            channelList = groupChannels;
                            clearCache();
                            // currentChannel is replaced by the resolved channel. Only an
                            // unchanged channel goes through switchChannel; any other starts
                            // through playCurrentChannel.
                            if (targetChannel.equals(currentChannel = resolveChannel(ch))) {
                                switchChannel();
                            } else {
                                playCurrentChannel();
                            }
                            return 1;
                        }
                    }
                }
            }

            // 在全局搜索
            ChannelGroupOuterClass.Channel found = channelManager.findChannelById(targetChannel.getId());
            if (found != null) {
                ChannelGroupOuterClass.ChannelGroup foundGroup = currentGroup = channelManager.findGroupOf(found);
                channelList = channelManager.getChannelsOf(foundGroup);
                clearCache();
                if (targetChannel.equals(currentChannel = resolveChannel(found))) {
                    switchChannel();
                } else {
                    playCurrentChannel();
                }
                return 2;
            }
        }
        // 播放第一个
        ChannelGroupOuterClass.Channel firstChannel = channelManager.getFirstChannel();
        if (firstChannel != null) {
            ChannelGroupOuterClass.ChannelGroup firstGroup = currentGroup = channelManager.findGroupOf(firstChannel);
            channelList = channelManager.getChannelsOf(firstGroup);
            clearCache();
            ChannelGroupOuterClass.Channel resolved = resolveChannel(firstChannel);
            currentChannel = resolved;
            ChannelChangeCallback listener = channelListener;
            if (listener != null) {
                listener.onChannelStateChanged(resolved, true);
            }
            // resolveChannel returns null when it played a flow material directly, so both sides
            // are checked before comparing.
            if (resolved != null && targetChannel != null && resolved.equals(targetChannel)) {
                switchChannel();
            } else {
                playCurrentChannel();
            }
            return 3;
        }
        return -1;
    }

    // =========================================================================
    //  上次频道状态
    // =========================================================================

    public final void saveLastChannelState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6259, new Class[0], void.class).isSupported) {
            return;
        }
        ChannelGroupOuterClass.Channel channel = currentChannel;
        if (channel != null && ChannelUtils.isDsjLive(channel) && !isRecommendChannel()) {
            preferences.putString("CHANNEL_ID", currentChannel.getId());
            ChannelGroupOuterClass.ChannelGroup group = currentGroup;
            if (group != null) {
                preferences.put("last_category", group.getId());
            }
        }
    }

    // =========================================================================
    //  重试
    // =========================================================================

    public void retryChannel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6215, new Class[0], void.class).isSupported) {
            return;
        }
        resetStartPosition();
        playCurrentChannel();
    }

    // =========================================================================
    //  缓存清理
    // =========================================================================

    public void clearCache() {
        cachedGroup = null;
        cachedChannels = null;
    }

    public void resetPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6282, new Class[0], void.class).isSupported) {
            return;
        }
        accumulatedTime = 0L;
        resetGroup();
    }

    // =========================================================================
    //  内部重置方法
    // =========================================================================

    public final void resetChannelPosition() {
        channelPosition = 0;
    }

    public final void resetStartPosition() {
        accumulatedTime = 0L;
    }

    // =========================================================================
    //  时间累计
    // =========================================================================

    public final void updateWatchTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6264, new Class[0], void.class).isSupported) {
            return;
        }
        resetStartPosition();
        resetGroup();
        channelListener.hideChannelInfo();
        long now = System.currentTimeMillis();
        long last = lastCheckTime;
        if (last > 0L && now > last) {
            childModeBaseTime += now - last;
        }
        lastCheckTime = System.currentTimeMillis();
    }

    
    public void setVolume(float volume) {
        if (PatchProxy.proxy(new Object[]{new Float(volume)}, this, changeQuickRedirect, false, 6289, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (player == null) {
            return;
        }
        player.setVolume(volume);

    }
    
    /**
     * Finds the channel step positions from channel. channelIndex is a hint; out of range,
     * indexOfChannel looks it up, and a channel not found gives the first entry. Leaving the list
     * moves to the last channel of the previous group or the first of the next; a favorite
     * category wraps within its own list. With changeData, crossing a group also replaces
     * currentGroup and channelList. Skipped candidates are passed over by recursing one more step.
     */
    public final ChannelGroupOuterClass.Channel findAdjacentChannel(ChannelGroupOuterClass.Channel channel, ChannelGroupOuterClass.ChannelGroup channelGroup, List<ChannelGroupOuterClass.Channel> channels, int step, boolean changeData, int channelIndex) {
        int index = channelIndex;
        Object[] objArr = {channel, channelGroup, channels, new Integer(step), new Byte(changeData ? (byte) 1 : (byte) 0), new Integer(channelIndex)};
        Class[] clsArr = {ChannelGroupOuterClass.Channel.class, ChannelGroupOuterClass.ChannelGroup.class, List.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE};
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 6274, clsArr, ChannelGroupOuterClass.Channel.class);
        if (result.isSupported) {
            return (ChannelGroupOuterClass.Channel) result.result;
        }
        if (channel == null || channels == null || channels.isEmpty()) {
            return null;
        }
        // Removes a leading non-flow channel with a special name from the passed list itself, so
        // the caller's list loses that entry too.
        if (!ChannelUtils.isFlow(channels.get(0)) && StringUtils.isSpecialName(channels.get(0).getName())) {
            channels.remove(0);
            if (channels.isEmpty()) {
                return null;
            }
        }
        int size = channels.size();
        if (index < 0 || index >= size) {
            index = this.channelManager.indexOfChannel(channelGroup, channel, channels);
        }
        if (index < 0 || index >= size) {
            return channels.get(0);
        }
        int nextIndex = index + step;
        ChannelGroupOuterClass.ChannelGroup nextGroup;
        List<ChannelGroupOuterClass.Channel> nextChannels;
        ChannelGroupOuterClass.Channel nextChannel;
        // set when the step leaves the current group and wraps into a neighbouring one
        boolean crossedGroup = false;
        // Example stepping back: index 0, step -1 gives -1, so the last channel of the previous
        // group is taken; with no usable previous group, the last channel of the same list.
        if (nextIndex < 0) {
            if (CategoryUtils.isFavoriteCategory(channelGroup)) {
                return channels.get(size - 1);
            }
            nextGroup = this.channelManager.getPreviousGroup(channelGroup);
            nextChannels = this.channelManager.getChannels(nextGroup);
            if (nextGroup != null && nextChannels != null && !nextChannels.isEmpty()) {
                if (changeData) {
                    setChannelGroup(nextGroup);
                    setChannelList(nextChannels);
                    clearCache();
                }
            } else {
                nextChannels = channels;
            }
            nextIndex = nextChannels.size() - 1;
            nextChannel = nextChannels.get(nextIndex);
            crossedGroup = true;
        } else if (nextIndex >= size) {
            if (CategoryUtils.isFavoriteCategory(channelGroup)) {
                return channels.get(0);
            }
            nextGroup = this.channelManager.getNextGroup(channelGroup);
            nextChannels = this.channelManager.getChannels(nextGroup);
            if (nextGroup != null && nextChannels != null && !nextChannels.isEmpty()) {
                if (changeData) {
                    setChannelGroup(nextGroup);
                    setChannelList(nextChannels);
                    clearCache();
                }
            } else {
                nextChannels = channels;
            }
            nextChannel = nextChannels.get(0);
            nextIndex = 0;
            crossedGroup = true;
        } else {
            nextChannel = channels.get(nextIndex);
            // In the find category, good discovery channels are passed over by stepping again from
            // them in the same direction.
            if (DiscoveryManager.isGoodChannel(nextChannel) && CategoryUtils.isFindCategory(channelGroup)) {
                return findAdjacentChannel(nextChannel, channelGroup, channels, step, changeData, nextIndex);
            }
            nextGroup = null;
            nextChannels = null;
        }
        // A candidate equal to the start channel or to currentChannel is skipped. After crossing
        // into a different group, the search goes on there; if the wrap stayed in the same list,
        // null ends the search.
        if (isSameChannel(nextChannel, channel)) {
            if (crossedGroup) {
                if (nextGroup != null && !nextGroup.equals(channelGroup)) {
                    return findAdjacentChannel(nextChannel, nextGroup, nextChannels, step, changeData, nextIndex);
                }
                return null;
            }
            return findAdjacentChannel(nextChannel, channelGroup, channels, step, changeData, nextIndex);
        }
        // Without the feature, once channelPosition is 3 or more, restricted channels are skipped
        // the same way.
        if (!isFeatureAvailable() && getChannelPosition() >= 3 && nextChannel != null && this.channelManager.isRestrictedChannel(nextChannel) && (channel == null || !channel.equals(nextChannel))) {
            if (crossedGroup) {
                if (nextGroup != null && !nextGroup.equals(channelGroup)) {
                    return findAdjacentChannel(nextChannel, nextGroup, nextChannels, step, changeData, nextIndex);
                }
                return null;
            }
            return findAdjacentChannel(nextChannel, channelGroup, channels, step, changeData, nextIndex);
        }
        return nextChannel;
    }

    /**
     * True when the first channel equals the second or equals currentChannel; a null first channel
     * gives false.
     */
    public final boolean isSameChannel(ChannelGroupOuterClass.Channel channel, ChannelGroupOuterClass.Channel channel2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel, channel2}, this, changeQuickRedirect, false, 6275, new Class[]{ChannelGroupOuterClass.Channel.class, ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (channel != null) {
            if (channel.equals(channel2)) {
                return true;
            }
            if (channel.equals(currentChannel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A non-null program ends the play report, records the offline state and returns true, so
     * callers stop the start. channelListener is called in both cases, with null when no offline
     * program covers the time.
     */
    public final boolean stopProgram(OfflineProgram program) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{program}, this, changeQuickRedirect, false, 6284, new Class[]{OfflineProgram.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean ret = false;
        if (program != null) {
            cancelTimer();
            ret = true;
            PlayStatReporter.setPlayState("下线");
            PlayStatReporter.resetState();
        }
        if (channelListener != null) {
            channelListener.onOfflineProgramLoaded(program);
        }
        return ret;
    }

    @Override
    public void onNextProgram(Map<String, String> params, long delay) {
        ChannelStatusListener listener = this.statusListener;
        if (listener != null) {
            listener.onChannelData(params, delay);
        }
    }

    /**
     * Runs on the Timer thread once a second after a one-second delay. It counts a tick, then
     * stops the timer when the limit is negative, or when the ticks reach the remaining seconds,
     * in which case message 3 is posted for one second later so updateWatchTime runs on the
     * handler's thread. Example: limit 1,800,000 and base 1,740,000 leave 60,000 ms, so the 60th
     * tick stops it.
     */
    public class ChildModelTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ChildModelTask() {
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6293, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ChannelController.nextTickCount(ChannelController.this);
            long timeLimit = ChannelController.this.preferences.getLong("CHILD_MODEL_TIME");
            long remainingTime = timeLimit - ChannelController.getChildModeTime(ChannelController.this);
            if (timeLimit < 0) {
                ChannelController.this.stopProgressTimer();
            } else if (ChannelController.getTickCount(ChannelController.this) >= remainingTime / 1000) {
                ChannelController.this.stopProgressTimer();
                ChannelController.this.handler.sendEmptyMessageDelayed(3, 1000L);
            }
        }
    }

    /**
     * Runs messages on the looper of the thread that built the controller. A collected controller
     * makes messages no-ops. Message 1 replays the channel at an offline-window edge, 2 reports
     * the current channel 10 s after the first ",et" channel, 3 runs updateWatchTime.
     */
    public static class ChannelHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<ChannelController> controllerRef;

        public ChannelHandler(ChannelController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6294, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            WeakReference<ChannelController> weakReference = this.controllerRef;
            if (weakReference == null) {
                return;
            }
            if (weakReference.get() == null) {
                return;
            }
            ChannelController controller = this.controllerRef.get();
            switch (msg.what) {
                case 1:
                    ChannelController.switchChannel(controller, (ChannelGroupOuterClass.Channel) msg.obj);
                    break;
                case 2:
                    // channelListener must be set when message 2 arrives.
                    controller.channelListener.onChannelFailed(ChannelController.currentChannel);
                    break;
                case 3:
                    ChannelController.resetController(controller);
                    break;
            }
        }
    }


    /**
     * Starts channel unless it is already current. For the current channel, a nonzero played
     * duration means a time-shifted play, which restarts live; otherwise only album and H5
     * channels replay, the play is reported again and false is returned. A new channel clears the
     * time-shift time, becomes current, gets its switch bookkeeping and starts; true is returned.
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
        // The id is stored even when the same channel is picked again.
        preferences.put("CUR_CHANNEL_ID", channel.getId());
        if (channel.equals(currentChannel)) {
            if (getPlayedDuration() != 0) {
                retryChannel();
                return true;
            }
            if (channelListener != null) {
                channelListener.onChannelStateChanged(channel, false);
            }
            if (ChannelUtils.isAlbum(currentChannel)) {
                playCurrentChannel();
            }
            if (ChannelUtils.isH5Channel(currentChannel)) {
                playCurrentChannel();
            }
            reportChannelPlay();
            PlayStatReporter.setPlayState(PlayStatReporter.getPlayState());
            // When the recorded end state equals this literal, the result is reported again for
            // the repeated pick.
            if ("播放成功".equals(PlayStatReporter.getEndState())) {
                PlayStatReporter.reportResult();
            }
            Logger.d("BaseLiveController", "The same channel");
            return false;
        }
        // The previous channel must be captured before currentChannel is overwritten.
        // onObtainStreamsFail() falls back to it.
        lastChannel = currentChannel;
        resetStartPosition();
        currentChannel = channel;
        switchChannel(channel);
        playCurrentChannel();
        return true;
    }

    public void setPrograms(ProgramContent[] programs) {
        this.programs = programs;
    }

    @Override
    public void onPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6253, new Class[0], void.class).isSupported) {
            return;
        }
        if (playerCallback != null) {
            playerCallback.onPlayStarted();
        }
    }

    /**
     * A null argument means the current channel; any other channel must still be current, so a
     * delayed message for a channel that is no longer playing does nothing. The time-shift time is
     * cleared, so the replay is live.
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
        playCurrentChannel();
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

    /**
     * With an error listener set, currentChannel goes back to the channel captured before the
     * switch before the listener hears the failure.
     */
    @Override
    public void onObtainStreamsFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6246, new Class[0], void.class).isSupported) {
            return;
        }
        PlayStatReporter.setEndState("获取源失败");
        if (errorListener != null) {
            currentChannel = lastChannel;
            errorListener.onAdStart();
        }
    }

    @Override
    public void onLivePlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6240, new Class[0], void.class).isSupported) {
            return;
        }
        if (playerCallback != null) {
            playerCallback.onPlayStarted();
        }
        // The presenter is reset before lastPlayTime is taken, so the stored time marks when
        // the reset finished.
        this.livePresenter.reset();
        FrequentChannelManager.getInstance().notifyStopped();
        this.lastPlayTime = System.currentTimeMillis();
        // Child-mode counting starts once the stream plays; playCurrentChannel stopped the timer
        // when the switch began.
        checkChildMode();
    }

    /**
     * Any existing children of parent are removed and the player view fills it (-1 for both
     * sizes). The screen stays on even when no parent is passed.
     */
    public final void attachPlayerView(ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 6187, new Class[]{ViewGroup.class},
                void.class).isSupported) {
            return;
        }
        if (parent != null) {
            parent.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            parent.addView(this.player.getView(), layoutParams);
        }
        this.player.getView().setKeepScreenOn(true);
    }

    @Override
    public void onLiveBufferEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6242, new Class[0], void.class).isSupported) {
            return;
        }
        if (playerCallback != null) {
            playerCallback.onChannelReady();
        }
    }

    /**
     * False only when the channel is the first entry of channelList; absent or null channels count
     * as true.
     */
    public boolean playChannelInList(ChannelGroupOuterClass.Channel newChannel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newChannel}, this, changeQuickRedirect, false, 6202,
                new Class[]{ChannelGroupOuterClass.Channel.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isNotFirstInList(newChannel, this.channelList);
    }

    /**
     * Handles a channel's trailer; true means the trailer path took over, false means the channel
     * has none and the caller continues. An already played trailer goes to startPlayback; known
     * sources with a positive duration are shown at once; otherwise the trailer config is fetched,
     * and an error or unusable reply plays the channel normally.
     */
    public final boolean loadChannelSource(int sourceIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(sourceIndex)}, this, changeQuickRedirect, false, 6269,
                new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        adShown = false;
        if (this.channelManager.hasTrailer(currentChannel)) {
            if (this.channelManager.isTrailerPlayed(currentChannel)) {
                startPlayback();
                return true;
            }
            List<FlagInfo> trailerSources = LiveChannelManager.getInstance().getTrailerSources(currentChannel);
            int trailerDuration = LiveChannelManager.getInstance().getTrailerDuration(currentChannel);
            if (trailerSources != null && !trailerSources.isEmpty() && trailerDuration > 0) {
                if (this.channelListener != null) {
                    this.channelListener.onChannelIndexChanged(currentChannel, trailerDuration);
                    this.adShown = true;
                    PlayStatReporter.setPlayState("预告片");
                    playChannel();
                }
            } else {
                // Captured so a reply arriving after the viewer switched away is ignored.
                final ChannelGroupOuterClass.Channel trailerChannel = currentChannel;
                HttpHelper.requestClassAsync(ApiConfig.getInstance()
                        .getTrailerConfigRequest(currentChannel.getId()), TrailerInfo.class, new RequestCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(Exception e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6291,
                                new Class[]{Exception.class}, void.class).isSupported) {
                            return;
                        }
                        ChannelController.restartPlayback(ChannelController.this);
                    }

                    @Override
                    public void onSuccess(Object trailerInfo) {
                        if (PatchProxy.proxy(new Object[]{trailerInfo}, this, changeQuickRedirect, false, 6292,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        if (trailerInfo != null && trailerInfo instanceof TrailerInfo) {
                            TrailerInfo trailer = (TrailerInfo) trailerInfo;
                            if (trailer == null || trailer.getDuration() <= 0 || TextUtils.isEmpty(trailer.getTrailerUrl())) {
                                ChannelController.restartPlayback(ChannelController.this);
                                return;
                            }
                            if (!trailerChannel.equals(ChannelController.currentChannel)) {
                                return;
                            }
                            FlagInfo flagInfo = new FlagInfo();
                            flagInfo.setName(trailer.getTrailerUrl());
                            List<FlagInfo> arrayList = new ArrayList<>();
                            arrayList.add(flagInfo);
                            // Storing the sources and duration lets a later start of this channel
                            // take the cached branch without another request.
                            LiveChannelManager.getInstance().setTrailerSources(ChannelController.currentChannel, arrayList);
                            LiveChannelManager.getInstance().setTrailerDuration(ChannelController.currentChannel, trailer.getDuration());
                            if (ChannelController.this.channelListener != null) {
                                ChannelController.this.channelListener.onChannelIndexChanged(ChannelController.currentChannel, trailer.getDuration());
                                ChannelController.this.adShown = true;
                                PlayStatReporter.setPlayState("预告片");
                                ChannelController.this.playChannel();
                            }
                        } else {
                            ChannelController.restartPlayback(ChannelController.this);
                        }
                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * Queues exclusive channels. Returns false, so normal playback goes on, when the feature is
     * available or the current channel cannot queue. Otherwise it collects the current channel
     * and, for a nonzero aheadOffset with groupCount at least 2, the following channels by step
     * while they can queue. Example: [A,B,C,D], current B, step 1, D not queueable gives [B,C].
     * playChannelList decides the result.
     */
    public final boolean switchChannelByStep(int step) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(step)}, this, changeQuickRedirect, false, 6262,
                new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Cleared on every call so a try-see from an earlier start does not carry over.
        this.childModeActive = false;
        if (isFeatureAvailable() || !this.channelManager.canQueue(currentChannel)) {
            return false;
        }
        List<ChannelGroupOuterClass.Channel> list = this.playableChannels;
        if (list == null) {
            this.playableChannels = new ArrayList<>();
        } else {
            list.clear();
        }
        if (this.aheadOffset == 0) {
            this.playableChannels.add(currentChannel);
        } else if (currentGroup == null || this.groupCount < 2) {
            this.playableChannels.add(currentChannel);
        } else {
            // Favorite and frequent categories walk the visible channelList; other groups walk the
            // manager's full channel list.
            List<ChannelGroupOuterClass.Channel> channels = CategoryUtils.isFaOrFre(currentGroup) ? this.channelList : this.channelManager.getChannels();
            if (channels == null || channels.isEmpty() || channels.indexOf(currentChannel) < 0) {
                this.playableChannels.add(currentChannel);
            } else {
                // Collect the channels from the current one onwards, moving by step, until one cannot be queued.
                for (int pos = channels.indexOf(currentChannel); pos < channels.size() && pos > -1; pos += step) {
                    ChannelGroupOuterClass.Channel candidate = channels.get(pos);
                    if (candidate != null) {
                        if (!this.channelManager.canQueue(candidate)) {
                            break;
                        }
                        this.playableChannels.add(candidate);
                    }
                }
            }
        }
        return playChannelList(this.playableChannels);
    }

    @Override
    public void onNextChannel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6243, new Class[0], void.class).isSupported) {
            return;
        }
        // Moves forward by one channel.
        switchToIndex(1);
    }

    /**
     * The play report ends with the stream-limit state before the listener hears it.
     */
    @Override
    public void onStreamLimited() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6245, new Class[0], void.class).isSupported) {
            return;
        }
        PlayStatReporter.setEndState("源限制");
        cancelTimer();
        if (errorListener != null) {
            errorListener.onAdEnd();
        }
    }

    /**
     * The listener must implement all four VideoPlayer listener interfaces, or the casts throw
     * ClassCastException. The album branch binds playControl and the live branch livePresenter, so
     * the player's events follow the active path.
     */
    public final void bindListener(PlayerEventListener prepareListener) {
        if (PatchProxy.proxy(new Object[]{prepareListener}, this, changeQuickRedirect, false, 6188,
                new Class[]{PlayerEventListener.class}, void.class).isSupported) {
            return;
        }
        if (this.boundListener != prepareListener) {
            this.player.setPreparedListener((VideoPlayer.PreparedListener) prepareListener);
            this.player.setInfoListener((VideoPlayer.InfoListener) prepareListener);
            this.player.setErrorListener((VideoPlayer.ErrorListener) prepareListener);
            this.player.setCompletionListener((VideoPlayer.CompletionListener) prepareListener);
            this.boundListener = prepareListener;
        }
    }


    /**
     * Ignored unless the channel manager reports playback. After the launch channel is set, its
     * display index is recorded and copied into the presenter.
     */
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 6189, new Class[]{Intent.class}, Void.TYPE).isSupported || this.channelManager == null || !this.channelManager.isInPlayback()) {
            return;
        }
        handleLaunchIntent(intent);
        ChannelDisplayCache.getInstance(this.context).setChannel(currentChannel);
        this.livePresenter.setIndex(ChannelDisplayCache.getInstance(this.context).getIndex());
    }

    /**
     * Writes isPlaying, which onChannelIndexChanged checks.
     */
    public void setSuspended(boolean suspended) {
        this.isPlaying = suspended;
    }

    public void setSourceExpireListener(AdListener listener) {
        this.errorListener = listener;
    }

    public void setViewCallback(ActionCallback callback) {
        this.actionCallback = callback;
    }

    public void setChannelListener(ChannelChangeCallback listener) {
        this.channelListener = listener;
    }

    public void setChannelErrorCallback(ChannelErrorCallback callback) {
        this.channelErrorCallback = callback;
    }

    public void setListener(ChannelStatusListener listener) {
        this.statusListener = listener;
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.playerCallback = callback;
    }

    /**
     * Loads today's programs for channel and for its next and previous neighbours in channelList.
     * changeData is false, so the lookups do not change the current group or list.
     */
    public final void reportChannelAndNeighbors(ChannelGroupOuterClass.Channel channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6279, new Class[]{ChannelGroupOuterClass.Channel.class}, Void.TYPE).isSupported || channel == null) {
            return;
        }
        ProgramManager.getInstance().loadToday(this.context, channel.getId(), null);
        ChannelGroupOuterClass.Channel findAdjacentChannelWrapping = findAdjacentChannelWrapping(channel, currentGroup, this.channelList, 1, false);
        if (findAdjacentChannelWrapping != null) {
            ProgramManager.getInstance().loadToday(this.context, findAdjacentChannelWrapping.getId(), null);
        }
        ChannelGroupOuterClass.Channel findAdjacentChannelWrapping2 = findAdjacentChannelWrapping(channel, currentGroup, this.channelList, -1, false);
        if (findAdjacentChannelWrapping2 != null) {
            ProgramManager.getInstance().loadToday(this.context, findAdjacentChannelWrapping2.getId(), null);
        }
    }

    public void setFavoriteFilter(ChildModeGuard filter) {
        this.channelPager = filter;
    }

    public void setPlayFlowListener(PlayFlowListener listener) {
        this.flowListener = listener;
    }

    public void setChannelSelectListener(ChannelRefreshCallback listener) {
        this.h5Listener = listener;
    }

    public void setStatListener(AdImageListener listener) {
        this.adImageListener = listener;
    }

    public void setChannelGroup(ChannelGroupOuterClass.ChannelGroup channelGroup) {
        ChannelController.currentGroup = channelGroup;
    }

    public void setChannelGroupIndex(int index) {
        this.groupIndex = index;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns to live: the view callback runs, the play report restarts with the time-shift-failed
     * reason, and retryChannel clears the time-shift time.
     */
    @Override
    public void onPlayTimeShiftFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.actionCallback != null) {
            this.actionCallback.onAction();
        }
        PlayStatReporter.startChannelPlay("回看失败返回直播");
        retryChannel();
    }

    public void setChannelList(List<ChannelGroupOuterClass.Channel> channelList) {
        this.channelList = channelList;
    }

    /**
     * Picks the start channel in order: a one-time appointed id; a favorite when auto-in-favorite
     * is 1 and favorites exist (the recorded channel if it is a favorite, else the first
     * favorite); the server's active channel; the recorded channel; "cctv1"; the manager's
     * fallback. Each path tracks its source.
     */
    public static ChannelGroupOuterClass.Channel getStartChannel(Context context) {
        ChannelGroupOuterClass.Channel appointedChannel;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6200, new Class[]{Context.class}, ChannelGroupOuterClass.Channel.class);
        if (result.isSupported) {
            return (ChannelGroupOuterClass.Channel) result.result;
        }
        SharedPreferences preferences = context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        String appointedChannelId = preferences.getString("APPOINT_CHANNEL_ID", "");
        if (!TextUtils.isEmpty(appointedChannelId) && (appointedChannel = LiveChannelManager.getInstance().getChannelById(appointedChannelId)) != null) {
            // Removing the id makes the appointment one-time.
            preferences.edit().remove("APPOINT_CHANNEL_ID").apply();
            EventTracker.trackChannelSource("appoint");
            AppLog.log("BaseLiveController", "appoint cha");
            return appointedChannel;
        }
        adPlaying = false;
        String recordChannelId = preferences.getString("CHANNEL_ID", "");
        ChannelGroupOuterClass.Channel startChannel = LiveChannelManager.getInstance().getChannelById(recordChannelId);
        // Example: recorded channel X not among favorites [F1, F2] gives F1 and sets adPlaying, so
        // handleLaunchIntent uses the favorite group.
        if (ConfigManager.getInstance().getAutoInFavorite() == 1 && FavoriteManager.getInstance().hasFavoriteChannels()) {
            adPlaying = true;
            List<ChannelGroupOuterClass.Channel> favoriteChannels = FavoriteManager.getInstance().getChannelList();
            if ((startChannel == null || !favoriteChannels.contains(startChannel)) && favoriteChannels.size() > 0) {
                startChannel = favoriteChannels.get(0);
            }
            AppLog.log("BaseLiveController", "favorite cha");
            EventTracker.trackChannelSource("favorite");
            return startChannel;
        }
        String activeChannelId = CloudConfigManager.getInstance().getActiveChannelId();
        AppLog.log("BaseLiveController", "server id:" + activeChannelId);
        ChannelGroupOuterClass.Channel serverChannel = LiveChannelManager.getInstance().getChannelById(activeChannelId);
        if (serverChannel != null) {
            AppLog.log("BaseLiveController", "server cha");
            EventTracker.trackChannelSource("server");
            return serverChannel;
        }
        AppLog.log("BaseLiveController", "default cha");
        if (startChannel == null) {
            startChannel = LiveChannelManager.getInstance().getChannelById("cctv1");
            if (startChannel == null) {
                startChannel = LiveChannelManager.getInstance().getFallbackChannel();
            }
        }
        EventTracker.trackChannelSource("quit_record");
        return startChannel;
    }

    public boolean canSwitchTo(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 6230, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.livePresenter.checkCanSwitch(index);
    }

    @Override
    public void onStreamInvalid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PlayStatReporter.setEndState("源失效");
        cancelTimer();
        if (this.errorListener != null) {
            this.errorListener.onAdSkip();
        }
    }

    /**
     * Enters a time-shifted play: the time is stored in accumulatedTime, and for the current
     * channel playCurrentChannel then starts from it through playChannel(Channel, long).
     */
    public void scheduleSwitch(ChannelGroupOuterClass.Channel channel, long time) {
        if (PatchProxy.proxy(new Object[]{channel, new Long(time)}, this, changeQuickRedirect, false, 6214, new Class[]{ChannelGroupOuterClass.Channel.class, Long.TYPE}, Void.TYPE).isSupported || channel == null) {
            return;
        }
        this.accumulatedTime = time;
        if (!channel.equals(currentChannel)) {
            playChannel(channel);
        }
        lastChannel = currentChannel;
        currentChannel = channel;
        playCurrentChannel();
        if (this.channelListener != null) {
            this.channelListener.onChannelFailed(currentChannel);
        }
    }

    // Posts a message for the end of the active offline window containing the given time,
    // or for the start of the nearest upcoming one.
    public final void scheduleOfflineProgramCheck(ChannelGroupOuterClass.Channel channel, long currentTime) {
        if (PatchProxy.proxy(new Object[]{channel, new Long(currentTime)}, this, changeQuickRedirect, false, 6261, new Class[]{ChannelGroupOuterClass.Channel.class, Long.TYPE}, Void.TYPE).isSupported || channel == null) {
            return;
        }
        this.handler.removeMessages(1);
        // currentTime is compared with window start and end times, so it acts as a time on the same
        // clock. Example: window 1000..5000 and currentTime 3000 posts what=1 after 2000; with no
        // active window and upcoming starts 4000 and 6000 it posts after 1000.
        List<OfflineProgram> programs = this.channelDataSource.getPrograms(channel);
        if (programs != null && programs.size() > 0) {
            long nextStartTime = -1;
            ConfigManager.getInstance().getServerTimeDiff();
            for (OfflineProgram program : programs) {
                List<OfflineTime> activeTimes = program.getProgramActiveTime();
                if (activeTimes != null && activeTimes.size() > 0) {
                    // A program counts when its strict level is 3, or when the channel is not a
                    // custom channel and the custom manager does not hold the program's channel
                    // name; type 0 programs are skipped.
                    if (program.getRealStrict(this.context) == 3 || (!ChannelUtils.isCustomChannel(channel) && !CustomChannelManager.getInstance(this.context).containsChannel(program.getChannelName()))) {
                        if (program.getType() != 0) {
                            for (OfflineTime activeTime : activeTimes) {
                                // A window is used when the strict level is nonzero, or when it
                                // has already started on the server clock.
                                if (activeTime != null && (program.getRealStrict(this.context) != 0 || ConfigManager.getInstance().getServerTime() >= activeTime.getStartTime())) {
                                    if (currentTime >= activeTime.getStartTime() && currentTime < activeTime.getEndTime()) {
                                        Message message = this.handler.obtainMessage();
                                        message.what = 1;
                                        message.obj = channel;
                                        this.handler.sendMessageDelayed(message, activeTime.getEndTime() - currentTime);
                                        return;
                                    } else if (program.getRealStrict(this.context) != 2 || activeTime.getStartTime() <= currentTime) {
                                        if (activeTime.getStartTime() <= currentTime) {
                                            continue;
                                        }
                                        if (nextStartTime == -1 || activeTime.getStartTime() < nextStartTime) {
                                            nextStartTime = activeTime.getStartTime();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (nextStartTime != -1) {
                Message startMessage = this.handler.obtainMessage();
                startMessage.what = 1;
                startMessage.obj = channel;
                this.handler.sendMessageDelayed(startMessage, nextStartTime - currentTime);
            }
        }
    }

    /**
     * False only when channel sits at index 0 of list; a null channel, an empty list or an absent
     * channel give true.
     */
    public boolean isNotFirstInList(ChannelGroupOuterClass.Channel channel, List<ChannelGroupOuterClass.Channel> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel, list}, this, changeQuickRedirect, false, 6203, new Class[]{ChannelGroupOuterClass.Channel.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (channel == null || list == null || list.isEmpty()) {
            return true;
        } else {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (channel.equals(list.get(i))) {
                    return i - 1 >= 0;
                }
            }
            return true;
        }
    }

    public void bindActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 6227, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.livePresenter.bindActivity(activity);
    }

    /**
     * Decides whether a flow material's channel can play now: unavailable channels need the
     * feature, or a positive try-see time on an unrestricted channel; hidden channels that are
     * also locked fail; and no offline program may cover the current server time.
     */
    public final boolean canPlayChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6210, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (LiveChannelManager.getInstance().isUnavailable(channel) && !isFeatureAvailable() && (PlayConfigManager.getInstance().getExclusiveTrySeeTime() <= 0 || LiveChannelManager.getInstance().isRestricted(channel))) {
            return false;
        } else {
            if (this.channelManager.isHiddenChannel(channel) && this.channelManager.isLockedChannel(channel)) {
                return false;
            }
            return this.channelDataSource.findProgramAt(channel, this.context, ConfigManager.getInstance().getServerTime()) == null;
        }
    }

    public boolean hasCategory(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 6231, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.livePresenter.checkHasCategory(index);
    }

    public void bindActivityWithId(Activity activity, int screenId) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(screenId)}, this, changeQuickRedirect, false, 6234, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.livePresenter.bindActivityWithId(activity, screenId);
    }

    /**
     * Resets the album play control, not the live presenter.
     */
    @Override
    public void stopPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.playControl.reset();
    }


    /**
     * Looks up the launch channel from the intent in order: ad_channel_id, channel_id, channel_num
     * (a non-numeric value is caught), channel_name, then the start-channel rules. The group
     * follows: favorites when adPlaying, the hot group when already in it and it holds the
     * channel, otherwise the channel's own group. The channel is then resolved, the album state
     * reset, programs preloaded and the listener told.
     */
    public void handleLaunchIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 6198, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        ChannelGroupOuterClass.Channel launchChannel = null;
        EventTracker.trackChannelEntry("spe_cha");
        if (intent != null) {
            String specialId = intent.getStringExtra("ad_channel_id");
            launchChannel = channelManager.getChannelById(specialId);
            if (launchChannel == null) {
                specialId = intent.getStringExtra("channel_id");
                launchChannel = channelManager.getChannelById(specialId);
            } else {
                AppLog.log(TAG, "boot ad cha");
                EventTracker.trackChannelEntry("start_ad");
            }
            if (launchChannel == null) {
                try {
                    specialId = intent.getStringExtra("channel_num");
                    if (!TextUtils.isEmpty(specialId)) {
                        launchChannel = channelManager.findChannelByNum(Integer.parseInt(specialId));
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            if (launchChannel == null) {
                try {
                    specialId = intent.getStringExtra("channel_name");
                    if (!TextUtils.isEmpty(specialId)) {
                        launchChannel = channelManager.getChannelByName(specialId);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        if (launchChannel == null) {
            launchChannel = getPlayingChannel();
        } else {
            AppLog.log(TAG, "special cha");
        }
        if (launchChannel == null) {
            return;
        }
        // Both fields point at the launch channel, so onObtainStreamsFail has a channel to fall
        // back to.
        lastChannel = launchChannel;
        currentChannel = launchChannel;
        EventTracker.trackBootIn(launchChannel);
        if (adPlaying) {
            currentGroup = channelManager.getGroupByName("tvlive_favorite");
            channelList = FavoriteManager.getInstance().getChannelList();
        } else {
            List<ChannelGroupOuterClass.Channel> rebootChannels = HotPresenter.getChannels();
            ChannelGroupOuterClass.ChannelGroup rebootGroup = channelManager.getGroupByName("rebotuijian");
            if (rebootGroup != null && currentGroup != null && CategoryUtils.isRebo(currentGroup) && rebootChannels != null && rebootChannels.contains(currentChannel)) {
                currentGroup = rebootGroup;
                channelList = rebootChannels;
            } else {
                currentGroup = channelManager.getGroupByChannel(currentChannel);
                channelList = channelManager.getChannelsOfGroup(currentGroup);
            }
        }
        if (safeModeEnabled) {
            try {
                String id = currentChannel.getId();
                long currentTime = SystemClock.uptimeMillis();
                SafeModeManager safeModeManager = SafeModeManager.getInstance(context);
                // Uses SystemClock.uptimeMillis, the clock playChannel() passes to savePlayRecord.
                // When the check fires, the recorded channel and time-shift time are dropped, the
                // last channel is reloaded and the dialog shown.
                if (safeModeManager.checkPlayInterval(id, currentTime)) {
                    AppLog.log(TAG, "play safe mode");
                    preferences.remove("CHANNEL_ID");
                    accumulatedTime = 0;
                    loadLastChannel();
                    SafeModeDialog.show(context);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        clearCache();
        currentChannel = resolveChannel(currentChannel);
        resetAlbum();
        reportChannelAndNeighbors(currentChannel);
        if (channelListener != null) {
            channelListener.onChannelStateChanged(currentChannel, true);
        }
        PlayStatReporter.startChannelPlay("启动");
    }

    /**
     * For a ",et" channel: the first one ever stores CHILD_MODEL_FLAG and posts message 2 for 10 s
     * later; a new stretch starts at now; and with a positive limit and time left, a pending
     * expiry message is dropped and the progress timer starts. Other channels stop the timer and
     * drop messages 2 and 3.
     */
    public final void checkChildMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentChannel != null && currentChannel.getTagCode().contains(",et")) {
            boolean isFirstEt = preferences.getBoolean("CHILD_MODEL_FLAG", false);
            long childTime = preferences.getLong("CHILD_MODEL_TIME");
            if (!isFirstEt) {
                preferences.putBoolean("CHILD_MODEL_FLAG", true);
                handler.sendEmptyMessageDelayed(2, 10000L);
            }
            lastCheckTime = System.currentTimeMillis();
            if (childTime - childModeBaseTime > 0 && childTime > 0) {
                handler.removeMessages(3);
                startProgressTimer();
            }
        } else {
            stopProgressTimer();
            handler.removeMessages(2);
            handler.removeMessages(3);
        }
    }

    /**
     * Turns a channel into the one to play. Flow channels are remembered in firstRecommendChannel;
     * undirected flows are replaced by the channel with the same number. A recommendation flow
     * picks a material in random order and returns its channel, or plays the fallback material
     * itself and returns null. A non-recommendation channel restores the group saved before a
     * flow.
     */
    public final ChannelGroupOuterClass.Channel resolveChannel(ChannelGroupOuterClass.Channel originChannel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originChannel}, this, changeQuickRedirect, false, 6209, new Class[]{ChannelGroupOuterClass.Channel.class}, ChannelGroupOuterClass.Channel.class);
        if (result.isSupported) {
            return (ChannelGroupOuterClass.Channel) result.result;
        }
        if (ChannelUtils.isFlow(originChannel)) {
            firstRecommendChannel = originChannel;
            if (ChannelUtils.isUndirFlow(originChannel)) {
                originChannel = channelManager.getChannelByNum(originChannel.getNum());
                pendingChannel = originChannel;
            } else {
                pendingChannel = null;
            }
        } else {
            firstRecommendChannel = null;
            pendingChannel = null;
        }
        if (originChannel == null) {
            originChannel = currentChannel;
        }
        if (ChannelUtils.isRecommendFlow(originChannel)) {
            // Saved only once, so stepping between flow channels keeps the group from before the
            // first flow.
            if (cachedGroup == null) {
                cachedChannels = channelList;
                cachedGroup = currentGroup;
            }
            FlowInfo flowInfo = LiveChannelManager.getInstance().getFlowInfo(originChannel.getId());
            List<FlowMaterial> materialList = (flowInfo == null) ? null : flowInfo.getMaterial();
            if (materialList != null && !materialList.isEmpty()) {
                boolean canPlay = false;
                int materialIndex = -1;
                FlowMaterial fallbackMaterial = null;
                int fallbackIndex = -1;
                Collections.shuffle(materialList);
                ChannelGroupOuterClass.Channel obtainedChannel = null;
                // Example: shuffled [M1 for channel X not playable, M2 for playable Y] records M1
                // as fallback at index 0, then M2 wins: Y's group is loaded, flowMaterial is M2,
                // channelIndex 1 and Y is returned.
                for (FlowMaterial material : materialList) {
                    materialIndex++;
                    if (material == null || material.getExtra() == null) {
                        continue;
                    }
                    String chaId = material.getExtra().get("chaId");
                    if (TextUtils.isEmpty(chaId)) {
                        continue;
                    }
                    obtainedChannel = LiveChannelManager.getInstance().getChannelById(chaId);
                    if (obtainedChannel != null) {
                        if (canPlayChannel(obtainedChannel)) {
                            canPlay = true;
                            loadChannelGroup(obtainedChannel);
                            flowMaterial = material;
                            channelIndex = materialIndex;
                            EventTracker.trackCarouselShow(flowMaterial, cachedGroup, originChannel);
                            break;
                        }
                        // The first material whose channel exists but cannot play becomes the
                        // fallback.
                        if (fallbackMaterial == null) {
                            flowMaterial = material;
                            channelIndex = materialIndex;
                            fallbackMaterial = material;
                            fallbackIndex = materialIndex;
                        }
                        continue;
                    }
                    obtainedChannel = LiveChannelManager.getInstance().getChannelByCode(chaId);
                    // 按编码找到的可播频道也通过素材播放
                    if (obtainedChannel != null && canPlayChannel(obtainedChannel)) {
                        flowMaterial = material;
                        channelIndex = materialIndex;
                        fallbackMaterial = material;
                        fallbackIndex = materialIndex;
                        break;
                    }
                    if (fallbackMaterial == null) {
                        flowMaterial = material;
                        channelIndex = materialIndex;
                        fallbackMaterial = material;
                        fallbackIndex = materialIndex;
                    }
                }
                // With no playable channel found by id, the flow channel itself goes to the
                // listener and the fallback material is played through playFlowMaterial.
                if (!canPlay) {
                    obtainedChannel = originChannel;
                }
                if (flowListener != null) {
                    flowListener.onFlowReady(obtainedChannel, flowInfo, cachedGroup);
                }
                if (!canPlay) {
                    EventTracker.trackCarouselShow(fallbackMaterial, cachedGroup, originChannel);
                    playFlowMaterial(fallbackMaterial, fallbackIndex);
                    return null;
                }
                return obtainedChannel;
            }
        } else {
            if (cachedGroup != null) {
                currentGroup = cachedGroup;
                channelList = cachedChannels;
                clearCache();
            }
        }
        return originChannel;
    }


    public boolean containsChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6194, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return channelList != null && channelList.size() > 0 && channelList.contains(channel);
    }

    /**
     * Buffering start is passed on as onChannelError.
     */
    @Override
    public void onLiveBufferStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PlayerCallback cb = playerCallback;
        if (cb != null) cb.onChannelError();
    }

    /**
     * Steps offset channels from the flow origin if any, within the group saved before a flow if
     * any. A favorite channel in the find category steps through the favorites. The result is
     * resolved; an upward step in the find category plays the discovery channels round-robin; an
     * H5 channel goes to its listener and returns false; otherwise playChannel decides.
     */
    public boolean switchToIndex(int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(offset)}, this, changeQuickRedirect, false, 6208, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ChannelGroupOuterClass.Channel channel;
        if (pendingSwitchReason != null)
            pendingSwitchReason = "上下换台";
        aheadOffset = offset;
        ChannelGroupOuterClass.Channel channel2 = currentChannel;
        ChannelGroupOuterClass.ChannelGroup channelGroup = currentGroup;
        List<ChannelGroupOuterClass.Channel> channels = channelList;
        ChannelGroupOuterClass.Channel startChannel = firstRecommendChannel != null ? firstRecommendChannel : channel2;
        ChannelGroupOuterClass.ChannelGroup group = cachedGroup != null ? cachedGroup : channelGroup;
        List<ChannelGroupOuterClass.Channel> startChannels = cachedGroup != null ? cachedChannels : channels;
        if (CategoryUtils.isFindCategory(currentGroup) && FavoriteChannelManager.getInstance().isFavorite(currentChannel)) {
            channel = findAdjacentChannel(startChannel, currentGroup, FavoriteChannelManager.getInstance().getFavoriteChannels(), offset);
            channelGroup = channelManager.getGroupByChannel(channel);
        } else {
            channel = findAdjacentChannelWrapping(startChannel, group, startChannels, offset, true);
        }
        ChannelGroupOuterClass.Channel nextChannel = resolveChannel(channel);
        if (CategoryUtils.isFindCategory(channelGroup) && offset == -1) {
            List<ChannelGroupOuterClass.Channel> discoveryChannels = DiscoveryManager.getInstance().getChannels();
            if (discoveryChannels != null && !discoveryChannels.isEmpty()) {
                // Example: 3 discovery channels and pendingCount 4 give index 1; a single channel
                // always gives index 0.
                channel2 = discoveryChannels.get(discoveryChannels.size() > 1 ? pendingCount % discoveryChannels.size() : 0);
                pendingCount++;
                nextChannel = channel2;
                EventTracker.trackChannelName(channel2.getName());
            }
        }
        if (ChannelUtils.isH5Channel(nextChannel)) {
            if (h5Listener != null) {
                cancelTimer();
                h5Listener.onH5Channel(nextChannel);
                return false;
            }
        }
        return playChannel(nextChannel);
    }

    //判断频道是否不是列表中最后一个频道
    public boolean isNotLastInList(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6201, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null channel, a null or empty channelList, or a channel not in the list all count as
        // not last.
        if (channel == null || channelList == null || channelList.isEmpty()) return true;
        int channelListSize = channelList.size();
        for (int i = 0; i < channelListSize; i++) {
            if (channel.equals(channelList.get(i))) return i + 1 < channelListSize;
        }
        return true;
    }

    //频道号改变时上报并通知监听器
    public void onChannelIndexChanged(int channelNum) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(channelNum)}, this, changeQuickRedirect, false, 6190, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored while isPlaying is set.
        if (isPlaying) return;
        LiveStartInfo.reportChannelIndex(channelNum);
        if (channelListener != null) channelListener.onChannelNumber(channelNum);
    }


    /**
     * Starts a channel on one of two paths. Album channels bind playControl, pick the first new
     * album (or a banner when loading or none), and send an album or banner url to the mini
     * plugin; repeated starts of the same channel object only count a retry. Other channels bind
     * the presenter, report and clear the album state, and give LiveStartInfo the start parameters
     * and id, with delayMills when time-shifted.
     */
    public final void playChannel(final Channel channel, long delayMills) {
        if (PatchProxy.proxy(new Object[]{channel, new Long(delayMills)}, this, changeQuickRedirect, false, 6258, new Class[]{Channel.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        //相册
        if (ChannelUtils.isAlbum(channel)) {
            MiniHost.setPlayControl(playControl);
            MiniHost.setMiniHostCallback(this);
            bindListener(playControl);
            if (currentAlbum == null) {
                DiscoveryManager discoveryManager = DiscoveryManager.getInstance();
                List<AlbumEntity> list = discoveryManager.getNewAlbums();
                if (null != list && !list.isEmpty() && !isLoading) {
                    currentAlbum = list.get(0);
                } else {
                    currentAlbum = null;
                    if (null == banner) {
                        List<BannerEntity> banners = discoveryManager.getBanners();
                        if (null != banners && !banners.isEmpty()) {
                            banner = banners.get(0);
                        }

                    }
                }
            }
            // Albums with flag 1 use player type 1; other albums and banners use the presenter's
            // player type.
            if (currentAlbum != null && currentAlbum.getFlag() == 1) {
                playControl.setPlayType(1);
            } else {
                playControl.setPlayType(livePresenter.getPlayerType());
            }
            String url = null;
            int flag;
            String video = "";
            int isAds = 0;
            if (currentAlbum != null) {

                flag = currentAlbum.getFlag();
                url = String.format("album://%s", currentAlbum.getKey());
                video = currentAlbum.getFname();


            } else {//推广地址
                flag = 0;
                if (null == banner) {
                    url = String.format("album://null#%s", "0");
                    video = "";
                } else {
                    url = banner.getUrl();
                    video = banner.getTitle();
                }
                isAds = 1;

            }

            DiscoveryManager.setCurrentAlbum(currentAlbum);
            // Only a banner whose url is null reaches this; the album stops with the skip
            // callback.
            if (null == url) {
                cancelTimer();
                if (null != errorListener) {
                    errorListener.onAdSkip();
                }
                return;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("url", url);
            params.put("flag", flag);
            params.put("play_type", "album");
            MiniPluginInvoker.play(params);
            if (null != albumCallback) {
                if (!ChannelUtils.isAlbum(lastPlayedChannel)) {
                    albumCallback.onAlbumChanged(currentAlbum);
                }
            }
            // Reference comparison: the same channel object counts a retry instead of a new album
            // stretch.
            if (highlightChannel == channel) {
                retryCount++;
            } else {
                if (ChannelUtils.isAlbum(lastChannel)) {
                    // lastUpdateTime becomes the length of the previous album stretch before it is
                    // reported and restarted.
                    lastUpdateTime = SystemClock.uptimeMillis() - lastUpdateTime;
                    EventTracker.trackLeaveTvPhoto(context, isAds, lastChannel != null ? lastChannel.getName() : "", lastUpdateTime, retryCount);
                }
                retryCount = 0;
                lastUpdateTime = SystemClock.uptimeMillis();
                highlightChannel = channel;
                if (ChannelUtils.isAlbum(channel)) {
                    EventTracker.trackEnterTvPhoto(context, isAds, video, pendingSwitchReason);
                }
            }
        }
        else {
            String video = "";
            bindListener(livePresenter);
            livePresenter.setIndex(ChannelDisplayCache.getInstance(context).getIndex());
            int isAds = currentAlbum == null ? 1 : 0;
            video = currentAlbum == null ? (banner == null ? "" : banner.getTitle()) : currentAlbum.getFname();
            lastUpdateTime = SystemClock.uptimeMillis() - lastUpdateTime;
            if (ChannelUtils.isAlbum(lastChannel)) {
                if (getBanner() != null) {
                    if (DiscoveryManager.getInstance().getNewAlbums() == null || DiscoveryManager.getInstance().getNewAlbums().size() == 0) {
                        EventTracker.trackEndPromoVideo("无相册", getBanner().getTitle(), "否", "调台");
                    } else {
                        EventTracker.trackEndPromoVideo("穿插播放", getBanner().getTitle(), "否", "调台");
                    }
                } else if (DiscoveryManager.getCurrentAlbum() != null) {
                    EventTracker.trackEndGalleryVideo(DiscoveryManager.getCurrentAlbum().isLasestPlay() ? "历史记录" : "播放列表", DiscoveryManager.getCurrentAlbum().getFname(), "否", "调台");
                }
                EventTracker.trackLeaveTvPhoto(context, isAds, video, lastUpdateTime, retryCount);
            }

            currentAlbum = null;
            banner = null;
            pendingSwitchReason = null;
            highlightChannel = null;
            lastUpdateTime = 0;
            retryCount = 0;

            if (albumCallback != null) {
                albumCallback.onAlbumCleared();
            }
            String group = "";
            String groupType="";
            if (currentGroup != null) {
                group = currentGroup.getName();
                 groupType=currentGroup.getType();
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("channelNum", String.valueOf(channel.getNum()));
            params.put("channelName", channel.getName());
            params.put("categoryName", group);
            params.put("categoryType",groupType );
            params.put("channelTag", channel.getTagCode());
            params.put("channelArea", channel.getArea());
            // Time-shift and ahead bounds around server time. Example: server time 10,000,000 and
            // a time-shift window of 7,200,000 give 2,800,000.
            params.put("maxTimeShift", String.valueOf(ConfigManager.getInstance().getServerTime() - GlobalSwitchConfig.getInstance(context).getLiveTimeShiftMillis()));
            params.put("maxAheadTime", String.valueOf(ConfigManager.getInstance().getServerTime() + GlobalSwitchConfig.getInstance(context).getAheadTimeMillis()));
            params.put("channelType", String.valueOf(channel.getChaType()));
            params.put("startModel", String.valueOf(PlayStatReporter.getSourceCode()));
            params.put("startType", PlayStatReporter.getChannelPlaySource());
            LiveStartInfo.setStartParams(params);

            String forceChannelId = channel.getId();

            // This id is replaced by the configured find channel id before the start.
            if ("dgt-find-".equals(forceChannelId)) {
                forceChannelId = GlobalSwitchConfig.getInstance(context).getFindChannelId();
            }
            if (accumulatedTime > 0) {
                LiveStartInfo.setChannelId(forceChannelId, delayMills);
            } else {
                LiveStartInfo.setChannelId(forceChannelId);
            }
            if (playerCallback != null) {
                playerCallback.onChannelStop();
            }
            // The stretch is folded only when it belonged to a different channel, so restarting
            // the same channel keeps counting.
            if (lastPlayedChannel != null && !lastPlayedChannel.equals(channel)) {
                accumulateWatchTime();
            }

            FrequentChannelManager.getInstance().notifyStarted();


            // After a fold lastPlayTime is 0, so currentChannel is recorded as the start of the
            // next stretch.
            rememberLastPlayedChannel();

        }
    }

    /**
     * Steps through the favorites. channels must be non-null. Past the end it moves to the first
     * channel of the next group and switches group and list. Before the start it takes the
     * second-to-last channel of the group's own list, or null with fewer than 2. A channel not in
     * channels has index -1, so offset 1 gives its first entry. A good discovery channel gives
     * null.
     */
    public final Channel findAdjacentChannel(Channel channel, ChannelGroup group, List<Channel> channels, int offset) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{channel, group, channels, Integer.valueOf(offset)}, this, changeQuickRedirect, false, 6272, new Class[]{Channel.class, ChannelGroup.class, List.class, Integer.TYPE}, Channel.class);
        if (patchProxyResult.isSupported) {
            return (Channel) patchProxyResult.result;
        }
        if (channel == null || channels.isEmpty()) {
            return null;
        }
        int size = channels.size();
        int index = 0;
        int offset_index = channels.indexOf(channel) + offset;
        if (offset_index >= size) {
            ChannelGroup nextGroup = channelManager.getNextGroup(group);
            List<Channel> channelList = channelManager.getGroupChannels(nextGroup);
            if (null != nextGroup && null != channelList && !channelList.isEmpty()) {
                setChannelGroup(nextGroup);
                setChannelList(channelList);
                return channelList.get(0);
            }
            // 没有下一分组时回到本列表第一个频道
        } else if (offset_index < 0) {// 向上越界时取本分组倒数第二个频道
            List<Channel> list = channelManager.getGroupChannels(group);
            return list.size() >= 2 ? list.get(list.size() - 2) : null;

        } else {
            index = offset_index;
        }
        Channel newChannel = channels.get(index);
        if (DiscoveryManager.isGoodChannel(newChannel)) {
            return null;
        }
        return newChannel;
    }

    /**
     * Passes -1 as the index hint, so findAdjacentChannel looks the channel's position up itself.
     */
    public final Channel findAdjacentChannelWrapping(Channel channel, ChannelGroup group, List<Channel> channels,
                                                int offset, boolean force) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{channel, group, channels, Integer.valueOf(offset), new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6273, new Class[]{Channel.class, ChannelGroup.class, List.class, Integer.TYPE, Boolean.TYPE}, Channel.class);
        if (patchProxyResult.isSupported) {
            return (Channel) patchProxyResult.result;
        }
        return findAdjacentChannel(channel, group, channels, offset, force, -1);
    }

  /**
   * Prepares and starts the current channel: the flag info names go to LiveStartInfo as the url
   * list (null when none), the error count is updated and frequent-channel tracking is told. Only
   * dsjLive channels start, after a play record is saved for SafeModeManager; others stop the live
   * player and get the skip callback.
   */
  public void playChannel()
  {
    isPlaying = false;

    List<FlagInfo> flagInfos = LiveChannelManager.getInstance().getFlagInfos(currentChannel);
    if (flagInfos != null && !flagInfos.isEmpty())
    {
      List<String> urls = new ArrayList<>();
      Map<String, List<String>> params = new HashMap<>();
      for (FlagInfo flagInfo : flagInfos)
      {
        if (flagInfo != null && !TextUtils.isEmpty(flagInfo.getName()))
          urls.add(flagInfo.getName());
      }
      params.put("url", urls);
      LiveStartInfo.setStreamFlags(params);
    }
    else
      LiveStartInfo.setStreamFlags(null);
    updateErrorCount();
    FrequentChannelManager.getInstance().notifyStopped();
    FrequentChannelManager.getInstance().notifyChannelChanged(currentChannel);

    if (ChannelUtils.isDsjLive(currentChannel))
    {
      SafeModeManager.getInstance(context).savePlayRecord(currentChannel.getId(), SystemClock.uptimeMillis());
      playChannel(currentChannel, accumulatedTime);
      return;
    }
    stopLivePlayback();
    if (errorListener != null)
      errorListener.onAdSkip();
  }

  /**
   * Example: accumulatedTime 0 gives 0; 5,000 at or below server time gives 2; a time ahead of
   * server time gives 1.
   */
  public void updateErrorCount()
  {
    if (accumulatedTime <= 0L)
    {
      errorCount = 0;
      return;
    }

    if (accumulatedTime <= ConfigManager.getInstance().getServerTime())
    {
      errorCount = 2;
    }
    else if (accumulatedTime > ConfigManager.getInstance().getServerTime())
    {
      errorCount = 1;
    }
  }

  // Ticks once a second after a one-second delay.
  public final void startProgressTimer()
  {
    // A running timer is kept, so repeated calls do not start a second one.
    if (pollTimer == null)
    {
      pollTimer = new Timer();
      pollTimer.schedule(new ChildModelTask(), 1000L, 1000L);
    }
  }

  /**
   * Central start path for currentChannel. The child timer stops first so counting restarts at
   * onLivePlay; the voice service hears the channel; without a network nothing else happens. Then
   * the first matching case wins: flow, H5, unlock, shopping, child lock, exclusive list, trailer,
   * offline program, and finally playChannel().
   */
  public void playCurrentChannel()
  {
    suspended = false;
    SafeModeManager.getInstance(context).clearLaunchTime();
    stopProgressTimer();
    ChannelGroupOuterClass.Channel channel = currentChannel;
    if (channel != null)
    {
      try
      {
        AppService.notifyTVLiveStatus(context, channel.getName(), true);
      }
      catch (Exception e)
      {
        LogcatLogger.error("BaseLiveController", "", e);
      }
    }
    if (!NetworkUtils.isConnected(context))
    {
      return;
    }

    if (currentChannel == null)
    {
      return;
    }

    handler.removeMessages(1);
    LiveStartInfo.reportPlayEnd();
    reportChannelPlay();
    if (ChannelUtils.isCommonFlow(currentChannel))
    {
      cancelTimer();
      if (flowListener != null)
        flowListener.onCommonChannel(currentChannel);
      else if (errorListener != null)
        errorListener.onAdSkip();
      isPlaying = true;
      PlayStatReporter.setPlayState("信息流");
      PlayStatReporter.resetState();
      return;
    }

    if (ChannelUtils.isH5Channel(currentChannel))
    {
      cancelTimer();
      if (h5Listener != null)
        h5Listener.onH5Channel(currentChannel);
      else if (errorListener != null)
        errorListener.onAdSkip();
      isPlaying = true;
      PlayStatReporter.setPlayState("信息流");
      PlayStatReporter.resetState();
      return;
    }

    if (ChannelUtils.isCommonFlow(currentChannel))
    {
      cancelTimer();
      if (flowListener != null)
        flowListener.onCommonChannel(currentChannel);
      else if (errorListener != null)
        errorListener.onAdSkip();
      isPlaying = true;
      PlayStatReporter.setPlayState("信息流");
      PlayStatReporter.resetState();
      return;
    }

    // A locked or viewing-hall channel not yet unlocked shows its unlock page instead of playing;
    // the channel played before stops.
    if (h5Listener != null && LiveChannelManager.getInstance().needsUnlock(currentChannel))
    {
      livePresenter.stop();
      h5Listener.onChannelFocused(currentChannel);
      return;
    }

    if (LiveChannelManager.getInstance().isSupported(currentChannel) && channelPager != null && !channelPager.isBlocked())
    {
      isPlaying = true;
      cancelTimer();
      PlayStatReporter.setPlayState("购物推荐");
      PlayStatReporter.resetState();
      return;
    }

    // The child-lock check comes before the exclusive list and trailer, so a locked channel starts
    // nothing.
    if (checkChildModeLimit())
    {
      PlayStatReporter.setPlayState("儿童锁");
      PlayStatReporter.resetState();
      return;
    }

    if (switchChannelByStep(aheadOffset))
    {
      isPlaying = true;
      aheadOffset = 0;
      return;
    }

    aheadOffset = 0;
    resetChannelPosition();
    // When the exclusive list went into try-see mode, childModeActive is set, so the trailer is
    // skipped and the stream starts for the try-see.
    if (!childModeActive && loadChannelSource(aheadOffset))
    {
      return;
    }

    long timeMs = ConfigManager.getInstance().getServerTime();
    if (accumulatedTime > 0L)
    {
      timeMs = accumulatedTime;
    }

    scheduleOfflineProgramCheck(currentChannel, timeMs);

    // An offline program covering the time stops the start after the next window edge was
    // scheduled.
    if (stopProgram(channelDataSource.findProgramAt(currentChannel, context, timeMs)))
    {
      isPlaying = true;
      return;
    }

    if (!childModeActive)
      PlayStatReporter.setPlayState("请求播放");
    playChannel();
  }

  /**
   * Also called with no timer running; tickCount returns to 0 so the next timer counts from zero.
   */
  public final void stopProgressTimer()
  {
    if (pollTimer != null)
      pollTimer.cancel();
    tickCount = 0L;
    pollTimer = null;
  }

  /**
   * Ends the play report, and stops the mini plugin only when playControl is the control
   * registered with MiniHost, that is, while an album plays.
   */
  public void cancelTimer()
  {
    LiveStartInfo.reportPlayEnd();
    if (MiniHost.getPlayControl() == playControl)
      MiniPluginInvoker.stop();
  }

  /**
   * Fills the play report for currentChannel, which must be non-null. While a flow is active, the
   * group saved before it is reported and the program title keeps its default; otherwise the first
   * program's title is used.
   */
  public final void reportChannelPlay()
  {
    ChannelGroupOuterClass.Channel channel = currentChannel;
    ChannelGroupOuterClass.ChannelGroup group = currentGroup;
    String programTitle = "未知";
    if (cachedGroup != null)
    {
      group = cachedGroup;
    }
    else if (programs != null && programs.length > 0)
    {
      programTitle = programs[0].getTitle(context);
    }
    String category = ChannelUtils.isFlow(currentChannel) ? "信息流" : "自有";

    if (group == null)
    {
      PlayStatReporter.setChannelInfo(channel.getName(), channel.getId(), channel.getTagCode(), "", "", programTitle, category, ChannelUtils.isAdChannel(currentChannel));
    }
    else
    {
      PlayStatReporter.setChannelInfo(channel.getName(), channel.getId(), channel.getTagCode(), group.getName(), group.getType(), programTitle, category, ChannelUtils.isAdChannel(currentChannel));
    }
  }

  /**
   * Folds the current stretch: a time-shifted play moves accumulatedTime forward by the watched
   * time, keeping getPlayedDuration continuous; the duration goes to the user statistics and,
   * above 10,000 ms, to the view-duration event. Example: a stretch of 15,000 ms with
   * accumulatedTime 1,000,000 gives 1,015,000 and is reported.
   */
  public final void accumulateWatchTime()
  {
    if (accumulatedTime > 0L)
    {
      long startTime = lastPlayTime == 0L ? 0L : System.currentTimeMillis() - lastPlayTime;
      accumulatedTime += startTime;
    }

    if (lastPlayTime > 0L)
    {
      long duration = System.currentTimeMillis() - lastPlayTime;
      UserStats.getInstance().addWatchDuration(duration);
      if (duration > 10000L)
      {
        UmengEventTracker.reportChannelViewDuration(context, lastPlayedChannel, duration);
      }
    }
    resetSwitchState();
  }

  /**
   * Reloads the recorded channel, falling back to "cctv1" and then the default channel. The group
   * is the hot group when already in it and it holds the channel, the favorite group when in a
   * favorite category that holds it, otherwise the channel's own group. handleLaunchIntent calls
   * it in the SafeModeManager branch.
   */
  public void loadLastChannel()
  {
    String channelId = context.getSharedPreferences("CONFIG", 4).getString("CHANNEL_ID", "");
    ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().getChannelById(channelId);
    if (channel == null)
    {
      channel = LiveChannelManager.getInstance().getChannelById("cctv1");
    }
    currentChannel = channel == null ? LiveChannelManager.getInstance().getDefaultChannel() : channel;
    List<ChannelGroupOuterClass.Channel> channels = HotPresenter.getChannels();
    ChannelGroupOuterClass.ChannelGroup reboGroup = LiveChannelManager.getInstance().getGroupByName("rebotuijian");
    if (reboGroup != null && currentGroup != null && CategoryUtils.isRebo(currentGroup) && channels != null && channels.contains(currentChannel))
    {
      currentGroup = reboGroup;
      channelList = channels;
      return;
    }
    if (CategoryUtils.isFavoriteCategory(currentGroup))
    {
      ChannelGroupOuterClass.ChannelGroup favoriteGroup = LiveChannelManager.getInstance().getGroupByName("tvlive_favorite");
      if (favoriteGroup != null)
      {
        List<ChannelGroupOuterClass.Channel> favoriteChannels = FavoriteManager.getInstance().getChannelList();
        if (favoriteChannels != null && favoriteChannels.contains(currentChannel))
        {
          currentGroup = favoriteGroup;
          channelList = favoriteChannels;
          return;
        }
      }
    }
    currentGroup = channelManager.getGroupOf(currentChannel);
    channelList = channelManager.getChannelsInGroup(currentGroup);
  }

  /**
   * Target of handler message 3 posted by ChildModelTask.
   */
  public static void resetController(final ChannelController controller)
  {
    controller.updateWatchTime();
  }

    /**
     * Builds one ShareInfo per entry of the name list, pairing it with the rate and adFree entries
     * at the same index. A null or empty map, or any missing or empty list, gives null. The rate
     * and adFree lists must be at least as long as the name list.
     */
    public final List<ShareInfo> parseRateItems(Map<String, List<String>> rateItems) {
        if (rateItems == null || rateItems.isEmpty())
            return null;
        List<String> nameList = rateItems.get("name");
        List<String> infoList = rateItems.get("rate");
        List<String> imageList = rateItems.get("adFree");
        if (nameList == null || nameList.isEmpty() || infoList == null || infoList.isEmpty()
                || imageList == null || imageList.isEmpty())
            return null;
        List<ShareInfo> items = new ArrayList<>();
        for (int i = 0; i < nameList.size(); i++) {
            ShareInfo.Builder builder = ShareInfo.newBuilder();
            builder.setTitle(nameList.get(i));
            builder.setContent(infoList.get(i));
            builder.setImageUrl(imageList.get(i));
            items.add(builder.build());
        }
        return items;
    }

    /**
     * Plays a flow material chosen by resolveChannel. Missing extras or an empty chaId give false.
     * A known channel loads its group and gets the switch bookkeeping; an unknown id is reported
     * with placeholder info, restores the saved group and is opened by id with the material's sdk
     * as source.
     */
    public boolean playFlowMaterial(FlowMaterial flowMaterial, int channelIndex) {
        if (flowMaterial == null || flowMaterial.getExtra() == null)
            return false;
        this.flowMaterial = flowMaterial;
        this.channelIndex = channelIndex;
        String channelId = flowMaterial.getExtra().get("chaId");
        String channelName = flowMaterial.getExtra().get("channelName");
        final String sdk = flowMaterial.getSdk();
        if (TextUtils.isEmpty(channelId))
            return false;
        ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().getChannelById(channelId);
        if (channel != null) {
            loadChannelGroup(channel);
            switchChannel(channel);
        } else {
            PlayStatReporter.setChannelInfo(channelName, channelId, "未知", "未知", "未知", "未知", "", false);
            PlayStatReporter.setPlayState("请求播放");
            if (cachedGroup != null) {
                currentGroup = cachedGroup;
                channelList = cachedChannels;
            }
            openLiveChannel(channelId, sdk, channelName);
        }
        return true;
    }

    /**
     * Returns true when the list was played or there is no listener, and false in try-see mode so
     * the caller continues with a normal start. The list plays without try-see when the try-see
     * time is not positive, the channel is free or the group is unlocked; otherwise the listener
     * gets the list and the try-see time.
     */
    public final boolean playChannelList(List<ChannelGroupOuterClass.Channel> dsj) {
        if (channelListener != null) {
            ChannelGroupOuterClass.ChannelGroup group = getCurrentGroup();
            int countdown = PlayConfigManager.getInstance().getExclusiveTrySeeTime();
            if (countdown <= 0 || LiveChannelManager.getInstance().isFreeChannel(currentChannel) || (group != null && group.getIsUnLock())) {
                cancelTimer();
                playCount++;
                PlayStatReporter.setPlayState("专享台");
                PlayStatReporter.resetState();
                channelListener.onChannelListPlayed(dsj);
            } else {
                PlayStatReporter.setPlayState("试看");
                childModeActive = true;
                channelListener.onChannelListIndexed(dsj, countdown);
                return false;
            }
        }
        return true;
    }

    /**
     * Opens a channel known only by id. For the dsjLive source it starts the stream directly with
     * minimal start parameters (channel number -1, the description as category) and folds the
     * watch time; other sources stop the live player and get the skip callback.
     */
    public void openLiveChannel(String channelId, String channelSource, String debugDesc) {
        isPlaying = false;
        livePresenter.setDisplayMode(
                ConfigManager.getInstance().getDisplayMode());
        player.reset();
        if ("dsjLive".equals(channelSource)) {
            Map<String, String> params = new HashMap<>();
            params.put("channelNum", "-1");
            params.put("channelName", "");
            params.put("categoryName", debugDesc);
            params.put("categoryType", "");
            params.put("channelTag", "");
            params.put("channelArea", "");
            params.put("startModel", String.valueOf(PlayStatReporter.getSourceCode()));
            params.put("startType", PlayStatReporter.getChannelPlaySource());
            LiveStartInfo.setStartParams(params);
            LiveStartInfo.setChannelId(channelId);
            if (playerCallback != null)
                playerCallback.onChannelStop();
            accumulateWatchTime();
        } else {
            stopLivePlayback();
            if (errorListener != null)
                errorListener.onAdSkip();
        }
    }

    @Override
    public void onNegativeChangeStream(int selectedPosition) {
        if (channelListener != null)
            channelListener.onIndexChanged(selectedPosition);
    }

    /**
     * adImg must be non-empty; a missing width or height becomes -2, and a non-numeric one throws
     * NumberFormatException.
     */
    @Override
    public void onPlayDefaultStreams(Map<String, String> data) {
        String adId = data.get("adImg");
        if (TextUtils.isEmpty(adId))
            return;
        String widthText = data.get("adImgWidth");
        String heightText = data.get("adImgHeight");
        final int adImgWidth = TextUtils.isEmpty(widthText) ? -2 : Integer.parseInt(widthText);
        final int adImgHeight = TextUtils.isEmpty(heightText) ? -2 : Integer.parseInt(heightText);
        if (adImageListener != null)
            adImageListener.onAdImageReady(adId, adImgWidth, adImgHeight);
    }

    @Override
    public void onBufferEnd() {
        if (playerCallback != null)
            playerCallback.onChannelReady();
    }

    /**
     * Advances the mini player's album and banner rotation; management false is ignored. When
     * bannerIndex equals the banner count, a banner is inserted and the pending album parked in
     * album. Past the count with a parked album, the next album after it follows. Otherwise the
     * next album follows, or the next banner when none is left.
     */
    @Override
    public void onPlayNext(boolean management, int number) {
        Logger.i("BaseLiveController", "miniOnPlayNext: " + management + ", " + number);
        isLoading = false;
        if (!management)
            return;
        // Example: 2 banners and bannerIndex 2 insert the next banner and raise bannerIndex to 3;
        // the next call takes the second branch and resumes from the parked album.
        if (DiscoveryManager.getInstance().getBannerCount() > 0 && bannerIndex == DiscoveryManager.getInstance().getBannerCount()) {
            banner = DiscoveryManager.getInstance().nextBanner(null);
            bannerIndex++;
            isLoading = true;
            album = pendingAlbum;
            pendingAlbum = null;
        } else if (DiscoveryManager.getInstance().getBannerCount() > 0 && bannerIndex > DiscoveryManager.getInstance().getBannerCount() && album != null) {
            pendingAlbum = DiscoveryManager.getInstance().nextAlbum(album);
            if (pendingAlbum == null)
                banner = DiscoveryManager.getInstance().nextBanner(banner);
            else
                banner = null;
            album = null;
        } else {
            DiscoveryManager manager = DiscoveryManager.getInstance();
            pendingAlbum = manager.nextAlbum(pendingAlbum);
            if (pendingAlbum == null)
                banner = manager.nextBanner(banner);
            else if (pendingAlbum != null) {
                bannerIndex++;
                banner = null;
            }
        }
        startPlayback();
    }

    /**
     * A mini-player error is handled like a finished item, so the rotation moves on.
     */
    @Override
    public void onPlayError(int errorCode, String msg) {
        Logger.e("BaseLiveController", "miniOnPlayError: " + errorCode + ", " + msg);
        onPlayNext(true, 1);
    }

    // Trailer fallback: with no usable trailer the current channel is played normally.
    public static void restartPlayback(ChannelController controller) {
        controller.playChannel();
    }

    /**
     * Bookkeeping when currentChannel has just been replaced by channel: the channel is recorded,
     * today's programs of it and its neighbours are loaded, and the listener is told.
     */
    public final void switchChannel(ChannelGroupOuterClass.Channel channel) {
        ChannelDisplayCache.getInstance(this.context).setChannel(channel);
        reportChannelAndNeighbors(channel);
        if (this.channelListener != null) {
            this.channelListener.onChannelStateChanged(channel, true);
        }
    }

    // A fresh start picks its album or banner again.
    public final void resetAlbum() {
        this.currentAlbum = null;
        banner = null;
    }

    /**
     * Handler-independent entry that replays the current channel as live.
     */
    public final void refreshPlayState() {
        replayChannel(null);
    }

    public final void checkPlayStatus() {
        checkChildMode();
    }

    // The mini player's buffering start is reported like the live player's (see onLiveBufferStart()).
    public void onBufferStart() {
        onLiveBufferStart();
    }

    public final void resetGroup() {
        this.groupIndex = 0;
    }

    /**
     * A delay of 0 or below is ignored; otherwise the event is reported and the current channel
     * restarts from that time.
     */
    public void startTimeShift(long delay) {
        if (delay <= 0)
            return;
        UmengEventTracker.reportEvent(context, "time_shift");
        scheduleSwitch(currentChannel, delay);
    }

    public void onActivityResume(Activity activity) {
        livePresenter.onActivityResume(activity);
    }

    public void onActivityResult(Activity activity, int requestCode) {
        livePresenter.onActivityResult(activity, requestCode);
    }

    /**
     * The previously pending album goes into the history before being replaced; the banner is
     * cleared so the album is chosen, and the channel then loads as a fresh selection.
     */
    public void setAlbumForChannel(ChannelGroupOuterClass.Channel channel, AlbumEntity album) {
        cancelTimer();
        if (pendingAlbum != null)
            AlbumHistoryManager.getInstance(context).addEntry(pendingAlbum);
        banner = null;
        pendingAlbum = album;
        loadChannelList(channel);
    }

    /**
     * Clears the pending album and sets the shared banner before the channel loads as a fresh
     * selection.
     */
    public void setBannerForChannel(ChannelGroupOuterClass.Channel channel, BannerEntity banner) {
        cancelTimer();
        pendingAlbum = null;
        ChannelController.banner = banner;
        loadChannelList(channel);
    }
}
