/*
 * Closes a possibly null Closeable, logging any exception instead of throwing it, so callers can
 * use it in cleanup.
 */
package app.core;

import java.io.Closeable;
import core.Logger;

public class IoUtils {
    public static final String TAG = "o0oO\u0690o0oO\u0e48\u0690";

    public static void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger.logError(TAG, "closeSafely", e);
            }
        }
    }
}
