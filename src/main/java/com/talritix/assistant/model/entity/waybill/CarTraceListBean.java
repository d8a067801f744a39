/*
 * Parses a car trace list: data rows with time, text, images and booleans for delete and modify,
 * plus an ext bean with order state strings and a history trace URL.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.common.ImageBean;
import java.io.Serializable;
import java.util.ArrayList;

public class CarTraceListBean implements Serializable {
    public ArrayList<DataBean> data;
    /**
     * Named extBean, so Gson fills it only from a JSON key extBean, not ext.
     */
    public ExtBean extBean;

    public static CarTraceListBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, CarTraceListBean.class);
    }

    public static class DataBean implements Serializable {
        public String createTime;
        public boolean delTrace;
        public String id;
        public String isVisible;
        public boolean modifyTrace;
        public String orderSync;
        public ArrayList<ImageBean> stateFollowImg;
        public String traceInfo;
        public String typeShow;
    }

    public static class ExtBean implements Serializable {
        public ArrayList<String> orderSt;
        public String truckHistoryTraceUrl;
    }
}
