/*
 * Parses a list of timed-out orders from JSON through the shared Gson. Each ListEntity row carries
 * the order's parties, goods, route and timeout figures as strings.
 */
package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;

public class MsgOrderTimeOutBean implements Serializable {
    public ArrayList<MsgOrderTimeOutBean.ListEntity> list;

    public static MsgOrderTimeOutBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, MsgOrderTimeOutBean.class);
    }

    public static class ListEntity implements Serializable {
        public String billingDate;
        public String ceeName;
        public String coDelivery;
        public String corName;
        public String goodsCount;
        public String goodsName;
        public String goodsPkg;
        public String goodsVolume;
        public String goodsWeight;
        public String orderNum;
        public String receiptCount;
        public String route;
        /**
         * Both timeout and timeUnit stay strings as sent; this class does no unit conversion, so
         * timeout must be read together with its unit.
         */
        public String timeUnit;
        public String timeout;
    }
}
