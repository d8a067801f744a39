package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPayoptionsInfo implements Serializable {
    public ArrayList<GetPayoptionsInfo.FailedDetail> mFailedDetail;
    public ArrayList<GetPayoptionsInfo.Success> mSuccessId;

    public static class FailedDetail implements Serializable {
        public String msg;
        public String number;
    }

    public static class Success implements Serializable {
        public String id;
    }
}
