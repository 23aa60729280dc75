/*
 * Declares thirteen no-argument callbacks for lifecycle stages, loading, back presses and splash
 * start.
 */
package app.core;

public interface LifecycleCallback {

    void onAttach();

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onDetach();

    void onRestart();

    void onFinish();

    void onLoad();

    void onBackPressed();

    void startSplash();


}
