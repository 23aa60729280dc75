package app.core;

import java.io.File;

/**
 * Filter that rejects all files.
 */
public class RejectAllFileFilter implements FileFilterCallback{
    @Override
    public boolean accept(File file) {
        // Always false, so every file is rejected.
        return false;
    }
}
