/*
 * Serializable record of six string fields that objectFromData fills from JSON through
 * GsonHolder's Gson; null or empty input gives null, malformed input throws.
 */
package com.talritix.assistant.model.entity.pda;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class CarDepartInfo implements Serializable {
    public String bDrName;
    public String bDrPhone;
    public String bLinkId;
    public String bTrNum;
    public String bTrNumExt;
    public String truckT;

    public static CarDepartInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, CarDepartInfo.class);
    }
}
