package com.talritix.library.utility;

/**
 * String helpers.
 */
public class StringUtil {

    /** The text, or "" for null. */
    public static String safeString(String text) {
        return text == null ? "" : text;
    }
}
