/*
 * Holds one payment entry of a settlement: pay mode, amount and the account, cheque, draft, wallet
 * or card number that goes with it. fromJSON copies ten fields from a Gson-parsed temporary one by
 * one instead of using ObjectCloner.
 */
package com.talritix.assistant.model.entity.employee;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

public class SettlePayInfo implements SharedPrefsHelper.JsonSerializable, Cloneable {
    public SettlePayInfo() {
    }

    @SerializedName("pay_mode")
    public String payMode = "";
    @SerializedName("amount")
    public String amount = "";
    @SerializedName("bank_name")
    public String bankName = "";
    @SerializedName("bank_num")
    public String bankNum = "";
    @SerializedName("account_holder")
    public String accountHolder = "";
    @SerializedName("cheque_no")
    public String chequeNo = "";
    @SerializedName("draft_no")
    public String draftNo = "";
    @SerializedName("wechat_no")
    public String wechatNo = "";
    @SerializedName("alipay_no")
    public String alipayNo = "";
    @SerializedName("oil_card")
    public String oilCard = "";

    @Override
    public void fromJSON(String json) {
        // A field added to this class must also get an assignment below, or fromJSON leaves it
        // unchanged; null or empty input makes info null and the next line throw a
        // NullPointerException.
        SettlePayInfo info = GsonHolder.getGson().fromJson(json, SettlePayInfo.class);
        this.payMode = info.payMode;
        this.amount = info.amount;
        this.bankName = info.bankName;
        this.bankNum = info.bankNum;
        this.accountHolder = info.accountHolder;
        this.chequeNo = info.chequeNo;
        this.draftNo = info.draftNo;
        this.wechatNo = info.wechatNo;
        this.alipayNo = info.alipayNo;
        this.oilCard = info.oilCard;
    }

    @Override
    public String toJSON() {
        return null;
    }
}
