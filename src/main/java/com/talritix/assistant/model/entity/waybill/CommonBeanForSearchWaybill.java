package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class CommonBeanForSearchWaybill implements Serializable {
    public String content;
    public int drawable;
    public String inputType;
    public String title;
    public String type;

    public CommonBeanForSearchWaybill() {
    }

    public String checkInputValid(String arg0) {
        // FILL
        return null;
    }
}
