package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class MsgConfigBean implements Serializable {
    public static MsgConfigBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, MsgConfigBean.class);
    }

    public static class WarnSettingsEntity implements Serializable {
    }
}
