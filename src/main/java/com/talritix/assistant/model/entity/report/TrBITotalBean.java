/*
 * Vehicle report body, which BIReportBean parses for tab "tr_bi_r". tr_num is a float, while the
 * other row figures are strings.
 */
package com.talritix.assistant.model.entity.report;

import java.io.Serializable;
import java.util.ArrayList;

public class TrBITotalBean implements Serializable {
    public ArrayList<ListBean> list;
    public ArrayList<CompanyBean> org_list;

    public static class ListBean implements Serializable {
        public String b_profit;
        public String b_tr_trans_f;
        public String billing_time;
        public String g_volume;
        public String g_weight;
        public float tr_num;
    }
}
