/*
 * The body BIReportBean parses for any tab other than tr_bi_r or profit_bi_r, when data_content is
 * not "detail". Its figures are floats that read as 0 when absent.
 */
package com.talritix.assistant.model.entity.report;

import java.io.Serializable;
import java.util.ArrayList;

public class TurnOverBITotalBean implements Serializable {
    public ArrayList<ListBean> list;
    public ArrayList<CompanyBean> org_list;

    public static class ListBean implements Serializable {
        public float pay_arrival;
        public float pay_billing;
        public float pay_co_delivery;
        public float pay_credit;
        public float pay_monthly;
        public float pay_owed;
        public float pay_receipt;
        public String billing_time;
        public float main_bus_income;
    }
}
