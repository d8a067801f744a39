package com.talritix.assistant.model.entity.waybill;

import com.talritix.assistant.model.entity.common.KeyValue;

import java.io.Serializable;
import java.util.ArrayList;

/** A waybill's tracking: its state, its tracking entries (newest first) and the types an entry is filed under. */
public class WaybillTrackInfo implements Serializable {
    public String orderStatus;
    public ArrayList<LogInfoBean> logInfo;
    public ArrayList<KeyValue> logType;

    public static class LogInfoBean implements Serializable {
        public String createTime;
        public String description;
        public String id;
        public String isVisible;
        public String type;
        public String typeShow;
    }
}
