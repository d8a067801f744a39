/*
 * A flat row of the volume report. It has VolumeReportBean's fields except children, plus sn,
 * level, parentSn, hasChildren and expanded to place the row in an expandable list.
 */
package com.talritix.assistant.model.entity.report;

import java.io.Serializable;

public class VolumeReportElement implements Serializable {
    public String billingDay;
    public String billingMonth;
    public String cashreturn;
    public String cashreturnDiscount;
    public String coDelivery;
    public String comId;
    public String discount;
    public String gVolume;
    public String gWeight;
    public String goodsCount;
    public String name;
    public String owedMonthlyReceipt;
    public String payCoDelivery;
    public String payCredit;
    public String payMonthly;
    public String payOwed;
    public String payReceipt;
    public String route;
    /**
     * sn is an int with no getter or constructor argument, so it must be written directly. It
     * keeps the value 0 otherwise.
     */
    public int sn;
    public String totalPrice;
    public int level;
    public int parentSn;
    public String id;
    public boolean expanded;
    public boolean hasChildren;

    public VolumeReportElement() {
    }

    /**
     * This sets only the tree fields. sn stays 0, and every report figure stays null until it is
     * assigned.
     */
    public VolumeReportElement(int level, String id, int parentSn, boolean hasChildren, boolean expanded) {
        this.level = level;
        this.id = id;
        this.parentSn = parentSn;
        this.hasChildren = hasChildren;
        this.expanded = expanded;
    }

    public int getLevel() {
        return level;
    }

    public int getParentSn() {
        return parentSn;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    /**
     * This is the only setter. The other tree fields change only by writing the public fields.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
