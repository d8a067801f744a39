/*
 * Holds two URLs, staff and company names, and a withdraw description. Most keys are camelCase
 * while withdraw_desc is snake_case, and each annotation must match the server key exactly.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

public class MoneyCodeInfo {


    @SerializedName("webUrl")
    public String webUrl;
    @SerializedName("moneyUrl")
    public String moneyUrl;
    @SerializedName("staffName")
    public String staffName;
    @SerializedName("withdraw_desc")
    public String withdrawDesc;
    @SerializedName("companyName")
    public String companyName;

    public static MoneyCodeInfo objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, MoneyCodeInfo.class);
    }
}
