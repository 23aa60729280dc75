// Stand-in for the live player plugin, outside code that the program loads at run time from its "plugin" module
// (PluginBridge.loadPlugin, entry class named in PluginImpl) and that plays through its hosts LiveHost and MiniHost.
// It resolves a channel's streams from its own data file (stubs/plugin/live.json: stream names, rates and catch-up of
// each built-in channel) on the server the module came from (the host of the API_PLUGIN_UPDATE setting), or from the
// stream flags of a custom channel, hands them to LiveHost one after another as the player fails, and reports a
// channel it has no stream for, a VIP channel for a user who has not paid, or a refused catch-up; a stream that plays
// is reported with the channel's start data (LiveHost.onNextProgram), the song station's with the song on air. It keeps
// the decoder the user chose in its own settings and plays with it.
package com.ralredor.tvcore.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.LoginManager;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class LivePlugin {
    /** The decoder a box plays with until the user chooses one (DecoderType's value of the intelligent decoder). */
    private static final int INTELLIGENT_DECODER = 2;

    private static Context context;
    private static JsonObject channels;
    private static JsonObject names;
    private static Map<String, List<String>> streamFlags;
    private static Map<String, String> startParams;
    private static String channelId;
    private static List<String> urls = new ArrayList<>();
    private static int streamIndex;
    private static boolean timeShift;
    private static String miniUrl;

    private LivePlugin() {
    }

    /** Called by the loader with the host's class name. */
    public static void init(Context appContext, String hostClass) throws Exception {
        context = appContext.getApplicationContext();
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/plugin/live.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        channels = data.getAsJsonObject("channels");
        names = data.getAsJsonObject("names");
    }

    public static void setRequestParams(Map<String, String> params) {
    }

    public static void setEnabled(boolean enabled) {
    }

    public static void setStartParams(Map<String, String> params) {
        startParams = params;
    }

    public static void setStreamFlags(Map<String, List<String>> flags) {
        streamFlags = flags;
    }

    public static void reportChannelIndex(int index) {
    }

    public static void setChannelId(String id) {
        setChannelId(id, 0L);
    }

    /** Plays the channel live (time 0) or from the given time on (catch-up). */
    public static void setChannelId(String id, long time) {
        channelId = id;
        timeShift = time > 0;
        streamIndex = 0;
        urls = new ArrayList<>();
        JsonObject channel = id != null && channels.has(id) ? channels.getAsJsonObject(id) : null;
        List<String> custom = streamFlags == null ? null : streamFlags.get("url");
        if (timeShift) {
            if (channel == null || !channel.has("catchUp")) {
                LiveHost.onPlayTimeShiftFail();
                return;
            }
            urls.add(resolve(String.format(channel.get("catchUp").getAsString(), id, time)));
        } else if (custom != null && !custom.isEmpty()) {
            urls.addAll(custom);
        } else if (channel != null) {
            // the stream server refuses a VIP channel to a user whose VIP days have run out or who never paid
            if (channel.has("vip") && channel.get("vip").getAsBoolean() && !LoginManager.getInstance().isVip()) {
                LiveHost.onStreamInvalid();
                return;
            }
            for (JsonElement name : channel.getAsJsonArray("streams")) {
                urls.add(resolve("/live/" + id + "/" + name.getAsString() + ".m3u8"));
            }
        }
        if (urls.isEmpty()) {
            LiveHost.onObtainStreamsFail();
            return;
        }
        LiveHost.setVideoPath(urls.get(0), null);
    }

    private static String resolve(String path) {
        Uri server = Uri.parse(context.getSharedPreferences("api.prefs", Context.MODE_PRIVATE).getString("API_PLUGIN_UPDATE", ""));
        return server.getScheme() + "://" + server.getEncodedAuthority() + path;
    }

    /** Keeps the decoder the user chose (a DecoderType value). */
    public static void saveDefaultDecoder(int decoder) {
        settings().edit().putInt("default_decoder", decoder).apply();
    }

    public static int getDefaultDecoder() {
        return settings().getInt("default_decoder", INTELLIGENT_DECODER);
    }

    /** The decoder the player plays with: the one chosen. */
    public static int getDecoderMode() {
        return getDefaultDecoder();
    }

    /** Forgets the chosen decoder (the cache is cleaned). */
    public static void clearDefaultDecode() {
        settings().edit().remove("default_decoder").apply();
    }

    private static android.content.SharedPreferences settings() {
        return context.getSharedPreferences("live_plugin", Context.MODE_PRIVATE);
    }

    public static void reportPlayEnd() {
        urls = new ArrayList<>();
    }

    public static int getStreamIndex() {
        return streamIndex;
    }

    /** The live stream of that index is played. */
    public static void setStreamIndex(int index) {
        if (index >= 0 && index < urls.size() && !timeShift) {
            streamIndex = index;
            LiveHost.setVideoPath(urls.get(index), null);
        }
    }

    public static Map<String, List<String>> getLiveRates() {
        return rates("streams");
    }

    public static Map<String, List<String>> getTimeShiftRates() {
        return timeShift ? rates("catchUpRates") : null;
    }

    /** The name/rate/adFree lists of the channel's streams, or null. */
    private static Map<String, List<String>> rates(String key) {
        JsonObject channel = channelId != null && channels.has(channelId) ? channels.getAsJsonObject(channelId) : null;
        if (channel == null || !channel.has(key)) {
            return null;
        }
        Map<String, List<String>> rates = new LinkedHashMap<>();
        for (String field : new String[]{"name", "rate", "adFree"}) {
            rates.put(field, new ArrayList<>());
        }
        for (JsonElement stream : channel.getAsJsonArray(key)) {
            String name = stream.getAsString();
            rates.get("name").add(names.get(name).getAsString());
            rates.get("rate").add(name);
            rates.get("adFree").add(String.valueOf(channel.has("vip") && channel.get("vip").getAsBoolean()));
        }
        return rates;
    }

    /**
     * The stream plays: the host hears it, and gets the channel's data with the time the play started; for a channel
     * whose programme the server names ("onAir", the song station), the data carries it as "songInfo".
     */
    public static void onPrepared() {
        LiveHost.onPlay();
        if (!urls.isEmpty()) {
            Map<String, String> data = startParams == null ? new LinkedHashMap<>() : new LinkedHashMap<>(startParams);
            data.put("channelId", channelId);
            data.put("url", urls.get(streamIndex));
            long started = System.currentTimeMillis();
            JsonObject channel = channels.getAsJsonObject(channelId);
            if (channel == null || !channel.has("onAir")) {
                LiveHost.onNextProgram(data, started);
                return;
            }
            String onAir = resolve(channel.get("onAir").getAsString());
            new Thread(() -> {
                try (java.io.InputStream in = new java.net.URL(onAir).openStream()) {
                    data.put("songInfo", new String(in.readAllBytes(), StandardCharsets.UTF_8));
                } catch (java.io.IOException e) {
                    // the programme stays unknown
                }
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> LiveHost.onNextProgram(data, started));
            }).start();
        }
    }

    public static void onPlaybackInfo(int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            LiveHost.onBufferStart();
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END || what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            LiveHost.onBufferEnd();
        }
    }

    /** The stream failed: the next one of the channel, else the channel has no working stream. */
    public static void onPlaybackError(int what, int extra) {
        if (urls.isEmpty()) {
            return;
        }
        LiveHost.playError(String.valueOf(what), streamIndex, urls.get(streamIndex));
        if (streamIndex + 1 < urls.size()) {
            streamIndex++;
            LiveHost.setVideoPath(urls.get(streamIndex), null);
        } else {
            urls = new ArrayList<>();
            if (timeShift) {
                LiveHost.onPlayTimeShiftFail();
            } else {
                LiveHost.onStreamInvalid();
            }
        }
    }

    /** A live stream does not end: the same stream is opened again. */
    public static void onPlaybackCompleted() {
        if (!urls.isEmpty()) {
            LiveHost.setVideoPath(urls.get(streamIndex), null);
        }
    }

    /** Plays a mini-theatre episode, or a family-album photo (play_type "album", url album://KEY), through MiniHost. */
    public static void playMiniVideo(Map<String, Object> params) {
        Object url = params.get("url");
        if (url == null || TextUtils.isEmpty(url.toString())) {
            MiniHost.onPlayError(-1, "no url");
            return;
        }
        if ("album".equals(params.get("play_type"))) {
            playPhoto(url.toString().substring("album://".length()));
            return;
        }
        miniUrl = url.toString();
        MiniHost.setVideoPath(miniUrl, null);
    }

    /** Plays the photo of that key as the server's album list (API_ALBUM_LIST) names it, or reports it missing. */
    private static void playPhoto(String key) {
        String list = context.getSharedPreferences("api.prefs", Context.MODE_PRIVATE).getString("API_ALBUM_LIST", "");
        new Thread(() -> {
            String pic = null;
            try (java.io.InputStream in = new java.net.URL(list).openStream()) {
                JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement photo : reply.getAsJsonArray("data")) {
                    if (key.equals(photo.getAsJsonObject().get("key").getAsString())) {
                        pic = photo.getAsJsonObject().get("pic").getAsString();
                    }
                }
            } catch (java.io.IOException | RuntimeException e) {
                // no list: the photo stays missing
            }
            String photo = pic;
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                if (photo == null) {
                    MiniHost.onPlayError(-1, "no photo " + key);
                    return;
                }
                miniUrl = photo;
                MiniHost.setVideoPath(miniUrl, null);
            });
        }).start();
    }

    /** Stops the episode playing, if any. */
    public static void stopPlay() {
        if (miniUrl != null) {
            miniUrl = null;
            MiniHost.stopPlayback();
        }
    }
}
