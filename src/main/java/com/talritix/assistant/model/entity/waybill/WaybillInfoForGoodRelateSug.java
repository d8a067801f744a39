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

    public String getPkgService() {
        return pkgService;
    }

    public static class UnitPriceUnit implements Serializable {
        public String unitP;
        public String unitPUnit;
    }
}
