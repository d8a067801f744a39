/*
 * A serializable pair of time and description text, filled from a JSON object by fromJson.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class MMFootmark implements Serializable {
    /**
     * Both fields stay null until fromJson runs, because the empty constructor sets nothing.
     */
    String time;
    String describe;

    public MMFootmark() {

    }

    public void fromJson(JSONObject jsonObject) {
        time = jsonObject.optString("time");
        describe = jsonObject.optString("describe");
    }

    public String getTime() {
        return time;
    }

    public String getDescribe() {
        return describe;
    }
}
