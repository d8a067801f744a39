/*
 * Maps a settlement query result through the shared Gson instance: the records in data, the
 * expense-type options under the JSON key "enum", and the total count.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SettleInfo implements Serializable {
    public ArrayList<DataBean> data;
    /**
     * "enum" is a reserved word in Java, so the JSON key is bound to a field with a different
     * name.
     */
    @SerializedName("enum")
    public EnumXBean enumX;
    public TotalInfoBean totalInfo;

    public static SettleInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, SettleInfo.class);
    }

    public static class DataBean implements Serializable {
        public String amount;
        public String createTime;
        public String expenseType;
        public String orderNum;
        public String tradeNo;
    }

    public static class EnumXBean implements Serializable {
        public ArrayList<AccountSelectItem> expenseTypeList;
    }

    public static class TotalInfoBean implements Serializable {
        public int count;
    }
}
