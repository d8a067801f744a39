/*
 * Describes what the signed-in user may do. It holds identity and auth status, int flags for
 * payment password and admin rights, two groups of per-feature permission entries, and bill-review
 * flags. openLineSettle is a JSON boolean and isDist a string; absent int flags read as 0.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

public class AccountPermission {

    @SerializedName("name")
    public String name;
    @SerializedName("id_num")
    public String idNum;
    @SerializedName("auth_status")
    public int authStatus;
    @SerializedName("set_pay_pwd")
    public int setPayPwd;
    @SerializedName("isAdmin")
    public int isAdmin;
    @SerializedName("open_accountant_module")
    public int openAccountantModule;
    @SerializedName("is_dist")
    public String isDist;
    @SerializedName("vr_permission")
    public VrPermissionBean vrPermission;
    @SerializedName("cmm_permission")
    public CmmPermissionBean cmmPermission;

    @SerializedName("isset_pay_pwd_emp")
    public int issetPayPwdEmp;
    /**
     * Gson's boolean reader takes true and false or the strings "true" and "false"; a numeric 1
     * here makes the whole parse throw.
     */
    @SerializedName("open_line_settle")
    public boolean openLineSettle;

    @SerializedName("ebill_perm")
    public EbillPerm ebillPerm;

    public static AccountPermission objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, AccountPermission.class);
    }

    /**
     * Maps each feature key to its own Permission entry. A feature missing from the JSON leaves
     * its field null, so callers must check it before reading.
     */
    public static class VrPermissionBean {

        @SerializedName("wallet")
        public Permission wallet;
        @SerializedName("withdraw")
        public Permission withdraw;
        @SerializedName("trade_rec")
        public Permission tradeRec;
        @SerializedName("add_bank_card")
        public Permission addBankCard;
        @SerializedName("set_pay_pwd")
        public Permission setPayPwd;
        @SerializedName("bank_acc_recharge_point")
        public Permission bankAccRechargePoint;
        @SerializedName("bank_recharge_emp")
        public Permission bankRechargeEmp;
        @SerializedName("bank_recharge_com")
        public Permission bankRechargeCom;
        @SerializedName("bank_acc_recharge_emp")
        public Permission bankAccRechargeEmp;
        @SerializedName("emp_acc")
        public Permission empAcc;

        public static VrPermissionBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, VrPermissionBean.class);
        }

        /**
         * All six values, the permission flag included, are kept as strings, so any check on them
         * is a string comparison.
         */
        public static class Permission {
            @SerializedName("permission")
            public String permission;
            @SerializedName("desc")
            public String desc;
            @SerializedName("alert")
            public String alert;
            @SerializedName("url")
            public String url;
            @SerializedName("is_open_bank_account")
            public String isOpenBankAccount;
            @SerializedName("open_bank_account_alert")
            public String openBankAccountAlert;
        }
    }

    /**
     * Follows the same pattern as VrPermissionBean with a different feature set. Its nested
     * Permission is a separate class holding only permission and alert, so the two Permission
     * types are not interchangeable despite sharing a simple name.
     */
    public static class CmmPermissionBean {

        @SerializedName("wallet")
        public Permission wallet;
        @SerializedName("balance")
        public Permission balance;
        @SerializedName("withdraw")
        public Permission withdraw;
        @SerializedName("trade_rec")
        public Permission tradeRec;
        @SerializedName("income_statement")
        public Permission incomeStatement;
        @SerializedName("add_bank_card")
        public Permission addBankCard;
        @SerializedName("set_pay_pwd")
        public Permission setPayPwd;
        @SerializedName("money_code")
        public Permission moneyCode;

        public static CmmPermissionBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, CmmPermissionBean.class);
        }

        public static class Permission {
            @SerializedName("permission")
            public String permission;
            @SerializedName("alert")
            public String alert;

        }
    }

    /**
     * Holds two int review flags that default to 0. Unlike the other nested types it has no
     * objectFromData, so it is only built as part of AccountPermission.
     */
    public static class EbillPerm {

        @SerializedName("review_consignee_ac")
        public int reviewConsigneeAc;
        @SerializedName("review_consignor_ac")
        public int reviewConsignorAc;

    }
}
