/*
 * Parses one waybill list response: the data list of summary rows, each holding string fields and
 * a boolean freightStatus, plus a totalInfo object carrying an integer count.
 */
package com.talritix.assistant.model.entity.shipper;

import assistant.common.utility.gson.GsonHolder;

import java.io.Serializable;
import java.util.ArrayList;
public class ShipperWaybillListInfo implements Serializable {
    public ArrayList<DataBean> data;
    public ShipperWaybillListInfo.TotalInfoBean totalInfo;

    public static ShipperWaybillListInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, ShipperWaybillListInfo.class);
    }

    public static class DataBean implements Serializable {
        public String arr;
        public String billingDate;
        public boolean freightStatus;
        public String odLinkId;
        public String orderNum;
        public String orderSt;
        public String start;
        public String totalPrice;
    }

    public static class TotalInfoBean implements Serializable {
        /**
         * An int, so a count absent from the JSON reads as 0 rather than null.
         */
        public int count;
    }
}
