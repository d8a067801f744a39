/*
 * Serializable result holding next_order_num and a list of SuccBean entries, built from JSON
 * through objectFromData.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class PreWaybillSuccess implements Serializable {
    public String next_order_num;
    public ArrayList<SuccBean> succ;

    public String getNext_order_num() {
        return next_order_num;
    }

    public ArrayList<SuccBean> getSucc() {
        return succ;
    }

    /**
     * Uses the shared Gson from GsonHolder; malformed JSON throws JsonSyntaxException and a null
     * string returns null.
     */
    public static PreWaybillSuccess objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, PreWaybillSuccess.class);
    }

    public static class SuccBean implements Serializable {
        public String odLinkId;
        public String weightUnit;
    }
}
