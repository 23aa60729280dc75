package app.ui;

import android.content.Context;

import app.core.OnPluginLoadCallback;

/**
 * PluginBridge.loadPlugin off the main thread.
 */
public class LoadPluginTask implements Runnable {
    public final Context context;
    public final String guid;
    public final String api;
    public final OnPluginLoadCallback callback;

    public LoadPluginTask(Context context, String guid, String api, OnPluginLoadCallback callback) {
        this.context = context;
        this.guid = guid;
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void run() {
        PluginBridge.loadPlugin(context, guid, api, callback);
    }
}
