/*
 * Callbacks for playback states: cancel, error with a message, pause, finish and resume.
 */
package app.core;

public interface PlaybackCallback {
    void onCancel();
    void onError(String msg);
    void onPause();
    void onFinish();
    void onResume();
}
