/*
 * Gson model of one abnormal record's detail: viewer flags, switch settings, filter options,
 * approval buttons, the linked order and batch, the record itself, and its deal, audit and
 * change-log histories. The whole tree is built in one call through parse.
 */
package com.talritix.assistant.components.abnormal.model.entity;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AbnormalDetail {

    @SerializedName("is_auditor")
    public boolean isAuditor;

    @SerializedName("bms_check")
    public boolean bmsCheck;


    @SerializedName("setting")
    public AbnormalSetting setting;

    /**
     * The JSON key enum maps to the full FilterOptions here, while AbnormalListData maps the same
     * key to the smaller SimpleFilterOptions.
     */
    @SerializedName("enum")
    public AbnormalListData.FilterOptions filterOptions;

    @SerializedName("approval_button")
    public ArrayList<ApprovalButton> approvalButton;

    @SerializedName("no_approval_button")
    public ArrayList<ApprovalButton> noApprovalButton;

    @SerializedName("line_settle")
    public boolean lineSettle;

    @SerializedName("order_info")
    public OrderInfo2 orderInfo;

    @SerializedName("batch_info")
    public BatchInfo2 batchInfo;

    @SerializedName("abnormal_info")
    public AbnormalInfo abnormalInfo;

    @SerializedName("deal_infos")
    public ArrayList<DealInfo> dealInfos;

    @SerializedName("audit_infos")
    public ArrayList<AuditInfo> auditInfos;

    @SerializedName("abn_log")
    public ArrayList<AbnormalLog> abnLog;

    @SerializedName("appoint")
    public boolean appoint;



    /**
     * Delegates to the shared Gson instance. Absent keys leave fields null or false, a null input
     * yields null, and malformed JSON throws a Gson exception.
     */
    public static AbnormalDetail parse(String data) {
        return GsonHolder.getGson().fromJson(data, AbnormalDetail.class);
    }
}
