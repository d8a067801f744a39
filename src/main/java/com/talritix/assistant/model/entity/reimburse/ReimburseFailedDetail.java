package com.talritix.assistant.model.entity.reimburse;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

/** One bill that a reimbursement operation could not handle, with the reason. */
public class ReimburseFailedDetail implements Serializable {
    public String number;
    public String msg;

    /** The failed details of an answer: its "failed_detail" list, or the answer itself when it is a list. */
    public static ArrayList<ReimburseFailedDetail> parseFailedDetails(String data) {
        try {
            JsonElement element = JsonParser.parseString(data == null ? "" : data);
            if (element.isJsonObject()) {
                element = element.getAsJsonObject().get("failed_detail");
            }
            if (element == null || !element.isJsonArray()) {
                return new ArrayList<>();
            }
            return GsonHolder.getGson().fromJson(element, new TypeToken<ArrayList<ReimburseFailedDetail>>() {
            }.getType());
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
