/*
 * Approval button with a key, label and checked flag. With no annotations, its JSON keys must
 * match the field names exactly.
 */
package com.talritix.assistant.components.abnormal.model.entity;

import java.io.Serializable;

public class ApprovalButton implements Serializable {
    public String key;
    public String text;
    public boolean check;
}
