/*
 * Collects timing and outcome data for one ad display attempt from two ad sources, a third-party
 * one and a dsj one, and sends it as a single tracking event. Callers stamp
 * SystemClock.uptimeMillis values through the set and mark methods as an ad is requested, fetched,
 * shown, clicked, skipped or fails. setThirdAd and setDsjAd clear their side's state and start its
 * clock, so they come before the other calls for that side. report builds a JSONObject from these
 * fields, resets all state and hands the object to TeaTracker under eventName, either on the
 * calling thread or in a background task.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;

import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.ralredor.tvcore.tea.TeaTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class AdStatsRecorder {
    /**
     * Read by each PatchProxy guard below; when a guard's result reports isSupported, that method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Event name given to TeaTracker; when it is empty, report sends nothing.
     */
    public String eventName;

    /**
     * A thirdStartTime above zero is what marks the third-party side as attempted in reportStats.
     * Every time field in this class holds an uptime in milliseconds, or -1 when unset.
     */
    public AdInfo thirdAd = null;
    /**
     * The string "no" is the report's placeholder for no value, the same text written for a source
     * that was never tried.
     */
    public String thirdFailReason = "no";
    public boolean thirdSkipped = false;
    public boolean thirdClicked = false;
    public long thirdStartTime = -1;
    public long thirdFetchTime = -1;
    public long thirdShowTime = -1;

    /**
     * Mirrors the third-party fields for the dsj source, with the same defaults and the same
     * meaning of -1.
     */
    public AdInfo dsjAd = null;
    public String dsjFailReason = "no";
    public long dsjStartTime = -1;
    public long dsjFetchTime = -1;
    public long dsjShowTime = -1;
    public boolean dsjClicked = false;
    public boolean dsjSkipped = false;

    public String showFailReason = "no";
    /**
     * Start of the ad_check_time interval, which runs until reportStats is called.
     */
    public long checkStartTime = -1;

    public AdStatsRecorder(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Besides the click flag, this stamps dsjShowTime with the click time, replacing any earlier
     * show stamp.
     */
    public void markDsjClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dsjShowTime = SystemClock.uptimeMillis();
        this.dsjClicked = true;
    }

    public void markThirdClicked() {
        this.thirdShowTime = SystemClock.uptimeMillis();
        this.thirdClicked = true;
    }

    public void markDsjShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dsjShowTime = SystemClock.uptimeMillis();
    }

    public void markDsjSkipped() {
        this.dsjSkipped = true;
    }

    /**
     * A positive dsjFetchTime is what reportStats treats as a successful dsj fetch, both for
     * ad_get_dsj_status and for the overall ad_show_status.
     */
    public void markDsjFetched() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dsjFetchTime = SystemClock.uptimeMillis();
    }

    public void markThirdShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3912, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        thirdShowTime = SystemClock.uptimeMillis();
    }

    /**
     * A positive thirdFetchTime marks a successful third-party fetch, and it takes precedence over
     * dsj when ad_show_content is chosen.
     */
    public void markThirdFetched() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.thirdFetchTime = SystemClock.uptimeMillis();
    }

    /**
     * Restores each dsj field to its declared default, so reportStats sees the dsj side as not
     * attempted.
     */
    public final void resetDsjState() {
        dsjAd = null;
        dsjFailReason = "no";
        dsjStartTime = -1;
        dsjFetchTime = -1;
        dsjShowTime = -1;
        dsjClicked = false;
        dsjSkipped = false;
    }

    /**
     * The failure time goes into thirdShowTime. When nothing was fetched, reportStats sends
     * thirdShowTime - thirdStartTime as the request time. For example, a start at 1000 and a
     * failure at 1800 give ad_get_3rd_request_time 800.
     */
    public void setThirdFailReason(String thirdFailReason) {
        if (PatchProxy.proxy(new Object[]{thirdFailReason}, this, changeQuickRedirect, false, 3907, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.thirdFailReason = thirdFailReason;
        this.thirdShowTime = SystemClock.uptimeMillis();
    }

    public void setShowFailReason(String showFailReason) {
        this.showFailReason = showFailReason;
    }

    public void markCheckStarted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.checkStartTime = SystemClock.uptimeMillis();
    }

    /**
     * Clears any earlier third-party attempt first, so a second call restarts the clock instead of
     * mixing two attempts.
     */
    public void setThirdAd(AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 3906, new Class[]{AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        resetThirdState();
        this.thirdAd = adInfo;
        this.thirdStartTime = SystemClock.uptimeMillis();
    }

    public final void resetThirdState() {
        this.thirdAd = null;
        this.thirdFailReason = "no";
        this.thirdSkipped = false;
        this.thirdClicked = false;
        this.thirdStartTime = -1;
        this.thirdFetchTime = -1;
        this.thirdShowTime = -1;
    }

    /**
     * Same pattern as setThirdAd: reset the dsj side, store the ad, then start its clock.
     */
    public void setDsjAd(AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 3913, new Class[]{AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        resetDsjState();
        this.dsjAd = adInfo;
        this.dsjStartTime = SystemClock.uptimeMillis();
    }

    /**
     * Fills one JSONObject with the third-party part, the dsj part and the overall show fields, in
     * that order, then resets the state and tracks the object.
     */
    public final void reportStats(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3920, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jos = new JSONObject();
        try {
            jos.put("is_free_ad", VipAccess.isAdFree(context));
            String showStatus = "成功";
            // When fetched, the request time is fetch minus start and the show time is show minus
            // fetch, or -1 if the ad was never shown. For example, a start at 1000, a fetch at
            // 1300 and a show at 1500 give 300 and 200.
            if (thirdStartTime > 0) {
                jos.put("ad_channel", thirdAd.adSdk());
                jos.put("ad_get_3rd_status", thirdFetchTime > 0 ? "成功" : " 失败");
                jos.put("ad_get_3rd_fail_reason", thirdFailReason);
                if (thirdFetchTime > 0) {
                    jos.put("ad_get_3rd_request_time", thirdFetchTime - thirdStartTime);
                    jos.put("ad_get_3rd_show_time", thirdShowTime > 0 ? thirdShowTime - thirdFetchTime : -1);
                } else {
                    jos.put("ad_get_3rd_request_time", thirdShowTime - thirdStartTime);
                    jos.put("ad_get_3rd_show_time", -1);
                }
                jos.put("ad_3rd_skip", thirdSkipped ? "是" : "否");
                jos.put("ad_3rd_click", thirdClicked ? "是" : "否");
            } else {
                // A side that was never attempted gets "no" for its texts and -1 for its times.
                jos.put("ad_channel", "no");
                jos.put("ad_get_3rd_status", "no");
                jos.put("ad_get_3rd_fail_reason", "no");
                jos.put("ad_get_3rd_request_time", -1);
                jos.put("ad_get_3rd_show_time", -1);
                jos.put("ad_3rd_skip", "no");
                jos.put("ad_3rd_click", "no");
            }

            // The dsj side follows the same timing rules as the third-party side and adds content
            // and jump details taken from dsjAd.
            if (dsjStartTime > 0) {
                jos.put("ad_get_dsj_status", dsjFetchTime > 0 ? "成功" : " 失败");
                jos.put("ad_get_dsj_fail_reason", dsjFailReason);
                if (dsjFetchTime > 0) {
                    jos.put("ad_get_dsj_request_time", dsjFetchTime - dsjStartTime);
                    jos.put("ad_get_dsj_show_time", dsjShowTime > 0 ? dsjShowTime - dsjFetchTime : -1);
                } else {
                    jos.put("ad_get_dsj_request_time", dsjShowTime - dsjStartTime);
                    jos.put("ad_get_dsj_show_time", -1);
                }
                jos.put("ad_dsj_skip", dsjSkipped ? "是" : "否");
                jos.put("ad_dsj_click", dsjClicked ? "是" : "否");
                if (dsjAd == null) {
                    jos.put("ad_get_dsj_content", "no");
                    jos.put("ad_dsj_type", "no");
                    jos.put("ad_dsj_jump_type", "no");
                    jos.put("ad_dsj_jump_location", "no");
                } else {
                    jos.put("ad_get_dsj_content", dsjAd.adName());
                    jos.put("ad_dsj_type", dsjAd.adType());
                    if (dsjAd.adJump() == null) {
                        jos.put("ad_dsj_jump_type", "no");
                        jos.put("ad_dsj_jump_location", "no");
                    } else {
                        int type = dsjAd.adJump().getType();
                        String jumpType;
                        String fromType;
                        // The jump type number picks both labels: 6 for a screen, 1 for a channel,
                        // 2 for an app package; any other number yields "no" for both.
                        if (type == 6) {
                            // jump to an app screen; the menu id prefix tells which one
                            jumpType = "界面";
                            String menuId = AdJumpUtils.getMenuId(dsjAd.adJump());
                            if (!StringUtils.isEmpty(menuId)) {
                                // Only the text before the first '-' is compared, so "2-15" gives
                                // prefix "2". An id without '-' is compared whole, and an
                                // unmatched prefix gives "no".
                                String[] ids = menuId.split("-");
                                if ("0".equals(ids[0])) {
                                    fromType = "电视";
                                } else if ("1".equals(ids[0])) {
                                    fromType = "金币";
                                } else if ("2".equals(ids[0])) {
                                    fromType = "手机";
                                } else if ("3".equals(ids[0])) {
                                    fromType = "自建";
                                } else if ("4".equals(ids[0])) {
                                    fromType = "设置";
                                } else if ("5".equals(ids[0])) {
                                    fromType = "联系";
                                } else if ("6".equals(ids[0])) {
                                    fromType = "语音";
                                } else if ("7".equals(ids[0])) {
                                    fromType = "免广告";
                                } else {
                                    fromType = "no";
                                }
                            } else {
                                fromType = "no";
                            }
                        } else if (type == 1) {
                            jumpType = "频道";
                            // The channel id is resolved to a channel name through
                            // LiveChannelManager; an empty id or an unknown channel gives "no".
                            String channelId = AdJumpParamParser.parseChannelId(dsjAd.adJump());
                            ChannelGroupOuterClass.Channel chl;
                            if (!StringUtils.isEmpty(channelId)
                                    && (chl = LiveChannelManager.getInstance().findChannel(channelId)) != null) {
                                fromType = chl.getName();
                            } else {
                                fromType = "no";
                            }
                        } else if (type == 2
                                && !StringUtils.isEmpty(fromType = AdJumpUtils.getApkName(dsjAd.adJump()))) {
                            jumpType = AppUtils.isAppInstalled(context, fromType) ? "apk启动" : "apk下载";
                        } else {
                            jumpType = "no";
                            fromType = jumpType;
                        }
                        jos.put("ad_dsj_jump_type", jumpType);
                        jos.put("ad_dsj_jump_location", fromType);
                    }
                }
            } else {
                jos.put("ad_get_dsj_content", "no");
                jos.put("ad_get_dsj_status", "no");
                jos.put("ad_get_dsj_fail_reason", "no");
                jos.put("ad_get_dsj_request_time", -1);
                jos.put("ad_get_dsj_show_time", -1);
                jos.put("ad_dsj_click", "no");
                jos.put("ad_dsj_skip", "no");
                jos.put("ad_dsj_jump_type", "no");
                jos.put("ad_dsj_jump_location", "no");
                jos.put("ad_dsj_type", "no");
            }
            // The overall status fails only when neither source fetched. ad_show_content prefers
            // the third-party ad when both fetched, and it is left out entirely when neither did.
            if (dsjFetchTime <= 0 && thirdFetchTime <= 0) {
                showStatus = "失败";
            }
            jos.put("ad_show_status", showStatus);
            if (thirdFetchTime > 0) {
                jos.put("ad_show_content", thirdAd != null ? thirdAd.adSdk() : "no");
            } else if (dsjFetchTime > 0) {
                jos.put("ad_show_content", dsjAd != null ? dsjAd.adSdk() : "no");
            }

            jos.put("ad_show_fail_reason", showFailReason);
            if (checkStartTime > 0) {
                // Measured at report time, so it covers everything from markCheckStarted until
                // this call.
                jos.put("ad_check_time", SystemClock.uptimeMillis() - checkStartTime);
            } else {
                jos.put("ad_check_time", -1);
            }
        } catch (Throwable th) {
        }
        // The reset happens after jos is filled, so it does not change what is sent, and the next
        // attempt starts clean. It also runs when an exception cut the filling short; in that case
        // the partly filled object is still tracked.
        resetAll();
        TeaTracker.track(eventName, jos);
    }

    /**
     * Same as setThirdFailReason: the failure time is stored in dsjShowTime, which then serves as
     * the end of ad_get_dsj_request_time when nothing was fetched.
     */
    public void setDsjFailReason(String dsjFailReason2) {
        if (PatchProxy.proxy(new Object[]{dsjFailReason2}, this, changeQuickRedirect, false, 3915, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dsjFailReason = dsjFailReason2;
        this.dsjShowTime = SystemClock.uptimeMillis();
    }

    /**
     * Shorthand for report with sync false, so the event is built in a background task.
     */
    public void reportAsync(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3918, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        report(context, false);
    }

    public void report(Context context, boolean sync) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(sync ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3919, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no event name, the method returns before reportStats, so the recorded state is also
        // left unreset.
        if (StringUtils.isEmpty(this.eventName)) {
            return;
        }
        // sync reports on the calling thread, otherwise in a background task
        if (sync) {
            reportStats(context);
        } else {
            // The task reads the fields only when it runs, so changes made after this call but
            // before the task starts end up in the report.
            new SafeParameterlessAsyncTask<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Void doInBackgroundSafely() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3922, new Class[0], Void.class);
                    if (result.isSupported) {
                        return (Void) result.result;
                    }
                    AdStatsRecorder.reportStatsFor(AdStatsRecorder.this, context);
                    return null;
                }
            }.execute(new Void[0]);
        }
    }

    /**
     * Static bridge the anonymous task uses to reach reportStats on the enclosing recorder.
     */
    public static void reportStatsFor(AdStatsRecorder recorder, Context context) {
        recorder.reportStats(context);
    }

    /**
     * Clears the overall fields and then both source sides, returning the recorder to its
     * constructor state apart from eventName.
     */
    public final void resetAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.showFailReason = "no";
        this.checkStartTime = -1;
        resetThirdState();
        resetDsjState();
    }
}
