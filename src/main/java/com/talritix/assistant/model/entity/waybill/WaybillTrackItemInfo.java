/*
 * Declares no fields, so objectFromData checks the JSON's syntax but keeps none of its values.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class WaybillTrackItemInfo implements Serializable {
    public static WaybillTrackItemInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, WaybillTrackItemInfo.class);
    }
}
