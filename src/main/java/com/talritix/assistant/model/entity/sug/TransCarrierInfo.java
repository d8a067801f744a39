/*
 * Describes a carrier as Gson reads it. Its arrival sites are nested beans, and each bean can also
 * be parsed on its own through objectFromData.
 */
package com.talritix.assistant.model.entity.sug;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.common.AddressInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TransCarrierInfo {

    @SerializedName("id")
    public String id  = "";

    @SerializedName("carrier_name")
    public String carrierName = "";

    @SerializedName("telephone")
    public String telephone = "";

    @SerializedName("pay_mode")
    public String payMode = "";

    /**
     * Raw string under "arrival_infos", kept apart from the typed arrivalInfos list.
     */
    @SerializedName("arrival_infos")
    public String arrivalInfo = "";

    @SerializedName("slave_pid")
    public String slavePid = "";

    @SerializedName("trans_type")
    public String transType = "";

    /**
     * True only when transType is exactly "2"; TextUtils.equals makes a null or any other value
     * give false.
     */
    public boolean canShow(){
        return TextUtils.equals(transType, "2");
    }

    public List<String> payments = new ArrayList<>();

    public List<ArrivalInfosBean> arrivalInfos = new ArrayList<>();


    public static class ArrivalInfosBean {

        public String start_site;

        public String address_mark;

        public String contract_name;

        public String contract_phone;

        public String contract_email;

        public int reference;

        public AddressInfo address;

        public CityBean city;

        public String city_show_val;

        public String substract;

        public String site;

        public String cs_name;

        public String cs_phone;

        public String cs_email;

        /**
         * Parses one arrival-site JSON object with the shared Gson instance; malformed input
         * surfaces as Gson's exception.
         */
        public static ArrivalInfosBean objectFromData(String str) {
            return GsonHolder.getGson().fromJson(str, ArrivalInfosBean.class);
        }

        public static class CityBean {

            public String adcode;

            public String city;

            public String district;

            public String poi;

            public String province;

            /**
             * Only id has a default; every other city field stays null when its key is absent.
             */
            public String id = "";

            public String show_val;

            public String street;

            public String type;

            public static CityBean objectFromData(String str) {
                return GsonHolder.getGson().fromJson(str, CityBean.class);
            }
        }
    }
}
