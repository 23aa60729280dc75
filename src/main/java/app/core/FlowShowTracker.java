package app.core;

import android.content.Context;
import android.os.SystemClock;

import com.ralredor.tvcore.ad.model.FlowInfo;
import com.ralredor.tvcore.tea.TeaTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports how long a flow stayed on screen: trackShow marks the start, trackHide sends the event.
 */
public class FlowShowTracker {
    public String eventName;
    public FlowInfo flowInfo;
    public long showTime = -1;

    public FlowShowTracker(String eventName) {
        this.eventName = eventName;
    }

    public void trackShow(FlowInfo flowInfo) {
        this.flowInfo = flowInfo;
        this.showTime = SystemClock.uptimeMillis();
    }

    public void trackHide(Context context) {
        if (flowInfo == null || showTime < 0) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("flow_name", flowInfo.getName());
            obj.put("flow_show_time", SystemClock.uptimeMillis() - showTime);
        } catch (JSONException ignored) {
        }
        TeaTracker.track(eventName, obj);
        flowInfo = null;
        showTime = -1;
    }
}
