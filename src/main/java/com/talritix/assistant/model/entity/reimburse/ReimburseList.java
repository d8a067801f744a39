/*
 * Gson model of a reimbursement list answer. It holds the page's rows and a totalInfo block with
 * the count, the create and approval permission flags and the createText string.
 */
package com.talritix.assistant.model.entity.reimburse;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class ReimburseList implements Serializable {
    public java.util.ArrayList<ReimburseListItem> data;
    public TotalInfoBean totalInfo;

    public static ReimburseList objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, ReimburseList.class);
    }

    public static class TotalInfoBean implements Serializable {
        public boolean approvalPermission;
        public int count;
        public boolean createPermission;
        public String createText;
    }
}
