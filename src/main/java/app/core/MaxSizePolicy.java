/*
 * Accepts a file while the running total stays at or below a positive limit fixed at construction.
 * The file and the archive size are ignored.
 */
package app.core;

import java.io.File;

public class MaxSizePolicy extends FileSizePolicy {

    public final long size;

    public MaxSizePolicy(long size) {
        if (size <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.size = size;
    }

    @Override
    public boolean isWithinLimit(File file, long totalSize, int archiveSize) {
        return totalSize <= size;
    }
}
