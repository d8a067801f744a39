/*
 * Support screen with three entries. A phone row is shown only when a non-empty number was passed
 * at launch, and tapping it dials that number. A second row opens a web address through
 * ACTION_VIEW and is hidden in the test environment. A feedback row registers a listener with the
 * update manager and starts a check, and FeedbackActivity opens when that listener's onSelect
 * fires. start puts the number into the launch bundle under "default_bundle_key".
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.utility.AppUtils;
import assistant.common.utility.TelUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import talritix.update.UpdateListener;
import talritix.update.UpdateManager;

import com.talritix.library.app.BaseActivity;

import com.talritix.assistant.R;

public class CustomerServiceActivity extends BaseActivity {

    @BindView(R.id.ko) LinearLayout llCallTel;
    @BindView(R.id.yL) TextView tvCallTel;
    @BindView(R.id.lo) LinearLayout llCallWechat;
    @BindView(R.id.Mp) LinearLayout llFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        ButterKnife.bind(this);

        initAppBar("联系客服", true);

        // A missing number reads as "", which hides the phone row.
        String customerServiceTel = getBundle().getString("customerServiceTel","");
        if (TextUtils.isEmpty(customerServiceTel)){
            llCallTel.setVisibility(View.GONE);
        }else {
            llCallTel.setVisibility(View.VISIBLE);
            tvCallTel.setText(customerServiceTel);
            llCallTel.setOnClickListener(view -> dialTel(customerServiceTel,view));
        }

        // Only hides the row in the test environment. Its click listener is still installed below.
        if (AppUtils.isTestEnvironment()) {
            llCallWechat.setVisibility(View.GONE);
        }
        llCallWechat.setOnClickListener(
                view -> {
                    Intent action = new Intent(Intent.ACTION_VIEW);
                    // If no app can handle the address, startActivity throws
                    // ActivityNotFoundException.
                    action.setData(Uri.parse("https://work.weixin.qq.com/kfid/YOUR_KF_ID"));
                    startActivity(action);
                }
        );
        llFeedback.setOnClickListener(view -> openFeedback(view));

    }

    /**
     * The view argument is not read. The call is dialled from whatever activity TelUtils treats as
     * the top one.
     */
    private static void dialTel(String customerServiceTel, View view) {
        TelUtils.callPhoneFromTopActivity(customerServiceTel);
    }

    public static void start(Activity activity, String customerServiceTel) {
        Intent intent = new Intent(activity,CustomerServiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("customerServiceTel",customerServiceTel);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    private void openFeedback(View view) {
        UpdateManager.Controller updater = UpdateManager.controller;
        // The listener is registered under key 1 before checkUpdate is called, so it is in place
        // for that check's callbacks. Only onSelect acts, by opening the feedback screen.
        updater.getInstance().setListener(1, new UpdateListener() {
            @Override
            public void onStart(int i) {
            }

            @Override
            public void onSelect(int i) {
                FeedbackActivity.Launcher.start(CustomerServiceActivity.this);
            }
            @Override
            public void onEnd(int i) {}
        });
        updater.getInstance().checkUpdate(this, true);
    }

}
