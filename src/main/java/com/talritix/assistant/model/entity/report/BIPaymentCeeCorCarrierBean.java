/*
 * Summary form of a payment report, which BIPaymentBean parses when the request type does not end
 * in "_detail". It holds one list row per party with its amounts, plus total rows.
 */
package com.talritix.assistant.model.entity.report;

import java.io.Serializable;
import java.util.ArrayList;

public class BIPaymentCeeCorCarrierBean implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public ArrayList<ListBean> list;
        public ArrayList<TotalBean> total;

        public static class ListBean implements Serializable {
            /**
             * The amounts are floats, so a key missing from the answer reads as 0, and large or
             * precise values may lose digits.
             */
            public float ac_settle_done;
            public float ac_settle_todo;
            public float agency_all;
            public float agency_todo;
            public float cu_total;
            public String id;
            public String mobile;
            public String name;
            public String num;
            public float order_fee;
            public float settle_todo;
        }

        public static class TotalBean implements Serializable {
            public float cu_total;
            public float receipt_total;
            public float settle_done;
        }
    }
}
