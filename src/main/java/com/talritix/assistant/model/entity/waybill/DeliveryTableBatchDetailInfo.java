/*
 * Keeps every column as text, numbers such as totalPrice, num and weight included. Goods names and
 * packages are the string lists gName and gPkg, so one row can carry several goods. objectFromData
 * parses a row from JSON with the Gson from GsonHolder and returns null for null input.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;

import java.io.Serializable;
import java.util.ArrayList;

/** One waybill row of a delivery batch's detail table. */
public class DeliveryTableBatchDetailInfo implements Serializable {
    public String orderLinkId;
    public String orderNum;
    public String splitIndex;
    public String billingDate;
    public String start;
    public String arr;
    public String totalPrice;
    public String corName;
    public String ceeName;
    public ArrayList<String> gName;
    public ArrayList<String> gPkg;
    public String num;
    public String weight;
    public String bDeliveryLoadN;

    public static DeliveryTableBatchDetailInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, DeliveryTableBatchDetailInfo.class);
    }
}
