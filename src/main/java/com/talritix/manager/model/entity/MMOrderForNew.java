/*
 * Holds two parallel sets of order fields for id, number, billing date, order from and order to.
 * One set is plain, and the other carries an LL suffix and is read from keys ending in _ll. Two
 * LL-only count values are added. All values are strings parsed from a single JSON object.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMOrderForNew implements Serializable {
    /**
     * The only field whose name keeps underscores, read from actual_load_numbers_ll. Like
     * numbersLL, it has no plain counterpart.
     */
    public String actual_load_numbersLL;
    public String billingDate;
    public String billingDateLL;
    public String numbersLL;
    public String orderFrom;
    public String orderFromLL;
    public String orderId;
    public String orderIdLL;
    public String orderNum;
    public String orderNumLL;
    public String orderTo;
    public String orderToLL;

    public MMOrderForNew() {
    }

    /**
     * Plain and LL fields are read independently from their own keys, so either set can be empty
     * while the other is filled. Null input leaves both sets unchanged.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        actual_load_numbersLL = obj.optString("actual_load_numbers_ll");
        billingDate = obj.optString("billing_date");
        billingDateLL = obj.optString("billing_date_ll");
        numbersLL = obj.optString("numbers_ll");
        orderFrom = obj.optString("order_from");
        orderFromLL = obj.optString("order_from_ll");
        orderId = obj.optString("order_id");
        orderIdLL = obj.optString("order_id_ll");
        orderNum = obj.optString("order_num");
        orderNumLL = obj.optString("order_num_ll");
        orderTo = obj.optString("order_to");
        orderToLL = obj.optString("order_to_ll");
    }

    public String getActual_load_numbersLL() {
        return actual_load_numbersLL;
    }

    public String getBillingDate() {
        return billingDate;
    }

    public String getBillingDateLL() {
        return billingDateLL;
    }

    public String getNumbersLL() {
        return numbersLL;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public String getOrderFromLL() {
        return orderFromLL;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderIdLL() {
        return orderIdLL;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderNumLL() {
        return orderNumLL;
    }

    public String getOrderTo() {
        return orderTo;
    }

    public String getOrderToLL() {
        return orderToLL;
    }
}
