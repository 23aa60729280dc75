package app.core;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends formatted lines to one file in a log directory. When the file filter accepts the current
 * file (LogUtils: 20 MB or more), it is moved to "name.bak" and a new file is started.
 */
public class FileLogger {
    public String dir;
    public FileNameRule nameRule;
    public TimeNameRule timeRule;
    public FileFilterCallback fileFilter;
    public PatternFormatter formatter;
    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void append(String level, String tag, String msg) {
        if (!enabled) {
            return;
        }
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, nameRule.getName());
        if (fileFilter != null && file.exists() && fileFilter.accept(file)) {
            File backup = new File(folder, file.getName() + ".bak");
            backup.delete();
            file.renameTo(backup);
        }
        String line = formatter.format(timeRule.format(System.currentTimeMillis()), level, tag, msg);
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line);
            writer.write('\n');
        } catch (IOException e) {
            Log.e("FileLogger", "", e);
        }
    }

    public static class Builder {
        public FileLogger fileLogger = new FileLogger();

        public Builder(String dir) {
            fileLogger.dir = dir;
        }

        public Builder addNameRule(FileNameRule rule) {
            fileLogger.nameRule = rule;
            return this;
        }

        public Builder addTimeRule(TimeNameRule rule) {
            fileLogger.timeRule = rule;
            return this;
        }

        public Builder setFileFilter(FileFilterCallback filter) {
            fileLogger.fileFilter = filter;
            return this;
        }

        public Builder setFormatter(PatternFormatter formatter) {
            fileLogger.formatter = formatter;
            return this;
        }

        public FileLogger build() {
            return fileLogger;
        }
    }
}
