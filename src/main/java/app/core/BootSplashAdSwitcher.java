/*
 * Runs a boot splash ad sequence. An ordered list of ad group names is saved as one comma-joined
 * string, read back during start, and tried from the front. start must run first, because it
 * creates the config store and the tracker and loads the list; startAdFlow then hands the head
 * group to loadGroup and dispatchGroup. Only "tvlive" shows an ad, through a HouseAdSlot; any
 * other name is dropped by nextGroup, and an empty list closes the splash listener and reports
 * that no startup ad was shown. Each slot arms a delayed main-looper message as a timeout, and its
 * callbacks cancel that message and check timedOut, so results that arrive after the timeout
 * change nothing.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.ralredor.tvcore.ad.model.AdJump;

import ad.AdStartupTracker;
import core.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BootSplashAdSwitcher {

    private static final String TAG = "BaseSplashAdSwitcher";

    // show time
    private static final int TIMEOUT_THIRD = 3 * 1000;
    /**
     * Both limits are 3000 ms: TIMEOUT_THIRD arms AdSlot.show and TIMEOUT_HOUSE arms
     * HouseAdSlot.show.
     */
    private static final int TIMEOUT_HOUSE = 3 * 1000;

    public AdStartupTracker adReporter;
    public Context context;

    public SplashAdManager houseAd;
    /**
     * The head element is the group being tried; nextGroup and filterGroups change this list in
     * place.
     */
    public List<String> adGroups;
    public ConfigStore configStore;
    public FrameLayout adContainer;
    public Activity activity;
    public AdSlot currentSlot;
    public AdJumpListener splashListener;
    /**
     * Set only when start detects the launch-interval condition; adGroups is then never read, so
     * startAdFlow takes its empty branch and records the safe-mode reason.
     */
    public boolean safeMode = false;

    /**
     * Flattens the list's toString form, so [tvlive, foo] becomes "tvlive,foo" and matches the
     * comma split in readAdList. Spaces inside names are stripped too.
     */
    public void saveAdList(List<String> list) {
        if (configStore == null) return;
        String ad = list.toString();
        ad = ad.replaceAll(" ", "");
        ad = ad.replaceAll("\\[", "");
        ad = ad.replaceAll("\\]", "");
        configStore.put("boot_ad_list_from", ad);
    }

    /**
     * Stored as given; readAdList splits on commas without trimming, so "a, b" yields " b".
     */
    public void saveAdList(String adList) {
        if (configStore == null) return;
        configStore.put("boot_ad_list_from", adList);
    }

    /**
     * Returns null and leaves adGroups untouched when there is no store or the value is empty.
     * Otherwise it copies into an ArrayList, because the fixed-size Arrays.asList view would throw
     * on the remove(0) in nextGroup.
     */
    public final List<String> readAdList() {
        if (configStore == null) return null;
        String from = configStore.getString("boot_ad_list_from");
        if (TextUtils.isEmpty(from)) return null;
        String[] arr = from.split(",");
        adGroups = new ArrayList<>(Arrays.asList(arr));
        return adGroups;
    }

    /**
     * configStore and adReporter stay null until this runs, so it must come before startAdFlow and
     * the other methods that use them.
     */
    public void start(Context context, AdJumpListener listener, FrameLayout container, Activity activity) {
        this.context = context;
        this.splashListener = listener;
        this.adContainer = container;
        this.activity = activity;

        configStore = new ConfigStore(context, "BOOT_AD_CONFIG");
        adReporter = new AdStartupTracker();

        SafeModeManager manager = SafeModeManager.getInstance(context);
        long curMill = SystemClock.uptimeMillis();
        // Uses uptime, the time since boot, for the launch check. When the check hits, the dialog
        // is shown and the method returns before the ad list is read.
        if (manager.checkLaunchInterval(curMill)) {
            SafeModeDialog.show(context);
            safeMode = true;
            return;
        }
        readAdList();
    }

    public void release() {
    }

    /**
     * Called for an unsupported group name, a missing house ad or a house-slot timeout.
     * dispatchGroup, nextGroup and loadGroup recurse one level for each skipped name until
     * "tvlive" or an empty list is reached.
     */
    public void nextGroup() {
        if (adGroups != null && adGroups.size() > 0) {
            adGroups.remove(0);
        }
        loadGroup();
    }

    /**
     * Runs after an AdSlot fails or times out, so the fallback goes straight to the house ad or
     * ends. For example, [a, tvlive, b] becomes [tvlive] and [a, b] becomes []. It reads adGroups
     * without a null check.
     */
    public final void filterGroups() {
        if (adGroups.contains("tvlive")) {
            adGroups.clear();
            adGroups.add("tvlive");
        } else adGroups.clear();
        loadGroup();
    }

    /**
     * On the empty path it closes and reports "no" without setting a fail reason, unlike the empty
     * branch of startAdFlow.
     */
    public final void loadGroup() {
        if (adGroups != null && adGroups.size() > 0) {
            dispatchGroup(adGroups.get(0));
            return;
        }
        AppLog.log(TAG, "group:default");
        if (splashListener != null) {
            splashListener.onClose();
        }

        adReporter.reportAdStartup(context, false, "no");
    }

    public void dispatchGroup(String groupName) {
        AppLog.log(TAG, "group:" + groupName);
        // "tvlive" is the only case that shows an ad; every other name goes to the default branch.
        switch (groupName) {
            case "tvlive":
                showHouseAd();
                break;
            default:
                nextGroup();
                break;
        }
    }

    public void startAdFlow() {
        // Marked before the list is checked, so every flow records a check, including the
        // safe-mode and empty-list flows.
        adReporter.markCheck();
        if (adGroups != null && adGroups.size() > 0) {
            loadGroup();
        } else {
            if (splashListener != null) {
                splashListener.onClose();
            }
            if (safeMode) {
                AppLog.log(TAG, "安全模式");
                adReporter.setShowFailReason("安全模式");
            } else {
                AppLog.log(TAG, "无开机广告组");
                adReporter.setShowFailReason("无开机广告组");
            }
            adReporter.reportAdStartup(context, false, "no");
        }
    }

    public void showHouseAd() {
        // Marked before the null check, so a missing house ad still counts as a request with its
        // own fail reason.
        adReporter.markDsjRequest();
        if (houseAd == null) {
            AppLog.log(TAG, "no nova ad");
            adReporter.setDsjFailReason("无广告");
            nextGroup();
            return;
        }
        // A new slot is created for each call, so each attempt has its own timer and timedOut
        // flag.
        HouseAdSlot slot = new HouseAdSlot();
        slot.show(adContainer);
    }

    public void setHouseAd(SplashAdManager houseAd) {
        this.houseAd = houseAd;
    }

    /**
     * Base for slots that load into a host of type T. A subclass supplies loadAd, which must
     * report through the callback, and onTimeout. show has to be called before any callback fires,
     * because it creates adLoader.
     */
    public abstract class AdSlot<T> {
        public AdLoadTracker adLoader;
        public boolean timedOut;
        public String slotName;

        /**
         * Message 1 is the timeout. onTimeout runs before timedOut is set; the fallback is then
         * filterGroups, and adLoader reports -3.
         */
        public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    Logger.info(TAG, slotName + " timeout");
                    AppLog.log(TAG, slotName + " timeout");
                    onTimeout();
                    timedOut = true;
                    adReporter.setThirdFailReason(slotName + "超时");
                    filterGroups();
                    adLoader.report(-3);
                }
            }
        };

        public AdSlot(String slotName) {
            super();
            this.slotName = slotName;
        }

        public void show(T host) {
            adLoader = new AdLoadTracker(slotName);
            adLoader.markStart();
            AppLog.log(TAG, slotName + " show");
            adReporter.startThirdRequest(slotName);
            // Clearing any pending message first means calling show again restarts the timer
            // instead of stacking a second one.
            timeoutHandler.removeMessages(1);
            timeoutHandler.sendEmptyMessageDelayed(1, TIMEOUT_THIRD);
            loadAd(host, new SplashAdCallback() {

                @Override
                public void onFetch() {
                    Logger.info(TAG, slotName + " fetch");
                    timeoutHandler.removeMessages(1);
                    AppLog.log(TAG, slotName + " fetch");
                }

                @Override
                public void onAdDisplay() {
                    Logger.info(TAG, slotName + " display");
                    timeoutHandler.removeMessages(1);
                    AppLog.log(TAG, slotName + " display");
                    if (!timedOut) {
                        adReporter.markThirdShow();
                        // currentSlot is recorded only when the display happens before any
                        // timeout.
                        currentSlot = AdSlot.this;

                        adLoader.markShown();
                        UmengEventTracker.reportEventWithValue(context, "show_start_ad", "当贝");
                    }
                }

                @Override
                public void onAdSkip() {
                    AppLog.log(TAG, slotName + " skip");
                    finishAd();
                }

                @Override
                public void onFail(String errMessage) {
                    Logger.info(TAG, slotName + " fail" + ":" + errMessage);
                    timeoutHandler.removeMessages(1);
                    AppLog.log(TAG, slotName + " fail");
                    // A failure before the timeout narrows the groups to the house ad and reports
                    // -2; a failure after it only cancels the timer.
                    if (!timedOut) {
                        adReporter.setThirdFailReason(errMessage);
                        filterGroups();
                        adLoader.setFailReason(errMessage);
                        adLoader.report(-2);
                    }
                }

                @Override
                public void onFinish() {
                    timeoutHandler.removeMessages(1);
                    AppLog.log(TAG, slotName + " finish");
                    if (!timedOut) {
                        splashListener.onClose();
                        adLoader.report(2);
                        adReporter.markThirdShow();
                        adReporter.reportAdStartup(context, true, slotName);
                    }
                }

                @Override
                public void onClose() {
                    AppLog.log(TAG, slotName + " close");
                    finishAd();
                }

                @Override
                public void onAdTrigger() {
                    AppLog.log(TAG, " trigger");
                    finishAd();
                }

                @Override
                public void onAdTerminate() {
                    AppLog.log(TAG, slotName + " terminate");
                    finishAd();
                }

                // Shared by skip, close, trigger and terminate: it cancels the timer and, if the
                // timeout has not fired, closes the listener and reports a successful startup.
                private void finishAd() {
                    timeoutHandler.removeMessages(1);
                    if (!timedOut) {
                        splashListener.onClose();
                        adLoader.report(1);
                        adReporter.markThirdGot();
                        adReporter.reportAdStartup(BootSplashAdSwitcher.this.context, true, slotName);
                    }
                }
            });
        }

        public abstract void loadAd(T t, SplashAdCallback callback);

        public abstract void onTimeout();
    }

    /**
     * Shows the ad from houseAd into adContainer for the host activity. Its timeout moves on to
     * the next group instead of filtering the groups.
     */
    public class HouseAdSlot {
        public boolean timedOut;
        public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // timedOut is set before nextGroup, so callbacks that arrive during or after the
                // fallback return early.
                if (msg.what == 1) {
                    AppLog.log(TAG, "nova timeout");
                    timedOut = true;
                    adReporter.setDsjFailReason("诺瓦超时");
                    nextGroup();
                }
            }
        };

        public void show(FrameLayout adContainer) {
            AppLog.log(TAG, "show nova");
            timeoutHandler.removeMessages(1);
            timeoutHandler.sendEmptyMessageDelayed(1, TIMEOUT_HOUSE);
            houseAd.attach(activity, adContainer, new AdCallback() {

                @Override
                public void onAdData(AdInfo adInfo) {
                    timeoutHandler.removeMessages(1);
                    if (timedOut) return;
                    adReporter.setDsjAd(adInfo);
                }

                @Override
                public void onAdJump(AdJump jump) {
                    timeoutHandler.removeMessages(1);
                    if (timedOut) return;
                    if (splashListener != null) {
                        splashListener.onJump(jump);
                    }
                    adReporter.markDsjShow();
                    adReporter.reportAdStartup(context, true, "tvlive");
                    splashListener.onClose();
                }

                @Override
                public void onAdDataWithText(AdInfo adInfo, String text) {
                    timeoutHandler.removeMessages(1);
                    if (timedOut) return;
                    adReporter.setDsjFailReason(text);
                    adReporter.reportAdStartup(context, false, "no");
                    splashListener.onClose();
                }

                @Override
                public void onFetch() {
                    timeoutHandler.removeMessages(1);
                }

                @Override
                public void onFinish() {
                    timeoutHandler.removeMessages(1);
                    if (timedOut) return;
                    adReporter.markDsjShow();
                    adReporter.reportAdStartup(context, true, "tvlive");

                    splashListener.onClose();
                }
            });
        }
    }
}
