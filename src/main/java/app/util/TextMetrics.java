/*
 * Measures and truncates text by treating code points 33–127 as half-width and all others,
 * including space and controls, as full-width. splitToLines calls truncateToWidth repeatedly,
 * trimming the consumed prefix and one line break between calls. The parse helpers return zero
 * instead of throwing.
 */
package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TextMetrics {

    public static int textWidth(String s) {
        int zhCount = 0; // 中文、全角
        int enCount = 0; // 英文、半角
        if (!TextUtils.isEmpty(s)) {
            int len = s.length();
            for (int i = 0; i < len; i += Character.charCount(s.codePointAt(i))) {
                int symbol = s.codePointAt(i);
                if (symbol > 32 && symbol <= 127) {
                    enCount++;
                } else {
                    zhCount++;
                }
            }
        }
        // Equals 2·zh + ceil(en/2): "ab中" gives 1 + ceil(1 + 1) = 3.
        return (int) (zhCount + Math.ceil(zhCount + enCount * 0.5f));
    }

    public static String truncateToWidth(String s, int maxWidth) {
        // -1 means no limit; any other value ≤ 0, or a null string, leaves index 0.
        maxWidth = maxWidth == -1 ? Integer.MAX_VALUE : maxWidth;
        int index = 0;
        if (s != null && maxWidth > 0) {
            float chsLength = 0;
            int len = s.length();
            for (index = 0; index < len; index += Character.charCount(s.codePointAt(index))) {
                // The limit is tested before a character is counted, so "abc" with maxWidth 1
                // reaches 1.0 after "b" and still keeps "c".
                if (chsLength > maxWidth) { // 根据宽度计算文本长度
                    break;
                }
                int codePoint = s.codePointAt(index);
                if (codePoint > 32 && codePoint <= 127) {
                    chsLength += 0.5;
                } else {
                    // A line feed or carriage return ends the prefix and is left out of it.
                    if (codePoint == 10 || codePoint == 13) { // 换行符、回车符
                        break;
                    }
                    chsLength++;
                }
            }
        }
        return s != null ? s.substring(0, index) : "";
    }

    public static String[] splitToLines(String s, int maxLine, int charWidth) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < maxLine; i++) {
            String content = truncateToWidth(s, charWidth);
            if (maxLine > 1 && i == maxLine - 1) {
                content += ".";
            }
            out.add(content);
            // Math.min covers the last line, whose added dot can make content longer than what
            // remains.
            s = s.substring(Math.min(s.length(), content.length()), s.length());

            // Without dropping one break, the next truncateToWidth would stop at index 0 and yield
            // an empty line.
            if (s.startsWith("\r\n")) {
                s = s.substring(2, s.length());
            } else if (s.startsWith("\r")) {
                s = s.substring(1, s.length());
            } else if (s.startsWith("\n")) {
                s = s.substring(1, s.length());
            }

            if (s.length() == 0) {
                break;
            }
        }
        String content[] = new String[out.size()];
        for (int i = 0; i < content.length; i++) {
            content[i] = out.get(i);
        }
        return content;
    }

    public static Double parseDouble(String source) {
        // Null or unparseable input yields 0.0 because every exception is swallowed; parseInteger
        // and parseLong behave the same.
        Double out = 0.0;
        try {
            out = Double.valueOf(source);
        } catch (Exception ignored) {

        }
        return out;
    }

    public static Float parseFloat(String source) {
        Float out = 0.0f;
        if (source != null && source.length() > 0) {
            try {
                out = Float.valueOf(source);
            } catch (Exception ignored) {

            }
        }
        return out;
    }

    public static Integer parseInteger(String source) {
        Integer out = 0;
        try {
            out = Integer.valueOf(source);
        } catch (Exception ignored) {

        }
        return out;
    }

    public static Long parseLong(String source) {
        Long out = 0L;
        try {
            out = Long.valueOf(source);
        } catch (Exception ignored) {

        }
        return out;
    }

    public static String toLowerOrEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s.toLowerCase();
    }
}
