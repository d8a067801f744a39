/*
 * Replaces each backslash-u escape with four hex digits by the single char it encodes and leaves
 * all other text as it is. Null stays null.
 */
package com.evledor.library.utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns \\uXXXX escapes in a server message into the characters they stand for.
 */
public class UnicodeToStringUtils {

    private static final Pattern ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public static String convert(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = ESCAPE.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            // quoteReplacement keeps a decoded backslash or dollar sign from being read as a group
            // reference. An escape with digits 0041 becomes A.
            m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(out);
        return out.toString();
    }
}
