/*
 * Holds an image file's stored name, original name and path as read from JSON. With no declared
 * constructor, the default one leaves all three null until fromJson runs.
 */
package com.talritix.manager.model.entity;

import org.json.JSONObject;
import java.io.Serializable;

public class MMImgInfo implements Serializable {
    public String filename;
    public String origin_name;
    public String path;

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        filename = obj.optString("filename");
        origin_name = obj.optString("origin_name");
        path = obj.optString("path");
    }

    public String getFilename() {
        return filename;
    }

    public String getOrigin_name() {
        return origin_name;
    }

    public String getPath() {
        return path;
    }
}
