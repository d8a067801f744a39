/*
 * Every entry point funnels into toJsonObject, so the alias methods behave the same, and callers
 * can read fields without null checks.
 */
package com.talritix.library.utility;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON object text; an empty or malformed text gives an empty object, never null.
 */
public class JsonUtil {

    public static JSONObject toJsonObject(String json) {
        // Null counts as empty here too.
        if (TextUtils.isEmpty(json)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // A parse error, such as the text [1] or abc, gives the same empty object as no input,
            // so callers cannot tell bad input from missing input.
            return new JSONObject();
        }
    }

    public static JSONObject toJSONObject(String json) {
        return toJsonObject(json);
    }

    public static JSONObject parse(String json) {
        return toJsonObject(json);
    }

    public static JSONObject parseObject(String json) {
        return toJsonObject(json);
    }

    public static JSONObject parseJsonObject(String json) {
        return toJsonObject(json);
    }
}
