package app.core;

/**
 * Told when a plugin requested through LiveStartInfo.loadPlugin has finished loading.
 */
public interface OnPluginLoadCallback {
    void onPluginLoaded(int status);
}
