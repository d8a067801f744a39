/*
 * Parses a paged transfer list response. Display labels for count, weight and volume come from
 * "ext"."user_config", the total row count from "data"."table"."pager", and the rows from
 * "data"."table"."list", each turned into an MMTransfer. Missing optional parts leave their fields
 * at "" or the list unchanged.
 */
package com.talritix.manager.model.entity;

import com.talritix.manager.model.entity.base.MMModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMTransferAllInfo extends MMModel {
    private String total_account = "";
    private String numbers = "";
    private String weight = "";
    private String volume = "";
    private ArrayList<MMTransfer> mmTransferArrayList = new ArrayList<MMTransfer>();

    public void fromJson(JSONObject jsonObj) {

        // When "ext" or its "user_config" is present, it must be a JSON object, since
        // optJSONObject returns null for other values and the chain reads from the result
        // directly.
        if (jsonObj.has("ext")) {
            if (jsonObj.optJSONObject("ext").has("user_config")) {
                JSONObject object = jsonObj.optJSONObject("ext").optJSONObject("user_config");

                numbers = object.optString("number_display");
                weight = object.optString("weight_display");
                volume = object.optString("volume_display");
            }
        }

        // "data" is read without a presence check, so the input must carry "data" as an object.
        // "table" and "pager" must likewise be objects when present.
        if(jsonObj.optJSONObject("data").has("table")){

            if (jsonObj.optJSONObject("data").optJSONObject("table").has("pager")) {

                total_account = jsonObj.optJSONObject("data").optJSONObject("table").optJSONObject("pager").optString("total");
            }

            if (jsonObj.optJSONObject("data").optJSONObject("table").has("list")) {
                JSONArray jsonArray = jsonObj.optJSONObject("data").optJSONObject("table").optJSONArray("list");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MMTransfer mmTransfer = new MMTransfer();
                        // opt(i) is cast to JSONObject, so a row that is not an object throws
                        // ClassCastException. Rows are appended, so a second call adds to the list
                        // instead of replacing it.
                        mmTransfer.fromJson((JSONObject) jsonArray.opt(i));
                        mmTransferArrayList.add(mmTransfer);
                    }
                }
            }
        }
    }

    public String getTotal_account() {
        return total_account;
    }

    public void setTotal_account(String total_account) {
        this.total_account = total_account;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public ArrayList<MMTransfer> getMmTransferArrayList() {
        return mmTransferArrayList;
    }

    public void setMmTransferArrayList(ArrayList<MMTransfer> mmTransferArrayList) {
        this.mmTransferArrayList = mmTransferArrayList;
    }
}
