/*
 * A receivable report row as a tree: each node nests its sub-rows in children, and every amount
 * stays a string as sent.
 */
package com.talritix.assistant.model.entity.report;

import java.io.Serializable;
import java.util.ArrayList;

public class ReceivableReportBean implements Serializable {
    public ArrayList<ReceivableReportBean> children;
    public String comId;
    public String id;
    public String name;
    public String owedMonthlyReceipt;
    public String payArrival;
    public String payBilling;
    public String payCoDelivery;
    public String payCredit;
    public String route;
    public String totalReceivable;
}
