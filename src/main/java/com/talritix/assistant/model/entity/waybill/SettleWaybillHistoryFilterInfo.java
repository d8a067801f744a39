/*
 * Serializable filter values for settlement history: date range, pay mode name, status text and
 * key, settler and waybill number.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class SettleWaybillHistoryFilterInfo implements Serializable {
    public String endDate;
    public String payModeName;
    public String settleStatus;
    public String settleStatusKey;
    public String settler;
    public String startDate;
    public String waybillNum;

    public SettleWaybillHistoryFilterInfo() {
    }
}
