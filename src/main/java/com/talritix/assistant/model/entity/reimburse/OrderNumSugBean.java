/*
 * Suggestion entry of an id and orderNum; toString returns orderNum, so anything that renders
 * items by toString shows the order number.
 */
package com.talritix.assistant.model.entity.reimburse;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderNumSugBean implements Serializable {
    public String id;
    public String orderNum;

    /** The list under {@code key} of a JSON object; empty when it is missing. */
    public static ArrayList<OrderNumSugBean> arrayOrderNumSugBeanFromData(String str, String key) {
        // Text that is not a JSON object also yields an empty list, because JSONException is
        // caught; with key "rows", {"rows":[{"id":"7","orderNum":"A7"}]} gives one item, while a
        // missing or non-array value gives none. Gson's JsonSyntaxException still propagates.
        try {
            JSONArray array = new JSONObject(str).optJSONArray(key);
            if (array == null) {
                return new ArrayList<>();
            }
            return GsonHolder.getGson().fromJson(array.toString(), new TypeToken<ArrayList<OrderNumSugBean>>() {
            }.getType());
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    @Override
    public String toString() {
        // Returns null when orderNum is unset.
        return orderNum;
    }
}
