/*
 * Serializable snapshot of one waybill's fields under snake_case names: the cor_ and cee_ contact
 * and address groups, fee and payment strings, a goods list, route data and flags. Almost every
 * value, amounts and counts included, is held as a String, so any arithmetic needs parsing first;
 * only is_co_check and pickup are booleans and type is an int, and these default to false and 0
 * when unset. The route list and start_info reuse SugBean.RouteNodesBean and
 * WaybillSaveBean.StartInfoBean, so route data from those types can be assigned here without
 * conversion.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;
import java.util.ArrayList;

public class PreWaybillBean implements Serializable {
    public ArrInfoBean arr_info;
    public String cashreturn;
    public CeeAddrInfoBean cee_addr_info;
    public String cee_addr_remark;
    public String cee_com;
    public String cee_mobile;
    public String cee_name;
    public String cee_phone;
    public String co_delivery;
    public String co_delivery_f;
    public String co_delivery_fee;
    public String co_freight_f;
    public String co_insurance;
    public CorAddrInfoBean cor_addr_info;
    public String cor_addr_remark;
    public String cor_com;
    public String cor_mobile;
    public String cor_name;
    public String cor_phone;
    public String declared_value;
    public String delivery_mode;
    public String discount;
    public String entrust_num;
    /**
     * Each entry is one goods line; the list is null until assigned, not empty.
     */
    public ArrayList<GoodsBean> goods;
    public String goods_num;
    public boolean is_co_check;
    public String is_through;
    public String mgr_id;
    public String old_is_through;
    public String order_num;
    public String pay_mode;
    public boolean pickup;
    public ArrayList<PreWaybillBean.PointCostInfo> point_cost_info;
    public String rebate;
    public String receipt_cat;
    public String receipt_n;
    public String remark;
    /**
     * Same element type as SugBean.route_nodes, so that list can be stored here directly.
     */
    public ArrayList<SugBean.RouteNodesBean> route;
    public String route_id;
    public String route_nick;
    public String shaped;
    public String start;
    public WaybillSaveBean.StartInfoBean start_info;
    public String sys_order_num;
    public int type;

    public PreWaybillBean() {
    }

    public static class ArrInfoBean implements Serializable {
        public String show_val;

        public ArrInfoBean() {
        }
    }

    public static class CeeAddrInfoBean implements Serializable {
        public String show_val;
        public String street;

        public CeeAddrInfoBean() {
        }
    }

    public static class CorAddrInfoBean implements Serializable {
        public String show_val;
        public String street;

        public CorAddrInfoBean() {
        }
    }

    /**
     * Every goods attribute, quantities, weight, volume and unit price included, is a String.
     */
    public static class GoodsBean implements Serializable {
        public String cat;
        public String model;
        public String name;
        public String num;
        public String pkg;
        public String spec;
        public String special;
        public String unit_p;
        public String unit_p_unit;
        public String volume;
        public String weight;

        public GoodsBean() {
        }
    }

    public static class PointCostInfo implements Serializable {
        public String pickup_f;

        public PointCostInfo() {
        }
    }
}
