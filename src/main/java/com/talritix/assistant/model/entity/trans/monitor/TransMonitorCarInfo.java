package com.talritix.assistant.model.entity.trans.monitor;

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
    public String lat;
    public String lng;
    public String regTime;
    public String speed;
    public String temp;
    public int type;
    public LatLng latLng;
    public String nameForNeedCheckCost;
    public boolean needCheckCost;

    public TransMonitorCarInfo() {
    }

    public LatLng getLatLng() {
        return latLng;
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

    public void show() {
        // FILL
       
    }
}
