/*
 * Holds the reply for a loading manifest as Gson fills it: one BInfoModel with batch-level
 * figures, a list of OdInfoModel rows (one per order), an Ext with the weight unit, and a
 * free-form button group. Callers read the batch and the order list through the getters. The
 * hasPermission methods check whether an action key appears in the button group. Each order row
 * can be turned into a ScanVehicleData for scanning or a WaybillInfo for waybill display. String
 * fields that default to empty keep that value when the JSON has no such key, and most list fields
 * start empty for the same reason.
 */
package com.talritix.assistant.model.entity.pda;

import android.text.TextUtils;

import talritix.mprint.template.PrintField;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.library.utility.NumberUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoadManifestResponse {

    @SerializedName("b_info")
    public BInfoModel bInfo;

    /**
     * Declared as Object, so whatever JSON shape arrives deserializes; the permission checks below
     * look only at its toString text.
     */
    @SerializedName("button_group")
    public Object buttonGroup;

    @SerializedName("od_info")
    public ArrayList<OdInfoModel> odInfo;

    @SerializedName("ext")
    public Ext mExt;

    public BInfoModel getBInfo() {
        return bInfo;
    }

    public ArrayList<OdInfoModel> getOdInfo() {
        return odInfo;
    }

    /**
     * True only when the button group is present and its text contains "cancel_load"; a null group
     * means no permission. The check is a plain substring search, so the key may sit anywhere in
     * the serialized structure.
     */
    public boolean hasPermissionCancelLoad() {
        return !(buttonGroup == null || !buttonGroup.toString().contains("cancel_load"));
    }

    /**
     * Same substring test with "cancel_unload"; a group holding only "cancel_load" gives false
     * here, because "cancel_load" does not contain "cancel_unload".
     */
    public boolean hasPermissionCancelUnload() {
        return !(buttonGroup == null || !buttonGroup.toString().contains("cancel_unload"));
    }

    /**
     * Same test with "tr_down_unload"; neither this key nor "cancel_unload" contains the other, so
     * the two checks stay independent.
     */
    public boolean hasPermissionTrDownUnload() {
        return !(buttonGroup == null || !buttonGroup.toString().contains("tr_down_unload"));
    }


    /**
     * Only the weight unit is mapped here, and mExt stays null when the reply has no ext key.
     */
    public static class Ext {

        @SerializedName("weight_unit")
        public String weightUnit;

    }


    /**
     * Batch-level header. Fields with PrintField carry numeric ids for the print template library;
     * the fields without it, such as the load totals and the profit, have no id.
     */
    public static class BInfoModel {

        /**
         * A primitive int, so a missing key leaves it 0 rather than null.
         */
        @SerializedName("b_link_id")
        public int bLinkId;


        @PrintField(6021)
        @SerializedName("car_batch")
        public String carBatch = "";

        @SerializedName("tr_weight")
        public String trWeight = "";

        @SerializedName("tr_volume")
        public String trVolume = "";

        @PrintField(6041)
        @SerializedName("route_text")
        public String routeText = "";

        @PrintField(6031)
        @SerializedName("truck_t")
        public String bTruckTime = "";

        /**
         * Unlike most strings here, the truck number, driver name and driver phone have no empty
         * default and are null when absent.
         */
        @PrintField(6051)
        @SerializedName("b_tr_num")
        public String bTrNum;

        @PrintField(6061)
        @SerializedName("b_dr_name")
        public String bDrName;

        @PrintField(6071)
        @SerializedName("b_dr_phone")
        public String bDrPhone;

        @PrintField(6081)
        @SerializedName("b_tr_order_count")
        public String bOrderCount = "";

        @PrintField(6091)
        @SerializedName("b_tr_load_n_s")
        public String bTrLoadNS = "";

        @SerializedName("b_tr_load_w_s")
        public String bTrLoadWS = "";

        @SerializedName("b_tr_load_v_s")
        public String bTrLoadVS = "";

        @PrintField(6101)
        @SerializedName("b_billing_f_total")
        public String bBillingF = "";

        @PrintField(6111)
        @SerializedName("b_arr_f_total")
        public String bArrivalF = "";

        @PrintField(6121)
        @SerializedName("b_receipt_f_total")
        public String bReceiptF = "";

        @PrintField(6131)
        @SerializedName("b_fuel_card_f_total")
        public String bFuelCardF = "";

        @PrintField(6141)
        @SerializedName("b_tr_trans_f")
        public String bTransF = "";

        @PrintField(6151)
        @SerializedName("b_tr_co_delivery_s")
        public String bCoDelivery = "";

        @PrintField(6161)
        @SerializedName("b_tr_pay_co_delivery_s")
        public String bPayCoDelivery = "";

        @PrintField(6171)
        @SerializedName("b_tr_pay_arrival_s")
        public String bPayArrival = "";

        @PrintField(6181)
        @SerializedName("b_tr_pay_billing_s")
        public String bPayBilling = "";

        @PrintField(6191)
        @SerializedName("b_tr_pay_monthly_s")
        public String bPayMonthly = "";

        @PrintField(1131)
        @SerializedName("start_city")
        public String startCity = "";

        @PrintField(5041)
        @SerializedName("remark")
        public String remark = "";

        @SerializedName("b_profit")
        public String bProfit = "";


        /**
         * Private with only a getter; Gson sets it by reflection, so callers can read it but not
         * change it.
         */
        @SerializedName("company_id")
        private String companyId;

        public int getBLinkId() {
            return bLinkId;
        }


        public String getBTrNum() {
            return bTrNum;
        }

        public String getCarBatch() {
            return carBatch;
        }

        public String getCompanyId() {
            return companyId;
        }

        /**
         * Returns the profit passed through NumberUtils.formatThousands; the bProfit field itself
         * stays unformatted.
         */
        public String getProfit() {
            return NumberUtils.formatThousands(bProfit);
        }

        public void setCarBatch(String carBatch) {
            this.carBatch = carBatch;
        }
    }



    /**
     * One order row on the manifest, holding warehouse stock, shipper and receiver details,
     * charges, goods lists and the serial numbers already scanned or loaded.
     */
    public static class OdInfoModel {


        @SerializedName("od_basic_id")
        private String odBasicId;

        @SerializedName("wh_n")
        public String whNum = "";

        @SerializedName("wh_w")
        public String whWeight = "";

        @SerializedName("wh_v")
        public String whV = "";

        @SerializedName("in_wh_t")
        public String inWhTime = "";

        @SerializedName("arr_point_name")
        public String arrPointName = "";

        @SerializedName("next_od_link_id")
        public String nextOdLinkId = "";


        @SerializedName("od_link_id")
        public String odLinkId = "";

        @SerializedName("order_num")
        public String orderNum = "";

        @SerializedName("start")
        public String start = "";

        @SerializedName("arr")
        public String arr = "";

        @SerializedName("num")
        public String num = "";

        @SerializedName("query_num")
        public String queryNum = "";

        @SerializedName("query_num_old")
        public String queryNumOld = "";

        @SerializedName("billing_date")
        public String billingDate = "";

        @SerializedName("cor_name")
        public String corName = "";

        @SerializedName("cor_phone")
        public String corPhone = "";

        @SerializedName("cee_name")
        public String ceeName = "";

        @SerializedName("cee_mobile")
        public String ceeMobile = "";

        @SerializedName("g_join_name")
        public String gName = "";


        @SerializedName("g_n")
        public ArrayList<String> gNum = new ArrayList<>();

        @SerializedName("g_weight")
        public ArrayList<String> gWeight = new ArrayList<>();

        @SerializedName("g_volume")
        public ArrayList<String> gVolume = new ArrayList<>();


        @SerializedName("delivery_mode_disp")
        public String deliveryMode;

        @SerializedName("delivery_mode_check")
        public String deliveryModeCheck = "";

        @SerializedName("actual_price")
        public String actualPrice = "";

        @SerializedName("co_delivery")
        public String coDelivery = "";

        @SerializedName("cashreturn")
        public String cashReturn = "";

        @SerializedName("discount")
        public String discount = "";

        @SerializedName("pay_billing")
        public String payBilling = "";

        @SerializedName("pay_owed")
        public String payOwed = "";

        @SerializedName("pay_monthly")
        public String payMonthly = "";

        @SerializedName("pay_receipt")
        public String payReceipt = "";

        @SerializedName("pay_arrival")
        public String payArrival = "";

        @SerializedName("pay_credit")
        public String payCredit = "";

        @SerializedName("pay_co_delivery")
        public String payCoDelivery = "";

        @SerializedName("receipt_n")
        public String receiptNum = "";

        /**
         * Reads the same JSON keys as BInfoModel's bTrLoadWS and bTrLoadVS, but per order;
         * toWaybillInfoData uses these two as the waybill weight and volume.
         */
        @SerializedName("b_tr_load_w_s")
        public String loadWeight = "";

        @SerializedName("b_tr_load_v_s")
        public String loadVolume = "";

        /**
         * Kept as a string: isBundle parses it, and toScanVehicleData may replace it with "0".
         */
        @SerializedName("tray_count")
        public String trayCount;

        @SerializedName("weight")
        public String weight;

        @SerializedName("volume")
        public String volume;

        @SerializedName("remark")
        public String remark = "";

        @SerializedName("rebate")
        public String rebate;


        @SerializedName("total_cost")
        public String totalCost;

        @SerializedName("total_price")
        public String totalPrice;

        /**
         * Has no default, so unlike the scanned and loaded lists below, this one is null when the
         * key is missing.
         */
        @SerializedName("tr_serial_num")
        public ArrayList<String> trSerialNum;


        @SerializedName("co_pay_adv")
        public String coPayAdv = "";

        @SerializedName("scanned_serial_num")
        public ArrayList<String> scannedSerialNum = new ArrayList<>();


        @SerializedName("scanned_suborder_num")
        public ArrayList<String> scannedSuborderNum = new ArrayList<>();

        @SerializedName("load_serial_num")
        public ArrayList<String> loadSerialNum = new ArrayList<>();


        @SerializedName("load_suborder_num")
        public ArrayList<String> loadSuborderNum = new ArrayList<>();

        @SerializedName("good_sn")
        public ArrayList<String> goodSn = new ArrayList<>();


        /**
         * The loaded and unloaded counts are ints that default to 0; toScanVehicleData uses their
         * difference as the remaining count.
         */
        @SerializedName("b_tr_load_n")
        public int loadNum;

        @SerializedName("b_tr_unload_n")
        public int unLoadNum;

        /**
         * Compared against "40" in toScanVehicleData to choose the bundle value.
         */
        @SerializedName("b_tr_state")
        public String odTrState;

        @SerializedName("scan_load_type")
        public String scanLoadType;

        @SerializedName("b_delivery_f")
        public String bDeliveryF;


        @SerializedName("od_delivery_f")
        public String odDeliveryF;

        @SerializedName("b_tr_load_v")
        public String bTrLoadV;

        @SerializedName("b_tr_load_w")
        public String bTrLoadW;

        @SerializedName("loc_od_delivery_p")
        public String locOdDeliveryP;

        @SerializedName("chain_trans_f")
        public String chainTransF;


        @SerializedName("pay_mode_disp")
        public String payMode;

        public String getArr() {
            return arr;
        }

        public int getLoadNum() {
            return loadNum;
        }

        public String getNextOdLinkId() {
            return nextOdLinkId;
        }

        public String getNum() {
            return num;
        }

        public String getOdBasicId() {
            return odBasicId;
        }

        public String getOdLinkId() {
            return odLinkId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getStart() {
            return start;
        }

        public int getUnLoadNum() {
            return unLoadNum;
        }

        /**
         * True only for a non-empty, all-digit trayCount above zero: "3" gives true, while "0",
         * "", null and "2a" give false. TextUtils.isEmpty handles null before isDigitsOnly runs,
         * and the digit check stops parseInt from seeing letters or signs. A digit string too long
         * for an int still makes parseInt throw NumberFormatException.
         */
        public boolean isBundle() {
            return !TextUtils.isEmpty(trayCount) && TextUtils.isDigitsOnly(trayCount) && Integer.parseInt(trayCount) > 0;
        }

        public void setArr(String arr) {
            this.arr = arr;
        }

        public void setLoadNum(int loadNum) {
            this.loadNum = loadNum;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setOdLinkId(String odLinkId) {
            this.odLinkId = odLinkId;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setUnLoadNum(int unLoadNum) {
            this.unLoadNum = unLoadNum;
        }

        /**
         * Builds the scan-side view of this order. Identity and route fields are copied as they
         * are, and the remaining count is loadNum minus unLoadNum (10 loaded and 4 unloaded gives
         * 6). The query numbers become the new and old serial numbers.
         */
        public ScanVehicleData toScanVehicleData() {
            ScanVehicleData data = new ScanVehicleData();
            data.setOdLinkId(this.odLinkId);
            data.setOrderNum(this.orderNum);
            data.setStart(this.start);
            data.setArr(this.arr);
            data.setLeftCount(loadNum - unLoadNum);
            data.setBillingDate(billingDate);
            data.setSn(queryNum);
            data.setSnOld(queryNumOld);
            // When the order state is "40" the bundle is forced to "0"; otherwise the raw
            // trayCount passes through, including null or a non-numeric value.
            data.bundle = TextUtils.equals("40", odTrState) ? "0" : trayCount;

            // addAll puts the elements into the lists the new ScanVehicleData already holds,
            // rather than handing over these list objects, so those target lists must be non-null.
            data.scannedSerialNum.addAll(scannedSerialNum);
            data.scannedSuborderNum.addAll(scannedSuborderNum);
            data.loadSerialNum.addAll(loadSerialNum);
            data.loadSuborderNum.addAll(loadSuborderNum);

            // Chained assignment: localScanType and scanLoadType both receive this row's
            // scanLoadType.
            data.localScanType = data.scanLoadType = scanLoadType;

            // Unlike the lists above, goodSn is assigned by reference, so both objects share one
            // list and a change made through either shows in the other.
            data.goodSn = goodSn;
            return data;
        }

        /**
         * Builds a WaybillInfo for this order. The count is the loaded count turned into text
         * (loadNum 12 gives "12"), and weight and volume come from the per-order load fields, not
         * from the weight and volume keys.
         */
        public WaybillInfo toWaybillInfoData() {
            WaybillInfo data = new WaybillInfo();
            data.orderLinkId = odLinkId;
            data.volume = loadVolume;
            data.weight = loadWeight;
            data.num = loadNum + "";
            data.orderNum = orderNum;
            data.corName = corName;
            data.ceeName = ceeName;
            data.start = start;
            data.arr = arr;
            data.totalCost = totalCost;
            data.arrPointName = arrPointName;
            data.inWhTime = inWhTime;
            // The goods lists are shared by reference with the WaybillInfo, not copied.
            data.gN = gNum;
            data.gVolume = gVolume;
            data.gWeight = gWeight;
            return data;
        }
    }
}
