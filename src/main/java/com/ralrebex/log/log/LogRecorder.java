/*
 * Formats log records, feeds them to a MemoryFileLogRecorder and runs one timed recording session
 * on the main thread. startRecording queues a start message at once and a flush message after the
 * delay. The flush callback posts a stop message, and stop ends the writer and calls the caller's
 * callback. log filters by the configured level before formatting, while write passes raw text
 * straight through.
 */
package com.ralrebex.log.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralrebex.log.LogConfig;
import com.ralrebex.log.log.memoryfile.MemoryFileLogRecorder;
import com.ralrebex.log.utils.ConsoleLogUtil;

/**
 * 将日志格式化后写入文件
 */
public class LogRecorder {

    public static final String TAG = "LogRecorder";
    public static final String APP_LOG_TAG = "applog";
    public static final String LOGCAT_TAG = "logcat";

    //记录应用日志
    public LogWriter writer;
    /**
     * Callback from the latest startRecording, called after the writer stops.
     */
    public Callback<Void> callback;

    //日志格式化
    public LogFormatter formatter;

    public static final int MSG_START = 1;
    public static final int MSG_STOP = 3;
    public static final int MSG_FLUSH = 4;

    /**
     * 主线程处理开始、刷新、停止消息
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_START:
                    ConsoleLogUtil.log(TAG, "run...");
                    writer.start();
                    break;
                case MSG_FLUSH:
                    ConsoleLogUtil.log(TAG, "flush...");
                    //写完后发送STOP信息
                    writer.flush(new Callback<Void>() {
                        @Override
                        public void onResult(Void aVoid) {
                            // Stop is posted from the flush callback, so the writer stops only
                            // after it reports that the flush finished.
                            handler.sendEmptyMessage(MSG_STOP);
                        }
                    });
                    break;
                case MSG_STOP:
                    ConsoleLogUtil.log(TAG, "stop...");
                    writer.stop();
                    if (callback != null) {
                        callback.onResult(null);
                    }
                    break;
            }
        }
    };

    public LogRecorder(String logDir) {
        writer = new MemoryFileLogRecorder(logDir);
        formatter = new LogFormatter();
    }

    public void log(int level, String tag, String clazz, String method, String msg) {
        if (isLoggable(level)) {
            writer.writeLine(formatter.format(level, System.currentTimeMillis(), android.os.Process.myPid(),
                    Thread.currentThread().getName(), tag, clazz, method, msg));
        }
    }

    public void write(String msg) {
        writer.writeLine(msg);
    }

    /**
     * Only levels at or above the configured level are recorded.
     */
    private boolean isLoggable(int level) {
        // Example: with a configured level of 8, W (8), E (16) and THROWABLE (32) are kept and D
        // (2) is dropped.
        return level >= LogConfig.getInstance().getLevel();
    }

    //开始记录，延迟指定时间后刷新日志到文件并停止
    public void startRecording(long delayedMillis, Callback<Void> callback) {
        // Clearing every pending message cancels a flush or stop left over from an earlier
        // session, so that session's callback is not called.
        handler.removeCallbacksAndMessages(null);
        this.callback = callback;

        handler.sendEmptyMessage(MSG_START);
        handler.sendEmptyMessageDelayed(MSG_FLUSH, delayedMillis);
    }

    public void flush() {
        // With a null callback, no stop message follows, and the writer keeps recording.
        writer.flush(null);
    }
}
