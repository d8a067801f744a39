/*
 * Describes one vehicle batch record parsed from JSON: batch and record ids, start and destination
 * cities, start time, prices, a started marker, and the text values daofu, huifu and xianfu. Each
 * of those three has an int flag of matching name. Amounts and zongyunfei stay as the text the
 * JSON gave, while the flags are ints.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMHistoryBatch implements Serializable {
    public String alreadyStart;
    public String carBatch;
    public String carRecordId;
    /**
     * Set from current_arrival_flag with optInt, so it is 0 when the key is missing or its value
     * cannot be read as a number.
     */
    public int current_arrival_flag;
    public String daofu;
    public int daofuFlag;
    public String huifu;
    public int huifuFlag;
    public String startCity;
    public String startTime;
    public String toCity;
    public String transPrice;
    public String xianfu;
    public int xianfuFlag;
    public String zongyunfei;

    public MMHistoryBatch() {
    }

    /**
     * Text fields come from optString and become an empty string when absent. The four int fields
     * come from optInt, which also accepts numeric strings such as "1" and otherwise gives 0. A
     * null object leaves everything unchanged.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        alreadyStart = obj.optString("already_start");
        carBatch = obj.optString("car_batch");
        carRecordId = obj.optString("car_record_id");
        current_arrival_flag = obj.optInt("current_arrival_flag");
        daofu = obj.optString("daofu");
        daofuFlag = obj.optInt("daofu_flag");
        huifu = obj.optString("huifu");
        huifuFlag = obj.optInt("huifu_flag");
        startCity = obj.optString("start_city");
        startTime = obj.optString("start_time");
        toCity = obj.optString("to_city");
        transPrice = obj.optString("trans_price");
        xianfu = obj.optString("xianfu");
        xianfuFlag = obj.optInt("xianfu_flag");
        zongyunfei = obj.optString("zongyunfei");
    }

    public String getAlreadyStart() {
        return alreadyStart;
    }

    public String getCarBatch() {
        return carBatch;
    }

    public String getCarRecordId() {
        return carRecordId;
    }

    public int getCurrent_arrival_flag() {
        return current_arrival_flag;
    }

    public String getDaofu() {
        return daofu;
    }

    public int getDaofuFlag() {
        return daofuFlag;
    }

    public String getHuifu() {
        return huifu;
    }

    public int getHuifuFlag() {
        return huifuFlag;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getToCity() {
        return toCity;
    }

    public String getTransPrice() {
        return transPrice;
    }

    public String getXianfu() {
        return xianfu;
    }

    public int getXianfuFlag() {
        return xianfuFlag;
    }

    public String getZongyunfei() {
        return zongyunfei;
    }
}
