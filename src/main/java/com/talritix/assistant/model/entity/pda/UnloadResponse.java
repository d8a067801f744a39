/*
 * Parses JSON into successId strings and FailedDetailBean entries, each pairing a number with its
 * msg; ScanSignResponse reuses FailedDetailBean.
 */
package com.talritix.assistant.model.entity.pda;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class UnloadResponse implements Serializable {
    public ArrayList<FailedDetailBean> failedDetail;
    public ArrayList<String> successId;

    /**
     * Malformed JSON throws Gson's JsonSyntaxException; null or empty text yields null.
     */
    public static UnloadResponse objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, UnloadResponse.class);
    }

    public static class FailedDetailBean implements Serializable {
        public String msg;
        public String number;
    }
}
