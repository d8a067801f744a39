/*
 * Parses a page of batches from JSON through the shared Gson. data holds the BatchInfo rows, and
 * totalInfo.count is an int that stays 0 when the JSON leaves it out.
 */
package com.talritix.assistant.model.entity.pda;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class BatchListInfo implements Serializable {
    public ArrayList<BatchInfo> data;
    public TotalInfoBean totalInfo;

    public static BatchListInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, BatchListInfo.class);
    }

    public static class TotalInfoBean implements Serializable {
        public int count;
    }
}
