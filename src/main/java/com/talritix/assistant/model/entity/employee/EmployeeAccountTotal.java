package com.talritix.assistant.model.entity.employee;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.library.utility.ObjectCloner;
import com.google.gson.annotations.SerializedName;

public class EmployeeAccountTotal implements SharedPrefsHelper.JsonSerializable {
    public EmployeeAccountTotal() {
    }

    /**
     * Gson fills accountAcTodo only from the key acount_ac_todo exactly as spelled here, with no
     * alternates.
     */
    @SerializedName("acount_ac_todo")
    public String accountAcTodo = "";
    @SerializedName("pay_billing_todo_g")
    public String payBillingTodoG = "";
    @SerializedName("pay_arrival_todo_g")
    public String payArrivalTodoG = "";
    @SerializedName("pay_monthly_todo_g")
    public String payMonthlyTodoG = "";
    @SerializedName("cashreturn_todo_g")
    public String cashReturnTodoG = "";
    @SerializedName("discount_todo_g")
    public String discountTodoG = "";
    @SerializedName("trans_f_todo_g")
    public String transFTodoG = "";
    @SerializedName("co_delivery_todo_g")
    public String coDeliveryTodoG = "";
    @SerializedName("co_delivery_fee_todo_g")
    public String coDeliveryFeeTodoG = "";
    @SerializedName("increase_todo_g")
    public String increaseTodoG = "";
    @SerializedName("decrease_todo_g")
    public String decreaseTodoG = "";
    @SerializedName("pickup_f_todo_g")
    public String pickupFTodoG = "";
    @SerializedName("pay_owed_todo_g")
    public String payOwedTodoG = "";
    @SerializedName("pay_receipt_todo_g")
    public String payReceiptTodoG = "";
    @SerializedName("pay_credit_todo_g")
    public String payCreditTodoG = "";
    @SerializedName("pay_co_delivery_todo_g")
    public String payCoDeliveryTodoG = "";
    @SerializedName("tax_todo_g")
    public String taxTodoG = "";
    @SerializedName("in_wh_f_todo_g")
    public String inWhFTodoG = "";
    @SerializedName("rebate_todo_g")
    public String rebateTodoG = "";
    @SerializedName("inner_trans_f_todo_g")
    public String innerTransFTodoG = "";

    @Override
    public void fromJSON(String json) {
        // Any exception from parsing or copying is printed and swallowed, so callers get no
        // signal; a JSON syntax error is thrown before copyFields runs and leaves every field as
        // it was, and null input passes null on to copyFields with any resulting exception caught
        // here too.
        try {
            ObjectCloner.copyFields(this, GsonHolder.getGson().fromJson(json, EmployeeAccountTotal.class));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public String toJSON() {
        return null;
    }
}
