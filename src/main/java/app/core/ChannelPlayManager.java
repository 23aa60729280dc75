package app.core;

import android.content.Context;
import android.os.SystemClock;
import com.ralredor.tvcore.ad.model.FlowMaterial;
import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.discovery.entity.BannerEntity;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.ChannelGroup;
import com.ralredor.tvcore.player.MiniHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class ChannelPlayManager implements PlaybackLifecycle, PageCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface PlayerCallback {

        /**
         * 切台时回调
         */
        void onChannelSwitched();

        void onPlayStart();

        void onChannelReady();

        void onChannelError();

        void onAlbumChanged();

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

    public final Context context;
    public final OfflineProgramManager channelDataSource;
    public final LiveChannelManager channelManager;
    public final PlayController playController;
    public final SmallPlayMediaListener playControl;
    public int groupIndex;
    public List<Channel> groupChannelList;
    public List<Channel> playChannelList;
    public int channelIndex;
    public boolean isLoading;
    public ChannelListener channelListener;
    public PlayerCallback channelListener2;
    public static Channel lastChannel;
    public Channel lastPlayedChannel;
    public Timer pollTimer = null;
    public int aheadOffset = 0;
    public long accumulatedTime;
    public String pendingSwitchReason;

    public AlbumEntity currentAlbum;

    public AlbumCallback albumCallback;
    public AdListener errorListener;
    public static BannerEntity banner;

    public Channel highlightChannel;
    public Channel firstRecommendChannel;
    public long lastUpdateTime;
    public int retryCount;

    public static ChannelGroup currentGroup;


    public FlowMaterial flowMaterial;


    public final void playChannel(final Channel channel, long delayMills) {
        // If a Robust patch is loaded for this method, the patched code runs instead and this body
        // is skipped.
        if (PatchProxy.proxy(new Object[]{channel, new Long(delayMills)}, this, changeQuickRedirect, false, 6258, new Class[]{Channel.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        //相册
        if (ChannelUtils.isAlbum(channel)) {
            MiniHost.setPlayControl(playControl);
            MiniHost.setMiniHostCallback(this);
            bindPlayControl(playControl);
            // An album is picked once per album session: the first new album unless loading.
            // Otherwise the first banner is used, kept in a static field shared by all instances.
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
            // Album flag 1 forces play type 1; anything else follows the main controller.
            if (currentAlbum != null && currentAlbum.getFlag() == 1) {
                playControl.setPlayType(1);
            } else {
                playControl.setPlayType(playController.getPlayType());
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
                    // With neither album nor banner, a placeholder album url is played. So url is
                    // null only when the banner has no url.
                    url = String.format("album://null#%s", "0");
                    video = "";
                } else {
                    url = banner.getUrl();
                    video = banner.getTitle();
                }
                // isAds 1 marks promo playback in the tracking events.
                isAds = 1;

            }

            DiscoveryManager.setCurrentAlbum(currentAlbum);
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
            SmallPlayMedia.play(params);
            if (null != albumCallback) {
                // Listeners are told about the album only when arriving from a non-album channel,
                // not on repeated album plays.
                if (!ChannelUtils.isAlbum(lastPlayedChannel)) {
                    albumCallback.onAlbumChanged(currentAlbum);
                }
            }
            // This is a reference comparison: the same channel object counts as a replay and bumps
            // retryCount instead of starting a new album session.
            if (highlightChannel == channel) {
                retryCount++;
            } else {
                if (ChannelUtils.isAlbum(lastChannel)) {
                    // lastUpdateTime holds the start timestamp until here and becomes the elapsed
                    // time. For example, entry at 10,000 ms uptime and now 25,000 gives 15,000 ms.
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
            bindPlayControl(playController);
            playController.setPlayIndex(ChannelDisplayCache.getInstance(context).getIndex());
            int isAds = currentAlbum == null ? 1 : 0;
            video = currentAlbum == null ? (banner == null ? "" : banner.getTitle()) : currentAlbum.getFname();
            // This elapsed value is reported only when leaving an album channel. Otherwise it is
            // discarded by the reset below.
            lastUpdateTime = SystemClock.uptimeMillis() - lastUpdateTime;
            if (ChannelUtils.isAlbum(lastChannel)) {
                if (getCurrentBanner() != null) {
                    if (DiscoveryManager.getInstance().getNewAlbums() == null || DiscoveryManager.getInstance().getNewAlbums().size() == 0) {
                        EventTracker.trackEndPromoVideo("无相册", getCurrentBanner().getTitle(), "否", "调台");
                    } else {
                        EventTracker.trackEndPromoVideo("穿插播放", getCurrentBanner().getTitle(), "否", "调台");
                    }
                } else if (DiscoveryManager.getCurrentAlbum() != null) {
                    EventTracker.trackEndGalleryVideo(DiscoveryManager.getCurrentAlbum().isLasestPlay() ? "历史记录" : "播放列表", DiscoveryManager.getCurrentAlbum().getFname(), "否", "调台");
                }
                EventTracker.trackLeaveTvPhoto(context, isAds, video, lastUpdateTime, retryCount);
            }

            // Clearing album state here makes the next album entry pick a fresh album and open a
            // new tracking session.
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
            // The time-shift window runs from server time minus the shift length. For example,
            // 10,000,000 minus 3,600,000 gives 6,400,000.
            params.put("maxTimeShift", String.valueOf(ServerTimeManager.getInstance().getServerTime() - GlobalSwitchConfig.getInstance(context).getLiveTimeShiftMillis()));
            params.put("maxAheadTime", String.valueOf(ServerTimeManager.getInstance().getServerTime() + GlobalSwitchConfig.getInstance(context).getAheadTimeMillis()));
            params.put("channelType", String.valueOf(channel.getChaType()));
            params.put("startModel", String.valueOf(ChannelPlayTracker.getSourceCode()));
            params.put("startType", ChannelPlayTracker.getChannelPlaySource());
            DeviceInfo2.reportEvent(params);

            String forceChannelId = channel.getId();

            // This id is replaced by the configured find-channel id before reporting.
            if ("dgt-find-".equals(forceChannelId)) {
                forceChannelId = GlobalSwitchConfig.getInstance(context).getFindChannelId();
            }
            // When time has accumulated, the report is delayed by delayMills; otherwise it is sent
            // at once.
            if (accumulatedTime > 0) {
                DeviceInfo2.reportEventDelayed(forceChannelId, delayMills);
            } else {
                DeviceInfo2.reportEvent(forceChannelId);
            }
            if (channelListener2 != null) {
                channelListener2.onChannelSwitched();
            }
            // Watch time is added only when the channel actually changes, compared with equals.
            if (lastPlayedChannel != null && !lastPlayedChannel.equals(channel)) {
                accumulateWatchTime();
            }

            ChannelStats.getInstance().onChannelChanged();


            rememberChannel();

        }
    }

    public final Channel findAdjacentChannel(Channel channel, ChannelGroup group, List<Channel> channels, int offset) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{channel, group, channels, Integer.valueOf(offset)}, this, changeQuickRedirect, false, 6272, new Class[]{Channel.class, ChannelGroup.class, List.class, Integer.TYPE}, Channel.class);
        if (patchProxyResult.isSupported) {
            return (Channel) patchProxyResult.result;
        }
        // channels must not be null; an empty list or a null channel yields null.
        if (channel == null || channels.isEmpty()) {
            return null;
        }
        int size = channels.size();
        int index = 0;
        // indexOf gives -1 for a channel not in the list, so an offset of 1 then lands on the
        // first entry.
        int offset_index = channels.indexOf(channel) + offset;
        // Running past the end moves to the first channel of the next group and makes that group
        // current. With no next group, index stays 0 and the first channel of this list is used.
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
            // This reads the group's list from channelManager rather than the passed list, and
            // gives null when it has fewer than two channels.
            return list.size() >= 2 ? list.get(list.size() - 2) : null;

        } else {
            index = offset_index;
        }
        Channel newChannel = channels.get(index);
        // A channel that DiscoveryManager says to skip yields null rather than the next one.
        if (DiscoveryManager.shouldSkipChannel(newChannel)) {
            return null;
        }
        return newChannel;
    }

    public final Channel findAdjacentChannelWrapping(Channel channel, ChannelGroup group, List<Channel> channels,
                                                int offset, boolean force) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{channel, group, channels, Integer.valueOf(offset), new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6273, new Class[]{Channel.class, ChannelGroup.class, List.class, Integer.TYPE, Boolean.TYPE}, Channel.class);
        if (patchProxyResult.isSupported) {
            return (Channel) patchProxyResult.result;
        }
        // force is passed through unchanged; the last argument is fixed at -1.
        return findAdjacentChannel(channel, group, channels, offset, force, -1);
    }


}
