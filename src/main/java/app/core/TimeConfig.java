package app.core;

/**
 * Whether times use the device clock instead of the server-corrected time (off unless set).
 */
public class TimeConfig {
    public static boolean localTimeMode;

    public static boolean isLocalTimeMode() {
        return localTimeMode;
    }

    public static boolean useLocalTime() {
        return localTimeMode;
    }
}
