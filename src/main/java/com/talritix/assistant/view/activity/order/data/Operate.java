package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

/**
 * How the create form shows one field: whether it is shown, whether it must be filled, and its
 * default value.
 */
public class Operate implements Serializable {
    public boolean show;
    public boolean required;
    public String value;

    public boolean getRequired() {
        return required;
    }
}
