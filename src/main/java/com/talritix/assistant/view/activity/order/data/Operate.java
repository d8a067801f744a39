package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

public class Operate implements Serializable {
    public boolean show;
    public String required;

    public String getRequired() {
        return required;
    }
}
