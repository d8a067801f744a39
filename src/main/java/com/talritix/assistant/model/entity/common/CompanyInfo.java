package com.talritix.assistant.model.entity.common;

import java.io.Serializable;

/** The logged-in company as the global info gives it. */
public class CompanyInfo implements Serializable {
    public String cashier;

    public CompanyInfo() {
    }

    /** Whether the company set up a cashier, who collects the money of cash-on-delivery waybills. */
    public boolean hasCashier() {
        return "1".equals(cashier) || "true".equals(cashier);
    }
}
