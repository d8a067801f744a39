/*
 * Groups of fixed string codes, plus one integer timeout, kept as interface fields so they are
 * implicitly public, static and final and need no instance.
 */
package com.talritix.assistant.conf;

public interface AppConstants {
    /**
     * Milliseconds, so 2000 is two seconds.
     */
    int maxRequestWaitMillis = 2000;
    interface PartyType {
        String consignor = "consignor";
        String consignee = "consignee";
        String company = "company";
        String employee = "employee";
        String driver = "driver";
    }

    interface BillField {
        String none       = "";
        String order      = "order";
        String num        = "num";
        String weight     = "weight";
        String volume     = "volume";
        String settleWeight     = "settle_weight";
    }

    interface PayMethod {
        String payBilling     = "pay_billing";
        String payArrival     = "pay_arrival";
        String payMonthly     = "pay_monthly";       //月结
        String payReceipt     = "pay_receipt";       //回单付
        String payOwed        = "pay_owed";          //欠款
        String payCoDelivery  = "pay_co_delivery";   //代收
        String payCredit      = "pay_credit";
        String payFree        = "pay_free";          //免费
        String cash           = "cash";              //现金
        String payMulti       = "pay_multi";         //多种付款方式
    }

    interface BinaryFlag {
        /**
         * Off is "2" rather than "0", so a flag must be compared with these constants; a test for
         * "0" would never match the off value.
         */
        String  flagOn = "1";
        String  flagOff = "2";
    }

    interface TransportType {
        String none = "";
        /**
         * Transport codes are numeric text and compare as strings, so "1" and "01" differ.
         */
        String type36 = "36";
        String type37 = "37";
        String type38 = "38";
        String type1 = "1";
        String type2 = "2";
        String type3 = "3";
    }
}
