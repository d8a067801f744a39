/*
 * Maps a trade query result through the shared Gson instance. It holds the trade records with
 * their order link and fare details, the operation-type options under the JSON key "enum", and the
 * total count.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TradeInfo implements Serializable {
    public ArrayList<DataBean> data;
    /**
     * "enum" cannot be a Java field name, so the annotation binds that JSON key to enumX.
     */
    @SerializedName("enum")
    public EnumXBean enumX;
    public TotalInfoBean totalInfo;

    public static TradeInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, TradeInfo.class);
    }

    public static class DataBean implements Serializable {
        public String amount;
        public ConnInfoBean connInfoBean;
        public String consumeState;
        public String createTime;
        public String opTypeDisp;
        /**
         * Nested object of fare and payee details.
         */
        public TrFareInfoBean trFareInfo;
        public String tradeId;
        public String tradeNo;

        public static class ConnInfoBean implements Serializable {
            public String orderNum;
        }

        public static class TrFareInfoBean implements Serializable {
            public String bDrName;
            public String bDrPhone;
            public String lineName;
            public String pfCardNum;
            public String pfOpStatus;
            public String pfOpenBank;
            public String pfReceiver;
            public String remark;
            public String truckT;
        }
    }

    public static class EnumXBean implements Serializable {
        /**
         * List of operation-type options.
         */
        public ArrayList<OpTypeBean> opType;

        public static class OpTypeBean implements Serializable {
            public String appTypeName;
            public String display;
        }
    }

    public static class TotalInfoBean implements Serializable {
        public int count;
    }
}
