/*
 * Summary row of the reimbursement list. Each of its fields also appears, under the same name, in
 * ReimburseDetailInfo.
 */
package com.talritix.assistant.model.entity.reimburse;

import java.io.Serializable;

public class ReimburseListItem implements Serializable {
    public String amount;
    public String auditStatusDisp;
    public String balanceNo;
    public String billId;
    public String buildTime;
    public String companyIdDisp;
    public String operatorName;
}
