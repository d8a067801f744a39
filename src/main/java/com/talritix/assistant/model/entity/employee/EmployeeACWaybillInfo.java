/*
 * Holds one waybill row with its basic order data and goods detail lists, filled from JSON through
 * the SharedPrefsHelper contract. fromJSON parses the text into a new instance with the shared
 * Gson and passes this and that instance to ObjectCloner.copyFields, so the whole object is
 * refilled in one step.
 */
package com.talritix.assistant.model.entity.employee;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.library.utility.ObjectCloner;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EmployeeACWaybillInfo implements SharedPrefsHelper.JsonSerializable {
    public EmployeeACWaybillInfo() {
    }

    // 基础数据
    @SerializedName("od_basic_id")
    public String odBasicId = "";
    @SerializedName("com_id")
    public String comId = "";
    @SerializedName("mgr_id")
    public String mgrId = "";
    @SerializedName("billing_date")
    public String billingDate = "";
    @SerializedName("user_name")
    public String userName = "";
    @SerializedName("expense_text")
    public String expenseText = "";
    @SerializedName("expense")
    public String expense = "";
    @SerializedName("account_todo")
    public String accountTodo = "";
    @SerializedName("cor_name")
    public String corName = "";         // 托运人
    @SerializedName("cee_name")
    public String ceeName = "";         // 收货人
    @SerializedName("order_num")
    public String orderNum = "";
    @SerializedName("start")
    public String start = "";           // 出发地
    @SerializedName("arr")
    public String arr = "";             // 目的地
    @SerializedName("num")
    public String num = "";             // 件数
    @SerializedName("weight")
    public String weight = "";
    @SerializedName("volume")
    public String volume = "";
    @SerializedName("od_link_id")
    public String odLinkId = "";
    // 商品明细
    @SerializedName("g_name")
    public ArrayList<String> gName = new ArrayList<>();
    @SerializedName("g_pkg")
    public ArrayList<String> gPkg = new ArrayList<>();

    @Override
    public void fromJSON(String json) {
        // Gson runs the no-argument constructor, so keys missing from the JSON keep their
        // empty-string defaults; null or empty input yields null here.
        EmployeeACWaybillInfo info = GsonHolder.getGson().fromJson(json, EmployeeACWaybillInfo.class);
        ObjectCloner.copyFields(this, info);
    }

    @Override
    public String toJSON() {
        return null;
    }
}
