/*
 * Serializable group header holding a name and an int icon resource id that stays 0 until
 * setIconRes sets it.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class WaybillDetailExListGroup implements Serializable {
    public int mResId;
    public CharSequence groupName;

    public WaybillDetailExListGroup() {
    }

    public WaybillDetailExListGroup(CharSequence groupName) {
        this.groupName = groupName;
    }

    public CharSequence getGroupName() {
        return groupName;
    }

    /**
     * Returns this so the icon can be set in the same expression that builds the group.
     */
    public WaybillDetailExListGroup setIconRes(int iconRes) {
        this.mResId = iconRes;
        return this;
    }
}
