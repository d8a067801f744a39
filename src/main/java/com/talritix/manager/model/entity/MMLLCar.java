/*
 * Describes a vehicle with its driver, batch, flag and load figures, parsed from JSON into text
 * fields. Weight and volume each come with a separate unit field, so a figure has to be read
 * together with its unit.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMLLCar implements Serializable {
    public String carBatch;
    public String carNumber;
    public String driveName;
    public String driverPhone;
    public String flag;
    public String volumn;
    public String volumn_unit;
    public String weight;
    public String weight_unit;

    public MMLLCar() {
    }

    /**
     * Every value goes through optString, so a missing key becomes an empty string rather than
     * null. Calling this with null keeps the current values, including null on a new instance.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        carBatch = obj.optString("car_batch");
        carNumber = obj.optString("car_number");
        driveName = obj.optString("drive_name");
        driverPhone = obj.optString("driver_phone");
        flag = obj.optString("flag");
        volumn = obj.optString("volumn");
        volumn_unit = obj.optString("volumn_unit");
        weight = obj.optString("weight");
        weight_unit = obj.optString("weight_unit");
    }

    public String getCarBatch() {
        return carBatch;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getDriveName() {
        return driveName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getFlag() {
        return flag;
    }

    public String getVolumn() {
        return volumn;
    }

    public String getVolumn_unit() {
        return volumn_unit;
    }

    public String getWeight() {
        return weight;
    }

    public String getWeight_unit() {
        return weight_unit;
    }
}
