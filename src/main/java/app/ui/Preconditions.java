/*
 * Static argument checks: null references throw NullPointerException and false conditions throw
 * IllegalArgumentException, either bare or with a message, and the null checks hand back the value
 * they were given.
 */
package app.ui;

public final class Preconditions {
    public static <T> T requireNonNull(T t) {
        // Calling getClass dereferences the value, so a null argument throws NullPointerException
        // with no message.
        t.getClass();
        return t;
    }

    public static <T> T requireNonNullWithMessage(T t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
        return t;
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithMessage(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireAllNonNull(Object... objArr) {
        for (Object value : objArr) {
            value.getClass();
        }
    }
}
