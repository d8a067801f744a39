/*
 * Gson model of an approval record: appLog lists steps, each with a title, status, time and the
 * users who acted on it, while auditLog lists audits with a title, userId and images.
 * objectFromData parses the whole tree in one call, and nested lists stay null when their keys are
 * absent.
 */
package com.talritix.assistant.model.entity.reimburse;

import assistant.common.utility.gson.GsonHolder;
import com.talritix.assistant.model.entity.common.ImageBean;
import java.io.Serializable;
import java.util.ArrayList;

public class ApprovalInfoBean implements Serializable {
    public ArrayList<ApprovalInfoBean.AppLogBean> appLog;
    public AuditLogBean auditLog;

    public static ApprovalInfoBean objectFromData(String str) {
        return GsonHolder.getGson().fromJson(str, ApprovalInfoBean.class);
    }

    public static class AppLogBean implements Serializable {
        /**
         * approvalNextLog and auditOr default to false when missing from the JSON.
         */
        public boolean approvalNextLog;
        public boolean auditOr;
        public ArrayList<AuditUserListBean> auditUserList;
        public String status;
        public String time;
        public String title;

        public AppLogBean() {
        }

        public static class AuditUserListBean implements Serializable {
            /**
             * Images use the shared ImageBean type, as Audit.imgs does under a different field
             * name.
             */
            public ArrayList<ImageBean> images;
            public String opinion;
            public String status;
            public String updateTime;
            public String userId;
            public String userName;

            public AuditUserListBean() {
            }
        }
    }

    public static class Audit implements Serializable {
        public ArrayList<ImageBean> imgs;
        public String title;
        public String userId;
    }

    public static class AuditLogBean implements Serializable {
        public ArrayList<ApprovalInfoBean.Audit> audits;
    }
}
