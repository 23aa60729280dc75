package core;

import android.content.Context;
import android.os.Handler;

import com.ralredor.tvcore.ad.model.FlowInfo;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.discovery.entity.BannerEntity;
import com.ralredor.tvcore.epg.ProgramContent;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.iflytek.xiri.AppService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.List;
import java.util.Timer;

// Channel playback controller: starts, switches, locates and stops channels and keeps
// the watch-time bookkeeping around them.
public class ChannelController implements PlaybackLifecycle, BaseEventListener {

    /**
     * Consulted at the top of most methods below: when PatchProxy.proxy reports the call as
     * supported, its result is returned and the method's own body never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // ===== 回调接口 =====

    public interface ChannelSelectListener {
        void onH5Channel(ChannelGroupOuterClass.Channel channel);

        void onChannelChanged(ChannelGroupOuterClass.Channel channel);
    }

    public interface FlowListener {
        void onFlowReady(ChannelGroupOuterClass.Channel channel, FlowInfo flowInfo, ChannelGroupOuterClass.ChannelGroup group);

        void onCommonChannel(ChannelGroupOuterClass.Channel channel);
    }

    public interface ChildModeGuard {
        boolean isBlocked();
    }

    public interface ChannelReadyCallback {
        void onNoAlbum();

        void onChannelReady();

        void onAlbumChanged();

        void onChannelPlaying();

        void onChannelError();
    }

    public interface AdListener {
        void onAdStart();

        void onAdEnd();

        void onAdSkip();
    }

    // ===== 构造依赖 =====
    public final Context context;
    public final LiveChannelManager channelManager;
    public final OfflineProgramManager channelDataSource;
    public final PreferenceStore preferences;
    public final Handler handler;
    public final VideoPlayer videoPlayer;
    public final LivePresenter livePresenter;
    public final PlayControl playControl;

    // ===== 可设置的依赖 =====
    public ChannelListener channelListener;
    public ChannelReadyCallback channelListener2;
    public ChildModeGuard channelPager;
    public FlowListener flowListener;
    public ChannelSelectListener h5Listener;
    public AdListener errorListener;
    public StatusListener statusListener;
    public PlayerHost playerHost;
    public SwitchListener switchListener;

    // ===== 频道状态 =====
    public static ChannelGroupOuterClass.Channel currentChannel;
    public static ChannelGroupOuterClass.Channel lastChannel;
    public ChannelGroupOuterClass.Channel pendingChannel;
    public ChannelGroupOuterClass.Channel firstRecommendChannel;
    public ChannelGroupOuterClass.Channel lastPlayedChannel;
    public ChannelGroupOuterClass.Channel highlightChannel;

    // ===== 分组状态 =====
    public static ChannelGroupOuterClass.ChannelGroup currentGroup;

    // ===== 播放列表缓存 =====
    public List<ChannelGroupOuterClass.Channel> channelsInGroup;
    public int channelPosition;
    public List<ChannelGroupOuterClass.Channel> cachedChannels;
    public ChannelGroupOuterClass.ChannelGroup cachedGroup;
    public List<ChannelGroupOuterClass.Channel> recommendChannels;
    public ProgramContent[] programs;             // 节目列表

    // ===== 时间/计时 =====
    public long accumulatedTime;
    public long lastCheckTime;

    public long childModeBaseTime;
    public long lastPlayTime;

    public long lastUpdateTime;

    // ===== 定时器引用 =====
    public Timer pollTimer = null;

    // ===== 广告/专辑状态 =====
    public AlbumEntity currentAlbum;
    public AlbumEntity album;

    public static BannerEntity banner;

    public static boolean adPlaying;
    public boolean adShown = false;
    public String pendingSwitchReason;

    public int aheadOffset = 0;

    // ===== 其他状态 =====
    public int errorCount = 0;
    public boolean playing = false;
    public int retryCount;
    public boolean enabled = true;
    public int pendingCount = 0;
    public int bannerIndex = 0;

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
        // Without a ChannelListener nothing happens, not even the flag or offset reset.
        if (channelListener != null) {
            // 如果不是正在播放，就取消定时器
            if (!isPlayingNow()) {
                cancelTimer();
            }
            // 正在播放. 回调正在播放的消息
            playing = true;
            aheadOffset = 0;
            channelListener.onChannelSelected(currentChannel);
            ChannelPlayTracker.setPlayState("投屏频道");
            ChannelPlayTracker.resetState();
        }
    }

    public boolean isRecommendChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6280, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True if either the first recommended or the pending channel belongs to a recommendation
        // flow.
        return ChannelUtils.isRecommendFlow(firstRecommendChannel) || ChannelUtils.isRecommendFlow(pendingChannel);
    }

    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6225, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reports the presenter's binding state, which can differ from isPlayingNow. That method
        // only reads the flag set by the start and switch paths.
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
        // A null currentChannel or a failing voice-service call throws here. It is logged so watch
        // time, handler message 1 and the timer are still cleaned up.
        try {
            AppService.notifyTVLiveStatus(context, currentChannel.getName(), false);
        } catch (Exception e) {
            Logger.error("BaseLiveController", "", e);
        }
        ChannelPlayTracker.startChannelPlay("启动");
        accumulateWatchTime();
        handler.removeMessages(1);
        ChannelStats.getInstance().notifyRefreshed();
        cancelTimer();
        Logger.info("BaseLiveController", "Stop to play on stop");
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6224, new Class[0], void.class).isSupported) {
            return;
        }
        rememberLastPlayedChannel();
        livePresenter.resume();
    }

    public void startEpgOnTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6290, new Class[0], void.class).isSupported) {
            return;
        }
        // Requires currentChannel and its tag code to be non-null. The null pollTimer check keeps
        // a second child-mode check from starting while one is already scheduled.
        if (currentChannel.getTagCode().contains(",et") && pollTimer == null) {
            checkChildMode();
        }
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6223, new Class[0], void.class).isSupported) {
            return;
        }
        // Watch time is banked before the presenter pauses.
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
        // Captured before any branch sets playing to true. Every branch uses it to decide whether
        // to remove handler message 1 and end the previous play report.
        boolean wasIdle = !isPlayingNow();
        // Branch order matters. Information-flow and H5 channels go to their listeners before any
        // shopping, step or program handling. When their listener is unset, they fall back to
        // onAdSkip.
        if (ChannelUtils.isCommonFlow(currentChannel)) {
            if (wasIdle) {
                handler.removeMessages(1);
                DeviceInfo2.reportPlayEnd();
                cancelTimer();
            }
            if (flowListener != null) {
                flowListener.onCommonChannel(currentChannel);
            } else if (errorListener != null) {
                errorListener.onAdSkip();
            }
            ChannelPlayTracker.setPlayState("信息流");
            ChannelPlayTracker.resetState();
            return;
        }
        if (ChannelUtils.isH5Channel(currentChannel)) {
            if (wasIdle) {
                handler.removeMessages(1);
                DeviceInfo2.reportPlayEnd();
                cancelTimer();
            }
            if (h5Listener != null) {
                h5Listener.onH5Channel(currentChannel);
            } else if (errorListener != null) {
                errorListener.onAdSkip();
            }
            ChannelPlayTracker.setPlayState("信息流");
            ChannelPlayTracker.resetState();
            return;
        }
        // 购物频道只在守卫存在且未拦截时按购物推荐处理，否则按普通频道继续
        if (LiveChannelManager.getInstance().isShopping(currentChannel)) {
            if (channelPager != null && !channelPager.isBlocked()) {
                if (wasIdle) {
                    handler.removeMessages(1);
                    DeviceInfo2.reportPlayEnd();
                    cancelTimer();
                }
                playing = true;
                ChannelPlayTracker.setPlayState("购物推荐");
                ChannelPlayTracker.resetState();
                return;
            }
        }
        // aheadOffset is cleared whether or not the step switch succeeds, so an offset applies to
        // one switch only.
        if (switchChannelByStep(aheadOffset)) {
            if (wasIdle) {
                handler.removeMessages(1);
                DeviceInfo2.reportPlayEnd();
            }
            playing = true;
            aheadOffset = 0;
            return;
        }
        aheadOffset = 0;
        resetChannelPosition();
        // A positive accumulatedTime overrides server time as the moment used for the offline
        // program lookup. A value of 0 means the current server time.
        long serverTime = AppSettings.getInstance().getServerTime();
        if (accumulatedTime > 0L) {
            serverTime = accumulatedTime;
        }
        scheduleOfflineProgramCheck(currentChannel, serverTime);
        if (stopProgram(channelDataSource.findProgramAt(currentChannel, context, serverTime))) {
            if (wasIdle) {
                handler.removeMessages(1);
                DeviceInfo2.reportPlayEnd();
            }
            playing = true;
            return;
        }
        ChannelPlayTracker.setPlayState(ChannelPlayTracker.getPreviousState());
        // Excluded channels stop here with album and banner state left untouched.
        if (channelManager.isExcluded(currentChannel)) {
            return;
        }
        currentAlbum = null;
        banner = null;
        // onNoAlbum fires only for an idle, non-album channel with no ad shown. Every other case
        // consumes adShown and plays.
        if (wasIdle && !adShown && !ChannelUtils.isAlbum(currentChannel)) {
            if (channelListener2 != null) {
                channelListener2.onNoAlbum();
            }
        } else {
            adShown = false;
            playChannel();
        }
    }

    public final void rememberLastPlayedChannel() {
        // Only calls made while lastPlayTime is still 0 set lastPlayedChannel.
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
        // Snapshot of the static fields, which the branches below overwrite before comparing.
        ChannelGroupOuterClass.ChannelGroup targetGroup = currentGroup;
        ChannelGroupOuterClass.Channel targetChannel = currentChannel;
        // Returns 1 when found in its own group, 2 when found elsewhere by id, 3 when falling back
        // to the first channel, and -1 when no channel exists.
        if (targetChannel != null && targetGroup != null) {
            ChannelGroupOuterClass.ChannelGroup resolvedGroup = channelManager.resolveGroup(targetGroup);
            if (resolvedGroup != null) {
                List<ChannelGroupOuterClass.Channel> groupChannels = channelManager.getChannelsOf(resolvedGroup);
                if (groupChannels != null && !groupChannels.isEmpty()) {
                    for (ChannelGroupOuterClass.Channel ch : groupChannels) {
                        if (ch != null && ch.equals(targetChannel)) {
                            currentGroup = resolvedGroup;
                            channelsInGroup = groupChannels;
                            clearCache();
                            // currentChannel is replaced by the resolved channel. Only an
                            // unchanged channel goes through switchChannel; any other starts
                            // through startPlayback2.
                            if ((currentChannel = resolveChannel(ch)).equals(targetChannel)) {
                                switchChannel();
                            } else {
                                startPlayback2();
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
                channelsInGroup = channelManager.getChannelsOf(foundGroup);
                clearCache();
                if ((currentChannel = resolveChannel(found)).equals(targetChannel)) {
                    switchChannel();
                } else {
                    startPlayback2();
                }
                return 2;
            }
        }
        // 播放第一个
        ChannelGroupOuterClass.Channel firstChannel = channelManager.getFirstChannel();
        if (firstChannel != null) {
            ChannelGroupOuterClass.ChannelGroup firstGroup = currentGroup = channelManager.findGroupOf(firstChannel);
            channelsInGroup = channelManager.getChannelsOf(firstGroup);
            clearCache();
            ChannelGroupOuterClass.Channel resolved = resolveChannel(firstChannel);
            currentChannel = resolved;
            // Local copy so the null check and the call see the same listener.
            ChannelListener listener = channelListener;
            if (listener != null) {
                listener.onChannelStateChanged(resolved, true);
            }
            // Both sides are null-checked because this path is also reached when there was no
            // current channel or group.
            if (resolved != null && targetChannel != null && resolved.equals(targetChannel)) {
                switchChannel();
            } else {
                startPlayback2();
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
        // Only live channels outside a recommendation flow are remembered. The group id is written
        // only when a group is set, so "last_category" may keep a value from an earlier save.
        if (channel != null && ChannelUtils.isDsjLive(channel) && !isRecommendChannel()) {
            preferences.putString("CHANNEL_ID", currentChannel.getId());
            ChannelGroupOuterClass.ChannelGroup group = currentGroup;
            if (group != null) {
                preferences.putString("last_category", group.getId());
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
        // Clears the saved start time before restarting.
        resetStartPosition();
        startPlayback2();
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
        // Same as resetStartPosition, plus resetGroup.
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
        // Requires channelListener to be set.
        channelListener.hideChannelInfo();
        long now = System.currentTimeMillis();
        long last = lastCheckTime;
        // Adds elapsed milliseconds to childModeBaseTime only after a first check and only when
        // the clock moved forward. For example, last 10_000 and now 13_500 adds 3_500. The first
        // call only records lastCheckTime.
        if (last > 0L && now > last) {
            childModeBaseTime += now - last;
        }
        lastCheckTime = System.currentTimeMillis();
    }

}
