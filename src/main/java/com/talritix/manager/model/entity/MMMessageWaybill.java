/*
 * Parses a record with order id and number, status, several people and times, plus a list of text
 * entries taken from a JSON array. The list is created empty with the object and filled by
 * fromJson. The getter hands out that same list, so changes made through it change this object.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class MMMessageWaybill implements Serializable {
    public String applicant;
    public String createPerson;
    public String factUser;
    public List<String> modifyList = new ArrayList<>();
    public String operatorTime;
    public String orderId;
    public String orderNum;
    public String orderStatus;
    public String sendTime;

    public MMMessageWaybill() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        applicant = obj.optString("applicant");
        createPerson = obj.optString("create_person");
        factUser = obj.optString("fact_user");
        // A missing key or non-array value gives null, which the loop condition treats as zero
        // entries. Each element is added in array order as its text, so [3, "a"] adds "3" and "a".
        // Entries are appended to whatever the list already holds, since it is not cleared first.
        JSONArray modify = obj.optJSONArray("modify_list");
        for (int i = 0; modify != null && i < modify.length(); i++) {
            modifyList.add(modify.optString(i));
        }
        operatorTime = obj.optString("operator_time");
        orderId = obj.optString("order_id");
        orderNum = obj.optString("order_num");
        orderStatus = obj.optString("order_status");
        sendTime = obj.optString("send_time");
    }

    public String getApplicant() {
        return applicant;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public String getFactUser() {
        return factUser;
    }

    public List<String> getModifyList() {
        return modifyList;
    }

    public String getOperatorTime() {
        return operatorTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getSendTime() {
        return sendTime;
    }
}
