/*
 * Parses a truck record: truckInfo holds the truck's values as strings, and enumX holds option
 * lists whose entries pair a key with a display text. The four lists, companyId, length, source
 * and trType, share their names with four truckInfo fields.
 */
package com.talritix.assistant.model.entity.vehicle;

import assistant.common.utility.gson.GsonHolder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TruckInfo implements Serializable {
    /**
     * enum is a Java keyword, so the field is named enumX and this annotation maps the JSON key
     * enum onto it.
     */
    @SerializedName("enum")
    public EnumXBean enumX;
    public TruckInfoBean truckInfo;

    public static TruckInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, TruckInfo.class);
    }

    /**
     * Has no fields; it only serves as the enclosing scope of EnumMode.
     */
    public static class EnumBean implements Serializable {

        public static class EnumMode implements Serializable {
            public String display;
            public String key;
        }
    }

    public static class EnumXBean implements Serializable {
        public ArrayList<TruckInfo.EnumBean.EnumMode> companyId;
        public ArrayList<TruckInfo.EnumBean.EnumMode> length;
        public ArrayList<TruckInfo.EnumBean.EnumMode> source;
        public ArrayList<TruckInfo.EnumBean.EnumMode> trType;
    }

    public static class TruckInfoBean implements Serializable {
        public String companyId;
        public String corpName;
        public String corpTel;
        public String drName;
        public String drTel;
        public String examEt;
        public String length;
        public String ownerName;
        public String ownerTel;
        public String source;
        public String trNum;
        public String trType;
        public String volume;
        public String weight;
    }
}
