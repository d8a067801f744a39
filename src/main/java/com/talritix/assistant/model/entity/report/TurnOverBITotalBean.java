package com.talritix.assistant.model.entity.report;

import java.io.Serializable;
import java.util.ArrayList;

public class TurnOverBITotalBean implements Serializable {
    public ArrayList<ListBean> list;
    public ArrayList<CompanyBean> org_list;

    public static class ListBean implements Serializable {
        public String pay_arrival;
        public String pay_billing;
        public String pay_co_delivery;
        public String pay_credit;
        public String pay_monthly;
        public String pay_owed;
        public String pay_receipt;
        public String billing_time;
        public String main_bus_income;
    }
}
