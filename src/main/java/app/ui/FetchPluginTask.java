package app.ui;

import android.content.Context;

import java.util.Map;

/**
 * PluginBridge.loadAllModules off the main thread.
 */
public class FetchPluginTask implements Runnable {
    public final Context context;
    public final String url;
    public final Map<String, String> params;
    public final PluginBridge.ResultCallback callback;

    public FetchPluginTask(Context context, String url, Map<String, String> params, PluginBridge.ResultCallback callback) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        PluginBridge.loadAllModules(context, url, params, callback);
    }
}
