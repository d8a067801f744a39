/*
 * Holds a waybill's member details while it is edited: bank card number, card holder, opening
 * bank, contact phone, member code and coDeliveryMode, all as plain strings.
 */
package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

public class EditMemberInfo implements Serializable {
    public String bankCardNum;
    public String cardHolder;
    public String coDeliveryMode;
    public String contactPhone;
    public String memberCode;
    public String openBank;
}
