/*
 * Holds one suggested start place: its id and name, area names and adcode, street, and lnglat kept
 * as a single string.
 */
package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

public class CreateOrderStartSug implements Serializable {
    public String adcode;
    public String adname;
    public String cityname;
    public String id;
    public String lnglat;
    public String name;
    public String pname;
    public String showpname;
    public String street;

    public CreateOrderStartSug() {
    }
}
