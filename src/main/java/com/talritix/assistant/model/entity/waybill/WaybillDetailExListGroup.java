package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class WaybillDetailExListGroup implements Serializable {
    public String mResId;
    public String groupName;
    public String iconRes;

    public WaybillDetailExListGroup() {
    }

    public WaybillDetailExListGroup(String arg0) {
        // FILL
    }

    public String getGroupName() {
        return groupName;
    }

    public void setIconRes(String iconRes) {
        this.iconRes = iconRes;
    }
}
