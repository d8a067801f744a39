package com.talritix.assistant.model.entity.reimburse;

import java.io.Serializable;

public class PayModeBean implements Serializable {
    public String accountHolder;
    public String alipayNo;
    public String amount;
    public String bankName;
    public String bankNum;
    public String chequeNo;
    public boolean defaultX;
    public String draftNo;
    public String oilCard;
    public String payMode;
    public String wechatNo;
    public String payModeShowText;

    public PayModeBean() {
    }

    public String getPayModeShowText() {
        return payModeShowText;
    }
}
