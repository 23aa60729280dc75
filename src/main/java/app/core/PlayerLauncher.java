package app.core;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

/**
 * Contract for a launcher. It is initialized with an application, app id and key, shown inside a
 * caller-supplied ViewGroup, and stopped, with show and stop reporting success.
 */
public interface PlayerLauncher{
    /**
     * Initializes the launcher with required arguments.
     * @param application The Application object to be used.
     * @param appId The App ID.
     * @param appKey The App Key.
     */
    void init(Application application, int appId, String appKey);

    /**
     * Stops the launcher.
     * @return True if successful
     */
    boolean stop();

    /**
     * Displays the launcher on the specified activity and parent viewgroup.
     * @param activity The Activity to show the launcher on.
     * @param parent The parent ViewGroup to display the launcher in.
     * @param showListener The listener for showing the launcher.
     * @return {@code true} if the launcher was successfully shown, {@code false} otherwise.
     */
    boolean show(Activity activity, ViewGroup parent, ShowListener showListener);
}
