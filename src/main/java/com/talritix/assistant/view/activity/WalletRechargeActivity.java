/*
 * Recharges the wallet. The caller passes a list of recharge types, and the user picks one in a
 * choice list, while a presenter fetches the pay modes shown through the PayChannelBase list. The
 * commit button checks the type and amount and calls onSubmit. startPayment then sends the amount,
 * type, pay-mode code and card number to the recharge presenter. Its reply is copied into a
 * PayRequest for startPay, and onPayResult closes the screen on success.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import trade.api.PayModeApi;
import trade.api.RechargeApi;

import com.talritix.assistant.R;

import assistant.common.internet.ApiResponse;
import assistant.common.pay.PayItem;
import assistant.common.pay.PayRequest;
import assistant.common.pay.PayResult;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.account.PayModeInfo;
import com.talritix.assistant.model.entity.account.WalletBalanceInfo;
import com.talritix.assistant.model.entity.pay.PayInfo;
import com.talritix.assistant.presenter.account.DepositPresenter;
import com.talritix.assistant.presenter.account.ReportPresenter;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.ChoiceDelegate;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.common.AutoHeightListView;

import java.util.ArrayList;

public class WalletRechargeActivity extends PayChannelBase implements RechargeApi.Listener, PayModeApi.Listener {

    @BindView(R.id.rv_use_type)
    RecyclerView mRvUseType;
    @BindView(R.id.recharge_amount)
    EditText rechargeAmount;
    @BindView(R.id.card_num)
    EditText cardNum;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.pay_mode)
    AutoHeightListView lvPayMode;

    /**
     * Captured when commit is tapped and sent later by startPayment, so edits made after the tap
     * are not sent until the next tap.
     */
    private String amountText;
    /**
     * Set while a checked row is being bound, not on click. It stays null until the checked row
     * has been bound.
     */
    private String accountType;
    private PayModeApi.Callback2 modePresenter;
    private RechargeApi.Callback2 rechargePresenter;
    private ArrayList<WalletBalanceInfo.RechargeInfo> rechargeInfos = new ArrayList<>();
    private RechargeAdapter adapter;
    ChoiceDelegate choiceManager;

    /**
     * The pay-mode code sent with the recharge. It stays empty until onPayTypeChanged runs.
     */
    private String selectedPayMode = "";

    /**
     * Handles only message 0, which onCreate posts after 500 ms, to focus the amount field if it
     * is still empty. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    if (TextUtils.isEmpty(rechargeAmount.getText().toString().trim())) {
                        rechargeAmount.requestFocus();
                    }
                    break;
            }
            return false;
        }
    });


    /**
     * The list travels as a Serializable inside the bundle, and init reads it back under
     * recharge_info.
     */
    public static void start(Activity mContext, ArrayList<WalletBalanceInfo.RechargeInfo> rechargeInfos) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("recharge_info", rechargeInfos);
        Intent intent = new Intent(mContext, WalletRechargeActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_recharge);
        ButterKnife.bind(this);

        init();
        // init creates modePresenter before its early return, so this call does not meet a null
        // presenter even when init has already called finish.
        modePresenter.onResult();

        handler.sendEmptyMessageDelayed(0, 500);

    }

    class RechargeAdapter extends RefreshAdapter {

        public RechargeAdapter(Context mContext) {
            super(mContext);
            setFooterEnabled(false);
        }

        @Override
        public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_type, parent, false);
            return new ViewHolder(contentView);
        }

    }

    class ViewHolder extends RefreshViewHolder {

        @BindView(R.id.ll_content)
        LinearLayout mLlContent;
        @BindView(R.id.cb_select)
        CheckBox mCbSelect;
        @BindView(R.id.tv_recharge_account)
        TextView mTvRechargeAccount;
        @BindView(R.id.view_line)
        View mViewLine;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, final int position, final int totalCount) {
            WalletBalanceInfo.RechargeInfo info = (WalletBalanceInfo.RechargeInfo) data;
            // Hides the divider under the last row: with 3 rows, only position 2 has none.
            mViewLine.setVisibility(position == totalCount - 1 ? View.GONE : View.VISIBLE);

            // A disabled row does not deliver clicks, so it cannot be checked, and its checkbox is
            // hidden. Only an enable value of 1 counts as enabled.
            mLlContent.setEnabled(info.enable == 1);
            mCbSelect.setVisibility(info.enable == 1 ? View.VISIBLE : View.GONE);
            mLlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks this position and rebinds all rows, so the checkbox states and
                    // accountType follow the new choice.
                    choiceManager.setItemChecked(position, true);
                    adapter.notifyDataSetChanged();
                }
            });

            mCbSelect.setChecked(choiceManager.isItemChecked(position));

            // accountType comes from the checked row at bind time, so a checked row that is never
            // bound leaves it unchanged.
            if (choiceManager.isItemChecked(position)) {
                accountType = info.accountType;
            }

            mTvRechargeAccount.setText(info.desc);
        }
    }

    private void init() {

        initAppBar("充值", true);

        rechargeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit is normalised and parsed with NumberUtil, and the result is passed to
                // the base class's setAmount.
                setAmount(NumberUtil.parseDoubleOrZero(NumberUtil.formatAmount(s.toString())));

            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountText = rechargeAmount.getText().toString();
                // An empty accountType means no checked row has been bound yet.
                if (TextUtils.isEmpty(accountType)) {
                    showTips("请选择充值类型");
                } else {

                    // Accepts text whose parsed value is at least 0.01: "0.01" passes, while
                    // "0.005" and "0" are rejected.
                    if (!TextUtils.isEmpty(amountText) && !(NumberUtil.parseDoubleOrZero(amountText) < 0.01)) {

                        onSubmit();

                        AnalyticsUtils.trackEvent(WalletRechargeActivity.this, "wallet_009");
                    } else {
                        showTips("请输入合法的充值金额");
                    }

                }
            }
        });

        // The activity implements both Listener interfaces, and both presenters are built with it
        // as their listener.
        modePresenter = new DepositPresenter(this);
        rechargePresenter = new ReportPresenter(this);

        adapter = new RechargeAdapter(this);
        mRvUseType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Replaces the empty list from the field initialiser with the one passed to start.
        rechargeInfos = (ArrayList<WalletBalanceInfo.RechargeInfo>) getBundle().getSerializable("recharge_info");

        choiceManager = new ChoiceDelegate();
        choiceManager.setChoiceMode(1);

        boolean flag = false;

        // 默认选中第一个可用的充值类型
        for (int i = 0; i < rechargeInfos.size(); i++) {
            // Only the first enabled index is checked: with enable values 0, 1, 1, index 1 is
            // chosen.
            if (rechargeInfos.get(i).enable == 1) {
                choiceManager.setItemChecked(i, true);
                flag = true;
                break;
            }
        }

        // With no enabled type, the screen closes before the adapter is attached.
        if (!flag) {
            finish();
            return;
        }

        mRvUseType.setAdapter(adapter);
        adapter.setData(rechargeInfos);

    }

    @Override
    public void onSuccess(ApiResponse response) {

        PayModeInfo payModeInfo = PayModeInfo.objectFromData(response.getData());
        ArrayList<PayItem> payItems = new ArrayList<>();

        // Stays 0 when no bean is marked default. If several are marked, the last one wins, so 37
        // followed by 38, both marked default, gives 2.
        int defaultPayType = 0;
        // A null body or a missing list gives an empty payItems list and default type 0.
        if (payModeInfo != null && payModeInfo.payMode != null) {
            for (int i = 0; i < payModeInfo.payMode.size(); i++) {
                PayModeInfo.PayModeBean payModeBean = payModeInfo.payMode.get(i);

                PayItem item = new PayItem();
                // Server IDs map to local pay types: 36 to 3, 37 to 1 and 38 to 2, and any other
                // ID is skipped. item.name keeps the server ID.
                switch (payModeBean.id) {
                    case "36":
                        item.id = 3;
                        item.name = payModeBean.id;
                        // 2147483647 is Integer.MAX_VALUE, the largest int.
                        item.maxAmount = 2147483647;
                        item.iconRes = R.drawable.ic_pay_mode_36;
                        item.title = payModeBean.name;
                        item.header = payModeBean.desc;

                        payItems.add(item);
                        if (payModeBean.isDefault) {
                            defaultPayType = 3;
                        }
                        break;

                    case "37":
                        item.id = 1;
                        item.name = payModeBean.id;
                        item.maxAmount = 2147483647;
                        item.iconRes = R.drawable.ic_pay_mode_37;
                        item.title = payModeBean.name;
                        item.header = payModeBean.desc;

                        payItems.add(item);
                        if (payModeBean.isDefault) {
                            defaultPayType = 1;
                        }
                        break;

                    case "38":
                        item.id = 2;
                        item.name = payModeBean.id;
                        item.maxAmount = 2147483647;
                        item.iconRes = R.drawable.ic_pay_mode_38;
                        item.title = payModeBean.name;
                        item.header = payModeBean.desc;

                        payItems.add(item);

                        if (payModeBean.isDefault) {
                            defaultPayType = 2;
                        }
                        break;

                }
            }
        }

        // Hands the built list and the default type to the base class, which shows them in
        // lvPayMode.
        showItems(lvPayMode, payItems, defaultPayType);

    }

    @Override
    public void onFailure(ApiResponse response) {
        showTips(response.getErrMsg());
    }

    @Override
    public void onRechargeSubmitted(ApiResponse data) {
        // Closes the dialog that startPayment opened.
        dismissProgressDialog();

        PayInfo info = PayInfo.objectFromData(data.getData());
        PayRequest request = new PayRequest();
        // Copies the server's order fields one to one. payExtra is left empty and the title is
        // fixed.
        request.sign = info.sign;
        request.appId = info.appid;
        request.nonceStr = info.noncestr;
        request.packageX = info.packageX;
        request.partnerId = info.partnerid;
        request.payExtra = "";
        request.prePayId = info.prepayid;
        request.timestamp = info.timestamp;
        request.signString = info.signString;
        request.signType = info.signType;
        request.title = "银行卡支付";
        request.url = info.url;

        startPay(request);

    }

    @Override
    public void onRechargeFailed(ApiResponse data) {
        dismissProgressDialog();

        showTips(data.getErrMsg());
    }

    @Override
    public void onPayResult(int payType, @NonNull PayResult result) {
        // Success closes the screen, while a failure keeps it open with its inputs for another
        // try.
        if (result.isSuccess) {
            finish();
        } else {
            showTips("充值失败");
        }
    }

    @Override
    public void onPayTypeChanged(int nextPayType, int curPayType) {
        super.onPayTypeChanged(nextPayType, curPayType);

        // Stores the code that getPayTypeCode returns for curPayType, and startPayment sends it as
        // the pay mode.
        selectedPayMode = getPayTypeCode(curPayType);
    }

    @Override
    public void startPayment(int thirdPayType, double payAmount) {
        // The card number is read at send time, whereas the amount was fixed when commit was
        // tapped.
        String cardNum = this.cardNum.getText().toString();
        showProgressDialog("提交中...");

        // The recharge presenter reports back to onRechargeSubmitted or onRechargeFailed, and each
        // of them dismisses the dialog.
        rechargePresenter.onResult(amountText, accountType, selectedPayMode, cardNum);
    }
}
