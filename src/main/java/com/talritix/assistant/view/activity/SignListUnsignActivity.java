/*
 * Starts signing for the selected waybills. clickActionBtn rejects an empty selection or one of
 * more than 100 waybills. It then saves the selection as JSON in shared preferences and opens
 * SignMultiActivity, passing it an empty bundle rather than the data.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.library.widget.dialog.AlertDialogHelper;

import java.util.ArrayList;

public class SignListUnsignActivity extends SignListBaseActivity {

    @Override
    protected String getAppBarTitle() {
        return "签收";
    }

    @Override
    void clickActionBtn() {
        ArrayList<WaybillInfo> _data_list = getSelectedWaybills();
        if (_data_list == null || _data_list.isEmpty()) {
            showTips("请选择运单");
            return;
        }

        // Same 100-waybill limit as payment collection; at 101 only the dialog is shown and
        // nothing is saved.
        if (_data_list.size() > 100) {
            new AlertDialogHelper(this)
                    .setMessage("最多可签收 100 个运单，已超过限制请重新选择")
                    .setPositiveButton("确定", null).show();
            return;
        }
        // The list travels through shared preferences rather than the intent, so SignMultiActivity
        // must read it back under these same two keys, and each new selection overwrites the
        // previous one.
        SharedPrefsHelper.putString("152e071200d0435c", "b49428c3fbd0d268", GsonHolder.get().toJson(_data_list));
        Intent intent = new Intent(this, SignMultiActivity.class);
        intent.putExtra("default_bundle_key", new Bundle());
        startActivity(intent);

        AnalyticsUtils.trackEvent(this, "sign_006");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initMode("unsign");
    }
}
