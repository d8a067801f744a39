/*
 * Driver record parsed as a list from JSON, with fields defaulting to empty strings. Two checks
 * classify the blacklist setting, and toString gives the tr_num value.
 */
package com.talritix.assistant.model.entity.common;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DriverInfo extends BaseSugModel{

    @SerializedName("id")
    public String driverId = "";
    @SerializedName("name")
    public String driverName = "";
    @SerializedName("tel")
    public String driverPhone = "";
    @SerializedName("tr_num")
    public String driverNum = "";
    @SerializedName("black_set")
    public String blackSet = ""; // 1.提示 2.限制

    /**
     * Gson returns null for a null or empty string, so callers may receive null rather than an
     * empty list.
     */
    public static List<DriverInfo> arrayDriverInfoFromData(String str){
        Type listType = new TypeToken<ArrayList<DriverInfo>>(){}.getType();

        return GsonHolder.getGson().fromJson(str, listType);
    }

    /**
     * True only when black_set is exactly "2". A null, empty or "1" value gives false.
     */
    public boolean limitByBlackSet(){
        if((!TextUtils.isEmpty(blackSet)) && TextUtils.equals(blackSet, "2")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * True only when black_set is exactly "1".
     */
    public boolean noticeByBlackSet(){
        if((!TextUtils.isEmpty(blackSet)) && TextUtils.equals(blackSet, "1")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Any code that renders this object as text shows driverNum, not the driver's name.
     */
    @Override
    public String toString() {
        return driverNum;
    }
}
