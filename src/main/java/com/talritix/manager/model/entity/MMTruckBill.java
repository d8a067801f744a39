/*
 * Holds one truck bill row read from JSON: batch, record id, driver, route cities, start time,
 * transport price and profit. Every value, amounts included, is kept as the text optString
 * returns. A missing key therefore gives "", and any arithmetic needs parsing by the caller.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMTruckBill implements Serializable {
    public String carBatch;
    public String carRecordId;
    public String driverName;
    public String profit;
    public String startCity;
    public String startTime;
    public String toCity;
    public String transPrice;

    public MMTruckBill() {
    }

    /**
     * Returns early on null, leaving earlier values in place. Otherwise it rewrites all eight
     * fields, so no value from a previous call survives.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        carBatch = obj.optString("car_batch");
        carRecordId = obj.optString("car_record_id");
        driverName = obj.optString("driver_name");
        profit = obj.optString("profit");
        startCity = obj.optString("start_city");
        startTime = obj.optString("start_time");
        toCity = obj.optString("to_city");
        transPrice = obj.optString("trans_price");
    }

    public String getCarBatch() {
        return carBatch;
    }

    public String getCarRecordId() {
        return carRecordId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getProfit() {
        return profit;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getToCity() {
        return toCity;
    }

    public String getTransPrice() {
        return transPrice;
    }
}
