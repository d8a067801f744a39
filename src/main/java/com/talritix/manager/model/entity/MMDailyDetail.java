/*
 * Holds one day's totals as longs, parsed from a JSON object, plus a list of per-truck rows built
 * from its truck_info array. fromJson first copies each numeric key into its field and then
 * appends one MMDailyTruckItem per array element. Nothing here computes a total: income, outgo,
 * profit and the price fields are stored as given, with no sums or checks between them. Getters
 * and setters pass values through unchanged.
 */
package com.talritix.manager.model.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMDailyDetail{

    /**
     * Every count and amount is a long starting at zero, so a key absent from the JSON reads as
     * zero rather than as missing.
     */
    long order_count = 0;
    long pay_billing = 0;
    long pay_arrival = 0;
    long pay_monthly = 0;
    long pay_receipt = 0;
    long pay_credit = 0;
    long pay_owed = 0;
    long pay_co_delivery = 0;
    long totalPrice = 0;
    long pay_advance = 0;
    long cashReturn = 0;
    long discount = 0;
    long transmitPrice = 0;
    long local_handling_price = 0;
    long local_misc_price = 0;
    long local_pick_goods_price = 0;
    long local_upstairs_price = 0;
    long remote_handling_price = 0;
    long remote_misc_price = 0;
    long remote_delivery_price = 0;
    long remote_upstairs_price = 0;
    long truck_count = 0;
    long transPrice = 0;
    long income = 0;
    long outgo = 0;
    long profit = 0;
    long expend = 0;

    /**
     * fromJson only appends to this list and never clears it, so calling fromJson twice on one
     * instance keeps the first call's rows ahead of the new ones.
     */
    ArrayList<MMDailyTruckItem> mmDailyTruckItemArrayList = new ArrayList<>();

    /**
     * A null jsonObject throws NullPointerException at the first optLong call, before any field
     * changes.
     */
    public void fromJson(JSONObject jsonObject){
        // optLong yields 0 for a missing key or for a value that cannot be read as a number, so
        // bad numeric input never throws here. Fractions are truncated: a value of 12.7, given as
        // a number or as the string "12.7", is stored as 12, so any decimal amount loses its
        // fraction.
        order_count = jsonObject.optLong("order_count");
        pay_billing = jsonObject.optLong("pay_billing");
        pay_arrival = jsonObject.optLong("pay_arrival");
        pay_monthly = jsonObject.optLong("pay_monthly");
        pay_receipt = jsonObject.optLong("pay_receipt");
        pay_credit = jsonObject.optLong("pay_credit");
        pay_owed = jsonObject.optLong("pay_owed");
        pay_co_delivery = jsonObject.optLong("pay_co_delivery");
        totalPrice = jsonObject.optLong("totalPrice");
        pay_advance = jsonObject.optLong("pay_advance");
        cashReturn = jsonObject.optLong("cashReturn");
        discount = jsonObject.optLong("discount");
        transmitPrice = jsonObject.optLong("transmitPrice");
        local_handling_price = jsonObject.optLong("local_handling_price");
        local_misc_price = jsonObject.optLong("local_misc_price");
        local_pick_goods_price = jsonObject.optLong("local_pick_goods_price");
        local_upstairs_price = jsonObject.optLong("local_upstairs_price");
        remote_handling_price = jsonObject.optLong("remote_handling_price");
        remote_misc_price = jsonObject.optLong("remote_misc_price");
        remote_delivery_price = jsonObject.optLong("remote_delivery_price");
        remote_upstairs_price = jsonObject.optLong("remote_upstairs_price");
        truck_count = jsonObject.optLong("truck_count");
        transPrice = jsonObject.optLong("transPrice");
        income = jsonObject.optLong("income");
        outgo = jsonObject.optLong("outgo");
        profit = jsonObject.optLong("profit");
        expend = jsonObject.optLong("expend");

        // truck_info is optional: when it is missing or is not an array, parsing ends after the
        // numeric fields and the truck list keeps its current contents.
        JSONArray jsonArray = jsonObject.optJSONArray("truck_info");
        if(jsonArray == null){
            return;
        }
        // Each element is expected to be a JSON object, because optJSONObject gives null for any
        // other element and MMDailyTruckItem.fromJson reads from its argument directly.
        for(int i = 0; i < jsonArray.length(); i++){
            // A new item is made for every element, so rows share no state, and list order follows
            // array order; an array of three trucks adds three items after any rows already
            // present.
            MMDailyTruckItem mmDailyTruckItem = new MMDailyTruckItem();
            mmDailyTruckItem.fromJson(jsonArray.optJSONObject(i));
            mmDailyTruckItemArrayList.add(mmDailyTruckItem);
        }

    }

    public long getOrder_count() {
        return order_count;
    }

    public void setOrder_count(long order_count) {
        this.order_count = order_count;
    }

    public long getPay_billing() {
        return pay_billing;
    }

    public void setPay_billing(long pay_billing) {
        this.pay_billing = pay_billing;
    }

    public long getPay_arrival() {
        return pay_arrival;
    }

    public void setPay_arrival(long pay_arrival) {
        this.pay_arrival = pay_arrival;
    }

    public long getPay_monthly() {
        return pay_monthly;
    }

    public void setPay_monthly(long pay_monthly) {
        this.pay_monthly = pay_monthly;
    }

    public long getPay_receipt() {
        return pay_receipt;
    }

    public void setPay_receipt(long pay_receipt) {
        this.pay_receipt = pay_receipt;
    }

    public long getPay_credit() {
        return pay_credit;
    }

    public void setPay_credit(long pay_credit) {
        this.pay_credit = pay_credit;
    }

    public long getPay_owed() {
        return pay_owed;
    }

    public void setPay_owed(long pay_owed) {
        this.pay_owed = pay_owed;
    }

    public long getPay_co_delivery() {
        return pay_co_delivery;
    }

    public void setPay_co_delivery(long pay_co_delivery) {
        this.pay_co_delivery = pay_co_delivery;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getPay_advance() {
        return pay_advance;
    }

    public void setPay_advance(long pay_advance) {
        this.pay_advance = pay_advance;
    }

    public long getCashReturn() {
        return cashReturn;
    }

    public void setCashReturn(long cashReturn) {
        this.cashReturn = cashReturn;
    }

    public long getDiscount() {
        return discount;
    }

    public void setDiscount(long discount) {
        this.discount = discount;
    }

    public long getTransmitPrice() {
        return transmitPrice;
    }

    public void setTransmitPrice(long transmitPrice) {
        this.transmitPrice = transmitPrice;
    }

    public long getLocal_handling_price() {
        return local_handling_price;
    }

    public void setLocal_handling_price(long local_handling_price) {
        this.local_handling_price = local_handling_price;
    }

    public long getLocal_misc_price() {
        return local_misc_price;
    }

    public void setLocal_misc_price(long local_misc_price) {
        this.local_misc_price = local_misc_price;
    }

    public long getLocal_pick_goods_price() {
        return local_pick_goods_price;
    }

    public void setLocal_pick_goods_price(long local_pick_goods_price) {
        this.local_pick_goods_price = local_pick_goods_price;
    }

    public long getLocal_upstairs_price() {
        return local_upstairs_price;
    }

    public void setLocal_upstairs_price(long local_upstairs_price) {
        this.local_upstairs_price = local_upstairs_price;
    }

    public long getRemote_handling_price() {
        return remote_handling_price;
    }

    public void setRemote_handling_price(long remote_handling_price) {
        this.remote_handling_price = remote_handling_price;
    }

    public long getRemote_misc_price() {
        return remote_misc_price;
    }

    public void setRemote_misc_price(long remote_misc_price) {
        this.remote_misc_price = remote_misc_price;
    }

    public long getRemote_delivery_price() {
        return remote_delivery_price;
    }

    public void setRemote_delivery_price(long remote_delivery_price) {
        this.remote_delivery_price = remote_delivery_price;
    }

    public long getRemote_upstairs_price() {
        return remote_upstairs_price;
    }

    public void setRemote_upstairs_price(long remote_upstairs_price) {
        this.remote_upstairs_price = remote_upstairs_price;
    }

    public long getTruck_count() {
        return truck_count;
    }

    public void setTruck_count(long truck_count) {
        this.truck_count = truck_count;
    }

    public long getTransPrice() {
        return transPrice;
    }

    public void setTransPrice(long transPrice) {
        this.transPrice = transPrice;
    }

    public long getIncome() {
        return income;
    }

    public void setIncome(long income) {
        this.income = income;
    }

    public long getOutgo() {
        return outgo;
    }

    public void setOutgo(long outgo) {
        this.outgo = outgo;
    }

    public long getProfit() {
        return profit;
    }

    public void setProfit(long profit) {
        this.profit = profit;
    }

    public long getExpend() {
        return expend;
    }

    public void setExpend(long expend) {
        this.expend = expend;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up in this object.
     */
    public ArrayList<MMDailyTruckItem> getMmDailyTruckItemArrayList() {
        return mmDailyTruckItemArrayList;
    }

    /**
     * Replaces the list reference; a later fromJson appends its rows to whatever list was passed
     * in here.
     */
    public void setMmDailyTruckItemArrayList(ArrayList<MMDailyTruckItem> mmDailyTruckItemArrayList) {
        this.mmDailyTruckItemArrayList = mmDailyTruckItemArrayList;
    }
}
