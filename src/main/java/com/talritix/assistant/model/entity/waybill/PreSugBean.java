/*
 * Serializable holder of city, route and display text; addr starts as an empty AddrBean, so
 * addr.show_val can be read without a null check unless addr is replaced with null.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class PreSugBean implements Serializable {
    public AddrBean addr = new AddrBean();
    public String city;
    public boolean isLocalInput;
    public String route_nick;
    public String show_val;

    public PreSugBean() {
    }

    public static class AddrBean implements Serializable {
        public String show_val;
    }
}
