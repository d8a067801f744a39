/*
 * Holds a customer name and telephone as text from customer_name and telephone; fromJson
 * overwrites both on each non-null call and uses empty strings for missing keys.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMCustomer implements Serializable {
    public String customerName;
    public String telephone;

    public MMCustomer() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        customerName = obj.optString("customer_name");
        telephone = obj.optString("telephone");
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getTelephone() {
        return telephone;
    }
}
