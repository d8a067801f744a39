/*
 * Lets a driver sign for one order of a batch: the batch and order arrive in the start bundle, and
 * the screen shows two image grids (signature and receipt), the amount due, a signer field, a
 * remark field and a notify toggle. Tapping sign checks that a signer name is present. It then
 * uploads the sign images and then the receipt images, one group at a time, through the upload
 * presenter, skipping any empty group. pendingUploads counts down from 2, and uploadType records
 * which list a result belongs to. When the count reaches zero, the sign presenter submits
 * everything. On success an OrderSignEvent is posted on RxBus and the screen closes.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.view.adapter.ImageGridAdapter;

import driver.batch.SignOrderContract;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.entity.driver.OrderInfo;
import com.talritix.assistant.model.entity.driver.OrderSignEvent;
import com.talritix.assistant.presenter.common.ImageUploadPresenter;
import com.talritix.assistant.presenter.driver.SignPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

import app.basic.ImagesUploadApi;

import com.talritix.assistant.R;

/**
 * Implements View2 to receive the sign presenter's callbacks (onSignSuccess, onFailure), and
 * ImagesUploadListener to receive the upload presenter's callbacks (onImagesResult,
 * onImagesError).
 */
public class DriverSignOrderActivity extends BaseActivity implements SignOrderContract.View2, ImagesUploadApi.ImagesUploadListener {

    /**
     * These views are null until ButterKnife.bind in onCreate fills them, and null again after the
     * binding is unbound.
     */
    @BindView(5031) TextView mTvAmount;
    @BindView(3372) EditText mEtSign;
    @BindView(3361) EditText mEtRemark;
    @BindView(4600) RecyclerView mRecyclerSignView;
    @BindView(4186) LinearLayout mLlSign;
    @BindView(4599) RecyclerView mRecyclerReceiptView;
    @BindView(4131) LinearLayout mLlReceipt;
    @BindView(5448) TextView mTvMsg;
    @BindView(2757) Button mBtSign;

    private ImageGridAdapter signImageAdapter;
    private ImageGridAdapter receiptImageAdapter;
    private SignPresenter signPresenter;
    private ImageUploadPresenter uploadPresenter;

    /**
     * Both are read from the start bundle in initData and are expected to be non-null, since
     * orderInfo is dereferenced immediately.
     */
    private BatchInfo batchInfo;
    private OrderInfo orderInfo;
    /**
     * These lists hold the image beans returned by the upload step, not the picked images;
     * onImagesResult replaces their contents and submitSign reads them.
     */
    private ArrayList<ImageBean> receiptImages;
    private ArrayList<ImageBean> signImages;

    // number of image groups (sign, receipt) still to be handled before submitting
    private int pendingUploads = 2;
    // 0: sign images are uploading, 1: receipt images are uploading
    private int uploadType = 0;

    /**
     * Sent to the server as "1" when checked and "0" otherwise.
     */
    private boolean msgChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before bind so the ids resolve, and initData must run before
        // initView because initView reads orderInfo.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_sign_order);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        // The keys must match the ones start writes into the bundle.
        batchInfo = (BatchInfo) getBundle().getSerializable("batch_info");
        orderInfo = (OrderInfo) getBundle().getSerializable("order_info");

        receiptImages = new ArrayList<>();
        signImages = new ArrayList<>();
        signImageAdapter = new ImageGridAdapter(this);
        signPresenter = new SignPresenter(this);
        uploadPresenter = new ImageUploadPresenter(this);
        receiptImageAdapter = new ImageGridAdapter(this);
        // The receipt grid accepts at most receiptN images, parsed from the order.
        receiptImageAdapter.setMaxSize(NumberUtil.toInteger(orderInfo.receiptN));

    }

    private void initView() {
        initAppBar("签收运单", true);

        // The grid has four columns and adds 10dp of bottom spacing under each cell.
        mRecyclerSignView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerSignView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DensityUtils.dp2px(getApplicationContext(), 10f);
            }
        });
        mRecyclerSignView.setAdapter(signImageAdapter);

        mRecyclerReceiptView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerReceiptView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DensityUtils.dp2px(getApplicationContext(), 10f);
            }
        });
        mRecyclerReceiptView.setAdapter(receiptImageAdapter);

        // The receipt section is hidden when the parsed receipt count is zero or less.
        mLlReceipt.setVisibility(NumberUtil.toInteger(orderInfo.receiptN) > 0 ? View.VISIBLE : View.GONE);
        // The two doubles are added before the string concatenation, because evaluation runs left
        // to right: 12.5 and 30 give "42.5元", and 30 and 0 give "30.0元".
        mTvAmount.setText(NumberUtil.toDouble(orderInfo.coDelivery) + NumberUtil.toDouble(orderInfo.payArrival) + "元");

        // The first icon matches the initial unchecked state; clickMsg keeps it in step
        // afterwards.
        mTvMsg.setCompoundDrawablesWithIntrinsicBounds(msgChecked ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_unchecked,
                0, 0, 0);
    }

    /**
     * Both objects go into one Bundle stored under "default_bundle_key", which initData reads back
     * through getBundle.
     */
    public static void start(Activity activity, BatchInfo batchInfo, OrderInfo orderInfo) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("batch_info", batchInfo);
        b.putSerializable("order_info", orderInfo);

        intent.putExtra("default_bundle_key", b);
        intent.setClass(activity, DriverSignOrderActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(5448)
    void clickMsg() {
        // Flips the flag and redraws the left checkbox icon to match.
        msgChecked = !msgChecked;
        mTvMsg.setCompoundDrawablesWithIntrinsicBounds(msgChecked ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_unchecked,
                0, 0, 0);
    }

    @OnClick(2757)
    void clickSign() {
        // The counter is reset on every tap, so a retry after an upload or submit error starts
        // again from two groups.
        pendingUploads = 2;
        // A blank signer name stops the flow before any progress dialog or upload starts.
        if (TextUtils.isEmpty(mEtSign.getText().toString())) {
            showTips("请输入签收人");
            return;
        }
        showProgressDialog("");
        // Sign images are uploaded first; the receipt group is handled in submitOrder once this
        // upload's result arrives.
        if (!signImageAdapter.getItems().isEmpty()) {
            uploadType = 0;
            uploadPresenter.uploadImages("sign", signImageAdapter.getItems());
        } else {
            // An empty sign group counts as done (2 becomes 1), so the flow moves straight on to
            // the receipt group.
            pendingUploads--;
            submitOrder();
        }
    }

    private void submitOrder() {
        // Called either from clickSign when there are no sign images, or from onImagesResult after
        // the sign upload finishes.
        if (!receiptImageAdapter.getItems().isEmpty()) {
            uploadType = 1;
            uploadPresenter.uploadImages("receipt", receiptImageAdapter.getItems());
        } else {
            // An empty receipt group also counts as done; when both groups were empty the count
            // goes 2 to 1 to 0 and the order is submitted with whatever the image lists hold.
            pendingUploads--;
            if (pendingUploads == 0) {
                signPresenter.submitSign(batchInfo.bBasicId, orderInfo.odLinkId, batchInfo.type, mEtSign.getText().toString(),
                        mEtRemark.getText().toString(), msgChecked ? "1" : "0", signImages, receiptImages);
            }
        }

    }

    @Override
    public void onImagesResult(ArrayList<ImageBean> imageBeans) {
        // Each result finishes one group. For example, with both groups present, the sign result
        // takes the count from 2 to 1 and calls submitOrder, and the receipt result takes it from
        // 1 to 0 and submits.
        pendingUploads--;
        if (uploadType == 0) {
            signImages.clear();
            signImages.addAll(imageBeans);
        } else {
            receiptImages.clear();
            receiptImages.addAll(imageBeans);
        }
        if (pendingUploads == 0) {
            signPresenter.submitSign(batchInfo.bBasicId, orderInfo.odLinkId, batchInfo.type, mEtSign.getText().toString(),
                    mEtRemark.getText().toString(), msgChecked ? "1" : "0", signImages, receiptImages);
        } else {
            // The count is still above zero only after the sign result, so control goes on to the
            // receipt step.
            submitOrder();
        }
    }

    @Override
    public void onImagesError(String msg) {
        // An upload error ends the chain here; the counter stays where it stopped until the next
        // tap resets it.
        dismissProgressDialog();
        showTips(msg);
    }

    @Override
    public void onSignSuccess(String msg) {
        dismissProgressDialog();
        showTips(msg);

        // The event carries a fixed status string and the server message to RxBus subscribers
        // before this screen finishes.
        OrderSignEvent event = new OrderSignEvent();
        event.signStatus = "30";
        event.msg = msg;
        RxBus.getDefault().post(event);

        finish();
    }

    @Override
    public void onFailure(String msg) {
        // Reached when the sign submission fails; the user can tap sign again to retry the whole
        // flow.
        dismissProgressDialog();
        showTips(msg);
    }


}
