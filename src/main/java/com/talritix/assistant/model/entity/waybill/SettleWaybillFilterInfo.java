/*
 * Serializable filter values for a settlement search: date range, pay mode key and label, parties
 * and waybill number.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class SettleWaybillFilterInfo implements Serializable {
    public String endDate;
    public String payModeKey;
    public String payModeValue;
    public String receiver;
    public String shipper;
    public String startDate;
    public String waybillNum;
}
