package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class NetPointBean implements Serializable {
    public ArrayList<NetPointBean.OrgInfoBean> orgInfo;

    public static NetPointBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, NetPointBean.class);
    }

    public static class OrgInfoBean implements Serializable {
        public String companyCode;
        public String id;
        public String key;
        public String name;
        public String shortName;

        public OrgInfoBean() {
        }

        public static OrgInfoBean objectFromData(String str) {
            return GsonHolder.getGson().fromJson(str, OrgInfoBean.class);
        }
    }
}
