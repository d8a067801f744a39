/*
 * Serializable page of settlement history: a list of entries and a total holding their count.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;
import java.util.ArrayList;

public class SettleWaybillHistoryInfo implements Serializable {
    public ArrayList<DataBean> data;
    public TotalBean total;

    public static class DataBean implements Serializable {
        public String amount;
        public String billId;
        public String category;
        public String opName;
        public String payMode;
        public String settleNo;
        public String settleTime;
    }

    /**
     * Read from the total object, not taken from data.size(); 0 when no count is given.
     */
    public static class TotalBean implements Serializable {
        public int count;
    }
}
