package com.talritix.library.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value store kept in the app's shared preferences, one preferences file per namespace.
 */
public class CookieStore {

    private static Context context;

    /**
     * A value that saves itself as JSON text and reads itself back from it.
     */
    public interface JsonSerializable {
        void fromJSON(String json);

        String toJSON();
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void put(String namespace, String key, String value) {
        if (context != null) {
            prefs(namespace).edit().putString(key, value).apply();
        }
    }

    public static String get(String namespace, String key) {
        return context == null ? "" : prefs(namespace).getString(key, "");
    }

    private static SharedPreferences prefs(String namespace) {
        return context.getSharedPreferences(namespace, Context.MODE_PRIVATE);
    }
}
