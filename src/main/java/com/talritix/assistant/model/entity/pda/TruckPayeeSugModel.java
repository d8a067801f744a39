/*
 * Serializable payee record of six strings, id and the trPayee* fields, with a helper that parses
 * a JSON array of them.
 */
package com.talritix.assistant.model.entity.pda;

import assistant.common.utility.gson.GsonHolder;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TruckPayeeSugModel implements Serializable {
    public String id;
    public String trPayeeBankCardNum;
    public String trPayeeIdCard;
    public String trPayeeName;
    public String trPayeeOpenBank;
    public String trPayeeOpenPhone;

    /**
     * The TypeToken keeps the element type so Gson builds TruckPayeeSugModel items; null or empty
     * input gives null, not an empty list.
     */
    public static ArrayList<TruckPayeeSugModel> arrayTruckPayeeSugModelFromData(String str) {
        return GsonHolder.getGson().fromJson(str, new TypeToken<ArrayList<TruckPayeeSugModel>>() {
        }.getType());
    }
}
