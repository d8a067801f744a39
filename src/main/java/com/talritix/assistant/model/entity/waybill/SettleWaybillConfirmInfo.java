/*
 * Serializable confirmation data: a bill number, time, certification flag and payment modes,
 * parsed from JSON.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.reimburse.PayModeBean;
import java.io.Serializable;
import java.util.ArrayList;

public class SettleWaybillConfirmInfo implements Serializable {
    public InfoBean info;

    /**
     * Parses with the shared GsonHolder Gson; a null string yields null and malformed JSON throws
     * JsonSyntaxException.
     */
    public static SettleWaybillConfirmInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, SettleWaybillConfirmInfo.class);
    }

    public static class InfoBean implements Serializable {
        public String billNo;
        public boolean hasCertAuth;
        public ArrayList<PayModeBean> payModeInfo;
        public String time;
    }
}
