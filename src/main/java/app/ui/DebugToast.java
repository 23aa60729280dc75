package app.ui;

/**
 * Remembers where the user came from (menu, list, time shift ...) for the analytics reports.
 */
public class DebugToast {
    public static String playSource = "";
    public static String paySource = "";
    public static String seekEntrance = "";
    public static long seekPosition;
    public static long playStartTime;
    public static String currentFrom = "";

    /** Records the page the user opened now as the source of what follows. */
    public static void show(String from) {
        currentFrom = from == null ? "" : from;
    }

    public static void log(String from) {
        show(from);
    }

    public static void setPlaySource(String source) {
        playSource = source == null ? "" : source;
    }

    public static void setPaySource(String source) {
        paySource = source == null ? "" : source;
    }

    public static String getCurrentFrom() {
        return currentFrom;
    }

    public static String getStartFrom() {
        return currentFrom;
    }

    public static String getLookSource() {
        return playSource;
    }
}
