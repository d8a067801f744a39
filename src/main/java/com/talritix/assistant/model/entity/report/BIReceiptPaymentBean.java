/*
 * Gson model of a receipt and payment report. It holds amounts split into consignee, consignor and
 * partner, payment and receipt totals, date-range rows and orgList choices.
 */
package com.talritix.assistant.model.entity.report;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class BIReceiptPaymentBean implements Serializable {
    public MDataBean mData;
    /**
     * Reuses BICrmInfo's date-range rows instead of a type of its own.
     */
    public ArrayList<BICrmInfo.SimpleDateTable> orgDataList;
    public ArrayList<OrgListBean> orgList;
    public TotalBean total;

    public static BIReceiptPaymentBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, BIReceiptPaymentBean.class);
    }

    public static class MDataBean implements Serializable {
        public float consignee;
        public float consignor;
        public float partner;
    }

    public static class TotalBean implements Serializable {
        public float payment;
        public float receipt;
    }

    /**
     * This has the same shape as BICrmInfo.OrgListBean but is a separate type, so the two can't be
     * swapped.
     */
    public static class OrgListBean implements Serializable {
        public String display;
        public String id;
    }
}
