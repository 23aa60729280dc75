/*
 * Loads an EPG plugin from a directory and calls one static method on it to get program data for a
 * channel and a date. init keeps the application context and builds the invoker, on a new thread
 * when PluginUtils.isEnabled is true and inline otherwise. The invoker is published through
 * epgProxy. fetchEpg queues a FetchTask on one shared worker thread that reports through a
 * callback, while getSynEpg calls the plugin on the caller's thread.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EpgManager {
    public static final EpgManager INSTANCE = new EpgManager();
    /**
     * The plugin's class and method names are stored encoded and decoded once when the class
     * loads.
     */
    public static final String agentClassName = PluginUtils.decode("Y29tLmRpYW5zaGlqaWEuZXBnLkVwZ0FnZW50");
    public static final String epgMethodName = PluginUtils.decode("Z2V0RXBn");

    public Context mContext;
    /**
     * Volatile so the worker thread sees the invoker assigned by the init thread; it stays null
     * until initEpg succeeds.
     */
    public volatile PluginInvoker epgProxy;


    public static EpgManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept so the singleton holds no activity.
        mContext = context.getApplicationContext();
        if (PluginUtils.isEnabled()) {
            new Thread() {
                @Override
                public void run() {
                    initEpg();
                }
            }.start();
        } else {
            initEpg();
        }
    }

    public final void initEpg() {
        try {
            PluginFiles pluginFiles = PluginFiles.INSTANCE;
            File epgDir = pluginFiles.getPluginFile(mContext, "epg");
            // Extraction runs only when the directory is missing, so an existing directory is
            // reused unchanged.
            if (!epgDir.exists()) {
                pluginFiles.extractPlugin(mContext, epgDir, "epg");
            }
            epgProxy = new PluginInvoker(mContext, agentClassName, epgDir);
        } catch (Throwable e) {
            Log.e("Plugin", "EpgManager realInit", e);
        }
    }

    public void fetchEpg(String channelCode, String dateString, DataCallback callback) {
        executor.execute(new FetchTask(channelCode, dateString, callback));
    }

    public String getSynEpg(String channelCode, String dateString) {
        try {
            // While epgProxy is null this throws, which is caught and yields an empty string.
            return (String) epgProxy.invokeStatic(epgMethodName, mContext, channelCode, dateString);
        } catch (Throwable e) {
            Log.e("Plugin", "EpgManager getSynEpg", e);
        }
        return "";
    }

    /**
     * A single thread runs fetches one at a time in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public class FetchTask implements Runnable {
        public final String channelCode, dateString;
        public final DataCallback callback;

        public FetchTask(String channelCode, String dateString, DataCallback callback) {
            this.channelCode = channelCode;
            this.dateString = dateString;
            this.callback = callback;
        }

        @Override
        public void run() {
            PluginInvoker proxy = epgProxy;
            // With no invoker the callback is still notified, through the same empty check with
            // null data.
            if (proxy == null) {
                if (callback != null) {
                    String data = null;
                    if (PluginUtils.isEmpty(data)) {
                        callback.onEmpty();
                    } else {
                        callback.onSuccess(data);
                    }
                }
                return;
            }
            // Exceptions here are caught and reported to the callback as an empty result.
            String data;
            try {
                data = (String) proxy.invokeStatic(epgMethodName, mContext, channelCode, dateString);
            } catch (Throwable e) {
                Log.e("Plugin", "EpgManager FetchTask", e);
                data = null;
            }
            if (callback != null) {
                if (PluginUtils.isEmpty(data)) {
                    callback.onEmpty();
                } else {
                    callback.onSuccess(data);
                }
            }
        }
    }
}
