package app.core;

/**
 * Formats one log line from a pattern: {d} date, {l} level, {t} tag, {m} message.
 */
public class PatternFormatter {
    public String pattern;

    public PatternFormatter(String pattern) {
        this.pattern = pattern;
    }

    public String format(String date, String level, String tag, String msg) {
        return pattern.replace("{d}", date).replace("{l}", level).replace("{t}", tag).replace("{m}", msg);
    }
}
