/*
 * Builds a JSON payload and sends it through TeaTracker.track for three events: collection shown,
 * collection clicked and short-video play start. A JSONException while filling the payload is
 * swallowed, so the event is still sent with the fields added before the failure.
 */
package app.ui;

import com.ralredor.tvcore.tea.TeaTracker;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SvideoTracker {

    public static void trackSvideoShow(String svideoCollID, String svideoCollName, String showPos) {
        JSONObject data = new JSONObject();
        try {
            data.put("svideoCollID", svideoCollID);
            data.put("svideoCollName", svideoCollName);
            data.put("showPos", showPos);
        } catch (JSONException ex) {
            // ignore
        }
        TeaTracker.track("svideo_collection_show", data);
    }

    public static void trackSvideoClick(String svideoCollID, String svideoCollName, String clickFrom) {
        JSONObject data = new JSONObject();
        try {
            data.put("svideoCollID", svideoCollID);
            data.put("svideoCollName", svideoCollName);
            data.put("clickFrom", clickFrom);
        } catch (JSONException ex) {
            // ignore
        }
        TeaTracker.track("svideo_collection_click", data);
    }

    /**
     * Copies map entries into fields with different names, and params must be non-null. A missing
     * key gives a null value, which JSONObject.put treats as removing that field.
     */
    public static void trackPlayStart(Map<String,Object> params) {
        JSONObject data = new JSONObject();
        try {
            data.put("playFromId", params.get("changMode"));
            data.put("playFrom", params.get("changType"));
            data.put("svideoID", params.get("id"));
            data.put("svideoPID", params.get("pid"));
            data.put("svideoTitle", params.get("title"));
            data.put("svideoType", params.get("type"));
            data.put("svideoClass", params.get("categoryId"));
            String typeName = "未知";
            // svideoTypeName is 横屏 for type 1, 竖屏 for type 2 and 未知 for any other integer. A
            // missing or non-Integer type throws inside this block, and the field is then left
            // out.
            try {
                int type = (int) params.get("type");
                if (type == 1) {
                    typeName = "横屏";
                } else if (type == 2) {
                    typeName = "竖屏";
                }
                data.put("svideoTypeName", typeName);
            } catch (Throwable ex) {
                // ignore
            }
        } catch (JSONException ex) {
            // ignore
        }
        TeaTracker.track("start_paly_svideo", data);
    }
}
