package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class DeliveryBatchFilter implements Serializable {
    public String key;
    public String name;
    public boolean sug;

    public DeliveryBatchFilter() {
    }

    public DeliveryBatchFilter(String arg0, String arg1) {
        // FILL
    }
}
