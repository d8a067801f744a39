/*
 * Parses a trade-detail list response into data rows, each giving amount, carBatch, carNum,
 * driverInfo and transportTime as strings.
 */
package com.talritix.assistant.model.entity.vehicle;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class PayVehicleTradeDetailListInfo implements Serializable {
    /**
     * Written fully qualified, since java.util.ArrayList is not imported here.
     */
    public java.util.ArrayList<PayVehicleTradeDetailInfo> data;

    public static PayVehicleTradeDetailListInfo dataToObject(String str) {
        return GsonHolder.getGson().fromJson(str, PayVehicleTradeDetailListInfo.class);
    }

    public static class PayVehicleTradeDetailInfo implements Serializable {
        public String amount;
        public String carBatch;
        public String carNum;
        public String driverInfo;
        public String transportTime;
    }
}
