package com.talritix.library.utility;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonPrimitive;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Lenient parsing and formatting of the numbers and texts the server sends as strings.
 * The parse methods take any value (a string or a number), read an empty or unreadable one as 0,
 * and never throw; {@link #parse} and the serial-number forms throw on a value that is not a
 * whole number, so the caller can skip it.
 */
public class NumberUtil {

    private static String text(Object value) {
        return value == null ? "" : value.toString().trim();
    }

    private static BigDecimal decimal(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        String s = text(value).replace(",", "");
        if (s.isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    // ---- parsing, 0 for empty or unreadable values ----

    public static Double parseDouble(Object value) {
        return decimal(value).doubleValue();
    }

    public static double parseDoubleOrZero(Object value) {
        return parseDouble(value);
    }

    public static Double toDouble(Object value) {
        return parseDouble(value);
    }

    public static double parseAmount(Object value) {
        return parseDouble(value);
    }

    public static Float parseFloat(Object value) {
        return decimal(value).floatValue();
    }

    public static Float parseFloatOrZero(Object value) {
        return parseFloat(value);
    }

    public static Float toFloat(Object value) {
        return parseFloat(value);
    }

    public static Float parseNumber(Object value) {
        return parseFloat(value);
    }

    public static Float parseNumberOrZero(Object value) {
        return parseFloat(value);
    }

    public static Float toNumber(Object value) {
        return parseFloat(value);
    }

    public static BigDecimal parseDecimal(Object value) {
        return decimal(value);
    }

    public static BigDecimal toDecimal(Object value) {
        return decimal(value);
    }

    /** Whole part of the value ("3.7" gives 3). */
    public static Integer parseInt(Object value) {
        return decimal(value).intValue();
    }

    public static Integer parseIntOrZero(Object value) {
        return parseInt(value);
    }

    public static Integer toInteger(Object value) {
        return parseInt(value);
    }

    public static int toInt(Object value) {
        return parseInt(value);
    }

    public static int parseType(Object value) {
        return parseInt(value);
    }

    public static Long parseLong(Object value) {
        return decimal(value).longValue();
    }

    /** Heading in degrees, in [0, 360). */
    public static float toDirectionAngle(Object value) {
        float angle = parseFloat(value) % 360f;
        return angle < 0 ? angle + 360f : angle;
    }

    // ---- serial numbers: whole numbers, a value that is not one throws ----

    public static Integer parse(String serial) {
        return Integer.valueOf(text(serial));
    }

    public static Integer format(String serial) {
        return parse(serial);
    }

    public static Integer formatSerial(String serial) {
        return parse(serial);
    }

    public static Integer normalize(String serial) {
        return parse(serial);
    }

    public static JsonPrimitive toJsonPrimitive(String serial) {
        return new JsonPrimitive(parse(serial));
    }

    // ---- formatting ----

    /** Up to two decimals, without trailing zeros. */
    public static String formatFloat(float value) {
        return plain(value);
    }

    public static String formatCount(Object value) {
        return plain(parseDouble(value));
    }

    public static String formatNumber(Object value) {
        return plain(parseDouble(value));
    }

    /** The number without trailing zeros, or {@code empty} when there is none. */
    public static String formatNumber(Object value, String empty) {
        return TextUtils.isEmpty(text(value)) ? empty : formatNumber(value);
    }

    public static String formatAmount(String value) {
        return NumberUtils.formatAmount(value);
    }

    /** part / total as a percentage with up to one decimal; "0" when total is 0. */
    public static String formatPercent(Float part, Float total) {
        if (part == null || total == null || total == 0f) {
            return "0";
        }
        return new DecimalFormat("0.#").format(part * 100d / total);
    }

    // ---- texts ----

    public static String truncate(String value, int length) {
        String s = value == null ? "" : value;
        return s.length() > length ? s.substring(0, length) : s;
    }

    public static String abbreviate(String value, int length) {
        return truncate(value, length);
    }

    public static String shorten(String value, int length) {
        return truncate(value, length);
    }

    public static String subString(String value, int length) {
        return truncate(value, length);
    }

    public static String takeChars(String value, int length) {
        return truncate(value, length);
    }

    public static String defaultIfEmpty(Object value, String defaultValue) {
        String s = value == null ? "" : value.toString();
        return TextUtils.isEmpty(s) ? defaultValue : s;
    }

    public static String valueOrDefault(Object value, String defaultValue) {
        return defaultIfEmpty(value, defaultValue);
    }

    public static String safeText(Object value) {
        return defaultIfEmpty(value, "");
    }

    public static String toStr(Object value) {
        return defaultIfEmpty(value, "");
    }

    public static String join(List<String> values) {
        return values == null ? "" : TextUtils.join(",", values);
    }

    public static boolean matchesPattern(String value, String regex) {
        return value != null && value.matches(regex);
    }

    // ---- image paths ----

    /** A local file path as a file Uri; a path that already has a scheme as it is. */
    public static Uri pathToUri(String path) {
        if (path == null) {
            return Uri.parse("");
        }
        return path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
    }

    public static String toImageUrl(String path) {
        return pathToUri(path).toString();
    }
}
