package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONObject;

public class ScanReceiptData implements Serializable {
    public ArrayList<ScanReceiptData.ReceiptNums> scanNum;

    public static class ReceiptNums implements Serializable {
        public String abnormalId;
        public int countType;
        public int inputType;
        public String msg;
        public String num;
        public String st;

        public ReceiptNums() {
        }

        public void fromJSON(String arg0) {
            // FILL
           
        }

        public JSONObject toJSONObject() {
            // FILL
            return null;
        }
    }
}
