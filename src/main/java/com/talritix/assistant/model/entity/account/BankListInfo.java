/*
 * Wraps the bank_list array of strings; bankList is null, not empty, when the key is absent.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BankListInfo {

    @SerializedName("bank_list")
    public ArrayList<String> bankList;

    public static BankListInfo objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, BankListInfo.class);
    }
}
