package com.talritix.library.utility;

import android.content.Context;

import assistant.common.utility.AppUtils;

/**
 * Reads settings kept in a named preferences file of the app.
 */
public class PreferenceUtils {

    public static float getFloat(String name, String key, float defValue) {
        Context context = AppUtils.getAppContext();
        if (context == null) {
            return defValue;
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getFloat(key, defValue);
    }
}
