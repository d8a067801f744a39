package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONObject;

public class WaybillSettingBean implements Serializable {
    public WaybillSettingBean.GoodsNameBean goods_name;
    public Optional_paymentBean optional_payment;
    public Pkg_nameBean pkg_name;
    public Total_calcBean total_calc;
    public Transport_mode_listBean transport_mode_list;
    public Transport_remarkBean transport_remark;

    public WaybillSettingBean() {
    }

    public void addMeta(JSONObject arg0) {
        // FILL
       
    }

    public static WaybillSettingBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, WaybillSettingBean.class);
    }

    public static class GoodsNameBean implements Serializable {

        public GoodsNameBean() {
        }
    }

    public static class PkgNameBean implements Serializable {

        public PkgNameBean() {
        }
    }

    public static class SelcValueBean implements Serializable {
        public String key;
        public String name;

        public SelcValueBean() {
        }
    }

    public static class Goods_nameBean implements Serializable {
        public ArrayList<WaybillSettingBean.SelcValueBean> selc_value;
    }

    public static class Optional_paymentBean implements Serializable {
        public ArrayList<String> options;
    }

    public static class Pkg_nameBean implements Serializable {
        public String selc_value;
    }

    public static class Total_calcBean implements Serializable {
        public ArrayList<String> value;
    }

    public static class Transport_mode_listBean implements Serializable {
        public ArrayList<WaybillSettingBean.SelcValueBean> value;
    }

    public static class Transport_remarkBean implements Serializable {
        public ArrayList<String> value;
    }
}
