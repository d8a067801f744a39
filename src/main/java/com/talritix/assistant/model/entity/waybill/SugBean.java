/*
 * Serializable arrival-point suggestion with its address, company and route fields, parsed from
 * JSON by objectFromData. clearPointRoute removes only the route chosen with the point, leaving
 * the address, company and mode fields as they were.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;

import java.io.Serializable;
import java.util.ArrayList;
public class SugBean implements Serializable {
    public SugBean.AddrBean addr;
    public ArrPointAddrBean arrPointAddr;
    public String arr_id;
    public ArrayList<String> companyNoService;
    public String company_code;
    public String company_id;
    public String fromType;
    public String is_through;
    public String mile;
    public String name;
    public String old_is_through;
    public String old_price_mode;
    public String price_mode;
    public String route_id;
    public String route_nick;
    public ArrayList<SugBean.RouteNodesBean> route_nodes;
    public String route_time;
    public String short_name;
    public String show_val;
    public String showpname;
    public String transMode;
    public String trans_hour;

    public SugBean() {
    }

    /** Keeps the arrival point and drops the route chosen with it. */
    public void clearPointRoute() {
        // Only these four route fields are nulled; is_through, price_mode and their old_ copies
        // keep their values.
        route_id = null;
        route_nick = null;
        route_nodes = null;
        route_time = null;
    }

    /**
     * Gson from GsonHolder; a null string gives null, malformed JSON throws JsonSyntaxException.
     */
    public static SugBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, SugBean.class);
    }

    public static class AddrBean implements Serializable {
        public String adcode;
        public String city;
        public String district;
        public String id;
        public String poi;
        public String province;
        public String show_p_val;
        public String show_val;
        public String street;

        public AddrBean() {
        }
    }

    public static class RouteNodesBean implements Serializable {
        /**
         * company_id is an int here, while SugBean.company_id is a String.
         */
        public int company_id;
        public String node_type_ex;
        public String org_category;
    }

    public static class ArrPointAddrBean implements Serializable {
        public String poi;
    }
}
