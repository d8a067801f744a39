/*
 * Holds one truck row of a daily detail, which MMDailyDetail.fromJson creates and fills for each
 * truck_info element. Unlike the parent's longs, its four values stay strings, so numbers are
 * neither parsed nor checked.
 */
package com.talritix.manager.model.entity;

import org.json.JSONObject;

public class MMDailyTruckItem {
    String car_batch = "";
    String order_count = "";
    String totalPrice = "";
    String profit = "";

    /**
     * Each field is overwritten from the object, and a missing key becomes an empty string through
     * optString.
     */
    public void fromJson(JSONObject jsonObject){
        car_batch = jsonObject.optString("car_batch");
        order_count = jsonObject.optString("order_count");
        totalPrice = jsonObject.optString("totalPrice");
        profit = jsonObject.optString("profit");
    }

    public String getCar_batch() {
        return car_batch;
    }

    public void setCar_batch(String car_batch) {
        this.car_batch = car_batch;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }
}
