/*
 * Holds a user's company and group identifiers, parsed by objectFromData.
 */
package com.talritix.assistant.model.entity.user;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyModel implements Serializable {
    @SerializedName("company_name")
    public String companyName;

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("group_name")
    public String groupName;

    @SerializedName("company_id")
    public String companyId;

    /**
     * Never returns null: a parse exception or a null Gson result yields an empty model whose four
     * fields are all null.
     */
    public static CompanyModel objectFromData(String str) {
        CompanyModel model = null;

        try {
            model = GsonHolder.getGson().fromJson(str, CompanyModel.class);
        } catch (Exception ex) {
        }

        return model == null ? new CompanyModel() : model;
    }
}
