package com.talritix.assistant.model.entity.createmove;

import java.io.Serializable;

/** A waybill found for a change record, listed by its number. */
public class MoveOrderInfo implements Serializable {
    public String od_link_id;
    public String order_num;

    @Override
    public String toString() {
        return order_num;
    }
}
