package app.core;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralredor.tvcore.ad.model.FlowInfo;
import com.ralredor.tvcore.ad.model.FlowMaterial;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.discovery.entity.BannerEntity;
import com.ralredor.tvcore.entity.OfflineProgram;
import com.ralredor.tvcore.epg.model.CategoryUtils;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.Collections;
import java.util.List;

// Channel switching, resolving the channel to play from flow materials and launch intents,
// and the child-mode timers.
public class ChannelController implements PlaybackControl, PageCallback {
    public static ChangeQuickRedirect changeQuickRedirect = null;

    // 是否开启安全模式
    public boolean safeModeEnabled = true;
    private static final String TAG = "BaseLiveController";
    public final Context context;
    public final PlayPreferences preferences;
    public final Handler handler;
    public int aheadOffset = 0;
    public boolean isPlaying = false;

    public final LiveChannelManager channelManager;
    public AlbumEntity pendingAlbum;
    public static boolean adPlaying;
    public static ChannelGroupOuterClass.Channel lastChannel;
    public static ChannelGroupOuterClass.Channel currentChannel;
    public static ChannelGroupOuterClass.ChannelGroup currentGroup;
    public List<ChannelGroupOuterClass.Channel> channelList;
    public ChannelSelectListener h5Listener;
    public ChannelListener channelListener;
    public ChildModeGuard channelPager;

    public int channelIndex;
    public FlowMaterial flowMaterial;
    public FlowListener flowListener;
    public ChannelGroupOuterClass.Channel firstRecommendChannel;
    public ChannelGroupOuterClass.Channel pendingChannel;
    public ChannelGroupOuterClass.ChannelGroup cachedGroup;
    public List<ChannelGroupOuterClass.Channel> cachedChannelList;
    public static BannerEntity banner;
    public long lastCheckTime;
    public long accumulatedTime;
    public long childModeBaseTime;
    public PlaybackCallback channelListener2;
    public String pendingSwitchReason;
    public AlbumEntity album;
    public int pendingCount = 0;
    public int bannerIndex = 0;
    public final OfflineProgramManager channelDataSource;

    /**
     * Tries ad_channel_id, then channel_id, channel_num and channel_name; the first hit wins. With
     * a null intent or no hit, the playing channel is used, and if that is also null nothing
     * changes.
     */
    public void handleLaunchIntent(Intent intent) {
        // When an installed Robust patch supports this method, the patched code runs and this body
        // is skipped; the same guard opens every method.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 6198, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        ChannelGroupOuterClass.Channel launchChannel = null;
        StatTracker.trackChannelEntry("spe_cha");
        if (intent != null) {
            String specialId = intent.getStringExtra("ad_channel_id");
            launchChannel = channelManager.getChannelById(specialId);
            if (launchChannel == null) {
                specialId = intent.getStringExtra("channel_id");
                launchChannel = channelManager.getChannelById(specialId);
            } else {
                AppLogger.log(TAG, "boot ad cha");
                StatTracker.trackChannelEntry("start_ad");
            }
            if (launchChannel == null) {
                try {
                    specialId = intent.getStringExtra("channel_num");
                    if (!TextUtils.isEmpty(specialId)) {
                        // A non-numeric channel_num throws inside parseInt; the catch lets the
                        // name lookup still run.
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
            AppLogger.log(TAG, "special cha");
        }
        if (launchChannel == null) {
            return;
        }
        // currentChannel must be set before the group lookup below, which reads it.
        lastChannel = launchChannel;
        currentChannel = launchChannel;
        StatTracker.trackBootIn(launchChannel);
        if (adPlaying) {
            currentGroup = channelManager.getGroupByName("tvlive_favorite");
            channelList = FavoriteManager.getInstance().getChannelList();
        } else {
            List<ChannelGroupOuterClass.Channel> rebootChannels = ChannelLoader.getChannels();
            ChannelGroupOuterClass.ChannelGroup rebootGroup = channelManager.getGroupByName("rebotuijian");
            // The reboot group is kept only when the current group is already a rebo category and
            // the reboot list contains this channel; otherwise the channel's own group is used.
            if (rebootGroup != null && currentGroup != null && CategoryUtils.isRebo(currentGroup) && rebootChannels != null && rebootChannels.contains(currentChannel)) {
                currentGroup = rebootGroup;
                channelList = rebootChannels;
            } else {
                currentGroup = channelManager.getGroupByChannel(currentChannel);
                channelList = channelManager.getChannelsOfGroup(currentGroup);
            }
        }
        // When the safe-mode check reports this channel, the saved CHANNEL_ID is dropped and the
        // last channel is loaded instead. Any exception here is swallowed so the launch continues.
        if (safeModeEnabled) {
            try {
                String id = currentChannel.getId();
                long currentTime = SystemClock.uptimeMillis();
                SafeModeManager safeModeManager = SafeModeManager.getInstance(context);
                if (safeModeManager.checkPlayInterval(id, currentTime)) {
                    AppLogger.log(TAG, "play safe mode");
                    preferences.remove("CHANNEL_ID");
                    accumulatedTime = 0;
                    loadLastChannel();
                    SafeModeNotifier.show(context);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Clearing first lets resolveChannel cache the group and list just chosen above as the
        // group from before the flow.
        clearCache();
        // Can set currentChannel to null when resolveChannel falls back to material playback.
        currentChannel = resolveChannel(currentChannel);
        resetAlbum();
        reportChannelAndNeighbors(currentChannel);
        if (channelListener != null) {
            channelListener.onChannelStateChanged(currentChannel, true);
        }
        ChannelPlayTracker.startChannelPlay("启动");
    }

    public final void checkChildMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The leading comma means a tag code that starts with "et" does not match.
        if (currentChannel != null && currentChannel.getTagCode().contains(",et")) {
            boolean isFirstEt = preferences.getBoolean("CHILD_MODEL_FLAG", false);
            long childTime = preferences.getLong("CHILD_MODEL_TIME");
            // Message 2 is scheduled only the first time, because CHILD_MODEL_FLAG stays true
            // afterwards.
            if (!isFirstEt) {
                preferences.putBoolean("CHILD_MODEL_FLAG", true);
                handler.sendEmptyMessageDelayed(2, 10000L);
            }
            lastCheckTime = System.currentTimeMillis();
            // The timer restarts only when a positive CHILD_MODEL_TIME is newer than
            // childModeBaseTime.
            if (childTime - childModeBaseTime > 0 && childTime > 0) {
                handler.removeMessages(3);
                startProgressTimer();
            }
        } else {
            // Leaving a child channel stops the timer and drops any pending messages 2 and 3.
            stopProgressTimer();
            handler.removeMessages(2);
            handler.removeMessages(3);
        }
    }

    /**
     * Returns the channel to play, or null when no flow material maps to a channel that can be
     * played by id; in that case the fallback material has already been started through
     * playFlowMaterial. Also updates firstRecommendChannel, pendingChannel and the cached group
     * and list as side effects.
     */
    public final ChannelGroupOuterClass.Channel resolveChannel(ChannelGroupOuterClass.Channel originChannel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originChannel}, this, changeQuickRedirect, false, 6209, new Class[]{ChannelGroupOuterClass.Channel.class}, ChannelGroupOuterClass.Channel.class);
        if (result.isSupported) {
            return (ChannelGroupOuterClass.Channel) result.result;
        }
        if (ChannelUtils.isFlow(originChannel)) {
            firstRecommendChannel = originChannel;
            if (ChannelUtils.isUndirFlow(originChannel)) {
                // An undirected flow entry is replaced by the regular channel with the same
                // number; if none exists, the null is replaced by currentChannel below.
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
            // The group and list are cached only on entering a flow, so moving between flow
            // channels keeps the group the user came from.
            if (cachedGroup == null) {
                cachedChannelList = channelList;
                cachedGroup = currentGroup;
            }
            FlowInfo flowInfo = LiveChannelManager.getInstance().getFlowInfo(originChannel.getId());
            List<FlowMaterial> materialList = (flowInfo == null) ? null : flowInfo.getMaterial();
            if (materialList != null && !materialList.isEmpty()) {
                boolean canPlay = false;
                int materialIndex = -1;
                FlowMaterial fallbackMaterial = null;
                int fallbackIndex = -1;
                // Material order is randomized on every call, so the chosen material and
                // channelIndex can differ between calls.
                Collections.shuffle(materialList);
                ChannelGroupOuterClass.Channel obtainedChannel = null;
                for (FlowMaterial material : materialList) {
                    // Counts every entry, including skipped ones, so channelIndex is the position
                    // in the shuffled list.
                    materialIndex++;
                    if (material == null || material.getExtra() == null) {
                        continue;
                    }
                    String chaId = (String) material.getExtra().get("chaId");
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
                            StatTracker.trackCarouselShow(flowMaterial, cachedGroup, originChannel);
                            break;
                        }
                        // The first material whose channel exists but cannot be played becomes the
                        // fallback; later ones never replace it.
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
                // When no channel could be played by id, the listener receives the flow channel
                // itself rather than a target.
                if (!canPlay) {
                    obtainedChannel = originChannel;
                }
                if (flowListener != null) {
                    flowListener.onFlowReady(obtainedChannel, flowInfo, cachedGroup);
                }
                if (!canPlay) {
                    StatTracker.trackCarouselShow(fallbackMaterial, cachedGroup, originChannel);
                    playFlowMaterial(fallbackMaterial, fallbackIndex);
                    return null;
                }
                return obtainedChannel;
            }
        } else {
            // Leaving a flow restores the group and list cached on entry, then drops the cache.
            if (cachedGroup != null) {
                currentGroup = cachedGroup;
                channelList = cachedChannelList;
                clearCache();
            }
        }
        return originChannel;
    }

    // 回调监听列表
    public interface FlowListener {
        void onFlowReady(ChannelGroupOuterClass.Channel flowChannel, FlowInfo flowInfo, ChannelGroupOuterClass.ChannelGroup cacheGroup);

        void onCommonChannel(ChannelGroupOuterClass.Channel channel);
    }

    public interface PlaybackCallback {
        void onChannelLoading();

        void onChannelPrepared();

        void onChannelReady();

        void onAlbumChanged();

        void onChannelError();
    }

    public interface ChannelListener {
        void onChannelSelected(ChannelGroupOuterClass.Channel channel);

        void onChannelsCleared();

        void onChannelFocused(ChannelGroupOuterClass.Channel channel);

        void onChannelUpdated(ChannelGroupOuterClass.Channel channel);

        void onPositionChanged(int position);

        void onOfflineProgram(OfflineProgram program);

        void onChannelPosition(ChannelGroupOuterClass.Channel channel, int position);

        void onChannelStateChanged(ChannelGroupOuterClass.Channel channel, boolean state);

        void onChannelListChanged(List<ChannelGroupOuterClass.Channel> channels);

        void onChannelListPosition(List<ChannelGroupOuterClass.Channel> channels, int position);

        void onChannelNumber(int channelNum);
    }

    public boolean containsChannel(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6194, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return channelList != null && channelList.size() > 0 && channelList.contains(channel);
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PlaybackCallback cb = channelListener2;
        if (cb != null) cb.onChannelError();
    }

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
        List<ChannelGroupOuterClass.Channel> channl = channelList;
        // Stepping starts from the flow entry and the cached group, so moving out of a flow
        // continues from the original list position.
        ChannelGroupOuterClass.Channel channel34 = firstRecommendChannel != null ? firstRecommendChannel : channel2;
        ChannelGroupOuterClass.ChannelGroup group = cachedGroup != null ? cachedGroup : channelGroup;
        List<ChannelGroupOuterClass.Channel> channelList2 = cachedGroup != null ? cachedChannelList : channl;
        if (CategoryUtils.isFindCategory(currentGroup) && ChannelStore.getInstance().isFavorite(currentChannel)) {
            channel = findAdjacentChannel(channel34, currentGroup, ChannelStore.getInstance().getFavoriteChannels(), offset);
            channelGroup = channelManager.getGroupByChannel(channel);
        } else {
            channel = findAdjacentChannelWrapping(channel34, group, channelList2, offset, true);
        }
        ChannelGroupOuterClass.Channel channel3 = resolveChannel(channel);
        // Stepping back in the find category cycles through the discovery channels in turn. For
        // example, with 3 channels and pendingCount 4, index 1 is played.
        if (CategoryUtils.isFindCategory(channelGroup) && offset == -1) {
            List<ChannelGroupOuterClass.Channel> channelList3 = DiscoveryManager.getInstance().getChannels();
            if (channelList3 != null && !channelList3.isEmpty()) {
                channel2 = channelList3.get(channelList3.size() > 1 ? pendingCount % channelList3.size() : 0);
                pendingCount++;
                channel3 = channel2;
                StatTracker.trackChannelName(channel2.getName());
            }
        }
        // An H5 channel is handed to h5Listener instead of being played; without a listener it
        // goes to playChannel like any other channel.
        if (ChannelUtils.isH5Channel(channel3)) {
            if (h5Listener != null) {
                cancelTimer();
                h5Listener.onChannelChanged(channel3);
                return false;
            }
        }
        return playChannel(channel3);
    }

    //判断频道是否不是列表中最后一个频道
    public boolean isNotLastInList(ChannelGroupOuterClass.Channel channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 6201, new Class[]{ChannelGroupOuterClass.Channel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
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
        // Number changes are neither reported nor forwarded while playing.
        if (isPlaying) return;
        DeviceInfo2.reportChannelIndex(channelNum);
        if (channelListener != null) channelListener.onChannelNumber(channelNum);
    }

}
