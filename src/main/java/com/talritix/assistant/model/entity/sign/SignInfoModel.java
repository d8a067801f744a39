/*
 * Declares no data of its own; only the nested MgrInfo holds an id and a name.
 */
package com.talritix.assistant.model.entity.sign;

import java.io.Serializable;

public class SignInfoModel implements Serializable {
    public static class MgrInfo implements Serializable {
        public String id;
        public String name;
    }
}
