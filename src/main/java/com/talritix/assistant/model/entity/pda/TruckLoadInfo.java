/*
 * Parses JSON text into this field-less type through GsonHolder's Gson; null or empty text yields
 * null.
 */
package com.talritix.assistant.model.entity.pda;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class TruckLoadInfo implements Serializable {
    public static TruckLoadInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, TruckLoadInfo.class);
    }
}
