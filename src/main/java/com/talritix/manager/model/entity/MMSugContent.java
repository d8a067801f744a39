/*
 * Holds one suggestion, a display address plus a net point id, filled either from JSON or directly
 * through fromString.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMSugContent implements Serializable {
    public String addr;
    public String netPointId;

    public MMSugContent() {
    }

    /**
     * Missing keys become empty strings here, whereas fromString stores whatever it is given, null
     * included.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        addr = obj.optString("addr");
        netPointId = obj.optString("net_point_id");
    }

    /** A suggestion from plain text: the shown text and, for a point, its id. */
    public void fromString(String addr, String netPointId) {
        this.addr = addr;
        this.netPointId = netPointId;
    }

    public String getAddr() {
        return addr;
    }

    public String getNetPointId() {
        return netPointId;
    }
}
