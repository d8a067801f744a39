/*
 * Lists batches waiting to depart, page by page, in a refresh list whose paging calls loadData. A
 * single filter object holds the search criteria. resetFilter, a scanned batch number arriving on
 * RxBus, or the filter screen's result rewrites it, and then resetState is called.
 * VehicleListPresenter answers through onBatchListLoaded or onRequestFailed, which fill the list
 * and decide whether more pages exist. Opening a batch marks the intent so the list reloads when
 * the screen resumes.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.route.RoutePath;

import assistant.common.internet.ApiResponse;


import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.pda.NewBatchInfo;
import com.talritix.assistant.model.entity.pda.CarDepartFilterModel;
import com.talritix.assistant.presenter.car.VehicleListPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DateUtils;
import com.talritix.rxbus.RxBus;

import event.ScanResultEvent;

import java.util.ArrayList;

import contract.BatchContract;

/**
 * 发车 (home tile "truckUp"): the loaded batches of the last 30 days that still wait to depart (batch state "10"),
 * newest first. A row shows batch number, route, vehicle, driver and waybill count; its "发车" button and the row
 * open CarDepartActionActivity for that batch. The menu filters (CarDepartFilterActivity) or scans a batch number.
 */
@RoutePath(path = "car/list/depart")
public class CarDepartActivity extends AbstractRecyclerRefreshActivity implements BatchContract.View2 {

    /** Batch state of a loaded batch that has not departed. */
    static final String STATE_LOADED = "10";
    /**
     * Request code of the filter screen; onActivityResult checks it.
     */
    private static final int REQUEST_FILTER = 1001;
    /**
     * Rows per page, used for the request and to work out both the page number and whether more
     * pages exist.
     */
    private static final int PAGE_SIZE = 20;

    private BatchContract.Presenter listPresenter;
    /**
     * Single criteria object, changed in place so the filter screen always opens with the current
     * values.
     */
    private final CarDepartFilterModel filter = new CarDepartFilterModel();
    /**
     * Page number sent with the last request, derived from how many rows are already shown.
     */
    private int pageCount;
    /**
     * Batch number of the last request, kept so an empty answer can name it; cleared after each
     * answer.
     */
    private String lastBatchNum = "";

    /**
     * Held in a field so the same listener instance can be unregistered in onDestroy.
     */
    private final RxBus.OnEventListener scanListener = this::onRxEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAppBar("发车管理", true);
        // Creates and attaches the list.
        notifyDataChanged();
        // Default window is the last 30 days up to today, with no other criteria.
        resetFilter(30L);
        // The presenter exists before resetState runs, since loadData calls it.
        listPresenter = new VehicleListPresenter(this);
        // Only ScanResultEvent posts reach onRxEvent.
        RxBus.getDefault().register(scanListener, ScanResultEvent.class);
        resetState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A batch departed on the action screen leaves this list.
        if (listPresenter != null && getIntent().getBooleanExtra("reload", false)) {
            resetState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops scan events from reaching a destroyed screen.
        RxBus.getDefault().unregister(scanListener);
    }

    private void resetFilter(long days) {
        filter.batchNum = "";
        filter.route = "";
        filter.truckNum = "";
        filter.driverName = "";
        // A negative offset gives a past date, e.g. days 30 yields the date 30 days before today;
        // both ends use yyyy-MM-dd.
        filter.startTimeShow = DateUtils.formatDayOffset("yyyy-MM-dd", -days);
        filter.endTimeShow = DateUtils.formatDayOffset("yyyy-MM-dd", 0L);
        // The full timestamps span whole days, from midnight of the first day to the last second
        // of today; loadData itself sends the date-only values.
        filter.startTime = filter.startTimeShow + " 00:00:00";
        filter.endTime = filter.endTimeShow + " 23:59:59";
    }

    /** A scanned batch number searches the last year for that batch. */
    private void onRxEvent(Object o) {
        if (o instanceof ScanResultEvent) {
            String content = ((ScanResultEvent) o).getContent();
            if (!TextUtils.isEmpty(content)) {
                // A scan widens the window to 365 days and clears route, vehicle and driver, so
                // the batch is searched by number alone.
                resetFilter(365L);
                filter.batchNum = content.trim();
                resetState();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_filter) {
            // The filter screen gets the current criteria and returns an edited copy to
            // onActivityResult.
            CarDepartFilterActivity.startForResult(this, filter, REQUEST_FILTER);
        } else if (item.getItemId() == R.id.menu_scan) {
            Router.getInstance().build("scan/scanCode").withBundleKey("default_bundle_key")
                    .putString("title", "查询批次").putBoolean("finishClose", true).navigate();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getBundleExtra("default_bundle_key");
            // A missing bundle or a value of another type leaves the filter as it was.
            Object chosen = bundle == null ? null : bundle.getSerializable("filter");
            if (chosen instanceof CarDepartFilterModel) {
                CarDepartFilterModel f = (CarDepartFilterModel) chosen;
                // Fields are copied into the existing object because filter is final.
                filter.batchNum = f.batchNum;
                filter.route = f.route;
                filter.truckNum = f.truckNum;
                filter.driverName = f.driverName;
                filter.startTime = f.startTime;
                filter.endTime = f.endTime;
                filter.startTimeShow = f.startTimeShow;
                filter.endTimeShow = f.endTimeShow;
                resetState();
            }
        }
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new DepartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_depart, parent, false));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> list, int pageNumber) {
        // The page to request is one past the full pages already shown, e.g. 0 rows gives 1 and 40
        // rows gives 3; a partial last page, e.g. 25 rows, gives 2 again.
        pageCount = list.size() / PAGE_SIZE + 1;
        // Remembers which batch number this request searched, for the not-found tip.
        lastBatchNum = filter.batchNum;
        // Always asks for state "10" batches, sending the date-only window with the batch number,
        // driver and vehicle.
        listPresenter.loadList("tr_down_mobile", STATE_LOADED, "", "", filter.startTimeShow, filter.endTimeShow,
                filter.batchNum, filter.driverName, filter.truckNum, pageCount, PAGE_SIZE);
    }

    @Override
    public void onBatchListLoaded(ApiResponse response) {
        // An empty data string is replaced by "{}", so the parser gets an empty object instead of
        // nothing; null data or totals then count as no rows and a total of 0.
        NewBatchInfo info = NewBatchInfo.objectFromData(TextUtils.isEmpty(response.getData()) ? "{}" : response.getData());
        ArrayList<BatchInfo> rows = info.data == null ? new ArrayList<BatchInfo>() : info.data;
        int total = info.totalInfo == null ? 0 : info.totalInfo.count;
        showMenu(R.menu.car_management_menu);
        // More pages exist while the total exceeds the rows requested so far, e.g. total 45 with
        // pageCount 2 gives 45 > 40, so paging continues, while a total of 40 stops it.
        setData(rows, total > pageCount * PAGE_SIZE);
        // The tip appears only when a batch number was searched and nothing came back.
        if (rows.isEmpty() && !TextUtils.isEmpty(lastBatchNum)) {
            showCompatTips("未查询到待发车批次：" + lastBatchNum, 3);
        }
        // Cleared so a later page or reload without a number shows no tip.
        lastBatchNum = "";
    }

    @Override
    public void onRequestFailed(ApiResponse response) {
        // An error empties the list and turns off paging.
        setData(new ArrayList<BatchInfo>(), false);
        showCompatTips(response.getErrMsg(), 3);
    }

    private void openDepart(BatchInfo item) {
        // Marks the intent so onResume reloads after the action screen.
        getIntent().putExtra("reload", true);
        CarDepartActionActivity.launch(this, item.carBatch, item.bLinkId, item.orderCount, 0, item.companyId);
    }

    class DepartViewHolder extends RefreshViewHolder {
        final TextView batchNum;
        final TextView route;
        final TextView carInfo;
        final TextView count;
        final TextView depart;

        DepartViewHolder(View view) {
            super(view);
            batchNum = view.findViewById(R.id.tv_batch_num);
            route = view.findViewById(R.id.tv_route_info);
            carInfo = view.findViewById(R.id.tv_car_info);
            count = view.findViewById(R.id.tv_batch_info);
            depart = view.findViewById(R.id.tv_depart);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object o, int position, int itemCount) {
            // Rows that are not BatchInfo are left unbound.
            if (!(o instanceof BatchInfo)) {
                return;
            }
            BatchInfo item = (BatchInfo) o;
            batchNum.setText(item.carBatch);
            // text() turns missing fields into empty strings, so a row with no cities shows just
            // the arrow.
            route.setText(text(item.startCity) + " → " + text(item.toCity));
            carInfo.setText(text(item.trNum) + "  " + text(item.drName));
            count.setText(text(item.orderCount) + "单");
            // Both the button and the whole row open the same batch.
            depart.setOnClickListener(v -> openDepart(item));
            itemView.setOnClickListener(v -> openDepart(item));
        }
    }

    /**
     * Null-safe text for the row views.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }
}
