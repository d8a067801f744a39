/*
 * Builds a JSONObject through chained put calls and renders it to text with build. Each put
 * catches JSONException, logs it under "JSONBuilder" and still returns the builder, so a rejected
 * entry is skipped without breaking the chain. ApiResponse.success uses it to shape a response
 * body.
 */
package assistant.common.internet;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建Json构造者类
 */
public class JSONBuilder {

    private JSONObject json;

    public JSONBuilder() {
        json = new JSONObject();
    }

    public JSONBuilder putInt(String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.e("JSONBuilder", e.toString());
        }
        return this;
    }

    public JSONBuilder putString(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.e("JSONBuilder", e.toString());
        }
        return this;
    }

    /**
     * Copies the items into a new JSONArray in list order; if the final put fails, the key stays
     * unset.
     */
    public <T> JSONBuilder putList(String key, List<T> list) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (T item : list) {
                jsonArray.put(item);
            }
            json.put(key, jsonArray);
        } catch (JSONException e) {
            Log.e("JSONBuilder", e.toString());
        }
        return this;
    }

    public JSONBuilder putArray(String key, JSONArray array) {
        try {
            json.put(key, array);
        } catch (JSONException e) {
            Log.e("JSONBuilder", e.toString());
        }
        return this;
    }

    /**
     * With org.json, putting a null object removes the key instead of storing JSON null.
     */
    public JSONBuilder putObject(String key, JSONObject object) {
        try {
            json.put(key, object);
        } catch (JSONException e) {
            Log.e("JSONBuilder", e.toString());
        }
        return this;
    }

    public JSONBuilder putBoolean(String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.e("JSONBuilder", e.toString());
        }
        return this;
    }

    /**
     * Null and empty values are left out, so the key is absent rather than holding an empty
     * string.
     */
    public JSONBuilder putStringIfNotEmpty(String key, String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            Log.e("JSONBuilder", e.toString());
        }
        return this;
    }

    public String build() {
        return json.toString();
    }

    public JSONBuilder remove(String key) {
        json.remove(key);
        return this;
    }

    /**
     * Returns the live object, so later puts and removes show up in it.
     */
    public JSONObject getJson() {
        return json;
    }
}
