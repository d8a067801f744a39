/*
 * Holds one selectable option, a display string and a type name, parsed by Gson, plus a selection
 * flag.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

public class AccountSelectItem {

    @SerializedName("display")
    public String display;
    @SerializedName("app_type_name")
    public String appTypeName;
    /**
     * Has no annotation, so Gson reads and writes it under the field name isSelected; it is false
     * unless the JSON sets it.
     */
    public boolean isSelected;

    public static AccountSelectItem objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, AccountSelectItem.class);
    }
}
