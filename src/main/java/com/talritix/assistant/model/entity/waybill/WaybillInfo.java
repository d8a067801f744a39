/*
 * Carries one waybill row as the list, delivery and print screens use it: server values kept as
 * strings, the goods as string lists, and selection flags. Delivery batch rows are turned into it
 * by deliveryForWaybillInfo, which fills only a subset of fields. The joined goods name a printed
 * note shows is set only by handleDataForPrint, so that call has to come before the row is
 * printed.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import talritix.mprint.template.PrintField;

/** A waybill row of the lists; the fields a printed pick-up note shows carry their print field codes. */
public class WaybillInfo implements Serializable {
    @PrintField(3001)
    public String accountReceivable;
    public String actualPrice;
    public String allCoDyPaidSat;
    public ArrayList<String> appTags;
    @PrintField(1171)
    public String arr;
    public String arrPointName;
    public String bDeliveryLoadN;
    public String bTransBatchID;
    public String billingDate;
    /**
     * Selection state lives on the row object itself; nothing in this class sets or reads it.
     */
    public boolean canSelected;
    public String ceeAddr;
    public String ceeIdNum;
    public String ceeMobile;
    public String ceeName;
    public String coDelivery;
    public String coDeliverySt;
    public String coPointName;
    public String coPreT;
    public String collectMoneyState;
    public String comID;
    public String content;
    public String corCom;
    public String corName;
    public String deliveryCustomLoad;
    public String deliveryMode;
    public String entrustNum;
    public String finance;
    @PrintField(2001)
    public String gJoinName;
    public ArrayList<String> gN;
    public ArrayList<String> gName;
    public ArrayList<String> gPkg;
    public ArrayList<String> gVolume;
    public ArrayList<String> gWeight;
    public String id;
    public String inStoreCount;
    public String inWhActualPrice;
    public String inWhN;
    public String inWhTime;
    public String inWhV;
    public String inWhW;
    public String innerRemark;
    public boolean isSelected;
    public String leftCount;
    public String leftVolume;
    public String leftWeight;
    @PrintField(2011)
    public String num;
    public String orderBasicId;
    public String orderLinkId;
    @PrintField(1021)
    public String orderNum;
    public String payArrival;
    public String payCoDelivery;
    public String payMode;
    public String printPickupOrderState;
    public String reason;
    public String route;
    public ArrayList<String> serialNum;
    public String settleWeight;
    public String shouldReceivable;
    public String signN;
    public String signState;
    public String signTime;
    public String signV;
    public String signW;
    public String spType;
    public String splitIndex;
    public String start;
    public String subSpType;
    public ArrayList<String> suborderNum;
    public String totalCost;
    public String totalPrice;
    public String transActualF;
    public String transF;
    public String trayCount;
    public String volume;
    /**
     * The full saved waybill, when a row carries one; deliveryForWaybillInfo leaves it null.
     */
    public WaybillSaveBean waybillSaveBean;
    public String weight;
    public boolean bundle;

    public WaybillInfo() {
    }

    /** A delivery batch's row shown as a waybill row. */
    public static WaybillInfo deliveryForWaybillInfo(DeliveryTableBatchDetailInfo row) {
        // A null row still yields a new, empty WaybillInfo, so callers never get null back.
        WaybillInfo info = new WaybillInfo();
        if (row == null) {
            return info;
        }
        info.orderLinkId = row.orderLinkId;
        info.orderNum = row.orderNum;
        info.splitIndex = row.splitIndex;
        info.billingDate = row.billingDate;
        info.start = row.start;
        info.arr = row.arr;
        info.totalPrice = row.totalPrice;
        info.corName = row.corName;
        info.ceeName = row.ceeName;
        // The goods lists are assigned, not copied, so the new row and the batch row share the
        // same list objects.
        info.gName = row.gName;
        info.gPkg = row.gPkg;
        info.num = row.num;
        info.weight = row.weight;
        info.bDeliveryLoadN = row.bDeliveryLoadN;
        // Fields not copied above, such as ids, payment and sign data, keep their defaults: null,
        // or false for the booleans.
        return info;
    }

    /** Joins the goods lists into the texts a printed note shows; returns this waybill for the printer. */
    public WaybillInfo handleDataForPrint() {
        // Overwrites any earlier gJoinName, so calling this again after gName changes refreshes
        // the printed name.
        gJoinName = listToString(gName);
        return this;
    }

    public boolean isBundle() {
        return bundle;
    }

    /** The list's entries joined with commas; "" for none. */
    public String listToString(List<String> list) {
        // For example ["Sofa", "Desk"] becomes "Sofa,Desk"; an empty list also gives "".
        return list == null ? "" : TextUtils.join(",", list);
    }
}
