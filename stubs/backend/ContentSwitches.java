package backend;

import com.google.gson.JsonObject;

/**
 * Stand-in for the backend's switch config (API_SWITCH_CONFIG), only the switches the content jobs need: the mini
 * theatre tab, the sport, song and album channels. A stop-gap of the content area until the backend area's own
 * switch config (with these keys) is merged; then this file and its line in Areas go.
 */
final class ContentSwitches {
    private ContentSwitches() {
    }

    static void register(Backend backend) {
        backend.serve("API_SWITCH_CONFIG", call -> {
            JsonObject switches = new JsonObject();
            for (String key : new String[] {"miniTheater", "newSportSwitch", "songSwitch", "albumSwitch"}) {
                switches.addProperty(key, "1");
            }
            return Backend.Reply.dataString(switches);
        });
    }
}
