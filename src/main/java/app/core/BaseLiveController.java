package app.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import com.ralredor.tvcore.ad.model.FlowMaterial;
import com.ralredor.tvcore.discovery.entity.AlbumEntity;
import com.ralredor.tvcore.discovery.entity.BannerEntity;
import com.ralredor.tvcore.entity.OfflineProgram;
import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseLiveController implements PlayerCallback, PageCallback
{

    /**
     * These are static, so every controller instance shares them.
     */
    public static   ChannelGroupOuterClass.Channel      currentChannel;
    public static   ChannelGroupOuterClass.ChannelGroup playingGroup;
    public static   BannerEntity                        banner;
    public final    Context                    context;
    public final    LiveChannelManager         channelManager;
    public final    LivePresenter              livePresenter;
    public          ChannelListener            channelListener;
    public          PlaybackListener           playbackListener;
    public          ChannelGroupOuterClass.ChannelGroup cachedGroup;
    // 当前播放次数
    public          int                        playCount;
    public          AlbumEntity                pendingAlbum;
    public          AlbumEntity                album;
    public boolean childModeActive = false;
    public boolean isPlaying       = false;
    public boolean isLoading;
    public int  bannerIndex = 0;
    public List<ChannelGroupOuterClass.Channel> savedChannels;
    public List<ChannelGroupOuterClass.Channel> channelList;
    public FlowMaterial             flowMaterial;
    public int                      channelIndex;
    public FlowListener             flowListener;
    public TaskHandler              h5Listener;
    public AdListener               errorListener;
    public AdImageListener          adImageListener;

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
        // The name list sets the item count. The rate and adFree lists must be at least as long,
        // or get(i) throws.
        for (int i = 0; i < nameList.size(); i++) {
            ShareInfo.Builder builder = ShareInfo.newBuilder();
            builder.setTitle(nameList.get(i));
            builder.setContent(infoList.get(i));
            builder.setImageUrl(imageList.get(i));
            items.add(builder.build());
        }
        return items;
    }

    public void startTimeShift(long delay) {
        // A zero or negative delay does nothing and reports no event.
        if (delay <= 0)
            return;
        UmengEventTracker.reportEvent(context, "time_shift");
        scheduleSwitch(currentChannel, delay);
    }

    public boolean playFlowMaterial(FlowMaterial flowMaterial, int channelIndex) {
        if (flowMaterial == null || flowMaterial.getExtra() == null)
            return false;
        // These are stored before the chaId check, so they stay set even when this returns false.
        this.flowMaterial = flowMaterial;
        this.channelIndex = channelIndex;
        String channelId = (String) flowMaterial.getExtra().get("chaId");
        String channelName = (String) flowMaterial.getExtra().get("channelName");
        final String sdk = flowMaterial.getSdk();
        if (TextUtils.isEmpty(channelId))
            return false;
        ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().getChannelById(channelId);
        if (channel != null) {
            loadChannelGroup(channel);
            switchChannel(channel);
        } else {
            ChannelPlayTracker.setChannelInfo(channelName, channelId, "未知", "未知", "未知", "未知", "", false);
            ChannelPlayTracker.setPlayState("请求播放");
            // For an unknown id, the cached group and list are restored before opening the channel
            // by id.
            if (cachedGroup != null) {
                playingGroup = cachedGroup;
                savedChannels = channelList;
            }
            openLiveChannel(channelId, sdk, channelName);
        }
        // Returns true whenever chaId is present, known or not.
        return true;
    }

    public final boolean playChannelList(List<ChannelGroupOuterClass.Channel> dsj) {
        if (channelListener != null) {
            ChannelGroupOuterClass.ChannelGroup group = getCurrentGroup();
            int countdown = TrialManager.getInstance().getFreeTime();
            // The full path runs when no trial time is left, the channel is free or the group is
            // unlocked. Only that path counts a play.
            if (countdown <= 0 || LiveChannelManager.getInstance().isFreeChannel(currentChannel) || (group != null && group.getIsUnLock())) {
                cancelTimer();
                playCount++;
                ChannelPlayTracker.setPlayState("专享台");
                ChannelPlayTracker.resetState();
                channelListener.setInvalidStreams(dsj);
            } else {
                ChannelPlayTracker.setPlayState("试看");
                // This is the only path that returns false. A missing channelListener returns true
                // without playing.
                childModeActive = true;
                channelListener.onChannelListIndexed(dsj, countdown);
                return false;
            }
        }
        return true;
    }

    public void openLiveChannel(String channelId, String channelSource, String debugDesc) {
        isPlaying = false;
        livePresenter.setDisplayMode(
                DisplaySettings.getInstance().getDisplayMode());
        resetPlayer();
        // Only the dsjLive source builds start params. Any other source stops playback and signals
        // a skip.
        if ("dsjLive".equals(channelSource)) {
            Map<String, String> params = new HashMap<>();
            params.put("channelNum", "-1");
            params.put("channelName", "");
            params.put("categoryName", debugDesc);
            params.put("categoryType", "");
            params.put("channelTag", "");
            params.put("channelArea", "");
            params.put("startModel", String.valueOf(ChannelPlayTracker.getSourceCode()));
            params.put("startType", ChannelPlayTracker.getChannelPlaySource());
            LiveStartInfo.setStartParams(params);
            LiveStartInfo.setChannelId(channelId);
            if (playbackListener != null)
                playbackListener.onPlayNext();
            accumulateWatchTime();
        } else {
            stop();
            if (errorListener != null)
                errorListener.onAdSkip();
        }
    }

    /**
     * Always returns true.
     */
    public final boolean playChannel(ChannelGroupOuterClass.Channel channel) {
        currentChannel = channel;
        ChannelDisplayCache.getInstance(context).setChannel(currentChannel);
        reportChannelAndNeighbors(currentChannel);
        if (channelListener != null)
            channelListener.onChannelStateChanged(currentChannel, true);
        onChannelPlayed();
        return true;
    }

    public void onActivityResume(Activity activity) {
        livePresenter.onActivityResume(activity);
    }

    public void onActivityResult(Activity activity, int requestCode) {
        livePresenter.onActivityResult(activity, requestCode);
    }

    @Override
    public void reportEvent(int selectedPosition) {
        if (channelListener != null)
            channelListener.onIndexChanged(selectedPosition);
    }

    @Override
    public void reportEvent(Map<String, String> data) {
        String adId = data.get("adImg");
        if (TextUtils.isEmpty(adId))
            return;
        String widthText = data.get("adImgWidth");
        String heightText = data.get("adImgHeight");
        // Missing sizes are sent as -2. Text that is not a number makes parseInt throw.
        final int adImgWidth = TextUtils.isEmpty(widthText) ? -2 : Integer.parseInt(widthText);
        final int adImgHeight = TextUtils.isEmpty(heightText) ? -2 : Integer.parseInt(heightText);
        if (adImageListener != null)
            adImageListener.onAdImageReady(adId, adImgWidth, adImgHeight);
    }

    public void setAlbumForChannel(ChannelGroupOuterClass.Channel channel, AlbumEntity album) {
        cancelTimer();
        // The album being replaced goes into history before the new one takes its place.
        if (pendingAlbum != null)
            AlbumHistory.getInstance(context).addEntry(pendingAlbum);
        // Album and banner never both stay set after either setter runs.
        banner = null;
        pendingAlbum = album;
        loadChannelList(channel);
    }

    public void setBannerForChannel(ChannelGroupOuterClass.Channel channel, BannerEntity banner) {
        cancelTimer();
        // Clearing the pending album makes the banner the only queued item.
        pendingAlbum = null;
        BaseLiveController.banner = banner;
        loadChannelList(channel);
    }

    @Override
    public void finish() {
        if (playbackListener != null)
            playbackListener.onChannelReady();
    }

    @Override
    public void setEnabled(boolean management, int number) {
        LogUtil.i("BaseLiveController", "miniOnPlayNext: " + management + ", " + number);
        isLoading = false;
        // A false flag only clears isLoading. The item sequence does not move.
        if (!management)
            return;
        // Banners come in after the albums. When bannerIndex reaches the banner count, this branch
        // starts the first banner and moves bannerIndex past the count, so it runs only once. With
        // 3 banners and bannerIndex starting at 0, three albums are found, then the fourth call
        // plays a banner and bannerIndex becomes 4.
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
            // With no banners, every call lands here. If no album follows, the next banner plays,
            // and each album found counts toward bannerIndex.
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

    @Override
    public void onResult(int errorCode, String msg) {
        LogUtil.e("BaseLiveController", "miniOnPlayError: " + errorCode + ", " + msg);
        // An error counts as a finished item, so playback moves on to the next album or banner.
        setEnabled(true, 1);
    }

    public interface ChannelListener {

        void onChannelChanged(ChannelGroupOuterClass.Channel channel);

        void hideChannelInfo();

        void onChannelSelected(ChannelGroupOuterClass.Channel channel);

        void onChannelFailed(ChannelGroupOuterClass.Channel channel);

        void onIndexChanged(int position);

        void onOfflineProgramLoaded(OfflineProgram data);

        void onChannelIndexChanged(ChannelGroupOuterClass.Channel channel, int position);

        void onChannelStateChanged(ChannelGroupOuterClass.Channel channel, boolean isPlaying);

        void setInvalidStreams(List<ChannelGroupOuterClass.Channel> invalidStreams);

        void onChannelListIndexed(List<ChannelGroupOuterClass.Channel> channels, int trialDuration);

        void onChannelNumber(int number);

    }

    public interface PlaybackListener {

        void onChannelError();

        void onPlayNext();

        void onChannelReady();

        void onAlbumChanged();

        void onPlayFinished();

    }

    public interface AdImageListener {

        public void onAdImageReady(String imageUri, int width, int height);

    }

    public interface AdListener {

        public void onAdStart();

        public void onAdEnd();

        public void onAdSkip();

    }

}
