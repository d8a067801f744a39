package com.talritix.assistant.model.entity.report;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Serializable;

/**
 * A payment report answer. Its rows are a summary ({@link BIPaymentCeeCorCarrierBean}) or, when the
 * request's type ends in "_detail", one partner's detail ({@link BIPaymentCeeCorCarrierDetailBean}).
 */
public class BIPaymentBean implements Serializable {
    public Object res;

    public BIPaymentBean() {
    }

    public BIPaymentBean objectFromData(ApiResponse response) {
        String type = "";
        try {
            JsonElement request = JsonParser.parseString(response.getRequest() == null ? "" : response.getRequest());
            if (request.isJsonObject() && request.getAsJsonObject().has("type")) {
                type = request.getAsJsonObject().get("type").getAsString();
            }
        } catch (RuntimeException e) {
            type = "";
        }
        res = GsonHolder.getGson().fromJson(response.getData(), !TextUtils.isEmpty(type) && type.endsWith("_detail")
                ? BIPaymentCeeCorCarrierDetailBean.class : BIPaymentCeeCorCarrierBean.class);
        return this;
    }
}
