/*
 * Drives the splash-ad sequence by walking a list of ad group names taken from the config and
 * trying one group at a time. init either flags safe mode or splits the config's comma-separated
 * groups into adGroups. showNextGroup and showGroup then take the head of that list: only "tvlive"
 * maps to a house ad, and any other name is dropped by skipGroup before moving on. SplashAdSlot
 * and HouseAdSlot arm a 3-second main-looper timeout when shown, clear it on every callback, and
 * report to the shared StatsReporter before calling the listener's onDone. setAdConfig must run
 * before init for groups to be parsed, and init before any show path, since it creates
 * statsReporter.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.ralredor.tvcore.ad.model.AdJump;
import com.ralredor.tvcore.ad.model.SplashAdInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import app.core.DebugLog;
import app.core.UmengEventTracker;

public class BaseSplashAdSwitcher {

    private StatsReporter statsReporter;
    private Context context;
    private Activity activity;
    private SplashListener splashListener;
    private FrameLayout container;
    private SplashAdSlot currentAd;
    private AppCacheCleaner adConfig;
    private boolean safeMode = false;
    private SharedPrefs store;

    /**
     * Remaining group names in order, with the head being the group currently tried. It stays null
     * when there is no config, the groups string is empty or safe mode is on, and every show path
     * then goes straight to the end branch.
     */
    private List<String> adGroups;
    
    /**
     * Splits on commas without trimming, so "tvlive, x" yields "tvlive" and " x". The copy into an
     * ArrayList matters because Arrays.asList is fixed-size and the later remove and clear calls
     * would throw on it. On a null config or empty string it returns null and leaves adGroups
     * unchanged.
     */
    private List<String> parseGroups() {
        if (adConfig == null) {
            return null;
        }
        String groups = adConfig.getGroups();
        if (TextUtils.isEmpty(groups)) {
            return null;
        }
        String[] array = groups.split(",");
        adGroups = new ArrayList<>(Arrays.asList(array));
        return adGroups;
    }

    public void init(Context c,
               SplashListener sl,
               FrameLayout cont,
              Activity act) {
        context = c;
        splashListener = sl;
        container = cont;
        activity = act;

        // Created before the safe-mode check so reporting still works when init returns early.
        statsReporter = new StatsReporter();

        SafeModeManager safeModeManager = SafeModeManager.getInstance(context.getApplicationContext());
        long now = SystemClock.uptimeMillis();
        // In safe mode groups are never parsed, so adGroups stays null and the flow ends at its
        // first step.
        if (safeModeManager.isSafeMode(now)) {
            SafeModeHelper.showSafeModeHint(context);
            this.safeMode = true;
            return;
        }
        parseGroups();
    }

    /**
     * Removes the head group, meaning the one just tried or not recognised, and then advances. On
     * a null or empty list it only advances, which ends the flow.
     */
    public void skipGroup() {
        if (adGroups != null && adGroups.size() > 0) {
            adGroups.remove(0);
        }
        showNextGroup();
    }

    public void setAdConfig(AppCacheCleaner config) {
        this.adConfig = config;
    }

    /**
     * The reporter is reset first. If groups remain, the head group is shown again. Otherwise the
     * listener is told it is done, a skip reason is recorded that tells safe mode apart from a
     * missing group list, and a failed end event follows.
     */
    public void onGroupsExhausted() {
        statsReporter.reset();
        if (adGroups != null && adGroups.size() > 0) {
            showNextGroup();
        } else {
            if (splashListener != null) {
                splashListener.onDone();
            }
            if (safeMode) {
                DebugLog.log(0, "BaseSplashAdSwitcher", "安全模式");
                statsReporter.reportSkip("安全模式");
            } else {
                DebugLog.log(0, "BaseSplashAdSwitcher", "无开机广告组");
                statsReporter.reportSkip("无开机广告组");
            }
            statsReporter.reportEnd(context, false, "no");
        }
    }

    /**
     * One ad source that loads into a container of type T; subclasses implement loadAd to report
     * through the SlotListener and release to tear the ad down. finished is set only by the
     * timeout, so after a timeout the guarded callbacks below only log and clear the handler.
     */
    public abstract class SplashAdSlot<T> {
        protected String name;
        protected AdTracker tracker;
        private boolean finished;

        protected SplashAdSlot(String name) {
            this.name = name;
        }

        /**
         * Message 1 is the load timeout. It releases the ad, marks the slot finished, records the
         * failure, reports result -3, and through trimGroups moves to the house ad or to the end
         * of the flow.
         */
        Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    AppLogger.log("BaseSplashAdSwitcher", name + " timeout");
                    DebugLog.log(0, "BaseSplashAdSwitcher", name + " timeout");
                    release();
                    finished = true;
                    statsReporter.reportFail(name + "超时");
                    // trimGroups reads adGroups directly, so this path expects the group list to
                    // have been parsed.
                    trimGroups();
                    tracker.reportResult(-3);
                }
            }
        };

        public void show(T container) {
            // Each show gets a fresh tracker, so results are attributed per attempt.
            tracker = new AdTracker(name);
            tracker.start();
            DebugLog.log(0, "BaseSplashAdSwitcher", name + " show");
            statsReporter.reportAdGroup(name);
            // Old timeouts are removed before re-arming, so calling show again leaves only one
            // pending timeout.
            timeoutHandler.removeMessages(1);
            timeoutHandler.sendEmptyMessageDelayed(1, 3000);
            loadAd(container, new SlotListener() {
                @Override
                public void onDisplay() {
                    AppLogger.log("BaseSplashAdSwitcher", name + " display");
                    timeoutHandler.removeMessages(1);
                    DebugLog.log(0, "BaseSplashAdSwitcher", name + " display");
                    if (!finished) {
                        statsReporter.reportAdDisplay();
                        // currentAd is set only for a slot that actually displayed before timing
                        // out.
                        currentAd = SplashAdSlot.this;
                        tracker.reportDisplay();
                        UmengEventTracker.reportEventWithValue(context, "show_start_ad", "当贝");
                    }
                }

                @Override
                public void onFetch() {
                    AppLogger.log("BaseSplashAdSwitcher", name + " fetch");
                    // A fetch counts as progress and cancels the timeout, so after it only the
                    // ad's own callbacks can end the slot.
                    timeoutHandler.removeMessages(1);
                    DebugLog.log(0, "BaseSplashAdSwitcher", name + " fetch");
                }

                @Override
                public void onFail(String msg) {
                    AppLogger.log("BaseSplashAdSwitcher", name + " fail:" + msg);
                    timeoutHandler.removeMessages(1);
                    DebugLog.log(0, "BaseSplashAdSwitcher", name + " fail");
                    if (!finished) {
                        statsReporter.reportFail(msg);
                        // trimGroups keeps only "tvlive" if it is still listed, so a failing slot
                        // falls back to the house ad instead of trying the other remaining groups.
                        trimGroups();
                        tracker.reportFailure(msg);
                        tracker.reportResult(-2);
                    }
                }

                @Override
                public void onClose() {
                    DebugLog.log(0, "BaseSplashAdSwitcher", name + " close");
                    finishAd();
                }

                @Override
                public void onAdTerminate() {
                    DebugLog.log(0, "BaseSplashAdSwitcher", name + " terminate");
                    finishAd();
                    
                }

                @Override
                public void onAdSkip() {
                    DebugLog.log(0, "BaseSplashAdSwitcher", name + " skip");
                    finishAd();
                }

                @Override
                public void onAdTrigger() {
                    DebugLog.log(0, "BaseSplashAdSwitcher", " trigger");
                    finishAd();
                }

                // A natural end reports result 2 and reportDone, while finishAd reports result 1
                // and reportAdClosed.
                @Override
                public void onFinish() {
                    timeoutHandler.removeMessages(1);
                    DebugLog.log(0, "BaseSplashAdSwitcher", name + " finish");
                    if (!finished) {
                        splashListener.onDone();
                        tracker.reportResult(2);
                        statsReporter.reportDone();
                        statsReporter.reportEnd(context, true, name);
                    }
                }

                // Shared end for close, terminate, skip and trigger. It cancels the timeout and,
                // unless the slot already timed out, ends the splash with a successful end event
                // that names this group.
                private void finishAd() {
                    timeoutHandler.removeMessages(1);
                    if (!finished) {
                        splashListener.onDone();
                        tracker.reportResult(1);
                        statsReporter.reportAdClosed();
                        statsReporter.reportEnd(context, true, name);
                    }
                }
            });
        }

        public abstract void loadAd(T container, SlotListener l);

        public abstract void release();
    }


    public void onPrepare() {
    }

    /**
     * Shows the app's own ad through adConfig.requestAd. Its timeout moves on to later groups,
     * while its callbacks end the whole splash directly with onDone.
     */
    public class HouseAdSlot {

        /**
         * On timeout the slot marks itself finished and drops the head group through skipGroup, so
         * any groups listed after "tvlive" still get a turn. Late callbacks are ignored by their
         * finished checks.
         */
        private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    DebugLog.log(0, "BaseSplashAdSwitcher", "demo timeout");
                    finished = true;
                    statsReporter.reportError("演示超时");
                    skipGroup();
                }
            }
        };

        private boolean finished;

        public void show(FrameLayout container) {
            DebugLog.log(0, "BaseSplashAdSwitcher", "show demo");

            timeoutHandler.removeMessages(1);
            // The timeout is armed before the activity check, so with no activity no request is
            // made and the flow continues only when the timeout fires 3 seconds later.
            timeoutHandler.sendEmptyMessageDelayed(1, 3000);

            if (activity == null) {
                return;
            }

            adConfig.requestAd(activity, container, new AdLoadListener() {
                @Override
                public void onLoaded(AdItem ad) {
                    if (splashListener != null) {
                        // setAdShown runs before the finished check, so the ad is flagged as shown
                        // even if it loads after the timeout.
                        splashListener.setAdShown(true);
                    }
                    timeoutHandler.removeMessages(1);
                    if (finished) {
                        return;
                    }
                    statsReporter.reportAdLoaded(ad);
                    if (ad instanceof SplashAdInfo) {
                        SplashAdInfo info = (SplashAdInfo) ad;
                        if (info != null) {
                            // The tracking id comes from the loaded info object's hashCode.
                            adConfig.setTrackingId(String.valueOf(info.hashCode()));
                        }
                    }
                }

                @Override
                public void onSuccess(AdJump adJump, String adData) {
                    timeoutHandler.removeMessages(1);
                    if (finished) {
                        return;
                    }
                    if (splashListener != null) {
                        splashListener.onSuccess(adJump, adData);
                    }
                    statsReporter.reportShown();
                    // A success passes the jump target and data to the listener, then records a
                    // successful end under the "tvlive" name.
                    statsReporter.reportEnd(context, true, "tvlive");
                    splashListener.onDone();
                }

                @Override
                public void onFinish() {
                    timeoutHandler.removeMessages(1);
                    if (finished) {
                        return;
                    }
                    statsReporter.reportFinishAd();
                    statsReporter.reportEnd(context, true, "tvlive");
                    splashListener.onDone();
                }

                @Override
                public void onFail(AdItem adItem, String msg) {
                    timeoutHandler.removeMessages(1);
                    if (finished) {
                        return;
                    }
                    // A house-ad failure ends the splash as failed rather than trying any further
                    // groups.
                    statsReporter.reportError(msg);
                    statsReporter.reportEnd(context, false, "no");
                    splashListener.onDone();
                }

                @Override
                public void onFetch() {
                    timeoutHandler.removeMessages(1);
                }
            });
        }
    }

    public void showGroup(String group) {
        DebugLog.log(0, "BaseSplashAdSwitcher", "group:" + group);
        // Group names are matched exactly, so a name carrying spaces from the comma split falls to
        // default and is skipped.
        switch (group) {
            case "tvlive":
                requestHouseAd();
                break;
            default:
                skipGroup();
                break;
        }
    }

    /**
     * reportStart is recorded before the config check, so a missing config still logs a
     * started-then-errored attempt before skipping.
     */
    public void requestHouseAd() {
        statsReporter.reportStart();
        if (adConfig != null) {
            new HouseAdSlot().show(container);
        } else {
            DebugLog.log(0, "BaseSplashAdSwitcher", "no demo ad");
            statsReporter.reportError("无广告");
            skipGroup();
        }
    }

    /**
     * Collapses the remaining list and continues: ["a","tvlive","b"] becomes ["tvlive"] and the
     * house ad shows, while ["a","b"] becomes [] and the flow ends.
     */
    private void trimGroups() {
        if (adGroups.contains("tvlive")) {
            adGroups.clear();
            adGroups.add("tvlive");
        } else {
            adGroups.clear();
        }
        this.showNextGroup();
    }

    /**
     * The head is not removed here. Callers that want to move past a group must first go through
     * skipGroup or trimGroups, or the same group is shown again.
     */
    private void showNextGroup() {
        if (adGroups != null && adGroups.size() > 0) {
            showGroup(adGroups.get(0));
        } else {
            DebugLog.log(0, "BaseSplashAdSwitcher", "group:default");
            if (splashListener != null) {
                splashListener.onDone();
            }
            statsReporter.reportEnd(context, false, "no");
        }
    }
}
