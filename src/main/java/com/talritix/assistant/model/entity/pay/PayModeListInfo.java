/*
 * Holds a list of payment modes. Each mode has a balance, limit, descriptions, a contract list and
 * an optional AlertInfo, and its check flags and recommend value are strings as sent.
 */
package com.talritix.assistant.model.entity.pay;

import assistant.common.pay.Contract;
import java.io.Serializable;
import java.util.ArrayList;

public class PayModeListInfo implements Serializable {
    public ArrayList<PayModeListInfo.PayModeInfo> list;

    /**
     * Alert content attached to a pay mode: a show flag, action, title, phone, text lines and a
     * last-update time.
     */
    public static class AlertInfo implements Serializable {
        public String show;
        public String action;
        public ArrayList<String> list;
        public String tel;
        public String title;
        public String lastUpTime;
    }

    public static class PayModeInfo implements Serializable {
        public PayModeListInfo.AlertInfo alert;
        public String amountCheck;
        public String balance;
        public String carNumCheck;
        public ArrayList<Contract> contract;
        public String desc;
        public ArrayList<String> desc2;
        public String endArrTCheck;
        public String isGlpfin;
        public String limit;
        public String name;
        public String payMode;
        public String recommend;
    }
}
