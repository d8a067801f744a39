/*
 * Gson model of scan rows sorted into buckets: unload and not_accept group Od rows under Unload
 * entries per carBatch, while not_load, not_od and not_unload list Od rows directly.
 * @SerializedName maps the snake_case JSON keys onto camelCase fields.
 */
package com.talritix.assistant.model.entity.pda;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class ScanUnloadDataInfo implements Serializable {
    public AcceptBean accept;
    @SerializedName("not_accept")
    public ArrayList<ScanUnloadDataInfo.Unload> notAccept;
    @SerializedName("not_load")
    public ArrayList<ScanUnloadDataInfo.Od> notLoad;
    public JsonElement notLoadJson;
    @SerializedName("not_od")
    public ArrayList<ScanUnloadDataInfo.Od> notOd;
    @SerializedName("not_unload")
    public ArrayList<ScanUnloadDataInfo.Od> notUnload;
    public ArrayList<ScanUnloadDataInfo.Unload> unload;

    public static class Od implements Serializable {
        public String bLinkId;
        public String id;
        public String ln;
        public String msg;
        public String n;
        public String num;
        public String odNum;
        public String on;
        public String rd;
    }

    public static class Unload implements Serializable {
        public String bLinkId;
        public String carBatch;
        public ArrayList<ScanUnloadDataInfo.Od> odList;
    }

    public static class AcceptBean implements Serializable {
        /**
         * reqData stays as raw JsonElement items, while showData is parsed into Unload groups with
         * their Od lists.
         */
        public ArrayList<JsonElement> reqData;
        public ArrayList<ScanUnloadDataInfo.Unload> showData;
    }
}
