/*
 * Holds the description, title and url read from a JSON object for sharing a waybill. Each missing
 * key reads as "", and a null object leaves all three fields as they were.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMWaybillSharedInfo implements Serializable {
    public String description;
    public String title;
    public String url;

    public MMWaybillSharedInfo() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        description = obj.optString("description");
        title = obj.optString("title");
        url = obj.optString("url");
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
