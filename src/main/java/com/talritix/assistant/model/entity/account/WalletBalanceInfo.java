/*
 * A wallet balance read from JSON in one objectFromData call: a total, two amount-and-desc parts
 * and a list of recharge options.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class WalletBalanceInfo implements Serializable {
    public String balance;
    public BalanceInsBean balanceIns;
    public BalanceNormalBean balanceNormal;
    public ArrayList<WalletBalanceInfo.RechargeInfo> rechargeInfos;

    /**
     * Uses the Gson from GsonHolder. Null or empty text yields null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static WalletBalanceInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, WalletBalanceInfo.class);
    }

    public static class RechargeInfo implements Serializable {
        public String accountType;
        public String desc;
        /**
         * An int, so a missing key leaves 0.
         */
        public int enable;
    }

    public static class BalanceInsBean implements Serializable {
        public String amount;
        public String desc;
    }

    public static class BalanceNormalBean implements Serializable {
        public String amount;
        public String desc;
    }
}
