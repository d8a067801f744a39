package com.talritix.assistant.model.entity.report;

import java.io.Serializable;
import java.util.ArrayList;

public class BIPaymentCeeCorCarrierBean implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public ArrayList<ListBean> list;
        public ArrayList<TotalBean> total;

        public static class ListBean implements Serializable {
            public String ac_settle_done;
            public String ac_settle_todo;
            public String agency_all;
            public String agency_todo;
            public String cu_total;
            public String id;
            public String mobile;
            public String name;
            public String num;
            public String order_fee;
            public String settle_todo;
        }

        public static class TotalBean implements Serializable {
            public float cu_total;
            public float receipt_total;
            public float settle_done;
        }
    }
}
