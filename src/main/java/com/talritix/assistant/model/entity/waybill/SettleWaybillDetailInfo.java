/*
 * Serializable settlement detail in three parts: the orders settled with their expense lines, the
 * payments made, and the settlement record itself. All amounts are Strings.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;
import java.util.ArrayList;

public class SettleWaybillDetailInfo implements Serializable {
    public OrderInfoBean orderInfo;
    public ArrayList<SettleWaybillDetailInfo.PayInfoBean> payInfo;
    public SettleWaybillDetailInfo.SettleInfoBean settleInfo;

    public static class OrderInfoBean implements Serializable {
        public ArrayList<SettleWaybillDetailInfo.OrderInfoBean.DataBean> data;

        /**
         * One settled order; total is a String and is not computed here from the expense amounts.
         */
        public static class DataBean implements Serializable {
            public ArrayList<SettleWaybillDetailInfo.OrderInfoBean.DataBean.ExpenseBean> expense;
            public String orderNum;
            public String total;

            public static class ExpenseBean implements Serializable {
                public String amount;
                public String title;
            }
        }
    }

    /**
     * One payment, with its mode and bank details; amount is text.
     */
    public static class PayInfoBean implements Serializable {
        public String amount;
        public String bankName;
        public String bankNum;
        public String payMode;
    }

    /**
     * Summary of the settlement, one per detail.
     */
    public static class SettleInfoBean implements Serializable {
        public String amount;
        public String billNo;
        public String category;
        public String opName;
        public String remark;
        public String settleTime;
    }
}
