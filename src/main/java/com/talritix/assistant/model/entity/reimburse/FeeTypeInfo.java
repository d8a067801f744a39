/*
 * Fee type with feeName, id, subject code, id and name, and an assist list, parsed from a JSON
 * array through GsonHolder's Gson.
 */
package com.talritix.assistant.model.entity.reimburse;

import assistant.common.utility.gson.GsonHolder;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeeTypeInfo implements Serializable {
    public String feeName;
    public String id;
    public String subjectCode;
    public String subjectId;
    public String subjectName;
    public ArrayList<String> assist;

    /**
     * Renders as feeName, so anything that shows items by toString shows the fee name; null when
     * feeName is unset.
     */
    @Override
    public String toString() {
        return feeName;
    }

    public static ArrayList<FeeTypeInfo> arrayFeeTypeInfoFromData(String str) {
        return GsonHolder.getGson().fromJson(str, new TypeToken<ArrayList<FeeTypeInfo>>() {
        }.getType());
    }
}
