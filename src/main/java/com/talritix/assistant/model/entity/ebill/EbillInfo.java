/*
 * Holds one ebill as nested parts: basic title and share texts, chart data in graph, waybill rows
 * in orderList and sums in totalInfo. Amounts are strings, and only the chart values are numeric.
 */
package com.talritix.assistant.model.entity.ebill;

import android.util.Pair;
import java.io.Serializable;
import java.util.ArrayList;

public class EbillInfo implements Serializable {
    public BasicBean basic;
    /**
     * Qualified with the outer class name, which refers to the same nested GraphBean as the plain
     * name would.
     */
    public EbillInfo.GraphBean graph;
    public ArrayList<OrderListBean> orderList;
    public TotalInfoBean totalInfo;

    public static class GraphBean implements Serializable {
        /**
         * Each entry pairs a text label with a Float value.
         */
        public ArrayList<Pair<String, Float>> corData;

        public ArrayList<Pair<String, Float>> getCorData() {
            return corData;
        }
    }

    public static class OrderListBean implements Serializable {
        public String arr;
        public String billingDate;
        public String ceeName;
        public String coDelivery;
        public String coDeliveryFee;
        public String consigneeTotalTodo;
        public String consignorTotalTodo;
        public String corName;
        public FinanceDispBean financeDisp;
        /**
         * Goods come as four separate string lists, as in the createmove OrderInfo.
         */
        public ArrayList<String> gN;
        public ArrayList<String> gName;
        public ArrayList<String> gVolume;
        public ArrayList<String> gWeight;
        public String orderNum;
        public String payModeDisp;
        public String start;
        public String totalPrice;

        /**
         * Nested only for coDeliveryPaid, whose settleAmT is a single text amount.
         */
        public static class FinanceDispBean implements Serializable {
            public CoDeliveryPaidBean coDeliveryPaid;

            public static class CoDeliveryPaidBean implements Serializable {
                public String settleAmT;
            }
        }
    }

    public static class BasicBean implements Serializable {
        /**
         * BasicBean and TotalInfoBean share four amount fields by name: ceeCoDeliveryPay,
         * consigneeTotalTodo, consignorTotalTodo and corCoDeliveryPay.
         */
        public String ceeCoDeliveryPay;
        public String consigneeTotalTodo;
        public String consignorTotalTodo;
        public String corCoDeliveryPay;
        public String shareDesc;
        public String shareTitle;
        public String shareUrl;
        public String title;
    }

    public static class TotalInfoBean implements Serializable {
        public String ceeCoDeliveryPay;
        public String consigneeTotalTodo;
        public String consignorTotalTodo;
        public String corCoDeliveryPay;
    }
}
