/*
 * Serializable vehicle and driver details that can start empty, be copied from a
 * VehicleListInfo.VehicleInfo, or be built from five given values.
 */
package com.talritix.assistant.model.entity.pda;

import com.talritix.assistant.model.entity.vehicle.VehicleListInfo;
import java.io.Serializable;

public class CarInfoModel implements Serializable {
    public String drName;
    public String drTel;
    public String id;
    public String trNum;
    public String trLength;
    public String trType;

    public CarInfoModel() {
    }

    /**
     * Copies all six fields one by one from the given vehicle; a null vehicle throws
     * NullPointerException.
     */
    public CarInfoModel(VehicleListInfo.VehicleInfo vehicle) {
        id = vehicle.id;
        trNum = vehicle.trNum;
        trLength = vehicle.trLength;
        trType = vehicle.trType;
        drName = vehicle.drName;
        drTel = vehicle.drTel;
    }

    /**
     * Leaves id null, so a model built this way carries no identifier until one is assigned.
     */
    public CarInfoModel(String trNum, String trLength, String trType, String drName, String drTel) {
        this.trNum = trNum;
        this.trLength = trLength;
        this.trType = trType;
        this.drName = drName;
        this.drTel = drTel;
    }
}
