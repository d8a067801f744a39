/*
 * Parses a stock listing response into three parts: totals from "total_info", a list of orders
 * from "order_list" and a tree of filter menus from "filters". fromJson resets all three before
 * reading, so each call reflects only the given object, and a missing or mistyped section leaves
 * its part empty. The part types are inner, non-static classes, so each instance is tied to an
 * MMStock, and code outside needs a form such as stock.new MMStockOrder() to create one. Getters
 * return the live lists and objects.
 */
package com.talritix.manager.model.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMStock {

    /**
     * Top-level filter menus, each of which may hold its own sub-menus.
     */
    List<MMMenu> menuList = new ArrayList<>();
    /**
     * Not null after construction or fromJson, unless a caller passes null to setStockTotal.
     */
    MMStockTotal stockTotal = new MMStockTotal();
    List<MMStockOrder> stockOrderList = new ArrayList<>();

    public void fromJson(JSONObject obj) {
        // The lists are emptied in place, so a list that a caller got earlier from a getter is
        // emptied too.
        menuList.clear();
        stockOrderList.clear();
        // A fresh MMStockTotal is made instead of reusing the old one, so totals from an earlier
        // call do not survive when "total_info" is missing.
        stockTotal = new MMStockTotal();
        // has() alone is not enough. If the key holds a non-object value, e.g. "total_info": [],
        // optJSONObject returns null and every total stays "".
        if (obj.has("total_info")) {
            JSONObject object = obj.optJSONObject("total_info");
            if (object != null) {
                stockTotal.fromJson(object);
            }
        }

        if (obj.has("order_list")) {
            JSONArray jsonArray = obj.optJSONArray("order_list");
            if (jsonArray != null) {
                // Orders are kept in array order. Each element must be a JSON object, since
                // optJSONObject gives null otherwise and MMStockOrder.fromJson reads from it
                // directly.
                for (int i = 0; i < jsonArray.length(); i++) {
                    MMStockOrder stockOrder = new MMStockOrder();
                    stockOrder.fromJson(jsonArray.optJSONObject(i));
                    stockOrderList.add(stockOrder);
                }
            }
        }

        // Each of the three sections fills its own field, so the order in which they are read has
        // no effect on the result.
        if (obj.has("filters")) {
            JSONArray jsonArray = obj.optJSONArray("filters");
            if (jsonArray != null) {
                // Each filter entry parses itself and its "subs" recursively, so the menu tree has
                // the same shape and order as the JSON.
                for (int i = 0; i < jsonArray.length(); i++) {
                    MMMenu mmMenu = new MMMenu();
                    mmMenu.fromJson(jsonArray.optJSONObject(i));
                    menuList.add(mmMenu);
                }
            }
        }


    }

    public List<MMMenu> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MMMenu> menuList) {
        this.menuList = menuList;
    }

    public MMStockTotal getStockTotal() {
        return stockTotal;
    }

    public void setStockTotal(MMStockTotal stockTotal) {
        this.stockTotal = stockTotal;
    }

    public List<MMStockOrder> getStockOrderList() {
        return stockOrderList;
    }

    public void setStockOrderList(List<MMStockOrder> stockOrderList) {
        this.stockOrderList = stockOrderList;
    }

    /**
     * Summary figures for the whole listing. Each value and its unit are kept as separate strings
     * exactly as sent, with no number parsing.
     */
    public class MMStockTotal {

        String totalNumbers = "";
        String totalWeight = "";
        String totalVolume = "";
        String weight_unit = "";
        String volume_unit = "";

        /**
         * Overwrites all five fields, and a missing key becomes "". Keys are read exactly as
         * spelled, mixing camelCase ("totalNumbers") with snake_case ("weight_unit").
         */
        public void fromJson(JSONObject obj) {

            totalNumbers = obj.optString("totalNumbers");
            totalWeight = obj.optString("totalWeight");
            totalVolume = obj.optString("totalVolume");
            weight_unit = obj.optString("weight_unit");
            volume_unit = obj.optString("volume_unit");

        }

        public String getTotalNumbers() {
            return totalNumbers;
        }

        public void setTotalNumbers(String totalNumbers) {
            this.totalNumbers = totalNumbers;
        }

        public String getTotalWeight() {
            return totalWeight;
        }

        public void setTotalWeight(String totalWeight) {
            this.totalWeight = totalWeight;
        }

        public String getTotalVolume() {
            return totalVolume;
        }

        public void setTotalVolume(String totalVolume) {
            this.totalVolume = totalVolume;
        }

        public String getWeight_unit() {
            return weight_unit;
        }

        public void setWeight_unit(String weight_unit) {
            this.weight_unit = weight_unit;
        }

        public String getVolume_unit() {
            return volume_unit;
        }

        public void setVolume_unit(String volume_unit) {
            this.volume_unit = volume_unit;
        }
    }

    /**
     * One order row of the listing. Routing, party, goods and payment details are held as strings,
     * plus a free-form tag map.
     */
    public class MMStockOrder {
        String order_id = "";
        String OrderNum = "";
        String startCity = "";
        String toCity = "";
        String billingDate = "";
        String totalPrice = "";
        String PaymentMode = "";
        String ConsignorName = "";
        String ConsigneeName = "";
        String g_oid = "";
        String shuttle_car_record_id = "";
        String unload_car_record_id = "";
        String ConsigneeMode = "";
        String uid = "";
        String GoodsName = "";
        String Numbers = "";
        String Weight = "";
        String Volume = "";
        String PacketMode = "";
        String stocksTag = "";
        String weight_unit = "";
        String volume_unit = "";
        /**
         * Maps each tag name to its tag text, filled from the "tags" object. A HashMap keeps no
         * particular key order.
         */
        HashMap<String, String> tags = new HashMap<>();

        /**
         * Copies each scalar field with optString, so numbers arrive as text (a JSON 12.5 becomes
         * "12.5") and missing keys become "".
         */
        public void fromJson(JSONObject obj) {
            order_id = obj.optString("order_id");
            OrderNum = obj.optString("OrderNum");
            startCity = obj.optString("startCity");
            toCity = obj.optString("toCity");
            billingDate = obj.optString("billingDate");
            totalPrice = obj.optString("totalPrice");
            PaymentMode = obj.optString("PaymentMode");
            ConsignorName = obj.optString("ConsignorName");
            ConsigneeName = obj.optString("ConsigneeName");
            g_oid = obj.optString("g_oid");
            shuttle_car_record_id = obj.optString("shuttle_car_record_id");
            unload_car_record_id = obj.optString("unload_car_record_id");
            ConsigneeMode = obj.optString("ConsigneeMode");
            uid = obj.optString("uid");
            GoodsName = obj.optString("GoodsName");
            Numbers = obj.optString("Numbers");
            Weight = obj.optString("Weight");
            Volume = obj.optString("Volume");
            PacketMode = obj.optString("PacketMode");
            stocksTag = obj.optString("stocksTag");
            weight_unit = obj.optString("weight_unit");
            volume_unit = obj.optString("volume_unit");

            // Every key of the "tags" object is added with its value as text. The map is not
            // cleared first, so on a repeat call, keys seen before are overwritten and all other
            // keys remain.
            if (obj.has("tags")) {
                JSONObject objectTags = obj.optJSONObject("tags");
                if (objectTags != null) {
                    Iterator<?> iterator = objectTags.keys();
                    // For example, "tags": {"hot": 1} puts "hot" with the value "1".
                    while (iterator.hasNext()) {
                        // The iterator is typed loosely here, so each key is turned into a String
                        // with toString before use.
                        String key = iterator.next().toString();
                        tags.put(key, objectTags.optString(key));
                    }
                }
            }

        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrderNum() {
            return OrderNum;
        }

        /**
         * The parameter differs from the field only in case. Java is case-sensitive, so this bare
         * assignment sets the field without needing this.
         */
        public void setOrderNum(String orderNum) {
            OrderNum = orderNum;
        }

        public String getStartCity() {
            return startCity;
        }

        public void setStartCity(String startCity) {
            this.startCity = startCity;
        }

        public String getToCity() {
            return toCity;
        }

        public void setToCity(String toCity) {
            this.toCity = toCity;
        }

        public String getBillingDate() {
            return billingDate;
        }

        public void setBillingDate(String billingDate) {
            this.billingDate = billingDate;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getPaymentMode() {
            return PaymentMode;
        }

        public void setPaymentMode(String paymentMode) {
            PaymentMode = paymentMode;
        }

        public String getConsignorName() {
            return ConsignorName;
        }

        public void setConsignorName(String consignorName) {
            ConsignorName = consignorName;
        }

        public String getConsigneeName() {
            return ConsigneeName;
        }

        public void setConsigneeName(String consigneeName) {
            ConsigneeName = consigneeName;
        }

        public String getG_oid() {
            return g_oid;
        }

        public void setG_oid(String g_oid) {
            this.g_oid = g_oid;
        }

        public String getShuttle_car_record_id() {
            return shuttle_car_record_id;
        }

        public void setShuttle_car_record_id(String shuttle_car_record_id) {
            this.shuttle_car_record_id = shuttle_car_record_id;
        }

        public String getUnload_car_record_id() {
            return unload_car_record_id;
        }

        public void setUnload_car_record_id(String unload_car_record_id) {
            this.unload_car_record_id = unload_car_record_id;
        }

        public String getConsigneeMode() {
            return ConsigneeMode;
        }

        public void setConsigneeMode(String consigneeMode) {
            ConsigneeMode = consigneeMode;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getGoodsName() {
            return GoodsName;
        }

        public void setGoodsName(String goodsName) {
            GoodsName = goodsName;
        }

        public String getNumbers() {
            return Numbers;
        }

        public void setNumbers(String numbers) {
            Numbers = numbers;
        }

        public String getWeight() {
            return Weight;
        }

        public void setWeight(String weight) {
            Weight = weight;
        }

        public String getVolume() {
            return Volume;
        }

        public void setVolume(String volume) {
            Volume = volume;
        }

        public String getPacketMode() {
            return PacketMode;
        }

        public void setPacketMode(String packetMode) {
            PacketMode = packetMode;
        }

        public String getStocksTag() {
            return stocksTag;
        }

        public void setStocksTag(String stocksTag) {
            this.stocksTag = stocksTag;
        }

        public String getWeight_unit() {
            return weight_unit;
        }

        public void setWeight_unit(String weight_unit) {
            this.weight_unit = weight_unit;
        }

        public String getVolume_unit() {
            return volume_unit;
        }

        public void setVolume_unit(String volume_unit) {
            this.volume_unit = volume_unit;
        }

        public HashMap<String, String> getTags() {
            return tags;
        }

        public void setTags(HashMap<String, String> tags) {
            this.tags = tags;
        }
    }

    /**
     * A filter option with a display name, a key and a value. It holds child options of the same
     * type, nested to any depth.
     */
    public class MMMenu {
        String name = "";
        String key = "";
        String value = "";
        /**
         * Child options read from "subs"; empty for a leaf.
         */
        List<MMMenu> menuList = new ArrayList<>();

        public void fromJson(JSONObject obj) {

            name = obj.optString("name");
            key = obj.optString("key");
            value = obj.optString("value");
            // Children are cleared before reading, so parsing again replaces the subtree instead
            // of adding to it.
            menuList.clear();

            // A filter without "subs", or with a non-array value there, ends up with an empty
            // child list.
            if (obj.has("subs")) {
                JSONArray jsonArray = obj.optJSONArray("subs");
                if (jsonArray != null) {
                    // Each child recurses into fromJson, so the call depth equals how deeply
                    // "subs" is nested in the JSON. For example, a filter with one level of subs
                    // goes two calls deep.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        MMMenu mmMenu = new MMMenu();
                        // jsonObject is null for a non-object element, and fromJson reads from it
                        // directly, so every "subs" element must be an object.
                        mmMenu.fromJson(jsonObject);
                        menuList.add(mmMenu);
                    }
                }
            }

        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<MMMenu> getMenuList() {
            return menuList;
        }

        public void setMenuList(List<MMMenu> menuList) {
            this.menuList = menuList;
        }
    }


}
