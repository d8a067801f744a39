/*
 * Pairs required and show flags; both stay false when their keys are absent from parsed JSON.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class CoVisibleBean implements Serializable {
    public boolean required;
    public boolean show;
}
