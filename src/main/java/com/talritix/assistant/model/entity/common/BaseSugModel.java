/*
 * An empty serializable base class that KeyValue in this package extends.
 */
package com.talritix.assistant.model.entity.common;

import java.io.Serializable;

public class BaseSugModel implements Serializable {
    public BaseSugModel() {
    }
}
