/*
 * Wraps orderData, five strings (nextBillingDate, nextGoodsNum, nextGoodsNumSeq, nextOrderNum and
 * odLinkID), with no logic or checks.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class CoHandleSuccess implements Serializable {
    public OrderDataBean orderData;

    public static class OrderDataBean implements Serializable {
        public String nextBillingDate;
        public String nextGoodsNum;
        public String nextGoodsNumSeq;
        public String nextOrderNum;
        public String odLinkID;
    }
}
