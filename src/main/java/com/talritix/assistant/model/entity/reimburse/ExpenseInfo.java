/*
 * Parses a JSON array into ExpenseInfo items holding only a name, with a TypeToken so Gson knows
 * the element type; null or empty text yields null.
 */
package com.talritix.assistant.model.entity.reimburse;

import assistant.common.utility.gson.GsonHolder;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpenseInfo implements Serializable {
    public String name;

    public static ArrayList<ExpenseInfo> arrayExpenseInfoFromData(String str) {
        return GsonHolder.getGson().fromJson(str, new TypeToken<ArrayList<ExpenseInfo>>() {
        }.getType());
    }
}
