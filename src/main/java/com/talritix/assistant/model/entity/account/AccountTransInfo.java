/*
 * Holds the account list and line list used for a transfer, together with a balance and two flags,
 * parsed by Gson from snake_case keys.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonHolder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccountTransInfo {

    @SerializedName("account_list")
    public ArrayList<AccountListBean> accountList;
    @SerializedName("line_list")
    public List<LineListBean> lineList;
    /**
     * Starts as an empty string and stays empty when balance is absent.
     */
    @SerializedName("balance")
    public String balance = "";
    @SerializedName("is_dist")
    public String isDist;
    /**
     * Kept as a string here, whereas AccountPermission reads the same key as a boolean, so the two
     * classes compare it differently.
     */
    @SerializedName("open_line_settle")
    public String openLineSettle;


    public static AccountTransInfo objectFromData(String str) {

        return GsonHolder.getGson().fromJson(str, AccountTransInfo.class);
    }

    /**
     * One account entry. Every field except isDist starts as an empty string; isDist stays null
     * when its key is absent.
     */
    public static class AccountListBean {

        @SerializedName("id")
        public String id = "";
        @SerializedName("user_type")
        public String userType = "";
        @SerializedName("account_no")
        public String accountNo = "";
        @SerializedName("account_name")
        public String accountName = "";
        @SerializedName("is_dist")
        public String isDist;


        public static AccountListBean objectFromData(String str) {

            return GsonHolder.getGson().fromJson(str, AccountListBean.class);
        }
    }
}
