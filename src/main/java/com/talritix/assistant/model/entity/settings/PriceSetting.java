/*
 * Declares no fields, so objectFromData parses any JSON string with the shared Gson instance yet
 * keeps none of its keys.
 */
package com.talritix.assistant.model.entity.settings;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class PriceSetting implements Serializable {
    public static PriceSetting objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, PriceSetting.class);
    }
}
