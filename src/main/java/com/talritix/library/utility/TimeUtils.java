package com.talritix.library.utility;

/**
 * Checks on personal data entered with a payment: the resident identity card number.
 */
public class TimeUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_DIGITS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * An 18-character identity card number (17 digits and a check digit 0-9 or X, the check
     * digit matching the ISO 7064 mod 11-2 sum), or an old 15-digit one.
     */
    public static boolean isIdCardNumber(String number) {
        String n = number.trim().toUpperCase();
        if (n.matches("\\d{15}")) {
            return true;
        }
        if (!n.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (n.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_DIGITS[sum % 11] == n.charAt(17);
    }
}
