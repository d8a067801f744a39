/*
 * Gson model of a BI report answer with four lists: SimpleCorInfo rows, counts per type, counts
 * per date range, and id/display pairs in orgList.
 */
package com.talritix.assistant.model.entity.report;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class BICrmInfo implements Serializable {
    public ArrayList<SimpleCorInfo> corList;
    public ArrayList<SimpleTypeTable> corType;
    public ArrayList<SimpleDateTable> orgInfo;
    public ArrayList<OrgListBean> orgList;

    public static BICrmInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, BICrmInfo.class);
    }

    /**
     * All figures here, such as mCount, mFreight and unDeliveryDay, are strings, so callers must
     * parse them before doing any arithmetic.
     */
    public static class SimpleCorInfo implements Serializable {
        public String companyId;
        public String corId;
        public String createTime;
        public String mCount;
        public String mFreight;
        public String mFreightUnit;
        public String name;
        public String orgName;
        public String telephone;
        public String type;
        public String unDeliveryDay;

        /**
         * Lets a single row be parsed on its own, apart from a whole BICrmInfo answer.
         */
        public static SimpleCorInfo objectFromData(String str) {
            return GsonHolder.getGson().fromJson(str, SimpleCorInfo.class);
        }
    }

    /**
     * BIReceiptPaymentBean reuses this type for its orgDataList. count, start and end stay strings
     * as sent.
     */
    public static class SimpleDateTable implements Serializable {
        public String count;
        public String date;
        public String end;
        public String start;
    }

    public static class SimpleTypeTable implements Serializable {
        public String count;
        public String type;
    }

    public static class OrgListBean implements Serializable {
        public String display;
        public String id;
    }
}
