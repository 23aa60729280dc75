/*
 * Records uptime-clock timestamps and outcome strings for a startup ad flow with two stages, a
 * third-party ad request and a second "dsj" ad request, then sends them as one "ad_startup" event.
 * Callers invoke the mark and set methods as the flow proceeds, and they fill the shared public
 * fields. reportAdStartup then turns those fields into durations by subtracting one mark from
 * another. For each stage, whether its request time is above zero decides whether the stage's
 * fields are computed or filled with "no" and -1.
 */
package ad;

import android.content.Context;
import android.os.SystemClock;

import com.ralredor.tvcore.tea.TeaTracker;

import org.json.JSONObject;

import app.core.AdInfo;
import app.core.VipAccess;

/**
 * Records timestamps of the startup ad flow (third-party ad and own ad) and reports them as one event.
 */
public class AdStartupTracker {
    /**
     * String fields start as "no", the same placeholder the report writes for a stage that never
     * ran.
     */
    public String adChannel = "no";
    public String ad3rdFailReason = "no";
    public boolean skipped = false;
    public boolean ad3rdClicked = false;

    /**
     * Times come from SystemClock.uptimeMillis and -1 means not marked; the report treats only
     * values above zero as set.
     */
    public long req3rdTime = -1;
    public long got3rdTime = -1;
    public long show3rdTime = -1;

    public AdInfo dsjAd = null;
    public String dsjFailReason = "no";
    public long dsjRequestTime = -1;
    public long getDsjTime = -1;
    public long showDsjTime = -1;
    public boolean dsjClicked = false;

    public String showFailReason = "no";

    public long checkTime = -1;

    public void markThirdShow() {
        show3rdTime = SystemClock.uptimeMillis();
    }

    /**
     * Skipping stamps the same field as showing, so show3rdTime marks the end of the third-party
     * stage whatever its outcome.
     */
    public void markSkipped() {
        show3rdTime = SystemClock.uptimeMillis();
        skipped = true;
    }

    public void markThirdGot() {
        got3rdTime = SystemClock.uptimeMillis();
    }

    public void startThirdRequest(String channel) {
        this.adChannel = channel;
        req3rdTime = SystemClock.uptimeMillis();
    }

    /**
     * A failure also stamps show3rdTime, which the report uses as the end of the request when no
     * ad was received.
     */
    public void setThirdFailReason(String reason) {
        this.ad3rdFailReason = reason;
        show3rdTime = SystemClock.uptimeMillis();
    }

    public void markCheck() {
        checkTime = SystemClock.uptimeMillis();
    }

    public void setShowFailReason(String reason) {
        this.showFailReason = reason;
    }

    /**
     * As with the third-party stage, a dsj failure or click stamps showDsjTime, which closes the
     * dsj stage in the report.
     */
    public void setDsjFailReason(String reason) {
        this.dsjFailReason = reason;
        showDsjTime = SystemClock.uptimeMillis();
    }

    public void onDsjClick() {
        showDsjTime = SystemClock.uptimeMillis();
        dsjClicked = true;
    }

    public void markDsjRequest() {
        dsjRequestTime = SystemClock.uptimeMillis();
    }

    public void markDsjShow() {
        showDsjTime = SystemClock.uptimeMillis();
    }

    public void setDsjAd(AdInfo ad) {
        this.dsjAd = ad;
        getDsjTime = SystemClock.uptimeMillis();
    }

    /**
     * Builds the event from the current field values, so call it after the flow's marks are set;
     * showed and content describe the final display.
     */
    public void reportAdStartup(Context context, boolean showed, String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_free_ad", VipAccess.isPaid(context));
            if (req3rdTime > 0) {
                jsonObject.put("ad_channel", adChannel);
                jsonObject.put("ad_get_3rd_status", got3rdTime > 0 ? "成功" : " 失败");
                jsonObject.put("ad_get_3rd_fail_reason", ad3rdFailReason);
                if (got3rdTime > 0) {
                    // Example: request at 1000, received at 1400, shown at 2000 gives request time
                    // 400 and show time 600.
                    jsonObject.put("ad_get_3rd_request_time", got3rdTime - req3rdTime);
                    jsonObject.put("ad_get_3rd_show_time", show3rdTime > 0 ? show3rdTime - got3rdTime : -1);
                } else {
                    // With no received ad, the request time runs from the request to the failure
                    // or skip stamp.
                    jsonObject.put("ad_get_3rd_request_time", show3rdTime - req3rdTime);
                    jsonObject.put("ad_get_3rd_show_time", -1);
                }
                jsonObject.put("skip", skipped ? "是" : "否");
                jsonObject.put("ad_3rd_click", ad3rdClicked ? "是" : "否");
            } else {
                jsonObject.put("ad_channel", "no");
                jsonObject.put("ad_get_3rd_status", "no");
                jsonObject.put("ad_get_3rd_fail_reason", "no");
                jsonObject.put("ad_get_3rd_request_time", -1);
                jsonObject.put("ad_get_3rd_show_time", -1);
                jsonObject.put("skip", "no");
                jsonObject.put("ad_3rd_click", "no");
            }
            if (dsjRequestTime > 0) {
                jsonObject.put("ad_get_dsj_status", getDsjTime > 0 ? "成功" : " 失败");
                jsonObject.put("ad_get_dsj_fail_reason", dsjFailReason);
                if (getDsjTime > 0) {
                    jsonObject.put("ad_get_dsj_content", dsjAd.adName());
                    jsonObject.put("ad_get_dsj_request_time", getDsjTime - dsjRequestTime);
                    jsonObject.put("ad_get_dsj_show_time", showDsjTime - getDsjTime);
                } else {
                    jsonObject.put("ad_get_dsj_content", "no");
                    jsonObject.put("ad_get_dsj_request_time", showDsjTime - dsjRequestTime);
                    jsonObject.put("ad_get_dsj_show_time", -1);
                }
                jsonObject.put("ad_dsj_click", dsjClicked ? "是" : "否");
            } else {
                jsonObject.put("ad_get_dsj_content", "no");
                jsonObject.put("ad_get_dsj_status", "no");
                jsonObject.put("ad_get_dsj_fail_reason", "no");
                jsonObject.put("ad_get_dsj_request_time", -1);
                jsonObject.put("ad_get_dsj_show_time", -1);
                jsonObject.put("ad_dsj_click", "no");
            }
            jsonObject.put("ad_show_status", showed ? "成功" : "失败");
            jsonObject.put("ad_show_content", content);
            jsonObject.put("ad_show_fail_reason", showFailReason);

            if (checkTime > 0) {
                // Unlike the other durations, this one measures from markCheck to the moment of
                // reporting.
                jsonObject.put("ad_check_time", SystemClock.uptimeMillis() - checkTime);
            } else {
                jsonObject.put("ad_check_time", -1);
            }
        } catch (Throwable e) {
        } finally {
            // The event is sent from finally, so an exception from any put is swallowed and the
            // fields added before it are still tracked.
            TeaTracker.track("ad_startup", jsonObject);
        }
    }
}
