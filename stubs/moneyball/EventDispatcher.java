// Stand-in for the absent in-house "moneyball" analytics library (moneyball.EventDispatcher), which no registry
// serves. Tracked events are queued in memory; a flush writes them to the log. Nothing is sent anywhere.
package moneyball;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {
    private static final String TAG = "Moneyball";
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final List<JSONObject> queue = new ArrayList<>();
    private Application app;

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        app = application;
    }

    public void track(JSONObject event) {
        synchronized (queue) {
            queue.add(event);
        }
    }

    public void flush() {
        List<JSONObject> events;
        synchronized (queue) {
            events = new ArrayList<>(queue);
            queue.clear();
        }
        if (LogConfig.level > Log.INFO) {
            return;
        }
        for (JSONObject event : events) {
            Log.i(TAG, event.toString());
        }
    }
}
