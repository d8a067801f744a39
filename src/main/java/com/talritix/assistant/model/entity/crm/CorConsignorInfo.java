/*
 * Holds an orderList of CorOrder rows and a perCorAnalyses list of dated freight figures, both
 * filled from JSON by objectFromData.
 */
package com.talritix.assistant.model.entity.crm;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class CorConsignorInfo implements Serializable {
    public ArrayList<CorOrder> orderList;
    public ArrayList<PerCorAnalyse> perCorAnalyses;

    public static CorConsignorInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, CorConsignorInfo.class);
    }

    public static class CorOrder implements Serializable {
        public String arr;
        public String billingDate;
        public String ceeName;
        public String corName;
        /**
         * Unlike the createmove OrderInfo, these goods fields are single strings, not lists.
         */
        public String gN;
        public String gName;
        public String gVolume;
        public String gWeight;
        public String orderNum;
        public String payMode;
        public String start;
        public String totalPrice;
    }

    public static class PerCorAnalyse implements Serializable {
        public String date;
        public String originFreight;
        /**
         * Three freight texts: originFreight, and showFreight paired with showFreightUnit. All are
         * unparsed strings.
         */
        public String showFreight;
        public String showFreightUnit;
    }
}
