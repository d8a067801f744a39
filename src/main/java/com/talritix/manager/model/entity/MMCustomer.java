package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMCustomer implements Serializable {
    public String telephone;

    public MMCustomer() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        telephone = obj.optString("telephone");
    }

    public String getTelephone() {
        return telephone;
    }
}
