/*
 * Holds the data for a printed ticket, parsed from JSON by the shared Gson instance. It carries
 * the ticket's header fields as strings, the related order ids, and a list of per-order rows in
 * od_info. The same type is nested under print_info in both CoDeliveryTicketDetailInfo and
 * CoDeliveryTicketPrintInfo, so changes to a key or field here affect both of those parses.
 */
package com.talritix.assistant.model.entity.agent;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrintInfoBean {

    @SerializedName("company_name")
    public String companyName;

    @SerializedName("user_name")
    public String userName;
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
    @SerializedName("order_count")
    public String orderCount;
    @SerializedName("paid_state")
    public String paidState;
    @SerializedName("payee")
    public String payee;
    @SerializedName("payee_id_num")
    public String payeeIdNum;

    @SerializedName("all_co_dy_paid_sat")
    public String allCoDyPaidSat;

    @SerializedName("status")
    public String status;

    @SerializedName("co_dy_fee_sat")
    public String coDyFeeSat;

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
    /**
     * Kept as a raw string, like every other amount and count field in this bean.
     */
    @SerializedName("rcp_total")
    public String rcpTotal;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("id")
    public String id;
    @SerializedName("order_ids")
    public List<String> orderIds;

    @SerializedName("ext_info")
    public String extInfo;
    /**
     * One OdInfoBean per entry of the od_info array. The field stays null when the key is absent.
     */
    @SerializedName("od_info")
    public List<OdInfoBean> odInfo;

    public static PrintInfoBean objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, PrintInfoBean.class);
    }

    /**
     * One order row of the printed ticket. All four values are strings, including the
     * numeric-looking goods_num and settle_am_d, so callers must convert them before doing
     * arithmetic.
     */
    public static class OdInfoBean {

        @SerializedName("co_delivery")
        public String coDelivery;
        @SerializedName("goods_num")
        public String goodsNum;
        @SerializedName("settle_am_d")
        public String settleAmD;
        @SerializedName("cee_name")
        public String ceeName;

        public static OdInfoBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, OdInfoBean.class);
        }
    }
}
