/*
 * Shows the stock waybills that can be put on a truck, fetched 50 per page through
 * StockListPresenter with already loaded orders filtered out, either as view holder rows (table
 * mode 1) or as a checkable table (mode 2). Selection lives in each WaybillInfo.isSelected flag.
 * toggleMode and refreshCheckState copy that flag to and from the table's checked positions, and
 * selection changes reach the host through selectCallback with totals from getTotalLoadInfo.
 * loadSelected moves checked rows into loadedOrders while icons fly along a curve to the anchor
 * view, and removeOrders returns orders by rebuilding the list from allOrders. An advanced search
 * screen edits queryArgs, which buildQueryArgs turns into request parameters for each page.
 */
package com.talritix.assistant.view.activity;


import com.talritix.assistant.R;
import androidx.annotation.Nullable;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.stock.StockListResponse;
import com.talritix.assistant.model.entity.truckload.TotalLoadInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.car.VehicleNetPointPresenter;
import com.talritix.assistant.presenter.stock.StockListPresenter;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.view.adapter.TruckLoadViewHolder;
import com.talritix.library.app.refresh.MTableRefreshFragment;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.JsonUtil;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.MTable;
import com.talritix.library.widget.common.SearchPanelView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import carcontract.VehicleNetPointContract;

public class TruckLoadSelectOrderFragment extends MTableRefreshFragment implements order.OrderApi.StockListCallback, VehicleNetPointContract.View {
    /**
     * Host listener; it may be null, so each use is guarded.
     */
    TruckLoadSelectOrderNewActivity.SelectionListener selectCallback;
    private com.talritix.assistant.presenter.stock.StockListPresenter stockPresenter;

    /**
     * Static, so every instance of this fragment shares it. showNetPoints fills it, onDestroy
     * empties it, and onResume reloads it when it is null or empty; it is passed to the search
     * screen.
     */
    private static List<ScanVehicleData.NetPointInfo> netPointList;
    /**
     * Sent as route_arr only when the route-matching setting is on.
     */
    private ArrayList<String> routeList;
    private VehicleNetPointPresenter vehiclePresenter;
    /**
     * Quadratic Bezier whose control point is (end.x, start.y), so the path leaves horizontally
     * and arrives vertically. Example with start (0,0), end (100,100) and t = 0.5: mt = 0.5, x = 0
     * + 2·0.5·0.5·100 + 0.25·100 = 75, y = 0 + 0 + 0.25·100 = 25, so halfway along, the point is
     * at (75,25).
     */
    public class BezierEvaluator implements TypeEvaluator<PointF> {

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            float mt = 1 - t;
            PointF point = new PointF();
            PointF controlPoint = new PointF();
            controlPoint.set(endValue.x, startValue.y);
            point.x = ((startValue.x * mt * mt) + (mt * t * controlPoint.x * 2) + (t * t * endValue.x));
            point.y = ((startValue.y * mt * mt) + (mt * t * controlPoint.y * 2) + (t * t * endValue.y));
            return point;
        }
    }
    /**
     * onActivityResult checks for the same request code 7000 before it accepts the search result.
     */
    private void onSearchClick(View v) {
        TruckLoadStockSearchActivity.launch(getActivity(), netPointList, queryArgs, 7000);
    }

    private void initSearchPanel() {
        // Seeds the default date filter with day offsets -7 and 0 before the first load reads
        // queryArgs.
        queryArgs.putString("start_time", DateUtils.formatDayOffset("yyyy-MM-dd", -7L));
        queryArgs.putString("end_time", DateUtils.formatDayOffset("yyyy-MM-dd", 0L));
        SearchPanelView searchPanel = new SearchPanelView(getActivity(), 1);
        addView(searchPanel, 1, 4);
        searchPanel.setOnClickListener(v -> onSearchClick(v));
        searchPanel.setHint("高级搜索");

        // 监听滑动
        if (getRecyclerView() != null) {
            // Forwards each scroll state change to the host.
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (selectCallback != null) {
                        selectCallback.onTabPositionChanged(newState);
                    }
                }
            });
        }
    }

    /**
     * While empty, no com_id parameter is sent.
     */
    private String comId = "";

    public void setComId(String comId) {
        this.comId = comId;
    }

    /**
     * Window coordinates of the anchor's centre, set by setAnchorView. While it is null,
     * playFlyAnimations builds no flights.
     */
    PointF anchorPoint;
    View anchorView;

    //飞到购物车位置的动画
    private Animator createFlyAnimator(PointF point) {

        //创建贝塞尔动画

        //创建一个小球
        ImageView startImage = new ImageView(getActivity());
        // Builds one flight for a row at a window point: a 40 by 40 pixel icon is added to the
        // RecyclerView's parent and moved toward anchorPoint by BezierEvaluator.
        startImage.setImageResource(R.drawable.ic_checked);
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(40, 40);
        startImage.setLayoutParams(layoutParams);
        final ViewGroup parent = (ViewGroup) getRecyclerView().getParent();
        parent.addView(startImage);

        // Both ends are shifted by the parent's window offset because setX/setY work in parent
        // coordinates; a row at (230,500) in a parent at (0,200) starts at (230,300).
        int[] pos = new int[2];
        parent.getLocationInWindow(pos);

        ValueAnimator valueAnimator =  ValueAnimator.ofObject(new BezierEvaluator(),new PointF(point.x - pos[0], point.y - pos[1]) , new PointF(anchorPoint.x - pos[0],anchorPoint.y - pos[1]));
        valueAnimator.addUpdateListener(animation -> updateFlyView(startImage, animation));
        //添加监听器
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The icon is removed from the parent when the animation ends.
                parent.removeView(startImage);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.setEvaluator(new BezierEvaluator());
        return valueAnimator;

    }

    /**
     * Runs on every frame and places the icon at the evaluator's current point.
     */
    private static void updateFlyView(ImageView view, ValueAnimator animator) {
        PointF pointF = (PointF) animator.getAnimatedValue();
        view.setX(pointF.x);
        view.setY(pointF.y);
    }


    /**
     * Check listener of the mode 2 table. Null items or out-of-range positions are ignored;
     * otherwise the flag is set, the adapter redrawn and the host notified.
     */
    private void setOrderSelected(int pos, boolean checked) {
        ArrayList<Object> items = getItems();
        if (items == null || pos < 0 || pos >= items.size()) {
            return;
        }
        WaybillInfo info = (WaybillInfo) items.get(pos);
        info.isSelected = checked;
        adapter20.notifyDataSetChanged();
        notifySelectionChanged();
    }

    /**
     * The second argument is true when the selected count equals adapter20.getDataCount(), which
     * includes zero rows with zero selected.
     */
    private void notifySelectionChanged() {
        if (selectCallback != null) {
            selectedOrders = getSelectedOrders();
            selectCallback.onSelectionChanged(getTotalLoadInfo(), selectedOrders.size() == adapter20.getDataCount());
        }
    }

    /**
     * Pushes the isSelected flags into the table's checked positions index by index, so it must
     * run after each change to the item list in mode 2. With no items, the table is hidden.
     */
    private void refreshCheckState() {
        ArrayList<Object> items = getItems();
        if (items == null) {
            getTable().setVisibility(View.GONE);
            return;
        }
        getTable().setVisibility(View.VISIBLE);
        for (int i = 0; i < items.size(); i++) {
            WaybillInfo info = (WaybillInfo) items.get(i);
            getTable().setItemChecked(i, info.isSelected);
        }
    }


    /**
     * adapter
     */
    private RefreshAdapter adapter20;


    /**
     * Orders already moved onto the truck, with the newest batch first; they are filtered out of
     * every page and every rebuild.
     */
    ArrayList<WaybillInfo> loadedOrders = new ArrayList<>();

    /**
     * Every order fetched since the last refresh, loaded ones included, so its size follows the
     * server's paging.
     */
    ArrayList<WaybillInfo> allOrders = new ArrayList<>();
    /**
     * Cached result of getSelectedOrders, refreshed whenever totals are computed.
     */
    ArrayList<WaybillInfo> selectedOrders = new ArrayList<>();

    /**
     * The raw page goes into allOrders before loaded orders are removed, which keeps page numbers
     * aligned. Rows equal to an entry of selectedOrders get their flag back.
     */
    @Override
    public void onStockList(StockListResponse response) {
        allOrders.addAll(response.wayBillInfos);
        response.wayBillInfos.removeAll(loadedOrders);
        for (WaybillInfo info : response.wayBillInfos) {
            if (selectedOrders.contains(info)) {
                info.isSelected = true;
            }
        }
        setData(response.wayBillInfos, response.hasMore);
        if (response.wayBillInfos.isEmpty() && response.hasMore) {
            adapter20.setStatus(true, true);
        }

        // Any page that adds rows makes the host clear its selection display; the row flags
        // themselves stay as they are.
        if (!response.wayBillInfos.isEmpty()) {
            if (selectCallback != null) {
                selectCallback.onSelectionCleared();
            }
        }

        if (getTableMode() == 2) {
            refreshCheckState();
        }
    }

    /**
     * Shows the error, hides the empty view and, in mode 2, resyncs the table checks.
     */
    @Override
    public void onError(String error) {
        showTips(error);
        setEmptyVisible(false);

        if (getTableMode() == 2) {
            refreshCheckState();
        }
    }

    /**
     * Totals cover only the rows currently flagged. Weight is summed as a double and formatted by
     * WeightUnitUtils. Volume is summed as BigDecimal, so 0.1 + 0.2 prints as 0.3 rather than
     * 0.30000000000000004. Counts are truncated to int per row before summing, and unit suffixes
     * are appended to volume and count.
     */
    public TotalLoadInfo getTotalLoadInfo() {
        selectedOrders = getSelectedOrders();
        TotalLoadInfo info = new TotalLoadInfo();
        info.total = selectedOrders.size();
        double weight = 0;
        BigDecimal volume = BigDecimal.valueOf(0.0);
        int total = 0;

        for (WaybillInfo loadedInfo : selectedOrders) {
            weight += NumberUtil.parseDouble(loadedInfo.leftWeight);
            volume = volume.add(BigDecimal.valueOf(NumberUtil.parseDouble(loadedInfo.leftVolume)));
            total += NumberUtil.parseNumber(loadedInfo.leftCount).intValue();
        }
        info.weight = WeightUnitUtils.formatWeightDefault(weight);
        info.volume = volume.toPlainString() + "方";
        info.num = total + "件";
        return info;
    }


    public int getMode() {
        return getTableMode();
    }

    /**
     * Returns a window point 30 pixels in from the row's left edge, at its vertical centre. It
     * returns null when the row is off screen, the layout manager or row view is missing, or the
     * lookup throws; loadSelected then skips that row's flight.
     */
    public PointF getItemLocation(int pos) {

        LinearLayoutManager manager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        if (manager != null) {
            int firstVisiblePosition = manager.findFirstVisibleItemPosition();
            int lastVisiblePosition = manager.findLastVisibleItemPosition();
            if (pos >= firstVisiblePosition && pos <= lastVisiblePosition) {
                try {
                    int[] position = new int[2];

                    View view = manager.findViewByPosition(pos);
                    if (view != null) {
                        view.getLocationInWindow(position);
                        return new PointF(position[0] + 30, position[1] + view.getHeight() / 2);
                    }


                } catch (Exception ignore) {
                }
            }
        }
        return null;
    }


    /**
     * Replaces the shared static list with a fresh copy of the presenter's result.
     */
    @Override
    public void showNetPoints(ArrayList<ScanVehicleData.NetPointInfo> netPointInfos) {
        if (netPointList != null) {
            netPointList.clear();
        }
        netPointList = new ArrayList<>();
        netPointList.addAll(netPointInfos);
    }

    /**
     * All flights run together for 1000 ms. When the set ends, the anchor view pulses to 1.1 scale
     * and back within 100 ms.
     */
    private void playFlyAnimations(ArrayList<PointF> points) {
        if (points == null || points.isEmpty()) {
            return;
        }
        ArrayList<Animator> animators = new ArrayList<>();
        for (PointF pointF : points) {
            // Null points are skipped, and without an anchor no flight is built.
            if (pointF != null && anchorPoint != null) {
                animators.add(createFlyAnimator(pointF));
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(1000);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                ObjectAnimator scaleX = ObjectAnimator.ofFloat(anchorView, "scaleX", 1.0f, 1.1f, 1.0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(anchorView, "scaleY", 1.0f, 1.1f, 1.0f);

                // 创建动画集
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.play(scaleX).with(scaleY);
                animatorSet2.setDuration(100);
                // 启动动画
                animatorSet2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Runs after the delay set in loadSelected and removes rows by equality. In mode 2 it then
     * resyncs the table checks, because the positions have shifted.
     */
    private void removeSelectedFromAdapter(ArrayList selected) {
        adapter20.getData().removeAll(selected);
        adapter20.notifyDataSetChanged();
        if (getTableMode() == 2) {
            refreshCheckState();
        }
    }

    /**
     * Takes every flagged row, clears its flag, and adds it to the front of loadedOrders. The
     * returned info carries only total, the cumulative loaded count: 3 loaded earlier plus 2 now
     * gives 5.
     */
    public TotalLoadInfo loadSelected() {
        TotalLoadInfo info = new TotalLoadInfo();
        ArrayList onlineInfos = new ArrayList<>();
        ArrayList selected = new ArrayList<>();
        ArrayList<PointF> points = new ArrayList<>();
        if (adapter20.getData() != null) {
            for (int i = 0; i < adapter20.getData().size(); i++) {
                WaybillInfo item =
                        (WaybillInfo) adapter20.getData().get(i);
                if (item.isSelected) {
                    item.isSelected = false;
                    selected.add(item);
                    // Positions are captured while the rows are still in place, because removal
                    // shifts the indices.
                    PointF p = getItemLocation(i);
                    if (p != null) {
                        points.add(p);
                    }
                    onlineInfos.add(item);
                }
            }

            playFlyAnimations(points);

            // Rows stay visible for 500 ms, half of the 1000 ms flight, before they are dropped.
            getRecyclerView().postDelayed(() -> removeSelectedFromAdapter(selected), 500);
        }
        loadedOrders.addAll(0, onlineInfos);
        info.total = loadedOrders.size();
        return info;
    }

    /**
     * Switching to mode 2 copies the flags into the table checks. Switching back reads the table's
     * checked positions into the flags, and a position the table never recorded counts as
     * unchecked.
     */
    public void toggleMode(int value) {
        if (getTableMode() == 1) {
            setTableMode(2);
            refreshCheckState();
        } else {
            setTableMode(1);
            //保存之前选中的
            SparseBooleanArray checkedItems = getTable().getCheckedItemPositions();
            ArrayList<Object> items = getItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    WaybillInfo info = (WaybillInfo) items.get(i);
                    info.isSelected = checkedItems.get(i);
                }
                adapter20.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returned orders leave loadedOrders, and the list is rebuilt from allOrders, so they reappear
     * in fetch order with their current flags.
     */
    public void removeOrders(ArrayList<WaybillInfo> orders) {
        loadedOrders.removeAll(orders);
        ArrayList newData = new ArrayList<>(allOrders);
        newData.removeAll(loadedOrders);
        adapter20.setData(newData);
        if (getTableMode() == 2) {
            refreshCheckState();
        }
    }
    /**
     * The current search filter. The search screen's result replaces it, and buildQueryArgs reads
     * it on each load.
     */
    Bundle queryArgs = new Bundle();

    @Override
    public void showError(String message) {
        showTips(message);
    }

    /**
     * Missing filter strings are sent as empty strings, while arr_point_id may be null. route_arr
     * is added only if the left_data_match_route setting parses to JSON whose checked field is
     * true.
     */
    private Bundle buildQueryArgs() {
        Bundle params = new Bundle();
        params.putString("orderType", "app_tr_pick_left");
        if (!TextUtils.isEmpty(comId)) {
            params.putString("com_id", comId);
        }
        params.putStringArrayList("arr_point_id", queryArgs.getStringArrayList("arr_point_id"));
        params.putString("start_time", queryArgs.getString("start_time", ""));
        params.putString("end_time", queryArgs.getString("end_time", ""));
        params.putString("order_num", queryArgs.getString("order_num", ""));
        params.putString("arr", queryArgs.getString("arr", ""));
        params.putString("cor_name", queryArgs.getString("cor_name", ""));
        params.putString("cee_name", queryArgs.getString("cee_name", ""));

        String settingString = GlobalInfoManager.getInstance().getSettingString("left_data_match_route");
        boolean checked = JsonUtil.toJsonObject(settingString).optBoolean("checked");
        if (checked) {
            params.putSerializable("route_arr",routeList);
        }

        return params;
    }

    public void setSelectCallback(TruckLoadSelectOrderNewActivity.SelectionListener selectCallback) {
        this.selectCallback = selectCallback;
    }

    public void setRouteList(ArrayList<String> routeList) {
        this.routeList = routeList;
    }

    private ArrayList<WaybillInfo> getSelectedOrders(){
        ArrayList<WaybillInfo> infos = new ArrayList<>();
        if (adapter20 != null && adapter20.getData() != null) {
            for (WaybillInfo info : (ArrayList<WaybillInfo>) (ArrayList) adapter20.getData()) {
                if (info.isSelected) {
                    infos.add(info);
                }
            }
        }
        return infos;
    }

    /**
     * Sets the flag on every loaded row, not only the visible ones. Unlike setOrderSelected, it
     * does not notify the host.
     */
    public void selectAll(boolean isChecked) {
        if (adapter20.getData() != null) {
            Iterator<?> iterator = adapter20.getData().iterator();
            while (iterator.hasNext()) {
                ((WaybillInfo) iterator.next()).isSelected = isChecked;
            }
        }
        adapter20.notifyDataSetChanged();
        if (getTableMode() == 2) {
            refreshCheckState();
        }
    }

    /**
     * Must be called after the anchor is laid out, because before layout its size and window
     * location read as zero. Its centre becomes the target of every flight.
     */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        int[] pos = new int[2];
        anchorView.getLocationInWindow(pos);
        anchorPoint = new PointF(pos[0]+anchorView.getWidth()/2, pos[1]+anchorView.getHeight()/2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 7000 is applied. A copy of the returned bundle
        // becomes queryArgs before the state is reset.
        if (resultCode == Activity.RESULT_OK && requestCode == 7000) {
            Bundle bundle = data.getBundleExtra("data");
            if (bundle != null) {
                queryArgs = new Bundle(bundle);
            }
            resetState();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View onCreateView = super.onCreateView(inflater, container, savedInstanceState);
        clearTable();
        // Both presenters are created before resetState, and loadData depends on stockPresenter.
        stockPresenter = new StockListPresenter(this);
        vehiclePresenter = new VehicleNetPointPresenter(this);

        initSearchPanel();

        resetState();

        return onCreateView;
    }


    @Override
    public void onDestroy() {
        // Emptying the static list lets the next instance's onResume fetch network points again.
        if (netPointList != null) {
            netPointList.clear();
        }
        netPointList = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (netPointList == null || netPointList.isEmpty()) {
            vehiclePresenter.loadNetPoints();
        }
    }

    @Override
    public RefreshAdapter createAdapter() {
        adapter20 = new RefreshAdapter(getActivity()) {
            @Override
            public int getItemCount() {
                // The footer counts as a row, so an empty list with a footer still reports 1.
                if (getData() == null || getData().isEmpty()) {

                    return hasFooter() ? 1 : 0;
                }

                return getData().size() + (hasFooter() ? 1 : 0);
            }

            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                TruckLoadViewHolder viewHolder = new TruckLoadViewHolder(LayoutInflater.from(TruckLoadSelectOrderFragment.this.getActivity()).inflate(R.layout.item_truck_load, parent, false), TruckLoadSelectOrderFragment.this.getActivity(), 0);
                // In mode 1, a check change in a row reports new totals to the host.
                viewHolder.setListener(this::onItemCheckChanged);
                return viewHolder;
            }

            private void onItemCheckChanged() {
                notifySelectionChanged();
            }
        };
        return adapter20;
    }

    @Override
    public void loadData(ArrayList<?> data, int pageNum) {
        // A pending refresh clears allOrders first, so paging starts again at page 1.
        if (isPendingRefresh()) {
            allOrders.clear();
        }

        // The page number comes from the rows fetched so far: with 120 in allOrders, 120/50 + 1 =
        // 3 is requested.
        stockPresenter.loadPage(allOrders.size()/50 + 1, 50, buildQueryArgs());
    }


    @Override
    protected MTable.TableConfig createTableBuilder(MTable table) {
        // Table mode 2 with thirteen headers, and getCellTexts must return its cells in the same
        // order. The first column is set fixed, and checks go to setOrderSelected.
        return table.config.setMode(2)
                .setUncheckedIcon(R.drawable.ic_unchecked)
                .setCheckedIcon(R.drawable.ic_checked)
                .setOnCheckListener(this::setOrderSelected)
               .setHeaders("运单号", "发站", "到站", "目的网点", "委托单号","入库时间",
                        "货物名称", "库存件数", "运单件数", "库存重量", "运单重量", "库存体积", "运单体积").setFixedColumns(1);

    }

    @Override
    protected ArrayList<String> getCellTexts(int i, Object o) {
        // Text columns fall back to "-" and quantity columns to "0". List fields are joined with
        // listToString, and both weight columns pass through WeightUnitUtils.
        ArrayList<String> texts = new ArrayList<>();

        WaybillInfo item = (WaybillInfo) o;
        String leftName = item.listToString(item.gName);
        String leftN = item.listToString(item.gN);
        String leftWeight = item.listToString(item.gWeight);
        Collections.addAll(texts,
                item.orderNum,
                TextUtils.isEmpty(item.start) ? "-" : item.start, TextUtils.isEmpty(item.arr) ? "-" : item.arr, TextUtils.isEmpty(item.arrPointName) ? "-" : item.arrPointName,TextUtils.isEmpty(item.entrustNum) ? "-" : item.entrustNum,TextUtils.isEmpty(item.inWhTime) ? "-" : item.inWhTime, TextUtils.isEmpty(leftName) ? "-" : leftName,
                TextUtils.isEmpty(item.leftCount) ? "0" : item.leftCount, TextUtils.isEmpty(leftN) ? "0" : leftN, TextUtils.isEmpty(item.leftWeight) ? "0" : WeightUnitUtils.formatWeightTextDefaultUnit(item.leftWeight), TextUtils.isEmpty(leftWeight) ? "0" : WeightUnitUtils.formatWeightTextDefaultUnit(leftWeight), TextUtils.isEmpty(item.leftVolume) ? "0" : item.leftVolume, TextUtils.isEmpty(item.volume) ? "0" : item.volume
        );

        return texts;
    }

}
