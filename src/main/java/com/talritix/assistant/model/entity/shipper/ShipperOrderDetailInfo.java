/*
 * Parses an order-detail JSON response through the shared Gson instance into a list of DataBean
 * records. Each record keeps most values as strings exactly as received, has freightStatus as its
 * one boolean, and nests its log rows as OrderLogListBean entries.
 */
package com.talritix.assistant.model.entity.shipper;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class ShipperOrderDetailInfo implements Serializable {
    /**
     * Stays null when the JSON has no data key, so iterating it then throws NullPointerException.
     */
    public ArrayList<DataBean> data;

    /**
     * Gson matches JSON keys to these public field names; a key absent from the JSON leaves its
     * field at the Java default of null or false.
     */
    public static ShipperOrderDetailInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, ShipperOrderDetailInfo.class);
    }

    public static class DataBean implements Serializable {
        public String ceeAddrInfo;
        public String ceeAddressRemark;
        public String ceeMobile;
        public String ceeName;
        public String coDelivery;
        public String coFreightF;
        public String coPickupDisp;
        public String companyName;
        public String corAddrInfo;
        public String corAddressRemark;
        public String corMobile;
        public String corName;
        public String createTime;
        public String declaredValue;
        public String deliveryModeDisp;
        public boolean freightStatus;
        public String gName;
        public String gNum;
        public String gVolume;
        public String gWeight;
        public String number;
        public ArrayList<OrderLogListBean> orderLogList;
        public String receiptN;
        public String state;
        public String totalPrice;
        public String truckHistoryTraceUrl;
    }
}
