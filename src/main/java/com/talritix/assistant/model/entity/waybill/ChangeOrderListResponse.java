package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class ChangeOrderListResponse implements Serializable {
    public String changeOrders;
    public FilterBean filter;
    public String hasMore;

    public static class FilterBean implements Serializable {

        public String getCompanyName(Object arg0) {
            // FILL
            return null;
        }

        public String getMgr(Object arg0) {
            // FILL
            return null;
        }
    }
}
