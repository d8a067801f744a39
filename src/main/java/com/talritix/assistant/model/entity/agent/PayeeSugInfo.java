/*
 * One payee entry, parsed from a JSON array into a list.
 */
package com.talritix.assistant.model.entity.agent;

import assistant.common.utility.gson.GsonHolder;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;

public class PayeeSugInfo implements Serializable {
    public String accountNum;
    public String bank;
    public String payee;

    /**
     * The TypeToken subclass keeps the element type that erasure would drop from a plain class
     * literal.
     */
    public static ArrayList<PayeeSugInfo> objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, new TypeToken<ArrayList<PayeeSugInfo>>() {
        }.getType());
    }
}
