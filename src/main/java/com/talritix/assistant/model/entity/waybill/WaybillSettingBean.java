/*
 * Reads the waybill settings JSON into typed option groups and wraps a single item in an envelope
 * for saving.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The waybill form's option lists as the settings screens edit them; each item carries its edit permission (can_op, switch_set). */
public class WaybillSettingBean implements Serializable {
    public GoodsNameBean goods_name;
    public PkgNameBean pkg_name;
    public OptionalPaymentBean optional_payment;
    public ValueBean total_calc;
    public TransportModeListBean transport_mode_list;
    public ValueBean transport_remark;

    public static WaybillSettingBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, WaybillSettingBean.class);
    }

    /** An item as the settings save takes it: its values under "__meta". */
    public JSONObject addMeta(JSONObject item) {
        // The checked JSONException of put is rethrown as IllegalStateException, so callers of
        // addMeta need no try block.
        JSONObject wrapped = new JSONObject();
        try {
            wrapped.put("__meta", item);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return wrapped;
    }

    public static class SettingItem implements Serializable {
        /**
         * Gson builds these beans through their no-argument constructors, so an item whose JSON
         * lacks can_op keeps true, while switch_set defaults to false.
         */
        public boolean can_op = true;
        public boolean switch_set;
    }

    public static class GoodsNameBean extends SettingItem {
        public List<SelcValueBean> selc_value;
    }

    public static class PkgNameBean extends SettingItem {
        public List<SelcValueBean> selc_value;
    }

    public static class OptionalPaymentBean extends SettingItem {
        public List<String> options;
    }

    /**
     * Shared by total_calc and transport_remark: a permission pair plus a plain string list.
     */
    public static class ValueBean extends SettingItem {
        public List<String> value;
    }

    /**
     * Unlike ValueBean, its value holds key and name pairs.
     */
    public static class TransportModeListBean extends SettingItem {
        public ArrayList<SelcValueBean> value;
    }

    public static class SelcValueBean implements Serializable {
        public String key;
        public String name;

        public SelcValueBean() {
        }
    }
}
