package com.talritix.assistant.model.entity.employee;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.utility.ObjectCloner;
import com.google.gson.annotations.SerializedName;

public class EmployeeAccount implements SharedPrefsHelper.JsonSerializable {
    public EmployeeAccount() {
    }

    /**
     * With alternates, Gson accepts any listed key for the field; if a payload carries more than
     * one of them, the value read last wins.
     */
    @SerializedName(value = "com_id", alternate = {"company_id"})
    public String comId = "";
    @SerializedName(value = "company_id_disp", alternate = {"com_id_disp", "company_name"})
    public String comName = "";
    @SerializedName(value = "mgr_id")
    public String mgrId = "";
    @SerializedName(value = "mgr_id_disp", alternate = {"mgr_user_name", "user_name"})
    public String userName = "";
    @SerializedName(value = "create_by")
    public String createBy = "";
    @SerializedName(value = "em_auditor")
    public String auditor = "";
    /**
     * accountAmount is one of the six fields fromJSON rounds, so it is stored back as the text of
     * the rounded number rather than as received.
     */
    @SerializedName(value = "account_ac_todo", alternate = {"em_account_amount"})
    public String accountAmount = "";
    @SerializedName(value = "account_status", alternate = {"account_status_disp"})
    public String accountStatus = "";
    @SerializedName(value = "audit_status_disp")
    public String auditStatus = "";
    @SerializedName(value = "audit_status_disp_disp")
    public String auditStatusDisp = "";
    @SerializedName(value = "bill_id")
    public String billId = "";
    @SerializedName(value = "em_ac_no")
    public String acNo = "";
    @SerializedName(value = "pay_billing_todo_g")
    public String payBillingTodoG = "";
    @SerializedName(value = "pay_arrival_todo_g")
    public String payArrivalTodoG = "";
    @SerializedName(value = "pay_monthly_todo_g")
    public String payMonthlyTodoG = "";
    @SerializedName(value = "cashreturn_todo_g")
    public String cashReturnTodoG = "";
    @SerializedName(value = "discount_todo_g")
    public String discountTodoG = "";
    @SerializedName(value = "trans_f_todo_g")
    public String transFTodoG = "";
    @SerializedName(value = "co_delivery_todo_g")
    public String coDeliveryTodoG = "";
    @SerializedName(value = "co_delivery_fee_todo_g")
    public String coDeliveryFeeTodoG = "";
    @SerializedName(value = "increase_todo_g")
    public String increaseTodoG = "";
    @SerializedName(value = "decrease_todo_g")
    public String decreaseTodoG = "";
    @SerializedName(value = "pickup_f_todo_g")
    public String pickupFTodoG = "";
    @SerializedName(value = "pay_owed_todo_g")
    public String payOwedTodoG = "";
    @SerializedName(value = "pay_receipt_todo_g")
    public String payReceiptTodoG = "";
    @SerializedName(value = "pay_credit_todo_g")
    public String payCreditTodoG = "";
    @SerializedName(value = "pay_co_delivery_todo_g")
    public String payCoDeliveryTodoG = "";
    @SerializedName(value = "tax_todo_g")
    public String taxTodoG = "";
    @SerializedName(value = "in_wh_f_todo_g")
    public String inWhFTodoG = "";
    @SerializedName(value = "rebate_todo_g")
    public String rebateTodoG = "";
    @SerializedName(value = "inner_trans_f_todo_g")
    public String innerTransFTodoG = "";

    @Override
    public void fromJSON(String json) {
        // For null or empty input Gson returns null, and the next line then throws a
        // NullPointerException before anything is copied.
        EmployeeAccount account = GsonHolder.getGson().fromJson(json, EmployeeAccount.class);
        account.accountAmount = String.valueOf(NumberUtils.roundDoubleToTwo(NumberUtil.parseDouble(account.accountAmount)));
        account.cashReturnTodoG = String.valueOf(NumberUtils.roundDoubleToTwo(NumberUtil.parseDouble(account.cashReturnTodoG)));
        account.transFTodoG = String.valueOf(NumberUtils.roundDoubleToTwo(NumberUtil.parseDouble(account.transFTodoG)));
        account.coDeliveryTodoG = String.valueOf(NumberUtils.roundDoubleToTwo(NumberUtil.parseDouble(account.coDeliveryTodoG)));
        account.increaseTodoG = String.valueOf(NumberUtils.roundDoubleToTwo(NumberUtil.parseDouble(account.increaseTodoG)));
        account.decreaseTodoG = String.valueOf(NumberUtils.roundDoubleToTwo(NumberUtil.parseDouble(account.decreaseTodoG)));
        // Copying happens only after the rounding, so this object does not receive the unrounded
        // values from this call.
        ObjectCloner.copyFields(this, account);
    }

    @Override
    public String toJSON() {
        return null;
    }
}
