/*
 * Holds a default or start address in the create-order settings: province, city, district, street,
 * adcode, poi and the showVal display text, all strings.
 */
package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

public class CreateOrderSetAddress implements Serializable {
    public String adcode;
    public String city;
    public String district;
    public String poi;
    public String province;
    public String showVal;
    public String street;

    public CreateOrderSetAddress() {
    }
}
