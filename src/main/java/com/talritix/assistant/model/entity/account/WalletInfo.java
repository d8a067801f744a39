/*
 * Wraps one amount text, parsed from JSON by objectFromData with the Gson from GsonHolder.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class WalletInfo implements Serializable {
    public String amount;

    public static WalletInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, WalletInfo.class);
    }
}
