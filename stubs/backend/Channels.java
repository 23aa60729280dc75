package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.ralredor.newlive.entity.proto.ChannelShare;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the backend's channel APIs: the channel list (protobuf ChannelGroup.Response, built from
 * data/channels.json), hot channels, offline programmes, trailers, the user's deleted channels and groups, the
 * favourites kept per user, and custom channels shared by code (protobuf ChannelShareCodeResponse and the channel
 * file it points to, under /share/, its streams on this server).
 */
final class Channels {
    private Channels() {
    }

    static void register(Backend backend) {
        JsonObject data = JsonParser.parseString(new String(Backend.bytes("channels.json"), StandardCharsets.UTF_8)
                .replace("{base}", backend.base())).getAsJsonObject();
        byte[] list = message(ChannelGroupOuterClass.getDescriptor().getMessageTypes().get(0),
                data.getAsJsonObject("response")).toByteArray();
        backend.serve("API_CHANNELS", call -> new Backend.Reply(list, "application/octet-stream"));
        backend.serve("API_RALREBEX_HOT", call -> Backend.Reply.data(data.get("hot")));
        backend.serve("API_OFFLINE", call -> Backend.Reply.data(data.get("offline")));
        backend.serve("API_CUSTOM_CHECK", call -> Backend.Reply.dataString(data.get("check")));
        backend.serve("API_TRAILER_CONFIG", call -> {
            JsonElement trailer = data.getAsJsonObject("trailers").get(call.param("channelId"));
            return trailer == null ? Backend.Reply.error(1, "no trailer") : Backend.Reply.dataString(trailer);
        });

        // deleted channels (type 1) and groups (type 2): {"type":1,"content":[…]}
        backend.serve("API_DEL_CHAN_GET", call -> {
            JsonObject info = new JsonObject();
            info.add("channels", array(deleted(backend, call, 1)));
            info.add("group", array(deleted(backend, call, 2)));
            return Backend.Reply.data(info);
        });
        backend.serve("API_DEL_CHAN_ADD", call -> {
            deleted(backend, call, Integer.parseInt(call.param("type"))).addAll(content(call));
            return Backend.Reply.ok();
        });
        backend.serve("API_DEL_CHAN_CANCEL", call -> {
            deleted(backend, call, Integer.parseInt(call.param("type"))).removeAll(content(call));
            return Backend.Reply.ok();
        });

        backend.serve("API_FAVORITE_ADD", call -> {
            if (call.param("channelId").isEmpty()) {
                return Backend.Reply.error(1, "no channel");
            }
            favorites(backend, call).put(call.param("channelId"), call.param("channelName"));
            return Backend.Reply.ok();
        });
        backend.serve("API_FAVORITE_SYNC", call -> {
            for (JsonElement e : JsonParser.parseString(call.body).getAsJsonArray()) {
                JsonObject favorite = e.getAsJsonObject();
                favorites(backend, call).put(favorite.get("channelId").getAsString(), favorite.get("channelName").getAsString());
            }
            return Backend.Reply.ok();
        });
        backend.serve("API_FAVORITE_DEL", call -> {
            for (String id : call.param("channelIds").split(",")) {
                favorites(backend, call).remove(id);
            }
            return Backend.Reply.ok();
        });
        backend.serve("API_FAVORITE_GET", call -> {
            JsonArray favorites = new JsonArray();
            for (Map.Entry<String, String> e : favorites(backend, call).entrySet()) {
                JsonObject favorite = new JsonObject();
                favorite.addProperty("channelId", e.getKey());
                favorite.addProperty("channelName", e.getValue());
                favorites.add(favorite);
            }
            return Backend.Reply.data(favorites);
        });

        JsonObject shares = data.getAsJsonObject("shares");
        backend.serve("API_CUSTOM_SHARED", call -> {
            JsonObject share = shares.getAsJsonObject(call.param("code"));
            ChannelShare.ChannelShareCodeResponse.Builder reply = ChannelShare.ChannelShareCodeResponse.newBuilder();
            if (share == null) {
                reply.setErrCode(1).setMsg("分享码不存在");
            } else {
                String file = share.get("file").getAsString();
                reply.setErrCode(0).setData(ChannelShare.ChannelShareCodeDto.newBuilder().setCode(call.param("code"))
                        .setFileUrl(backend.base() + "/share/" + file).setFileSize(shared(backend, file).length)
                        .setFileMd5(share.get("md5").getAsString()));
            }
            return new Backend.Reply(reply.build().toByteArray(), "application/encrypt");
        });
        backend.serveFiles("/share/", call -> new Backend.Reply(shared(backend, call.path.substring(7)), "text/plain; charset=utf-8"));
    }

    /** A shared channel file, its streams on this server. */
    static byte[] shared(Backend backend, String file) {
        return new String(Backend.bytes(file), StandardCharsets.UTF_8).replace("{base}", backend.base())
                .getBytes(StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> favorites(Backend backend, Backend.Call call) {
        return (Map<String, String>) backend.store.of(call.user()).computeIfAbsent("favorites", k -> new LinkedHashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    private static Set<String> deleted(Backend backend, Backend.Call call, int type) {
        return (Set<String>) backend.store.of(call.user()).computeIfAbsent("deleted" + type, k -> new LinkedHashSet<String>());
    }

    private static Set<String> content(Backend.Call call) {
        Set<String> items = new LinkedHashSet<>();
        for (JsonElement e : JsonParser.parseString(call.body).getAsJsonObject().getAsJsonArray("content")) {
            items.add(e.getAsString());
        }
        return items;
    }

    private static JsonArray array(Set<String> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** A protobuf message of the given type from a JSON object whose names are its fields'. */
    static DynamicMessage message(Descriptors.Descriptor type, JsonObject json) {
        DynamicMessage.Builder builder = DynamicMessage.newBuilder(type);
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            Descriptors.FieldDescriptor field = type.findFieldByName(e.getKey());
            if (field.isRepeated()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    builder.addRepeatedField(field, value(field, item));
                }
            } else {
                builder.setField(field, value(field, e.getValue()));
            }
        }
        return builder.build();
    }

    private static Object value(Descriptors.FieldDescriptor field, JsonElement json) {
        switch (field.getJavaType()) {
            case MESSAGE:
                return message(field.getMessageType(), json.getAsJsonObject());
            case INT:
                return json.getAsInt();
            case LONG:
                return json.getAsLong();
            case BOOLEAN:
                return json.getAsBoolean();
            default:
                return json.getAsString();
        }
    }
}
