package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class DeliveryBatchFilter extends com.talritix.assistant.model.entity.common.BaseSugModel implements Serializable {
    public String key;
    public String name;
    public boolean sug;

    public DeliveryBatchFilter() {
    }

    public DeliveryBatchFilter(String key, String name) {
        this.key = key;
        this.name = name;
    }
}
