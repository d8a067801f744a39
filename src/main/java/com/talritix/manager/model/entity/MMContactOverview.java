/*
 * Holds a title and head text read from title and head_text. title has a getter, while headText is
 * written by setHeadText and read through its public field.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMContactOverview implements Serializable {
    public String title;
    public String headText;

    public MMContactOverview() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        title = obj.optString("title");
        headText = obj.optString("head_text");
    }

    public String getTitle() {
        return title;
    }

    public void setHeadText(String headText) {
        this.headText = headText;
    }
}
