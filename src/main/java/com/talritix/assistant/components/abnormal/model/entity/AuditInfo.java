/*
 * One audit entry for an abnormal record: when it was audited, by which user and company, the
 * resulting state and the remark. All values are kept as text.
 */
package com.talritix.assistant.components.abnormal.model.entity;

import com.google.gson.annotations.SerializedName;

public class AuditInfo {

    @SerializedName("audit_time")
    public String auditTime;

    @SerializedName("deal_user_id")
    public String dealUserId;

    @SerializedName("deal_company_id")
    public String dealCompanyId;

    @SerializedName("audit_state")
    public String auditState;

    @SerializedName("audit_rmk")
    public String auditRmk;
}
