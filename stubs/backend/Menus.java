package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stands in for the backend APIs of the menus: the voice tab's list of the phones bound to this TV (API_VOICE_LIST).
 * Each asker (the logged-in user, else the device) starts with the phones of voice_devices.json; the list is kept per
 * asker and read back.
 */
final class Menus {
    private Menus() {
    }

    static void register(Backend backend) {
        backend.serve("API_VOICE_LIST", call -> {
            JsonArray rel = (JsonArray) backend.store.of(call.user())
                    .computeIfAbsent("voice_devices", k -> Backend.data("voice_devices.json").getAsJsonArray());
            JsonObject data = new JsonObject();
            data.add("rel", rel);
            return Backend.Reply.dataString(data);
        });
    }
}
