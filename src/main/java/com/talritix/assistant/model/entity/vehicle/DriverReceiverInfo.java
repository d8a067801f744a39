/*
 * A receiver's name, telephone, idCard, bankCardNum and openBank, all kept as plain strings.
 */
package com.talritix.assistant.model.entity.vehicle;

import java.io.Serializable;

public class DriverReceiverInfo implements Serializable {
    public String bankCardNum;
    public String idCard;
    public String name;
    public String openBank;
    public String telephone;
}
