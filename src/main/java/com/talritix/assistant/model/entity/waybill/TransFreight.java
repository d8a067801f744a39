/*
 * Serializable set of eleven transport fee kinds, from delivery and freight to upstairs, each held
 * in three parallel fields: an mBCalc flag, an mShare list of KeyValue pairs and an mTrans amount
 * string. The three groups use the same suffixes, so code handling one fee kind must touch the
 * matching field in each group.
 */
package com.talritix.assistant.model.entity.waybill;

import com.talritix.assistant.model.entity.common.KeyValue;
import java.io.Serializable;
import java.util.ArrayList;

public class TransFreight implements Serializable {
    /**
     * All eleven flags start false.
     */
    public boolean mBCalcTransDeliveryF;
    public boolean mBCalcTransFreightF;
    public boolean mBCalcTransHandlingF;
    public boolean mBCalcTransInWhF;
    public boolean mBCalcTransInsurance;
    public boolean mBCalcTransMiscF;
    public boolean mBCalcTransPayAdv;
    public boolean mBCalcTransPickupF;
    public boolean mBCalcTransPkgF;
    public boolean mBCalcTransStorageF;
    public boolean mBCalcTransUpstairsF;
    /**
     * Each share list starts empty, not null, so it can be iterated or appended to at once;
     * elements are the order-view KeyValue type named in full here, not the common KeyValue
     * imported above.
     */
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransDeliveryF = new ArrayList<>();
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransFreightF = new ArrayList<>();
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransHandlingF = new ArrayList<>();
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransInWhF = new ArrayList<>();
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransInsurance = new ArrayList<>();
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransMiscF = new ArrayList<>();
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransPayAdv = new ArrayList<>();
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransPickupF = new ArrayList<>();
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransPkgF = new ArrayList<>();
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransStorageF = new ArrayList<>();
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransUpstairsF = new ArrayList<>();
    /**
     * Amounts are Strings and start null.
     */
    public String mTransDeliveryF;
    public String mTransFreightF;
    public String mTransHandlingF;
    public String mTransInWhF;
    public String mTransInsurance;
    public String mTransMiscF;
    public String mTransPayAdv;
    public String mTransPickupF;
    public String mTransPkgF;
    public String mTransStorageF;
    public String mTransUpstairsF;

    public TransFreight() {
    }
}
