/*
 * Assembles a fare-payment request, submits it to one of two endpoints chosen by pay_mode, then
 * shows the parsed PayVehicleFareInfo or the error number and message. Payee and bank details are
 * always written, and optional fields only when present. A receiver_type of boss sends just the
 * batch array taken out of the extra JSON. Every other receiver type sends the amount, the batch
 * link ids, the timing and flag fields and the whole extra object.
 */
package com.talritix.assistant.presenter.vehicle;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.vehicle.BranchInfo;
import com.talritix.assistant.model.entity.vehicle.PayVehicleFareInfo;
import com.talritix.assistant.model.impl.VehicleModelImpl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vehiclecontract.PayFareContract;

/**
 * 注释: PayFare presenter .
 */
public class PayFarePresenter implements PayFareContract.Presenter {

    PayFareContract.View view;
    PayFareContract.Model model;

    public PayFarePresenter(PayFareContract.View view) {
        this.view = view;
        model = new VehicleModelImpl();
    }

    @Override
    public void payFare(String pay_mode, String amount, String op_type, ArrayList<String> b_link_ids, String receiver, String card_num, String open_bank, String telephone, String pay_type, String need_doc, String extra, BranchInfo bankInfo, String id_num, String remark, String loan_arriver_time, String end_arr_t, String b_tr_num, String b_arr_f, String b_receipt_f, String b_billing_f, JSONArray contract_data, String receiver_type) {
        JSONBuilder builder = new JSONBuilder();

        builder.putString("pay_mode", pay_mode);
        builder.putString("op_type", op_type);
        builder.putString("receiver_type", receiver_type);
        builder.putString("receiver", receiver);
        builder.putString("card_num", card_num);
        builder.putString("open_bank", open_bank);
        builder.putString("telephone", telephone);
        builder.putString("pay_type", pay_type);
        builder.putString("need_doc", need_doc);
        // Bank id and branch come from the chosen BranchInfo and are left out when none was
        // picked.
        if (bankInfo != null) {
            builder.putString("bank_id", bankInfo.id);
            builder.putString("bank_branch", bankInfo.branch);
        }

        // id_num remark 非必填
        if (!TextUtils.isEmpty(id_num))
            builder.putString("id_num", id_num);

        if (!TextUtils.isEmpty(remark))
            builder.putString("remark", remark);

        // A null contract array is omitted rather than sent as null.
        if (contract_data != null) {
            builder.putArray("contract_data", contract_data);
        }

        // TextUtils.equals treats two nulls as equal and null against "boss" as unequal, so a null
        // receiver_type takes the else path.
        if (TextUtils.equals("boss", receiver_type)) {
            if (!TextUtils.isEmpty(extra)) {
                try {
                    // optJSONArray returns null when extra has no batch array. If extra is not
                    // valid JSON, the exception is printed and the request still goes out, without
                    // a batch.
                    builder.putArray("batch", new JSONObject(extra).optJSONArray("batch"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            builder.putString("amount", amount);

            JSONArray jsonArray = new JSONArray();
            // b_link_ids must be non-null on this path, or the loop throws a NullPointerException.
            // Ids keep their list order.
            for (String id : b_link_ids) {
                jsonArray.put(id);
            }
            builder.putArray("b_link_id", jsonArray);
            builder.putString("loan_arriver_time", loan_arriver_time);
            builder.putString("end_arr_t", end_arr_t);
            builder.putString("b_tr_num", b_tr_num);
            builder.putString("b_arr_f", b_arr_f);
            builder.putString("b_receipt_f", b_receipt_f);
            builder.putString("b_billing_f", b_billing_f);

            // If extra is malformed it is logged and skipped, and the payment is still submitted
            // without it.
            if (!TextUtils.isEmpty(extra)) {
                try {
                    builder.putObject("extra", new JSONObject(extra));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        String uri;
        // Pay modes "1", "2" and "3" use payFare. Any other value, including null, uses the
        // third-party endpoint.
        if ("1".equals(pay_mode) || "2".equals(pay_mode) || "3".equals(pay_mode)) {
            uri = "/api/Trade/Trade/payFare";
        } else {
            uri = "/api//Trade/Trade/payFareBy3Party";
        }

        model.submitPay(uri, builder.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse e) {
                // The view receives both the error number and the message.
                view.showError(e.getErrno(), e.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showPayResult(GsonHolder.getGson().fromJson(response.getData(), PayVehicleFareInfo.class));
            }
        });
    }
}
