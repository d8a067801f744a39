/*
 * One tracked car or driver on the transport monitor: position as two doubles, identity and driver
 * strings, and speed, temp and humi as strings. getLatLng builds a map LatLng from the stored
 * doubles, so no LatLng is kept in the serialized state, and show builds the list label.
 */
package com.talritix.assistant.model.entity.trans.monitor;

import android.text.TextUtils;
import com.baidu.mapapi.model.LatLng;
import java.io.Serializable;

public class TransMonitorCarInfo implements Serializable {
    public String carNum;
    public String createTime;
    public String direction;
    public String drName;
    public String drPhone;
    public String gpsType;
    public String humi;
    public String id;
    public double lat;
    public double lng;
    public String regTime;
    public String speed;
    public String temp;
    public int type;
    public String nameForNeedCheckCost;
    public boolean needCheckCost;

    public TransMonitorCarInfo() {
    }

    /** The car's position on the map. */
    public LatLng getLatLng() {
        // Builds a new object per call; absent coordinates read as 0.0, giving latitude 0,
        // longitude 0.
        return new LatLng(lat, lng);
    }

    public String getNameForNeedCheckCost() {
        return nameForNeedCheckCost;
    }

    public boolean isNeedCheckCost() {
        return needCheckCost;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The list text: plate number (or driver name) and the driver's phone. */
    public String show() {
        String name = TextUtils.isEmpty(carNum) ? drName : carNum;
        // Two spaces separate name and phone: carNum "A1" with drPhone "138" gives "A1  138",
        // while an empty carNum and drName "D1" with empty drPhone gives just "D1".
        return TextUtils.isEmpty(drPhone) ? name : name + "  " + drPhone;
    }
}
