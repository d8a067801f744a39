package com.talritix.assistant.model.entity.agent;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class PayeeSugInfo implements Serializable {
    public String accountNum;
    public String bank;
    public String payee;

    public static PayeeSugInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, PayeeSugInfo.class);
    }
}
