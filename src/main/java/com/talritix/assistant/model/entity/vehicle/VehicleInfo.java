/*
 * A vehicle's driver name, phone, trNum and id; toString returns trNum.
 */
package com.talritix.assistant.model.entity.vehicle;

import assistant.common.utility.gson.GsonHolder;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VehicleInfo implements Serializable {
    public String drName;
    public String drTel;
    public String trNum;
    public String id;

    @Override
    public String toString() {
        return trNum;
    }

    public static ArrayList<VehicleInfo> arrayVehicleInfoFromData(String str) {
        // The anonymous TypeToken subclass keeps ArrayList<VehicleInfo> past erasure; a raw
        // ArrayList would give maps, not VehicleInfo.
        return GsonHolder.getGson().fromJson(str, new TypeToken<ArrayList<VehicleInfo>>() {
        }.getType());
    }
}
