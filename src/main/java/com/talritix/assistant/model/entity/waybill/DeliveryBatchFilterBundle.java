/*
 * Bundles the waybills in orders with two DeliveryBatchFilter lists; both filter lists start empty
 * after construction, while orders starts as null.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;
import java.util.ArrayList;

public class DeliveryBatchFilterBundle implements Serializable {
    public ArrayList<DeliveryBatchFilter> compayFilter = new ArrayList<>();
    public ArrayList<WaybillInfo> orders;
    public ArrayList<DeliveryBatchFilter> statusFilter = new ArrayList<>();

    public DeliveryBatchFilterBundle() {
    }
}
