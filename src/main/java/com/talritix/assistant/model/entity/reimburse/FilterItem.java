/*
 * Serializable set of filter values: waybillNo, dotKey and dotName, reimburseType and a list of
 * StatusItem selections.
 */
package com.talritix.assistant.model.entity.reimburse;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterItem implements Serializable {
    public String dotKey;
    public String dotName;
    public ArrayList<StatusItem> reimburseStatus;
    public String reimburseType;
    public String waybillNo;

    public FilterItem() {
    }

    /**
     * Leaves reimburseType null and stores the given list itself, so later changes to that list
     * show here.
     */
    public FilterItem(String waybillNo, String dotKey, String dotName, ArrayList<StatusItem> reimburseStatus) {
        this.waybillNo = waybillNo;
        this.dotKey = dotKey;
        this.dotName = dotName;
        this.reimburseStatus = reimburseStatus;
    }
}
