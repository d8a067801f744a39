package com.talritix.library.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Unit conversions (dp/sp to pixels) and screen facts.
 */
public class DensityUtils {

    /** Device mode setting, the position chosen in the form settings' list: 0 picks by screen size, 1 is phone, 2 is pad. */
    public static final int MODE_AUTO = 0;
    public static final int MODE_PHONE = 1;
    public static final int MODE_PAD = 2;

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** Whether the device-mode setting means the pad layout on this device. */
    public static boolean matchesMode(int mode, Context context) {
        if (mode == MODE_PAD) {
            return true;
        }
        if (mode == MODE_PHONE) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600;
    }
}
