/*
 * Carries one flag read from "need_recharge". optBoolean makes a missing key read as false, and
 * the setter lets a caller override the value afterwards.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMSMSInfo implements Serializable {
    public boolean needRecharge;

    public MMSMSInfo() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        needRecharge = obj.optBoolean("need_recharge");
    }

    public void setNeedRecharge(boolean needRecharge) {
        this.needRecharge = needRecharge;
    }
}
