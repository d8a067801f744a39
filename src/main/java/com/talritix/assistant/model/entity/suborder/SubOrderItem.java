/*
 * Holds one sub-order entry and converts it to and from JSON through SharedPrefsHelper's
 * interface, with toJSON delegating to toJSONObject.
 */
package com.talritix.assistant.model.entity.suborder;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.JSONBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SubOrderItem implements SharedPrefsHelper.JsonSerializable {
    public String orderNum = "";
    public String orderNo = "";
    public int num = 1;
    public int inputType = 1;
    public int countType = 1;
    public String errMsg = "";
    /**
     * -1 until a status is set; fromJSON uses 0 when "st" is absent.
     */
    public int st = -1;

    public String msg;
    public String stockArea = "";

    public String abnormalId;

    public SubOrderItem() {
    }

    public SubOrderItem(String orderNum) {
        this.orderNum = orderNum;
    }

    @Override
    public void fromJSON(String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            orderNum = object.optString("orderNum", "");
            // "num" is read through optString and then parsed, so a numeric JSON value is accepted
            // in its text form.
            num = Integer.parseInt(object.optString("num", ""));
            st = object.optInt("st", 0);
            errMsg = object.optString("err_msg", "");
            // Missing keys yield 0 here, not the field defaults of 1.
            inputType = object.optInt("inputType", 0);
            countType = object.optInt("countType", 0);
            stockArea = object.optString("stockArea", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toJSON() {
        return toJSONObject().toString();
    }

    public JSONObject toJSONObject(){
        // Writes orderNum, num, stockArea, st and err_msg; when fromJSON reads this output,
        // inputType and countType fall back to 0.
        return new JSONBuilder()
                .putString("orderNum", orderNum)
                .putInt("num", num)
                .putString("stockArea", stockArea)
                .putInt("st", st)
                .putString("err_msg", errMsg)
                .getJson();
    }
}
