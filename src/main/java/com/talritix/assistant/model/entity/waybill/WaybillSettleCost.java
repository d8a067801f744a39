package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;
import java.util.ArrayList;

public class WaybillSettleCost implements Serializable {
    public String billingDate;
    public String ceeName;
    public String companyId;
    public String corName;
    public ArrayList<WaybillSettleFinanceBean> finance;
    public String odLinkId;
    public String orderNum;
    public String totalCost;
    public double totalSelectedCost;

    public String getTotalCost() {
        return totalCost;
    }

    public double getTotalSelectedCost() {
        return totalSelectedCost;
    }
}
