package app.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * What the channel controller hands to the live player plugin, which is loaded at run time with
 * com.ralredor.tvcore.player.LiveHost as its host and plays through it: the channel to play, its
 * start parameters, the request parameters and the stream flags. No plugin ships with the app, so
 * the values are kept here and loadPlugin reports that nothing was loaded.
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

    /** Status -1: no plugin was loaded. */
    public static void loadPlugin(Context context, String hostClass, OnPluginLoadCallback callback) {
        hostClassName = hostClass;
        if (callback != null) {
            callback.onPluginLoaded(-1);
        }
    }

    public static void setRequestParams(Map<String, String> params) {
        requestParams = params;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void setStartParams(Map<String, String> params) {
        startParams = params;
    }

    public static void setChannelId(String id) {
        setChannelId(id, 0L);
    }

    public static void setChannelId(String id, long time) {
        channelId = id;
        startTime = time;
        playing = true;
    }

    public static void setStreamFlags(Map<String, List<String>> flags) {
        streamFlags = flags;
    }

    public static void reportChannelIndex(int index) {
        channelIndex = index;
    }

    /** The live play ends (another kind of channel or nothing is played next). */
    public static void reportPlayEnd() {
        playing = false;
    }

    /** Hardware decoding for the player core, unless software decoding is chosen. */
    public static boolean isHardwareDecode() {
        return decoderType != DecoderType.DSJ_SOFTWARE;
    }

    /** Live rates (name/rate/adFree lists) the plugin offers; none without a plugin. */
    public static Map<String, List<String>> getLiveRates() {
        return null;
    }

    public static Map<String, List<String>> getTimeShiftRates() {
        return null;
    }
}
