/*
 * Holds three permission flags, kept as the raw strings the server sends, filled by fromJSON
 * through a temporary Gson instance and ObjectCloner.copyFields.
 */
package com.talritix.assistant.model.entity.employee;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.library.utility.ObjectCloner;
import com.google.gson.annotations.SerializedName;

public class EmployeePermission implements SharedPrefsHelper.JsonSerializable {
    public EmployeePermission() {
    }

    /**
     * The flags stay empty strings when their keys are absent; this class does not interpret their
     * values.
     */
    @SerializedName(value = "is_can_review")
    public String isCanReview = "";
    @SerializedName(value = "is_can_reject")
    public String isCanReject = "";
    @SerializedName(value = "is_can_settle")
    public String isCanSettle = "";

    @Override
    public void fromJSON(String json) {
        EmployeePermission permission = GsonHolder.getGson().fromJson(json, EmployeePermission.class);
        ObjectCloner.copyFields(this, permission);
    }

    @Override
    public String toJSON() {
        return null;
    }
}
