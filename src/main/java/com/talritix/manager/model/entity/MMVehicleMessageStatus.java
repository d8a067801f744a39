/*
 * Holds two int values read from "multi_send_enable" and "single_send_enable". optInt reads a
 * missing or non-numeric key as 0, and neither value is checked or mapped further.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMVehicleMessageStatus implements Serializable {
    public int multiSendEnable;
    public int singleSendEnable;

    public MMVehicleMessageStatus() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        multiSendEnable = obj.optInt("multi_send_enable");
        singleSendEnable = obj.optInt("single_send_enable");
    }

    public int getMultiSendEnable() {
        return multiSendEnable;
    }

    public int getSingleSendEnable() {
        return singleSendEnable;
    }
}
