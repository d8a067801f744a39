package com.talritix.assistant.model.entity.report;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class BIReportBean implements Serializable {
    public String data_content;
    public TurnOverBITotalBean mBIReport;
    public String tab;

    public BIReportBean() {
    }

    public static BIReportBean fromJson(String str) {
        return GsonHolder.getGson().fromJson(str, BIReportBean.class);
    }
}
