/*
 * Callback that receives a result string together with the current process name.
 */
package app.core;

public interface ResultCallback4 extends AssetBundle {
    void onResult(String result, String currentProcName);
}
