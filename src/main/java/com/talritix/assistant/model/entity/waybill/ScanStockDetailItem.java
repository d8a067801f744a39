/*
 * Serializable scan record: serial number, scanning user and scan time, all as Strings.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class ScanStockDetailItem implements Serializable {
    public String scanTime;
    public String scanUser;
    public String serialNum;
}
