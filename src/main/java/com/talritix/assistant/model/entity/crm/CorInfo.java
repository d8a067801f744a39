/*
 * Summary figures for one cor: times, counts, and freight amounts each paired with a unit string,
 * parsed from JSON by objectFromData.
 */
package com.talritix.assistant.model.entity.crm;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class CorInfo implements Serializable {
    public String createTime;
    public String deliveryPeriod;
    public String forecastTime;
    public String freightUnit;
    public String inOutFreight;
    public String inOutFreightUnit;
    public String lastDeliverTime;
    public String mCount;
    public String mFreight;
    public String name;
    public String orgName;
    /**
     * The amounts settledFreight, unSettleFreight and inOutFreight each have a matching Unit
     * field, kept apart from the amount text.
     */
    public String settledFreight;
    public String settledFreightUnit;
    public String telephone;
    public String type;
    public String unSettleFreight;
    public String unSettleFreightUnit;

    public static CorInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, CorInfo.class);
    }
}
