package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class DeliveryTableBatchDetailInfo implements Serializable {
    public static DeliveryTableBatchDetailInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, DeliveryTableBatchDetailInfo.class);
    }
}
