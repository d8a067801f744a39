/*
 * Holds one vehicle batch as the server sends it: driver, truck and payee details, fees, route
 * points, button titles and finance amounts, all parsed by Gson. The two objectFromData overloads
 * differ only in the Gson they use, either one the caller supplies or the shared GsonHolder
 * instance. route, bRouteText and bscExtFee all reuse ScanVehicleData.NetPointInfo. Most figures
 * and states stay strings, while the isShow and isCheck flags are booleans.
 */
package com.talritix.assistant.model.entity.pda;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.ArrayList;

public class BatchInfo implements Serializable {
    public String actJurName;
    public String actJurTelephone;
    public String amount;
    public String appCarBatch;
    public String appSettleStatus;
    public String appTotalF;
    public String arrMoney;
    public String bArrF;
    public String bBasicId;
    public String bBillingF;
    public String bDrId;
    public String bLinkId;
    public String bReceiptF;
    public ArrayList<ScanVehicleData.NetPointInfo> bRouteText;
    public String bTrBasicId;
    public String bTrId;
    public String bTrLinkId;
    public String bTrPayeeBankCardNum;
    public String bTrPayeeID;
    public String bTrPayeeIdCard;
    public String bTrPayeeName;
    public String bTrPayeeOpenBank;
    public String bTrPayeeOpenPhone;
    public String bTrSealNum;
    public String batchSt;
    public String batchStDisp;
    public String borrowerName;
    public String borrowerTelephone;
    public ArrayList<ScanVehicleData.NetPointInfo> bscExtFee;
    public String bscFlag;
    public String bscFlagText;
    public ButtonsBean buttons;
    public String carBatch;
    public String companyId;
    public String deliveryBatch;
    public String deliveryTruckT;
    public String drName;
    public String drTel;
    public String endArrT;
    public String feeAveType;
    public FinanceDispBean financeDisp;
    /**
     * Gson calls the no-arg constructor, so this empty list survives when the JSON omits ids and
     * callers can add to it without a null check; an explicit JSON null still overwrites it with
     * null.
     */
    public ArrayList<String> ids = new ArrayList<>();
    public boolean isCheckArr;
    public boolean isCheckReceipt;
    public boolean isShowCancel;
    public boolean isShowFinish;
    public boolean isShowModify;
    public String loadNum;
    public String loadVolume;
    public String loadWeight;
    public String loanArriverTime;
    public String orderCount;
    public String planTruckT;
    public String receiptMoney;
    public String remark;
    public ArrayList<ScanVehicleData.NetPointInfo> route;
    public String routeText;
    public String startCity;
    public String toCity;
    public String totalNum;
    public String trLen;
    public String trNum;
    public String trType;
    public String truckTime;
    public String unloadNum;

    /**
     * This no-arg constructor is what Gson instantiates through, which keeps the ids initialiser
     * in effect.
     */
    public BatchInfo() {
    }

    public ArrayList<ScanVehicleData.NetPointInfo> getBscExtFee() {
        return bscExtFee;
    }

    /** The batch state as the server names it (batchStDisp). */
    public String getStatus() {
        return batchStDisp;
    }

    /**
     * Lets the caller pass a Gson set up with its own adapters; otherwise it behaves the same as
     * the one-argument form.
     */
    public static BatchInfo objectFromData(String str, Gson gson) {
        return gson.fromJson(str, BatchInfo.class);
    }

    /**
     * Uses the shared GsonHolder instance; null or empty input yields null rather than an empty
     * batch.
     */
    public static BatchInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, BatchInfo.class);
    }

    /**
     * Titles for the arrival, arrival message, depart and unload buttons; a button's bean stays
     * null when the JSON leaves it out.
     */
    public static class ButtonsBean implements Serializable {
        public ArrivalBean arrival;
        public ArrivalMsgBean arrivalMsg;
        public DepartBean depart;
        public UnloadBean unload;

        public static class ArrivalBean implements Serializable {
            public String title;
        }

        public static class ArrivalMsgBean implements Serializable {
            public String title;
        }

        public static class DepartBean implements Serializable {
            public String title;
        }

        public static class UnloadBean implements Serializable {
            public String title;
        }
    }

    /**
     * The settled amount per fee kind, keyed by the same names as the bArrF, bBillingF and
     * bReceiptF fields; each wrapper may be null when the JSON omits it.
     */
    public static class FinanceDispBean implements Serializable {
        public BArrFBean bArrF;
        public BBillingFBean bBillingF;
        public BReceiptFBean bReceiptF;

        public static class BArrFBean implements Serializable {
            public String settleAmT;
        }

        public static class BBillingFBean implements Serializable {
            public String settleAmT;
        }

        public static class BReceiptFBean implements Serializable {
            public String settleAmT;
        }
    }
}
