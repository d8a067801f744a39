/*
 * Waybill suggestion inheriting from BaseSugModel. It pairs an order number and link ids with a
 * batch id and car batch, and offers a helper that parses a JSON array into a list of these.
 */
package com.talritix.assistant.components.abnormal.model.entity;

import android.text.TextUtils;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import androidx.annotation.NonNull;
import assistant.common.utility.gson.GsonHolder;

public class WaybillNum extends BaseSugModel {

    @SerializedName("order_num")
    public String orderNum;

    @SerializedName("od_link_id")
    public String odLinkId;

    @SerializedName("od_basic_id")
    public String odBasicId;

    @SerializedName("b_link_id")
    public String bLinkID;

    @SerializedName("car_batch")
    public String carBatch;

    /**
     * The anonymous TypeToken subclass keeps the generic element type, which Gson needs to build
     * WaybillNum elements. Without it, elements would become maps. A null input yields null.
     */
    public static ArrayList<WaybillNum> arrayWaybillNumFromData(String jsonString) {
        Type listType = new TypeToken<ArrayList<WaybillNum>>() {
        }.getType();
        return GsonHolder.getGson().fromJson(jsonString, listType);
    }

    @NonNull
    @Override
    public String toString() {
        if (!TextUtils.isEmpty(orderNum)) {
            return orderNum;
        }

        return carBatch;
    }
}
