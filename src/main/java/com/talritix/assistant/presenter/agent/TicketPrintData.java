package com.talritix.assistant.presenter.agent;

import java.util.ArrayList;

/**
 * What an agent-collection (代收货款) exchange ticket prints: the payee's account, the amounts and
 * one row per waybill.
 */
public class TicketPrintData {
    public String companyName = "";
    public String payee = "";
    public String payeePhone = "";
    public String accountNum = "";
    public String bank = "";
    public String batchNum = "";
    public String coDyPaidSat = "";
    public String rcpTotal = "";
    public String coDyFeeSat = "";
    public String coDyPaySat = "";
    public String allCoDyPaidSat = "";
    public String userName = "";
    public String createTime = "";
    public ArrayList<PrintOdItem> odItems = new ArrayList<>();

    public static class PrintOdItem {
        public String goodsNum;
        public String ceeName;
        public String coDelivery;
        public String settleAmD;
    }
}
