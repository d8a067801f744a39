package com.talritix.library.utility;

/**
 * Reads a number out of a server field (text or number); anything unreadable is 0.
 */
public class ParseUtils {

    public static Double parseNumber(Object value) {
        return NumberUtil.parseDecimal(value).doubleValue();
    }
}
