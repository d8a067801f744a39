/*
 * Holds one car batch, filled from a JSON object by fromJson and read or changed through plain
 * getters and setters. Every field is a string that starts empty, so a batch never filled from
 * JSON reads as empty text rather than null.
 */
package com.talritix.manager.model.entity;

import com.talritix.manager.model.entity.base.MMModel;

import org.json.JSONObject;

/**
 * 车次信息
 */

public class MMCarBatch extends MMModel {

    /**
     * These start as empty strings, so callers that skip fromJson still get non-null values until
     * a setter stores null.
     */
    private String carBatch = new String();
    private String num = new String();
    private String truckTime = new String();
    private String desc = new String();
    private String carRecordId = new String();

    private String sUid = new String();
    private String sName = new String();

    /**
     * The send flags are kept as the raw strings from the JSON and are never parsed to booleans,
     * so callers must compare against the exact text the JSON held.
     */
    private String is_send_msg_consignor = "";
    private String is_send_msg_consignee = "";



    // 获取到的短信
    private String msg_consignor_content = "";
    private String msg_consignee_content = "";





    /**
     * optString returns an empty string for a missing key, so each call resets every field: an
     * absent key clears the field instead of keeping its earlier value. Passing a null jsonObj
     * throws NullPointerException on the first read.
     */
    @Override
    public void fromJson(JSONObject jsonObj) {
        carBatch = jsonObj.optString("carBatch");
        num = jsonObj.optString("num");
        // The JSON keys and field names differ here and on the following lines (truck_time to
        // truckTime, car_record_id to carRecordId), so renaming either side breaks the mapping
        // silently and leaves the field empty.
        truckTime = jsonObj.optString("truck_time");
        desc = jsonObj.optString("desc");
        carRecordId = jsonObj.optString("car_record_id");

        sUid = jsonObj.optString("sUid");
        sName = jsonObj.optString("sName");

        is_send_msg_consignor = jsonObj.optString("is_send_msg_consignor");
        is_send_msg_consignee = jsonObj.optString("is_send_msg_consignee");

        // The message texts come from the short keys cor_msg and cee_msg, not from keys matching
        // the field names.
        msg_consignor_content = jsonObj.optString("cor_msg");
        msg_consignee_content = jsonObj.optString("cee_msg");

    }

    public String getCarBatch() {
        return carBatch;
    }

    public void setCarBatch(String carBatch) {
        this.carBatch = carBatch;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTruckTime() {
        return truckTime;
    }

    public void setTruckTime(String truckTime) {
        this.truckTime = truckTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCarRecordId() {
        return carRecordId;
    }

    public void setCarRecordId(String carRecordId) {
        this.carRecordId = carRecordId;
    }

    public String getsUid() {
        return sUid;
    }

    public void setsUid(String sUid) {
        this.sUid = sUid;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getIs_send_msg_consignor() {
        return is_send_msg_consignor;
    }

    public void setIs_send_msg_consignor(String is_send_msg_consignor) {
        this.is_send_msg_consignor = is_send_msg_consignor;
    }

    public String getIs_send_msg_consignee() {
        return is_send_msg_consignee;
    }

    public void setIs_send_msg_consignee(String is_send_msg_consignee) {
        this.is_send_msg_consignee = is_send_msg_consignee;
    }

    public String getMsg_consignor_content() {
        return msg_consignor_content;
    }

    public void setMsg_consignor_content(String msg_consignor_content) {
        this.msg_consignor_content = msg_consignor_content;
    }

    public String getMsg_consignee_content() {
        return msg_consignee_content;
    }

    public void setMsg_consignee_content(String msg_consignee_content) {
        this.msg_consignee_content = msg_consignee_content;
    }
}
