/*
 * Parses one answer of a waybill list, its rows and its totals, from JSON through the shared Gson
 * instance.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class WaybillListInfo implements Serializable {
    public ArrayList<WaybillInfo> data;
    public TotalInfoBean totalInfo;

    public WaybillListInfo() {
    }

    public static WaybillListInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, WaybillListInfo.class);
    }

    public static class TotalInfoBean implements Serializable {
        public String coDelivery;
        /**
         * The row count is the only numeric total; the money, piece, volume and weight totals stay
         * strings.
         */
        public int count;
        public String fee;
        public String num;
        public String volume;
        public String weight;

        public TotalInfoBean() {
        }
    }
}
