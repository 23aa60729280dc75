/*
 * Manages the corner ad shown over live playback. The listener receives the ad config and splits
 * the usable corner entries into a primary list and a secondary list. On a channel change, the
 * first entry that matches the channel's tags and passes the show-count, time-slot and app checks
 * becomes current. A Handler then moves the display through four message codes: 2 builds the view
 * and registers a "float_ad" task, 0 activates it, 1 collapses it and waits one interval before
 * showing again, and 3 reports stats. The current channel, entity and layout, plus the per-key
 * show counts, are shared across these steps.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.Ad;
import com.ralredor.tvcore.ad.model.FloatAdEntity;
import com.ralredor.tvcore.ad.model.TimePeriod;
import com.ralredor.appengine.download.DownloadManager;
import com.ralredor.tvcore.epg.model.ChannelUtils;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import core.Logger;

/**
 * Process-wide singleton. Most methods read and write the same mutable fields, so calls are
 * expected to come from the thread that owns the handler's Looper.
 */
public class CornerAdManager {

    public Context context;
    public List<FloatAdEntity> primaryAds;
    public List<FloatAdEntity> secondaryAds;
    /**
     * Points at primaryAds or secondaryAds itself (not a copy), as chosen by hasAdFor.
     * resetShowCounts and findAdFor iterate it, so hasAdFor must have set it first.
     */
    public List<FloatAdEntity> matchedAds;
    /**
     * Holds whichever of payView or cornerView displayAd chose last.
     */
    public AdOverlay adView;

    public DrainageAdView cornerView;
    public CornerPayAdView payView;
    public ChannelGroupOuterClass.Channel currentChannel;
    public FloatAdEntity currentEntity;
    public RelativeLayout adLayout;
    public AdStatsRecorder tip;
    /**
     * Created lazily by the schedule methods on Looper.myLooper(), so the first schedule call must
     * run on a thread that has a Looper.
     */
    public Handler handler;
    //记录每个广告（图片+台标）的展示次数
    public Map<String, Integer> showCounts;
    public PlaybackHost adListener;

    /**
     * Shared and mutated by isInTimeSlot to anchor each daily period to the current server day.
     */
    public Calendar calendar = Calendar.getInstance();

    public static CornerAdManager instance;
    /**
     * Picture of the last displayed ad. It is static and is not cleared by hideAd, so
     * showForChannel can recognise the ad that is still on screen after a channel switch.
     */
    public static String currentPicUrl = null;

    /**
     * Only the context from the first call is kept; contexts passed to later calls are ignored.
     */
    public static CornerAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CornerAdManager.class) {
                if (instance == null) {
                    instance = new CornerAdManager(context);
                }
            }
        }
        return instance;
    }

    public CornerAdManager(Context context) {
        this.context = context;
    }

    public AdEventSource.AdListener getListener() {
        return listener;
    }

    /**
     * Only event type 1 is handled. A null payload or an empty corner list resets everything.
     * Otherwise the existing lists are cleared and refilled in place, so a matchedAds that aliases
     * one of them sees the new entries.
     */
    public AdEventSource.AdListener listener = new AdEventSource.AdListener() {
        @Override
        public void onAdEvent(int type, Ad data) {
            if (data == null) {
                if (type == 1) {
                    reset();
                }
                return;
            }

            if (type == 1) {
                List<FloatAdEntity> cornerAds = data.getCorner();
                if (cornerAds == null || cornerAds.isEmpty()) {
                    reset();
                    return;
                }

                if (primaryAds == null) {
                    primaryAds = new ArrayList<>();
                } else {
                    primaryAds.clear();
                }

                if (secondaryAds == null) {
                    secondaryAds = new ArrayList<>();
                } else {
                    secondaryAds.clear();
                }

                // 支持的角标广告类型
                Set<Integer> supported = new HashSet<>(Arrays.asList(2, 1, 3, 5, 4, 6, 7, 10, 9, 11));
                for (FloatAdEntity entity : cornerAds) {
                    if (entity == null || TextUtils.isEmpty(entity.getPicUrl())) {
                        continue;
                    }

                    if (!supported.contains(entity.getType())) {
                        continue;
                    }

                    if (!ShowChecker.canShow(context, entity.getDeviceMask(), true)) {
                        continue;
                    }
                    // Preloading happens before the delivery-type split. An entry with a delivery
                    // type other than 1 or 2 can still start a download, yet it lands in neither
                    // list.
                    if (needsDownload(entity)) {
                        preloadEntity(entity);
                    }
                    if (entity.getChannelDeliveryType() == 1) {
                        primaryAds.add(entity);
                    } else if (entity.getChannelDeliveryType() == 2) {
                        secondaryAds.add(entity);
                    }
                }
            }
        }
    };

    /**
     * Cancels all pending handler messages and drops the lists. showCounts is kept, so counts
     * survive a config refresh. If the ad is still showing after the unregister attempt, it is
     * toggled.
     */
    public final void reset() {
        clearMessages();
        matchedAds = null;
        primaryAds = null;
        secondaryAds = null;

        canShowFloatAd();
        if (adView != null && adView.isShowing()) {
            adView.toggleExpanded();
        }
    }

    /**
     * Unregisters the "float_ad" task when an ad is showing and returns that result; otherwise
     * returns true. The callers here ignore the value.
     */
    public boolean canShowFloatAd() {
        if (adView != null && adView.isShowing()) {
            return ModuleRegistry.unregister("float_ad");
        }
        return true;
    }

    /**
     * 重置这个频道下非循环广告的展示次数
     */
    public final void resetShowCounts(ChannelGroupOuterClass.Channel channel) {
        for (FloatAdEntity entity : matchedAds) {
            if (entity == null || TextUtils.isEmpty(entity.getPicUrl())) {
                continue;//没有广告直接跳过
            }
            if (!matchesChannel(entity, channel)) {
                continue;//与该频道不匹配
            }
            if (entity.getIsLoop() == 2) {
                continue;
            }
            if (showCounts == null) {
                continue;
            }
            showCounts.remove(buildShowKey(channel, entity));
        }
    }

    /**
     * Returns early for an equal channel, so re-selecting the current channel does nothing. Both
     * remaining branches queue the stats report (message 3) 5 seconds later; hideAd runs first, so
     * its message clearing does not cancel this report.
     */
    public void onChannelChanged(Context context, RelativeLayout adLayout, ChannelGroupOuterClass.Channel channel) {
        if (currentChannel != null && currentChannel.equals(channel)) {
            return;
        }

        if (!hasAdFor(channel)) {
            hideAd(adLayout);
            scheduleFallback();
            return;
        }
        showForChannel(adLayout, channel);
        scheduleFallback();
    }

    /**
     * 按台标匹配主投或者次投列表，匹配到第一个广告后记下所在列表
     */
    public final boolean hasAdFor(ChannelGroupOuterClass.Channel channel) {
        if (primaryAds != null && primaryAds.size() > 0) {
            for (FloatAdEntity entity : primaryAds) {
                if (!matchesChannel(entity, channel)) {
                    continue;
                }
                matchedAds = primaryAds;
                return true;
            }
        }

        if (secondaryAds != null && secondaryAds.size() > 0) {
            for (FloatAdEntity entity : secondaryAds) {
                if (!matchesChannel(entity, channel)) {
                    continue;
                }
                matchedAds = secondaryAds;
                return true;
            }
        }

        return false;
    }

    /**
     * 展示跟channel匹配的广告，没有可展示广告的频道，隐藏
     */
    public final void showForChannel(RelativeLayout adLayout, ChannelGroupOuterClass.Channel channel) {
        if (findAdFor(channel) == null) {
            resetShowCounts(channel);
        }
        FloatAdEntity entity = findAdFor(channel);
        if (entity == null) {
            hideAd(adLayout);
            return;
        }

        if (entity.getPicUrl().equals(currentPicUrl) && entity.getDelayTime() < 0) {
            currentChannel = channel;
            currentEntity = entity;
            this.adLayout = adLayout;
        } else {
            hideAd(adLayout);
            currentChannel = channel;
            currentEntity = entity;
            this.adLayout = adLayout;
            scheduleDismiss();
        }
    }

    /**
     * The download URL, name and size come from the jump data, and the target path comes from the
     * cache. Nothing is started when the cache returns no file.
     */
    public final void preloadEntity(FloatAdEntity entity) {
        if (entity == null) {
            return;
        }
        String key = AdJumpUtils.getApkUrl(entity.getJump());
        String name = AdJumpUtils.getApkName(entity.getJump());
        long length = AdJumpUtils.getApkSize(entity.getJump());
        File file = CacheCleaner.getInstance().getFile(entity);
        if (file == null) {
            return;
        }
        DownloadManager.getInstance(context).startDownload(key, name, name,
                length, file.getAbsolutePath(), true, null);
    }

    /**
     * 获取当前频道可以展示的广告（时间段，日期，次数）
     */
    public final FloatAdEntity findAdFor(ChannelGroupOuterClass.Channel channel) {
        for (FloatAdEntity entity : matchedAds) {
            if (entity == null || TextUtils.isEmpty(entity.getPicUrl())) {
                continue;//没有广告直接跳过
            }
            if (!matchesChannel(entity, channel)) {
                continue;//与该频道不匹配
            }
            if (!passesChecks(channel, entity)) {
                continue;//不在展示窗口（日期、时间段、次数），不显示该广告
            }
            return entity;
        }
        return null;
    }

    /**
     * Clears pending messages and the current state before collapsing, so no queued show or hide
     * can act on a stale entity.
     */
    public void hideAd(RelativeLayout adLayout) {
        clearMessages();

        currentChannel = null;
        currentEntity = null;
        this.adLayout = null;

        canShowFloatAd();
        if (adView != null && adView.isShowing()) {
            adView.toggleExpanded();
        }
    }

    /**
     * The channel argument is not used. The key is the picture URL plus the configured tag string,
     * for example "a.png-1,2", so one count is shared by every channel that matches that entry.
     */
    public final String buildShowKey(ChannelGroupOuterClass.Channel channel, FloatAdEntity entity) {
        return entity.getPicUrl() + "-" + entity.getChannelTag();
    }

    //判断是否适用于此频道，按频道的台标code匹配广告配置的台标
    public final boolean matchesTags(FloatAdEntity entity, ChannelGroupOuterClass.Channel channel) {
        if (TextUtils.isEmpty(entity.getChannelTag())) {
            return true;
        }
        String[] adTagArray = entity.getChannelTag().split(",");
        if (adTagArray == null || adTagArray.length <= 0) {
            return true;
        }

        String[] tagArray = null;
        if (!TextUtils.isEmpty(channel.getTagCode())) {
            tagArray = channel.getTagCode().split(",");
        }

        //如果广告配了台标，但是频道没有台标，直接判定为匹配不上这个频道
        boolean contain = false;
        if (!TextUtils.isEmpty(channel.getTagCode()) && tagArray != null && tagArray.length > 0) {
            for (String tag : tagArray) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                for (String adTag : adTagArray) {
                    if (tag.equals(adTag)) {
                        contain = true;
                    }
                }
            }
        }

        int type = entity.getChannelDeliveryType();
        if (type == 1) {
            return contain;
        }
        return !contain;
    }

    /**
     * A null entity or channel never matches.
     */
    public final boolean matchesChannel(FloatAdEntity entity, ChannelGroupOuterClass.Channel channel) {
        if (entity == null || channel == null) {
            return false;
        }
        return matchesTags(entity, channel);
    }

    // 展示次数未达上限（总次数小于0表示不限次数）
    public final boolean isInDeliveryWindow(ChannelGroupOuterClass.Channel channel, FloatAdEntity entity) {
        String key = buildShowKey(channel, entity);
        Log.i("CornerAdManager", key + ":" + getShowCount(key) + ":" + entity.getTotalCount());
        return getShowCount(key) < entity.getTotalCount() || entity.getTotalCount() < 0;
    }

    /**
     * Checks run in this order: show count, VIP expiry for types 4 and 5, once-a-day for type 6,
     * the app check for drainage ads, and finally the time slot.
     */
    public final boolean passesChecks(ChannelGroupOuterClass.Channel channel, FloatAdEntity entity) {
        if (!isInDeliveryWindow(channel, entity)) {
            return false;
        }

        if (entity.getType() == 4 ||
                entity.getType() == 5) {
            long expireTime = ConfigManager.getInstance().getServerTime() - VipAccess.getExpireTime(context);
            if (expireTime <= 0L && expireTime >= 259200000L) {
                return false;
            }
        }

        if (entity.getType() == 6) {
            // Type 6 is suppressed for the rest of the day once the device's last red-envelope
            // record time falls on today.
            boolean clickToday = TimeUtils.isToday(DeviceInfoManager.getInstance(context).getLastRecRedTime());
            if (clickToday) {
                return false;
            }
        }

        // A drainage ad whose target app is missing needs a valid cached file before it can show;
        // once the app is installed, the cache is not consulted.
        if (entity.isDrainage() && !AppUtils.isAppInstalled(context, AdJumpUtils.getPackageName(entity.getJump()))) {
            if (!CacheCleaner.getInstance().isValid(entity)) {
                return false;
            }
        }

        if (!isInTimeSlot(entity)) {
            return false;
        }
        return true;
    }

    /**
     * True only for a drainage entry with auto-download enabled, whose app is not installed and
     * whose cached file is not valid.
     */
    public final boolean needsDownload(FloatAdEntity entity) {
        if (entity == null) {
            return false;
        }
        if (!entity.isDrainage()) {
            return false;
        }
        boolean autoDownloadEnabled = entity.isAutoDownload();
        if (!autoDownloadEnabled) {
            return false;
        }
        boolean installed = AppUtils.isAppInstalled(context, AdJumpUtils.getPackageName(entity.getJump()));
        if (installed) {
            return false;
        }
        return !CacheCleaner.getInstance().isValid(entity);
    }

    /**
     * Runs on the Looper captured when the handler was first created. Message codes: 0 show, 1
     * collapse, 2 build, 3 report.
     */
    public class CornerAdHandler extends Handler {
        public CornerAdHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // If the ad is already showing, this does nothing. If the current entry no longer
            // passes its checks, a fresh pick is made for the channel. If activation fails, it
            // retries after the entry's interval.
            if (msg.what == 0) {
                // 尝试展示角标
                if (adView != null && adView.isShowing()) {
                    return;
                }

                if (!passesChecks(currentChannel, currentEntity)) {
                    showForChannel(adLayout, currentChannel);
                    return;
                }

                if (!ModuleRegistry.activate("float_ad")) {
                    scheduleShowTimer();
                }
            } else if (msg.what == 1) {
                // 展示时长结束，收起后按间隔再次展示
                if (adView == null) {
                    return;
                }
                canShowFloatAd();
                scheduleShowTimer();
            } else if (msg.what == 2) {
                // The view is built and then message 0 is sent at once to activate it. Any
                // exception is logged, and no show is queued.
                try {
                    displayAd();
                    sendEmptyMessage(0);
                } catch (Exception e) {
                    Logger.error("CornerAdManager", "", e);
                }
            } else if (msg.what == 3) {
                // 上报展示结果
                if (tip == null) {
                    tip = new AdStatsRecorder("ad_corner");
                }

                if (currentEntity == null) {
                    tip.setShowFailReason("\u65e0\u5e7f\u544a");
                }

                tip.reportAsync(context);
            }
        }
    }

    /**
     * Removes all four message codes.
     */
    public final void clearMessages() {
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(0);
            handler.removeMessages(2);
            handler.removeMessages(3);
        }
    }

    public void setAdListener(PlaybackHost adListener) {
        this.adListener = adListener;
    }

    /**
     * Requires a non-null currentEntity. Types 3, 5, 9, 10 and 11 use the pay view; every other
     * type uses the drainage view. Each view is created once and stays bound to the layout and
     * listener passed at that time. The view callbacks count an impression only if their entity is
     * still current.
     */
    public final void displayAd() {
        currentPicUrl = currentEntity.getPicUrl();
        int type = currentEntity.getType();
        if (type == 3
                || type == 5
                || type == 9
                || type == 10
                || type == 11
        ) {
            if (payView == null) {
                payView = new CornerPayAdView(context, R.layout.view_corner_pay_ad,
                        adLayout, adListener);
                payView.setClickListener(new BasePayFloatView.FloatAdClickListener() {
                    @Override
                    public void onAdClick(FloatAdEntity entity, String url) {
                        if (currentEntity != entity) {
                            return;
                        }
                        recordImpression();
                    }
                });
            }
            // Type 11 always gets pay type "2" with event "adCorner". Ad channels get "4", and all
            // others get "2".
            if (type == 11){
                payView.setPayType("2");
                payView.setEventName("adCorner");
            }else if (ChannelUtils.isAdChannel(currentChannel)){
                payView.setPayType("4");
                payView.setEventName("ad_corner_gw");
            }else {
                payView.setPayType("2");
                payView.setEventName("ad_corner");
            }

            adView = payView;
        } else {
            if (cornerView == null) {
                cornerView = new DrainageAdView(context, R.layout.view_corner_ad,
                        adLayout, adListener);
                cornerView.setListener(new FloatAdView.ImageReadyListener() {
                    @Override
                    public void onImageReady(FloatAdEntity entity, String url) {
                        if (currentEntity != entity) {
                            return;
                        }
                        recordImpression();
                    }
                });
            }
            adView = cornerView;
        }

        // 同一布局已注册过，不再重复注册
        WeakTask task = ModuleRegistry.find("float_ad");
        if (task != null) {
            WeakReference viewRef = task.target;
            if (viewRef != null && viewRef.get() == adLayout) {
                return;
            }
        }

        // Loading shows the entry and plays its video URL, or releases the player when there is
        // none. Unloading always releases the player and then hides the view.
        ModuleRegistry.register(new WeakTask(adLayout, "float_ad", 3) {
            @Override
            public boolean load() {
                if (adView != null) {
                    adView.show(currentEntity);
                    String url = currentEntity.getVideoUrl();
                    if (!TextUtils.isEmpty(url)) {
                        MediaPlayerController.getInstance(context).play(url, true);
                    } else {
                        MediaPlayerController.getInstance(context).release();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean unload() {
                MediaPlayerController.getInstance(context).release();
                if (adView != null) {
                    adView.hide();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The server time must fall in [startTime, endTime). With no daily periods, the check passes.
     * A period counts only if its start and end are positive and start < end, so periods that
     * cross midnight are skipped. Delivery type 1 must be inside a period and other types must be
     * outside. For example, with 08:00–10:00 at 09:00, type 1 passes and type 2 fails.
     */
    public final boolean isInTimeSlot(FloatAdEntity advert) {
        long startRepeat = advert.getStartTime();
        long endRepeat = advert.getEndTime();
        long currentTime = ConfigManager.getInstance().getServerTime();
        if (currentTime < startRepeat || currentTime >= endRepeat) {
            return false;
        }

        List<TimePeriod> timePeriodList = advert.getDeliveryTimeDaily();
        if (timePeriodList == null || timePeriodList.size() <= 0) {
            return true;
        }

        boolean isInUsePeriod = false;
        for (TimePeriod period : timePeriodList) {
            if (period == null) {
                continue;
            }

            // Resets the shared calendar to now on each pass, so every period is parsed against
            // the current server day.
            calendar.setTimeInMillis(ConfigManager.getInstance().getServerTime());
            long start = TimeUtils.parseTimeOfDay(period.getBeginTime(), calendar);
            long end = TimeUtils.parseTimeOfDay(period.getEndTime(), calendar);

            if (start > 0 && end > 0 && start < end && currentTime >= start && currentTime < end) {
                isInUsePeriod = true;
                break;
            }
        }

        int deliveryType = advert.getChannelDeliveryType();
        if (deliveryType == 1) {
            return isInUsePeriod;
        }

        return !isInUsePeriod;
    }

    /**
     * A missing map or key counts as 0 shows.
     */
    public final int getShowCount(String key) {
        if (showCounts == null) {
            return 0;
        }
        Integer count = showCounts.get(key);
        if (count == null) {
            return 0;
        }
        return count;
    }

    /**
     * Queues the next show attempt (message 0) after the current entry's interval, so
     * currentEntity must be set.
     */
    public final void scheduleShowTimer() {
        Message msg = Message.obtain();
        msg.what = 0;
        if (handler == null) {
            handler = new CornerAdHandler(Looper.myLooper());
        }
        handler.sendMessageDelayed(msg, currentEntity.getInterval());
    }

    /**
     * Queues the stats report (message 3) for 5 seconds later.
     */
    public final void scheduleFallback() {
        Message msg = Message.obtain();
        msg.what = 3;
        if (handler == null) {
            handler = new CornerAdHandler(Looper.myLooper());
        }
        handler.sendMessageDelayed(msg, 5_000);//5 秒
    }

    /**
     * Queues message 2, which builds and shows the ad, after the entry's delay time.
     */
    public final void scheduleDismiss() {
        Message msg = Message.obtain();
        msg.what = 2;
        if (handler == null) {
            handler = new CornerAdHandler(Looper.myLooper());
        }
        handler.sendMessageDelayed(msg, currentEntity.getDelayTime());
    }

    /**
     * Drops any pending collapse first, so only one collapse timer runs per impression, then
     * queues a collapse after the entry's duration.
     */
    public final void scheduleHide() {
        handler.removeMessages(1);
        Message msg = Message.obtain();
        msg.what = 1;
        if (handler == null) {
            handler = new CornerAdHandler(Looper.myLooper());
        }
        handler.sendMessageDelayed(msg, currentEntity.getDuration());
    }

    /**
     * Counts an impression only while the current ad is visible. For example, a count of 2 becomes
     * 3, and with a total of 3 the next count check fails. The show is then reported and the
     * collapse is queued.
     */
    public final void recordImpression() {
        if (currentEntity == null || currentChannel == null || adView == null || !adView.isShowing()) {
            return;
        }

        String key = buildShowKey(currentChannel, currentEntity);
        int count = getShowCount(key);
        ++count;

        if (showCounts == null) {
            showCounts = new HashMap<>();
        }

        showCounts.put(key, count);
        AnalyticsReporter.reportCornerShow(context, currentEntity.getName());
        scheduleHide();
    }

    /**
     * True while a corner view is displayed.
     */
    public boolean isAdExpanded() {
        return adView != null && adView.isShowing();
    }

    /**
     * Does nothing until a view with content exists.
     */
    public void requestViewFocus() {
        if (adView != null && adView.getContentView() != null) {
            adView.getContentView().requestFocus();
        }
    }
}
