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

    /** The name, as the state spinner's adapter and the net-point search show and filter it. */
    @Override
    public String toString() {
        return name;
    }
}
