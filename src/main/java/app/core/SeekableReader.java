/*
 * Abstract reader holding shared cursor state (sample, chunk and track indexes, position, end
 * flag, duration) that subclasses update while implementing the seek methods.
 */
package app.core;

import java.io.IOException;

public abstract class SeekableReader {
    public int sampleIndex;
    public int chunkIndex;
    public int trackIndex;
    public long position;
    public boolean eof;
    public long duration;

    public abstract TimeSpan seekChunk(long position, int index) throws IOException;

    public abstract TransferStats seek(long position) throws IOException;

    public abstract MillisHolder getTrack(int index) throws IOException;
}
