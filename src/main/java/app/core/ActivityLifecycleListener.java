package app.core;

import com.ralredor.tvcore.exit.ExitDocResponse;

/** Told when the exit-screen texts have been loaded. */
public interface ActivityLifecycleListener {
    void onExitDocLoaded(ExitDocResponse response);
}
