/*
 * @SerializedName maps failed_detail onto mFailedDetail, each entry a msg with a number, and
 * success_id onto mSuccessId, each entry an id. A missing key leaves its list null.
 */
package com.talritix.assistant.model.entity.waybill;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPayoptionsInfo implements Serializable {
    @SerializedName("failed_detail")
    public ArrayList<GetPayoptionsInfo.FailedDetail> mFailedDetail;
    @SerializedName("success_id")
    public ArrayList<GetPayoptionsInfo.Success> mSuccessId;

    public static class FailedDetail implements Serializable {
        public String msg;
        public String number;
    }

    public static class Success implements Serializable {
        public String id;
    }
}
