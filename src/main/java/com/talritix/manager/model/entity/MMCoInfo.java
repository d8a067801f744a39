/*
 * Parses a JSON object into scalar strings, a nested MMCoConfig, a list of packet type names, two
 * key-to-name maps and a list of MMCoPointInfo entries. fromJson hands each nested object to its
 * parser, and readMap turns each map object into a HashMap.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONObject;

public class MMCoInfo implements Serializable {
    public String billingDate;
    public MMCoConfig coConfig;
    public String managerID;
    public String managerName;
    /**
     * Created empty with the object and only ever appended to, so repeated fromJson calls add
     * packet types after the earlier ones. pointInfoList differs because it is replaced on each
     * call.
     */
    public List<String> packetType = new ArrayList<>();
    public HashMap<String, String> paymentMode;
    public ArrayList<MMCoPointInfo> pointInfoList;
    public HashMap<String, String> priceMode;
    public String startCity;
    public String oNum;

    public MMCoInfo() {
    }

    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        billingDate = obj.optString("billing_date");
        // coConfig is replaced only when co_config holds an object; otherwise it keeps its
        // previous value, which is null on a fresh instance.
        if (obj.optJSONObject("co_config") != null) {
            coConfig = new MMCoConfig();
            coConfig.fromJson(obj.optJSONObject("co_config"));
        }
        managerID = obj.optString("manager_id");
        managerName = obj.optString("manager_name");
        JSONArray packets = obj.optJSONArray("packet_type");
        for (int i = 0; packets != null && i < packets.length(); i++) {
            packetType.add(packets.optString(i));
        }
        // readMap always returns a map, so paymentMode and priceMode are non-null after any
        // fromJson call with a non-null object, and empty when the key is missing.
        paymentMode = readMap(obj.optJSONObject("payment_mode"));
        pointInfoList = new ArrayList<>();
        JSONArray pointInfoListArray = obj.optJSONArray("point_info_list");
        for (int i = 0; pointInfoListArray != null && i < pointInfoListArray.length(); i++) {
            MMCoPointInfo item = new MMCoPointInfo();
            // optJSONObject returns null for a non-object element, and MMCoPointInfo.fromJson then
            // returns early, so the item is still added with null fields: an array [{...}, 5]
            // gives two items.
            item.fromJson(pointInfoListArray.optJSONObject(i));
            pointInfoList.add(item);
        }
        priceMode = readMap(obj.optJSONObject("price_mode"));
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

    public List<String> getPacketType() {
        return packetType;
    }

    public HashMap<String, String> getPaymentMode() {
        return paymentMode;
    }

    public ArrayList<MMCoPointInfo> getPointInfoList() {
        return pointInfoList;
    }

    public HashMap<String, String> getPriceMode() {
        return priceMode;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getoNum() {
        return oNum;
    }

    /** A JSON object of names by key, as key to name. */
    private static HashMap<String, String> readMap(JSONObject object) {
        HashMap<String, String> map = new HashMap<>();
        if (object != null) {
            // HashMap does not keep the JSON key order, so iterating over the result may not
            // follow the order in the response.
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        }
        return map;
    }
}
