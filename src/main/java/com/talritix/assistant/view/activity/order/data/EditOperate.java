package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

public class EditOperate implements Serializable {
    public String editable;
    public String value;
}
