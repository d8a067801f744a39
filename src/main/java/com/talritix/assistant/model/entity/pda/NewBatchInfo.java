/*
 * Deserializes a list of BatchInfo entries, two enum option lists and a total count in one call.
 * The JSON key "enum" is a Java keyword, so @SerializedName maps it onto the enumX field.
 */
package com.talritix.assistant.model.entity.pda;

import assistant.common.utility.gson.GsonHolder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NewBatchInfo implements Serializable {
    public ArrayList<BatchInfo> data;
    @SerializedName("enum")
    public EnumXBean enumX;
    public TotalInfoBean totalInfo;

    public static NewBatchInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, NewBatchInfo.class);
    }

    /**
     * EnumBean declares no fields of its own; it only scopes the EnumInfo pair of appTypeName and
     * display strings.
     */
    public static class EnumBean implements Serializable {

        public static class EnumInfo implements Serializable {
            public String appTypeName;
            public String display;

            public EnumInfo() {
            }
        }
    }

    public static class EnumXBean implements Serializable {
        public ArrayList<NewBatchInfo.EnumBean.EnumInfo> batchSt;
        public ArrayList<NewBatchInfo.EnumBean.EnumInfo> preCompanyId;
    }

    public static class TotalInfoBean implements Serializable {
        /**
         * Stays 0 when the JSON has no count.
         */
        public int count;
    }
}
