package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class CarBatchDetail implements Serializable {
    public CarBatchDetail.BInfo bInfo;
    public ButtonsBean buttons;
    public CarBatchDetail.ExtInfo extInfo;

    public static CarBatchDetail objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, CarBatchDetail.class);
    }

    public static class BInfo implements Serializable {
        public String actualPriceS;
        public String arrFTotal;
        public String bInfof;
        public String bLinkId;
        public String bProfit;
        public String bTrCashReturnS;
        public String bTrCoPayAdvS;
        public String bTrDiscountS;
        public String bTrLocDeliveryPS;
        public String bTrOdDeliveryS;
        public String bTrPayeeIdCard;
        public String bTrPayeeName;
        public String bTrPayeeOpenBank;
        public String bTrPayeeOpenPhone;
        public String bTrRebateS;
        public String bTrTransFS;
        public String billingF;
        public String blkflagText;
        public String bscCompanyId;
        public String bscflagText;
        public String carBatch;
        public String coDeliveryS;
        public String drName;
        public String drPhone;
        public String feeAveType;
        public String fuelCardF;
        public String insurF;
        public String loadNs;
        public String loadVs;
        public String loadWs;
        public String locMiscF;
        public String locTrF;
        public String orderCount;
        public String receiptF;
        public String remark;
        public ArrayList<RouteDetail> routeDetails;
        public String sealNum;
        public String totalPriceS;
        public String trNum;
        public String trNumExt;
        public String trTransF;
        public String truckT;
        public String feeAveTypeShow;

        public String getFeeAveTypeShow() {
            return feeAveTypeShow;
        }

        public static class RouteDetail implements Serializable {
            public String arrFee;
            public String arrT;
            public String companyName;
            public String landingFee;
            public String miscFee;
            public String truckT;
            public String unloadFee;
        }
    }

    public static class ExtInfo implements Serializable {
        public String number;
        public String volume;
    }

    public static class ButtonsBean implements Serializable {
        public CelReceiptGRTBean celReceiptGRT;
        public CelReceiptRCPBean celReceiptRCP;
        public CelReceiptRCVBean celReceiptRCV;
        public CelReceiptSendBean celReceiptSend;
        public DepartBean depart;
        public DepartMsgBean departMsg;
        public ModifyTrBatchBean modifyTrBatch;
        public ReceiptGRTBean receiptGRT;
        public ReceiptRCPBean receiptRCP;
        public ReceiptRCVBean receiptRCV;
        public ReceiptSendBean receiptSend;

        public static class CelReceiptGRTBean implements Serializable {
            public String title;
        }

        public static class CelReceiptRCPBean implements Serializable {
            public String title;
        }

        public static class CelReceiptRCVBean implements Serializable {
            public String title;
        }

        public static class CelReceiptSendBean implements Serializable {
            public String title;
        }

        public static class DepartBean implements Serializable {
            public String title;
        }

        public static class DepartMsgBean implements Serializable {
            public String title;
        }

        public static class ModifyTrBatchBean implements Serializable {
            public String title;
        }

        public static class ReceiptGRTBean implements Serializable {
            public String title;
        }

        public static class ReceiptRCPBean implements Serializable {
            public String title;
        }

        public static class ReceiptRCVBean implements Serializable {
            public String title;
        }

        public static class ReceiptSendBean implements Serializable {
            public String title;
        }
    }
}
