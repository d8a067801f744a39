/*
 * The thirteen move amounts of a waybill change, each as text, matching the move fields of
 * AddMoveReq one for one. Missing keys leave null.
 */
package com.talritix.assistant.model.entity.createmove;

import java.io.Serializable;

public class MoveInfo implements Serializable {
    public String moveCashreturn;
    public String moveCoDelivery;
    public String moveCoDeliveryFee;
    public String moveCoPayAdv;
    public String moveDiscount;
    public String movePayArrival;
    public String movePayBilling;
    public String movePayCoDelivery;
    public String movePayCredit;
    public String movePayMonthly;
    public String movePayOwed;
    public String movePayReceipt;
    public String moveRebate;
}
