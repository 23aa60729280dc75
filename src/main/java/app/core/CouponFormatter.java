package app.core;

import java.math.BigDecimal;

/**
 * Text of a discount coupon's deductNum, shown before "折": 85 gives "8.5".
 */
public class CouponFormatter {
    public static String format(int deductNum) {
        return new BigDecimal(deductNum).movePointLeft(1).stripTrailingZeros().toPlainString();
    }
}
