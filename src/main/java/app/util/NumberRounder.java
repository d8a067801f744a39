/*
 * Rounds boxed Double or Float values half-up to a given number of decimal places via BigDecimal.
 */
package app.util;

import java.math.BigDecimal;

public class NumberRounder {

    public static Double roundDoubleToTwo(Double source) {
        return roundDoubleToScale(source, 2);
    }

    public static Double roundDoubleToScale(Double source, int scale) {
        // new BigDecimal(double) takes the exact binary value, so 2.675, stored slightly below,
        // rounds to 2.67.
        return new BigDecimal(source).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static Float roundFloatToTwo(Float source) {
        return roundFloatToScale(source, 2);
    }

    public static Float roundFloatToScale(Float source, int scale) {
        return new BigDecimal(source).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
