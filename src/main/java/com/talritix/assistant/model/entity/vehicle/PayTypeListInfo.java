/*
 * Declares no fields, so dataToObject returns an instance that retains nothing from the parsed
 * JSON string.
 */
package com.talritix.assistant.model.entity.vehicle;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class PayTypeListInfo implements Serializable {
    public static PayTypeListInfo dataToObject(String str) {
        return GsonHolder.getGson().fromJson(str, PayTypeListInfo.class);
    }
}
