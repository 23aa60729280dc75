/*
 * Keeps an ordered list of up to ten channel ids in a preference store named GOOD_PROGRAM, oldest
 * first, plus a lazily resolved list of the matching Channel objects. load must run first because
 * it creates the store and both lists, and later methods use them directly. addRecent moves or
 * appends an id, saves the list as a comma-joined string and posts a record of the channel to the
 * server. Channels can be staged with addPending and then dropped together by commitPending, which
 * rewrites the stored string.
 */
package app.core;

import android.content.Context;

import com.ralredor.tvcore.live.LiveChannelManager;
import com.ralredor.tvcore.model.ChannelGroupOuterClass.Channel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 好看频道
 */
public class FavoriteChannelManager {
    /**
     * Eager singleton; getInstance returns this same object.
     */
    public static FavoriteChannelManager instance = new FavoriteChannelManager();
    public PreferenceStore preferences;
    /**
     * Ids in order, oldest first; this is the list that gets saved.
     */
    public List<String> channelIds;
    /**
     * Cache of resolved Channel objects, which can be shorter than channelIds when an id no longer
     * resolves.
     */
    public List<Channel> channels;
    public HashMap<String, Channel> pendingChannels;//待移除的频道,以频道Id为键

    public static FavoriteChannelManager getInstance() {
        return instance;
    }

    public void load(Context context) {
        preferences = new PreferenceStore(context, "GOOD_PROGRAM");
        //以逗号分隔保存的频道Id
        String GOOD_PROGRAM = preferences.getString("KEY_GOOD_PROGRAM");
        // The cache starts empty on each load and is refilled on demand by getFavoriteChannels.
        channels = new ArrayList<>();
        if (!StringUtils.isEmpty(GOOD_PROGRAM)) {
            // Wrapped in an ArrayList because the list from Arrays.asList is fixed-size and the
            // later add and remove calls would fail on it.
            channelIds = new ArrayList<>(Arrays.asList(GOOD_PROGRAM.split(",")));
        } else {
            channelIds = new ArrayList<>();
        }
    }

    public boolean isFavorite(Channel channel) {
        return channel != null && channelIds != null && channelIds.contains(channel.getId());
    }

    public boolean addPending(Channel channel) {
        if (channel == null || StringUtils.isEmpty(channel.getId())) {
            return false;
        }
        if (pendingChannels == null) {
            pendingChannels = new HashMap<>(10);
        }
        // Keyed by id, so staging the same channel twice keeps one entry holding the latest
        // object.
        pendingChannels.put(channel.getId(), channel);
        return true;
    }

    public boolean isPending(String channelId) {
        if (StringUtils.isEmpty(channelId) || pendingChannels == null || pendingChannels.isEmpty()) {
            return false;
        }
        return pendingChannels.containsKey(channelId);
    }

    public boolean removePending(Channel channel) {
        if (channel == null || StringUtils.isEmpty(channel.getId())) {
            return false;
        }
        if (pendingChannels != null) {
            pendingChannels.remove(channel.getId());
        }
        // Returns true for any channel with an id, even if nothing was staged.
        return true;
    }

    public void commitPending() {
        if (pendingChannels == null || pendingChannels.isEmpty()) {
            return;
        }
        for (Channel channel : pendingChannels.values()) {
            if (channel == null) {
                continue;
            }
            if (channelIds != null) {
                // Removed by id from the id list but by Channel equality from the cache.
                channelIds.remove(channel.getId());
            }
            if (channels != null) {
                channels.remove(channel);
            }
        }
        // List.toString gives "[a, b]"; stripping spaces and brackets leaves "a,b", the form load
        // splits on commas.
        preferences.put("KEY_GOOD_PROGRAM", channelIds.toString()
                .replaceAll(" ", "").replaceAll("\\[", "").replaceAll("\\]", ""));
        pendingChannels.clear();
    }


    public List<Channel> getFavoriteChannels() {
        if (channels == null) {
            return null;
        } else if (channels.isEmpty() && channelIds != null && !channelIds.isEmpty()) {
            for (String channelId : channelIds) {
                Channel channel = LiveChannelManager.getInstance().getChannelById(channelId);
                if (channel != null) {
                    channels.add(channel);
                }
            }
        }
        return channels;
    }

    /**
     * Returns true only for a new id. An existing id is moved to the end, so [a,b,c] plus b gives
     * [a,c,b] and returns false.
     */
    public boolean addRecent(Channel channel) {
        if (channel == null || StringUtils.isEmpty(channel.getId())) {
            return false;
        }
        boolean modify = true;
        if (channelIds == null) {
            channelIds = new ArrayList<>();
        }

        //保证浏览历史节目过10个自动去前面
        int pos = channelIds.indexOf(channel.getId());
        if (pos >= 0) {
            if (pos != channelIds.size() - 1) {
                channelIds.remove(channel.getId());
                channelIds.add(channel.getId());
                preferences.put("KEY_GOOD_PROGRAM", channelIds.toString().replaceAll(" ", "")
                        .replaceAll("\\[", "")
                        .replaceAll("\\]", ""));
            }
            modify = false;
        } else {
            // Fills the cache from the stored ids first. Otherwise it would hold only the new
            // channel and, being non-empty, would never resolve the older ids.
            getFavoriteChannels();
            // At ten ids the oldest, at index 0, is dropped, so id1..id10 plus id11 keeps
            // id2..id11. The cache is capped the same way on its own.
            if (channelIds.size() >= 10) {
                channelIds.remove(0);
            }
            channelIds.add(channel.getId());
            if (channels.size() >= 10) {
                channels.remove(0);
            }
            channels.add(channel);


            preferences.put("KEY_GOOD_PROGRAM", channelIds.toString().replaceAll(" ", "")
                    .replaceAll("\\[", "")
                    .replaceAll("\\]", ""));
        }
        // 上报频道信息
        String json = "{\"channelId\":" + JSONObject.quote(channel.getId()) + ",\"channelName\":" + JSONObject.quote(channel.getName()) + ",\"channelTag\":" + JSONObject.quote(channel.getTagCode()) + "}";
        // The report goes out on every call, even when the id was already present;
        // JSONObject.quote escapes each field into a JSON string.
        JsonRequest body = JsonRequest.create(ContentType.parse("application/json; charset=utf-8"), json);
        HttpHelper.requestAsync(ApiConfig.getInstance().addRecord(body));
        return modify;
    }

}
