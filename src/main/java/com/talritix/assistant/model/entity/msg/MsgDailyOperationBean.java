package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class MsgDailyOperationBean implements Serializable {
    public String base;
    public String income;
    public String incomeDetail;
    public String sub;
    public String warn;

    public String getBase() {
        return base;
    }

    public String getIncome() {
        return income;
    }

    public String getIncomeDetail() {
        return incomeDetail;
    }

    public String getSub() {
        return sub;
    }

    public String getWarn() {
        return warn;
    }

    public static MsgDailyOperationBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, MsgDailyOperationBean.class);
    }

    public static class ListEntity implements Serializable {
        public String title;
        public String todo;
        public String total;
    }
}
