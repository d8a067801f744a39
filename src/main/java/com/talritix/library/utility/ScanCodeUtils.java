package com.talritix.library.utility;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads scanned codes and typed numbers: links (a QR code holding a URL, whose number is its
 * "wd" query value or else its last path segment), URL-encoded codes, phone and plate numbers.
 */
public class ScanCodeUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern LANDLINE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
    private static final Pattern ENCODED = Pattern.compile("%[0-9A-Fa-f]{2}");
    private static final Pattern WAYBILL_NUMBER = Pattern.compile("[?&]wd=(\\d+)");
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    /** Ordinary plate: province, letter, five letters or digits (the last may be 挂/学/警/港/澳). */
    private static final Pattern PLATE = Pattern.compile("^[" + PROVINCES + "][A-Z][A-Z0-9]{4}[A-Z0-9挂学警港澳]$");
    /** New-energy plate: province, letter, six letters or digits. */
    private static final Pattern PLATE_NEW_ENERGY = Pattern.compile("^[" + PROVINCES + "][A-Z][A-Z0-9]{6}$");

    // ---- links ----

    public static boolean isUrl(String content) {
        return content != null && (content.startsWith("http://") || content.startsWith("https://"));
    }

    public static boolean isValidUrl(String content) {
        return isUrl(content) && Patterns.WEB_URL.matcher(content).matches();
    }

    public static boolean isQrCode(String content) {
        return isUrl(content);
    }

    public static boolean isQrLink(String content) {
        return isUrl(content);
    }

    public static boolean isQueryUrl(String content) {
        return isUrl(content) && content.contains("?");
    }

    /** A link that carries a waybill number as "wd=digits". */
    public static boolean isWaybillUrl(String content) {
        return isUrl(content) && WAYBILL_NUMBER.matcher(content).find();
    }

    /** The number a link carries: its "wd" value, else its last path segment; other text as it is. */
    public static String getUrlContent(String content) {
        if (!isUrl(content)) {
            return content;
        }
        Matcher m = WAYBILL_NUMBER.matcher(content);
        String number = null;
        while (m.find()) {
            number = m.group(1);
        }
        if (number != null) {
            return number;
        }
        List<String> segments = Uri.parse(content).getPathSegments();
        return segments.isEmpty() ? "" : segments.get(segments.size() - 1);
    }

    public static String getQueryNum(String content) {
        return getUrlContent(content);
    }

    public static String extractNumber(String content) {
        return getUrlContent(content);
    }

    public static String extractCode(String content) {
        return getUrlContent(content);
    }

    // ---- URL-encoded codes ----

    public static boolean isEncodedCode(String content) {
        return content != null && ENCODED.matcher(content).find();
    }

    public static boolean isEncoded(String content) {
        return isEncodedCode(content);
    }

    /** The code with its %XX escapes decoded; a malformed code as it is. */
    public static String decodeCode(String content) {
        try {
            return URLDecoder.decode(content, "UTF-8");
        } catch (Exception e) {
            return content;
        }
    }

    public static String decode(String content) {
        return decodeCode(content);
    }

    // ---- phone numbers ----

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    public static boolean isPhoneNumber(String number) {
        return isMobileNumber(number);
    }

    /** A mobile or a landline number. */
    public static boolean isPhone(String number) {
        return !TextUtils.isEmpty(number) && (isMobileNumber(number) || LANDLINE.matcher(number.trim()).matches());
    }

    // ---- plate numbers ----

    /** 1 for an ordinary plate, 2 for a new-energy plate, 0 for anything else. */
    public static int plateNumberType(String plate) {
        if (plate == null) {
            return 0;
        }
        String p = plate.trim().toUpperCase();
        if (PLATE.matcher(p).matches()) {
            return 1;
        }
        return PLATE_NEW_ENERGY.matcher(p).matches() ? 2 : 0;
    }

    public static boolean isPlateNumber(String plate) {
        return plateNumberType(plate) != 0;
    }

    public static boolean isValidPlateNumber(String plate) {
        return isPlateNumber(plate);
    }
}
