package app.ui;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.core.DecoderType;
import app.core.OnPluginLoadCallback;
import app.core.PluginFiles;
import app.core.PluginUtils;
import app.core.UpgradeCheckTask;
import app.core.UpgradeResult;

public class PluginBridge {
    public static PluginImpl plugin;
    public static boolean debug;
    public static List<String> pluginNames;

    public interface ResultCallback {
        void onResult(List<UpgradeResult> channelInfos);
    }

    public static void fetchPluginData(Context context, String url, Map params, ResultCallback callback) {
        loadAllModules(context, url, params, callback);
    }

    public static void fetchPluginDataInBackground(Context context, String url, Map<String, String> params, ResultCallback callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new FetchPluginTask(context, url, params, callback)).start();
        } else {
            loadAllModules(context, url, params, callback);
        }
    }

    public static void initPlugin(Context context, String guid, String api, OnPluginLoadCallback initCallback) {
        loadPlugin(context, guid, api, initCallback);
    }

    public static void loadPluginAsync(Context context, String guid, OnPluginLoadCallback initCallback) {
        loadPluginInBackground(context, guid, null, initCallback);
    }

    public static void loadPluginInBackground(Context context, String guid, String api, OnPluginLoadCallback callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new LoadPluginTask(context, guid, api, callback)).start();
        } else {
            loadPlugin(context, guid, api, callback);
        }
    }

    public static void loadPlugin(Context context, String guid, String api, OnPluginLoadCallback initCallback) {
        PluginFiles pluginLoader = PluginFiles.INSTANCE;
        pluginLoader.debug = debug;
        File file = pluginLoader.getPluginFile(context, "plugin");
        if (!file.exists())
            new UpgradeCheckTask(pluginLoader, context, "plugin").call();
        if (!file.exists()) {
            if (initCallback != null)
                initCallback.onPluginLoaded(-1);
            return;
        }
        ClassLoader parent;
        parent = PluginUtils.createClassLoader(context,file);
        plugin = new PluginImpl();
        int code = plugin.load(context, guid, parent);
        if (api != null && api.trim().length() != 0) {
            ExtraPluginLoader.load(context,api, parent);
        }
        if (initCallback != null)
            initCallback.onPluginLoaded(code);
    }

    public static int getModuleVersion(Context context, String module) {
        try {
            PluginFiles pluginLoader = PluginFiles.INSTANCE;
            return pluginLoader.getNowUsingVersion(context, module);
        } catch (Exception e) {
            return -1;
        }
    }

    public static void loadAllModules(Context context, String url, Map<String, String> params, ResultCallback callback) {
        PluginFiles pluginLoader = PluginFiles.INSTANCE;
        pluginLoader.debug = debug;
        if (URLUtil.isNetworkUrl(url)) {
            pluginLoader.urlFormat = url;
        }
        pluginLoader.params = params;

        List<UpgradeCheckTask> callables = new ArrayList<>();
        if(pluginNames!=null && !url.isEmpty()){
            for (String pluginName : pluginNames) {
                callables.add(new UpgradeCheckTask(pluginLoader, context, pluginName));
            }
        }else{
            callables.add(new UpgradeCheckTask(pluginLoader, context, "promote"));
            callables.add(new UpgradeCheckTask(pluginLoader, context, "plugin"));
            callables.add(new UpgradeCheckTask(pluginLoader, context, "epg"));
            callables.add(new UpgradeCheckTask(pluginLoader, context, "pp"));
            callables.add(new UpgradeCheckTask(pluginLoader, context, "tvcore"));
            callables.add(new UpgradeCheckTask(pluginLoader, context, "patch"));
            callables.add(new UpgradeCheckTask(pluginLoader, context, "tencent"));
        }
        List<Future<UpgradeResult>> futures = null;
        try {
            futures = Executors.newCachedThreadPool().invokeAll(callables);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        List<UpgradeResult> channelInfos = new ArrayList<>();
        if (futures!=null && !futures.isEmpty()) {
            for (Future<UpgradeResult> future : futures) {
                try {
                    if (future.isDone() && future.get() != null)
                        channelInfos.add(future.get());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        if (callback != null)
            callback.onResult(channelInfos);
    }

    public static int getPluginVersion(Context context) {
        PluginFiles pluginLoader = PluginFiles.INSTANCE;
        return pluginLoader.getNowUsingVersion(context, "plugin");
    }

    public static String getGid() {
        if (plugin != null)
            return plugin.getGid();
        return "";
    }

    public static String getModulePath(Context context, String moduleName) {
        if (plugin != null)
            return plugin.getModulePath(context, moduleName);
        return "";
    }

    public static void setDebug(boolean bool) {
        debug = bool;
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "setDebug", new Object[]{bool});
                } catch (Throwable e) {
                    Log.e("Plugin", "", e);
                }
            }
        }
    }

    public static String getPluginName() {
        if (plugin != null)
            return plugin.getPluginName();
        return "";
    }

    public static String[] getPluginFiles() {
        if (plugin != null)
            return plugin.getPluginFiles();
        return null;
    }

    public static int getLoadResult() {
        if (plugin != null)
            return plugin.getLoadResult();
        return -1;
    }

    public static boolean isPluginEnabled(Context context, String config) {
        if (plugin != null)
            return plugin.isPluginEnabled(context, config);
        return false;
    }

    public static boolean hasPlugin(Context context) {
        if (plugin != null)
            return plugin.hasPlugin(context);
        return false;
    }

    public static String getPluginInfo() {
        if (plugin != null)
            return plugin.getPluginInfo();
        return "";
    }

    public static String getPluginConfig(String key) {
        if (plugin != null)
            return plugin.getPluginConfig(key);
        return "";
    }

    public static String getSourceId() {
        if (plugin != null)
            return plugin.getSourceId();
        return "";
    }

    public static synchronized void setNeedReportData(boolean needReportData) {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null,pluginClass, "needReportData", new Object[]{needReportData});
                } catch (Throwable e) {
                    Log.e("Plugin", "", e);
                }
            }
        }
    }

    public static void addParams(String key, String value) {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null,pluginClass, "addParams", new Object[]{key, value});
                } catch (Throwable e) {
                    Log.e("Plugin", "", e);
                }
            }
        }
    }

    public static synchronized void setTrackParams(Map<String, String> map) {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null,pluginClass, "setTrackParams", new Object[]{map});
                } catch (Throwable e) {
                    Log.e("Plugin", "", e);
                }
            }
        }
    }

    public static void initParams(Map<String, String> map) {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null,pluginClass, "initParams", new Object[]{map});
                } catch (Throwable e) {
                    Log.e("Plugin", "", e);
                }
            }
        }
    }

    public static void onPrepared() {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "onPrepared", new Object[0]);
                } catch (Throwable e) {
                    Log.e("Plugin", "", e);
                }
            }
        }
    }

    public static void onCompletion() {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "onCompletion", new Object[0]);
                } catch (Throwable e) {
                    Log.e("Plugin", "", e);
                }
            }
        }
    }

    public static Map<String, String> getParams() {
        if (plugin != null)
            return plugin.getParams();
        return null;
    }

    public static Map<String, String> mergeParams(Map<String, String> map) {
        if (plugin != null)
            return plugin.mergeParams(map);
        return null;
    }

    public static String getDeviceKey() {
        if (plugin != null)
            return plugin.getDeviceKey();
        return "";
    }

    public static String getDeviceState() {
        if (plugin != null)
            return plugin.getDeviceState();
        return "";
    }

    public static void initDeviceState() {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null,pluginClass, "initDeviceState", new Object[0]);
                } catch (Throwable e) {
                    Log.e("Plugin", "", e);
                }
            }
        }
    }

    public static String getSourceName() {
        if (plugin != null)
            return plugin.getSourceName();
        return "";
    }

    public static void trackRecyclerViewClick(View view, int selectPosition) {
        try {
            if (plugin != null) {
                Class pluginClass = plugin.pluginClass;
                if (pluginClass != null) {
                    try {
                        PluginUtils.invoke(null, pluginClass, "trackRecyclerViewClick", new Object[]{view, selectPosition});
                    } catch (Throwable e) {
                        Log.e("Plugin", "", e);
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("Plugin", "trackRecyclerViewClick= " + Log.getStackTraceString(e));
        }
    }

    public static void trackKeyDownIndexed(int eventCode, View view, int pos) {
        try {
            if (plugin != null) {
                Class pluginClass = plugin.pluginClass;
                if (pluginClass != null) {
                    try {
                        PluginUtils.invoke(null, pluginClass, "trackKeyDown", new Object[]{eventCode, view, pos});
                    } catch (Throwable e) {
                        Log.e("Plugin", "", e);
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("Plugin", "trackRecyclerViewClick= " + Log.getStackTraceString(e));
        }
    }

    public static void trackKeyDownView(int eventCode, View view) {
        try {
            if (view instanceof FrameLayout && plugin != null) {
                FrameLayout frameLayout = (FrameLayout) view;
                Class pluginClass = plugin.pluginClass;
                if (pluginClass != null) {
                    try {
                        PluginUtils.invoke(null, pluginClass, "trackKeyDown", new Object[]{eventCode, frameLayout});
                    } catch (Throwable e) {
                        Log.e("Plugin", "", e);
                    }
                }
                return;
            }
            if (plugin == null) {
                return;
            }
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "trackKeyDown", new Object[]{eventCode, view});
                } catch (Throwable e) {
                    Log.e("Plugin", "", e);
                }
            }
        } catch (Throwable e) {
            Log.e("Plugin", "trackRecyclerViewClick= " + Log.getStackTraceString(e));
        }
    }

    public static void trackRecyclerViewFocus(View view, boolean hasFocus, int pos) {
        try {
            if (plugin != null) {
                Class pluginClass = plugin.pluginClass;
                if (pluginClass != null) {
                    try {
                        PluginUtils.invoke(null, pluginClass, "trackRecyclerViewFocus", new Object[]{view, hasFocus, pos});
                    } catch (Throwable e) {
                        Log.e("Plugin", "", e);
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("Plugin", "trackRecyclerViewFocus= " + Log.getStackTraceString(e));
        }
    }

    public static void switchNormalStream() {
        try {
            if (plugin != null) {
                Class pluginClass = plugin.pluginClass;
                if (pluginClass != null) {
                    try {
                        PluginUtils.invoke(null, pluginClass, "switchNormalStream", new Object[0]);
                    } catch (Throwable e) {
                        Log.e("Plugin", "", e);
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("Plugin", "switchHighStream= " + Log.getStackTraceString(e));
        }
    }

    public static void switchHighStream() {
        try {
            if (plugin != null) {
                Class pluginClass = plugin.pluginClass;
                if (pluginClass != null) {
                    try {
                        PluginUtils.invoke(null, pluginClass, "switchHighStream", new Object[0]);
                    } catch (Throwable e) {
                        Log.e("Plugin", "", e);
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("Plugin", "switchHighStream= " + Log.getStackTraceString(e));
        }
    }

    public static void switchLowerStream() {
        try {
            if (plugin != null) {
                Class pluginClass = plugin.pluginClass;
                if (pluginClass != null) {
                    try {
                        PluginUtils.invoke(null, pluginClass, "switchLowerStream", new Object[0]);
                    } catch (Throwable e) {
                        Log.e("Plugin", "", e);
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("Plugin", "switchHighStream= " + Log.getStackTraceString(e));
        }
    }

    public static void attachPageName(String key) {
        try {
            if (plugin != null) {
                Class pluginClass = plugin.pluginClass;
                if (pluginClass != null) {
                    try {
                        PluginUtils.invoke(null, pluginClass, "attachPageName", new Object[]{key, Boolean.FALSE});
                    } catch (Throwable e) {
                        Log.e("Plugin", "", e);
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("Plugin", "trackRecyclerViewClick= " + Log.getStackTraceString(e));
        }
    }

    public static int getPlayerType() {
        if (plugin != null)
            return plugin.getPlayerType();
        return 0;
    }

    public static boolean isSupported(int i, int i2) {
        if (plugin != null) {
            return plugin.isSupported(i, i2);
        }
        return true;
    }

    public static boolean canPlay(int i, int i2) {
        if (plugin != null) {
            return plugin.canPlay(i, i2);
        }
        return true;
    }

    public static boolean isReady() {
        if (plugin != null)
            return plugin.isReady();
        return false;
    }

    public static boolean isRunning() {
        if (plugin != null)
            return plugin.isRunning();
        return false;
    }

    public static String getPlayUrl(String tag) {
        if (plugin != null)
            return plugin.getPlayUrl(tag);
        return "";
    }

    public static boolean isPlaying() {
        if (plugin != null)
            return plugin.isPlaying();
        return false;
    }

    public static void reportChannelProgram(String channelId, String sourceId, String proId, String proName, long startTime, long stopTime, List<Map<String, Object>> programs, Context context) {
        if (plugin == null)
            return;
        Map<String, Object> data = new HashMap<>();
        data.put("chan_p_sr", proId);
        data.put("p_sr", proName);
        data.put("gid", getGid());
        data.put("userId", sourceId);//用户id
        data.put("hddeviceid", getHddDeviceId(context));
        data.put("channelId", channelId);
        data.put("startTime", startTime);
        data.put("endTime", stopTime);
        data.put("programs", programs);
        plugin.report("channel_program", data);
    }

    public static String getHddDeviceId(Context context) {
        if (plugin != null)
            return plugin.getHddDeviceId(context);
        return "";
    }

    public static synchronized int getIntValue(String key) {
        if (plugin != null) {
            return plugin.getIntValue(key);
        }
        return -1;
    }

    public static synchronized int setTrackValue(String key, long value) {
        if (plugin != null) {
            return plugin.setTrackValue(key, value);
        }
        return -1;
    }

    public static synchronized int setTrackTime(String key, long value) {
        if (plugin != null) {
            return plugin.setTrackTime(key, value);
        }
        return -1;
    }

    /**
     * 清理保存的频道相关信息
     */
    public static void clearPlayData() {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "clearPlayData", new Object[0]);
                } catch (Throwable throwable) {
                    Log.e("Plugin", "", throwable);
                }
            }
        }
    }

    public static void clearChannelDecode() {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "clearChannelDecode", new Object[0]);
                } catch (Throwable throwable) {
                    Log.e("Plugin", "", throwable);
                }
            }
        }
    }

    public static void saveChannelDecoder(DecoderType decoderType) {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "saveChannelDecoder", new Object[]{decoderType.getValue()});
                } catch (Throwable throwable) {
                    Log.e("Plugin", "", throwable);
                }
            }
        }
    }

    public static void shutDown() {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "shutDown", new Object[0]);
                } catch (Throwable throwable) {
                    Log.e("Plugin", "", throwable);
                }
            }
        }
    }

    public static void startNextSongPlay() {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "startNextSongPlay", new Object[0]);
                } catch (Throwable throwable) {
                    Log.e("Plugin", "", throwable);
                }
            }
        }
    }

    public static int getStreamIndex() {
        if (plugin != null)
            return plugin.getStreamIndex();
        return 0;
    }

    public static DecoderType getDecoderMode() {
        if (plugin != null)
            return plugin.getDecoderMode();
        return DecoderType.INTELLIGENT_DECODER;
    }

    public static void saveDefaultDecoder(DecoderType decoderType) {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "saveDefaultDecoder", new Object[]{decoderType.getValue()});
                } catch (Throwable throwable) {
                    Log.e("Plugin", "", throwable);
                }
            }
        }
    }

    public static DecoderType getDefaultDecoder() {
        if (plugin != null)
            return plugin.getDefaultDecoder();
        return DecoderType.INTELLIGENT_DECODER;
    }

    public static void clearDefaultDecode() {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "clearDefaultDecode", new Object[0]);
                } catch (Throwable throwable) {
                    Log.e("Plugin", "", throwable);
                }
            }
        }
    }

    public static synchronized void toggleIntelligentPlayer() {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "toggleIntelligentPlayer", new Object[0]);
                } catch (Throwable throwable) {
                    Log.e("Plugin", "", throwable);
                }
            }
        }
    }

    public static synchronized void toggleDsjSoftPlayer() {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "toggleDSJSoftPlayer", new Object[0]);
                } catch (Throwable throwable) {
                    Log.e("Plugin", "", throwable);
                }
            }
        }
    }

    public static synchronized void toggleHardPlayer() {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "toggleHardPlayer", new Object[0]);
                } catch (Throwable throwable) {
                    Log.e("Plugin", "", throwable);
                }
            }
        }
    }

    public static synchronized int getPluginState(String pluginPath) {
        if (plugin != null)
            return plugin.getPluginState(pluginPath);
        return -1;
    }

    public static synchronized void toggleSoftPlayer() {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "toggleSoftPlayer", new Object[0]);
                } catch (Throwable throwable) {
                    Log.e("Plugin", "", throwable);
                }
            }
        }
    }

    public static synchronized void stopChannel() {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "stopChannel", new Object[0]);
                } catch (Throwable throwable) {
                    Log.e("Plugin", "", throwable);
                }
            }
        }
    }

    public static synchronized void stopPlay() {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "stopPlay", new Object[0]);
                } catch (Throwable throwable) {
                    Log.e("Plugin", "", throwable);
                }
            }
        }
    }

    public static synchronized void resume() {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "resume", new Object[0]);
                } catch (Throwable throwable) {
                    Log.e("Plugin", "", throwable);
                }
            }
        }
    }

    public static String getHardwareId(Context context) {
        if (plugin != null)
            return plugin.getHardwareId(context);
        return "";
    }

    public static Map<String, List<String>> getChannelStreams() {
        if (plugin != null)
            return plugin.getChannelStreams();
        return null;
    }

    public static Map<String, List<String>> getCustomChannelStreams() {
        if (plugin != null)
            return plugin.getCustomChannelStreams();
        return null;
    }

    public static synchronized void setCustomChannelStreams(Map<String, List<String>> map) {
        if (plugin != null) {
            Class pluginClass = plugin.pluginClass;
            if (pluginClass != null) {
                try {
                    PluginUtils.invoke(null, pluginClass, "setCustomChannelStreams", new Object[]{map});
                } catch (Throwable throwable) {
                    Log.e("Plugin", "", throwable);
                }
            }
        }
    }

    public static synchronized int getStreamType(int i) {
        if (plugin != null) {
            return plugin.getStreamType(i);
        }
        return -1;
    }

    public static void setRules(Map<Integer, String> rules) {
        try {
            if (plugin != null) {
                Class pluginClass = plugin.pluginClass;
                if (pluginClass != null) {
                    try {
                        PluginUtils.invoke(null, pluginClass, "setRules", new Object[]{rules});
                    } catch (Throwable e) {
                        Log.e("Plugin", "", e);
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("Plugin", "switchHighStream= " + Log.getStackTraceString(e));
        }
    }

    public static int getTvCoreVersion(Context context) {
        PluginFiles pluginLoader = PluginFiles.INSTANCE;
        return pluginLoader.getNowUsingVersion(context, "tvcore");
    }

    public static String getVersionName() {
        if (plugin != null)
            return plugin.getVersionName();
        return "";
    }

    public static int getVersionCode() {
        if (plugin != null)
            return plugin.getVersionCode();
        return 0;
    }

    public static void showSplashAd(String tag, int delayed, Map<String, String> info) {
        if (plugin != null && plugin.pluginClass != null) {
            if (tag == null) {
                tag = "";
            }
            if (info == null) {
                info = new HashMap<>();
            }
            try {
                PluginUtils.invoke(null, plugin.pluginClass, "showSplashAd", new Object[]{tag, delayed, info});
            } catch (Throwable e) {
                Log.e("Plugin", "", e);
            }
        }
    }
}
