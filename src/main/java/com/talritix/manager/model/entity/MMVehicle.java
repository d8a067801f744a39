/*
 * Holds one vehicle read from JSON: identity and driver fields, coordinates, an int count under
 * "since_last_update" and a status enum. fromJson copies the text fields with optString, reads the
 * count with optInt, and decodes "car_status" through MMCarStatus.fromCode as its last step.
 * Latitude and longitude stay strings, so any numeric use has to parse them.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMVehicle implements Serializable {
    public String batchStateText;
    public String carBatch;
    public String carId;
    public String carLength;
    public String carNum;
    public String carRecordId;
    public String carType;
    public String driverName;
    public String driverTelephone;
    public String latitude;
    public String longitude;
    public String plateLicense;
    /**
     * optInt gives 0 when the key is missing or not numeric, so a 0 here can mean either a real
     * zero or no data.
     */
    public int sinceLastUpdate;
    /**
     * Null until fromJson runs on a non-null object; after that it is always one of the three
     * constants.
     */
    public MMVehicle.MMCarStatus status;
    public String truckTime;
    public String truckerId;
    public String dUserId;

    public MMVehicle() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        batchStateText = obj.optString("batch_state_text");
        carBatch = obj.optString("car_batch");
        carId = obj.optString("car_id");
        carLength = obj.optString("car_length");
        carNum = obj.optString("car_num");
        carRecordId = obj.optString("car_record_id");
        carType = obj.optString("car_type");
        driverName = obj.optString("driver_name");
        driverTelephone = obj.optString("driver_telephone");
        latitude = obj.optString("latitude");
        longitude = obj.optString("longitude");
        plateLicense = obj.optString("plate_license");
        sinceLastUpdate = obj.optInt("since_last_update");
        truckTime = obj.optString("truck_time");
        truckerId = obj.optString("trucker_id");
        dUserId = obj.optString("d_user_id");
        // optInt turns a missing "car_status" into 0, which fromCode maps to the free state.
        status = MMCarStatus.fromCode(obj.optInt("car_status"));
    }

    public String getBatchStateText() {
        return batchStateText;
    }

    public String getCarBatch() {
        return carBatch;
    }

    public String getCarId() {
        return carId;
    }

    public String getCarLength() {
        return carLength;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getCarRecordId() {
        return carRecordId;
    }

    public String getCarType() {
        return carType;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverTelephone() {
        return driverTelephone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPlateLicense() {
        return plateLicense;
    }

    public int getSinceLastUpdate() {
        return sinceLastUpdate;
    }

    public MMVehicle.MMCarStatus getStatus() {
        return status;
    }

    public String getTruckTime() {
        return truckTime;
    }

    public String getTruckerId() {
        return truckerId;
    }

    public String getdUserId() {
        return dUserId;
    }

    /** A car's state: 0 free, 1 loading, 2 on the road. */
    public enum MMCarStatus {
        MMCarStatusFree, MMCarStatusLoading, MMCarStatusDriving;

        /**
         * Only 1 and 2 are matched and every other code falls through to free. For example, 2
         * gives driving, while 3 or -1 give free.
         */
        static MMCarStatus fromCode(int code) {
            return code == 1 ? MMCarStatusLoading : code == 2 ? MMCarStatusDriving : MMCarStatusFree;
        }
    }
}
