/*
 * Parses a paged account list: a total count, enum options for account status, and one DataBean
 * per account. Each nested type has its own objectFromData, so a fragment of the response can also
 * be parsed alone.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountListInfo {

    /**
     * Accepts either total_info or total. If both appear, the one later in the JSON wins.
     * Serialization always writes total_info.
     */
    @SerializedName(value = "total_info", alternate = "total")
    public TotalInfoBean totalInfo;
    /**
     * The field is named enumX because enum is a Java keyword; the JSON key stays enum.
     */
    @SerializedName("enum")
    public EnumBean enumX;
    @SerializedName("data")
    public ArrayList<DataBean> data;

    public static AccountListInfo objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, AccountListInfo.class);
    }

    public static class TotalInfoBean {

        /**
         * Stays 0 when count is absent.
         */
        @SerializedName("count")
        public int count;

        public static TotalInfoBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, TotalInfoBean.class);
        }
    }

    public static class EnumBean {

        @SerializedName("account_status")
        public ArrayList<AccountSelectItem> accountStatus;

        public static EnumBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, EnumBean.class);
        }
    }

    /**
     * Serializable so a row can travel in a Bundle or Intent extra. Every field starts as an empty
     * string, which survives when a key is absent. An explicit JSON null still replaces it with
     * null.
     */
    public static class DataBean implements Serializable {

        @SerializedName("id")
        public String id = "";
        @SerializedName("com_id")
        public String comId = "";
        @SerializedName("com_acc_no")
        public String comAccNo = "";
        @SerializedName("com_name")
        public String comName = "";
        @SerializedName("balance")
        public String balance = "";
        @SerializedName("lock_amount")
        public String lockAmount = "";
        @SerializedName("alarm_amount")
        public String alarmAmount = "";
        @SerializedName("withdraw_limit")
        public String withdrawLimit = "";
        @SerializedName("amount_receivable")
        public String amountReceivable = "";
        @SerializedName("amount_payable")
        public String amountPayable = "";
        @SerializedName("account_status")
        public String accountStatus = "";

        public static DataBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, DataBean.class);
        }

    }
}
