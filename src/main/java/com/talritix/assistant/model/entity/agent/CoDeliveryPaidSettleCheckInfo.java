/*
 * Gson target with no fields: objectFromData parses a JSON string through the shared Gson
 * instance, so the result holds no parsed values.
 */
package com.talritix.assistant.model.entity.agent;

import assistant.common.utility.gson.GsonHolder;

public class CoDeliveryPaidSettleCheckInfo {

    public static CoDeliveryPaidSettleCheckInfo objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, CoDeliveryPaidSettleCheckInfo.class);
    }

}
