/*
 * Holds a car-departure report: summary profit-rate figures in base and one entry per departure in
 * carStartInfo, all values kept as strings. objectFromData on each class parses a JSON string with
 * the shared Gson, which writes the private fields by reflection; the getters then expose them
 * read-only, and no setters exist.
 */
package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgCarStartDetailBean implements Serializable {

    private BaseEntity base;
    @SerializedName("car_start_info")
    private ArrayList<CarStartInfoEntity> carStartInfo;

    /**
     * For null or empty input this returns null.
     */
    public static MsgCarStartDetailBean objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, MsgCarStartDetailBean.class);
    }

    public BaseEntity getBase() {
        return base;
    }

    /**
     * Returns the list itself, not a copy, and null when the payload has no car_start_info key,
     * since the field has no initializer.
     */
    public ArrayList<CarStartInfoEntity> getCarStartInfo() {
        return carStartInfo;
    }

    /**
     * Implements Serializable, as does CarStartInfoEntity, so a parsed report can be written out
     * by Java serialization along with its ArrayList.
     */
    public static class BaseEntity implements Serializable {

        @SerializedName("min_car_profit_rate")
        private String minCarProfitRate;
        @SerializedName("car_start_count")
        private String carStartCount;
        @SerializedName("max_car_profit_rate")
        private String maxCarProfitRate;
        @SerializedName("average_car_profit_rate")
        private String averageCarProfitRate;

        public static BaseEntity objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, BaseEntity.class);
        }

        /**
         * These getters return the raw strings, null for any key missing from the payload; no
         * numeric parsing happens here.
         */
        public String getAverageCarProfitRate() {
            return averageCarProfitRate;
        }

        public String getCarStartCount() {
            return carStartCount;
        }

        public String getMaxCarProfitRate() {
            return maxCarProfitRate;
        }

        public String getMinCarProfitRate() {
            return minCarProfitRate;
        }

    }

    public static class CarStartInfoEntity implements Serializable {

        @SerializedName("load_profit")
        private String loadProfit;
        @SerializedName("car_number")
        private String carNumber;
        @SerializedName("freight_price")
        private String freightPrice;
        @SerializedName("car_profit_rate")
        private String carProfitRate;
        @SerializedName("route_text")
        private String routeText;
        @SerializedName("car_profit")
        private String carProfit;
        @SerializedName("truck_time")
        private String truckTime;
        @SerializedName("order_count")
        private String orderCount;

        public static CarStartInfoEntity objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, CarStartInfoEntity.class);
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getCarProfit() {
            return carProfit;
        }

        public String getCarProfitRate() {
            return carProfitRate;
        }

        public String getFreightPrice() {
            return freightPrice;
        }

        public String getLoadProfit() {
            return loadProfit;
        }

        public String getOrderCount() {
            return orderCount;
        }

        public String getRouteText() {
            return routeText;
        }

        public String getTruckTime() {
            return truckTime;
        }

    }
}
