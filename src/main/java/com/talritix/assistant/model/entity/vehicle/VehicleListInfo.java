/*
 * Parses one page of a vehicle list: data rows with driver, truck and image lists, plus a
 * totalInfo count.
 */
package com.talritix.assistant.model.entity.vehicle;

import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.common.ImageBean;
import java.io.Serializable;
import java.util.ArrayList;

public class VehicleListInfo implements Serializable {
    public ArrayList<VehicleInfo> data;
    public TotalInfoBean totalInfo;

    public static VehicleListInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, VehicleListInfo.class);
    }

    /**
     * Inside this file this nested VehicleInfo shadows the package's top-level VehicleInfo, so
     * data holds this richer type.
     */
    public static class VehicleInfo implements Serializable {
        public String drName;
        public String drTel;
        public String id;
        public String isTrHeader;
        public ArrayList<ImageBean> licenseImg;
        public ArrayList<ImageBean> operImg;
        public ArrayList<ImageBean> trImg;
        public String trLength;
        public String trNum;
        public String trType;
    }

    public static class TotalInfoBean implements Serializable {
        /**
         * An int, so an absent count reads 0.
         */
        public int count;
    }
}
