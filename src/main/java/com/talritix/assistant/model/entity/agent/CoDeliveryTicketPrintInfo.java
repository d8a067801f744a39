/*
 * Wraps only the print_info object of a response and parses it into a PrintInfoBean through the
 * shared Gson instance.
 */
package com.talritix.assistant.model.entity.agent;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

public class CoDeliveryTicketPrintInfo {


    @SerializedName("print_info")
    public PrintInfoBean printInfo;

    public static CoDeliveryTicketPrintInfo objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, CoDeliveryTicketPrintInfo.class);
    }

}
