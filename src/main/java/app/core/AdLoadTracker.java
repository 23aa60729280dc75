/*
 * Measures how long one third-party ad load takes and reports the result to two analytics
 * trackers. Callers stamp uptime with markStart, then call markShown or setFailReason, then call
 * report once. The timing fields first hold start timestamps, and these calls turn them into
 * durations in place. report sends every load to the general event tracker, and for two specific
 * channel values it also sends a second event.
 */
package app.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ralredor.analytics.Moneyball;
import com.ralredor.tvcore.tea.TeaTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdLoadTracker {
    public String channel;          // 广告通道
    /**
     * Each of these fields holds a start timestamp until it is converted into a duration in
     * milliseconds; -1 means it has not been stamped yet.
     */
    public long totalTime = -1L;            // 总耗时
    public long requestTime = -1L;          // 请求耗时
    public long showTime = -1L;             // 展示耗时
    public String failReason;       // 失败原因

    public AdLoadTracker(String channel) {
        this.channel = channel;
    }

    /**
     * 标记广告开始加载
     */
    public void markStart() {
        // Both clocks start from the same uptime reading, which does not jump when the wall clock
        // changes.
        this.totalTime = SystemClock.uptimeMillis();
        this.requestTime  = SystemClock.uptimeMillis();
    }

    public void markShown() {
        // Turns requestTime from a start stamp into elapsed time and starts the show clock; for
        // example, a start at 1000 and a show at 1800 give requestTime 800.
        this.requestTime = SystemClock.uptimeMillis() - this.requestTime;
        this.showTime  = SystemClock.uptimeMillis();
    }

    /**
     * 设置失败原因
     */
    public void setFailReason(String reason) {
        this.failReason = reason;
        // On failure, this ends the request clock in the same way markShown does.
        this.requestTime = (SystemClock.uptimeMillis() - this.requestTime);
    }

    /**
     * 核心上报方法
     * @param status 状态：大于0成功，-1初始化报错，-2使用失败原因，-3超时
     */
    public void report(int status) {

        try {

            // With no channel, nothing is sent and the timing fields stay unconverted.
            if (TextUtils.isEmpty(channel)) {
                return;
            }

            // 展示耗时与总耗时
            if (showTime >= 0) {
                // Continuing the example, a report at 2500 gives showTime 700 and totalTime 1500;
                // an ad that was never shown reports 0.
                this.showTime  = SystemClock.uptimeMillis() - this.showTime;
            } else {
                this.showTime = 0;
            }
            this.totalTime = SystemClock.uptimeMillis() - this.totalTime;

            // Status 0 counts as a failure, but its reason stays "no".
            String txtStatus = status > 0 ? "成功" : "失败";

            // This has its own try block, so if building or sending this event fails, the
            // channel-specific event below still goes out.
            try {

                // 默认失败原因
                String txtReason = "no";
                if (status == -1) {
                    txtReason = "初始化报错";
                    // For init errors and timeouts the request never finished, so the whole
                    // elapsed time is reported as request time; the second tracker also receives
                    // this overwritten value.
                    this.requestTime = this.totalTime;
                } else if (status == -2) {
                    // failReason may be null here; org.json's put then removes the reason key
                    // instead of storing null.
                    txtReason = failReason;
                } else if (status == -3) {
                    txtReason = "超时，超过3秒没返回";
                    this.requestTime = this.totalTime;
                }

                JSONObject properties = new JSONObject();
                properties.put("ad_channel", channel);
                properties.put("ad_get_3rd_status", txtStatus);
                properties.put("ad_get_3rd_fail_reason", txtReason);
                properties.put("ad_get_3rd_request_time", this.requestTime);
                properties.put("ad_get_3rd_show_time", this.showTime);
                properties.put("ad_get_3rd_total_time", this.totalTime);
                TeaTracker.track("ad_startup_3rd", properties);

            } catch (Throwable ignored) {

            }


            // ---------------- Moneyball ----------------
            if ("dalsaria".equals(channel)) {
                // Short keys: st is the status, sh the show time, to the total time and in the
                // request time.
                Map<String, Object> params = new HashMap<>();
                params.put("st", status);
                params.put("sh", this.showTime);
                params.put("to", this.totalTime);
                params.put("in", requestTime);
                Moneyball.onEvent("db_ad_cast", params);
            } else if ("ralrebex".equals(channel)) {
                Map<String, Object> params = new HashMap<>();
                params.put("st", status);
                params.put("sh", this.showTime);
                params.put("to", this.totalTime);
                params.put("in", requestTime);
                Moneyball.onEvent("ky_ad_cast", params);
            }

        } catch (Exception ignored) {}
    }
}
