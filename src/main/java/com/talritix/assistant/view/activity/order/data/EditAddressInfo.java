/*
 * Holds an address on a waybill being edited: its parts from province to street, adcode, poi, the
 * showVal text, an id, and an editable flag that is false when the answer omits it.
 */
package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

public class EditAddressInfo implements Serializable {
    public String adcode;
    public String city;
    public String district;
    public boolean editable;
    public String id;
    public String poi;
    public String province;
    public String showVal;
    public String street;

    public EditAddressInfo() {
    }
}
