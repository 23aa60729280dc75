/*
 * Appends debug text lines to a fixed file under the app cache directory, but only while enabled.
 * log drops text when disabled or empty, then calls writeLine, which adds a newline and logs
 * success or failure.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class HiDebugLogger {
    public static final String TAG = HiDebugLogger.class.toString();
    public boolean enabled = false;
    public final String logDir;

    public HiDebugLogger(Context context) {
        // Computed once, so every writeLine targets the same file.
        logDir = context.getCacheDir() + "/HiDebug";
    }

    public final void writeLine(String line) {
        File file = FileHelper.getFile(logDir + "/hi_debug_file_name.txt");
        String lineSeparator = "\n";
        boolean result = FileIoUtils.append(file, line + lineSeparator, true);
        if (result) {
            AppLog.info(TAG, "调试信息写入成功");
        } else {
            AppLog.error(TAG, "调试信息写入失败");
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void log(String text) {
        if (enabled && !TextUtils.isEmpty(text)) {
            writeLine(text);
        }
    }
}
