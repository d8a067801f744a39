package com.talritix.assistant.model.entity.vehicle;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class VehicleListInfo implements Serializable {
    public ArrayList<VehicleInfo> data;
    public TotalInfoBean totalInfo;

    public static VehicleListInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, VehicleListInfo.class);
    }

    public static class VehicleInfo implements Serializable {
        public String drName;
        public String id;
        public String isTrHeader;
        public ArrayList<String> licenseImg;
        public ArrayList<String> operImg;
        public ArrayList<String> trImg;
        public String trLength;
        public String trNum;
        public String trType;
    }

    public static class TotalInfoBean implements Serializable {
        public int count;
    }
}
