/*
 * Parses a ticket list response into a summary object plus a list of row objects. Both are read
 * through the shared Gson instance. Each nested bean also has its own objectFromData, so a single
 * summary or row can be parsed on its own. Unlike the detail types, this list type reads
 * order_count and count as ints.
 */
package com.talritix.assistant.model.entity.agent;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CoDeliveryTicketInfo {

    /**
     * The summary is read from total_info, and total is accepted as an alternate key. If both keys
     * appear, Gson keeps whichever one it reads last.
     */
    @SerializedName(alternate = "total", value = "total_info")
    public TotalInfoBean totalInfo;

    /**
     * Stays null when the response has no data key, so callers must handle null as well as an
     * empty list.
     */
    @SerializedName("data")
    public ArrayList<DataBean> data;

    public static CoDeliveryTicketInfo objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, CoDeliveryTicketInfo.class);
    }


    public static class DataBean {

        @SerializedName("all_co_dy_paid_sat")
        public String allCoDyPaidSat;
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("com_id")
        public String comId;
        @SerializedName("id")
        public String id;
        @SerializedName("status")
        public String status;
        /**
         * Declared as int here, while the detail types keep order_count as a string. Gson accepts
         * a numeric string such as "12", but a non-numeric value makes the whole parse throw.
         */
        @SerializedName("order_count")
        public int orderCount;
        @SerializedName("paid_state")
        public String paidState;
        @SerializedName("payee")
        public String payee;
        @SerializedName("batch_num")
        public String batchNum;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("group_id")
        public String groupId;
        @SerializedName("com_id_disp")
        public String comIdDisp;
        @SerializedName("order_ids")
        public List<String> orderIds;

        public static DataBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, DataBean.class);
        }
    }

    public static class TotalInfoBean {

        @SerializedName("all_co_dy_paid_sat")
        public String allCoDyPaidSat;
        @SerializedName("count")
        public int count;

        public static TotalInfoBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, TotalInfoBean.class);
        }

    }
}
