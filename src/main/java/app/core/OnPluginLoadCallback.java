package app.core;

/**
 * Told when a plugin requested through DeviceInfo2.loadPlugin has finished loading.
 */
public interface OnPluginLoadCallback {
    void onPluginLoaded(int status);
}
