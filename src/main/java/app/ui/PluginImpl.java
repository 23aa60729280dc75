package app.ui;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

import app.core.DecoderType;
import app.core.MiniPluginInvoker;
import app.core.PluginEntry;
import app.core.PluginFiles;
import app.core.PluginUtils;

/**
 * The loaded "plugin" module as PluginBridge sees it. Every query goes to the static method of the
 * same name on the plugin's entry class and falls back to the bridge's default while no entry class
 * is loaded.
 */
public class PluginImpl {
    public Class pluginClass;
    public String gid = "";
    public ClassLoader classLoader;
    public int loadResult = -1;

    /** The class of the "plugin" module whose static methods the bridges call. */
    public static final String ENTRY_CLASS = "com.ralredor.tvcore.player.LivePlugin";

    /**
     * Loads the module's entry class through its class loader and hands it the context and the host's name (guid);
     * the entry also plays the mini theatre's episodes. 0 when loaded, else -1.
     */
    public int load(Context context, String guid, ClassLoader loader) {
        gid = guid == null ? "" : guid;
        classLoader = loader;
        try {
            Class entry = loader.loadClass(ENTRY_CLASS);
            PluginUtils.invoke(null, entry, "init", new Object[]{context, gid});
            pluginClass = entry;
            PluginEntry miniEntry = new PluginEntry();
            miniEntry.pluginClass = entry;
            MiniPluginInvoker.plugin = miniEntry;
            loadResult = 0;
        } catch (Throwable e) {
            Log.e("Plugin", "load " + ENTRY_CLASS, e);
        }
        return loadResult;
    }

    public Object call(String method, Object fallback, Object[] args) {
        if (pluginClass == null) {
            return fallback;
        }
        try {
            Object result = PluginUtils.invoke(null, pluginClass, method, args);
            return result != null ? result : fallback;
        } catch (Throwable e) {
            Log.e("Plugin", method, e);
            return fallback;
        }
    }

    public String getGid() {
        return gid;
    }

    public int getLoadResult() {
        return loadResult;
    }

    public String getModulePath(Context context, String moduleName) {
        return PluginFiles.INSTANCE.getPluginFile(context, moduleName).getAbsolutePath();
    }

    public boolean hasPlugin(Context context) {
        return PluginFiles.INSTANCE.getPluginFile(context, "plugin").exists();
    }

    public DecoderType getDecoderMode() {
        return DecoderType.fromValue((Integer) call("getDecoderMode", DecoderType.INTELLIGENT_DECODER.getValue(), new Object[0]));
    }

    public DecoderType getDefaultDecoder() {
        return DecoderType.fromValue((Integer) call("getDefaultDecoder", DecoderType.INTELLIGENT_DECODER.getValue(), new Object[0]));
    }

    public String getPluginName() {
        return (String) call("getPluginName", "", new Object[0]);
    }

    public String[] getPluginFiles() {
        return (String[]) call("getPluginFiles", null, new Object[0]);
    }

    public boolean isPluginEnabled(Context context, String config) {
        return (Boolean) call("isPluginEnabled", false, new Object[]{context, config});
    }

    public String getPluginInfo() {
        return (String) call("getPluginInfo", "", new Object[0]);
    }

    public String getPluginConfig(String key) {
        return (String) call("getPluginConfig", "", new Object[]{key});
    }

    public String getSourceId() {
        return (String) call("getSourceId", "", new Object[0]);
    }

    public Map<String, String> getParams() {
        return (Map<String, String>) call("getParams", null, new Object[0]);
    }

    public Map<String, String> mergeParams(Map<String, String> map) {
        return (Map<String, String>) call("mergeParams", null, new Object[]{map});
    }

    public String getDeviceKey() {
        return (String) call("getDeviceKey", "", new Object[0]);
    }

    public String getDeviceState() {
        return (String) call("getDeviceState", "", new Object[0]);
    }

    public String getSourceName() {
        return (String) call("getSourceName", "", new Object[0]);
    }

    public int getPlayerType() {
        return (Integer) call("getPlayerType", 0, new Object[0]);
    }

    public boolean isSupported(int i, int i2) {
        return (Boolean) call("isSupported", true, new Object[]{i, i2});
    }

    public boolean canPlay(int i, int i2) {
        return (Boolean) call("canPlay", true, new Object[]{i, i2});
    }

    public boolean isReady() {
        return (Boolean) call("isReady", false, new Object[0]);
    }

    public boolean isRunning() {
        return (Boolean) call("isRunning", false, new Object[0]);
    }

    public String getPlayUrl(String tag) {
        return (String) call("getPlayUrl", "", new Object[]{tag});
    }

    public boolean isPlaying() {
        return (Boolean) call("isPlaying", false, new Object[0]);
    }

    public void report(String key, Map<String, Object> data) {
        call("report", null, new Object[]{key, data});
    }

    public String getHddDeviceId(Context context) {
        return (String) call("getHddDeviceId", "", new Object[]{context});
    }

    public int getIntValue(String key) {
        return (Integer) call("getIntValue", -1, new Object[]{key});
    }

    public int setTrackValue(String key, long value) {
        return (Integer) call("setTrackValue", -1, new Object[]{key, value});
    }

    public int setTrackTime(String key, long value) {
        return (Integer) call("setTrackTime", -1, new Object[]{key, value});
    }

    public int getStreamIndex() {
        return (Integer) call("getStreamIndex", 0, new Object[0]);
    }

    public int getPluginState(String pluginPath) {
        return (Integer) call("getPluginState", -1, new Object[]{pluginPath});
    }

    public String getHardwareId(Context context) {
        return (String) call("getHardwareId", "", new Object[]{context});
    }

    public Map<String, List<String>> getChannelStreams() {
        return (Map<String, List<String>>) call("getChannelStreams", null, new Object[0]);
    }

    public Map<String, List<String>> getCustomChannelStreams() {
        return (Map<String, List<String>>) call("getCustomChannelStreams", null, new Object[0]);
    }

    public int getStreamType(int i) {
        return (Integer) call("getStreamType", -1, new Object[]{i});
    }

    public String getVersionName() {
        return (String) call("getVersionName", "", new Object[0]);
    }

    public int getVersionCode() {
        return (Integer) call("getVersionCode", 0, new Object[0]);
    }
}
