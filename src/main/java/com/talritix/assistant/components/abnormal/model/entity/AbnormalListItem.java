/*
 * One row of the abnormal list, mapped by Gson. It holds the record's identity, type, state,
 * remark, creator and timestamp, some order and batch columns, and the buttons allowed on the row.
 */
package com.talritix.assistant.components.abnormal.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AbnormalListItem {
    @SerializedName("id")
    public String id;

    @SerializedName("number")
    public String number;

    @SerializedName("abn_type")
    public String abnType;

    @SerializedName("state")
    public String state;

    @SerializedName("abn_rmk")
    public String abnRmk;

    @SerializedName("add_time")
    public String addTime;

    @SerializedName("add_user_id")
    public String addUserId;

    @SerializedName("add_company_id")
    public String addCompanyId;

    /**
     * Keys containing a pipe are read literally by Gson. This key must match the text
     * "Order|start" exactly.
     */
    @SerializedName("Order|start")
    public String orderStart;

    @SerializedName("Order|arr")
    public String orderArr;

    /**
     * Null when the key is absent, unlike the two string fields below, which default to "".
     */
    @SerializedName("can_op_buttons")
    public ArrayList<String> canOpButtons;

    /**
     * Defaults to "" so a missing key still gives a non-null string. An explicit JSON null
     * overrides this default.
     */
    @SerializedName("Batch|car_batch")
    public String batchCarBatch = "";

    @SerializedName("Order|order_num")
    public String orderOrderNum = "";
}
