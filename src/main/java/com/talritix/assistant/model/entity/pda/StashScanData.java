/*
 * Serializable pairing of one CarInfoModel with a list of ScanVehicleData.NetPointInfo entries,
 * both null until set.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;
import java.util.ArrayList;

public class StashScanData implements Serializable {
    public CarInfoModel carInfo;
    public ArrayList<ScanVehicleData.NetPointInfo> netPoints;

    public StashScanData() {
    }
}
