/*
 * Holds a list of ChangeOrder entries, the ChangeOrderFilter and a hasMore flag, with no logic.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;
import java.util.ArrayList;

public class ChangeOrderListResponse implements Serializable {
    public ArrayList<ChangeOrder> changeOrders;
    public ChangeOrderFilter filter;
    public boolean hasMore;
}
