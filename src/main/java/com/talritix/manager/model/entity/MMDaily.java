/*
 * Carries time, count and price figures read from a JSON object, every one kept as a string, so
 * callers parse numbers themselves.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMDaily implements Serializable {
    public String operatorTime;
    public String orderCount;
    public String sendTime;
    public String totalPrice;
    public String truckCount;

    public MMDaily() {
    }

    /**
     * Each field takes its key's value as text through optString, so a missing key or JSON null
     * gives an empty string and a number such as 12 gives "12". A null object returns at once and
     * leaves the fields unchanged.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        operatorTime = obj.optString("operator_time");
        orderCount = obj.optString("order_count");
        sendTime = obj.optString("send_time");
        totalPrice = obj.optString("total_price");
        truckCount = obj.optString("truck_count");
    }

    public String getOperatorTime() {
        return operatorTime;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTruckCount() {
        return truckCount;
    }
}
