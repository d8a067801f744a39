package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;
import java.io.Serializable;
import java.util.ArrayList;

public class ChangeOrderListResponse implements Serializable {
    public ArrayList<ChangeOrder> changeOrders;
    public FilterBean filter;
    public boolean hasMore;

    /** The names of the applicants and companies the listed change orders refer to. */
    public static class FilterBean implements Serializable {
        public ArrayList<Option> reqMgrId;
        public ArrayList<Option> reqComId;

        public String getCompanyName(Object companyId) {
            return nameOf(reqComId, companyId);
        }

        public String getMgr(Object mgrId) {
            return nameOf(reqMgrId, mgrId);
        }

        private static String nameOf(ArrayList<Option> options, Object key) {
            if (options != null && key != null) {
                for (Option option : options) {
                    if (TextUtils.equals(option.key, String.valueOf(key))) {
                        return option.name;
                    }
                }
            }
            return "";
        }
    }

    public static class Option implements Serializable {
        public String key;
        public String name;
    }
}
