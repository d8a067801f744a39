/*
 * Holds a whole waybill as the save form reads and writes it: consignor and consignee, start and
 * arrival places, route, payment split, the co_ fee items and the goods list. objectFromData fills
 * it from JSON through the shared Gson instance. Nothing here checks or derives a value, so totals
 * such as total_price stay as given and are not recomputed from the fee or goods fields.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
public class WaybillSaveBean implements Serializable {
    /**
     * Arrival place with its administrative parts and display texts; StartInfoBean has the same
     * fields but is a separate type, so values move between them field by field.
     */
    public WaybillSaveBean.ArrInfoBean arr_info;
    public String arr_point;
    public String arr_point_name;
    public String billing_date;
    public String cashreturn;
    public String cashreturn_paid;
    /**
     * Consignee and consignor addresses carry only a display string.
     */
    public WaybillSaveBean.AddressBean ceeAddrInfo;
    public String cee_mobile;
    public String cee_name;
    public String co_delivery;
    public String co_delivery_adv;
    public String co_delivery_f;
    public String co_delivery_fee;
    public String co_freight_f;
    public String co_handling_f;
    public String co_in_wh_f;
    public String co_install_f;
    public String co_insurance;
    public String co_make_f;
    public String co_misc_f;
    public String co_pay_adv;
    public String co_pay_adv_paid;
    public String co_pickup_f;
    public String co_pkg_f;
    public String co_storage_f;
    public String co_trans_f;
    public String co_upstairs_f;
    public WaybillSaveBean.AddressBean corAddrInfo;
    public String cor_id_num;
    public String cor_mobile;
    public String cor_name;
    public String declared_value;
    public String delivery_mode;
    public String delivery_mode_disp;
    public String discount;
    public String entrust_num;
    /**
     * Goods lines as the save request holds them, with fewer fields than WaybillGoodsBean: name,
     * count, package, price with its unit, volume and weight.
     */
    public ArrayList<GoodsBean> goods;
    public String goods_num;
    /**
     * A real boolean, unlike is_through and the other string-typed values.
     */
    public boolean is_co_check;
    public String is_through;
    public String mgr_id;
    public String notice_delivery;
    public String old_is_through;
    public String order_num;
    public String pay_arrival;
    public String pay_billing;
    public String pay_billing_paid;
    public String pay_co_delivery;
    public String pay_credit;
    public String pay_free;
    public String pay_mode;
    public String pay_mode_name;
    public String pay_monthly;
    public String pay_owed;
    public String pay_receipt;
    public String price_mode;
    public String rebate;
    public String rebate_paid;
    public String receipt_cat;
    public String receipt_n;
    public String remark;
    public List<SugBean.RouteNodesBean> route;
    public String route_id;
    public String route_nick;
    public String route_time;
    public String start;
    public WaybillSaveBean.StartInfoBean start_info;
    /**
     * An int, unlike arr_point, so Gson throws JsonSyntaxException when the JSON holds a
     * non-numeric start point.
     */
    public int start_point;
    public String sys_order_num;
    public String tax;
    public String total_price;
    public String trans_hour;
    public String trsp_mode;
    public String volume;
    public String weight;

    public WaybillSaveBean() {
    }

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException rather than return a partial bean.
     */
    public static WaybillSaveBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, WaybillSaveBean.class);
    }

    public static class AddressBean implements Serializable {
        public String showValue;

        public AddressBean() {
        }
    }

    public static class ArrInfoBean implements Serializable {
        public String adcode;
        public String city;
        public String district;
        public String id;
        public String magic_addr;
        public String poi;
        public String province;
        public String show_p_val;
        public String show_val;
        public String street;

        public ArrInfoBean() {
        }
    }

    public static class GoodsBean implements Serializable {
        public String name;
        public String num;
        public String pkg;
        public String unit_p;
        public String unit_p_unit;
        public String volume;
        public String weight;

        public GoodsBean() {
        }
    }

    public static class StartInfoBean implements Serializable {
        public String adcode;
        public String city;
        public String district;
        public String id;
        public String magic_addr;
        public String poi;
        public String province;
        public String show_p_val;
        public String show_val;
        public String street;

        public StartInfoBean() {
        }
    }
}
