package com.evledor.library.utility;

import android.util.Patterns;

/**
 * Pattern checks on scanned or typed text.
 */
public class RegexTools {

    /** Whether the text is a web address (a scanned QR link rather than a number). */
    public static boolean isUrl(String text) {
        return text != null && Patterns.WEB_URL.matcher(text).matches();
    }
}
