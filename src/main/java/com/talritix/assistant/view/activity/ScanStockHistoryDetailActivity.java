/*
 * Shows the scan records of one stock-in order, opened through start with the order number and id.
 * onCreate reads those arguments, sets the title and header, creates the presenter and asks for
 * one load. Pull-to-refresh and load-more are then switched off. loadList always requests the
 * whole detail for orderId, and the presenter replies through onDetailLoaded or
 * onDetailLoadFailed.
 */
package com.talritix.assistant.view.activity;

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
import com.talritix.assistant.contract.stock.ScanStockDetailContract;
import com.talritix.assistant.presenter.stock.ScanStockDetailPresenter;
import com.talritix.assistant.model.entity.waybill.ScanStockDetailItem;
import com.talritix.library.app.refresh.RefreshListActivity;
import com.talritix.library.app.refresh.RefreshListAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

/**
 * 入库历史详情
 */
public class ScanStockHistoryDetailActivity extends RefreshListActivity implements ScanStockDetailContract.View {

    /**
     * Used as the app bar title; readArguments overwrites it.
     */
    private String orderNum = "";
    /**
     * Sent to the presenter on every load; it stays null if the caller did not supply it.
     */
    private String orderId;

    private ScanStockDetailContract.Presenter presenter;

    @Override
    public RefreshListAdapter createAdapter() {
        return new RefreshListAdapter(this) {
            @Override
            public RefreshViewHolder newViewHolder(ViewGroup viewGroup, int i) {
                return new DetailViewHolder(LayoutInflater.from(ScanStockHistoryDetailActivity.this)
                        .inflate(R.layout.ass_list_item_scan_stock_detail, viewGroup, false));
            }
        };
    }

    @Override
    public void loadList(ArrayList<?> arrayList, int i) {
        // The list and size arguments are ignored: the whole detail is requested each time, with
        // no paging.
        presenter.loadDetail(orderId);
    }

    @Override
    public void onDetailLoaded(ArrayList<ScanStockDetailItem> data) {
        // isEnd is always false here; load-more is already disabled in onCreate.
        showData(data, false, new int[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews, because the title comes from orderNum.
        readArguments();

        initViews();

        presenter = new ScanStockDetailPresenter(this);

        autoRefresh();
        // Refresh and load-more are switched off after the initial autoRefresh request.
        setRefreshEnable(false);
        setLoadMoreEnable(false);
    }

    @Override
    public void onDetailLoadFailed(String msg) {
        finishLoad(false);

        showTips(msg);
    }

    class DetailViewHolder extends RefreshViewHolder {
        @BindView(R2.id.tv_serial_num)
        TextView mTvSerialNum;
        @BindView(R2.id.tv_scan_time)
        TextView mTvScanTime;
        @BindView(R2.id.tv_scan_user)
        TextView mTvScanUser;

        DetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int dir) {
            ScanStockDetailItem item = (ScanStockDetailItem) data;
            // Each field goes straight into its text view without formatting.
            mTvSerialNum.setText(item.serialNum);
            mTvScanTime.setText(item.scanTime);
            mTvScanUser.setText(item.scanUser);
        }
    }

    private void initViews() {
        initAppBar();
        setAppBarTitle(orderNum, true);

        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.ass_view_scan_stock_detail_header, null);
        addView(headerView, 1, 4);
    }

    private void readArguments() {
        Bundle bundle = getArgumentsBundle();
        // The fallback title is used when the key is absent or its value is null.
        orderNum = bundle.getString("order_num", "入库详情");
        orderId = bundle.getString("order_id");
    }

    /**
     * readArguments reads these same two keys back, so any rename must change both places.
     */
    public static void start(Activity context, String orderNum, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("order_num", orderNum);
        bundle.putString("order_id", orderId);
        Intent intent = new Intent(context, ScanStockHistoryDetailActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }
}
