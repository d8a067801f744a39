/*
 * Shows a confirmation screen for settling the waybill costs passed in at launch, then submits the
 * settlement. onCreate binds the views and reads the cost list, taking companyId from the first
 * cost and summing the selected amounts. It then wires the click handlers and presenters. A
 * refresh asks settleInfoPresenter for confirm info by companyId, and showConfirmInfo fills the
 * header, the list and the default pay mode. The time and pay-mode child screens report back
 * through onActivityResult. The confirm button sends the built params to submitPresenter, and
 * replies arrive in showSuccess or showError(ApiResponse); both show any failed_detail entries in
 * a dialog.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.reimburse.PayModeBean;
import com.talritix.assistant.model.entity.waybill.SettleWaybillConfirmInfo;
import com.talritix.assistant.model.entity.waybill.WaybillSettleCost;
import com.talritix.assistant.model.entity.waybill.WaybillSettleFinanceBean;
import com.talritix.assistant.presenter.waybill.SettleConfirmPresenter;
import com.talritix.assistant.presenter.waybill.WaybillActionPresenter;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.widget.common.AutoHeightListView;
import com.talritix.library.widget.dialog.AppDialog;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.waybill.api.CreateBillContract;
import app.waybill.api.SettleConfirmContract;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

public class SettleWaybillConfirmActivity extends RefreshActivity implements SettleConfirmContract.SettleConfirmView, CreateBillContract.CreateBillView {

    /**
     * Request codes for the two child screens; onActivityResult uses them to tell which result
     * came back.
     */
    public static final int REQUEST_MODIFY_TIME = 1001;
    public static final int REQUEST_SELECT_PAY_MODE = 1002;

    /**
     * Costs passed in by start. They are read once in readArguments and used for the total, the
     * list and operate_data, and are null if the bundle has no "list".
     */
    private ArrayList<WaybillSettleCost> waybillCosts;
    private SettleWaybillListAdapter listAdapter;
    /**
     * Latest info from showConfirmInfo; updateViews and the pay-mode click read settleInfo.info
     * directly, so both expect it to be set.
     */
    private SettleWaybillConfirmInfo settleInfo;

    private SettleConfirmContract.SettleCallback settleInfoPresenter;
    private CreateBillContract.CreateBillCallback submitPresenter;

    /**
     * Company of the first cost, sent with each refresh; it stays empty when the cost list is
     * empty or missing.
     */
    private String companyId = "";
    /**
     * Sum of the selected amounts, computed at launch. It is shown in the header, passed to the
     * pay-mode screen and set as the default mode's amount.
     */
    private Double totalCost = 0.0D;

    @BindView(R2.id.tv_settle_no)
    TextView mTvSettleNo;
    @BindView(R2.id.tv_date)
    TextView mTvDate;
    @BindView(R2.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R2.id.et_settle_person)
    EditText mEtSettlePerson;
    @BindView(R2.id.et_remark)
    EditText mEtRemark;
    @BindView(R2.id.tv_pay_mode)
    TextView mTvPayMode;
    @BindView(R2.id.cb_proof)
    CheckBox mCbProof;
    @BindView(R2.id.ll_proof)
    LinearLayout mLlProof;
    @BindView(R2.id.tv_total_cost)
    TextView mTvTotalCost;
    @BindView(R2.id.tv_waybill_count)
    TextView mTvWaybillCount;
    @BindView(R2.id.iv_waybill_arrow)
    ImageView mIvWaybillArrow;
    @BindView(R2.id.rl_waybill)
    RelativeLayout mRlWaybill;
    @BindView(R2.id.lv_waybill)
    AutoHeightListView mLvWaybill;


    /**
     * 选择付款方式
     */
    private PayModeBean payMode;

    /**
     * Modes returned by the pay-mode screen; once set, buildSubmitParams sends these instead of
     * the single payMode.
     */
    private ArrayList<PayModeBean> payModeList;


    /**
     * Adapter for the waybill rows. It keeps its own list, which setItems replaces as a whole.
     */
    class SettleWaybillListAdapter extends BaseAdapter {


        private Context context;
        private ArrayList<WaybillSettleCost> items = new ArrayList<>();

        public SettleWaybillListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public WaybillSettleCost getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so an id only identifies a row until the list
            // changes.
            return i;
        }

        /**
         * Clearing first makes a repeated call replace the rows rather than append them;
         * notifyDataSetChanged makes the ListView redraw.
         */
        public void setItems(Collection<WaybillSettleCost> c) {
            this.items.clear();
            this.items.addAll(c);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder;

            final WaybillSettleCost cost = getItem(i);
            // Recycles rows. A new row is inflated, and its holder stored as the tag, only when
            // the ListView offers none to reuse; otherwise the holder comes back from the tag.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_settle_waybill_list, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.mWaybill.setText(cost.orderNum);
            viewHolder.mTime.setText(cost.billingDate);
            viewHolder.mConsignor.setText(cost.corName);
            viewHolder.mConsignee.setText(cost.ceeName);
            // Each row shows the waybill total in brackets and the amount selected for settlement
            // with the 元 suffix.
            viewHolder.mTvTotalCost.setText(String.format("(%s)", cost.getTotalCost()));
            viewHolder.mToSettleCost.setText(String.format("%s元", cost.getTotalSelectedCost()));

            // A new listener is set on every bind, so a recycled row opens the waybill it now
            // shows and not the one it first held.
            viewHolder.mWaybillContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the order detail route with this waybill's odLinkId under order_id.
                    Router.getInstance().build("order/detail")
                            .withBundleKey("default_bundle_key")
                            .withString("order_id", cost.odLinkId)
                            .navigate();
                }
            });


            return view;
        }

        /**
         * Keeps a row's views so that getView can reuse them on each bind; ButterKnife.bind fills
         * the fields from the row view.
         */
        class ViewHolder {
            @BindView(R2.id.waybill)
            TextView mWaybill;
            @BindView(R2.id.time)
            TextView mTime;
            @BindView(R2.id.consignor)
            TextView mConsignor;
            @BindView(R2.id.consignee)
            TextView mConsignee;
            @BindView(R2.id.tv_total_cost)
            TextView mTvTotalCost;
            @BindView(R2.id.to_settle_cost)
            TextView mToSettleCost;
            @BindView(R2.id.waybill_content)
            LinearLayout mWaybillContent;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * 构建提交结算的参数
     */
    private JSONArray buildOperateData() {
        // Adds one entry per selected finance item, not per waybill. A waybill with two selected
        // expenses adds two objects sharing its id, and one with none adds nothing. Each amount
        // becomes text by string concatenation.
        JSONArray operateData = new JSONArray();
        for (WaybillSettleCost cost : waybillCosts) {
            String odLinkId = cost.odLinkId;
            for (WaybillSettleFinanceBean money : cost.finance) {
                if (money.selected) {
                    JSONBuilder builder = new JSONBuilder();
                    builder.putString("id", odLinkId)
                            .putString("expense", money.key)
                            .putString("amount", money.settleAmT + "");
                    operateData.put(builder.getJson());
                }
            }
        }
        return operateData;
    }

    /**
     * 构建提交接口的数据
     */
    private String buildSubmitParams() {
        JSONBuilder builder = new JSONBuilder();
        JSONBuilder billInfoBuiler = new JSONBuilder();
        JSONArray payModeArray = new JSONArray();

        // With no list from the pay-mode screen, one mode carries the whole total. If no mode was
        // found, payMode is created empty, and its amount is recomputed here from waybillCosts.
        // Otherwise each returned mode is sent with the amount it already holds.
        if (payModeList == null) {
            if (null == payMode) {
                payMode = new PayModeBean();
            }
            payMode.amount = "" + calculateTotalCost();
            payModeArray.put(buildPayModeParams(payMode));
        } else {
            for (PayModeBean mode : payModeList) {
                payModeArray.put(buildPayModeParams(mode));
            }
        }

        // Bill number and time come from the shown text, so values returned by the modify-time
        // screen are the ones submitted.
        billInfoBuiler.putString("opposite_name", mEtSettlePerson.getText().toString()).
                putString("remark", mEtRemark.getText().toString())
                .putString("bill_no", mTvSettleNo.getText().toString()).
                        putString("time", mTvDate.getText().toString()).
                        putArray("pay_info", payModeArray);

        // is_cert follows the proof checkbox even when its row is hidden; is_check is always "0"
        // and type is always "settle".
        builder.putObject("bill_info", billInfoBuiler.getJson())
                .putArray("operate_data", buildOperateData())
                .putString("is_cert", mCbProof.isChecked() ? "1" : "0").putString("is_check", "0")
                .putString("type", "settle");

        return builder.build();
    }

    /**
     * Maps one pay mode to a JSON object field by field, using the request's key for each account
     * or document number.
     */
    private JSONObject buildPayModeParams(PayModeBean mode) {
        JSONBuilder builder = new JSONBuilder();
        builder.putString("pay_mode", mode.payMode)
                .putString("amount", mode.amount)
                .putString("bank_name", mode.bankName)
                .putString("bank_num", mode.bankNum)
                .putString("account_holder", mode.accountHolder)
                .putString("cheque_no", mode.chequeNo)
                .putString("draft_no", mode.draftNo)
                .putString("wechat_no", mode.wechatNo)
                .putString("alipay_no", mode.alipayNo)
                .putString("oil_card", mode.oilCard);
        return builder.getJson();
    }

    /**
     * 获取传递进来的结算信息
     */
    private void readArguments() {
        // Unchecked cast of the serialized list that start places under "list" in the bundle.
        waybillCosts = (ArrayList<WaybillSettleCost>) getBundle().getSerializable("list");
        // An empty or missing list leaves companyId empty and totalCost at 0.
        if (null != waybillCosts && waybillCosts.size() > 0) {
            companyId = waybillCosts.get(0).companyId;
            totalCost = calculateTotalCost();
        }
    }

    /**
     * Sums getTotalSelectedCost over every cost; for example, selections of 100 and 50.5 give
     * 150.5. It needs waybillCosts to be non-null.
     */
    private double calculateTotalCost() {
        double totalCost = 0;
        for (int i = 0; i < waybillCosts.size(); i++) {
            WaybillSettleCost cost = waybillCosts.get(i);
            totalCost += cost.getTotalSelectedCost();
        }
        return totalCost;
    }

    /**
     * The caller receives this screen's result under requestCode; the costs travel in a bundle
     * nested under default_bundle_key.
     */
    public static void start(Activity activity, ArrayList<WaybillSettleCost> costs, int requestCode) {
        Intent intent = new Intent(activity, SettleWaybillConfirmActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("list", costs);
        intent.putExtra("default_bundle_key", bundle);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before init wires them, and arguments are read before init and
        // resetState, so companyId is set before any refresh request.
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.header_orange);
        ButterKnife.bind(this);
        readArguments();
        init();
        resetState();
    }

    /**
     * 更新界面显示
     */
    private void updateViews() {
        // This is the launch-time total; it is not recomputed after a pay-mode change.
        mTvTotalCost.setText(String.format("%s元", totalCost));
        mTvWaybillCount.setText(String.format("(%d单)", waybillCosts.size()));

        // The cost rows appear only once confirm info has arrived.
        listAdapter.setItems(waybillCosts);

        mTvSettleNo.setText(settleInfo.info.billNo);
        mTvDate.setText(settleInfo.info.time);

        // The proof row is visible only when hasCertAuth is set.
        if (settleInfo.info.hasCertAuth) {
            mLlProof.setVisibility(View.VISIBLE);
        } else {
            mLlProof.setVisibility(View.GONE);
        }

        // Picks the default mode: the first one flagged defaultX wins, otherwise the first in the
        // list, otherwise none. A mode already held is replaced only by a flagged one.
        if (null != settleInfo.info.payModeInfo) {
            for (PayModeBean mode : settleInfo.info.payModeInfo) {
                if (mode.defaultX) {
                    payMode = mode;
                    break;
                }
            }
        }

        if (null == payMode) {
            if (null != settleInfo.info.payModeInfo && settleInfo.info.payModeInfo.size() > 0) {
                payMode = settleInfo.info.payModeInfo.get(0);
            }
        }

        if (null != payMode) {
            mTvPayMode.setText(payMode.payMode);
            // The chosen mode's amount is set to the full total as text.
            payMode.amount = "" + totalCost;
        }
    }

    private void init() {
        initAppBar("结算确认", true);

        // Extra header button that starts the submit, added with addView at index 3.
        final View elseButton = View.inflate(this, R.layout.layout_button_else, null);
        TextView elseText = (TextView) elseButton.findViewById(R.id.else_tv);
        elseText.setText("确认结算");
        elseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog stays up until showSuccess or showError(ApiResponse)
                // dismisses it.
                showProgressDialog("网络请求中...");
                submitPresenter.onError(buildSubmitParams());
            }
        });
        addView(elseButton, 3);


        listAdapter = new SettleWaybillListAdapter(this);
        mLvWaybill.setAdapter(listAdapter);
        mLvWaybill.setDividerHeight(0);



        mLlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current number and date for editing; the new values come back under
                // settleNo and settleTime.
                SettleWaybillModifyTimeActivity.startForResult(SettleWaybillConfirmActivity.this,
                        mTvSettleNo.getText().toString(), mTvDate.getText().toString(),
                        REQUEST_MODIFY_TIME);
            }
        });

        mTvPayMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the total, the current choice and the server's modes; the chosen modes
                // come back as payModeList.
                SettleWaybillSelectPayModeActivity.launch(SettleWaybillConfirmActivity.this
                        , totalCost, payMode
                        , settleInfo.info.payModeInfo
                        , REQUEST_SELECT_PAY_MODE);
            }
        });

        // Both presenters take this activity as their view, so their results arrive through the
        // show methods below.
        settleInfoPresenter = new SettleConfirmPresenter(this);
        submitPresenter = new WaybillActionPresenter(this);

    }

    @Override
    public void showSuccess(ApiResponse response) {
        dismissProgressDialog();


        // A reply with failed_detail entries shows the error dialog instead of the reply's
        // message.
        boolean isError = showSettleErrors(response);
        if (!isError) {
            showTips(response.getErrMsg());
        }
    }


    @Override
    public void showError(String err) {
        setEmptyVisible(false);
        showTips(err);
    }

    @Override
    public void showConfirmInfo(SettleWaybillConfirmInfo info) {
        // Null info calls setEmptyVisible(false). Otherwise the screen is filled and refresh is
        // turned off, so the confirm info is applied once.
        settleInfo = info;
        if (null == settleInfo) {
            setEmptyVisible(false);
        } else {
            setEmptyVisible(true);
            setRefreshEnable(false);
            updateViews();
        }
    }

    @Override
    public void onRefreshRequested() {
        // Requests confirm info for the company taken from the first cost.
        settleInfoPresenter.onError(companyId);
    }

    @Override
    public void showError(ApiResponse response) {
        dismissProgressDialog();

        // With no failed_detail the submit counts as done. bill_result is read from the data, and
        // is empty if missing or if the data is not JSON. It is passed with the entered fields to
        // the success screen, and this screen closes.
        boolean isError = showSettleErrors(response);
        if (!isError) {
            String bill_result = "";
            try {
                JSONObject json = new JSONObject(response.getData());
                bill_result = json.optString("bill_result", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SettleWaybillSuccessActivity.launch(this, bill_result,
                    mTvSettleNo.getText().toString(),
                    mTvDate.getText().toString(),
                    mEtSettlePerson.getText().toString(),
                    mEtRemark.getText().toString());

            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_MODIFY_TIME:
                    String settleNo = data.getStringExtra("settleNo");
                    String settleTime = data.getStringExtra("settleTime");

                    mTvSettleNo.setText(settleNo);
                    mTvDate.setText(settleTime);
                    break;
                case REQUEST_SELECT_PAY_MODE:
                    // More than one mode shows only their count; a single mode shows its name.
                    payModeList = (ArrayList<PayModeBean>) data.getSerializableExtra("payModeList");
                    if (payModeList.size() > 1) {
                        mTvPayMode.setText("" + payModeList.size());
                    } else {
                        mTvPayMode.setText(payModeList.get(0).payMode);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @return 是否显示结算失败的error
     */
    private boolean showSettleErrors(ApiResponse response) {
        // Builds one line per failed entry from number, expense and msg. It returns true only when
        // the dialog was shown; unparseable data or an empty array returns false.
        try {
            JSONObject json = new JSONObject(response.getData());
            JSONArray errors = json.optJSONArray("failed_detail");
            if (null != errors && errors.length() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < errors.length(); i++) {
                    JSONObject error = errors.optJSONObject(i);
                    builder.append("运单").
                            append(error.optString("number")).
                            append(":").
                            append(error.optString("expense")).
                            append(error.optString("msg")).
                            append("\r\n");
                }

                if (!TextUtils.isEmpty(builder.toString())) {
                    new AppDialog.DialogBuilder(this).setTitle("结算错误").
                            setMessage(builder.toString()).
                            setPositiveButton(getString(R.string.confirm), null).
                            create().show();
                    return true;
                }
            }
        } catch (JSONException e) {
        }
        return false;

    }
}
