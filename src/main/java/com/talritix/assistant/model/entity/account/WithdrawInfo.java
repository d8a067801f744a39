/*
 * Data for a withdrawal, parsed from JSON in one objectFromData call: bank cards with fee texts,
 * line entries, text flags and a numeric balance.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class WithdrawInfo implements Serializable {
    public ArrayList<CardListBean> cardList;
    public String isDist;
    public ArrayList<LineListBean> lineList;
    public String openLineSettle;
    public String payDateDesc;
    /**
     * A double rather than text, so a missing key reads as 0.0 and never as null.
     */
    public double balance;

    public double getBalance() {
        return balance;
    }

    public static WithdrawInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, WithdrawInfo.class);
    }

    public static class CardListBean implements Serializable {
        public String cardNum;
        public String feeDesc;
        public String id;
        public String openBank;
    }
}
