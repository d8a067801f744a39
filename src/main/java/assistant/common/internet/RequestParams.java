/*
 * Narrows the return type of each JSONBuilder put method to RequestParams, so a chain of puts
 * started on a RequestParams keeps that type. Each override hands the key and value to the parent
 * and then returns this.
 */
package assistant.common.internet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求参数构造者：JSONBuilder whose put methods hand back a RequestParams, so a chain of puts can be
 * kept in a RequestParams variable.
 */
public class RequestParams extends JSONBuilder {

    @Override
    public RequestParams putInt(String key, int value) {
        super.putInt(key, value);
        return this;
    }

    @Override
    public RequestParams putString(String key, String value) {
        super.putString(key, value);
        return this;
    }

    @Override
    public RequestParams putArray(String key, JSONArray array) {
        super.putArray(key, array);
        return this;
    }

    @Override
    public RequestParams putObject(String key, JSONObject object) {
        super.putObject(key, object);
        return this;
    }

    @Override
    public RequestParams putBoolean(String key, boolean value) {
        super.putBoolean(key, value);
        return this;
    }

    /**
     * Same delegation as the other puts. JSONBuilder decides whether an empty value is skipped.
     */
    @Override
    public RequestParams putStringIfNotEmpty(String key, String value) {
        super.putStringIfNotEmpty(key, value);
        return this;
    }
}
