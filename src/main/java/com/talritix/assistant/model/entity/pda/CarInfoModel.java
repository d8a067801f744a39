package com.talritix.assistant.model.entity.pda;

import com.talritix.assistant.model.entity.vehicle.VehicleListInfo;
import java.io.Serializable;

public class CarInfoModel implements Serializable {
    public String drName;
    public String drTel;
    public String id;
    public String trNum;

    public CarInfoModel() {
    }

    public CarInfoModel(VehicleListInfo.VehicleInfo arg0) {
        // FILL
    }

    public CarInfoModel(String arg0, String arg1, String arg2, String arg3, String arg4) {
        // FILL
    }
}
