/*
 * Serializable holder for a carBatch string together with two lists of
 * ScanVehicleData.NetPointInfo entries, currPoint and pointList.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;
import java.util.ArrayList;

public class CarBatchNumResponse implements Serializable {
    public String carBatch;
    public ArrayList<ScanVehicleData.NetPointInfo> currPoint;
    public ArrayList<ScanVehicleData.NetPointInfo> pointList;
}
