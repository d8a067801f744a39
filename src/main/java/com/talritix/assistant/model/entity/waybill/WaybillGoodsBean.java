package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class WaybillGoodsBean implements Serializable {
    public String cat;
    public String high;
    public String length;
    public String model;
    public String name;
    public String num;
    public String pkg;
    public String pkgService;
    public String spec;
    public String special;
    public String subtotalPrice;
    public String trayCount;
    public String unitP;
    public String unitPUnit;
    public String unitPriceUnit;
    public String volume;
    public String volumePerNum;
    public String volumeUnitPrice;
    public String weight;
    public String weightPerNum;
    public String weightUnitPrice;
    public String width;

    public WaybillGoodsBean() {
    }

    public void calUnitPUnit(String arg0, String arg1) {
        // FILL
       
    }
}
