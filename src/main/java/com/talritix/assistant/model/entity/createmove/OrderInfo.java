/*
 * A waybill's billingDate, ceeName and corName, its thirteen fee texts named like the MoveInfo
 * fields without the move prefix, and four goods lists.
 */
package com.talritix.assistant.model.entity.createmove;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderInfo implements Serializable {
    public String billingDate;
    public String cashreturn;
    public String ceeName;
    public String coDelivery;
    public String coDeliveryFee;
    public String coPayAdv;
    public String corName;
    public String discount;
    /**
     * Four separate lists, and nothing in this class ties their lengths together.
     */
    public ArrayList<String> gN;
    public ArrayList<String> gName;
    public ArrayList<String> gVolume;
    public ArrayList<String> gWeight;
    public String payArrival;
    public String payBilling;
    public String payCoDelivery;
    public String payCredit;
    public String payMonthly;
    public String payOwed;
    public String payReceipt;
    public String rebate;
}
