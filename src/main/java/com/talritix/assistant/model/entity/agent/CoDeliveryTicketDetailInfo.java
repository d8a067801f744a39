/*
 * Holds one ticket detail record parsed from JSON by the shared Gson instance, with each field
 * bound to a snake_case key through @SerializedName. Every scalar value is kept as a string,
 * including counts such as order_count and the amount fields, so callers must convert them before
 * doing arithmetic. The nested print_info object reuses PrintInfoBean, and order_ids becomes a
 * list of strings. Any key missing from the JSON leaves its field null.
 */
package com.talritix.assistant.model.entity.agent;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CoDeliveryTicketDetailInfo {

    @SerializedName("ext_info")
    public String extInfo;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("batch_num")
    public String batchNum;
    @SerializedName("create_by")
    public String createBy;
    @SerializedName("co_dy_pay_sat")
    public String coDyPaySat;
    @SerializedName("com_id")
    public String comId;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("all_co_dy_paid_sat")
    public String allCoDyPaidSat;
    @SerializedName("order_count")
    public String orderCount;
    @SerializedName("status")
    public String status;
    @SerializedName("payee")
    public String payee;
    @SerializedName("co_dy_fee_sat")
    public String coDyFeeSat;
    @SerializedName("paid_state")
    public String paidState;
    @SerializedName("bank")
    public String bank;
    @SerializedName("update_by")
    public String updateBy;
    @SerializedName("account_num")
    public String accountNum;
    @SerializedName("payee_phone")
    public String payeePhone;
    @SerializedName("co_dy_paid_sat")
    public String coDyPaidSat;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("payee_id_num")
    public String payeeIdNum;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("id")
    public String id;
    @SerializedName("order_ids")
    public ArrayList<String> orderIds;

    /**
     * Parsed with the PrintInfoBean rules and left null when print_info is absent from the
     * response.
     */
    @SerializedName("print_info")
    public PrintInfoBean printInfo;

    /**
     * Gson returns null for a null or empty string, and throws JsonSyntaxException for malformed
     * JSON.
     */
    public static CoDeliveryTicketDetailInfo objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, CoDeliveryTicketDetailInfo.class);
    }

}
