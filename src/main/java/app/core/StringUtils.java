package app.core;

public final class StringUtils {
    /**
     * Both null and zero length count as empty; whitespace-only does not.
     */
    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
