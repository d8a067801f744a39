package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class MsgConfigBean implements Serializable {
    public static MsgConfigBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, MsgConfigBean.class);
    }

    public static class WarnSettingsEntity implements Serializable {

        /** A monitored route: waybills from the start point to the destination still in transit after overrunHours are warned. */
        public static class TransOverrunEntity implements Serializable {
            public String startCompanyId;
            public String startCompanyName;
            public String toCompanyId;
            public String toCompanyName;
            public String overrunHours;
        }
    }
}
