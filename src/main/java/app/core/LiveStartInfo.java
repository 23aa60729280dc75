package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;

import app.ui.PluginBridge;
import app.ui.PluginImpl;

/**
 * What the channel controller hands to the live player plugin, which is loaded at run time with
 * com.ralredor.tvcore.player.LiveHost as its host and plays through it: the channel to play, its
 * start parameters, the request parameters and the stream flags, and the player's events. The
 * values are kept here and passed on to the plugin's entry class (PluginBridge.plugin), as
 * PluginBridge's statics do; what was set before the plugin loaded is handed over once it has.
 */
public class LiveStartInfo {
    public static String hostClassName;
    public static boolean enabled;
    public static Map<String, String> requestParams;
    public static Map<String, String> startParams;
    public static Map<String, List<String>> streamFlags;
    public static String channelId;
    /** Time-shift start of the channel to play; 0 plays live. */
    public static long startTime;
    public static int channelIndex = -1;
    public static boolean playing;
    public static DecoderType decoderType = DecoderType.INTELLIGENT_DECODER;

    /** Loads the "plugin" module through PluginBridge; the status is 0 when loaded. */
    public static void loadPlugin(Context context, String hostClass, final OnPluginLoadCallback callback) {
        hostClassName = hostClass;
        PluginBridge.loadPluginAsync(context, hostClass, new OnPluginLoadCallback() {
            @Override
            public void onPluginLoaded(int status) {
                if (status == 0) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            handOver();
                        }
                    });
                }
                if (callback != null) {
                    callback.onPluginLoaded(status);
                }
            }
        });
    }

    /** The channel asked for before the plugin was there. */
    static void handOver() {
        call("setRequestParams", null, requestParams);
        call("setStartParams", null, startParams);
        call("setStreamFlags", null, streamFlags);
        if (playing && channelId != null) {
            call("setChannelId", null, channelId, startTime);
        }
    }

    static Object call(String method, Object fallback, Object... args) {
        PluginImpl plugin = PluginBridge.plugin;
        return plugin == null ? fallback : plugin.call(method, fallback, args);
    }

    public static void setRequestParams(Map<String, String> params) {
        requestParams = params;
        call("setRequestParams", null, params);
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
        call("setEnabled", null, enable);
    }

    public static void setStartParams(Map<String, String> params) {
        startParams = params;
        call("setStartParams", null, params);
    }

    public static void setChannelId(String id) {
        setChannelId(id, 0L);
    }

    public static void setChannelId(String id, long time) {
        channelId = id;
        startTime = time;
        playing = true;
        call("setChannelId", null, id, time);
    }

    public static void setStreamFlags(Map<String, List<String>> flags) {
        streamFlags = flags;
        call("setStreamFlags", null, flags);
    }

    /** The stream (live rate) of the current channel chosen in the settings. */
    public static void setStreamIndex(int index) {
        call("setStreamIndex", null, index);
    }

    public static void reportChannelIndex(int index) {
        channelIndex = index;
        call("reportChannelIndex", null, index);
    }

    /** The live play ends (another kind of channel or nothing is played next). */
    public static void reportPlayEnd() {
        playing = false;
        call("reportPlayEnd", null);
    }

    /** Hardware decoding for the player core, unless software decoding is chosen. */
    public static boolean isHardwareDecode() {
        return decoderType != DecoderType.DSJ_SOFTWARE;
    }

    /** Live rates (name/rate/adFree lists) the plugin offers for the channel; null without. */
    public static Map<String, List<String>> getLiveRates() {
        return (Map<String, List<String>>) call("getLiveRates", null);
    }

    public static Map<String, List<String>> getTimeShiftRates() {
        return (Map<String, List<String>>) call("getTimeShiftRates", null);
    }

    // The live player's events, for the plugin to go on with the stream.
    public static void onPrepared() {
        call("onPrepared", null);
    }

    public static void onPlaybackInfo(int what, int extra) {
        call("onPlaybackInfo", null, what, extra);
    }

    public static void onPlaybackError(int what, int extra) {
        call("onPlaybackError", null, what, extra);
    }

    public static void onPlaybackCompleted() {
        call("onPlaybackCompleted", null);
    }
}
