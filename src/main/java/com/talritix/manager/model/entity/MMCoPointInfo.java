/*
 * Holds one point entry of three text values read from s_city, s_cname and s_uid. A null argument
 * leaves all three null, which is how MMCoInfo gets all-null items for non-object elements.
 */
package com.talritix.manager.model.entity;

import org.json.JSONObject;
import java.io.Serializable;

public class MMCoPointInfo implements Serializable {
    public String sCity;
    public String sCname;
    public String sUid;

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        sCity = obj.optString("s_city");
        sCname = obj.optString("s_cname");
        sUid = obj.optString("s_uid");
    }

    public String getsCity() {
        return sCity;
    }

    public String getsCname() {
        return sCname;
    }

    public String getsUid() {
        return sUid;
    }
}
