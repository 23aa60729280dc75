package app.core;

import java.math.BigDecimal;

/**
 * Texts of the product list: prices given in cents shown in yuan, and countdowns.
 */
public class TextFormatter {
    public static TextFormatter instance;

    public static synchronized TextFormatter getInstance() {
        if (instance == null) {
            instance = new TextFormatter();
        }
        return instance;
    }

    /** 1990 cents gives "19.9". */
    public String format(int cents) {
        return new BigDecimal(cents).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** Remaining time as "00:mm:ss", minutes not wrapped at 60 (as ProductDialog shows it). */
    public String format(long millis) {
        long minutes = millis / 60000;
        long seconds = millis % 60000 / 1000;
        return String.format("00:%02d:%02d", minutes, seconds);
    }
}
