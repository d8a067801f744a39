/*
 * Summarizes amounts by operation type. It holds one total with amount and count, and one row per
 * type with a display name, amount, count and percent, all kept as strings.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportInfo {

    /**
     * Accepts either total_info or total, as in AccountListInfo; if both appear, the later key in
     * the JSON wins.
     */
    @SerializedName(value = "total_info", alternate = "total")
    public TotalInfoBean totalInfo;
    @SerializedName("data")
    public ArrayList<DataBean> data;

    public static ReportInfo objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, ReportInfo.class);
    }

    public static class TotalInfoBean {

        @SerializedName("amount")
        public String amount;
        /**
         * Kept as a string here, unlike the int count in AccountListInfo, so a JSON number 12 is
         * read as "12".
         */
        @SerializedName("count")
        public String count;

        public static TotalInfoBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, TotalInfoBean.class);
        }
    }

    public static class DataBean {

        @SerializedName("op_type")
        public String opType;
        @SerializedName("op_type_disp")
        public String opTypeDisp;
        @SerializedName("amount")
        public String amount;
        @SerializedName("count")
        public String count;
        /**
         * Stored exactly as sent; no rounding or percent sign is added here.
         */
        @SerializedName("percent")
        public String percent;

        public static DataBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, DataBean.class);
        }
    }
}
