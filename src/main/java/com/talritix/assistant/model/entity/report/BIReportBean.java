package com.talritix.assistant.model.entity.report;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

/**
 * One report answer: its tab (turnover_bi_r, tr_bi_r, profit_bi_r, …), whether it is the summary or the
 * per-company "detail", and the report itself, whose type follows from those two: BIDetailBean for a detail,
 * TrBITotalBean for vehicles, ProfitBITotalBean for profit, TurnOverBITotalBean otherwise.
 */
public class BIReportBean implements Serializable {
    public String data_content;
    public Object mBIReport;
    public String tab;

    public BIReportBean() {
    }

    public static BIReportBean fromJson(String str) {
        BIReportBean bean = new BIReportBean();
        bean.tab = "";
        bean.data_content = "";
        try {
            JsonObject o = JsonParser.parseString(str).getAsJsonObject();
            if (o.has("tab") && o.get("tab").isJsonPrimitive()) {
                bean.tab = o.get("tab").getAsString();
            }
            if (o.has("data_content") && o.get("data_content").isJsonPrimitive()) {
                bean.data_content = o.get("data_content").getAsString();
            }
            JsonElement body = o.has("mBIReport") ? o.get("mBIReport") : o.has("data") ? o.get("data") : o;
            Class<?> type;
            if ("detail".equals(bean.data_content)) {
                type = BIDetailBean.class;
            } else if ("tr_bi_r".equals(bean.tab)) {
                type = TrBITotalBean.class;
            } else if ("profit_bi_r".equals(bean.tab)) {
                type = ProfitBITotalBean.class;
            } else {
                type = TurnOverBITotalBean.class;
            }
            bean.mBIReport = GsonHolder.getGson().fromJson(body, type);
        } catch (RuntimeException e) {
            bean.mBIReport = null;
        }
        return bean;
    }
}
