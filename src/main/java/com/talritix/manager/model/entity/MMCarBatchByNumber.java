/*
 * Holds one batch record with six text fields, each read by fromJson from the JSON key of the same
 * name as the field, for example order_id into order_id.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMCarBatchByNumber implements Serializable {
    public String car_record_id;
    public String load_msg;
    public String load_numbers;
    public String load_type;
    /**
     * Read from the key "nubmers"; a response using any other spelling leaves this field as an
     * empty string.
     */
    public String nubmers;
    public String order_id;

    public MMCarBatchByNumber() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // A missing key yields an empty string, not null.
        car_record_id = obj.optString("car_record_id");
        load_msg = obj.optString("load_msg");
        load_numbers = obj.optString("load_numbers");
        load_type = obj.optString("load_type");
        nubmers = obj.optString("nubmers");
        order_id = obj.optString("order_id");
    }

    public String getCar_record_id() {
        return car_record_id;
    }

    public String getLoad_msg() {
        return load_msg;
    }

    public String getLoad_numbers() {
        return load_numbers;
    }

    public String getLoad_type() {
        return load_type;
    }

    public String getNubmers() {
        return nubmers;
    }

    public String getOrder_id() {
        return order_id;
    }
}
