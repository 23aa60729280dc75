package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the backend's start and config APIs: the {"document":…} config documents (from data/config.json, keyed
 * by the document the request names), the menu skin, the voice assistant's channel name map, the device's id, its
 * ad-free equity and family account, the channel inject check, the risk checks, the push token, and the tips (function
 * tip, contact info).
 */
final class Start {
    /** The APIs that POST {"document":…}; each answers the document its request names. */
    private static final String[] DOCUMENT_APIS = {"API_DOMAIN_CHECK", "API_NEW_SWITCH", "API_SWITCH_CONFIG",
            "API_PLAY_CONFIG", "API_OFFLINE_CONFIG", "API_BG_CONFIG", "API_INSERT_CATGORY_CONFIG", "API_WATCH_TASK_TIP",
            "API_ENTER_TIP", "API_EXIT_PROMPT_CONFIG", "API_LOGIN_CONFIG",
            "API_GW_RECOMMOND_CONFIG", "API_CLOSE_ACCOUNT_CONFIG", "API_EXIT_CHANNEL_VIP_CONFIG"};

    private Start() {
    }

    static void register(Backend backend) {
        JsonObject config = JsonParser.parseString(new String(Backend.bytes("config.json"), StandardCharsets.UTF_8)
                .replace("{base}", backend.base())).getAsJsonObject();
        JsonObject documents = config.getAsJsonObject("documents");
        for (String key : DOCUMENT_APIS) {
            backend.serve(key, call -> {
                JsonElement document = documents.get(call.param("document"));
                return document == null ? Backend.Reply.error(1, "no such document")
                        : Backend.Reply.data(new JsonPrimitive(document.toString()));
            });
        }
        // the crash whitelist reads its document as the first action's data
        backend.serve("API_ROLLBACK_CONFIG", call -> {
            JsonElement document = documents.get(call.param("document"));
            if (document == null) {
                return Backend.Reply.error(1, "no such document");
            }
            JsonObject action = new JsonObject();
            action.add("data", document);
            JsonArray actions = new JsonArray();
            actions.add(action);
            JsonObject reply = new JsonObject();
            reply.addProperty("errcode", 0);
            reply.add("actions", actions);
            return Backend.Reply.json(reply);
        });
        backend.serveFiles("/page/", call -> new Backend.Reply(config.get("activityPage").getAsString()
                .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));

        backend.serve("API_TV_SKIN", call -> Backend.Reply.data(config.get("skin")));
        backend.serve("API_FUNCTION_TIP", call -> Backend.Reply.data(new JsonPrimitive(config.get("functionTip").toString())));
        backend.serve("API_ZHI_INFO", call -> Backend.Reply.dataString(config.get("zhiInfo")));
        backend.serve("API_RISK_CONFIG", call -> Backend.Reply.data(config.get("riskConfig")));
        backend.serve("API_RISK_USER", call -> Backend.Reply.data(config.get("riskUser")));
        backend.serve("API_BASIC_FAMILY_ACCOUNT", call -> {
            JsonObject status = new JsonObject();
            status.addProperty("status", config.get("familyStatus").getAsInt());
            return Backend.Reply.data(status);
        });
        // the ad-free equity a device was given: none was, so none is running
        backend.serve("API_WX_PAY_EQUITY", call -> {
            JsonObject equity = new JsonObject();
            equity.addProperty("result", "fail");
            equity.addProperty("endTime", 0);
            return Backend.Reply.data(equity);
        });
        // the id the backend gives a box (known by its uuid header) and what it knows of the box
        backend.serve("API_DEVICE_INFO", call -> {
            JsonObject info = config.getAsJsonObject("deviceInfo").deepCopy();
            info.addProperty("deviceId", (String) backend.store.of("box:" + call.header("uuid"))
                    .computeIfAbsent("deviceId", k -> UUID.randomUUID().toString().replace("-", "")));
            return Backend.Reply.data(info);
        });
        // no channel file is injected for any conditions
        backend.serve("API_INJECT", call -> Backend.Reply.error(1, "no inject file"));
        backend.serve("API_PUSH_TOKEN", call -> {
            backend.store.of(call.user()).put("pushToken", call.param("token"));
            return Backend.Reply.ok();
        });

        // the voice assistant's map of channel names to ids, from the stand-in's channel list
        backend.serve("API_IFLY_MAP", call -> {
            JsonObject names = new JsonObject();
            for (JsonElement group : Backend.data("channels.json").getAsJsonObject().getAsJsonObject("response").getAsJsonArray("data")) {
                for (JsonElement channel : group.getAsJsonObject().getAsJsonArray("channels")) {
                    names.add(channel.getAsJsonObject().get("name").getAsString(), channel.getAsJsonObject().get("id"));
                }
            }
            return Backend.Reply.json(names);
        });
    }
}
