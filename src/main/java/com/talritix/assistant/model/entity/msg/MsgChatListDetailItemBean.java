/*
 * One message as a list item, parsed from JSON in one objectFromData call. It has common fields
 * such as messageId, messageType, messageTime, messageAlert, url and content, plus one nested
 * object for each kind of message. Each kind has its own static class and field, so only the parts
 * the input sends are filled and the rest stay null. Nothing here links messageType to which part
 * is filled, so a caller tests the part it expects for null. Getters return the stored values, and
 * setContent is the only setter.
 */
package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonHolder;
import java.io.Serializable;

public class MsgChatListDetailItemBean implements Serializable {
    public String compayName;
    /**
     * With no SerializedName on it, the field name drives the JSON key, so renaming abnormallMsg
     * changes what the parser reads.
     */
    public MsgChatListDetailItemBean.AbnormalMsg abnormallMsg;
    public MsgChatListDetailItemBean.AccountMsg accountMsg;
    public MsgChatListDetailItemBean.ChangeOrderApply changeOrderApply;
    public MsgChatListDetailItemBean.ContactMsg contactMsg;
    public MsgChatListDetailItemBean.DriverNewsMsg driverNewsMsg;
    public MsgChatListDetailItemBean.DriverPickOrDeliver driverPickOrDeliver;
    public String messageAlert;
    public String messageId;
    public String messageTime;
    public String messageType;
    public MsgChatListDetailItemBean.NetOrderMsg netOrderMsg;
    public MsgChatListDetailItemBean.NoticeMsg noticeMsg;
    public MsgChatListDetailItemBean.OperationMsg operationMsg;
    public MsgChatListDetailItemBean.PublishMsg publishMsg;
    public MsgChatListDetailItemBean.ReceiptRejectMsg receiptRejectMsg;
    public MsgChatListDetailItemBean.ReimburseMsg reimburseMsg;
    public MsgChatListDetailItemBean.RemindOverTimeMsg remindOverTimeMsg;
    public String url;
    /**
     * Gson binds to fields, not getters, so the JSON key follows wHMsg even if getWHMsg is
     * renamed.
     */
    public MsgChatListDetailItemBean.WHMsg wHMsg;
    public MsgChatListDetailItemBean.WageAuditMsg wageAuditMsg;
    public MsgChatListDetailItemBean.WarningMsgBackOrder warningMsgBackOrder;
    public MsgChatListDetailItemBean.WarningMsgBalance warningMsgBalance;
    public MsgChatListDetailItemBean.WarningMsgGoodsMoney warningMsgGoodsMoney;
    public MsgChatListDetailItemBean.WarningMsgGrossProfit warningMsgGrossProfit;
    public MsgChatListDetailItemBean.WarningMsgLoad warningMsgLoad;
    public MsgChatListDetailItemBean.WarningMsgOnTheWay warningMsgOnTheWay;
    public MsgChatListDetailItemBean.WarningMsgReport warningMsgReport;
    public MsgChatListDetailItemBean.WarningMsgStock warningMsgStock;
    public MsgChatListDetailItemBean.WaybillMove waybillMove;
    public MsgChatListDetailItemBean.WaybillMsgDelete waybillMsgDelete;
    public MsgChatListDetailItemBean.WaybillMsgModify waybillMsgModify;
    public String content;

    /**
     * These getters return the stored nested objects, so changes a caller makes to them show in
     * this message too. A part absent from the input yields null.
     */
    public MsgChatListDetailItemBean.AbnormalMsg getAbnormallMsg() {
        return abnormallMsg;
    }

    public MsgChatListDetailItemBean.AccountMsg getAccountMsg() {
        return accountMsg;
    }

    public MsgChatListDetailItemBean.ChangeOrderApply getChangeOrderApply() {
        return changeOrderApply;
    }

    public MsgChatListDetailItemBean.ContactMsg getContactMsg() {
        return contactMsg;
    }

    public MsgChatListDetailItemBean.DriverNewsMsg getDriverNewsMsg() {
        return driverNewsMsg;
    }

    public MsgChatListDetailItemBean.DriverPickOrDeliver getDriverPickOrDeliver() {
        return driverPickOrDeliver;
    }

    public String getMessageAlert() {
        return messageAlert;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public MsgChatListDetailItemBean.NetOrderMsg getNetOrderMsg() {
        return netOrderMsg;
    }

    public MsgChatListDetailItemBean.NoticeMsg getNoticeMsg() {
        return noticeMsg;
    }

    public MsgChatListDetailItemBean.OperationMsg getOperationMsg() {
        return operationMsg;
    }

    public MsgChatListDetailItemBean.PublishMsg getPublishMsg() {
        return publishMsg;
    }

    public MsgChatListDetailItemBean.ReceiptRejectMsg getReceiptRejectMsg() {
        return receiptRejectMsg;
    }

    public MsgChatListDetailItemBean.ReimburseMsg getReimburseMsg() {
        return reimburseMsg;
    }

    public MsgChatListDetailItemBean.RemindOverTimeMsg getRemindOverTimeMsg() {
        return remindOverTimeMsg;
    }

    public String getUrl() {
        return url;
    }

    public MsgChatListDetailItemBean.WHMsg getWHMsg() {
        return wHMsg;
    }

    public MsgChatListDetailItemBean.WageAuditMsg getWageAuditMsg() {
        return wageAuditMsg;
    }

    public MsgChatListDetailItemBean.WarningMsgBackOrder getWarningMsgBackOrder() {
        return warningMsgBackOrder;
    }

    public MsgChatListDetailItemBean.WarningMsgBalance getWarningMsgBalance() {
        return warningMsgBalance;
    }

    public MsgChatListDetailItemBean.WarningMsgGoodsMoney getWarningMsgGoodsMoney() {
        return warningMsgGoodsMoney;
    }

    public MsgChatListDetailItemBean.WarningMsgGrossProfit getWarningMsgGrossProfit() {
        return warningMsgGrossProfit;
    }

    public MsgChatListDetailItemBean.WarningMsgLoad getWarningMsgLoad() {
        return warningMsgLoad;
    }

    public MsgChatListDetailItemBean.WarningMsgOnTheWay getWarningMsgOnTheWay() {
        return warningMsgOnTheWay;
    }

    public MsgChatListDetailItemBean.WarningMsgReport getWarningMsgReport() {
        return warningMsgReport;
    }

    public MsgChatListDetailItemBean.WarningMsgStock getWarningMsgStock() {
        return warningMsgStock;
    }

    public MsgChatListDetailItemBean.WaybillMove getWaybillMove() {
        return waybillMove;
    }

    public MsgChatListDetailItemBean.WaybillMsgDelete getWaybillMsgDelete() {
        return waybillMsgDelete;
    }

    public MsgChatListDetailItemBean.WaybillMsgModify getWaybillMsgModify() {
        return waybillMsgModify;
    }

    /**
     * Parses one message with the Gson from GsonHolder. Unknown keys are ignored and missing ones
     * leave fields null, while malformed JSON throws JsonSyntaxException.
     */
    public static MsgChatListDetailItemBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, MsgChatListDetailItemBean.class);
    }

    /**
     * The only setter in this class. Other fields are public and set by assignment or by parsing.
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Holds only alert and applyTitle, the same pair that ContactMsg starts with.
     */
    public static class AbnormalMsg implements Serializable {
        public String alert;
        public String applyTitle;
    }

    /**
     * The amount, createTime, opDesc and remark of one trade, identified by both tradeId and
     * tradeNo, all as text.
     */
    public static class AccountMsg implements Serializable {
        public String amount;
        public String createTime;
        public String opDesc;
        public String remark;
        public String tradeId;
        public String tradeNo;
    }

    /**
     * Identifies a waybill change by omId and orderNum, with route and alert texts and a content
     * object holding its status.
     */
    public static class ChangeOrderApply implements Serializable {
        public String alert;
        public ContentBean content;
        public String omId;
        public String orderNum;
        public String route;

        /**
         * Distinct from WaybillMsgModify.ContentBean despite the shared simple name. Each is
         * reached through its own outer class.
         */
        public static class ContentBean implements Serializable {
            public String status;

            public String getStatus() {
                return status;
            }
        }
    }

    /**
     * Like AbnormalMsg, with an added operateTime.
     */
    public static class ContactMsg implements Serializable {
        public String alert;
        public String applyTitle;
        public String operateTime;
    }

    /**
     * Batch fields bBasicId, batchNum and bTrNum, dispatchF, dispatchRemark and dispatchReservedT,
     * and further time texts, all as strings.
     */
    public static class DriverNewsMsg implements Serializable {
        public String arr;
        public String bBasicId;
        public String bTrNum;
        public String bTruckT;
        public String batchNum;
        public String deliveryTruckT;
        public String dispatchF;
        public String dispatchRemark;
        public String dispatchReservedT;
        /**
         * With no SerializedName, the underscore in orderNum_driver is part of the key Gson looks
         * for.
         */
        public String orderNum_driver;
        public String pickupTruckT;
        public String transArrivalTime;
    }

    /**
     * Holds corName, the goods texts gInfo and gName, pd and dd address and time fields, a
     * reservationNum and a url.
     */
    public static class DriverPickOrDeliver implements Serializable {
        public String corName;
        public String ddAddrInfo;
        public String ddCompany;
        public String ddTime;
        public String gInfo;
        public String gName;
        public String pdAddr;
        public String pdTime;
        public String reservationNum;
        public String url;
    }

    /**
     * Keyed by reservationNum, with ceeName, corName, startPointName, createTime, alert and an
     * h5Url, all as text.
     */
    public static class NetOrderMsg implements Serializable {
        public String alert;
        public String ceeName;
        public String corName;
        public String createTime;
        public String h5Url;
        public String reservationNum;
        public String startPointName;
    }

    /**
     * readFlag, readNum and starNum arrive as text, so counting or toggling them means parsing
     * first.
     */
    public static class NoticeMsg implements Serializable {
        public String alert;
        public String author;
        public String content;
        public String readFlag;
        public String readNum;
        public String starNum;
        public String time;
    }

    /**
     * totalPrice is the one double here, while the counts and weight stay text. A missing
     * totalPrice reads as 0.0, not null.
     */
    public static class OperationMsg implements Serializable {
        public String companyName;
        public String dateTime;
        public String orderCount;
        public String pid;
        public double totalPrice;
        public String truckCount;
        public String weight;
    }

    /**
     * A reservationNum with a supplyDueTime, an alert and a url.
     */
    public static class PublishMsg implements Serializable {
        public String alert;
        public String reservationNum;
        public String supplyDueTime;
        public String url;
    }

    /**
     * Mixes types: bLinkId and bscFlag are ints that default to 0 when absent, while bBasicId and
     * companyId are text.
     */
    public static class ReceiptRejectMsg implements Serializable {
        public String alert;
        public String bBasicId;
        public int bLinkId;
        public String batchType;
        public String companyId;
        public String h5Url;
        public String jumpUrl;
        public String opPointName;
        public int bscFlag;

        /**
         * Returns the parsed int, or 0 when the input had no bscFlag. BatchInfo keeps a bscFlag
         * too, but as text.
         */
        public int getBscFlag() {
            return bscFlag;
        }
    }

    /**
     * A reimbursement entry with id, title, userName, amount and time, all as text.
     */
    public static class ReimburseMsg implements Serializable {
        public String alert;
        public String amount;
        public String id;
        public String time;
        public String title;
        public String userName;
    }

    /**
     * Carries just an alert text, with no time or link.
     */
    public static class RemindOverTimeMsg implements Serializable {
        public String alert;
    }

    /**
     * A trade record with recordId and tradeNo, tradeType, incomeExpense, amount and createTime,
     * all as text.
     */
    public static class WHMsg implements Serializable {
        public String amount;
        public String createTime;
        public String incomeExpense;
        public String recordId;
        public String tradeNo;
        public String tradeType;
    }

    /**
     * An alert with an h5Url, like the other url-bearing parts above.
     */
    public static class WageAuditMsg implements Serializable {
        public String alert;
        public String h5Url;
    }

    /**
     * The simplest warning shape, an alert with its messageTime. WarningMsgGoodsMoney and
     * WarningMsgReport share it.
     */
    public static class WarningMsgBackOrder implements Serializable {
        public String alert;
        public String messageTime;
    }

    /**
     * Adds balance and pid to the alert and time, all as text.
     */
    public static class WarningMsgBalance implements Serializable {
        public String alert;
        public String balance;
        public String messageTime;
        public String pid;
    }

    public static class WarningMsgGoodsMoney implements Serializable {
        public String alert;
        public String messageTime;
    }

    /**
     * Holds a profitRate next to a warnProfitRate for a driver's fromCity to toCity run. Both are
     * text, so any comparison must parse them first: as strings, "9.5" sorts after "10".
     */
    public static class WarningMsgGrossProfit implements Serializable {
        public String alert;
        public String driver;
        public String fromCity;
        public String messageTime;
        public String profitRate;
        public String toCity;
        public String warnProfitRate;

        /**
         * Plain getters that return the stored texts, or null for keys the input lacked.
         */
        public String getAlert() {
            return alert;
        }

        public String getDriver() {
            return driver;
        }

        public String getFromCity() {
            return fromCity;
        }

        public String getMessageTime() {
            return messageTime;
        }

        public String getProfitRate() {
            return profitRate;
        }

        public String getToCity() {
            return toCity;
        }

        public String getWarnProfitRate() {
            return warnProfitRate;
        }
    }

    /**
     * The same layout as WarningMsgGrossProfit, with loadRate and warnLoadRate in place of the
     * profit rates.
     */
    public static class WarningMsgLoad implements Serializable {
        public String alert;
        public String driver;
        public String fromCity;
        public String loadRate;
        public String messageTime;
        public String toCity;
        public String warnLoadRate;

        public String getAlert() {
            return alert;
        }

        public String getDriver() {
            return driver;
        }

        public String getFromCity() {
            return fromCity;
        }

        public String getLoadRate() {
            return loadRate;
        }

        public String getMessageTime() {
            return messageTime;
        }

        public String getToCity() {
            return toCity;
        }

        public String getWarnLoadRate() {
            return warnLoadRate;
        }
    }

    /**
     * Shares alert, driver, fromCity, toCity and messageTime with the load warning, and adds
     * startDate and latestArriveDate as unparsed date texts.
     */
    public static class WarningMsgOnTheWay implements Serializable {
        public String alert;
        public String driver;
        public String fromCity;
        public String latestArriveDate;
        public String messageTime;
        public String startDate;
        public String toCity;

        public String getAlert() {
            return alert;
        }

        public String getDriver() {
            return driver;
        }

        public String getFromCity() {
            return fromCity;
        }

        public String getLatestArriveDate() {
            return latestArriveDate;
        }

        public String getMessageTime() {
            return messageTime;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getToCity() {
            return toCity;
        }
    }

    /**
     * The same two texts as WarningMsgBackOrder, but with getters.
     */
    public static class WarningMsgReport implements Serializable {
        public String alert;
        public String messageTime;

        public String getAlert() {
            return alert;
        }

        public String getMessageTime() {
            return messageTime;
        }
    }

    /**
     * overrunCnt has no getter, unlike alert and messageTime, so it is read from the field.
     */
    public static class WarningMsgStock implements Serializable {
        public String overrunCnt;
        public String alert;
        public String messageTime;

        public String getAlert() {
            return alert;
        }

        public String getMessageTime() {
            return messageTime;
        }
    }

    /**
     * Uses snake_case field names such as op_from_com_name and order_num, while most other parts
     * here use camelCase. With no SerializedName, each field name is its JSON key under Gson's
     * default naming.
     */
    public static class WaybillMove implements Serializable {
        public String op_from_com_name;
        public String op_time;
        public String op_to_com_name;
        public String op_user_name;
        public String order_num;
    }

    /**
     * Names the waybill by both orderId and orderNum, and records an operateUser apart from a
     * factUser.
     */
    public static class WaybillMsgDelete implements Serializable {
        public String factUser;
        public String operateUser;
        public String orderId;
        public String orderNum;

        public String getFactUser() {
            return factUser;
        }

        public String getOperateUser() {
            return operateUser;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNum() {
            return orderNum;
        }
    }

    /**
     * Like WaybillMsgDelete, plus operateTime and a content object listing the changes.
     */
    public static class WaybillMsgModify implements Serializable {
        public ContentBean content;
        public String factUser;
        public String operateTime;
        public String operateUser;
        public String orderId;
        public String orderNum;

        public ContentBean getContent() {
            return content;
        }

        public String getFactUser() {
            return factUser;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public String getOperateUser() {
            return operateUser;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        /** What was changed: one item per field, and why. */
        public static class ContentBean implements Serializable {
            /**
             * Fully qualified because this file imports no ArrayList. A null list means the input
             * had no diffItem key.
             */
            public java.util.ArrayList<DiffItem> diffItem;
            public String modifyReason;

            public java.util.ArrayList<DiffItem> getDiffItem() {
                return diffItem;
            }

            public String getModifyReason() {
                return modifyReason;
            }
        }

        /** One changed field: its label, the old and the new value. */
        public static class DiffItem implements Serializable {
            public String text;
            /**
             * old is a legal Java name, so it needs no annotation, unlike the field below it.
             */
            public String old;
            /**
             * new is a Java keyword and cannot be a field name, so SerializedName maps the JSON
             * key "new" to newText. Without the annotation, Gson would look for a key named
             * newText instead.
             */
            @com.google.gson.annotations.SerializedName("new")
            public String newText;

            public String getText() {
                return text;
            }

            public String getOld() {
                return old;
            }

            /**
             * Returns the value that came under the JSON key "new".
             */
            public String getNewText() {
                return newText;
            }
        }
    }
}
