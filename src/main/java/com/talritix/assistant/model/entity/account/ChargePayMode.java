/*
 * Holds the payment modes offered for a charge plus descriptive text and a phone number. Here
 * desc.text is a list of lines, and each mode has int ids and its own text lines.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChargePayMode {


    @SerializedName("desc")
    public DescBean desc;
    /**
     * Null when pay_mode is absent; order follows the JSON array.
     */
    @SerializedName("pay_mode")
    public List<PayModeBean> payMode;

    public static ChargePayMode objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, ChargePayMode.class);
    }

    public static class DescBean {

        @SerializedName("text")
        public List<String> text;
        @SerializedName("phone")
        public String phone;

        public static DescBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, DescBean.class);
        }
    }

    public static class PayModeBean {

        /**
         * Read as an int, so a non-numeric id makes the parse throw.
         */
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("phone")
        public String phone;
        @SerializedName("desc")
        public String desc;

        @SerializedName("is_default") //是否默认选中
        public boolean isDefault;

        /**
         * A list of lines per mode, parallel to the single desc string.
         */
        @SerializedName("text")
        public List<String> text;

        public static PayModeBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, PayModeBean.class);
        }
    }
}
