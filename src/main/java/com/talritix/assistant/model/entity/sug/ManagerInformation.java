/*
 * An id and name pair, both strings, filled by whoever assigns them or by deserialization.
 */
package com.talritix.assistant.model.entity.sug;

import java.io.Serializable;

public class ManagerInformation implements Serializable {
    public String id;
    public String name;
}
