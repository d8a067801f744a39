/*
 * Parses a change-order detail: base with request and audit strings, and diffData with one row per
 * changed item giving its text, old value and newN value.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class ChangeOrderDetail implements Serializable {
    public Base base;
    public ArrayList<ChangeOrderDetail.DiffData> diffData;

    public ChangeOrderDetail() {
    }

    /**
     * Null input gives null from Gson rather than an empty detail, so neither base nor diffData
     * can be reached then.
     */
    public static ChangeOrderDetail obtainFromJson(String str) {
        return GsonHolder.getGson().fromJson(str, ChangeOrderDetail.class);
    }

    public static class Base implements Serializable {
        public String orderNum;
        public String reqComName;
        public String reqMgrName;
        public String audiTime;
        public String auditOpinion;
        public String auditPointName;
        public String auditSt;
        public String auditorName;
        public String modifyeason;
        public String reqTime;

        public Base() {
        }
    }

    public static class DiffData implements Serializable {
        public String newN;
        public String old;
        public String text;

        public DiffData() {
        }
    }
}
