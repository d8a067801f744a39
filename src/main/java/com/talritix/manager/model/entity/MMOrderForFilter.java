/*
 * Holds a compact order summary with ids, billing date, consignor and consignee names, goods,
 * cities, numbers, weights and a total price, every one read from JSON as text.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMOrderForFilter implements Serializable {
    public String billingDate;
    public String consigneeName;
    public String consignorName;
    public String goodsName;
    public String numbers;
    /**
     * Spelled orderID here but read from order_id, the key that MMOrder reads into orderId.
     */
    public String orderID;
    public String orderNum;
    public String startCity;
    public String toCity;
    public String totalPrice;
    public String weights;

    public MMOrderForFilter() {
    }

    /**
     * Each key is copied through optString, so absent keys give empty strings and numeric values
     * such as 3 give "3". A null object changes nothing.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        billingDate = obj.optString("billing_date");
        consigneeName = obj.optString("consignee_name");
        consignorName = obj.optString("consignor_name");
        goodsName = obj.optString("goods_name");
        numbers = obj.optString("numbers");
        orderID = obj.optString("order_id");
        orderNum = obj.optString("order_num");
        startCity = obj.optString("start_city");
        toCity = obj.optString("to_city");
        totalPrice = obj.optString("total_price");
        weights = obj.optString("weights");
    }

    public String getBillingDate() {
        return billingDate;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getNumbers() {
        return numbers;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderNum() {
        return orderNum;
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

    public String getWeights() {
        return weights;
    }
}
