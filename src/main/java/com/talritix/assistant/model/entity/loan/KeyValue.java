/*
 * A key and value text pair, a separate class from the common KeyValue.
 */
package com.talritix.assistant.model.entity.loan;

import java.io.Serializable;

public class KeyValue implements Serializable {
    public String key;
    public String value;

    public KeyValue() {
    }
}
