/*
 * Keeps a list of ReceiptNums, each converted to and from org.json by hand, with the keys
 * abnormal_id, input_type and count_type mapped onto camelCase fields.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONException;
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

        /**
         * Malformed JSON returns quietly and leaves every field unchanged; on a valid object,
         * absent keys become empty strings or 0 through optString and optInt.
         */
        public void fromJSON(String json) {
            JSONObject object;
            try {
                object = new JSONObject(json);
            } catch (JSONException e) {
                return;
            }
            num = object.optString("num");
            msg = object.optString("msg");
            st = object.optString("st");
            abnormalId = object.optString("abnormal_id");
            inputType = object.optInt("input_type");
            countType = object.optInt("count_type");
        }

        /**
         * Writes the same six keys fromJSON reads, so a round trip keeps the values; a null string
         * field leaves its key out, since JSONObject.put with null removes the key.
         */
        public JSONObject toJSONObject() {
            JSONObject object = new JSONObject();
            try {
                object.put("num", num);
                object.put("msg", msg);
                object.put("st", st);
                object.put("abnormal_id", abnormalId);
                object.put("input_type", inputType);
                object.put("count_type", countType);
            } catch (JSONException e) {
                // The keys are fixed and the numbers are ints, so a failure here is unexpected and
                // is rethrown unchecked rather than declared.
                throw new IllegalStateException(e);
            }
            return object;
        }
    }
}
