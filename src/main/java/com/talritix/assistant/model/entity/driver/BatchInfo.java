/*
 * A driver batch as listed: an address list, route text, companies with their settlement amounts,
 * goods totals and the batch's waybills, plus the type and st pair that getStatus joins. Three
 * setters write carBatch, type and bBasicId. The remaining fields are public and stay null until
 * assigned or parsed.
 */
package com.talritix.assistant.model.entity.driver;

import java.io.Serializable;
import java.util.ArrayList;

public class BatchInfo implements Serializable {
    public ArrayList<String> addrs;
    public String bBasicId;
    public String bRemark;
    public String bscFlag;
    public String carBatch;
    public String companyName;
    /**
     * The nested CompanyInfo below, not the one in the common package.
     */
    public ArrayList<BatchInfo.CompanyInfo> companys;
    public String createTime;
    public GoodsInfoBean goodsInfo;
    public String openDrSign;
    /**
     * These are the driver-package OrderInfo with isMatchQuery, not the createmove one.
     */
    public ArrayList<OrderInfo> orderInfos;
    public String routeText;
    public String totalPrice;
    public String type;
    public String st;

    public BatchInfo() {
    }

    /** The batch's step for the driver: its type (5 delivery, 7 pick-up), a dash and its state, e.g. "5-10". */
    public String getStatus() {
        // String concatenation prints null for a missing part, so type "5" with no st gives
        // "5-null".
        return type + "-" + st;
    }

    public void setCarBatch(String carBatch) {
        this.carBatch = carBatch;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setbBasicId(String bBasicId) {
        this.bBasicId = bBasicId;
    }

    public static class CompanyInfo implements Serializable {
        public String bArrF;
        public String bBillingF;
        public String bFuelCardF;
        public String bReceiptF;
        public String companyName;
        public FinanceDispBean financeDisp;
        public String telephone;

        /**
         * Holds one object for each flat b*F field of the company, and each object holds only
         * settleAmD as text.
         */
        public static class FinanceDispBean implements Serializable {
            public BArrFBean bArrF;
            public BBillingFBean bBillingF;
            public BFuelCardFBean bFuelCardF;
            public BReceiptFBean bReceiptF;

            public static class BArrFBean implements Serializable {
                public String settleAmD;
            }

            public static class BBillingFBean implements Serializable {
                public String settleAmD;
            }

            public static class BFuelCardFBean implements Serializable {
                public String settleAmD;
            }

            public static class BReceiptFBean implements Serializable {
                public String settleAmD;
            }
        }
    }

    public static class GoodsInfoBean implements Serializable {
        public String count;
        public String gVolume;
        public String gWeight;
        public String remark;
    }
}
