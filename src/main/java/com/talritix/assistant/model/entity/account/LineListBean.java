/*
 * Maps one line entry from JSON with Gson. One factory returns the list held under a key of a JSON
 * object, and the other parses a bare JSON array.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;
import com.google.gson.reflect.TypeToken;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LineListBean implements Serializable {
    public String balance;
    public String lineId;
    public String lineName;

    public LineListBean() {
    }

    /** The list under {@code key} of a JSON object; empty when the key is missing. */
    public static ArrayList<LineListBean> arrayLineListBeanFromData(String str, String key) {
        try {
            JSONArray array = new JSONObject(str).optJSONArray(key);
            // optJSONArray returns null both for a missing key and for a value that is not an
            // array, and both cases give an empty list. The array is serialised again so Gson can
            // parse it.
            return array == null ? new ArrayList<>() : arrayLineListBeanFromData(array.toString());
        } catch (JSONException e) {
            // Outer text that is not a JSON object also yields an empty list instead of an
            // exception.
            return new ArrayList<>();
        }
    }

    /**
     * Parses the whole string as a JSON array of entries with the shared Gson instance. Unlike the
     * keyed overload, it does not catch parse errors.
     */
    public static ArrayList<LineListBean> arrayLineListBeanFromData(String str) {
        return GsonHolder.getGson().fromJson(str, new TypeToken<ArrayList<LineListBean>>() {
        }.getType());
    }
}
