/*
 * A flat row of the receivable report. It has ReimburseReportBean's fields except children, plus
 * level, parendId, hasChildren and expanded to place the row in an expandable list.
 */
package com.talritix.assistant.model.entity.report;

import java.io.Serializable;

public class ReceivableReportElement implements Serializable {
    public String comId;
    public String name;
    public String owedMonthlyReceipt;
    public String payArrival;
    public String payBilling;
    public String payCoDelivery;
    public String payCredit;
    public String route;
    public String totalReceivable;
    public String id;
    public int level;
    public String parendId;
    public boolean expanded;
    public boolean hasChildren;

    public ReceivableReportElement() {
    }

    /**
     * This sets only the row's position and state. name, route and every amount stay null until
     * assigned directly.
     */
    public ReceivableReportElement(int level, String id, String parendId, boolean hasChildren, boolean expanded) {
        this.level = level;
        this.id = id;
        this.parendId = parendId;
        this.hasChildren = hasChildren;
        this.expanded = expanded;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getParendId() {
        return parendId;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    /**
     * This is the only setter. Expanding or collapsing changes just this row's flag, not the rows
     * below it.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
