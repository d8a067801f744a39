package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.reimburse.PayModeBean;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.NumberUtil;

import java.util.ArrayList;

/**
 * Splits a settlement's total over several pay modes: each row opens the pay mode editor
 * (SettleWaybillOperatePayModeActivity); confirm hands the list back as "payModeList" when the rows add up to the total.
 */
public class SettleWaybillSelectPayModeActivity extends BaseActivity {

    private static final int REQUEST_EDIT = 1;

    private double totalCost;
    private ArrayList<PayModeBean> payModeInfo;
    private final ArrayList<PayModeBean> payModeList = new ArrayList<>();
    private LinearLayout llPayModes;

    public static void launch(Activity activity, Double totalCost, PayModeBean payMode,
                              ArrayList<PayModeBean> payModeInfo, int requestCode) {
        Intent intent = new Intent(activity, SettleWaybillSelectPayModeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("totalCost", totalCost);
        bundle.putSerializable("payMode", payMode);
        bundle.putSerializable("payModeInfo", payModeInfo);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_waybill_select_pay_mode);
        Bundle bundle = getBundle();
        totalCost = bundle.getDouble("totalCost");
        payModeInfo = (ArrayList<PayModeBean>) bundle.getSerializable("payModeInfo");
        PayModeBean payMode = (PayModeBean) bundle.getSerializable("payMode");
        if (payMode != null) {
            payModeList.add(payMode);
        }
        llPayModes = findViewById(R.id.ll_pay_modes);
        ((TextView) findViewById(R.id.tv_total)).setText(String.format("合计：%.2f元", totalCost));
        findViewById(R.id.btn_add_pay_mode).setOnClickListener(v -> edit(new PayModeBean(), payModeList.size()));
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
        showRows();
    }

    private void edit(PayModeBean bean, int position) {
        SettleWaybillOperatePayModeActivity.startForResult(this, payModeInfo, bean, position, REQUEST_EDIT);
    }

    private void showRows() {
        llPayModes.removeAllViews();
        for (int i = 0; i < payModeList.size(); i++) {
            final int position = i;
            TextView row = new TextView(this);
            row.setPadding(0, 16, 0, 16);
            row.setText(payModeList.get(i).payMode + "  " + payModeList.get(i).amount + "元");
            row.setOnClickListener(v -> edit(payModeList.get(position), position));
            llPayModes.addView(row);
        }
    }

    private void confirm() {
        double sum = 0;
        for (PayModeBean bean : payModeList) {
            sum += NumberUtil.parseDouble(bean.amount).doubleValue();
        }
        if (payModeList.isEmpty() || Math.abs(sum - totalCost) >= 0.005) {
            showTips("支付金额合计须等于结算金额");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("payModeList", payModeList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK && data != null) {
            PayModeBean bean = (PayModeBean) data.getSerializableExtra("payModeBean");
            int position = data.getIntExtra("position", payModeList.size());
            if (position < payModeList.size()) {
                payModeList.set(position, bean);
            } else {
                payModeList.add(bean);
            }
            showRows();
        }
    }
}
