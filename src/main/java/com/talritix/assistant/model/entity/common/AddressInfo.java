package com.talritix.assistant.model.entity.common;

import java.io.Serializable;

/** A place as a waybill keeps it: the shown text and its parts. */
public class AddressInfo implements Serializable {
    public String showVal;
    public String province;
    public String city;
    public String district;
    public String street;
    public String poi;
    public String adcode;

    public AddressInfo() {
    }
}
