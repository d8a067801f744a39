/*
 * Has no fields; fromJson accepts any object, including null, and stores nothing from it.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMCarRecord implements Serializable {
    public MMCarRecord() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
    }
}
