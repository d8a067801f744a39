package com.talritix.assistant.model.entity.event;

import java.io.Serializable;
import java.util.ArrayList;

public class EventOnBatchDetailLoadSuccess implements Serializable {
    public String bLinkId;
    public String batchNum;
    public String companyId;
    public String loadNum;
    public ArrayList<NextOperateBean> nextOperate;
    public ArrayList<String> operate;

    public EventOnBatchDetailLoadSuccess() {
    }

    public static class NextOperateBean implements Serializable {

        public void size() {
            // FILL
           
        }

        public String[] toArray(String[] arg0) {
            // FILL
            return null;
        }
    }
}
