/*
 * User details: display text, department, company, position, user and short names, id, telephone
 * and name. Every value is kept as a string.
 */
package com.talritix.assistant.components.abnormal.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo2 implements Serializable {

    @SerializedName("display")
    public String display;

    @SerializedName("department_id")
    public String departmentId;

    @SerializedName("department_name")
    public String departmentName;

    @SerializedName("company_id")
    public String companyId;

    @SerializedName("position_id")
    public String positionId;

    @SerializedName("position_name")
    public String positionName;

    @SerializedName("company_name")
    public String companyName;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("short_name")
    public String shortName;

    @SerializedName("id")
    public String id;

    @SerializedName("telephone")
    public String telephone;

    @SerializedName("name")
    public String name;

    /**
     * Returns only display. Any text rendering of this object shows display, and a null display
     * returns null.
     */
    @Override
    public String toString() {
        return display;
    }
}
