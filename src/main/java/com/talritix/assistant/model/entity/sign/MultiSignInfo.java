/*
 * Groups sign data in two parts: info, holding amount strings with boolean flags and two id/name
 * suggestion lists, and setting, which wraps a SignShowRequiredModel of show and required
 * switches.
 */
package com.talritix.assistant.model.entity.sign;

import java.io.Serializable;
import java.util.ArrayList;

public class MultiSignInfo implements Serializable {
    public InfoBean info;
    public SettingBean setting;

    public static class InfoBean implements Serializable {
        public String coDelivery;
        public boolean coDeliveryFlag;
        public ArrayList<MgrSugDefaultBean> mgrSug;
        public ArrayList<MgrSugDefaultBean> mgrSugDefault;
        public String moveCoDelivery;
        public String movePayArrival;
        public String payArrival;
        public boolean payArrivalFlag;
        public String signName;
        public String signTime;

        /**
         * Declared apart from SignInfoResponseModel's bean of the same shape, so the two types are
         * not assignable to each other.
         */
        public static class MgrSugDefaultBean implements Serializable {
            public String id;
            public String name;
        }
    }

    public static class SettingBean implements Serializable {
        public SignShowRequiredModel signShowRequired;
    }
}
