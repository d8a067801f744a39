/*
 * Carries a signature, the string it covers and the signature type, copied as text from the keys
 * sign, sign_string and sign_type by fromJson.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMAlipaySign implements Serializable {
    public String sign;
    public String signString;
    public String signType;

    public MMAlipaySign() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // The fields stay null until fromJson runs with a non-null object.
        sign = obj.optString("sign");
        signString = obj.optString("sign_string");
        signType = obj.optString("sign_type");
    }

    public String getSign() {
        return sign;
    }

    public String getSignString() {
        return signString;
    }

    public String getSignType() {
        return signType;
    }
}
