package com.ralrebex.log.log;

/**
 * Sink for formatted lines; LogRecorder calls start, flush and stop on the main thread.
 */
public interface LogWriter {
    void writeLine(String msg);

    /**
     * 刷新所有日志，完成后回调
     */
    void flush(Callback<Void> callback);

    void start();

    void stop();

    void close();
}
