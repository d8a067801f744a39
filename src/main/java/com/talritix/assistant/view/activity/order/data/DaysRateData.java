/*
 * Holds one row of paymentForGoodsModeDaysRates: a daysRate and a returnDays value, both as
 * strings.
 */
package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

public class DaysRateData implements Serializable {
    public String daysRate;
    public String returnDays;
}
