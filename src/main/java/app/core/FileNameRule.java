package app.core;

/**
 * Gives the log file a fixed name (LogUtils: "launch.log", which getLaunchLogPath looks for).
 */
public class FileNameRule {
    public String name;

    public FileNameRule(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
