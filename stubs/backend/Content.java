package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the backend's content APIs: songs and their barrage, votes, the mini theatre, the family album, the
 * sport schedule, and the own ads (ad config by type with time windows, red envelope, ad operations). Replies are made
 * from data/content.json and from what each user did (songs requested, votes cast, envelopes received).
 */
final class Content {
    private static final long MINUTE = 60_000L;

    /** Count of each voter of each vote: voteId → voterId → votes; the voters who voted: voteId → users. */
    private static final Map<String, Map<String, Integer>> VOTES = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> VOTED = new ConcurrentHashMap<>();
    /** The song the song station plays: the one requested last. */
    private static final AtomicReference<JsonObject> ON_AIR = new AtomicReference<>();

    private Content() {
    }

    static void register(Backend backend) {
        JsonObject data = JsonParser.parseString(new String(Backend.bytes("content.json"), StandardCharsets.UTF_8)
                .replace("{base}", backend.base())).getAsJsonObject();
        registerSongs(backend, data);
        registerVotes(backend, data);
        registerTheater(backend, data);
        registerAlbum(backend, data);
        registerSport(backend, data);
        registerAds(backend, data);
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int intParam(Backend.Call call, String name, int fallback) {
        try {
            return Integer.parseInt(call.param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The given page (from 1) of the items. */
    private static JsonArray page(JsonArray items, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < items.size() && i < page * size; i++) {
            out.add(items.get(i).deepCopy());
        }
        return out;
    }

    // ---- songs ----

    private static void registerSongs(Backend backend, JsonObject data) {
        JsonArray songs = data.getAsJsonArray("songs");
        JsonObject plan = data.getAsJsonObject("songPlan");
        backend.serve("API_SONG_RECOMMEND", call -> {
            JsonArray tagged = new JsonArray();
            for (JsonElement e : songs) {
                JsonObject song = e.getAsJsonObject();
                if (call.param("tagCode").isEmpty() || song.getAsJsonArray("tags").toString().contains("\"" + call.param("tagCode") + "\"")) {
                    JsonObject item = new JsonObject();
                    item.add("id", song.get("id"));
                    item.add("name", song.get("name"));
                    tagged.add(item);
                }
            }
            return Backend.Reply.data(page(tagged, intParam(call, "page", 1), intParam(call, "size", 20)));
        });
        backend.serve("API_SONG_REMIND", call -> {
            JsonObject remind = data.getAsJsonObject("songRemind").getAsJsonObject(call.param("type"));
            return remind == null ? Backend.Reply.error(1, "no remind") : Backend.Reply.data(remind);
        });
        // the user's song plan: free requests left, counted down by each song added
        backend.serve("API_SONG_COMPLETE_FRAME", call -> Backend.Reply.data(songStatus(backend, call, plan)));
        backend.serve("API_SONG_ADD", call -> {
            JsonObject song = find(songs, "id", call.param("id"));
            if (song == null) {
                return Backend.Reply.error(404, "no such song");
            }
            Map<String, Object> mine = backend.store.of(call.user());
            int left = freeLeft(backend, call, plan);
            if (left <= 0) {
                return Backend.Reply.error(302, "no free request left");
            }
            mine.put("songFree", left - 1);
            JsonObject added = new JsonObject();
            added.addProperty("id", song.get("id").getAsInt());
            added.addProperty("desc", call.param("desc"));
            added.addProperty("aimTag", call.param("aimTag"));
            added.addProperty("code", call.param("code"));
            added.addProperty("status", 0);
            added.addProperty("preBeginTime", intParam(call, "preBeginTime", 0));
            mine.put("songAdded", added.toString());
            ON_AIR.set(onAir(song, call.user(), call.param("desc"), intParam(call, "preBeginTime", 0) * 1000L, 1));
            return Backend.Reply.data(added);
        });
        // the song station's programme, asked by its stream's plugin: the song requested last, else the station's own pick
        backend.serveFiles("/songs/onair", call -> {
            JsonObject song = ON_AIR.get();
            return Backend.Reply.json(song != null ? song : onAir(songs.get(0).getAsJsonObject(), "", "", 0, 6));
        });
        backend.serve("API_SONG_QRCODE", call -> {
            JsonObject qr = new JsonObject();
            qr.addProperty("qrUrl", backend.base() + "/scan/song?programId=" + call.param("programId") + "&stime=" + call.param("stime"));
            return Backend.Reply.dataString(qr);
        });
        backend.serveFiles("/scan/song", call -> Backend.Reply.ok());
        backend.serve("API_SONG_PLAY_GREETING_COUNT", call -> {
            Map<String, Object> mine = backend.store.of("song:" + call.param("cid"));
            int plays = (Integer) mine.merge("plays", 1, (a, b) -> (Integer) a + (Integer) b);
            JsonObject count = new JsonObject();
            count.addProperty("playCount", plays);
            count.addProperty("danMuCount", data.getAsJsonArray("barrages").size());
            count.addProperty("pollingInterval", 1);
            // the song requested to follow the one playing
            JsonObject next = ON_AIR.get();
            if (next != null && !next.get("cid").getAsString().equals(call.param("cid"))) {
                count.add("next", next);
            }
            return Backend.Reply.data(count);
        });
        backend.serve("API_BARRAGE", call -> {
            // barrages after lastTime (an index into the list), the next poll in 3 s
            JsonArray texts = data.getAsJsonArray("barrages");
            int from = Math.max(0, intParam(call, "lastTime", 0));
            JsonArray danmu = new JsonArray();
            for (int i = from; i < texts.size(); i++) {
                JsonObject barrage = new JsonObject();
                barrage.addProperty("cnt", texts.get(i).getAsString());
                barrage.addProperty("userName", "观众" + (i + 1));
                barrage.addProperty("type", 1);
                danmu.add(barrage);
            }
            JsonObject loaded = new JsonObject();
            loaded.add("danmu", danmu);
            loaded.addProperty("nextTime", texts.size());
            loaded.addProperty("nextPollTime", 3000);
            return Backend.Reply.dataString(loaded);
        });
    }

    /** A song as the song station plays it (SongProgramInfo); fromType 1 a user's own request, 6 the station's pick. */
    private static JsonObject onAir(JsonObject song, String chooser, String desc, long beginTime, int fromType) {
        JsonObject info = new JsonObject();
        info.addProperty("cid", "song-" + song.get("id").getAsInt() + "-" + beginTime);
        info.add("songName", song.get("name"));
        info.addProperty("chooser", chooser);
        info.addProperty("desc", desc);
        info.addProperty("aimTagName", fromType == 1 ? "我" : "大家");
        info.addProperty("beginTime", beginTime);
        info.addProperty("fromType", fromType);
        info.addProperty("isReal", fromType == 1 ? 1 : 0);
        info.addProperty("mediaType", 0);
        return info;
    }

    private static int freeLeft(Backend backend, Backend.Call call, JsonObject plan) {
        Object left = backend.store.of(call.user()).get("songFree");
        return left == null ? plan.get("freeTimes").getAsInt() : (Integer) left;
    }

    private static JsonObject songStatus(Backend backend, Backend.Call call, JsonObject plan) {
        JsonObject status = new JsonObject();
        int left = freeLeft(backend, call, plan);
        status.addProperty("leftTimes", left);
        status.addProperty("timesType", left > 0 ? "system" : "pay");
        status.addProperty("desc", plan.get("desc").getAsString());
        status.addProperty("setMealCode", plan.get("setMealCode").getAsString());
        status.add("price", plan.get("price"));
        status.add("discountPrice", plan.get("discountPrice"));
        status.addProperty("tag", call.param("wishTag"));
        return status;
    }

    // ---- votes ----

    private static void registerVotes(Backend backend, JsonObject data) {
        JsonArray votes = data.getAsJsonArray("votes");
        backend.serve("API_VOTE_GET", call -> {
            for (JsonElement e : votes) {
                JsonObject vote = e.getAsJsonObject();
                if (vote.getAsJsonArray("channelId").toString().contains("\"" + call.param("channelId") + "\"")) {
                    JsonObject reply = vote.deepCopy();
                    String voteId = vote.get("voteId").getAsString();
                    for (JsonElement v : reply.getAsJsonArray("voters")) {
                        JsonObject voter = v.getAsJsonObject();
                        voter.addProperty("votes", voter.get("votes").getAsInt()
                                + counts(voteId).getOrDefault(voter.get("voterId").getAsString(), 0));
                    }
                    // "vote" holds what this user voted for; empty while they have not voted
                    Object mine = backend.store.of(call.user()).get("vote:" + voteId);
                    reply.addProperty("vote", mine == null ? "" : mine.toString());
                    return Backend.Reply.data(reply);
                }
            }
            return Backend.Reply.error(1, "no vote on this channel");
        });
        backend.serve("API_VOTE_VOTE", call -> {
            JsonObject vote = find(votes, "voteId", call.param("voteId"));
            if (vote == null || find(vote.getAsJsonArray("voters"), "voterId", call.param("voterId")) == null) {
                return Backend.Reply.error(404, "no such vote");
            }
            String voteId = call.param("voteId");
            if (!VOTED.computeIfAbsent(voteId, k -> ConcurrentHashMap.newKeySet()).add(call.user())) {
                return Backend.Reply.error(301, "already voted");
            }
            counts(voteId).merge(call.param("voterId"), 1, Integer::sum);
            backend.store.of(call.user()).put("vote:" + voteId, call.param("voterId"));
            return Backend.Reply.ok();
        });
    }

    /** The votes cast through the stand-in, by voter, for one vote. */
    static Map<String, Integer> counts(String voteId) {
        return VOTES.computeIfAbsent(voteId, k -> new ConcurrentHashMap<>());
    }

    // ---- mini theatre ----

    private static void registerTheater(Backend backend, JsonObject data) {
        JsonArray columns = data.getAsJsonArray("theater");
        backend.serve("API_SMALL_THEATER_COLLECTION", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : page(columns, intParam(call, "page", 1), intParam(call, "pageSize", 20))) {
                JsonObject column = new JsonObject();
                column.add("columnId", e.getAsJsonObject().get("columnId"));
                column.add("columnName", e.getAsJsonObject().get("columnName"));
                column.addProperty("columnPic", Pictures.url(backend, e.getAsJsonObject().get("columnId").getAsString()));
                list.add(column);
            }
            JsonObject reply = new JsonObject();
            reply.add("list", list);
            return Backend.Reply.dataString(reply);
        });
        backend.serve("API_SMALL_THEATER_EPISODES", call -> {
            JsonObject column = find(columns, "columnId", call.param("columnId"));
            if (column == null) {
                return Backend.Reply.error(404, "no such column");
            }
            JsonArray videos = new JsonArray();
            for (JsonElement e : column.getAsJsonArray("episodes")) {
                JsonObject video = e.getAsJsonObject().deepCopy();
                video.addProperty("pid", column.get("columnId").getAsString());
                video.addProperty("cover", Pictures.url(backend, video.get("id").getAsString()));
                video.addProperty("source", backend.base() + video.get("source").getAsString());
                videos.add(video);
            }
            JsonObject reply = new JsonObject();
            reply.add("columnId", column.get("columnId"));
            reply.add("columnName", column.get("columnName"));
            reply.add("videoList", videos);
            return Backend.Reply.dataString(reply);
        });
    }

    // ---- album ----

    private static void registerAlbum(Backend backend, JsonObject data) {
        JsonArray albums = data.getAsJsonArray("albums");
        backend.serve("API_ALBUM_LIST", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : page(albums, intParam(call, "page", 1), intParam(call, "size", 30))) {
                JsonObject album = e.getAsJsonObject();
                album.addProperty("pic", Pictures.url(backend, album.get("key").getAsString()));
                album.addProperty("globalId", call.param("globalId"));
                Object collected = backend.store.of(call.user()).get("collect:" + album.get("key").getAsString());
                album.addProperty("flag", collected == null ? 0 : (Integer) collected);
                list.add(album);
            }
            return Backend.Reply.data(list);
        });
        backend.serve("API_NEW_ALBUM_BANNER", call -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("banners")) {
                JsonObject banner = e.getAsJsonObject().deepCopy();
                banner.addProperty("image", Pictures.url(backend, "banner"));
                banners.add(banner);
            }
            JsonObject reply = new JsonObject();
            reply.add("albumName", data.get("albumName"));
            reply.add("tvBanners", banners);
            return Backend.Reply.data(reply);
        });
        backend.serve("API_ALBUM_UPDATE", call -> {
            if (find(albums, "key", call.param("key")) == null) {
                return Backend.Reply.error(404, "no such photo");
            }
            backend.store.of(call.user()).put("collect:" + call.param("key"), intParam(call, "isCollect", 0));
            return Backend.Reply.ok();
        });
        backend.serve("API_AlBUM_QRCODE", call -> {
            JsonObject qr = new JsonObject();
            qr.addProperty("qrUrl", backend.base() + "/scan/album?code=" + call.param("code") + "&channelId=" + call.param("channelId"));
            return Backend.Reply.dataString(qr);
        });
        backend.serveFiles("/scan/album", call -> Backend.Reply.ok());
        backend.serve("API_AlBUM_SPACE_REPORT", call -> {
            JsonObject report = new JsonObject();
            report.addProperty("tips", "家庭相册有" + albums.size() + "张新照片");
            report.addProperty("albumChanId", "album-");
            return Backend.Reply.data(report);
        });
    }

    // ---- sport ----

    private static void registerSport(Backend backend, JsonObject data) {
        backend.serve("API_SPORT_LIST", call -> {
            long now = System.currentTimeMillis();
            java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("sports")) {
                JsonObject match = e.getAsJsonObject();
                if (!"0".equals(call.param("catId")) && !match.get("cateId").getAsString().equals(call.param("catId"))) {
                    continue;
                }
                long start = now + match.get("startMinutes").getAsLong() * MINUTE;
                JsonObject item = new JsonObject();
                item.add("name", match.get("name"));
                item.add("competitionName", match.get("competitionName"));
                item.add("cateId", match.get("cateId"));
                item.add("channelId", match.get("channelId"));
                // in seconds, as SportData reads them
                item.addProperty("startTime", start / 1000);
                item.addProperty("endTime", (start + match.get("lengthMinutes").getAsLong() * MINUTE) / 1000);
                item.addProperty("date", day.format(new java.util.Date(start)));
                list.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("catId", call.param("catId"));
            reply.add("categories", data.get("sportCategories"));
            reply.add("dataList", list);
            return Backend.Reply.data(reply);
        });
    }

    // ---- ads ----

    private static void registerAds(Backend backend, JsonObject data) {
        JsonObject ads = data.getAsJsonObject("ads");
        JsonObject types = data.getAsJsonObject("adTypes");
        // the windows are made once per stand-in start: the program keys a downloaded splash picture by its ad's window
        long now = System.currentTimeMillis();
        backend.serve("API_AD_CONFIG", call -> {
            Set<String> asked = new HashSet<>(java.util.Arrays.asList(call.param("type").split(",")));
            JsonObject reply = new JsonObject();
            for (Map.Entry<String, JsonElement> list : ads.entrySet()) {
                if (asked.contains(types.get(list.getKey()).getAsString())) {
                    reply.add(list.getKey(), timed(backend, list.getValue(), now));
                }
            }
            return Backend.Reply.data(reply);
        });
        JsonObject red = data.getAsJsonObject("redEnvelope");
        backend.serve("API_RED_ENVE_INFO", call -> {
            if (backend.store.of(call.user()).containsKey("red:" + red.get("id").getAsString())) {
                return Backend.Reply.error(13005, "no red envelope");
            }
            return redReply(pictured(backend, red));
        });
        backend.serve("API_RECEIVE_RED_ENVE", call -> {
            if (backend.store.of(call.user()).putIfAbsent("red:" + red.get("id").getAsString(), true) != null) {
                return Backend.Reply.error(13005, "already received");
            }
            return redReply(pictured(backend, red));
        });
        backend.serve("API_AD_OPERATE_CONFIG", call -> {
            JsonObject reply = new JsonObject();
            for (String pos : call.param("pos").split(",")) {
                if (data.getAsJsonObject("adOperate").has(pos)) {
                    reply.add(pos, data.getAsJsonObject("adOperate").get(pos));
                }
            }
            return Backend.Reply.data(reply);
        });
    }

    /** The envelope of DataResponseJson, which the red envelope's parsers read: {"errCode":0,"data":"JSON as a string"}. */
    private static Backend.Reply redReply(JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("errCode", 0);
        envelope.addProperty("data", data.toString());
        return Backend.Reply.json(envelope);
    }

    /**
     * The ads of one list with their time window made from now (startMinutes, endMinutes) and their pictures' URLs; an
     * ad whose window has ended is sent too: the program's ad managers leave it out.
     */
    private static JsonElement timed(Backend backend, JsonElement ads, long now) {
        if (ads.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : ads.getAsJsonArray()) {
                out.add(timed(backend, e, now));
            }
            return out;
        }
        if (!ads.isJsonObject()) {
            return ads;
        }
        JsonObject ad = pictured(backend, ads.getAsJsonObject());
        for (Map.Entry<String, JsonElement> field : ad.entrySet()) {
            if (field.getValue().isJsonArray()) {
                field.setValue(timed(backend, field.getValue(), now));
            }
        }
        if (ad.has("startMinutes")) {
            ad.addProperty("startTime", now + ad.remove("startMinutes").getAsLong() * MINUTE);
            ad.addProperty("endTime", now + ad.remove("endMinutes").getAsLong() * MINUTE);
        }
        return ad;
    }

    /** A copy whose picture names are the pictures' URLs. */
    private static JsonObject pictured(Backend backend, JsonObject item) {
        JsonObject out = item.deepCopy();
        for (String key : new String[] {"picUrl", "bgPicUrl", "img", "imgOther"}) {
            if (out.has(key)) {
                out.addProperty(key, Pictures.url(backend, out.get(key).getAsString()));
            }
        }
        return out;
    }
}
