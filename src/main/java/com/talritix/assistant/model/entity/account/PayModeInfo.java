/*
 * Has the same shape as ChargePayMode, but here desc.text is a single string and pay-mode ids are
 * strings. All values come from Gson.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PayModeInfo {


    @SerializedName("desc")
    public DescBean desc;
    @SerializedName("pay_mode")
    public ArrayList<PayModeBean> payMode;

    public static PayModeInfo objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, PayModeInfo.class);
    }

    /**
     * Here text is a single string, so a JSON array under text makes the parse throw.
     */
    public static class DescBean {

        @SerializedName("text")
        public String text;
        @SerializedName("phone")
        public String phone;

        public static DescBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, DescBean.class);
        }
    }

    public static class PayModeBean {

        /**
         * Kept as a string, so a numeric id such as 3 is read as "3".
         */
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("phone")
        public String phone;
        @SerializedName("desc")
        public String desc;
        /**
         * Reads as false when is_default is absent.
         */
        @SerializedName("is_default") //是否默认选中
        public boolean isDefault;

        public static PayModeBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, PayModeBean.class);
        }
    }
}
