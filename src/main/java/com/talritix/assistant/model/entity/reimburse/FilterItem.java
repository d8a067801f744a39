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

    public FilterItem(String arg0, String arg1, String arg2, ArrayList<StatusItem> arg3) {
        // FILL
    }
}
