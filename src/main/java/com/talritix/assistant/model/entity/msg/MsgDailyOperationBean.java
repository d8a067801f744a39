/*
 * Parses the daily operation report JSON through the shared Gson instance into one bean. Its
 * nested entities hold the base figures, income, warning counts and income detail rows, and the
 * company tree reuses MsgDailyMultiCompany. Every figure stays the string the server sent, so
 * nothing is converted or validated while parsing. Fields missing from the JSON stay null, so any
 * getter here can return null.
 */
package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The daily operation report: the day's income, warnings and departures, the company tree under
 * "sub" and the income detail rows.
 */
public class MsgDailyOperationBean implements Serializable {
    public BaseEntity base;
    public IncomeEntity income;
    public ArrayList<ListEntity> incomeDetail;
    /**
     * Root of the company tree; its child lists nest further MsgDailyMultiCompany nodes to any
     * depth.
     */
    public MsgDailyMultiCompany sub;
    public WarnEntity warn;

    public BaseEntity getBase() {
        return base;
    }

    public IncomeEntity getIncome() {
        return income;
    }

    public ArrayList<ListEntity> getIncomeDetail() {
        return incomeDetail;
    }

    public MsgDailyMultiCompany getSub() {
        return sub;
    }

    public WarnEntity getWarn() {
        return warn;
    }

    /**
     * Gson leaves absent fields null and returns null, not a bean, for null or empty input;
     * malformed JSON throws Gson's JsonSyntaxException.
     */
    public static MsgDailyOperationBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, MsgDailyOperationBean.class);
    }

    /** Amounts as the server sends them (strings); the screens round them for display. */
    public static class IncomeEntity implements Serializable {
        public String actualPrice;
        public String orderCount;
        public String coDelivery;
        public String incomePrice;
        public String backPrice;
        public String weight;
        public String volume;

        public String getActualPrice() { return actualPrice; }
        public String getOrderCount() { return orderCount; }
        public String getCoDelivery() { return coDelivery; }
        public String getIncomePrice() { return incomePrice; }
        public String getBackPrice() { return backPrice; }
        public String getWeight() { return weight; }
        public String getVolume() { return volume; }
    }

    /**
     * Warning counts per kind plus a total, all strings; nothing here checks that the total equals
     * the sum of the parts.
     */
    public static class WarnEntity implements Serializable {
        public String totalWarnCnt;
        public String transOverrunWarnCnt;
        public String loadRateWarnCnt;
        public String profitRateWarnCnt;
        public String orderWarnCnt;

        public String getTotalWarnCnt() { return totalWarnCnt; }
        public String getTransOverrunWarnCnt() { return transOverrunWarnCnt; }
        public String getLoadRateWarnCnt() { return loadRateWarnCnt; }
        public String getProfitRateWarnCnt() { return profitRateWarnCnt; }
        public String getOrderWarnCnt() { return orderWarnCnt; }
    }

    /**
     * Departure count and profit figures, kept as strings like every other amount in this report.
     */
    public static class BaseEntity implements Serializable {
        public String carStartCount;
        public String totalPerProfit;
        public String averageCarProfitRate;

        public String getCarStartCount() { return carStartCount; }
        public String getTotalPerProfit() { return totalPerProfit; }
        public String getAverageCarProfitRate() { return averageCarProfitRate; }
    }

    public static class ListEntity implements Serializable {
        public String title;
        public String todo;
        public String total;
    }
}
