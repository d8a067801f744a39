/*
 * Holds successOpIds and, in unableOpDetail, one ErrorModel per order that could not be handled,
 * alongside batchLinkId and carBatch. abnData, abnFailed and unloadFailed are plain strings this
 * class does not parse further.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;
import java.util.ArrayList;

public class ScanVehicleResponse implements Serializable {
    public String abnData;
    public String abnFailed;
    public String basicId;
    public String unloadFailed;
    public String batchLinkId;
    public String carBatch;
    public ArrayList<String> successOpIds;
    public ArrayList<ScanVehicleResponse.ErrorModel> unableOpDetail;

    public String getBatchLinkId() {
        return batchLinkId;
    }

    public String getCarBatch() {
        return carBatch;
    }

    /**
     * Returns the field itself, not a copy, and null when the JSON lacked it; the same holds for
     * getUnableOpDetail.
     */
    public ArrayList<String> getSuccessOpIds() {
        return successOpIds;
    }

    public ArrayList<ScanVehicleResponse.ErrorModel> getUnableOpDetail() {
        return unableOpDetail;
    }

    public static class ErrorModel implements Serializable {
        public ExtBean ext;
        public String msg;
        public String orderNum;

        public String getMsg() {
            return msg;
        }

        public String getOrderNum() {
            return orderNum;
        }

        /**
         * operable is kept as a string, not a boolean.
         */
        public static class ExtBean implements Serializable {
            public String operable;
        }
    }
}
