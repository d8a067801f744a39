/*
 * Menu screen for agent collection, where each entry opens another screen. The ticket exchange is
 * a two-step flow: the scan screen opens for a result under REQUEST_SCAN, and the waybill list it
 * returns is handed to the confirm screen, opened under REQUEST_CONFIRM. The four goods-payment
 * entries open the same scan screen with different type constants.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.components.scan.ScanPaymentGoodsActivity;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.library.app.BaseActivity;

import java.util.ArrayList;

/**
 * Agent collection (代收货款, function co_delivery): exchange tickets for collected money (scan the waybills, then
 * confirm and print the ticket), the ticket history, and the goods-payment scans (recover, remit, arrive, grant).
 */
public class AgentCollectionManageActivity extends BaseActivity {

    /**
     * Request codes that tell the scan result apart from the confirm result; only REQUEST_SCAN is
     * handled in onActivityResult.
     */
    private static final int REQUEST_SCAN = 1;
    private static final int REQUEST_CONFIRM = 2;

    @BindView(R.id.tv_exchange_ticket)
    TextView mTvExchangeTicket;
    @BindView(R.id.ll_exchange_ticket)
    LinearLayout mLlExchangeTicket;
    @BindView(R.id.ll_exchange_history)
    LinearLayout mLlExchangeHistory;
    @BindView(R.id.ll_payment_goods_manage)
    LinearLayout mLlPaymentGoodsManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_collection_manage);
        ButterKnife.bind(this);
        initAppBar("代收货款", true);
    }

    /**
     * Opened for a result so the scanned waybills come back to onActivityResult.
     */
    void exchangeTicket() {
        AgentCollectionScanExchangeActivity.start(this, REQUEST_SCAN);
    }

    void exchangeHistory() {
        AgentCollectionExchangeTicketHistoryActivity.start(this);
    }

    /**
     * The four scan actions share ScanPaymentGoodsActivity and differ only in the type constant
     * passed to start9.
     */
    void recycle() {
        ScanPaymentGoodsActivity.start9(this, ScanPaymentGoodsActivity.TYPE_RECEIPT);
    }

    void remittance() {
        ScanPaymentGoodsActivity.start9(this, ScanPaymentGoodsActivity.TYPE_SEND);
    }

    void toAccount() {
        ScanPaymentGoodsActivity.start9(this, ScanPaymentGoodsActivity.TYPE_RECEIVE);
    }

    void grant() {
        ScanPaymentGoodsActivity.start9(this, ScanPaymentGoodsActivity.TYPE_GRANT);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or missing data does nothing. The list extra is cast unchecked to an
        // ArrayList of WaybillInfo, so any other Serializable there fails at the cast.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            AgentCollectionConfirmActivity.start(this, (ArrayList<WaybillInfo>) data.getSerializableExtra("list"), REQUEST_CONFIRM);
        }
    }
}
