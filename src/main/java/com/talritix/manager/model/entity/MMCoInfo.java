package com.talritix.manager.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class MMCoInfo implements Serializable {
    public String billingDate;
    public MMCoConfig coConfig;
    public String managerID;
    public String managerName;
    public String packetType;
    public HashMap paymentMode;
    public ArrayList<MMCoPointInfo> pointInfoList;
    public HashMap priceMode;
    public String startCity;
    public String oNum;

    public MMCoInfo() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        billingDate = obj.optString("billing_date");
        if (obj.optJSONObject("co_config") != null) {
            coConfig = new MMCoConfig();
            coConfig.fromJson(obj.optJSONObject("co_config"));
        }
        managerID = obj.optString("manager_id");
        managerName = obj.optString("manager_name");
        packetType = obj.optString("packet_type");
        if (obj.optJSONObject("payment_mode") != null) {
            paymentMode = new HashMap();
            paymentMode.fromJson(obj.optJSONObject("payment_mode"));
        }
        pointInfoList = new ArrayList<>();
        JSONArray pointInfoListArray = obj.optJSONArray("point_info_list");
        for (int i = 0; pointInfoListArray != null && i < pointInfoListArray.length(); i++) {
            MMCoPointInfo item = new MMCoPointInfo();
            item.fromJson(pointInfoListArray.optJSONObject(i));
            pointInfoList.add(item);
        }
        if (obj.optJSONObject("price_mode") != null) {
            priceMode = new HashMap();
            priceMode.fromJson(obj.optJSONObject("price_mode"));
        }
        startCity = obj.optString("start_city");
        oNum = obj.optString("o_num");
    }

    public String getBillingDate() {
        return billingDate;
    }

    public MMCoConfig getCoConfig() {
        return coConfig;
    }

    public String getManagerID() {
        return managerID;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getPacketType() {
        return packetType;
    }

    public HashMap getPaymentMode() {
        return paymentMode;
    }

    public ArrayList<MMCoPointInfo> getPointInfoList() {
        return pointInfoList;
    }

    public HashMap getPriceMode() {
        return priceMode;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getoNum() {
        return oNum;
    }
}
