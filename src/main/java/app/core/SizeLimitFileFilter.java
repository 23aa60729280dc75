package app.core;

import java.io.File;

public class SizeLimitFileFilter implements FileMatcher {
    public long sizeLimit;

    public SizeLimitFileFilter(long sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    // Matches files larger than the size limit.
    @Override
    public boolean matches(File file) {
        // The check is strictly greater, so a file exactly sizeLimit bytes long does not match.
        return file.length() > this.sizeLimit;
    }
}
