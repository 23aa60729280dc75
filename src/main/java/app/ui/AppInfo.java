package app.ui;

/**
 * The app facts of app.core.AppInfo, with the few the app/ui classes add.
 */
public class AppInfo extends app.core.AppInfo {

    public static boolean configSyncDisabled;

    /** The market is the app's distribution channel. */
    public static String getMarket() {
        return getChannel();
    }

    public static boolean isConfigSyncDisabled() {
        return configSyncDisabled;
    }
}
