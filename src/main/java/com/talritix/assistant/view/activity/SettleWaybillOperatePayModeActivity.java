/*
 * Edits one payment entry of a settlement and returns it to the caller together with its list
 * position. startForResult serializes the list of available payment modes, the entry being edited
 * and its position. onCreate loads them, builds the mode-name array and fills the form. Tapping
 * the mode row offers those names in an action sheet. The toolbar save button validates the
 * amount, copies every field back into the same entry object and finishes with RESULT_OK.
 * Pull-to-refresh on the base screen is switched off as soon as a refresh is requested.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.reimburse.PayModeBean;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 收款信息
 */
public class SettleWaybillOperatePayModeActivity extends RefreshActivity {
    @BindView(5531)
    TextView mTvPayMode;

    @BindView(4097)
    LinearLayout mLlPayMode;

    @BindView(5031)
    EditText mTvAmount;

    @BindView(5065)
    EditText mTvBankName;

    @BindView(5064)
    EditText mTvBankCard;

    @BindView(4986)
    EditText mTvAccountHolder;

    @BindView(5151)
    EditText mTvCheque;

    @BindView(5259)
    EditText mTvDraft;

    @BindView(5897)
    EditText mTvWc;

    @BindView(5027)
    EditText mTvAlipay;

    @BindView(5488)
    EditText mTvOilCard;

    /**
     * payModeList supplies the choices for the mode picker, and payModeBean is edited in place and
     * sent back. position is returned unchanged so the caller knows which entry to replace.
     */
    private ArrayList<PayModeBean> payModeList;
    private PayModeBean payModeBean;
    private int position;

    private String[] payModeNames;

    private void loadArguments() {
        Bundle bundle = getBundle();

        payModeList = (ArrayList<PayModeBean>) bundle.getSerializable("payModeList");
        payModeBean = (PayModeBean) bundle.getSerializable("payModeBean");
        position = bundle.getInt("position");
    }


    private void onSaveClicked(View v) {
        // After parsing, the amount must be at least 0.01; anything smaller, including zero and
        // negative values, stops the save with a tip. An accepted value is stored with two
        // decimals, so an input of 7 becomes "7.00".
        double amount = NumberUtil.parseDouble(mTvAmount.getText().toString()).doubleValue();
        NumberFormat df = new DecimalFormat("#0.00");
        if (amount < 0.01){
            showTips("金额不能小于0.01");
            return;
        }
        payModeBean.amount = df.format(amount);
        payModeBean.payMode = mTvPayMode.getText().toString();
        payModeBean.bankName = mTvBankName.getText().toString();
        payModeBean.bankNum = mTvBankCard.getText().toString();
        payModeBean.accountHolder = mTvAccountHolder.getText().toString();
        payModeBean.chequeNo = mTvCheque.getText().toString();
        payModeBean.draftNo = mTvDraft.getText().toString();
        payModeBean.wechatNo = mTvWc.getText().toString();
        payModeBean.alipayNo = mTvAlipay.getText().toString();
        payModeBean.oilCard = mTvOilCard.getText().toString();

        Intent intent = new Intent();
        intent.putExtra("payModeBean", payModeBean);
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();


    }

    public static void startForResult(Activity activity, ArrayList<PayModeBean> payModeList, PayModeBean payModeBean, int position, int requestCode) {
        Intent intent = new Intent(activity, SettleWaybillOperatePayModeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("payModeList", payModeList);
        bundle.putSerializable("payModeBean", payModeBean);
        bundle.putInt("position", position);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    private void fillFields(PayModeBean payModeBean) {
        // With no modes to choose from, the row's drawables are removed; in that case
        // onViewClicked opens nothing either.
        if (payModeNames.length == 0){
            mTvPayMode.setCompoundDrawables(null, null, null, null);
        }
        mTvPayMode.setText(payModeBean.payMode);
        // The stored amount is shown as its absolute value in Java's double text form. For
        // example, "-15" is shown as 15.0, and saving it again stores "15.00".
        mTvAmount.setText("" + Math.abs(NumberUtil.parseDouble(payModeBean.amount).doubleValue()));
        mTvBankName.setText(payModeBean.bankName);
        mTvBankCard.setText(payModeBean.bankNum);
        mTvAccountHolder.setText(payModeBean.accountHolder);
        mTvCheque.setText(payModeBean.chequeNo);
        mTvDraft.setText(payModeBean.draftNo);
        mTvWc.setText(payModeBean.wechatNo);
        mTvAlipay.setText(payModeBean.alipayNo);
        mTvOilCard.setText(payModeBean.oilCard);
    }

    private void init() {
        initAppBar("收款信息", true);

        View view = View.inflate(this, R.layout.layout_toolbar_text_button, null);
        TextView save = (TextView) view.findViewById(R.id.tv_toolbar_text);
        save.setText("保存");
        // Saving is triggered only from this toolbar button, which reads the whole form through
        // onSaveClicked.
        save.setOnClickListener(v -> SettleWaybillOperatePayModeActivity.this.onSaveClicked(v));
        addView(view, 3);

        // A missing list is replaced by an empty one, so the name array and the picker also work
        // with zero modes.
        if (null == payModeList) {
            payModeList = new ArrayList<>();
        }
        // payModeNames is filled in list order, so an action sheet index maps straight back to
        // payModeList. It must be built before fillFields, which reads its length.
        payModeNames = new String[payModeList.size()];
        for (int i = 0; i < payModeList.size(); i++) {
            payModeNames[i] = payModeList.get(i).payMode;
        }
        fillFields(payModeBean);

    }

    @Override
    public void onRefreshRequested() {
        setEmptyVisible(true);
        setRefreshEnable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form is installed as the header of the refreshable screen, and binding must follow
        // so the views exist.
        setHeaderResource(R.layout.activity_settle_waybill_operate_pay_mode);
        ButterKnife.bind(this);
        loadArguments();
        init();

        resetState();

    }

    @OnClick(4097)
    public void onViewClicked() {
        if (payModeNames.length > 0){
            ActionSheetDialog.builder(this, getFragmentManager())
                    .setTitle(getString(R.string.settleNameStr))
                    .setItems(payModeNames)
                    .setCancelable(true)
                    .setListener(new ActionSheetDialog.Callback2() {
                        @Override
                        public void onItemSelected(ActionSheetDialog dialog, int which) {
                            // The index is looked up in payModeList, which is valid because
                            // payModeNames was built from it in the same order.
                            mTvPayMode.setText(payModeList.get(which).payMode);
                        }

                        @Override
                        public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                        }
                    }).show();
        }
    }
}
