/*
 * Serializable record of four processing logs: abnormal events, finance entries, order
 * modifications and receipt operations. Each log wraps a body list of entries, and the abnormal
 * and receipt entries carry ImageBean lists for their pictures. Times, amounts and quantities are
 * kept as Strings, so ordering or summing them needs parsing first.
 */
package com.talritix.assistant.model.entity.waybill;

import com.talritix.assistant.model.entity.common.ImageBean;
import java.io.Serializable;
import java.util.ArrayList;

public class ProcessRecord implements Serializable {
    public ProcessRecord.AbnormalLogBean abnormalLog;
    public ProcessRecord.FinanceLogBean financeLog;
    public ProcessRecord.ModifyOrderBean modifyOrder;
    public ProcessRecord.ReceiptLogBean receiptLog;

    public static class AbnormalLogBean implements Serializable {
        public ArrayList<ProcessRecord.AbnormalLogBean.BodyBean> body;

        /**
         * One abnormal event: its images, its basic record, and the list of handling steps taken
         * on it.
         */
        public static class BodyBean implements Serializable {
            public ArrayList<ImageBean> abnImgs;
            public BasicInfoBean basicInfo;
            public ArrayList<ProcessRecord.AbnormalLogBean.BodyBean.AbnormalDealInfo> dealInfos;

            /**
             * One handling step; abnormalPrice and dealTime are text, not numbers or dates.
             */
            public static class AbnormalDealInfo implements Serializable {
                public String abnormalPrice;
                public String category;
                public String dealCompanyName;
                public String dealRemark;
                public String dealTime;
                public String dealUserName;
                public String dutyCompanyName;
            }

            public static class BasicInfoBean implements Serializable {
                public String addTime;
                public String addUserName;
                public String quantity;
                public String rmk;
                public String state;
                public String type;
            }
        }
    }

    public static class FinanceLogBean implements Serializable {
        public ArrayList<ProcessRecord.FinanceLogBean.BodyBean> body;

        /**
         * One finance entry; financeAmount is text, and createTime and financeTime are two
         * separate times.
         */
        public static class BodyBean implements Serializable {
            public String createTime;
            public String financeAmount;
            public String financeExpenseText;
            public String financeRemark;
            public String financeTime;
            public String financeType;
            public String opComName;
            public String opUserName;
        }
    }

    public static class ModifyOrderBean implements Serializable {
        public ArrayList<ProcessRecord.ModifyOrderBean.BodyBean> body;

        /**
         * One modification of the order identified by orderNum, with its reason and state.
         */
        public static class BodyBean implements Serializable {
            public String createTime;
            public String modifyReason;
            public String modifyState;
            public String opComName;
            public String opUserName;
            public String orderNum;
        }
    }

    public static class ReceiptLogBean implements Serializable {
        public ArrayList<ProcessRecord.ReceiptLogBean.BodyBean> body;

        /**
         * One receipt operation, with receiptImg holding its pictures; the list is null until set.
         */
        public static class BodyBean implements Serializable {
            public String createTime;
            public String opComName;
            public String opUserName;
            public ArrayList<ImageBean> receiptImg;
            public String receiptN;
            public String receiptOpType;
            public String remark;
        }
    }
}
