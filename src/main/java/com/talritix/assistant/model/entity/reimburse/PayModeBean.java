/*
 * Holds one payment method of a reimbursement and turns its account details into one display line.
 */
package com.talritix.assistant.model.entity.reimburse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayModeBean implements Serializable {
    public String accountHolder;
    public String alipayNo;
    public String amount;
    public String bankName;
    public String bankNum;
    public String chequeNo;
    /**
     * The JSON key "default" is a Java keyword, so Gson maps it onto defaultX.
     */
    @SerializedName("default")
    public boolean defaultX;
    public String draftNo;
    public String oilCard;
    public String payMode;
    public String wechatNo;

    public PayModeBean() {
    }

    /** The payment's account details: holder, bank and card, Alipay or WeChat account, cheque, draft or fuel card. */
    public String getPayModeShowText() {
        StringBuilder text = new StringBuilder();
        // The parts are taken in this fixed order, and amount and payMode are not part of the
        // text.
        for (String part : new String[]{accountHolder, bankName, bankNum, alipayNo, wechatNo, chequeNo, draftNo, oilCard}) {
            if (part != null && !part.isEmpty()) {
                // Null or empty parts are skipped and one space goes between the rest. For
                // example, holder X with no bank name and card 6222 gives "X 6222".
                text.append(text.length() > 0 ? " " : "").append(part);
            }
        }
        return text.toString();
    }
}
