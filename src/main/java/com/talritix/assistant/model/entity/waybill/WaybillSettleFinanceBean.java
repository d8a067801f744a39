/*
 * One settlement fee item; WaybillSettleCost sums settleAmT over the items marked selected.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class WaybillSettleFinanceBean implements Serializable {
    public int direction;
    public String key;
    public boolean selected;
    public double settleAmT;
    public String text;
}
