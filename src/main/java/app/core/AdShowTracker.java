/*
 * Records the timing of one ad's lifecycle (when it was set, requested, and shown or failed) and
 * reports it as a JSON event under trackName. Callers call setAd first, then optionally
 * markRequest and markClicked, then setFailReason or markShown. markShown stamps the show time and
 * calls reportShow. reportShow copies the fields, resets this tracker, and builds and sends the
 * event on a background task, so the tracker can follow the next ad at once.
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

public class AdShowTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AdInfo adInfo = null;
    /**
     * "no" is the value reported when no failure was recorded; reset restores it.
     */
    public String failReason = "no";
    /**
     * Times are SystemClock.uptimeMillis readings, and -1 means not yet recorded; reportShow
     * requires adSetTime > 0 before it reports.
     */
    public long adSetTime = -1;
    public long requestTime = -1;
    public long showTime = -1;
    public String trackName;
    public boolean clicked = false;

    public AdShowTracker(String trackName) {
        this.trackName = trackName;
    }

    public void setAd(AdInfo adInfo) {
        // When a registered patch reports the call as supported, the patch handles it and this
        // body is skipped; the same guard opens the other patched methods below.
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 3923, new Class[]{AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // This stamp starts the timeline, and both reported durations are measured from it or from
        // the request stamp.
        this.adSetTime = SystemClock.uptimeMillis();
        this.adInfo = adInfo;
    }

    public void setFailReason(String failReason) {
        if (PatchProxy.proxy(new Object[]{failReason}, this, changeQuickRedirect, false, 3924, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failure also stamps showTime, so a report without a request measures set-to-failure
        // time through this field.
        this.showTime = SystemClock.uptimeMillis();
        this.failReason = failReason;
    }

    public void markClicked() {
        this.clicked = true;
    }

    public void markRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A positive requestTime is what the report takes as the ad having been requested; it
        // chooses both the status and the timing branch.
        this.requestTime = SystemClock.uptimeMillis();
    }

    public void markShown(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3926, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.showTime = SystemClock.uptimeMillis();
        reportShow(context);
    }

    public final void reportShow(final Context context) {
        // Nothing is reported, and state is left untouched, when there is no track name, no ad, or
        // no setAd since the last reset.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3927, new Class[]{Context.class}, Void.TYPE).isSupported || StringUtils.isEmpty(this.trackName) || this.adInfo == null || this.adSetTime <= 0) {
            return;
        }
        // Fields are copied at this call and the tracker is reset here, so a later setAd is kept
        // for the next report.
        final AdShowTracker shown = new AdShowTracker(this.trackName);
        shown.adInfo = this.adInfo;
        shown.failReason = this.failReason;
        shown.adSetTime = this.adSetTime;
        shown.requestTime = this.requestTime;
        shown.showTime = this.showTime;
        shown.clicked = this.clicked;
        reset();
        // The JSON is built and sent off the calling thread; context is captured for the install
        // check on apk jumps.
        new SafeParameterlessAsyncTask<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Void doInBackgroundSafely() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3928, new Class[0], Void.class);
                if (proxy.isSupported) {
                    return (Void) proxy.result;
                }
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("ad_show_content", shown.adInfo.adSdk());
                    jSONObject.put("ad_show_status", shown.requestTime > 0 ? "成功" : " 失败");
                    jSONObject.put("ad_show_fail_reason", shown.failReason);
                    // Example with a request: adSetTime 1000, requestTime 1200 and showTime 1500
                    // give ad_request_time 200 and ad_show_time 300. Without a request, showTime
                    // 1500 gives ad_request_time 500 and ad_show_time -1.
                    if (shown.requestTime > 0) {
                        jSONObject.put("ad_request_time", shown.requestTime - shown.adSetTime);
                        jSONObject.put("ad_show_time", shown.showTime - shown.requestTime);
                    } else {
                        jSONObject.put("ad_request_time", shown.showTime - shown.adSetTime);
                        jSONObject.put("ad_show_time", -1);
                    }
                    jSONObject.put("ad_click", shown.clicked ? "是" : "否");
                    String jumpType = "no";
                    // An empty ad name is reported as "no".
                    jSONObject.put("ad_name", StringUtils.isEmpty(shown.adInfo.adName()) ? "no" : shown.adInfo.adName());
                    jSONObject.put("ad_dsj_type", shown.adInfo.adType());
                    // With no jump, both jump fields are "no"; otherwise the jump's type code
                    // chooses how the two fields are filled.
                    if (shown.adInfo.adJump() == null) {
                        jSONObject.put("ad_dsj_jump_type", "no");
                        jSONObject.put("ad_dsj_jump_location", "no");
                    } else {
                        int type = shown.adInfo.adJump().getType();
                        String jumpLocation;
                        // For type 6, the part of the menu id before the first "-" picks one of
                        // eight labels; for example, "3-x" splits to "3". An empty id or an
                        // unknown prefix leaves "no" as the location.
                        if (type == 6) {
                            String menuId = AdJumpUtils.getMenuId(shown.adInfo.adJump());
                            if (!StringUtils.isEmpty(menuId)) {
                                String[] split = menuId.split("-");
                                if ("0".equals(split[0])) {
                                    jumpType = "电视";
                                } else if ("1".equals(split[0])) {
                                    jumpType = "金币";
                                } else if ("2".equals(split[0])) {
                                    jumpType = "手机";
                                } else if ("3".equals(split[0])) {
                                    jumpType = "自建";
                                } else if ("4".equals(split[0])) {
                                    jumpType = "设置";
                                } else if ("5".equals(split[0])) {
                                    jumpType = "联系";
                                } else if ("6".equals(split[0])) {
                                    jumpType = "语音";
                                } else if ("7".equals(split[0])) {
                                    jumpType = "免广告";
                                }
                            }
                            // Up to here jumpType held the location; from here it carries the jump
                            // type.
                            jumpLocation = jumpType;
                            jumpType = "界面";
                        } else if (type == 1) {
                            // For type 1, the location is the name of the live channel with that
                            // id, or "no" when the id is empty or no channel is found.
                            String channelId = AdJumpParamParser.getChannelId(shown.adInfo.adJump());
                            if (!StringUtils.isEmpty(channelId)) {
                                ChannelGroupOuterClass.Channel channel = LiveChannelManager.getInstance().findChannel(channelId);
                                if (channel != null) {
                                    jumpType = channel.getName();
                                }
                            }
                            jumpLocation = jumpType;
                            jumpType = "频道";
                        } else if (type == 2) {
                            // For type 2, the apk name is the location and its install state picks
                            // the type label; with no apk name, both fields stay "no".
                            jumpLocation = AdJumpUtils.getApkName(shown.adInfo.adJump());
                            if (!StringUtils.isEmpty(jumpLocation)) {
                                jumpType = AppUtils.isAppInstalled(context, jumpLocation) ? "apk启动" : "apk下载";
                            } else {
                                jumpLocation = "no";
                            }
                        } else {
                            // Any other type reports "no" as the location, and jumpType also stays
                            // "no".
                            jumpLocation = "no";
                        }
                        jSONObject.put("ad_dsj_jump_type", jumpType);
                        jSONObject.put("ad_dsj_jump_location", jumpLocation);
                    }
                } catch (Throwable th) {
                }
                // This runs even when building the JSON failed partway, so a partial object is
                // still sent. The copy is reset before tracking; the tracker itself was already
                // reset when the task was created.
                shown.reset();
                TeaTracker.track(shown.trackName, jSONObject);
                return null;
            }
        }.execute(new Void[0]);
    }

    /**
     * Restores every per-show field to its unset value but keeps trackName, so the same tracker
     * can follow the next ad.
     */
    public final void reset() {
        this.adInfo = null;
        this.failReason = "no";
        this.adSetTime = -1L;
        this.requestTime = -1L;
        this.showTime = -1L;
        this.clicked = false;
    }
}
