/*
 * Rounds, formats and parses numbers held as Double, Float or strings, and trims decimal input
 * typed into an EditText. The parse helpers return 0 instead of throwing, and formatAmount chains
 * parseDoubleOrZero with formatTwoDecimals. Each call builds its own DecimalFormat or BigDecimal,
 * so nothing is shared between calls.
 */
package com.talritix.library.utility;

import android.text.TextUtils;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {
    /**
     * 四舍五入，保留2位小数
     *
     * @return 四舍五入后的结果
     */
    public static Double roundDoubleToTwo(Double value) {

        return roundDouble(value, 2);

    }

    public static Double roundDouble(Double value, int scale) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 rounds to 2.68; a null value
        // throws NullPointerException on unboxing.
        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * 四舍五入，保留2位小数
     *
     * @return 四舍五入后的结果
     */
    public static Float roundFloatToTwo(Float f) {

        return roundFloat(f, 2);

    }

    public static Float roundFloat(Float f, int scale) {
        // Going through the float's string form keeps its short decimal form, so 1.005f rounds to
        // 1.01.
        BigDecimal bg = new BigDecimal(String.valueOf(f));
        return bg.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static String formatTwoDecimals(String origin) {

        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.2f", NumberUtil.parseNumber(origin));
    }

    public static String formatGrouped(Double origin) {

        // Groups by thousands and shows at most two decimals without trailing zeros, using
        // DecimalFormat's default half-even rounding: 1234567.891 gives "1,234,567.89".
        DecimalFormat decimalFormat = new DecimalFormat("###,###.##");
        return decimalFormat.format(origin);
    }

    public static String formatGroupedFloat(Float origin) {

        DecimalFormat decimalFormat = new DecimalFormat("###,###.##");
        return decimalFormat.format(origin);
    }

    public static Float parseFloatOrZero(String str) {
        // Empty, null or unparseable text all give 0.
        Float result = 0.0f;
        if (TextUtils.isEmpty(str)) {
            return result;
        } else {
            try {
                result = Float.valueOf(str);
            } catch (Exception e) {
                result = 0.0f;
            }
        }
        return result;
    }

    public static String formatRounded(float origin) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        // Math.rint rounds half to even, so 2.5 gives "2.00", and "#.00" omits the leading zero,
        // so 0.4 gives ".00".
        return decimalFormat.format(Math.rint(origin));
    }

    public static String formatCeil(float origin) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        // Rounds up to a whole number first, so 1.2 gives "2.00".
        return decimalFormat.format(Math.ceil(origin));
    }

    /**
     * 整数部分每三位用逗号隔开
     *
     * @param s 数字字符串
     * @return 格式化后的字符串，空输入返回空串
     */
    public static String formatThousands(CharSequence s) {
        String result = "";
        DecimalFormat decimalFormat = null;
        Double numDouble = 0.0;
        // A null s throws on toString; unparseable text is returned unchanged, and "1234567.8"
        // gives "1,234,568" because no decimals are kept.
        if (!TextUtils.isEmpty(s.toString())) {
            decimalFormat = new DecimalFormat("###,###");
            try {
                numDouble = Double.valueOf(s.toString());
                result = decimalFormat.format(numDouble);
            } catch (Exception e) {
                e.printStackTrace();
                result = s.toString();
            }
        }
        return result;
    }

    public static int parseIntOrZero(String str) {
        int result = 0;
        if (TextUtils.isEmpty(str)) {

        } else {
            try {
                // A non-integer such as "1.5" fails and leaves 0.
                result = Integer.valueOf(str);
            } catch (Exception e) {
            }
        }

        return result;
    }

    public static String formatAmount(String origin) {

        String result = "0";

        if (!TextUtils.isEmpty(origin)) {

            double orgDouble = NumberUtils.parseDoubleOrZero(origin);

            if (orgDouble != 0) {

                // The cast truncates, so 12.50 gives 1250 and 12.001 gives 1200.
                long orgInt100 = (long) (orgDouble * 100);

                // 是否有小数点,如果有保留2位,不要小数点直接截为整数
                if (orgInt100 - ((long) orgDouble) * 100 != 0) {

                    result = formatTwoDecimals(origin);

                } else {

                    // For "12.00", 1200 − 12·100 = 0, so the result is "12"; "12.50" differs by 50
                    // and goes to formatTwoDecimals, giving "12.50". Zero or unparseable input
                    // stays "0".
                    result = String.valueOf(orgInt100 / 100);
                }
            }
        }

        return result;
    }

    public static String truncateTwoDecimals(String strDouble) {
        // 限制最多2位小数输入
        if (strDouble.contains(".")) {
            if (strDouble.length() - 1 - strDouble.indexOf(".") > 2) {
                // Cuts instead of rounding, so "3.14159" becomes "3.14"; a null input throws
                // NullPointerException.
                strDouble = strDouble.substring(0, strDouble.indexOf(".") + 2 + 1);
            }
        }
        return strDouble;
    }


    /**
     * 对Edit中只能输入浮点数的情况做过滤,头不能输入0，小数点限2位
     *
     * @param s 当前输入内容
     */
    public static void restrictDecimalInput(CharSequence s, EditText mEditText) {

        // 限制最多2位小数输入

        if (s.toString().contains(".")) {

            // The three checks run in order: "1.234" becomes "1.23" with the cursor at the end,
            // "." becomes "0." with the cursor after the dot, and "05" becomes "0", while "0.5" is
            // kept; each setText fires any TextWatcher again with the new text.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {

                s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);

                mEditText.setText(s);

                mEditText.setSelection(s.length());

            }

        }

        // 处理.开头

        if (s.toString().trim().equals(".")) {

            s = "0" + s;

            mEditText.setText(s);

            mEditText.setSelection(2);

        }

        // 限制0开头

        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {

            if (!s.toString().substring(1, 2).equals(".")) {

                mEditText.setText(s.subSequence(0, 1));

                mEditText.setSelection(1);

                }


            }

    }

    /**
     * 解析string为double，失败时返回0
     *
     * @param str 数字字符串
     * @return 解析结果
     */
    public static double parseDoubleOrZero(String str) {
        double result = 0;
        try {
            // Null input throws inside the try and yields 0 like any other bad text.
            result = Double.parseDouble(str);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 返回按指定位数四舍五入后的BigDecimal
     */
    public static BigDecimal roundToBigDecimal(Double value, int scale) {
        BigDecimal bg;
        bg = BigDecimal.valueOf(value);

        return bg.setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public static double parseDouble(String str) {
        // Same as parseDoubleOrZero.
        return parseDoubleOrZero(str);
    }

    /** Money: rounded half up to two decimals, e.g. "12.345" gives "12.35". */
    public static String formatMoney(String value) {
        return formatDecimal(NumberUtil.parseDouble(value), 2);
    }

    /** Up to two decimals without trailing zeros, e.g. 12.50 gives "12.5". */
    public static String formatDouble(Double value) {
        // Null counts as 0 and gives "0".
        return new DecimalFormat("0.##").format(roundDouble(value == null ? 0d : value, 2));
    }

    /** Rounded half up to {@code scale} decimals, always showing them, e.g. (3.1, 2) gives "3.10". */
    public static String formatDecimal(double value, int scale) {
        // toPlainString keeps large and tiny values out of exponent notation.
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
