/*
 * Holds contact, bank, payee and customer strings, coDeliveryRatio kept as text, and a month flag
 * exposed through isMonth. objectFromData fills it from JSON with the Gson from GsonHolder; month
 * stays false when its key is missing.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class ConsignorBean implements Serializable {
    public String accountHolder;
    public String accountHolderPhone;
    public AddressBean address;
    public String addressRemark;
    public String bankCardNum;
    public String bankName;
    public String coDeliveryRatio;
    public String customerCname;
    public String id;
    public String idNum;
    public String industry;
    public String memberCode;
    public String name;
    public String payeeIdCard;
    public String phone;
    public String telephone;
    public boolean month;

    public boolean isMonth() {
        return month;
    }

    public static ConsignorBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, ConsignorBean.class);
    }

    /**
     * Only show_val is read, so any province, city or district keys in the address JSON are
     * dropped.
     */
    public static class AddressBean implements Serializable {
        public String show_val;
    }
}
