/*
 * Holds one goods line of a network order, as listed in the create-order settings'
 * goodsForNetOrder. Each field is a wrapper holding a single string value. All types are
 * Serializable so the line can travel with the settings.
 */
package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

public class CreateOrderForNetOrderGood implements Serializable {
    /**
     * A field absent from the JSON stays a null wrapper, so check the wrapper before reading its
     * value.
     */
    public NameBean name;
    public NumBean num;
    public PkgBean pkg;
    public Unit_p_unitBean unit_p_unit;
    public VolumeBean volume;
    public WeightBean weight;

    public static class NameBean implements Serializable {
        public String value;
    }

    public static class NumBean implements Serializable {
        public String value;
    }

    public static class PkgBean implements Serializable {
        public String value;
    }

    public static class Unit_p_unitBean implements Serializable {
        public String value;
    }

    public static class VolumeBean implements Serializable {
        public String value;
    }

    public static class WeightBean implements Serializable {
        public String value;
    }
}
