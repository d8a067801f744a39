/*
 * Flat set of ticket totals parsed from JSON by the shared Gson instance. The count, fee and
 * amount fields are all strings, so callers convert them before doing arithmetic. A key that is
 * missing from the response leaves its field null.
 */
package com.talritix.assistant.model.entity.agent;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

public class TicketInfo {

    @SerializedName("all_co_dy_paid_sat")
    public String allCoDyPaidSat;
    @SerializedName("order_count")
    public String orderCount;
    @SerializedName("co_dy_fee_sat")
    public String coDyFeeSat;
    @SerializedName("co_dy_pay_sat")
    public String coDyPaySat;
    @SerializedName("co_dy_paid_sat")
    public String coDyPaidSat;
    @SerializedName("modify_fee_type")
    public String modifyFeeType;


    public static TicketInfo objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, TicketInfo.class);
    }

}
