package com.talritix.assistant.model.entity.report;

import java.io.Serializable;
import java.util.ArrayList;

public class BIPaymentCeeCorCarrierDetailBean implements Serializable {
    public ArrayList<DataBean> data;

    public static class DataBean implements Serializable {
        public String ac_settle_done;
        public String ac_settle_todo;
        public String agency_all;
        public String agency_todo;
        public String cu_total;
        public String od_link_id;
        public String order_fee;
        public String order_num;
        public String settle_todo;
    }
}
