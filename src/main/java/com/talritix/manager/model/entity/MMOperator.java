/*
 * Reads an id and a name from JSON as text. A missing key gives an empty string, and a null object
 * leaves both fields unchanged.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMOperator implements Serializable {
    public String id;
    public String name;

    public MMOperator() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        id = obj.optString("id");
        name = obj.optString("name");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
