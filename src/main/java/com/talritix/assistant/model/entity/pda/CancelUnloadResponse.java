/*
 * Turns JSON text into this serializable type through the Gson that GsonHolder supplies; null or
 * empty text yields null rather than an instance.
 */
package com.talritix.assistant.model.entity.pda;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class CancelUnloadResponse implements Serializable {
    public static CancelUnloadResponse objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, CancelUnloadResponse.class);
    }
}
