/*
 * Holds one goods line of a waybill being edited. Most fields are EditOperate, a value plus an
 * editable flag. code, high, length, width, volumePerNum and the two unit prices use nested types
 * of their own instead. All types are Serializable so the line can travel inside
 * EditOrderData.goodsItems.
 */
package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

public class EditGoodsItem implements Serializable {
    public EditOperate cat;
    /**
     * CodeBean holds only a value, so code reading it cannot tell whether the goods code may be
     * edited.
     */
    public CodeBean code;
    /**
     * HighBean has the same two fields as EditOperate but is a different type, so it cannot be
     * passed where an EditOperate is expected; the same holds for length, width and volumePerNum.
     */
    public HighBean high;
    public LengthBean length;
    public EditOperate model;
    public EditOperate name;
    public EditOperate num;
    public EditOperate pkg;
    public EditOperate pkgService;
    public EditOperate spec;
    public EditOperate special;
    public EditOperate subtotalPrice;
    public EditOperate trayCount;
    public EditOperate unitP;
    public EditOperate unitPUnit;
    public EditOperate volume;
    /**
     * volume is an EditOperate while volumePerNum uses its own bean, so code handling both needs
     * each type.
     */
    public VolumePerNumBean volumePerNum;
    /**
     * Both unit-price beans carry only a value with no editable flag.
     */
    public VolumeUnitPriceBean volumeUnitPrice;
    public EditOperate weight;
    public EditOperate weightPerNum;
    public WeightUnitPriceBean weightUnitPrice;
    public WidthBean width;

    public static class CatBean implements Serializable {
        /**
         * editable is false when the JSON omits it, so a field sent without the flag reads as
         * locked in every bean that has one.
         */
        public boolean editable;
        public String value;
    }

    /**
     * Beans with only a value carry no editable flag; whether such a field is locked cannot be
     * read from them.
     */
    public static class CodeBean implements Serializable {
        public String value;
    }

    public static class HighBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class LengthBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class ModelBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class NameBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class NumBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class PkgBean implements Serializable {
        public boolean editable;
        public String value;
    }

    /**
     * A value-only shape, like UnitPUnitBean, VolumeUnitPriceBean and WeightUnitPriceBean below.
     */
    public static class PkgServiceBean implements Serializable {
        public String value;
    }

    public static class SpecBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class SpecialBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class SubtotalPriceBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class TrayCountBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class UnitPBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class UnitPUnitBean implements Serializable {
        public String value;
    }

    public static class VolumeBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class VolumePerNumBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class VolumeUnitPriceBean implements Serializable {
        public String value;
    }

    public static class WeightBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class WeightPerNumBean implements Serializable {
        public boolean editable;
        public String value;
    }

    public static class WeightUnitPriceBean implements Serializable {
        public String value;
    }

    public static class WidthBean implements Serializable {
        public boolean editable;
        public String value;
    }
}
