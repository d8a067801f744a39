/*
 * Integer codes for freight payment kinds: the 80s cover transfer, delivery and load; 10 to 26
 * cover income freight; 40 is income collection; 50 to 70 cover pay items; -1 means none.
 */
package com.talritix.manager.ui.view;

public interface IFreightPayType {
    int FREIGHT_TRANSFER = 80;
    int FREIGHT_DELIVERY = 81;
    int FREIGHT_LOAD = 82;
    int NONE = -1;
    int INCOME_FREIGHT_TOTAL = 10;
    int INCOME_FREIGHT_PAY = 20;
    int INCOME_FREIGHT_ARRIVAL_PAY = 21;
    int INCOME_FREIGHT_MONTH_PAY = 22;
    int INCOME_FREIGHT_PAY_BY_CREDIT = 23;
    int INCOME_FREIGHT_TO_PAY = 24;
    int INCOME_FREIGHT_BACK_PAY = 25;
    int INCOME_FREIGHT_PAY_CO_DELIVERY = 26;
    int INCOME_FREIGHT_COLLECTION = 40;
    int PAY_FREIGHT_CRASH_RETURN = 50;
    int PAY_FREIGHT_COLLECTION = 70;
    int PAY_FREIGHT_DISCOUNT = 60;
}
