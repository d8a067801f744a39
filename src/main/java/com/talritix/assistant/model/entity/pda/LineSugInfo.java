/*
 * Parses a JSON array into line records, each with an id, a lineName, a raw lineNodeArray string
 * and a typed lineNodes list whose nodeAddress reuses BscFeeInfoBean.NodeAddress.
 */
package com.talritix.assistant.model.entity.pda;

import assistant.common.utility.gson.GsonHolder;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LineSugInfo implements Serializable {
    public String id;
    public String lineName;
    public String lineNodeArray;
    public ArrayList<LineSugInfo.LineNodesBean> lineNodes;

    /**
     * The anonymous TypeToken keeps the generic element type, so Gson builds LineSugInfo items
     * instead of maps; null or empty text yields null.
     */
    public static ArrayList<LineSugInfo> arrayLineSugInfoFromData(String str) {
        return GsonHolder.getGson().fromJson(str, new TypeToken<ArrayList<LineSugInfo>>() {
        }.getType());
    }

    public static class LineNodesBean implements Serializable {
        public String companyId;
        public String contractPhone;
        public BscFeeInfoBean.NodeAddress nodeAddress;
        public String nodeName;
    }
}
