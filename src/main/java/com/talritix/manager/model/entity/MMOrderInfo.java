/*
 * Holds one waybill read from a JSON object. fromJson copies each snake_case key into a public
 * String field, builds one nested MMCoPointInfo and a list of them, and turns the "payment_mode"
 * object into a key-to-text map through readMap. Amounts, dates and ids all stay as text, so
 * nothing is parsed as a number here. Within this class, fromJson is the only method that writes
 * the fields, so the object holds whatever the last fromJson call left.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every field starts as null and gets a value only when fromJson runs with a non-null object.
 */
public class MMOrderInfo implements Serializable {
    public String billingDate;
    public String budget_delivery_price;
    public String budget_handling_price;
    public String budget_misc_price;
    public String budget_pick_goods_price;
    public String budget_upstairs_price;
    public String cashReturn;
    public String co_delivery_fee;
    public String consigneeAddress;
    public String consigneeMode;
    public String consigneeName;
    public String consigneePhone;
    public String consignorAddress;
    public String consignorName;
    public String consignorPhone;
    public String customer_num;
    public String discount;
    public String freight_price;
    public String goods_value;
    public String insurance;
    /**
     * Stays null until fromJson sees an object under "mm_co_point_info". A later fromJson call
     * without that key keeps the earlier value rather than clearing it.
     */
    public MMCoPointInfo mmCoPointInfo;
    public String orderNum;
    public String pay_advance;
    public String pay_arrival;
    public String pay_billing;
    public String pay_co_delivery;
    public String pay_credit;
    public String pay_monthly;
    public String pay_owed;
    public String pay_receipt;
    /**
     * Filled by readMap, so after fromJson on a non-null object it is never null: a missing or
     * non-object "payment_mode" gives an empty map.
     */
    public HashMap<String, String> paymentMode;
    public String paymentModeKey;
    /**
     * Replaced with a fresh list on each fromJson call, so repeated calls do not append to the old
     * entries.
     */
    public ArrayList<MMCoPointInfo> pointInfoList;
    public String receiptNum;
    public String remark;
    public String startCity;
    public String toCity;
    public String toCityId;
    public String transactor;

    public MMOrderInfo() {
    }

    /**
     * On null the method returns at once and leaves every field as it was. Otherwise optString
     * gives "" for a missing key, so absent text fields read as empty, not null.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        billingDate = obj.optString("billing_date");
        budget_delivery_price = obj.optString("budget_delivery_price");
        budget_handling_price = obj.optString("budget_handling_price");
        budget_misc_price = obj.optString("budget_misc_price");
        budget_pick_goods_price = obj.optString("budget_pick_goods_price");
        budget_upstairs_price = obj.optString("budget_upstairs_price");
        cashReturn = obj.optString("cash_return");
        co_delivery_fee = obj.optString("co_delivery_fee");
        consigneeAddress = obj.optString("consignee_address");
        consigneeMode = obj.optString("consignee_mode");
        consigneeName = obj.optString("consignee_name");
        consigneePhone = obj.optString("consignee_phone");
        consignorAddress = obj.optString("consignor_address");
        consignorName = obj.optString("consignor_name");
        consignorPhone = obj.optString("consignor_phone");
        customer_num = obj.optString("customer_num");
        discount = obj.optString("discount");
        freight_price = obj.optString("freight_price");
        goods_value = obj.optString("goods_value");
        insurance = obj.optString("insurance");
        // optJSONObject returns null both when the key is missing and when its value is not a JSON
        // object, so either case skips the nested read.
        if (obj.optJSONObject("mm_co_point_info") != null) {
            mmCoPointInfo = new MMCoPointInfo();
            mmCoPointInfo.fromJson(obj.optJSONObject("mm_co_point_info"));
        }
        orderNum = obj.optString("order_num");
        pay_advance = obj.optString("pay_advance");
        pay_arrival = obj.optString("pay_arrival");
        pay_billing = obj.optString("pay_billing");
        pay_co_delivery = obj.optString("pay_co_delivery");
        pay_credit = obj.optString("pay_credit");
        pay_monthly = obj.optString("pay_monthly");
        pay_owed = obj.optString("pay_owed");
        pay_receipt = obj.optString("pay_receipt");
        paymentMode = readMap(obj.optJSONObject("payment_mode"));
        paymentModeKey = obj.optString("payment_mode_key");
        pointInfoList = new ArrayList<>();
        JSONArray pointInfoListArray = obj.optJSONArray("point_info_list");
        // The null check sits in the loop condition, so a missing or non-array "point_info_list"
        // leaves the list empty instead of throwing.
        for (int i = 0; pointInfoListArray != null && i < pointInfoListArray.length(); i++) {
            MMCoPointInfo item = new MMCoPointInfo();
            // A non-object entry gives null here, but the item is still created and added, so the
            // list length always equals the array length. For example, an array of three whose
            // second entry is a number still yields three items.
            item.fromJson(pointInfoListArray.optJSONObject(i));
            pointInfoList.add(item);
        }
        receiptNum = obj.optString("receipt_num");
        remark = obj.optString("remark");
        startCity = obj.optString("start_city");
        toCity = obj.optString("to_city");
        toCityId = obj.optString("to_city_id");
        transactor = obj.optString("transactor");
    }

    public String getBillingDate() {
        return billingDate;
    }

    public String getBudget_delivery_price() {
        return budget_delivery_price;
    }

    public String getBudget_handling_price() {
        return budget_handling_price;
    }

    public String getBudget_misc_price() {
        return budget_misc_price;
    }

    public String getBudget_pick_goods_price() {
        return budget_pick_goods_price;
    }

    public String getBudget_upstairs_price() {
        return budget_upstairs_price;
    }

    public String getCashReturn() {
        return cashReturn;
    }

    public String getCo_delivery_fee() {
        return co_delivery_fee;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getConsigneeMode() {
        return consigneeMode;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public String getConsignorAddress() {
        return consignorAddress;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public String getConsignorPhone() {
        return consignorPhone;
    }

    public String getCustomer_num() {
        return customer_num;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFreight_price() {
        return freight_price;
    }

    public String getGoods_value() {
        return goods_value;
    }

    public String getInsurance() {
        return insurance;
    }

    public MMCoPointInfo getMmCoPointInfo() {
        return mmCoPointInfo;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getPay_advance() {
        return pay_advance;
    }

    public String getPay_arrival() {
        return pay_arrival;
    }

    public String getPay_billing() {
        return pay_billing;
    }

    public String getPay_co_delivery() {
        return pay_co_delivery;
    }

    public String getPay_credit() {
        return pay_credit;
    }

    public String getPay_monthly() {
        return pay_monthly;
    }

    public String getPay_owed() {
        return pay_owed;
    }

    public String getPay_receipt() {
        return pay_receipt;
    }

    /**
     * Returns the field itself, not a copy, so changes a caller makes to the map show up in this
     * object.
     */
    public HashMap<String, String> getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentModeKey() {
        return paymentModeKey;
    }

    /**
     * Likewise returns the live list: a caller that adds or removes items changes this waybill's
     * point list.
     */
    public ArrayList<MMCoPointInfo> getPointInfoList() {
        return pointInfoList;
    }

    public String getReceiptNum() {
        return receiptNum;
    }

    public String getRemark() {
        return remark;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getToCity() {
        return toCity;
    }

    public String getToCityId() {
        return toCityId;
    }

    public String getTransactor() {
        return transactor;
    }

    /** A JSON object of names by key, as key to name. */
    private static HashMap<String, String> readMap(JSONObject object) {
        // A new map is built per call, so each MMOrderInfo owns its own map.
        HashMap<String, String> map = new HashMap<>();
        if (object != null) {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every value goes through optString, so numbers are stored in their text form;
                // for example, a value of 3 becomes "3".
                map.put(key, object.optString(key));
            }
        }
        return map;
    }
}
