package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class OfflineCreateOrderInfo implements Serializable {
    public String billingDate;
    public String content;
    public String orderNum;
    public String reason;
    public String status;
    public String uid;

    public OfflineCreateOrderInfo() {
    }

    public void delete() {
        // FILL
       
    }

    public Long save() {
        // FILL
        return null;
    }
}
