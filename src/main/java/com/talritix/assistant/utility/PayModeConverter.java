/*
 * Converts a payment-mode code to its Chinese label, or a Chinese label back to its code, in a
 * single switch. Each of the nine codes appears once in each direction, so applying convertPayMode
 * twice to a known input returns it, for example "pay_owed" to "欠付" and back. Null, empty or
 * unrecognised input gives "".
 */
package com.talritix.assistant.utility;

import android.text.TextUtils;

public class PayModeConverter {

//    付款方式代码与中文名称互相转换
    public String convertPayMode(String payMode) {

        String result = "";


        // This check avoids the NullPointerException that a string switch throws on null, and it
        // also maps "" to "".
        if (!TextUtils.isEmpty(payMode)) {

            // Matching is exact and case-sensitive, so "PAY_OWED" or a label with extra spaces
            // falls through to "".
            switch (payMode) {
                case "pay_arrival":
                    result = "到付";
                    break;
                case "pay_receipt":
                    result = "回付";
                    break;
                case "pay_monthly":
                    result = "月结";
                    break;
                case "pay_billing":
                    result = "现付";
                    break;
                case "pay_free":
                    result = "免费";
                    break;
                case "pay_owed":
                    result = "欠付";
                    break;
                case "pay_multi":
                    result = "多笔付";
                    break;
                case "pay_co_delivery":
                    result = "货款扣";
                    break;
                case "pay_credit":
                    result = "货到打卡";
                    break;
                case "到付":
                    result = "pay_arrival";
                    break;
                case "回付":
                    result = "pay_receipt";
                    break;
                case "月结":
                    result = "pay_monthly";
                    break;
                case "现付":
                    result = "pay_billing";
                    break;
                case "免费":
                    result = "pay_free";
                    break;
                case "欠付":
                    result = "pay_owed";
                    break;
                case "多笔付":
                    result = "pay_multi";
                    break;
                case "货款扣":
                    result = "pay_co_delivery";
                    break;
                case "货到打卡":
                    result = "pay_credit";
                    break;
            }

        }

        return result;
    }
}
