/*
 * One waybill of a driver batch: cor and cee contact data, and fees and state texts as strings.
 * isMatchQuery picks one side's fields by a flag and runs a substring test on them.
 */
package com.talritix.assistant.model.entity.driver;

import android.text.TextUtils;
import java.io.Serializable;

public class OrderInfo implements Serializable {
    public String batchType;
    public String ceeAddr;
    public String ceeMobile;
    public String ceeName;
    public String city;
    public String coDelivery;
    public String corAddr;
    public String corMobile;
    public String corName;
    public String deliveryFee;
    public String deliveryMode;
    public String deliverySt;
    public String goodsInfo;
    public String odLinkId;
    public String orderNum;
    public String payArrival;
    public String pickupFee;
    public String pickupSt;
    public String poi;
    public String receiptN;
    public String remark;
    public String signSt;
    public String totalPrice;

    /** Whether the text is in the waybill number or the shipper's (pick-up batch) or consignee's name, phone or address. */
    public boolean isMatchQuery(boolean pickup, String query) {
        // A null or empty query counts as a match for every order.
        if (TextUtils.isEmpty(query)) {
            return true;
        }
        // With pickup true, query "138" matches corMobile "13800000000", and ceeMobile is not
        // checked.
        String[] fields = pickup ? new String[]{orderNum, corName, corMobile, corAddr} : new String[]{orderNum, ceeName, ceeMobile, ceeAddr};
        for (String field : fields) {
            // contains is case-sensitive with no trimming. Null fields are skipped rather than
            // throwing.
            if (field != null && field.contains(query)) {
                return true;
            }
        }
        return false;
    }
}
