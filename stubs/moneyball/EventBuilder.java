// Stand-in for the absent in-house "moneyball" analytics library (moneyball.EventBuilder), which no registry
// serves: makes one tracking event, as JSON, from its name and parameters.
package moneyball;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class EventBuilder {
    public static JSONObject build(String key, Map<String, Object> params) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", key);
            event.put("time", System.currentTimeMillis());
            if (params != null) {
                event.put("params", new JSONObject(params));
            }
        } catch (JSONException ignored) {
            // put only fails for non-finite numbers, and none is put here.
        }
        return event;
    }
}
