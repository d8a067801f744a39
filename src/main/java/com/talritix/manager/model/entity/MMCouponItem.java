/*
 * Holds a coupon item's name and description from coupon_item_name and coupon_item_desc. A null
 * argument, which MMCoupon passes for non-object elements, leaves both fields null.
 */
package com.talritix.manager.model.entity;

import org.json.JSONObject;
import java.io.Serializable;

public class MMCouponItem implements Serializable {
    public String couponItemDesc;
    public String couponItemName;

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        couponItemDesc = obj.optString("coupon_item_desc");
        couponItemName = obj.optString("coupon_item_name");
    }

    public String getCouponItemDesc() {
        return couponItemDesc;
    }

    public String getCouponItemName() {
        return couponItemName;
    }
}
