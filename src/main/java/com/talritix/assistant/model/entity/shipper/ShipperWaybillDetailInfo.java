/*
 * Parses a waybill-detail JSON response through the shared Gson instance into a list of DataBean
 * records. Each record mixes string fields with a boolean freightStatus, a list of ImageBean
 * images and a list of OrderLogListBean log rows, the last type shared with
 * ShipperOrderDetailInfo.
 */
package com.talritix.assistant.model.entity.shipper;

import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.common.ImageBean;
import java.io.Serializable;
import java.util.ArrayList;

public class ShipperWaybillDetailInfo implements Serializable {
    public ArrayList<DataBean> data;

    /**
     * Gson fills the nested lists by reading each list's element type from the field's generic
     * declaration, so odImgs gets ImageBean objects, not maps.
     */
    public static ShipperWaybillDetailInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, ShipperWaybillDetailInfo.class);
    }

    public static class DataBean implements Serializable {
        public String billingDay;
        public String ceeAddr;
        public String ceeMobile;
        public String ceeName;
        public String coDelivery;
        public String coPickupDisp;
        public String comName;
        public String corAddr;
        public String corMobile;
        public String corName;
        public String declaredValue;
        public String deliveryModeDisp;
        public boolean freightStatus;
        public String gN;
        public String gName;
        public String gVolume;
        public String gWeight;
        public ArrayList<ImageBean> odImgs;
        public ArrayList<OrderLogListBean> orderLogList;
        public String orderNum;
        public String orderSt;
        public String receiptN;
        public String totalPrice;
        public String truckHistoryTraceUrl;
    }
}
