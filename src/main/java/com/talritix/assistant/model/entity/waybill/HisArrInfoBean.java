/*
 * Pairs a showVal string with arrPoints, each holding arrPoint, arrPointCode and arrPointSname.
 * objectFromData fills it from JSON with the Gson from GsonHolder.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class HisArrInfoBean implements Serializable {
    public ArrayList<HisArrInfoBean.ArrPointInfo> arrPoints;
    public String showVal;

    public static HisArrInfoBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, HisArrInfoBean.class);
    }

    public static class ArrPointInfo implements Serializable {
        public String arrPoint;
        public String arrPointCode;
        public String arrPointSname;
    }
}
