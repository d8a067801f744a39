/*
 * Shows a bill's current payment details in an editable form and submits a settlement request for
 * that bill. start() packs the bill id into an Intent bundle, and init() reads it back and creates
 * the two presenters. Each refresh asks the info presenter for the bill's pay info, and
 * onPayInfoLoaded rebuilds the form from the reply. payModeCodes and payModeNames are parallel
 * lists filled on load and read on submit to map the chosen option back to its code. clickSure
 * builds the request JSON, and the settle presenter reports back through the two settle callbacks.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import com.talritix.assistant.model.entity.employee.EventEmployeeAcSettle;
import com.talritix.assistant.model.entity.employee.SettlePayInfo;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.widget.MultiInput;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.rxbus.RxBus;

import app.finance.api.BillPayInfoContract;
import app.finance.api.BillSettleContract;

import presenter.finance.BillPayInfoPresenter;
import presenter.finance.BillStatusPresenter;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeACSettleActivity extends RefreshActivity implements BillSettleContract.View2, BillPayInfoContract.View2 {

    /**
     * Empty rather than null when no id was passed, so the presenters always receive a string.
     */
    private String billId = "";
    @BindView(R2.id.tvEmployeeAccOrderNo)
    TextView tvEmployeeAccOrderNo;
    @BindView(R2.id.tvEmployeeAccFreight)
    TextView tvEmployeeAccFreight;
    @BindView(R2.id.miInput)
    MultiInput miInput;
    @BindView(R2.id.cbCreateNote)
    CheckBox cbCreateNote;

    private BillPayInfoContract.Callback2 infoPresenter;
    private BillSettleContract.Callback2 submitPresenter;

    /**
     * Index i in this list and in payModeNames describe the same pay mode; both are cleared and
     * refilled together on every load.
     */
    private ArrayList<String> payModeCodes = new ArrayList<>();
    private ArrayList<String> payModeNames = new ArrayList<>();

    /**
     * The id is stored under "billId" inside a bundle keyed "default_bundle_key"; init() reads it
     * back through getBundle().
     */
    public static void start(Activity activity, String billNo) {
        Bundle bundle = new Bundle();
        bundle.putString("billId", billNo);

        activity.startActivity(new Intent(activity, EmployeeACSettleActivity.class)
                .putExtra("default_bundle_key", bundle));
    }

    private void init() {
        initAppBar("结算", true);

        billId = getBundle().getString("billId", "");

        infoPresenter = new BillPayInfoPresenter(this);
        submitPresenter = new BillStatusPresenter(this);
    }

    /**
     * Parses the reply into the header texts and the form, rebuilding every form item from scratch
     * on each load.
     */
    @Override
    public void onPayInfoLoaded(ApiResponse received) {
        setEmptyVisible(true);
        // Cleared first so a refresh does not add the items a second time; if the reply is not
        // valid JSON the form stays empty and the error is only logged.
        miInput.clear();
        // 解析结构
        try {
            JSONObject jsonObject = new JSONObject(received.getData());

            tvEmployeeAccOrderNo.setText(jsonObject.optString("bill_no", ""));
            tvEmployeeAccFreight.setText(String.format("%s元", jsonObject.optString("amount", "")));

            SettlePayInfo settlePayInfo = new SettlePayInfo();

            // Only the first entry of bill_pay_mode pre-fills the form; if the array is absent or
            // empty, settlePayInfo keeps its defaults.
            JSONArray bill_pay_modeArray = jsonObject.optJSONArray("bill_pay_mode");
            if (bill_pay_modeArray != null && bill_pay_modeArray.length() > 0) {
                settlePayInfo.fromJSON(bill_pay_modeArray.optString(0));
            }

            payModeCodes.clear();
            payModeNames.clear();

            JSONArray paymode = jsonObject.optJSONArray("pay_mode");
            if (paymode != null && paymode.length() > 0) {

                for (int i=0; i<paymode.length(); i++) {
                    JSONObject obj = paymode.optJSONObject(i);
                    payModeCodes.add(obj.optString("pay_mode", ""));
                    payModeNames.add(obj.optString("pay_mode", ""));
                }

            }

            // Preselects the option whose code equals the saved pay mode, e.g. codes ["A","B"]
            // with saved "B" gives sel 1; with no match sel stays 0, the first option.
            int sel = 0;
            for (int i=0; i<payModeCodes.size(); i++) {
                if(TextUtils.equals(payModeCodes.get(i), settlePayInfo.payMode)) {
                    sel = i;
                    break;
                }
            }
            miInput.addItem(new MultiInput.InputItem("pay_mode", "支付方式", payModeNames,
                    (key, index) -> selectPayMode(key, index)));
            miInput.setOptionsWithSelection("pay_mode", payModeNames, sel);

            // the first argument is the input type of the item
            miInput.addItem(new MultiInput.InputItem(2, "amount", "结算金额", "结算金额"));
            miInput.setValue("amount", settlePayInfo.amount);
            miInput.addItem(new MultiInput.InputItem(2, "bank_name", "银行名称", "银行名称"));
            miInput.setValue("bank_name", settlePayInfo.bankName);
            miInput.addItem(new MultiInput.InputItem(1, "bank_num", "银行卡号", "银行卡号"));
            miInput.setValue("bank_num", settlePayInfo.bankNum);
            miInput.addItem(new MultiInput.InputItem(2, "account_holder", "开户人", "开户人"));
            miInput.setValue("account_holder", settlePayInfo.accountHolder);
            miInput.addItem(new MultiInput.InputItem(2, "cheque_no", "支票号码", "支票号码"));
            miInput.setValue("cheque_no", settlePayInfo.chequeNo);
            miInput.addItem(new MultiInput.InputItem(2, "draft_no", "汇票号码", "汇票号码"));
            miInput.setValue("draft_no", settlePayInfo.draftNo);
            miInput.addItem(new MultiInput.InputItem(2, "wechat_no", "微信号", "微信号"));
            miInput.setValue("wechat_no", settlePayInfo.wechatNo);
            miInput.addItem(new MultiInput.InputItem(2, "alipay_no", "支付宝账号", "支付宝账号"));
            miInput.setValue("alipay_no", settlePayInfo.alipayNo);
            miInput.addItem(new MultiInput.InputItem(2, "oil_card", "油卡号码", "油卡号码"));
            miInput.setValue("oil_card", settlePayInfo.oilCard);

        } catch (JSONException e) {
            Log.e(getClass().getSimpleName(), "onSuccessGetBillPayInfo: " + e.toString());
        }
    }

    @Override
    public void onRefreshRequested() {
        infoPresenter.loadPayInfo(billId);
    }

    @Override
    public void onPayInfoFailure(ApiResponse received) {
        showTips(received.getErrMsg());
        setEmptyVisible(false);
    }

    /**
     * The key argument is ignored; only the picked position is applied to the pay_mode item.
     */
    private void selectPayMode(String key, int position) {
        miInput.setOptionsWithSelection("pay_mode", payModeNames, position);
    }

    /**
     * Does nothing but show a dialog unless the user holds the settle_employee_ac permission.
     */
    @OnClick(R2.id.sureButton)
    void clickSure() {
        if (GlobalInfoManager.getInstance().hasPermission("settle_employee_ac")) {

            Map<String, String> result =  miInput.getResult();

            JSONBuilder data = new JSONBuilder();

            JSONArray payInfos = new JSONArray();
            JSONBuilder payInfo = new JSONBuilder();
            // The form returns the pay mode by its display name, so it is turned back into a code
            // through the matching index; if no name matches, pay_mode is left out of payInfo.
            for (Map.Entry<String, String> entry : result.entrySet()) {
                if (TextUtils.equals(entry.getKey(), "pay_mode")) {
                    for (int i=0; i<payModeNames.size(); i++) {
                        if (TextUtils.equals(payModeNames.get(i), entry.getValue())) {
                            payInfo.putString(entry.getKey(), payModeCodes.get(i));
                            break;
                        }
                    }
                } else {
                    payInfo.putString(entry.getKey(), entry.getValue());
                }
            }
            // The request body has the form {"pay_info":[{...form
            // values...}],"data":[{"bill_id":...}],"is_check":"0","isCert":"1" or "0"}, with
            // isCert taken from the checkbox.
            payInfos.put(payInfo.getJson());
            data.putArray("pay_info", payInfos);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(new JSONBuilder().putString("bill_id", billId).getJson());
            data.putArray("data", jsonArray);
            data.putString("is_check", "0");
            data.putString("isCert", cbCreateNote.isChecked() ? "1" : "0");

            // Dismissed in either settle callback.
            showProgressDialog("");

            submitPresenter.settle(data.build());

            AnalyticsUtils.trackEvent(this, "eaccount_005");
        } else {
            new AlertDialogHelper(this).setMessage("无结算的权限，请联系管理员开通").setPositiveButton(getString(R.string.ok), null).show();
        }

    }


    @Override
    public void onSettleSuccess(ApiResponse received) {
        dismissProgressDialog();
        // 解析  failed_detail
        String tips = received.getErrMsg();
        // The substring test skips JSON parsing when the key cannot be present; the server message
        // is kept when data is empty, the list is missing or empty, or parsing fails.
        if (!TextUtils.isEmpty(received.getData()) && received.getData().contains("failed_detail")) {
            try {
                JSONObject jsonObject = new JSONObject(received.getData());

                JSONArray jsonArray = jsonObject.optJSONArray("failed_detail");
                StringBuilder stringBuilder = new StringBuilder();
                if (jsonArray != null) {
                    for (int i=0; i<jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.optJSONObject(i);
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append("\r\n");
                        }
                        // Each entry is its number followed directly by its msg, and entries are
                        // joined by CRLF, e.g. two entries give "N1m1\r\nN2m2".
                        stringBuilder.append(obj.optString("number"));
                        stringBuilder.append(obj.optString("msg"));
                    }
                }
                if (stringBuilder.length() > 0) {
                    tips = stringBuilder.toString();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showTips(tips);
    }

    @Override
    public void onSettleFailure(ApiResponse received) {
        showTips("操作成功");
        dismissProgressDialog();
        // Posting the event lets any RxBus subscriber react to the settlement before this screen
        // closes.
        RxBus.getDefault().post(new EventEmployeeAcSettle());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.header_purchase_order_list);
        setTitleResource(R.layout.title_with_right_button, 3);
        // Binding runs after the header and title layouts are set and before init(), so the fields
        // are assigned before any callback can use them.
        ButterKnife.bind(this);
        init();
        resetState();
    }
}
