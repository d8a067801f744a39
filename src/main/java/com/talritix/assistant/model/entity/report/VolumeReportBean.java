/*
 * A volume report row as a tree: children nests the sub-rows, and every figure, including
 * billingDay and billingMonth, is a string as sent.
 */
package com.talritix.assistant.model.entity.report;

import java.io.Serializable;
import java.util.ArrayList;

public class VolumeReportBean implements Serializable {
    public String billingDay;
    public String billingMonth;
    public String cashreturn;
    public String cashreturnDiscount;
    /**
     * Null when the answer has no sub-rows for this node, so check it before recursing.
     */
    public ArrayList<VolumeReportBean> children;
    public String coDelivery;
    public String comId;
    public String discount;
    public String gVolume;
    public String gWeight;
    public String goodsCount;
    public String id;
    public String name;
    public String owedMonthlyReceipt;
    public String payCoDelivery;
    public String payCredit;
    public String payMonthly;
    public String payOwed;
    public String payReceipt;
    public String route;
    public String totalPrice;
}
