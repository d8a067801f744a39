/*
 * Order details linked to an abnormal record: consignor and consignee, the drivers for each
 * transport leg, billing date, order number and ids, goods name, package and count, the receipt
 * number, and lists of carriers and drivers. Every scalar is a String. The two nested types hold
 * the carrier and driver list entries.
 */
package com.talritix.assistant.components.abnormal.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderInfo2 {

    @SerializedName("chain_trans_dn_carrier_id")
    public String chainTransDnCarrierId;
    @SerializedName("cor_name")
    public String corName;
    @SerializedName("cor_id")
    public String corId;
    @SerializedName("cee_name")
    public String ceeName;
    @SerializedName("cee_id")
    public String ceeId;
    @SerializedName("b_tr_dr_name")
    public String bTrDrName;
    @SerializedName("b_tr_dr_phone")
    public String bTrDrPhone;
    @SerializedName("b_delivery_dr_phone")
    public String bDeliveryDrPhone;
    @SerializedName("b_shuttle_dr_name")
    public String bShuttleDrName;
    @SerializedName("b_shuttle_dr_phone")
    public String bShuttleDrPhone;
    @SerializedName("b_delivery_dr_name")
    public String bDeliveryDrName;
    @SerializedName("b_pickup_dr_name")
    public String bPickupDrName;
    @SerializedName("billing_date")
    public String billingDate;
    /**
     * Order number as text. WaybillNum reads the same JSON key name, order_num.
     */
    @SerializedName("order_num")
    public String orderNum;
    @SerializedName("od_link_id")
    public String odLinkId;
    @SerializedName("od_basic_id")
    public String odBasicId;
    @SerializedName("od_id")
    public String odId;
    @SerializedName("g_name")
    public String gName;
    @SerializedName("g_pkg")
    public String gPkg;
    /**
     * The goods count is kept as text, so a numeric JSON value arrives as its string form.
     */
    @SerializedName("num")
    public String num;

    @SerializedName("dispatch_dr_name")
    public String dispatchDrName;

    @SerializedName("dispatch_dr_phone")
    public String dispatchDrPhone;

    @SerializedName("id")
    public String id;

    @SerializedName("b_pickup_dr_phone")
    public String bPickupDrPhone;

    /**
     * Null when carrier_info is absent. Each entry is a CarrierInfo.
     */
    @SerializedName("carrier_info")
    public List<CarrierInfo> carrierInfo;

    @SerializedName("receipt_num")
    public String receiptNum;

    /**
     * Null when driver_info is absent. Each entry is a DriverInfo2.
     */
    @SerializedName("driver_info")
    public List<DriverInfo2> driverInfo;

    /**
     * One carrier on the order: carrier and company names, carrier and transport types,
     * master_pid, telephone and id.
     */
    public static class CarrierInfo {

        @SerializedName("carrier_name")
        public String carrierName;

        @SerializedName("company_name")
        public String companyName;

        @SerializedName("carrier_type")
        public String carrierType;

        @SerializedName("trans_type")
        public String transType;

        @SerializedName("master_pid")
        public String masterPid;

        @SerializedName("telephone")
        public String telephone;

        @SerializedName("id")
        public String id;
    }

    /**
     * One driver entry. Its Java field names differ from the short JSON keys name, tel and type.
     */
    public static class DriverInfo2 {

        /**
         * Read from the JSON key "name", not from driverName.
         */
        @SerializedName("name")
        public String driverName;

        @SerializedName("tel")
        public String driverTel;

        @SerializedName("type")
        public String driverType;
    }
}
