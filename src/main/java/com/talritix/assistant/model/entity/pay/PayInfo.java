/*
 * Payment parameters parsed from JSON by the shared Gson, all kept as strings.
 */
package com.talritix.assistant.model.entity.pay;

import assistant.common.utility.gson.GsonHolder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayInfo implements Serializable {
    public String appid;
    public String noncestr;
    /**
     * "package" is a Java keyword, so the JSON key "package" is mapped to packageX through this
     * annotation.
     */
    @SerializedName("package")
    public String packageX;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String signString;
    public String signType;
    public String timestamp;
    public String url;

    public static PayInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, PayInfo.class);
    }
}
