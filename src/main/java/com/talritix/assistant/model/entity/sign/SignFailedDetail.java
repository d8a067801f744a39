/*
 * One failed item of a sign request: its number, a message, and an ext bean holding an operable
 * string.
 */
package com.talritix.assistant.model.entity.sign;

import java.io.Serializable;

public class SignFailedDetail implements Serializable {
    public ExtBean ext;
    public String msg;
    public String number;

    public static class ExtBean implements Serializable {
        public String operable;
    }
}
