/*
 * One duty/payee split on an abnormal record: the types, parties and users on each side, the
 * downstream fields, and the amount.
 */
package com.talritix.assistant.components.abnormal.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DutyPay implements Serializable {

    @SerializedName("payee_downstream")
    public String payeeDownstream;

    @SerializedName("duty_downstream")
    public String dutyDownstream;

    @SerializedName("duty_type")
    public String dutyType;

    /**
     * The amount is kept as a String. A JSON number such as 12.5 arrives as "12.5".
     */
    @SerializedName("dp_price")
    public String dpPrice;

    @SerializedName("duty")
    public String duty;

    @SerializedName("payee_type")
    public String payeeType;

    @SerializedName("payee")
    public String payee;

    @SerializedName("payee_user_id")
    public String payeeUserId;

    @SerializedName("duty_user_id")
    public String dutyUserId;
}
