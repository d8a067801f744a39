/*
 * Serializable Gson model whose info object lists expense entries and payment-mode accounts, with
 * Java field names mapped from the JSON keys by SerializedName.
 */
package com.talritix.assistant.model.entity.waybill;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ScanCoDeliveryBillBuildingBean implements Serializable {
    @SerializedName("info")
    public MInfoBean mInfo;

    public static class Expense implements Serializable {
        public boolean direction;
        public String key;
        public String text;
    }

    public static class PayModeInfo implements Serializable {
        public String accountHolder;
        public String alipayNo;
        public String bankName;
        public String bankNum;
        public String id;
        /**
         * default is a Java keyword, so the JSON key is mapped onto mDefault.
         */
        @SerializedName("default")
        public boolean mDefault;
        public String payMode;
        public String payModeId;
        public String wechatNo;
    }

    public static class MInfoBean implements Serializable {
        public String hasCertAuth;
        /**
         * The JSON keys expenses and pay_mode_info fill these lists; a missing key leaves a list
         * null.
         */
        @SerializedName("expenses")
        public ArrayList<ScanCoDeliveryBillBuildingBean.Expense> mExpenses;
        @SerializedName("pay_mode_info")
        public ArrayList<ScanCoDeliveryBillBuildingBean.PayModeInfo> mPayModeInfos;
    }
}
