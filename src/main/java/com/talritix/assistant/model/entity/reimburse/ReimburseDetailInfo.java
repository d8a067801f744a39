package com.talritix.assistant.model.entity.reimburse;

import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.common.ImageBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One reimbursement as the detail answer carries it: who asked, for which company, its lines, pay modes and
 * vouchers, its settlement, and which operations the viewer may run on it.
 */
public class ReimburseDetailInfo implements Serializable {
    public String billId;
    public String balanceNo;
    public String operatorName;
    public String companyId;
    public String companyIdDisp;
    public String pointHappenId;
    public String pointHappen;
    public String user;
    public String happenDate;
    public String amount;
    public String auditStatusDisp;
    public String payType;
    public String payMode;
    public String remark;
    public String buildTime;
    public ArrayList<ReInfoBean> reInfo;
    public ArrayList<PayModeBean> payModeList;
    public ArrayList<ImageBean> images;
    public String settlePerson;
    public String settleTime;
    public String settleNo;
    public String profitOrLoss;
    public boolean approveEnable;
    public boolean settleEnable;
    public boolean cancelEnable;
    public boolean editEnable;

    public static ReimburseDetailInfo objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, ReimburseDetailInfo.class);
    }
}
