/*
 * Shows waybills for a truck load either as a list (mode 1) or as a checkable table (mode 2), and
 * keeps the selection in each WaybillInfo.isSelected flag. List-row callbacks and table check
 * changes both end in notifySelectionChanged. That method sends the host fresh totals and an
 * all-selected flag and, in table mode, mirrors the flags onto the table rows. The host feeds
 * orders through loadOrders and pulls the chosen ones out with extractSelectedOrders. Switching
 * modes copies the selection between the table and the flags.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.model.entity.truckload.TotalLoadInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.assistant.view.adapter.TruckLoadViewHolder;
import com.talritix.library.app.refresh.MTableRefreshFragment;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.MTable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import com.talritix.assistant.R;

public class TruckLoadSelectOrderFragment2 extends MTableRefreshFragment {

    /**
     * What the fragment tells its host (TruckLoadSelectOrderNewActivity, which the tree lacks).
     */
    public interface SelectionListener {
        void onSelectionChanged(TotalLoadInfo totalLoadInfo, boolean isAllSelected);

        /**
         * Called with the RecyclerView scroll state (idle, dragging or settling) that the scroll
         * listener added in onCreateView passes on.
         */
        void onTabPositionChanged(int scrollState);
    }

    /**
     * Stays null until setSelectListener runs. While it is null, notifySelectionChanged neither
     * reports a change nor syncs the table.
     */
    private SelectionListener selectListener;
    /**
     * Assigned in createAdapter and used without null checks, so the selection methods assume
     * createAdapter has already run.
     */
    private RefreshAdapter listAdapter;
    /**
     * The list handed to setData. loadOrders refills it, and loadData re-applies it.
     */
    ArrayList<WaybillInfo> loadedOrders = new ArrayList<>();

    /**
     * Filters the adapter's current data on isSelected and returns an empty list when the adapter
     * has no data. The raw cast assumes every item is a WaybillInfo.
     */
    private ArrayList<WaybillInfo> getSelectedOrders() {
        ArrayList<WaybillInfo> selected = new ArrayList<>();
        if (listAdapter.getData() != null) {
            for (WaybillInfo info : (ArrayList<WaybillInfo>) (ArrayList) listAdapter.getData()) {
                if (info.isSelected) {
                    selected.add(info);
                }
            }
        }
        return selected;
    }

    /**
     * Driven by the table's check listener with a row position. An out-of-range position or null
     * item list is ignored instead of throwing.
     */
    private void setOrderSelected(int index, boolean selected) {
        ArrayList<Object> items = getItems();
        if (items != null && index >= 0 && index < items.size()) {
            WaybillInfo info = (WaybillInfo) items.get(index);
            info.isSelected = selected;
            listAdapter.notifyDataSetChanged();
            notifySelectionChanged();
        }
    }

    private void notifySelectionChanged() {
        if (selectListener != null) {
            ArrayList<WaybillInfo> selected = getSelectedOrders();
            // Compares counts only, so with getDataCount at 0 and nothing selected, 0 == 0 reports
            // everything as selected.
            boolean isAllSelected = (selected.size() == listAdapter.getDataCount());

            selectListener.onSelectionChanged(buildTotalLoadInfo(), isAllSelected);

            if (getTableMode() == 2) {
                syncTableSelection();
            }
        }
    }

    /**
     * Relies on table row i matching item i of getItems. With no items, the table is hidden
     * instead.
     */
    private void syncTableSelection() {
        ArrayList<Object> items = getItems();
        if (items == null) {
            getTable().setVisibility(View.GONE);
            return;
        }
        getTable().setVisibility(View.VISIBLE);
        for (int i = 0; i < items.size(); i++) {
            WaybillInfo info = (WaybillInfo) items.get(i);
            getTable().setRowChecked(i, info.isSelected);
        }
    }

    /**
     * Calls getSelectedOrders twice, once for the count and once for the sums, so the adapter data
     * is scanned twice.
     */
    public TotalLoadInfo buildTotalLoadInfo() {
        TotalLoadInfo info = new TotalLoadInfo();
        double weight = 0.0;
        // Volume is summed as BigDecimal built from each double's decimal text, so 0.1 plus 0.2
        // prints as 0.3 rather than 0.30000000000000004. Weight stays a plain double.
        BigDecimal volume = BigDecimal.valueOf(0.0);
        int count = 0;

        info.total = getSelectedOrders().size();

        // Example: two selected orders with leftCount "3" and "4" and leftWeight "10" and "5" give
        // num "7件" and a weight of 15.0 before formatting. With none selected, total is 0, volume
        // is "0.0方" and num is "0件".
        for (WaybillInfo i : getSelectedOrders()) {
            weight += NumberUtil.parseDouble(i.leftWeight);
            volume = volume.add(BigDecimal.valueOf(NumberUtil.parseDouble(i.leftVolume)));
            count += NumberUtil.parseInt(i.leftCount);
        }


        info.weight = WeightUnitUtils.formatWeightTextDefaultUnit(String.valueOf(weight));
        // The decimal total is printed with a unit suffix, e.g. 2.5 becomes "2.5方".
        info.volume = volume.toPlainString() + "方";
        info.num = count + "件";

        return info;
    }

    /**
     * In this class, 1 means list mode and 2 means table mode.
     */
    public int getDisplayMode() {
        return getTableMode();
    }

    /**
     * position is only logged. Any mode other than 1 counts as table mode here and switches to
     * list.
     */
    public void toggleDisplayMode(int position) {

        Log.i("TAG", "showMode1 = " + position);
        if (getTableMode() == 1) {
            // Entering table mode pushes the current isSelected flags onto the table rows.
            setTableMode(2);
            syncTableSelection();
        } else {
            setTableMode(1);

            //切换到list模式时 将table的勾选反显到 数据中
            SparseBooleanArray array = getTable().getCheckedItemPositions();
            ArrayList<Object> objects = getItems();
            if (objects != null) {
                for (int i = 0; i < objects.size(); i++) {
                    WaybillInfo info = (WaybillInfo) objects.get(i);
                    info.isSelected = array.get(i);
                }
                // The listener is not notified after this copy, so the host keeps its previous
                // totals.
                listAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Moves the selected orders out of the adapter data: each has its flag cleared and is returned
     * in list order. The host is not sent new totals.
     */
    public ArrayList<WaybillInfo> extractSelectedOrders() {
        // Items are collected here and removed after the loop, because removing during the
        // for-each iteration would throw ConcurrentModificationException.
        ArrayList<Object> remove = new ArrayList<>();
        ArrayList<WaybillInfo> selected = new ArrayList<>();
        if (listAdapter.getData() != null) {
            for (Object ob : listAdapter.getData()) {
                WaybillInfo info = (WaybillInfo) ob;
                if (info.isSelected) {
                    info.isSelected = false;
                    selected.add(info);
                    remove.add(ob);
                }
            }
            listAdapter.getData().removeAll(remove);
        }
        listAdapter.notifyDataSetChanged();

        if (getTableMode() == 2) {
            syncTableSelection();
        }

        return selected;
    }

    /**
     * Sets every flag to isAll and redraws. Unlike setOrderSelected, it does not call
     * notifySelectionChanged.
     */
    public void selectAllOrders(boolean isAll) {
        //全选
        if (listAdapter.getData() != null) {
            for (Object ob : listAdapter.getData()) {
                WaybillInfo info = (WaybillInfo) ob;
                info.isSelected = isAll;
            }
        }
        listAdapter.notifyDataSetChanged();

        if (getTableMode() == 2) {
            syncTableSelection();
        }
    }

    /**
     * waybillInfos must not be null. The flags are cleared on the caller's own objects, so every
     * load starts with nothing selected.
     */
    public void loadOrders(ArrayList<WaybillInfo> waybillInfos) {
        setPendingRefresh(true);
        loadedOrders.clear();
        for (WaybillInfo info : waybillInfos) {
            info.isSelected = false;
        }
        loadedOrders.addAll(waybillInfos);
        Log.i("TAG", "loadedWaybill.size() = " + loadedOrders.size());
        setData(loadedOrders, false);

        if (getTableMode() == 2) {
            syncTableSelection();
        }
    }

    public void setSelectListener(SelectionListener listener) {
        this.selectListener = listener;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // Pull-to-refresh is switched off because the rows come only from loadOrders.
        setPullToRefreshEnabled(false);
        clearTable();
        if (getRecyclerView()!= null) {
            // Forwards every scroll-state change to the host, but only while a listener is set.
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener(){
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (selectListener != null) {
                        selectListener.onTabPositionChanged(newState);
                    }
                }
            });
        }
        return result;
    }

    @Override
    public RefreshAdapter createAdapter() {
        // Kept in listAdapter so the selection methods read and redraw the same adapter that this
        // method returns.
        listAdapter = new RefreshAdapter(getActivity()) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

                TruckLoadViewHolder holder = new TruckLoadViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.truck_load_item, null), getActivity(),0);
                // Routes each row's callback into notifySelectionChanged, so toggling a list row
                // reaches the host the same way a table check does.
                holder.setListener(() -> refreshSelection());
                return holder;
            }

            private void refreshSelection() {
                notifySelectionChanged();
            }
        };
        return listAdapter;
    }

    /**
     * Ignores loadedItems and pageIndex and re-applies loadedOrders, so any inherited load shows
     * only what loadOrders last supplied.
     */
    @Override
    public void loadData(ArrayList<?> loadedItems, int pageIndex) {
        setData(loadedOrders, false);
        setRefreshEnable(false);
    }

    @Override
    protected MTable.TableConfig createTableBuilder(MTable mTable) {
        // Select mode 2 gives rows check icons whose changes go to setOrderSelected. The 17
        // headers match the 17 cells from getCellTexts, and the first column is fixed.
        return mTable.config.setSelectMode(2)
                .setCheckedIcon(R.drawable.table_checked)
                .setUncheckedIcon(R.drawable.table_unchecked)
                .setOnCheckChangedListener((position, isChecked) -> setOrderSelected(position, isChecked))
                .setHeaders("\u8fd0\u5355\u53f7",
                        "\u53d1\u7ad9",
                        "\u5230\u7ad9",
                        "\u76ee\u7684\u7f51\u70b9",
                        "\u59d4\u6258\u5355\u53f7",
                        "\u5408\u8ba1\u8fd0\u8d39",
                        "\u5165\u5e93\u65f6\u95f4",
                        "\u53d1\u8d27\u4eba",
                        "\u6536\u8d27\u4eba",
                        "\u8d27\u7269\u540d\u79f0",
                        "\u5e93\u5b58\u4ef6\u6570",
                        "\u8fd0\u5355\u4ef6\u6570",
                        "\u5e93\u5b58\u91cd\u91cf",
                        "\u8fd0\u5355\u91cd\u91cf",
                        "\u5e93\u5b58\u4f53\u79ef",
                        "\u8fd0\u5355\u4f53\u79ef",
                        "\u5305\u88c5"
                        ).setFixedColumnCount(1);
    }

    @Override
    protected ArrayList<String> getCellTexts(int position, Object item) {
        // orderNum has no fallback. Empty text cells show "-" and empty count, weight and volume
        // cells show "0", for example an empty leftWeight shows "0". Weights are formatted only
        // when present.
        ArrayList<String> list = new ArrayList<>();
        WaybillInfo waybillInfo = (WaybillInfo) item;
        // Each goods field is passed through listToString so that it fills a single cell.
        String gName = waybillInfo.listToString(waybillInfo.gName);
        String gN = waybillInfo.listToString(waybillInfo.gN);
        String gWeight = waybillInfo.listToString(waybillInfo.gWeight);
        String gPKg = waybillInfo.listToString(waybillInfo.gPkg);
        // Same column order as the headers in createTableBuilder
        Collections.addAll(list, waybillInfo.orderNum,
                TextUtils.isEmpty(waybillInfo.start) ? "-" : waybillInfo.start,
                TextUtils.isEmpty(waybillInfo.arr) ? "-" : waybillInfo.arr,
                TextUtils.isEmpty(waybillInfo.arrPointName) ? "-" : waybillInfo.arrPointName,
                TextUtils.isEmpty(waybillInfo.entrustNum) ? "-" : waybillInfo.entrustNum,
                TextUtils.isEmpty(waybillInfo.totalPrice) ? "-" : waybillInfo.totalPrice,
                TextUtils.isEmpty(waybillInfo.inWhTime) ? "-" : waybillInfo.inWhTime,
                TextUtils.isEmpty(waybillInfo.corName) ? "-" : waybillInfo.corName,
                TextUtils.isEmpty(waybillInfo.ceeName) ? "-" : waybillInfo.ceeName,
                TextUtils.isEmpty(gName) ? "-" : gName,
                TextUtils.isEmpty(waybillInfo.leftCount) ? "0" : waybillInfo.leftCount,
                TextUtils.isEmpty(gN) ? "0" : gN,
                TextUtils.isEmpty(waybillInfo.leftWeight) ? "0" : WeightUnitUtils.formatWeightTextDefaultUnit(waybillInfo.leftWeight),
                TextUtils.isEmpty(gWeight) ? "0" : WeightUnitUtils.formatWeightTextDefaultUnit(gWeight),
                TextUtils.isEmpty(waybillInfo.leftVolume) ? "0" : waybillInfo.leftVolume,
                TextUtils.isEmpty(waybillInfo.volume) ? "0" : waybillInfo.volume,
                TextUtils.isEmpty(gPKg) ? "-" : gPKg);
        return list;
    }
}
