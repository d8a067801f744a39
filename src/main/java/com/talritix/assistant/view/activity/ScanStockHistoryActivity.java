/*
 * Shows the paged stock-in history list with a search box for the order number. The refresh base
 * class calls loadList, which asks the presenter for the next page using the current keyword. The
 * presenter replies with onHistoryLoaded or onHistoryLoadFailed, which pass the rows or the error
 * message to the base list. Submitting or closing the search box changes the shared keyword and
 * restarts loading through autoRefresh. Each row shows its counts, flags a mismatch and opens the
 * detail screen when tapped.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import com.talritix.assistant.contract.stock.ScanStockHistoryContract;
import com.talritix.assistant.presenter.stock.ScanStockHistoryPresenter;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.library.app.refresh.RefreshListActivity;
import com.talritix.library.app.refresh.RefreshListAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;

import java.util.ArrayList;

/**
 * 扫描入库历史
 */
public class ScanStockHistoryActivity extends RefreshListActivity implements ScanStockHistoryContract.View {

    /**
     * Created in onCreate after initViews and before autoRefresh, so it exists before the first
     * loadList call.
     */
    private ScanStockHistoryContract.Presenter presenter;

    private SearchPanelView searchView;

    /**
     * An empty string means no filter. Submitted query text replaces it, and closing the search
     * box resets it.
     */
    private String keyword = "";

    @Override
    public RefreshListAdapter createAdapter() {
        return new RefreshListAdapter(this) {
            @Override
            public RefreshViewHolder newViewHolder(ViewGroup viewGroup, int i2) {
                // The view-type argument is ignored; every row uses the same layout.
                return new HistoryViewHolder(LayoutInflater.from(ScanStockHistoryActivity.this)
                        .inflate(R.layout.ass_list_item_scan_stock_history, viewGroup, false));
            }
        };
    }

    @Override
    public void loadList(ArrayList<?> arrayList, int total) {
        // next page number, counted from 1
        int page = arrayList.size() / total + 1;
        // Integer division traced: 40 rows with total 20 gives 40/20+1 = 3, 45 rows still gives 3,
        // and an empty list gives page 1.
        presenter.loadHistory(keyword, page, total);
    }

    @Override
    public void onHistoryLoaded(ArrayList<WaybillInfo> data, boolean isEnd) {
        // isEnd is passed through to the base list, with an empty int array as the last argument.
        showData(data, isEnd, new int[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        presenter = new ScanStockHistoryPresenter(this);

        autoRefresh();
    }

    @Override
    public void onHistoryLoadFailed(String msg) {
        // finishLoad(false) ends the loading state as unsuccessful before the message is shown.
        finishLoad(false);

        showTips(msg);
    }

    class HistoryViewHolder extends RefreshViewHolder {
        @BindView(R2.id.tv_order_num)
        TextView mTvOrderNum;
        @BindView(R2.id.tv_create_count)
        TextView mTvCreateCount;
        @BindView(R2.id.tv_stock_count)
        TextView mTvStockCount;
        @BindView(R2.id.iv_error)
        ImageView mIvError;

        HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int dir) {
            final WaybillInfo waybill = (WaybillInfo) data;
            mTvOrderNum.setText(waybill.orderNum);
            mTvStockCount.setText(waybill.inStoreCount);
            // The expected count is trayCount for bundle waybills and num otherwise.
            mTvCreateCount.setText(waybill.isBundle() ? waybill.trayCount : waybill.num);
            // The error icon shows when inStoreCount differs from the expected count, for example
            // "8" against "10". TextUtils.equals treats two nulls as equal. INVISIBLE keeps the
            // icon's space, so the row layout does not shift.
            mIvError.setVisibility(TextUtils.equals(waybill.inStoreCount, waybill.isBundle() ? waybill.trayCount : waybill.num) ? View.INVISIBLE : View.VISIBLE);

            // The listener is replaced on each bind, so a recycled row opens the waybill it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScanStockHistoryDetailActivity.start(ScanStockHistoryActivity.this, waybill.orderNum, waybill.orderLinkId);
                }
            });
        }
    }

    private void initViews() {
        initAppBar();
        setAppBarTitle("入库历史", true);

        View headerView = LayoutInflater.from(this).inflate(R.layout.ass_view_scan_stock_history_header, null);
        addView(headerView, 1, 4);
        searchView = headerView.findViewById(R.id.search_view);
        searchView.setHint("输入运单号查询");
        // Mode 2 and expand show the search field already open when the screen appears.
        searchView.setMode(2);
        searchView.expand();
        searchView.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // keyword is set before autoRefresh so that the reload reads the new query. An
                // empty submit clears the filter but leaves the keyboard open.
                keyword = query;
                autoRefresh();
                if (!TextUtils.isEmpty(keyword)) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                }
                return true;
            }
        });
        searchView.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search box drops the filter and reloads the unfiltered list.
                keyword = "";
                autoRefresh();

                return false;
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the panel opens it again after it has been closed.
                searchView.expand();
            }
        });
    }
}
