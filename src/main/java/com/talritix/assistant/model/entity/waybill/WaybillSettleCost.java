/*
 * Holds one waybill's settlement fees and works out the selected sum.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;
import java.util.ArrayList;

public class WaybillSettleCost implements Serializable {
    public String billingDate;
    public String ceeName;
    public String companyId;
    public String corName;
    public ArrayList<WaybillSettleFinanceBean> finance;
    public String odLinkId;
    public String orderNum;
    public String totalCost;

    public String getTotalCost() {
        return totalCost;
    }

    /** The amount to settle: the sum of the selected fee items, to the cent. */
    public double getTotalSelectedCost() {
        // No fee list gives 0.0; getTotalCost stays the server's string, whatever is selected.
        double total = 0;
        if (finance != null) {
            for (WaybillSettleFinanceBean item : finance) {
                if (item.selected) {
                    total += item.settleAmT;
                }
            }
        }
        // Rounds away floating-point noise: 0.1 + 0.2 gives 0.30000000000000004, times 100 rounds
        // to 30, so 0.3 comes back.
        return Math.round(total * 100) / 100.0;
    }
}
