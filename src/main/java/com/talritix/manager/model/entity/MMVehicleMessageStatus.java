package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMVehicleMessageStatus implements Serializable {
    public String multiSendEnable;
    public String singleSendEnable;

    public MMVehicleMessageStatus() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        multiSendEnable = obj.optString("multi_send_enable");
        singleSendEnable = obj.optString("single_send_enable");
    }

    public String getMultiSendEnable() {
        return multiSendEnable;
    }

    public String getSingleSendEnable() {
        return singleSendEnable;
    }
}
