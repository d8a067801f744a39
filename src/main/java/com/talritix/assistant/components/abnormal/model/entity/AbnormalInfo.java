/*
 * Gson model of the abnormal record inside a detail response: its identifiers, links to order and
 * batch, creator and timestamps, state, cost fields, the duty and payee parties, images, duty-pay
 * rows and assignment permissions. Every scalar is held as a String, so numeric JSON values arrive
 * as their text and no parsing happens in this class.
 */
package com.talritix.assistant.components.abnormal.model.entity;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AbnormalInfo {
    @SerializedName("id")
    public String id;

    @SerializedName("od_link_id")
    public String odLinkId;

    @SerializedName("od_basic_id")
    public String odBasicId;

    @SerializedName("b_link_id")
    public String bLinkId;

    @SerializedName("number")
    public String number;

    @SerializedName("type")
    public String type;

    /**
     * Stored as text, as abnormalPrice and abnExpense are. A JSON number such as 3 arrives as "3".
     */
    @SerializedName("quantity")
    public String quantity;

    @SerializedName("add_company_id")
    public String addCompanyId;


    @SerializedName("add_user_id")
    public String addUserId;

    @SerializedName("add_time")
    public String addTime;

    @SerializedName("rmk")
    public String rmk;

    @SerializedName("state")
    public String state;

    @SerializedName("category")
    public String category;

    @SerializedName("abnormal_price")
    public String abnormalPrice;

    @SerializedName("assign_company_id")
    public String assignCompanyId;

    @SerializedName("abn_expense")
    public String abnExpense;

    @SerializedName("duty_user_id")
    public String dutyUserId;

    @SerializedName("duty_company_id")
    public String dutyCompanyId;

    @SerializedName("duty_downstream")
    public String dutyDownstream;

    @SerializedName("duty_segment_name")
    public String dutySegmentName;

    @SerializedName("payee_company_id")
    public String payeeCompanyId;

    @SerializedName("payee_user_id")
    public String payeeUserId;

    @SerializedName("payee_downstream")
    public String payeeDownstream;

    @SerializedName("payee_segment_name")
    public String payeeSegmentName;

    /**
     * This list and the two below stay null when their key is missing, so readers must check
     * before iterating.
     */
    @SerializedName("add_imgs")
    public ArrayList<ImageBean> addImgs;

    /**
     * Each element carries one duty/payee pairing and its dp_price, using the separate DutyPay
     * type.
     */
    @SerializedName("duty_pay_info")
    public ArrayList<DutyPay> dutyPayInfo;

    @SerializedName("assign_permission")
    public ArrayList<String> assignPermission;
}
