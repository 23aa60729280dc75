/*
 * Singleton that fetches ad configuration over HTTP, filters every ad slot by the user tag codes,
 * and hands the result to registered observers on the main thread. It also keeps screen-saver ad
 * state, passes promo dialogs to DrainageManager, and reports QR-code corner statistics. fetchAds
 * ends in notifyAdChange. That method stores the right-key slot, posts corner loading and listener
 * dispatch to the main looper, then checks the screen-saver config and works out its daily window.
 * init supplies the context and the components used later, and most methods skip their work while
 * those are still null. The right-key and cycle-key views sit in WeakTask holders that are
 * registered in ModuleRegistry under fixed names and reused while the view is still referenced.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.ralredor.tvcore.R;
import com.ralredor.tvcore.ad.model.Ad;
import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.ad.model.AdMenuCorner;
import com.ralredor.tvcore.ad.model.AdResponse;
import com.ralredor.tvcore.ad.model.AdRightKey;
import com.ralredor.tvcore.ad.model.AdScreenSaver;
import com.ralredor.tvcore.ad.model.Drainage;
import com.ralredor.tvcore.ad.model.FlowInfo;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.web.WebActivity;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import app.ui.AppLogger;
import core.ChannelController;
import core.Logger;

/**
 * 广告管理器单例。
 * <p>
 * 负责请求广告配置并分发给观察者，管理屏保广告、宣传弹窗、二维码角标，
 * 以及右键/循环键广告的视图任务持有者。
 * </p>
 */
public class AdManager extends AdEventSource {

    /**
     * Created eagerly when the class loads; getInstance returns this same object.
     */
    public static AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Handler bound to the main looper, so the corner manager and observers are always touched on
     * the main thread, whatever thread notifyAdChange runs on.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public Context context;
    public DrainageManager drainageManager;

    /**
     * A value of -1 means no window has been computed; showScreenSaver treats any value <= 0 as no
     * window.
     */
    public long screenSaverStartMillis = -1;
    public long screenSaverEndMillis = -1;
    /**
     * Counted up through incrementShowCount and compared with the config's view limit. It is reset
     * only by resetScreenSaverState.
     */
    public int screenSaverShowCount = 0;
    /**
     * Right-key slot from the latest config, or null when none arrived; showRightKeyAd passes it
     * to the view.
     */
    public AdRightKey rightKeyInfo;

    public MenuCornerManager menuCornerManager;
    public AdEventListener adListener;
    public PlaybackHost rightKeyCallback;

    // QR code corner ad fields
    public AdStatsRecorder qrCodeCornerStats;
    /**
     * One-shot gate for the QR corner report. Whichever of onResume or handleJumpEvent runs first
     * reports and clears it, and enableCornerReport sets it again.
     */
    public boolean shouldShow = true;

    /** 广告事件与动作的接收方。 */
    public interface AdEventListener {
        void onEvent(String event, String adPosition);
        void onAction(QrInfoProvider qrInfo);
    }

    /** 菜单角标广告变化回调。 */
    public interface CornerListener {
        void onCornerChanged(AdMenuCorner ad);
    }

    // ==================== 核心广告数据获取与分发 ====================

    /** 请求广告配置并解析，之后通知观察者。 */
    public void fetchAds() {
        // Comma-separated slot types sent as the query of the ad-config request.
        String code = "?type=3,4,5,7,8,10,13,14";
        HttpHelper.requestWithCallback(ApiConfig.getInstance().requestAdConfig(code), new HttpHelper.Callback() {
            @Override
            public void onFailure(HttpRequest request, IOException e) {
                // Observers are still notified with a null ad, so they drop any stale ad state.
                notifyAdChange(1, null);
                AppLogger.log("AdManager", "net fail");
                Logger.debug("AdManager", "net:" + e);
            }

            @Override
            public void onResponseSafely(HttpRequest request, HttpResponse response) throws Exception {
                String result = response.body().string();
                if (TextUtils.isEmpty(result)) {
                    notifyAdChange(1, null);
                    AppLogger.log("AdManager", "net null1");
                    return;
                }
                AdResponse adResp = null;
                try {
                    adResp = GsonUtils.parseJson(result, AdResponse.class);
                    // The early return still goes through finally, so observers are notified in
                    // every outcome. If parsing throws, adResp stays null and observers get null.
                    if (adResp == null || adResp.getErrCode() != 0 || adResp.getData() == null) {
                        if (adResp != null) {
                            AppLogger.log("AdManager", "net null2");
                        }
                        return;
                    }
                    // Adds user tag codes to the data before notification; notifyAdChange reads
                    // them back with getUserTagCode to filter each slot.
                    AdFilterUtils.addUserTagCodes(context, adResp.getData());
                    AppLogger.log("AdManager", "net success");
                } catch (Throwable t) {
                    AppLogger.log("AdManager", "net fail");
                    Logger.warn("AdManager", "net:" + t);
                } finally {
                    notifyAdChange(1, adResp != null ? adResp.getData() : null);
                }
            }
        });
    }

    /** 通知观察者广告配置已变更。 */
    public final void notifyAdChange(final int type, final Ad ad) {
        Logger.info("AdManager", "notifyDateChange:" + type);

        // 按用户标签处理各位置的广告数据
        if (ad != null) {
            // Filtering runs on the caller's thread before the post, so listeners see lists that
            // are already filtered. The ternaries pass null instead of calling getters on a
            // missing nested slot.
            List<String> userTag = ad.getUserTagCode();
            AdFilterUtils.filterAds(ad.getQuit(), userTag);
            AdFilterUtils.filterAds(ad.getCorner(), userTag);
            AdFilterUtils.filterAds(ad.getRight() != null ? ad.getRight().getMaterials() : null, userTag);
            AdFilterUtils.filterAds(ad.getScreen(), userTag);
            AdFilterUtils.filterAds(ad.getCornerQrCode(), userTag);
            AdFilterUtils.filterAds(ad.getRightKey() != null ? ad.getRightKey().getData() : null, userTag);
        }

        // Overwritten on every notification, and cleared when the ad is null.
        rightKeyInfo = ad != null ? ad.getRightKey() : null;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (menuCornerManager != null) {
                    if (ad == null) {
                        // A null list reloads the corner manager with nothing, which clears
                        // corners from an earlier config.
                        menuCornerManager.loadCorners(null, type);
                    } else {
                        menuCornerManager.loadCorners(ad.getCornerQrCode(), type);
                    }
                }
                // 单个观察者出错不影响其余观察者
                List<AdListener> listenerList = listeners;
                if (listenerList != null) {
                    for (AdListener adListener : listenerList) {
                        try {
                            adListener.onAdEvent(type, ad);
                        } catch (Exception e) {
                            Logger.error("AdManager", "notifyDateChange:" + type, e);
                        }
                    }
                }
            }
        });

        // The screen saver is valid only if views > 0, the SDK code is "shafaAd", and server time
        // lies strictly between start and end. For example, start 1000 and end 5000 accept now
        // 3000 but reject now 5000.
        AdScreenSaver adScreenSaver = ad != null ? ad.getScreenSaver() : null;
        try {
            long now = ConfigManager.getInstance().getServerTime();
            boolean validStartTime = adScreenSaver != null && adScreenSaver.getViews() > 0
                    && Objects.equals(adScreenSaver.getSdkCode(), "shafaAd")
                    && now > adScreenSaver.getStartTime() && now < adScreenSaver.getEndTime();
            if (validStartTime) {
                // The show count is not reset on this path, so a refreshed valid config keeps
                // counting earlier shows against its view limit.
                screenSaverInfo = adScreenSaver;
                updateScreenSaverWindow();
            } else {
                screenSaverInfo = null;
                // Clears the count and window. Its call to updateScreenSaverWindow returns at once
                // because screenSaverInfo is already null.
                resetScreenSaverState();
            }
        } catch (Throwable t) {
            // Exceptions, including any from getServerTime, are logged and swallowed, which can
            // leave screenSaverInfo holding its previous value.
            Logger.info("AdManager", "", t);
        }
    }

    // ==================== QR Code Corner Ad ====================

    public void refreshFloatingAd() {
        if (menuCornerManager != null) {
            menuCornerManager.hideCorner();
        }
    }

    // ==================== 初始化 ====================

    /** 保存上下文并创建各广告组件。 */
    public void init(Context context) {
        this.context = context;
        // Components built here are the ones the null checks elsewhere guard against before init.
        drainageManager = new DrainageManager(context);
        menuCornerManager = new MenuCornerManager(context);
        qrCodeCornerStats = new AdStatsRecorder("ad_qrcode_corner");
    }

    // ==================== 屏保广告 ====================

    /** 在展示次数未用完且处于投放时段内时显示屏保弹窗。 */
    public boolean showScreenSaver(ChannelController player, FragmentManager screenSaverFragmentHost) {
        if (screenSaverInfo == null) {
            return false;
        }
        // For example, views 3 and count 3 returns false. This method never increments the count;
        // callers do that through incrementShowCount.
        if (screenSaverShowCount >= screenSaverInfo.getViews()) {
            return false;
        }
        long now = ConfigManager.getInstance().getServerTime();
        // Needs a window already computed by updateScreenSaverWindow and the current server time
        // strictly inside it.
        if (screenSaverStartMillis <= 0 || screenSaverEndMillis <= 0
                || !(now > screenSaverStartMillis && now < screenSaverEndMillis)) {
            return false;
        }
        ScreenSaverDialog dlg = new ScreenSaverDialog();
        dlg.setStyle(0, R.style.FullScreenDialogFragmentTheme);
        dlg.setAdPlayer(player);
        dlg.setScreenSaver(screenSaverInfo);
        dlg.show(screenSaverFragmentHost, "ScreenSaverDialog");
        return true;
    }

    // ==================== 广告事件与跳转 ====================

    public void setAdListener(AdEventListener listener) {
        this.adListener = listener;
    }

    public void setRightKeyCallback(PlaybackHost callback) {
        this.rightKeyCallback = callback;
    }

    /** 非空事件转发给监听者。 */
    public void notifyAdEvent(String type, String channelId) {
        // Empty event strings are dropped without calling the listener.
        if (!TextUtils.isEmpty(type) && this.adListener != null) {
            this.adListener.onEvent(type, channelId);
        }
    }

    /** 非空动作转发给监听者。 */
    public void notifyAdAction(QrInfoProvider qrInfo) {
        if (qrInfo != null && this.adListener != null) {
            this.adListener.onAction(qrInfo);
        }
    }

    /** 按跳转类型处理广告跳转，已处理时返回 true。 */
    public static boolean handleAdJump(Context context, AdJump adJump, boolean isShow, String adPosition) {
        // Dispatches on the jump type. Only types 7, 8, 1, 15 and 6 (the last with a menu id) can
        // return true; any other type, or a missing required field, returns false.
        if (adJump == null) {
            return false;
        }
        if (adJump.getType() == 7) {
            // Type 7 needs a package name, which AdJumpUtils reads from the jump.
            if (StringUtils.isEmpty(AdJumpUtils.getPackageName(adJump)) || adJump == null) {
                return false;
            }
            AdJumpUtils.openJump(context, adJump, adPosition);
            return true;
        }
        if (adJump.getType() == 8) {
            // Type code "1" or "2" sends a prefixed event. Any other code sends nothing but still
            // counts as handled.
            String albumMsg = "";
            String typeCode = AdJumpParamParser.getTypeCode(adJump);
            if ("1".equals(typeCode)) {
                albumMsg = "dgt-find-";
                AdManager.getInstance().notifyAdEvent(albumMsg, adPosition);
            } else if ("2".equals(typeCode)) {
                albumMsg = "album-";
                AdManager.getInstance().notifyAdEvent(albumMsg, adPosition);
            }
            return true;
        }
        if (adJump.getType() == 1) {
            // The target string itself becomes the event type, with the ad position as the second
            // argument.
            String channelId = AdJumpParamParser.getTarget(adJump);
            if (TextUtils.isEmpty(channelId)) {
                return false;
            }
            AdManager.getInstance().notifyAdEvent(channelId, adPosition);
            return true;
        }
        if (adJump.getType() == 15) { // 打开 WEB
            String url = AdJumpParamParser.getUrl(adJump);
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            WebActivity.start(context, url);
            return true;
        }
        if (adJump.getType() == 6 && !StringUtils.isEmpty(AdJumpUtils.getMenuId(adJump))) {
            String menuId = AdJumpUtils.getMenuId(adJump);
            String coulmnId = AdJumpUtils.getColumnId(adJump);
            String name = AdJumpUtils.getColumnName(adJump);
            if (isShow) {
                // While showing, a bare menu id "7" becomes "7-100"; ids such as "7-3" stay as
                // they are.
                String[] idSplit = menuId.split("-");
                if (idSplit.length == 1 && "7".equals(idSplit[0])) {
                    menuId = "7-100";
                }
            }
            // Menu, column, name and position travel as extras on a broadcast sent through
            // BroadcastHelper.
            Intent intent = new Intent("com.ralredor.base.actoin.SHOW_MENU");
            intent.putExtra("com.ralredor.base.param.MENU_ID", menuId);
            intent.putExtra("com.ralredor.base.param.COLUMN_ID", coulmnId);
            intent.putExtra("com.ralredor.base.param.COLUMN_NAME", name);
            intent.putExtra("com.ralredor.base.param.AD_POSITION", adPosition);
            BroadcastHelper.from(context).send(intent);
            return true;
        }
        return false;
    }

    /** 使用默认参数调用更通用的处理。 */
    public static boolean handleAdJumpDefault(Context context, AdJump adJump, String adPosition) {
        // With isShow false, the type-6 menu id rewrite never applies.
        return handleAdJump(context, adJump, false, adPosition);
    }

    // ==================== 右键广告方法 ====================

    /** 显示右键广告，必要时创建并注册其视图任务。 */
    public void showRightKeyAd(FrameLayout rightKeyRootLayout, Context rightKeyContext) {
        try {
            // Builds a new holder when none is registered or the weakly held view has been
            // collected, then registers it under "right_key_ad".
            WeakTask widget = ModuleRegistry.find("right_key_ad");
            if (widget == null || widget.target == null || widget.target.get() == null) {
                widget = new RightKeyAdHolder(new RightKeyAdView(context, rightKeyRootLayout, rightKeyContext, rightKeyCallback),
                        "right_key_ad", 1);
                ModuleRegistry.register(widget);
            }
            // Pushes the latest right-key slot, which may be null, into the view before
            // activation.
            if (widget.target.get() != null && widget.target.get() instanceof RightKeyAdView) {
                ((RightKeyAdView) widget.target.get()).setAdData(rightKeyInfo);
            }
            if (widget != null) {
                ModuleRegistry.activate(widget);
            }
            EventTracker.trackRightKeyAdShow();
            AnalyticsReporter.reportRightKeyAdShow(rightKeyContext);
        } catch (Exception e) {
            // Any exception is swallowed, so a failure part-way also skips the later steps,
            // including the show tracking.
            e.getMessage();
        }
    }

    /** 查询 DrainageManager 的弹窗显示状态。 */
    public boolean hasScreenSaverAd() {
        // Returns the DrainageManager dialog-showing state, and false before init.
        return drainageManager == null ? false : drainageManager.isDialogShowing();
    }

    /** 将宣传页数据委托给 DrainageManager。 */
    public void setDrainageList(List<Drainage> list, int codeType) {
        if (drainageManager != null) {
            drainageManager.setDrainageList(list, codeType);
        }
    }

    /** 将关闭标志委托给 DrainageManager。 */
    public void enableAdMenu() {
        if (drainageManager != null) {
            // Sets the DrainageManager dialog-closed flag to true.
            drainageManager.setDialogClosed(true);
        }
    }

    /** 允许再次上报二维码角标的展示结果。 */
    public void enableCornerReport() {
        shouldShow = true;
    }

    /** 重置显示计数和显示窗口。 */
    public void resetScreenSaverState() {
        screenSaverShowCount = 0;
        screenSaverStartMillis = -1;
        screenSaverEndMillis = -1;
        updateScreenSaverWindow();
    }

    /**
     * Set only by notifyAdChange; updateScreenSaverWindow and showScreenSaver read it.
     */
    public AdScreenSaver screenSaverInfo;

    /** 按当天日期将屏保的起止时段（HH:mm）换算为毫秒时间。 */
    public final void updateScreenSaverWindow() {
        // Both times are placed on the date of the current server time, so showScreenSaver's check
        // passes only when start is earlier than end.
        if (screenSaverInfo == null) {
            return;
        }
        String startPeriod = screenSaverInfo.getStartPeriod();
        String endPeriod = screenSaverInfo.getEndPeriod();
        if (TextUtils.isEmpty(startPeriod) || TextUtils.isEmpty(endPeriod)) {
            return;
        }
        try {
            long now = ConfigManager.getInstance().getServerTime();
            String[] startSplit = startPeriod.split(":");
            int startHour = Integer.parseInt(startSplit[0]);
            int startMin = Integer.parseInt(startSplit[1]);
            // Only the hour and minute are set, so seconds and milliseconds are carried over from
            // now. For example, "08:30" at 14:05:17 gives 08:30:17 on the same day.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(now);
            cal.set(Calendar.HOUR_OF_DAY, startHour);
            cal.set(Calendar.MINUTE, startMin);
            screenSaverStartMillis = cal.getTimeInMillis();
            String[] endSplit = endPeriod.split(":");
            int endHour = Integer.parseInt(endSplit[0]);
            int endMin = Integer.parseInt(endSplit[1]);
            cal.set(Calendar.HOUR_OF_DAY, endHour);
            cal.set(Calendar.MINUTE, endMin);
            screenSaverEndMillis = cal.getTimeInMillis();
        } catch (Throwable t) {
            // parsing error ignored
        }
    }

    // ==================== 弱引用视图持有者 ====================

    /** 增加屏幕保护展示计数。 */
    public void incrementShowCount() { screenSaverShowCount++; }

    /** 返回当前屏幕保护展示计数。 */
    public int getScreenSaverShowCount() { return screenSaverShowCount; }

    /** 右键广告视图的任务持有者。 */
    public static class RightKeyAdHolder extends WeakTask<RightKeyAdView> {
        /**
         * Load shows the weakly held view and reports false. Unload reports the view's removeView
         * result, or false once the view is gone.
         */
        public RightKeyAdHolder(RightKeyAdView target, String name, int priority) {
            super(target, name, priority);
        }

        @Override
        public boolean load() {
            if (this.target != null && this.target.get() != null) {
                this.target.get().showView();
            }
            return false;
        }

        @Override
        public boolean unload() {
            if (this.target != null && this.target.get() != null) {
                return this.target.get().removeView();
            }
            return false;
        }
    }

    /** 获取可用的宣传项。 */
    public Drainage getDrainage() {
        // Asks DrainageManager for a valid promo item with the false flag, and returns null before
        // init.
        return drainageManager == null ? null : drainageManager.getValidDrainage(false);
    }

    /** 显示宣传弹窗。 */
    public boolean loadMenuAd(FragmentManager fragmentHost, DrainageManager.DialogCallback dialogListener) {
        // Returns false before init; otherwise returns whatever DrainageManager reports for the
        // dialog.
        return drainageManager == null ? false : drainageManager.showDrainageDialog(fragmentHost, dialogListener);
    }

    public void releaseRightKeyAd() {
        // Drops the registered right-key holder, so the next showRightKeyAd creates a new view.
        ModuleRegistry.unregister("right_key_ad");
    }

    /** 首次调用时上报二维码角标展示，并清理角标。 */
    public void onResume() {
        // Reports a successful show only while the one-shot flag is set. The flag is then cleared
        // and corners are removed in every case.
        if (shouldShow && qrCodeCornerStats != null && context != null) {
            qrCodeCornerStats.markDsjShown();
            qrCodeCornerStats.reportAsync(context);
        }
        shouldShow = false;
        if (menuCornerManager != null) {
            menuCornerManager.clearCorner();
        }
    }

    /** 显示菜单角标广告并记录统计节点。 */
    public void showCornerAd(Context adContext, FrameLayout rootLayout, int adPosition) {
        if (menuCornerManager == null) {
            return;
        }
        // The shared cornerListener passes each changed corner ad into the statistics before the
        // check and fetch marks are recorded.
        menuCornerManager.showCorner(adContext, rootLayout, adPosition, cornerListener);
        if (qrCodeCornerStats != null) {
            qrCodeCornerStats.markCheckStarted();
            qrCodeCornerStats.markDsjFetched();
        }
    }

    /** 将角标变化转交给二维码角标统计。 */
    public CornerListener cornerListener = new CornerListener() {
        @Override
        public void onCornerChanged(AdMenuCorner ad) {
            // Null ads are ignored, so the statistics keep the last non-null corner ad.
            if (qrCodeCornerStats == null) {
                return;
            }
            if (ad == null) {
                return;
            }
            qrCodeCornerStats.setDsjAd(ad);
        }
    };

    /** 循环键广告任务是否已完成。 */
    public boolean hasCycleKeyAd() {
        WeakTask view = ModuleRegistry.find("cycle_key_ad");
        // True only when a cycle-key holder is registered and reports done.
        return view != null && view.isDone();
    }

    public void unregisterCycleKeyAd() {
        ModuleRegistry.unregister("cycle_key_ad");
    }

    /** 显示循环键广告，必要时创建并注册其视图任务。 */
    public void showCycleKeyAd(
            FrameLayout rootView, int index, FlowInfo flowInfo,
            ChannelGroupOuterClass.Channel channel, ChannelGroupOuterClass.ChannelGroup group,
            CycleRecommendView.CycleListener itemListener) {
        WeakTask holder = ModuleRegistry.find("cycle_key_ad");
        // As with the right-key ad, the holder is rebuilt when it is missing or its view has been
        // collected; a construction failure is ignored.
        if (holder == null || holder.target == null || holder.target.get() == null) {
            try {
                CycleRecommendView cyclePopup = new CycleRecommendView(context, rootView);
                holder = new CycleKeyAdHolder(cyclePopup, "cycle_key_ad", 1);
                ModuleRegistry.register(holder);
            } catch (Exception ex) {
                // ignore
            }
        }

        CycleRecommendView arg = (CycleRecommendView) holder.target.get();
        arg.setData(flowInfo, channel, group);
        arg.setListener(itemListener);
        // The cast relies on "cycle_key_ad" being registered only by this method, with a
        // CycleKeyAdHolder.
        CycleKeyAdHolder holder1 = (CycleKeyAdHolder) holder;
        // The index is stored before activation, so load can use it in showAt.
        holder1.setViewIndex(index);

        ModuleRegistry.activate(holder);
    }

    /** 循环键广告视图的任务持有者。 */
    public static class CycleKeyAdHolder extends WeakTask<CycleRecommendView> {
        /**
         * Position passed to showAt whenever the registry loads this holder.
         */
        public int viewIndex = 0;

        public CycleKeyAdHolder(CycleRecommendView target, String name, int priority) {
            super(target, name, priority);
        }

        @Override
        public boolean load() {
            if (this.target != null && this.target.get() != null) {
                this.target.get().showAt(this.viewIndex);
            }
            return false;
        }

        public void setViewIndex(int viewIndex) {
            this.viewIndex = viewIndex;
        }

        @Override
        public boolean unload() {
            return this.target.get().hide();
        }
    }

    /** 首次调用时上报二维码角标未展示的原因。 */
    public void handleJumpEvent(String event) {
        // Uses the same one-shot flag as onResume, so at most one of the two reports per arming,
        // and this one records the event as the failure reason.
        if (shouldShow && qrCodeCornerStats != null) {
            qrCodeCornerStats.setShowFailReason(event);
            qrCodeCornerStats.reportAsync(context);
        }
        shouldShow = false;
    }
}
