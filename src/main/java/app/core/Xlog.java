package app.core;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the named loggers LogUtils writes through. A logger prints to the console unless disabled
 * and hands every line to its file appenders; nothing is written before setup() has run.
 */
public class Xlog {
    public static boolean ready;

    public static void setup() {
        ready = true;
    }

    public static Logger.Builder createLogger(String tag) {
        return new Logger.Builder(tag);
    }

    public static class Logger {
        public String tag;
        public boolean console = true;
        public List<FileLogger> appenders = new ArrayList<>();

        public void write(String msg) {
            if (!ready) {
                return;
            }
            if (console) {
                Log.i(tag, msg);
            }
            for (FileLogger appender : appenders) {
                appender.append("I", tag, msg);
            }
        }

        /** Writes the JSON indented; text that is no JSON object or array is written as it is. */
        public void writeJson(String json) {
            String text = json;
            try {
                String trimmed = json.trim();
                text = trimmed.startsWith("[") ? new JSONArray(trimmed).toString(4) : new JSONObject(trimmed).toString(4);
            } catch (Exception ignored) {
            }
            write(text);
        }

        public static class Builder {
            public Logger logger = new Logger();

            public Builder(String tag) {
                logger.tag = tag;
            }

            public Builder disableConsole() {
                logger.console = false;
                return this;
            }

            public Builder addAppender(FileLogger appender) {
                logger.appenders.add(appender);
                return this;
            }

            public Logger build() {
                return logger;
            }
        }
    }
}
