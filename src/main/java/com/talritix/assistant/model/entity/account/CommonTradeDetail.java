/*
 * Describes one trade as two lists of rows, basic and detail, plus an operation type and a detail
 * id. Both lists use BasicInfoBean, so every row carries title, content, color and type strings.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommonTradeDetail {

    @SerializedName("op_type")
    public String opType;
    /**
     * Starts as an empty list so that a missing key gives no rows instead of null. An explicit
     * JSON null still replaces it with null.
     */
    @SerializedName("basic_info")
    public List<BasicInfoBean> basicInfo = new ArrayList< > ();
    @SerializedName("detail_info")
    public List<BasicInfoBean> detailInfo = new ArrayList< > ();
    @SerializedName("op_detail")
    public OpDetailBean opDetail;

    public static CommonTradeDetail objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, CommonTradeDetail.class);
    }

    /**
     * Wraps only the detail_id string of the trade.
     */
    public static class OpDetailBean {

        @SerializedName("detail_id")
        public String detailId;

        public static OpDetailBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, OpDetailBean.class);
        }
    }

    public static class BasicInfoBean {

        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("color")
        public String color;
        @SerializedName("type")
        public String type;

        public static BasicInfoBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, BasicInfoBean.class);
        }
    }
}
