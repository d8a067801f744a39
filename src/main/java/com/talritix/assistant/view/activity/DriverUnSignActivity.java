/*
 * Collects a free-text remark for an order in a batch and submits it through RemarkPresenter,
 * together with the batch's bBasicId and the order's odLinkId. start() packs the BatchInfo and
 * OrderInfo into a bundle under "batch_info" and "order_info", and initViews reads them back by
 * those keys. The remark box is capped at 500 characters with a live counter. Success shows the
 * message, posts an OrderSignEvent with signStatus "0" on RxBus and closes the screen; failure
 * shows the message and keeps the screen open for another try.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talritix.assistant.R;

import driver.batch.UnsignOrderContract;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.entity.driver.OrderInfo;
import com.talritix.assistant.model.entity.driver.OrderSignEvent;
import com.talritix.assistant.presenter.driver.RemarkPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.rxbus.RxBus;

/**
 * 未签收原因
 */
public class DriverUnSignActivity extends BaseActivity implements UnsignOrderContract.View2 {

    @BindView(3361)
    EditText mEtRemark;

    @BindView(5768)
    TextView mTvTextCount;

    @BindView(2757)
    Button mBtSign;

    /**
     * Built with this activity, which implements the onUnsignSucceeded and onUnsignFailed
     * callbacks of UnsignOrderContract.View2.
     */
    private RemarkPresenter presenter;

    private BatchInfo batchInfo;
    private OrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_unsign);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {

        presenter = new RemarkPresenter(this);
        // Both extras are cast and used without a null check, so the activity expects to be
        // launched through start(), which always puts them.
        batchInfo = (BatchInfo) getBundle().getSerializable("batch_info");
        orderInfo = (OrderInfo) getBundle().getSerializable("order_info");

        initAppBar(String.format("未签收%s", batchInfo.carBatch), true);

        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Calling setText here fires afterTextChanged again. For example, pasting 520
                // characters truncates the text to 500 and puts the cursor at the end, and the
                // second pass then finds length 500 and sets the counter to "500/500".
                String inputStr = mEtRemark.getText().toString();

                // remark is limited to 500 characters
                if (inputStr.length() > 500) {
                    mEtRemark.setText(inputStr.substring(0, 500));
                    mEtRemark.setSelection(500);
                } else {
                    mTvTextCount.setText(inputStr.length() + "/500");
                }
            }
        });
    }

    public static void start(Activity activity, BatchInfo batchInfo, OrderInfo orderInfo) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("batch_info", batchInfo);
        bundle.putSerializable("order_info", orderInfo);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, DriverUnSignActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 提交成功
     */
    @Override
    public void onUnsignSucceeded(String object) {

        // Closes the dialog opened in clickUnsign before the result is shown.
        dismissProgressDialog();
        showTips(object);

        // The remark text that came back is copied into the event's msg, and signStatus "0" marks
        // this outcome for RxBus subscribers of OrderSignEvent.
        OrderSignEvent event = new OrderSignEvent();
        event.signStatus = "0";
        event.msg = object;
        RxBus.getDefault().post(event);
        finish();
    }

    /**
     * 提交失败
     */
    @Override
    public void onUnsignFailed(String message) {

        dismissProgressDialog();
        showTips(message);
    }

    @OnClick(2757)
    void clickUnsign() {

        // The emptiness check uses the trimmed text, the same text that is sent, so
        // whitespace-only input is rejected.
        if (TextUtils.isEmpty(mEtRemark.getText().toString().trim())) {
            showTips("请输入备注信息");
            return;
        }
        // The dialog stays up until onUnsignSucceeded or onUnsignFailed dismisses it.
        showProgressDialog("");
        presenter.submitRemark(batchInfo.bBasicId, orderInfo.odLinkId, mEtRemark.getText().toString().trim());
    }
}
