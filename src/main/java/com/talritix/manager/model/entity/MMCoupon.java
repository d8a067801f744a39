/*
 * Parses a coupon description and its list of MMCouponItem entries.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class MMCoupon implements Serializable {
    public String couponDesc;
    public ArrayList<MMCouponItem> couponItems;

    public MMCoupon() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        couponDesc = obj.optString("coupon_desc");
        // The list is replaced on each call, so reparsing never duplicates items. A missing
        // coupon_items leaves the list empty, and each non-object element still adds an item whose
        // fields stay null.
        couponItems = new ArrayList<>();
        JSONArray couponItemsArray = obj.optJSONArray("coupon_items");
        for (int i = 0; couponItemsArray != null && i < couponItemsArray.length(); i++) {
            MMCouponItem item = new MMCouponItem();
            item.fromJson(couponItemsArray.optJSONObject(i));
            couponItems.add(item);
        }
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public ArrayList<MMCouponItem> getCouponItems() {
        return couponItems;
    }
}
