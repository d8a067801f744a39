/*
 * Groups a few ARGB color constants with the inherited android.graphics.Color members, so callers
 * reach both through one class.
 */
package com.talritix.library.utility;

import androidx.annotation.ColorInt;

import android.graphics.Color;

/**
 * 全局颜色常量
 */

public class AppColors extends Color {

    @ColorInt
    public static final int TRANSLUCENT_BLACK = 0xBB000000;
    @ColorInt
    public static final int GRAY = 0xFF999999;
    @ColorInt
    public static final int DARK_GRAY = 0xFF333333;

    public AppColors() {
        super();
    }
}
