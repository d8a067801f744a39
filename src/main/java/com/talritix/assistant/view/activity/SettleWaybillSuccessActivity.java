package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.library.app.BaseActivity;

/**
 * Shows a settlement that was just made: the server's result text, the settlement number and time, who settled and the
 * remark.
 */
public class SettleWaybillSuccessActivity extends BaseActivity {

    public static void launch(Activity activity, String billResult, String settleNo, String date, String person,
                              String remark) {
        Intent intent = new Intent(activity, SettleWaybillSuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("billResult", billResult);
        bundle.putString("settleNo", settleNo);
        bundle.putString("date", date);
        bundle.putString("person", person);
        bundle.putString("remark", remark);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_waybill_success);
        Bundle bundle = getBundle();
        String result = bundle.getString("billResult", "");
        ((TextView) findViewById(R.id.tv_result)).setText(result.isEmpty() ? "结算成功" : result);
        ((TextView) findViewById(R.id.tv_settle_no)).setText("结算单号：" + bundle.getString("settleNo", ""));
        ((TextView) findViewById(R.id.tv_date)).setText("结算时间：" + bundle.getString("date", ""));
        ((TextView) findViewById(R.id.tv_settle_person)).setText("结算人：" + bundle.getString("person", ""));
        ((TextView) findViewById(R.id.tv_remark)).setText("备注：" + bundle.getString("remark", ""));
        findViewById(R.id.btn_done).setOnClickListener(v -> finish());
    }
}
