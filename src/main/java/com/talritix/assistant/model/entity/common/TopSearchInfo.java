/*
 * A columnType and title pair with no behaviour of its own.
 */
package com.talritix.assistant.model.entity.common;

import java.io.Serializable;

public class TopSearchInfo implements Serializable {
    public String columnType;
    public String title;
}
