/*
 * Static precondition helpers. Each throws NullPointerException for a null reference or
 * IllegalArgumentException for a false condition, with an optional message, and the requireNonNull
 * forms return their argument so they can be used inline.
 */
package app.core;

public final class Checks {

    public static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T requireNonNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Stops at the first null without saying which argument it was.
     */
    public static void checkNoNulls(Object... objects) {
        for (Object object : objects) {
            requireNonNull(object);
        }
    }
}
