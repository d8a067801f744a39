/*
 * Holds a current net point id and name alongside new id, name and city values, filled from JSON
 * and each writable through its own setter. fromJson and the setters write the same fields, so
 * whichever runs last decides the value.
 */
package com.talritix.manager.model.entity;

import java.io.Serializable;
import org.json.JSONObject;

public class MMNetPoint implements Serializable {
    public String netPointCityNew;
    public String netPointId;
    public String netPointIdNew;
    public String netPointName;
    public String netPointNameNew;

    public MMNetPoint() {
    }

    /**
     * Missing keys become empty strings through optString. A field that was never parsed, or was
     * left alone by a null argument, stays null, so an unset value can appear either as null or as
     * an empty string.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        netPointCityNew = obj.optString("net_point_city_new");
        netPointId = obj.optString("net_point_id");
        netPointIdNew = obj.optString("net_point_id_new");
        netPointName = obj.optString("net_point_name");
        netPointNameNew = obj.optString("net_point_name_new");
    }

    public String getNetPointCityNew() {
        return netPointCityNew;
    }

    public String getNetPointId() {
        return netPointId;
    }

    public String getNetPointIdNew() {
        return netPointIdNew;
    }

    public String getNetPointName() {
        return netPointName;
    }

    public String getNetPointNameNew() {
        return netPointNameNew;
    }

    public void setNetPointCityNew(String netPointCityNew) {
        this.netPointCityNew = netPointCityNew;
    }

    public void setNetPointId(String netPointId) {
        this.netPointId = netPointId;
    }

    public void setNetPointIdNew(String netPointIdNew) {
        this.netPointIdNew = netPointIdNew;
    }

    public void setNetPointName(String netPointName) {
        this.netPointName = netPointName;
    }

    public void setNetPointNameNew(String netPointNameNew) {
        this.netPointNameNew = netPointNameNew;
    }
}
