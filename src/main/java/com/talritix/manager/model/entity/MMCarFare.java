/*
 * Parses a fare record: prices, three driver charges each paired with a flag, a uid, and the
 * s_city and s_name values. All are held as strings that fromJson fills from snake_case keys.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMCarFare implements Serializable {
    /**
     * Flags are text, not booleans, so tests must compare string values; a missing flag reads as
     * an empty string.
     */
    public String netPointFlag;
    public String payBillingDriver;
    public String payBillingDriverFlag;
    public String payInsuranceDriver;
    public String payInsuranceDriverFlag;
    public String payReceiptDriver;
    public String payReceiptDriverFlag;
    public String price;
    public String toUid;
    public String transPrice;
    public String sCity;
    public String sName;

    public MMCarFare() {
    }

    /**
     * All twelve fields are assigned on every non-null call, so a later call overwrites earlier
     * values, with empty strings for absent keys.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        netPointFlag = obj.optString("net_point_flag");
        payBillingDriver = obj.optString("pay_billing_driver");
        payBillingDriverFlag = obj.optString("pay_billing_driver_flag");
        payInsuranceDriver = obj.optString("pay_insurance_driver");
        payInsuranceDriverFlag = obj.optString("pay_insurance_driver_flag");
        payReceiptDriver = obj.optString("pay_receipt_driver");
        payReceiptDriverFlag = obj.optString("pay_receipt_driver_flag");
        // price and transPrice come from the separate keys price and trans_price, and they are not
        // combined or converted here.
        price = obj.optString("price");
        toUid = obj.optString("to_uid");
        transPrice = obj.optString("trans_price");
        sCity = obj.optString("s_city");
        sName = obj.optString("s_name");
    }

    public String getNetPointFlag() {
        return netPointFlag;
    }

    public String getPayBillingDriver() {
        return payBillingDriver;
    }

    public String getPayBillingDriverFlag() {
        return payBillingDriverFlag;
    }

    public String getPayInsuranceDriver() {
        return payInsuranceDriver;
    }

    public String getPayInsuranceDriverFlag() {
        return payInsuranceDriverFlag;
    }

    public String getPayReceiptDriver() {
        return payReceiptDriver;
    }

    public String getPayReceiptDriverFlag() {
        return payReceiptDriverFlag;
    }

    public String getPrice() {
        return price;
    }

    public String getToUid() {
        return toUid;
    }

    public String getTransPrice() {
        return transPrice;
    }

    /**
     * Getter names keep the field's lowercase prefix, as in getsCity.
     */
    public String getsCity() {
        return sCity;
    }

    public String getsName() {
        return sName;
    }
}
