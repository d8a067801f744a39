/*
 * Parses one account entry with an order count and two money amounts, all kept as text exactly as
 * optString returns them.
 */
package com.talritix.manager.model.entity;

import org.json.JSONObject;
import java.io.Serializable;

public class MMAccountItem implements Serializable {
    public String orderCount;
    public String payable;
    public String unpaid;

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // optString gives an empty string for a missing key, so a parsed item has non-null fields;
        // numeric values must be parsed by the caller.
        orderCount = obj.optString("order_count");
        payable = obj.optString("payable");
        unpaid = obj.optString("unpaid");
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getPayable() {
        return payable;
    }

    public String getUnpaid() {
        return unpaid;
    }
}
