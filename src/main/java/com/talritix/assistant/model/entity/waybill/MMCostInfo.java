/*
 * Holds mInnerCostInfo, a list of beans, each pairing a key with a count, both kept as strings.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;
import java.util.ArrayList;

public class MMCostInfo implements Serializable {
    public ArrayList<MMCostInfo.MMCostBean> mInnerCostInfo;

    public MMCostInfo() {
    }

    public static class MMCostBean implements Serializable {
        public String count;
        public String key;
    }
}
