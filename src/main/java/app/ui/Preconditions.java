package app.ui;

/**
 * Static argument checks that throw the standard unchecked exceptions.
 */
public final class Preconditions {
    /**
     * getClass() throws NullPointerException on null, with no message.
     */
    public static <T> T requireNonNull(T t) {
        t.getClass();
        return t;
    }

    public static <T> T requireNonNullWithMessage(T t, String str) {
        if (t == null) {
            throw new NullPointerException(str);
        }
        return t;
    }

    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithMessage(boolean z, String str) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    /**
     * Throws on the first null element. A null array itself also throws.
     */
    public static void requireAllNonNull(Object... objArr) {
        for (Object obj : objArr) {
            obj.getClass();
        }
    }
}
