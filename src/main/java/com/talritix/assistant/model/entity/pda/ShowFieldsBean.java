/*
 * The outer class only scopes ShowFieldTypeBean: a key, a show flag, and required held as a
 * string.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;

public class ShowFieldsBean implements Serializable {
    public static class ShowFieldTypeBean implements Serializable {
        public String key;
        public String required;
        public boolean show;
    }
}
