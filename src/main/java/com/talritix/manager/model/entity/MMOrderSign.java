/*
 * Holds the signing details of one waybill read from JSON. fromJson fills the text fields, reads
 * the can_sign flag as an int and builds a list of MMImgInfo receipt images; getters expose all of
 * them. Only canSign and reason also have setters, so those two can be changed through methods
 * after reading, while the rest are written directly or by fromJson.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class MMOrderSign implements Serializable {
    public String billingDate;
    public String payArrival;
    public String coDelivery;
    /**
     * Read with optInt, so a missing or non-numeric "can_sign" becomes 0.
     */
    public int canSign;
    public String compensate;
    public String compensate_reason;
    public String consigneeName;
    public String consignorName;
    public String employee_co_delivery;
    public String employee_pay_arrival;
    public String goodsName;
    public String numbers;
    public String orderNum;
    public String order_id;
    public String packetMode;
    public String reason;
    public ArrayList<MMImgInfo> receiptImgList;
    public String receiptNum;
    public String receipt_received;
    public String signIdNum;
    public String signReceiver;
    public String signTime;
    public String startCity;
    public String toCity;
    public String totalPrice;

    public MMOrderSign() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        billingDate = obj.optString("billing_date");
        // Unlike the other text fields, these two default to "0" rather than "" when the key is
        // missing. So with no "pay_arrival" key, a later numeric parse sees zero instead of an
        // empty string.
        payArrival = obj.optString("pay_arrival", "0");
        coDelivery = obj.optString("co_delivery", "0");
        canSign = obj.optInt("can_sign");
        compensate = obj.optString("compensate");
        compensate_reason = obj.optString("compensate_reason");
        consigneeName = obj.optString("consignee_name");
        consignorName = obj.optString("consignor_name");
        employee_co_delivery = obj.optString("employee_co_delivery");
        employee_pay_arrival = obj.optString("employee_pay_arrival");
        goodsName = obj.optString("goods_name");
        numbers = obj.optString("numbers");
        orderNum = obj.optString("order_num");
        order_id = obj.optString("order_id");
        packetMode = obj.optString("packet_mode");
        reason = obj.optString("reason");
        // Recreated on each call, so images from a previous read are dropped.
        receiptImgList = new ArrayList<>();
        JSONArray receiptImgListArray = obj.optJSONArray("receipt_img_list");
        // A missing or non-array key leaves the list empty. A non-object entry still adds an
        // MMImgInfo built from null, which keeps exactly one item per array entry.
        for (int i = 0; receiptImgListArray != null && i < receiptImgListArray.length(); i++) {
            MMImgInfo item = new MMImgInfo();
            item.fromJson(receiptImgListArray.optJSONObject(i));
            receiptImgList.add(item);
        }
        receiptNum = obj.optString("receipt_num");
        receipt_received = obj.optString("receipt_received");
        signIdNum = obj.optString("sign_id_num");
        signReceiver = obj.optString("sign_receiver");
        signTime = obj.optString("sign_time");
        startCity = obj.optString("start_city");
        toCity = obj.optString("to_city");
        totalPrice = obj.optString("total_price");
    }

    public String getBillingDate() {
        return billingDate;
    }

    public int getCanSign() {
        return canSign;
    }

    public String getCompensate() {
        return compensate;
    }

    public String getCompensate_reason() {
        return compensate_reason;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public String getEmployee_co_delivery() {
        return employee_co_delivery;
    }

    public String getEmployee_pay_arrival() {
        return employee_pay_arrival;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getNumbers() {
        return numbers;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPacketMode() {
        return packetMode;
    }

    public String getReason() {
        return reason;
    }

    public ArrayList<MMImgInfo> getReceiptImgList() {
        return receiptImgList;
    }

    public String getReceiptNum() {
        return receiptNum;
    }

    public String getReceipt_received() {
        return receipt_received;
    }

    public String getSignIdNum() {
        return signIdNum;
    }

    public String getSignReceiver() {
        return signReceiver;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getToCity() {
        return toCity;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * Overwrites the value fromJson read; a later fromJson call replaces it again.
     */
    public void setCanSign(int canSign) {
        this.canSign = canSign;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPayArrival() {
        return payArrival;
    }

    public String getCoDelivery() {
        return coDelivery;
    }
}
