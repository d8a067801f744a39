/*
 * Suggestion option inheriting from BaseSugModel. It has id, name and type, plus app_type_name and
 * display, which getDutyPay uses instead.
 */
package com.talritix.assistant.components.abnormal.model.entity;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SugOption extends BaseSugModel implements Serializable {
    /**
     * The first three fields have no annotation, so they map to JSON keys with the same names.
     */
    public String id;

    public String name;

    public String type;

    @SerializedName("app_type_name")
    public String appTypeName;

    @SerializedName("display")
    public String display;

    /**
     * Shows only name, so a null name prints as "null" when concatenated.
     */
    @Override
    public String toString() {
        return name;
    }
}
