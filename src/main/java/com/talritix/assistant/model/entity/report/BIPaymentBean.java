package com.talritix.assistant.model.entity.report;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class BIPaymentBean implements Serializable {
    public BIPaymentCeeCorCarrierBean res;

    public BIPaymentBean() {
    }

    public static BIPaymentBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, BIPaymentBean.class);
    }
}
