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

    public static class BaseBean implements Serializable {
        public String averageCarProfitRate;
        public String carStartCount;
        public String totalPerProfit;

        public String getAverageCarProfitRate() {
            return averageCarProfitRate;
        }

        public String getCarStartCount() {
            return carStartCount;
        }

        public String getTotalPerProfit() {
            return totalPerProfit;
        }
    }

    public static class IncomeBean implements Serializable {
        public String actualPrice;
        public String backPrice;
        public String coDelivery;
        public String incomePrice;
        public String orderCount;
        public String volume;
        public String weight;

        public String getActualPrice() {
            return actualPrice;
        }

        public String getBackPrice() {
            return backPrice;
        }

        public String getCoDelivery() {
            return coDelivery;
        }

        public String getIncomePrice() {
            return incomePrice;
        }

        public String getOrderCount() {
            return orderCount;
        }

        public String getVolume() {
            return volume;
        }

        public String getWeight() {
            return weight;
        }
    }

    public static class WarnBean implements Serializable {
        public String loadRateWarnCnt;
        public String orderWarnCnt;
        public String profitRateWarnCnt;
        public String totalWarnCnt;
        public String transOverrunWarnCnt;

        public String getLoadRateWarnCnt() {
            return loadRateWarnCnt;
        }

        public String getOrderWarnCnt() {
            return orderWarnCnt;
        }

        public String getProfitRateWarnCnt() {
            return profitRateWarnCnt;
        }

        public String getTotalWarnCnt() {
            return totalWarnCnt;
        }

        public String getTransOverrunWarnCnt() {
            return transOverrunWarnCnt;
        }
    }
}
