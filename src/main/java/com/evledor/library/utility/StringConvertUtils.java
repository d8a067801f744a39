package com.evledor.library.utility;

/**
 * Conversions of server strings.
 */
public class StringConvertUtils {

    /** The whole number in the text, 0 when there is none. */
    public static int String2Int(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
