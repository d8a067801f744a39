/*
 * Detail form of a payment report, which BIPaymentBean parses when the request type ends in
 * "_detail". It holds one row per order_num, with the same float amounts as the summary.
 */
package com.talritix.assistant.model.entity.report;

import java.io.Serializable;
import java.util.ArrayList;

public class BIPaymentCeeCorCarrierDetailBean implements Serializable {
    public ArrayList<DataBean> data;

    public static class DataBean implements Serializable {
        public float ac_settle_done;
        public float ac_settle_todo;
        public float agency_all;
        public float agency_todo;
        public float cu_total;
        public String od_link_id;
        public float order_fee;
        public String order_num;
        public float settle_todo;
    }
}
