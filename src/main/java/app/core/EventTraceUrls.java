package app.core;

import java.util.HashSet;
import java.util.Set;

public class EventTraceUrls {
    public static final String TAG = "com.hi3w.hisdk.plugin.O000O0O00OO0O0OOOO0";

    /**
     * Returns the event trace URLs configured under HiConfig, or a default URL when none are set.
     * @return url set
     */
    public static Set<String> getEventTraceUrls() {
        // A new set is built on every call, so callers can change it without touching the config.
        // An empty config list yields only the default URL.
        Set<String> set = new HashSet<>();
        Set<String> configUrls = Config.getSection("HiConfig").getStringSet("event_trace_url");
        if (configUrls.size() == 0) {
            try {
                set.add("http://e.tracker.example/event");
            } catch (Throwable e) {
                Log.print(TAG, e.getMessage());
            }
        } else {
            set.addAll(configUrls);
        }

        return set;
    }
}
