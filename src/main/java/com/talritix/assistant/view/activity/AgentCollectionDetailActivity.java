/*
 * Shows one collection-exchange ticket, issues its payment from a footer button and prints it.
 * onRefreshRequested asks detailPresenter for the ticket, and onDetail stores ticketInfo, fills
 * the header and decides whether the footer and print menu appear. A footer tap confirms and calls
 * payPresenter, the check and message callbacks go on to settlePresenter, and onComplete returns
 * RESULT_OK and closes. ticketInfo stays null until the first detail arrives.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import com.talritix.assistant.model.entity.agent.CoDeliveryPaidSettleCheckInfo;
import com.talritix.assistant.model.entity.agent.CoDeliveryTicketDetailInfo;
import com.talritix.assistant.model.entity.agent.PrintInfoBean;
import com.talritix.assistant.presenter.agent.CoDeliveryPaidSettlePresenter;
import com.talritix.assistant.presenter.agent.CoDeliveryTicketCancelPresenter;
import com.talritix.assistant.presenter.agent.CoDeliveryTicketDetailPresenter;
import com.talritix.assistant.presenter.agent.TicketPrintData;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.PrintManager;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.dialog.AlertDialogHelper;

import java.util.List;

import finance.api.CoDeliveryPaidSettleApi;
import finance.api.CoDeliveryPaidSettleCheckApi;
import finance.api.CoDeliveryTicketDetailApi;

/**
 * 代收换票-换票详情
 */

public class AgentCollectionDetailActivity extends RefreshActivity implements
        CoDeliveryTicketDetailApi.DetailListener, CoDeliveryPaidSettleApi.SettleListener, CoDeliveryPaidSettleCheckApi.PaidSettleCheckListener {

    @BindView(R2.id.tv_exchange_ticket)
    TextView tvExchangeTicket;
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.tv_order)
    TextView tvOrder;
    @BindView(R2.id.tv_co_delivery_todo)
    TextView tvCoDeliveryTodo;
    @BindView(R2.id.tv_co_delivery_fee_todo)
    TextView tvCoDeliveryFeeTodo;
    @BindView(R2.id.tv_pay_co_delivery_todo)
    TextView tvPayCoDeliveryTodo;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_account)
    TextView tvAccount;
    @BindView(R2.id.tv_bank)
    TextView tvBank;
    @BindView(R2.id.tv_id)
    TextView tvId;
    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    @BindView(R2.id.tv_batch)
    TextView mTvBatch;

    /**
     * Read from the "ticket_id" extra in init and sent unchanged with every detail, check and
     * settle request.
     */
    private String ticketId;

    /**
     * All three are created in init from this activity and are declared by their error-listener
     * interfaces.
     */
    private CoDeliveryTicketDetailApi.ErrorListener detailPresenter;
    private CoDeliveryPaidSettleApi.ErrorListener settlePresenter;
    private CoDeliveryPaidSettleCheckApi.ErrorListener payPresenter;

    /**
     * Null until onDetail stores a loaded detail; the footer and order-row handlers check it
     * before acting.
     */
    private CoDeliveryTicketDetailInfo ticketInfo;

    /**
     * The footer inside the inflated bottom layout; it starts hidden and onDetail shows it only
     * for an unpaid ticket when the user holds the ticket permission.
     */
    View footerView;

    /**
     * An amount counts as zero when its parsed float equals 0.0F, so text that parses to zero,
     * such as "0.00", is shown as "0元" rather than "-0.00元".
     */
    private boolean isZeroAmount(String amount) {
        float amountFloat = NumberUtil.parseNumber(amount).floatValue();
        return 0.0F == amountFloat;
    }

    /**
     * Copies the ticket's print data into a TicketPrintData and queues it with PrintManager.
     * TextUtils.isEmpty is true for null as well as "", so every missing text field prints as an
     * empty string; order items are copied field by field.
     */
    private void printTicket(PrintInfoBean bean) {
        TicketPrintData data = new TicketPrintData();
        data.companyName = TextUtils.isEmpty(bean.companyName)?"":bean.companyName;
        data.payee = TextUtils.isEmpty(bean.payee)?"":bean.payee;
        data.payeePhone = TextUtils.isEmpty(bean.payeePhone)?"":bean.payeePhone;
        data.accountNum = TextUtils.isEmpty(bean.accountNum)?"":bean.accountNum;
        data.bank = TextUtils.isEmpty(bean.bank)?"":bean.bank;
        data.batchNum = TextUtils.isEmpty(bean.batchNum)?"":bean.batchNum;
        data.coDyPaidSat = TextUtils.isEmpty(bean.coDyPaidSat)?"":bean.coDyPaidSat;
        data.rcpTotal = TextUtils.isEmpty(bean.rcpTotal)?"":bean.rcpTotal;
        data.coDyFeeSat = TextUtils.isEmpty(bean.coDyFeeSat)?"":bean.coDyFeeSat;
        data.coDyPaySat = TextUtils.isEmpty(bean.coDyPaySat)?"":bean.coDyPaySat;
        data.allCoDyPaidSat = TextUtils.isEmpty(bean.allCoDyPaidSat)?"":bean.allCoDyPaidSat;
        data.userName = TextUtils.isEmpty(bean.userName)?"":bean.userName;
        // Only a non-empty creation time goes through DateUtils.toDateOnly; otherwise the printed
        // date stays empty.
        data.createTime = !TextUtils.isEmpty(bean.createTime)?DateUtils.toDateOnly(bean.createTime):"";
        List<PrintInfoBean.OdInfoBean> infoBeanList = bean.odInfo;
        if (infoBeanList != null) {
            for (PrintInfoBean.OdInfoBean info : infoBeanList) {
                TicketPrintData.PrintOdItem item = new TicketPrintData.PrintOdItem();
                item.goodsNum = info.goodsNum;
                item.ceeName = info.ceeName;
                item.settleAmD = info.settleAmD;
                item.coDelivery = info.coDelivery;
                data.odItems.add(item);
            }
        }
        PrintManager.getInstance().postAgentPrint(data);
    }

    /**
     * 启动
     *
     * @param activity
     */
    public static void start(Activity activity, String ticketId, int requestCode) {
        // The "ticket_id" key must match the one init reads, and the request code returns to the
        // caller with the result set in onComplete.
        Intent intent = new Intent();
        intent.putExtra("ticket_id", ticketId);
        intent.setClass(activity, AgentCollectionDetailActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private void init() {
        initAppBar(getString(R.string.assistant_agent_collection_ticket), true);
        ticketId = getIntent().getStringExtra("ticket_id");

        // The bottom layout is inflated without a parent and attached by addView; its refuse
        // button is relabelled as the issue-all action.
        View shResult = View.inflate(this, R.layout.assistant_bottom_dialog_ticket_sr, null);
        footerView = shResult.findViewById(R.id.ll_footer);
        TextView tv_refuse = (TextView) shResult.findViewById(R.id.tv_refuse);
        tv_refuse.setText("全部发放");
        tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until a detail with order ids has loaded, and users without the
                // co_delivery_paid_op permission only get a notice.
                if (ticketInfo != null && ticketInfo.orderIds != null) {
                    if (GlobalInfoManager.getInstance().hasPermission("co_delivery_paid_op")) {
                        new AlertDialogHelper(AgentCollectionDetailActivity.this).setMessage("确定全部发放?").setPositiveButton(
                                getString(R.string.assistant_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The progress dialog opened here is closed by onMessage,
                                        // onSettleFailed or onComplete, whichever callback
                                        // answers.
                                        showProgressDialog("网络请求中...");
                                        payPresenter.request(ticketId);
                                    }
                                }).setNegativeButton(getString(R.string.assistant_no), null).show();
                    } else {
                        new AlertDialogHelper(AgentCollectionDetailActivity.this)
                                .setMessage("无代收换票发放权限，请联系管理员开通").setPositiveButton(getString(R.string.assistant_isee), null).show();
                    }
                }
            }
        });
        addView(shResult, 3, 4);
        footerView.setVisibility(View.GONE);
        detailPresenter = new CoDeliveryTicketDetailPresenter(this);
        settlePresenter = new CoDeliveryTicketCancelPresenter(this);
        payPresenter = new CoDeliveryPaidSettlePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is set before ButterKnife.bind so that its views are in the window when the
        // binder looks up required views by id.
        setHeaderResource(R.layout.assistant_layout_header_agent_collection_ticket_detail);
        ButterKnife.bind(this);
        // init sets ticketId and detailPresenter, which onRefreshRequested needs, before
        // resetState runs.
        init();
        resetState();
    }

    @Override
    public void onDetail(CoDeliveryTicketDetailInfo info) {
        // The print menu appears only once a detail has arrived, which keeps onOptionsItemSelected
        // from reading printInfo on a null ticketInfo; onDetailFailed removes the menu again.
        showMenu(R.menu.assistant_print);
        ticketInfo = info;
        tvMoney.setText(ticketInfo.allCoDyPaidSat);
        tvOrder.setText(ticketInfo.orderCount + "单");

        tvCoDeliveryTodo.setText(ticketInfo.coDyPaidSat + "元");
        // Deductions show with a leading minus, so "12.5" becomes "-12.5元"; an empty or zero
        // amount shows "0元".
        tvCoDeliveryFeeTodo.setText(!TextUtils.isEmpty(ticketInfo.coDyFeeSat)
                && !isZeroAmount(ticketInfo.coDyFeeSat) ? "-" + ticketInfo.coDyFeeSat + "元" : "0元");
        tvPayCoDeliveryTodo.setText(!TextUtils.isEmpty(ticketInfo.coDyPaySat)
                && !isZeroAmount(ticketInfo.coDyPaySat) ? "-" + ticketInfo.coDyPaySat + "元" : "0元");
        mTvBatch.setText(ticketInfo.batchNum);
        tvName.setText(TextUtils.isEmpty(ticketInfo.payee) ? "" : ticketInfo.payee);
        tvAccount.setText(TextUtils.isEmpty(ticketInfo.accountNum) ? "" : ticketInfo.accountNum);
        tvBank.setText(TextUtils.isEmpty(ticketInfo.bank) ? "" : ticketInfo.bank);
        tvId.setText(TextUtils.isEmpty(ticketInfo.payeeIdNum) ? "" : ticketInfo.payeeIdNum);
        tvPhone.setText(!TextUtils.isEmpty(ticketInfo.payeePhone) ? ticketInfo.payeePhone : "");

        // paidState "0" marks an unpaid ticket: the footer appears only with the
        // co_delivery_ticket_op permission and the headline reads as the amount due. Any other
        // state hides the footer and shows the total label.
        if (TextUtils.equals("0", ticketInfo.paidState)) {
            if (GlobalInfoManager.getInstance().hasPermission("co_delivery_ticket_op")) {
                footerView.setVisibility(View.VISIBLE);
            }
            tvExchangeTicket.setText("应发金额（元）");
        } else {
            footerView.setVisibility(View.GONE);
            tvExchangeTicket.setText("合计应发（元）");
        }

        setEmptyVisible(true);
    }

    @Override
    public void onRefreshRequested() {
        detailPresenter.request(ticketId);
    }

    @Override
    public void onMessage(String message) {
        dismissProgressDialog();

        // Continuing sends the settle request for the same ticket; cancelling leaves the ticket as
        // it is.
        AlertDialogHelper.createTitleMessageTwoButtonDialog(AgentCollectionDetailActivity.this,
                "提示", message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        settlePresenter.request(ticketId);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                }, "继续发放", "取消").showDialog();

        showTips(message);
    }

    @Override
    public void onSettleFailed(String message) {
        dismissProgressDialog();
        showTips(message);
    }

    @Override
    public void onDetailFailed(String message) {
        showMenu(null);
        setEmptyVisible(false);
        showTips(message);
    }

    @Override
    public void onComplete() {
        // The footer is hidden before finishing so the issue action cannot be tapped again while
        // the screen closes.
        dismissProgressDialog();
        showTips("操作成功");
        footerView.setVisibility(View.GONE);
        // Tells the caller of start() that the ticket changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCheckInfo(CoDeliveryPaidSettleCheckInfo info) {
        settlePresenter.request(ticketId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Printing needs the co_delivery_ticket_print permission and a printer that PrintManager
        // reports ready; otherwise nothing prints. The item still goes to the superclass
        // afterwards.
        if (item.getItemId() == R.id.action_print) {
            if (GlobalInfoManager.getInstance().hasPermission("co_delivery_ticket_print")) {
                if (PrintManager.getInstance().checkPrinterReady(this, 1, null)) {
                    printTicket(ticketInfo.printInfo);
                }
            } else {
                new AlertDialogHelper(AgentCollectionDetailActivity.this)
                        .setMessage("无代收换票打印权限，请联系管理员开通").setPositiveButton(getString(R.string.assistant_isee), null).show();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R2.id.rl_order)
    void orderDetail() {
        // Opens the related-order list only after a detail with order ids has loaded; start passes
        // the id as the "ticketId" extra that the list screen reads.
        if (ticketInfo != null && ticketInfo.orderIds != null) {
            AgentCollectionExchangeOrderActivity.start(this, ticketId);
        }
    }
}
