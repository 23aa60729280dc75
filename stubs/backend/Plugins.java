package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the plugin update server and the live stream server. API_PLUGIN_UPDATE offers the "plugin" module
 * (version 1: an empty archive, the live plugin stand-in itself being on the program's class path) to a program that
 * has an older one, and nothing for the other modules; /plugins/NAME serves the module file. /live/CHANNEL/STREAM.m3u8
 * is a channel's stream as a small HLS playlist when data/live.json says the server carries it, else an error.
 */
final class Plugins {
    /** A zip archive with no entries. */
    static final byte[] EMPTY_MODULE = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private Plugins() {
    }

    static void register(Backend backend) {
        backend.serve("API_PLUGIN_UPDATE", "?module=%s&version=%s", call -> {
            JsonObject offer = new JsonObject();
            int version = Integer.parseInt(call.param("version"));
            if ("plugin".equals(call.param("module")) && version < 1) {
                offer.addProperty("versionCode", 1);
                offer.addProperty("targetVersionCode", 0);
                offer.addProperty("url", backend.base() + "/plugins/plugin");
                offer.addProperty("encoding", "");
                offer.addProperty("md5", md5(EMPTY_MODULE));
            }
            return Backend.Reply.data(offer);
        });
        backend.serveFiles("/plugins/", call -> "/plugins/plugin".equals(call.path)
                ? new Backend.Reply(EMPTY_MODULE, "application/zip") : Backend.Reply.error(404, "no such module"));
        JsonObject carried = Backend.data("live.json").getAsJsonObject();
        backend.serveFiles("/live/", call -> {
            String[] parts = call.path.substring("/live/".length()).split("/");
            JsonArray streams = parts.length == 2 && carried.has(parts[0]) ? carried.getAsJsonArray(parts[0]) : new JsonArray();
            String stream = parts.length == 2 ? parts[1].replace(".m3u8", "") : "";
            for (JsonElement name : streams) {
                if (name.getAsString().equals(stream)) {
                    String start = call.param("start");
                    String playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n"
                            + parts[0] + "-" + stream + (start.isEmpty() ? "" : "-" + start) + "-0.ts\n";
                    return new Backend.Reply(playlist.getBytes(StandardCharsets.UTF_8), "application/vnd.apple.mpegurl");
                }
            }
            return Backend.Reply.error(404, "stream not carried");
        });
    }

    static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
