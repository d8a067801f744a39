/*
 * Holds contact, identity and customer strings plus a nested address, and objectFromData fills
 * them from JSON with the Gson from GsonHolder, returning null for null input. Keys mix snake_case
 * (customer_cname, customer_no) and camelCase, each read only under its exact field name.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class ConsigneeBean implements Serializable {
    public AddressBean address;
    public String addressRemark;
    public String customer_cname;
    public String customer_no;
    public String id;
    public String idNum;
    public String industry;
    public String name;
    public String phone;
    public String rapName;
    public String rapShortName;
    public String reArrPoint;
    public String telephone;

    public ConsigneeBean() {
    }

    public static ConsigneeBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, ConsigneeBean.class);
    }

    /**
     * Unlike ConsignorBean's address, this one also reads province, city, district and poi beside
     * show_val.
     */
    public static class AddressBean implements Serializable {
        public String city;
        public String district;
        public String poi;
        public String province;
        public String show_val;
    }
}
