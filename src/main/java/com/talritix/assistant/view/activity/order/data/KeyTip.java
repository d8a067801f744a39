/*
 * Serializable pair of a key text and a tip text, both null until set.
 */
package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

public class KeyTip implements Serializable {
    public String key;
    public String tip;
}
