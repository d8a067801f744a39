/*
 * Result of a fare payment: per-batch results, a PayInfo payload, and payId and tradeId strings.
 */
package com.talritix.assistant.model.entity.vehicle;

import com.talritix.assistant.model.entity.pay.PayInfo;
import java.io.Serializable;
import java.util.ArrayList;

public class PayVehicleFareInfo implements Serializable {
    public ArrayList<PayVehicleFreightResultInfo> batch;
    public PayInfo payData;
    public String payId;
    public String tradeId;
}
