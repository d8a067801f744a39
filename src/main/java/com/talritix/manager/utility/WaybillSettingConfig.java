/*
 * Reads a boolean flag from the app's default shared preferences, returning the given default when
 * the key was never stored.
 */
package com.talritix.manager.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class WaybillSettingConfig {

    public static boolean isShow(String key, Context context, boolean defaultBoolean) {
        SharedPreferences each = PreferenceManager.getDefaultSharedPreferences(context);
        return each.getBoolean(key, defaultBoolean);
    }
}
