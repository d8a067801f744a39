/*
 * Holds one account's identifiers, balance and receivable and payable amounts, mapped from
 * snake_case JSON keys by Gson; every value, amounts included, stays a string as sent.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

public class AccountInfo {

    @SerializedName("account_no")
    public String accountNo;
    @SerializedName("account_name")
    public String accountName;
    @SerializedName("card_num")
    public String cardNum;
    @SerializedName("balance")
    public String balance;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("amount_receivable")
    public String amountReceivable;
    @SerializedName("amount_payable")
    public String amountPayable;

    /**
     * Gson returns null for null input and throws JsonSyntaxException for malformed JSON; absent
     * keys leave fields null.
     */
    public static AccountInfo objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, AccountInfo.class);
    }
}
