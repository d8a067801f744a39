/*
 * Holds the bank account to pay into for a recharge, a service phone, and remark sections. Each
 * remark is a title with a list of title and content pairs.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RechargeInfo {


    @SerializedName("account_bank")
    public String accountBank;
    @SerializedName("account_name")
    public String accountName;
    @SerializedName("account_num")
    public String accountNum;
    @SerializedName("service_tel")
    public String serviceTel;
    /**
     * Two levels of nesting: RemarkBean, then ContentBean. A missing key at either level leaves
     * that list null.
     */
    @SerializedName("remark")
    public List<RemarkBean> remark;

    public static RechargeInfo objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, RechargeInfo.class);
    }

    public static class RemarkBean {

        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public List<ContentBean> content;

        public static RemarkBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, RemarkBean.class);
        }

        /**
         * A single title and content pair inside one remark section.
         */
        public static class ContentBean {

            @SerializedName("title")
            public String title;
            @SerializedName("content")
            public String content;

            public static ContentBean objectFromData(String str) {

                return GsonHolder.getGson().fromJson(str, ContentBean.class);
            }
        }
    }
}
