package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMSugContent implements Serializable {
    public String addr;
    public String netPointId;

    public MMSugContent() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        addr = obj.optString("addr");
        netPointId = obj.optString("net_point_id");
    }

    public void fromString(String arg0, String arg1) {
        // FILL
       
    }

    public String getAddr() {
        return addr;
    }

    public String getNetPointId() {
        return netPointId;
    }
}
