/*
 * Holds one goods line of a waybill, every value kept as a string, and turns a unit price into
 * display text whose unit is chosen by the line's unitPriceUnit code.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;
import com.talritix.assistant.utility.WeightUnitUtils;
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

    /** The unit price with its unit: per piece, per cubic metre or per weight unit, as unitPriceUnit says. */
    public String calUnitPUnit(String unitPrice, String weightUnit) {
        // The price text comes from the argument, not from unitP; only the unit choice reads this
        // bean. A missing or literal "0" price shows nothing.
        if (TextUtils.isEmpty(unitPrice) || "0".equals(unitPrice)) {
            return "";
        }
        if ("per_num".equals(unitPriceUnit)) {
            return unitPrice + "元/件";
        }
        if ("per_v".equals(unitPriceUnit)) {
            return unitPrice + "元/方";
        }
        if ("per_w".equals(unitPriceUnit)) {
            return unitPrice + "元/" + WeightUnitUtils.getUnitLabel(weightUnit);
        }
        // A null or unrecognised unit code still shows the price, e.g. "12" gives "12元".
        return unitPrice + "元";
    }
}
