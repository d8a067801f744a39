package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class WaybillDetailExListGroup implements Serializable {
    public int mResId;
    public String groupName;

    public WaybillDetailExListGroup() {
    }

    public WaybillDetailExListGroup(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public WaybillDetailExListGroup setIconRes(int iconRes) {
        this.mResId = iconRes;
        return this;
    }
}
