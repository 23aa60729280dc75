package com.ralrebex.log.log;

/**
 * Sink for formatted lines; LogRecorder calls start3, flush and stop on the main thread.
 */
public interface LogWriter {
    void writeLine(String msg);

    /**
     * 刷新所有日志，完成后回调
     */
    void flush(Callback<Void> callback);

    void start3();

    void stop();

    void close();
}
