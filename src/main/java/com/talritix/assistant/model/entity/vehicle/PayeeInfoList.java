/*
 * Parses a payee list response through the shared Gson instance into PayeeInfo rows of bank and
 * identity strings.
 */
package com.talritix.assistant.model.entity.vehicle;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class PayeeInfoList implements Serializable {
    /**
     * Fully qualified because this file imports no ArrayList; stays null if the JSON lacks a data
     * key.
     */
    public java.util.ArrayList<PayeeInfo> data;

    public static PayeeInfoList dataToObject(String str) {
        return GsonHolder.getGson().fromJson(str, PayeeInfoList.class);
    }

    public static class PayeeInfo implements Serializable {
        public String bankBranch;
        public String bankId;
        public String cardNum;
        public String idNum;
        public String openBank;
        public String receiver;
        public String telephone;
    }
}
