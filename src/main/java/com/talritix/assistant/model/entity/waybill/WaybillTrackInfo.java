package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class WaybillTrackInfo implements Serializable {
    public static class LogInfoBean implements Serializable {
        public String createTime;
        public String description;
        public String id;
        public String isVisible;
        public String type;
        public String typeShow;
    }
}
