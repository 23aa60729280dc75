package com.dalsaria.euthenia.util;

import java.io.Closeable;

/**
 * Stream helpers.
 */
public final class IoUtils {
    /**
     * Closes each non-null stream, ignoring the errors of closing.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
