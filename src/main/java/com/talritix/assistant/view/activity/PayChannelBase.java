/*
 * Abstract PayBaseActivity whose startPayment and onPayResult overrides have empty bodies. It adds
 * getPayTypeCode, which maps a pay-type index to a code string.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.NonNull;

import assistant.common.pay.PayBaseActivity;
import assistant.common.pay.PayResult;

public abstract class PayChannelBase extends PayBaseActivity {

    @Override
    protected void startPayment(int type, double amount) {

    }

    @Override
    protected void onPayResult(int resultCode, @NonNull PayResult result) {

    }

    /**
     * Only indexes 1 to 5 and 8 map to a code. Any other index, such as 0, 6 or 7, falls to the
     * default and returns an empty string.
     */
    protected String getPayTypeCode(int payTypeIndex) {
        switch (payTypeIndex) {
            case 1:
                return "37";
            case 2:
                return "38";
            case 3:
                return "36";
            case 4:
                return "1";
            case 5:
                return "2";
            case 8:
                return "3";
            default:
                return "";
        }
    }
}
