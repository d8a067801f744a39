/*
 * Holds one form field's value and whether it may be edited; editable stays false when the answer
 * omits it.
 */
package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

public class EditOperate implements Serializable {
    public boolean editable;
    public String value;
}
