/*
 * Lists the individual scans recorded for one waybill, which is opened through launch with the
 * order number and order link id. onCreate reads these arguments, titles the app bar with the
 * order number, adds a header and creates the presenter. loadData then asks the presenter for the
 * whole history of orderId, which arrives in showScanHistory as a single page or in showError.
 * Pull-to-refresh and refreshing are switched off.
 */
package com.talritix.assistant.components.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.waybill.ScanStockDetailItem;
import com.talritix.assistant.presenter.pda.ScanStockDetailPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

import app.api.ScanHistoryContract;

public class ScanStockHistoryDetailActivity extends AbstractRecyclerRefreshActivity implements
        ScanHistoryContract.ScanHistoryContractView {


    class DetailViewHolder extends RefreshViewHolder {
        @BindView(R2.id.serialNum)
        TextView mTvSerialNum;
        @BindView(R2.id.scanTime)
        TextView mTvScanTime;
        @BindView(R2.id.scanUser)
        TextView mTvScanUser;

        DetailViewHolder(View itemView) {
            super(itemView);


            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object item, int position, int viewType) {

            final ScanStockDetailItem scanStockDetailItem = (ScanStockDetailItem) item;

            mTvSerialNum.setText(scanStockDetailItem.serialNum);
            mTvScanTime.setText(scanStockDetailItem.scanTime);
            mTvScanUser.setText(scanStockDetailItem.scanUser);

        }
    }

    private String orderNum = "";
    private String orderId;

    private ScanHistoryContract.ScanHistoryContractListener presenter;

    private void loadArguments() {
        Bundle b = getBundle();
        // Without an order number the app bar falls back to a fixed title. orderId has no default
        // and may be null.
        orderNum = b.getString("order_num", "入库详情");
        orderId = b.getString("order_id");

    }

    private void initView() {
        notifyDataChanged();
        initAppBar(orderNum, true);
        View view = LayoutInflater.from(this).inflate(R.layout.scan_stock_history_detail_header, null);
        addView(view, 1, 4);
    }


    public static void launch(Activity act, String orderNum, String orderId) {
        Bundle bundle = new Bundle();
        // The keys order_num and order_id must match those read in loadArguments.
        bundle.putString("order_num", orderNum);
        bundle.putString("order_id", orderId);
        Intent intent = new Intent(act, ScanStockHistoryDetailActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        act.startActivity(intent);
    }

    @Override
    public void showScanHistory(ArrayList<ScanStockDetailItem> data) {
        // Passing false for more data marks this one response as the full history.
        setData(data, false);
    }

    @Override
    public void showError(String failedMsg) {
        setEmptyVisible(false);
        showTips(failedMsg);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new DetailViewHolder(LayoutInflater.from(ScanStockHistoryDetailActivity.this).inflate(R.layout.scan_stock_history_detail_item, parent, false));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> arrayList, int firstResult) {
        // The loaded list and the page size are ignored, so every call asks for the full history
        // of the same order.
        presenter.loadScanHistory(orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before initView, which uses orderNum as the title. The presenter is
        // created before resetState because loadData calls it.
        loadArguments();
        initView();
        presenter = new ScanStockDetailPresenter(this);
        resetState();
        setRefreshEnable(false);
        setPullToRefreshEnabled(false);

    }
}
