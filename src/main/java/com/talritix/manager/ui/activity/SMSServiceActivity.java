package com.talritix.manager.ui.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.talritix.manager.model.entity.MMSMSInfo;
import com.talritix.manager.model.impl.MMSMSModelImpl;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.ui.widget.CustomToast;

import java.util.ArrayList;

/**
 * The SMS service entry of the function tab: loads the company's SMS history (/SMS/history) and
 * tells how many messages were sent and whether the SMS balance needs a recharge.
 */
public class SMSServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView summary = new TextView(this);
        summary.setPadding(32, 32, 32, 32);
        setContentView(summary);
        setTitle("短信服务");
        new MMSMSModelImpl().fetchSMSHistory("1", "20", new MMListListener<MMSMSInfo>() {
            @Override
            public void onSuccess(ArrayList list, boolean hasMorePage) {
                boolean needRecharge = false;
                for (Object info : list) {
                    needRecharge |= ((MMSMSInfo) info).needRecharge;
                }
                // the model reports a next page whatever came back; only a full page can have one
                summary.setText("已发送短信 " + list.size() + (hasMorePage && list.size() == 20 ? "+" : "") + " 条"
                        + (needRecharge ? "，短信余额不足，请充值" : ""));
            }

            @Override
            public void onError(String errorMsg) {
                CustomToast.MakeText(SMSServiceActivity.this, errorMsg, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
            }
        });
    }
}
