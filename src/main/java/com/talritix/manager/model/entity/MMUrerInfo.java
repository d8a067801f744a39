/*
 * Holds a name and a balance read from JSON. The balance comes from the "account_balance" key, not
 * "balance", and both read as "" when missing.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMUrerInfo implements Serializable {
    public String balance;
    public String name;

    public MMUrerInfo() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        balance = obj.optString("account_balance");
        name = obj.optString("name");
    }

    public String getBalance() {
        return balance;
    }

    public String getName() {
        return name;
    }
}
