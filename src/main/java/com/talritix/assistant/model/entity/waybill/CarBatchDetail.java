/*
 * Parses one car batch's detail: bInfo with fee, payee and load values as strings plus route
 * details, buttons naming the offered actions with their titles, and extInfo with a number and
 * volume. A button bean stays null when the JSON omits that action. getFeeAveTypeShow turns the
 * stored sharing-mode code into the label the screens show.
 */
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
        public String bTrPayeeBankCardNum;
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
        /**
         * Null when the JSON has no routeDetails; each entry keeps its fees and other values as
         * strings.
         */
        public ArrayList<RouteDetail> routeDetails;
        public String sealNum;
        public String totalPriceS;
        public String trNum;
        public String trNumExt;
        public String trTransF;
        public String truckT;

        /** How the batch's fees are shared out over its waybills, as the delivery screens name the modes. */
        public String getFeeAveTypeShow() {
            // A null code yields an empty string, so a caller can set the label without its own
            // null check.
            if (feeAveType == null) {
                return "";
            }
            // A String switch compares with equals, so codes must match exactly: "weight" maps to
            // its fixed label, while "Weight" falls to the default.
            switch (feeAveType) {
                case "order":
                    return "按单数分摊";
                case "num":
                    return "按件数分摊";
                case "weight":
                    return "按重量分摊";
                case "volume":
                    return "按体积分摊";
                case "custom":
                    return "按公式分摊";
                case "settle_weight":
                    return "按结算重量分摊";
                default:
                    // Unknown codes pass through unchanged, so a code such as "abc" still shows as
                    // "abc" rather than blank.
                    return feeAveType;
            }
        }

        /**
         * One route entry with a company name, truckT, arrT and four fee strings.
         */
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

    /**
     * Each action is a separate field of the same ButtonBean type, so adding an action means
     * adding a field named after its JSON key.
     */
    public static class ButtonsBean implements Serializable {
        public ButtonBean celReceiptGRT;
        public ButtonBean celReceiptRCP;
        public ButtonBean celReceiptRCV;
        public ButtonBean celReceiptSend;
        public ButtonBean depart;
        public ButtonBean departMsg;
        public ButtonBean modifyTrBatch;
        public ButtonBean receiptGRT;
        public ButtonBean receiptRCP;
        public ButtonBean receiptRCV;
        public ButtonBean receiptSend;

        /**
         * Holds only the title text.
         */
        public static class ButtonBean implements Serializable {
            public String title;
        }
    }
}
