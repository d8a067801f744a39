package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.talritix.assistant.R;
import com.talritix.library.app.BaseActivity;

/**
 * E-bill entry (电子账单): pick whose bill, consignor or consignee, by the customer's name or phone,
 * and open its bill (WechatBillActivity) to view and send it.
 */
public class TopCustomerLisActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_customer_list);
        initAppBar("电子账单", true);
        EditText customer = (EditText) findViewById(R.id.et_customer);
        findViewById(R.id.tv_consignor_bill).setOnClickListener(v -> open("cor", customer.getText().toString().trim()));
        findViewById(R.id.tv_consignee_bill).setOnClickListener(v -> open("cee", customer.getText().toString().trim()));
    }

    private void open(String type, String customer) {
        if (TextUtils.isEmpty(customer)) {
            showTips("请输入客户名称或手机号");
            return;
        }
        WechatBillActivity.start(this, type, customer);
    }
}
