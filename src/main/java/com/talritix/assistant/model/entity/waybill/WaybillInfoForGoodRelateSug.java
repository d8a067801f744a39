/*
 * Holds the goods of a suggested waybill, each goods attribute as a list of strings beside a
 * single name and order number.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;
import java.util.ArrayList;

public class WaybillInfoForGoodRelateSug implements Serializable {
    public ArrayList<String> gCat;
    public ArrayList<String> gModel;
    public ArrayList<String> gN;
    public String gName;
    public ArrayList<String> gPkg;
    public ArrayList<String> gSpec;
    public ArrayList<String> gSpecial;
    public ArrayList<String> gSubtotalPrice;
    public ArrayList<WaybillInfoForGoodRelateSug.UnitPriceUnit> gUnitPriceDisp;
    public ArrayList<String> gVolume;
    public ArrayList<String> gWeighPerNum;
    public ArrayList<String> gWeight;
    public String orderNum;
    public String pkgService;

    /** Whether the suggested goods came with the packing service ("1" or "true"). */
    public boolean getPkgService() {
        // Any other value, null included, means no packing service; calling equals on the literal
        // keeps a null field from throwing.
        return "1".equals(pkgService) || "true".equals(pkgService);
    }

    /**
     * Pairs a price with its unit code for the entries of gUnitPriceDisp.
     */
    public static class UnitPriceUnit implements Serializable {
        public String unitP;
        public String unitPUnit;
    }
}
