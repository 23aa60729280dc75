package app.ui;

import java.math.BigDecimal;

/**
 * Turns prices in cents into yuan text without trailing zeros (3000 → "30", 1990 → "19.9").
 */
public class PriceFormatter {

    public static final PriceFormatter instance = new PriceFormatter();

    public static PriceFormatter getInstance() {
        return instance;
    }

    public String format(int cents) {
        BigDecimal yuan = BigDecimal.valueOf(cents, 2).stripTrailingZeros();
        return yuan.scale() < 0 ? yuan.setScale(0).toPlainString() : yuan.toPlainString();
    }

    public String formatPrice(int cents) {
        return format(cents);
    }
}
