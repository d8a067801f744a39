/*
 * Opens the shared tracking form prefilled with an existing entry and sends the edited values
 * through TrackItemEditPresenter. The base class reads the entry and the category list from the
 * launch bundle. No mode is passed, so this form is always in text mode. submitLog shows progress
 * and disables the button, and onSuccess or onFailure re-enable it and close the dialog.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.waybill.api.SfStateFollowApi;

import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.waybill.WaybillTrackInfo;
import com.talritix.assistant.model.entity.waybill.WaybillTrackItemInfo;
import com.talritix.assistant.presenter.waybill.TrackItemEditPresenter;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

/**
 * 运单跟踪-更新
 *
 */
public class WaybillTrackEditActivity extends WaybillTrackBaseActivity implements SfStateFollowApi.ResultListener {

    private SfStateFollowApi.SuccessCallback presenter;

    /**
     * 启动编辑日志
     */
    public static void startEdit(Activity activity, WaybillTrackInfo.LogInfoBean logInfoBean, String orderId, ArrayList<KeyValue> logTypeList) {
        Intent intent = new Intent(activity, WaybillTrackEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_LOG_ID_KEY, logInfoBean);
        bundle.putString(ORDER_ID_KEY, orderId);
        bundle.putSerializable(ORDER_LOG_TYPE_LIST_KEY, logTypeList);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    private void init() {
        initAppBar("修改运单跟踪", true);
        // Given this activity, which implements ResultListener for onSuccess and onFailure.
        presenter = new TrackItemEditPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void submitLog(Bundle bundle) {
        // Here srcToken is the edited entry's id, which submit adds only when an entry is being
        // edited; the order id is passed separately.
        String srcToken = bundle.getString(ORDER_LOG_ID_KEY);
        String orderId = bundle.getString(ORDER_ID_KEY);
        String text = bundle.getString(ORDER_LOG_TYPE_KEY);
        String logTime = bundle.getString(LOG_TIME_KEY);
        String isVisible = bundle.getString(USER_VISIBLE_KEY);
        String type = bundle.getString(ORDER_LOG_TYPE_KEY_KEY);
        String description = bundle.getString(DESCRIPTION_KEY);

        showProgressDialog("提交中...");

        btSubmit.setEnabled(false);

        // The category name (text) and the category key (type) are both sent, and the key keeps
        // the original entry's value unless a new category was picked.
        presenter.onTrackUpdated(srcToken, orderId, type, text, logTime, description, isVisible);
    }


    @Override
    public void onSuccess(WaybillTrackItemInfo logInfoBean) {
        dismissProgressDialog();
        showTips("成功");
        // Broadcasts the updated item on RxBus before the screen closes.
        RxBus.getDefault().post(logInfoBean);
        btSubmit.setEnabled(true);
        finish();
    }

    @Override
    public void onFailure(String msg) {
        btSubmit.setEnabled(true);
        dismissProgressDialog();
        showTips(msg);
    }
}
