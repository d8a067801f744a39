package com.talritix.assistant.model.entity.waybill;

import com.talritix.assistant.model.entity.common.KeyValue;
import java.io.Serializable;
import java.util.ArrayList;

public class TransFreight implements Serializable {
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
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransDeliveryF;
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransFreightF;
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransHandlingF;
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransInWhF;
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransInsurance;
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransMiscF;
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransPayAdv;
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransPickupF;
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransPkgF;
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransStorageF;
    public ArrayList<com.talritix.assistant.view.activity.order.data.KeyValue> mShareTransUpstairsF;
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
