/*
 * Groups a customer with income and pay accounts, each parsed from its nested JSON object.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMNetPointAccount implements Serializable {
    public MMCustomer customer;
    public MMAccount income;
    public MMAccount pay;

    public MMNetPointAccount() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // Unlike income and pay, customer is replaced on every non-null call. MMCustomer.fromJson
        // receives null when the customer key is missing or is not an object.
        customer = new MMCustomer();
        customer.fromJson(obj.optJSONObject("customer"));
        if (obj.optJSONObject("income") != null) {
            income = new MMAccount();
            income.fromJson(obj.optJSONObject("income"));
        }
        if (obj.optJSONObject("pay") != null) {
            pay = new MMAccount();
            pay.fromJson(obj.optJSONObject("pay"));
        }
    }

    public MMCustomer getCustomer() {
        return customer;
    }

    public MMAccount getIncome() {
        return income;
    }

    public MMAccount getPay() {
        return pay;
    }
}
