/*
 * Reports whether a JSON key holds an array or an object by trying the typed getter and catching
 * its failure.
 */
package com.talritix.manager.utility;

import org.json.JSONException;
import org.json.JSONObject;

public class MMJsonUtils {

    public static boolean isValidArray(JSONObject json, String key) {
        boolean isValid = false;
        try {
            // Throws JSONException when the key is absent or its value is not an array, which
            // leaves isValid false.
            json.getJSONArray(key);
            isValid = true;
        } catch (JSONException e) {
        }
        return isValid;
    }

    public static boolean isValidObject(JSONObject json, String key) {
        boolean isValid = false;
        try {
            json.getJSONObject(key);
            isValid = true;
        } catch (JSONException e) {
        }
        return isValid;
    }
}
