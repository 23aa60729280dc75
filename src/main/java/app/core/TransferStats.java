/*
 * Holds byte counts and start and end times for one transfer.
 */
package app.core;

public abstract class TransferStats {
    public long bytesDone;
    public long bytesTotal;
    public long endTime;
    public long startTime;
}
