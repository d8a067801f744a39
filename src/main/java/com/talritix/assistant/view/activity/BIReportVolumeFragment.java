/*
 * Shows a cargo-volume report as a two-part table: a frozen left column of names and a
 * horizontally scrolling block of figures, each driven by an adapter holding the same tree of
 * rows. Four filter popups (time range, unit, line scope, report dimension) write fields that
 * onRefreshRequested passes to the report presenter. The JSON reply arrives in
 * onReportListFailure, is parsed into beans, flattened by flattenTree into pre-order rows, and
 * given to both adapters with only top-level rows visible. A row click expands or collapses its
 * children in both visible lists at once, and refresh is enabled only while the table sits at its
 * top and is not being dragged sideways.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.view.time.DateSetCallback;
import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.report.VolumeReportBean;
import com.talritix.assistant.model.entity.report.VolumeReportElement;
import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.model.entity.waybill.ReportFilterBean;
import com.talritix.assistant.presenter.report.ReportDetailPresenter;
import com.talritix.assistant.presenter.waybill.ReportFilterPresenter;
import com.talritix.assistant.view.view.ScrollTableView;
import com.talritix.assistant.view.view.SmartScrollView;
import com.talritix.assistant.view.widget.filter.FilterItem2;
import com.talritix.assistant.view.widget.filter.FilterView;
import com.talritix.library.app.refresh.RefreshFragment;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.waybill.api.OrgTreeApi;
import app.report.ReportFilterContract;
import app.report.ReportListApi;
import com.talritix.assistant.R;
import com.talritix.assistant.R2;

/**
 * ReportListCallbacks delivers report results and errors to this fragment; SuccessCallback
 * delivers the company list that fills the unit filter.
 */
public class BIReportVolumeFragment extends RefreshFragment implements ReportListApi.ReportListCallbacks, ReportFilterContract.SuccessCallback {

    @BindView(R2.id.fv_filter)
    FilterView fvFilter;

    @BindView(R2.id.scroll_table)
    ScrollTableView scrollTable;

    private LayoutInflater inflater;
    private ReportListApi.ReportListListener reportPresenter;
    private LeftTreeAdapter leftTreeAdapter; // left fixed name column
    private RightTreeListAdapter rightTreeAdapter; // right scrollable data columns
    private View routeHeaderView;
    private View timeHeaderView;

    /**
     * Default range is today: from DateUtils.todayStart to formatDayOffset with a zero offset, in
     * the yyyy-MM-dd HH:mm:ss pattern the custom range also uses. The time filter overwrites both
     * fields.
     */
    private String startTime = DateUtils.todayStart();
    private String endTime = DateUtils.formatDayOffset("yyyy-MM-dd HH:mm:ss", 0L);
    /**
     * Line scope sent with the report: empty for all lines, "2" from the in-province option, "1"
     * from the out-of-province option.
     */
    private String provinceScope = "";
    /**
     * Time grouping: "0", "day" or "month". RightTreeListAdapter.getView reads it to show
     * billingDay, billingMonth or no time column.
     */
    private String timeGranularity = "0";
    /**
     * Route column switch: "1" shows the route in every row and in the header, "0" hides both.
     */
    private String routeVisibility = "0";
    private FilterItem2 unitFilter;
    /**
     * Unit filter result. It is empty, or holds the picked company id followed by that company's
     * childCode entries.
     */
    private ArrayList<String> selectedCompanyIds = new ArrayList<>();
    private OrgTreeApi.SuccessCallback volumePresenter;
    private VolumeAdapter volumeAdapter;
    private List<FilterItem2> filterItems = new ArrayList<>();
    /**
     * Combined with scrollAtTop in updateRefreshEnabled to decide whether refresh is allowed.
     */
    private boolean horizontalScrolling;
    private boolean scrollAtTop = true;

    /**
     * Must run after ButterKnife.bind, because it uses scrollTable. It must also run before any
     * refresh, because it creates reportPresenter, which onRefreshRequested calls.
     */
    private void initTables(){
        reportPresenter = new ReportDetailPresenter(this);
        inflater = LayoutInflater.from(getActivity());
        // 创建表头：冻结列表头 + 滚动列表头
        View virtualHeader = inflater.inflate(R.layout.ass_item_bi_virtual_header, null);
        // Header cells are kept in fields so RightTreeListAdapter.getView can hide or show the
        // route and time headers to match the row cells.
        routeHeaderView = virtualHeader.findViewById(R.id.item_text_4);
        timeHeaderView = virtualHeader.findViewById(R.id.item_text_1);

        View freezingHeader = inflater.inflate(R.layout.ass_item_bi_freezing_header, null);
        scrollTable.setHeaderViews(freezingHeader, virtualHeader);
        leftTreeAdapter = new LeftTreeAdapter(inflater);
        rightTreeAdapter = new RightTreeListAdapter(inflater);
        // One listener holds both adapters, so a click edits both visible lists at the same
        // positions and the two halves of each row stay side by side.
        TreeItemClickListener treeItemClickListener = new TreeItemClickListener(leftTreeAdapter, rightTreeAdapter);
        scrollTable.setLeftAdapter(leftTreeAdapter); // 设置冻结列 Adapter
        scrollTable.setContentAdapter(rightTreeAdapter); // 设置内容列 Adapter
        scrollTable.setOnItemClickListener(treeItemClickListener); // 点击行时展开或收起子节点
        // A horizontal drag disables refresh until it stops, so a sideways swipe cannot start one.
        // Vertical position is tracked separately in scrollAtTop.
        scrollTable.setHorizontalScrollListener(new ScrollTableView.ScrollListener() {
            @Override
            public void onScroll() {
                horizontalScrolling = true;
                updateRefreshEnabled();
            }

            @Override
            public void onStop() {
                horizontalScrolling = false;
                updateRefreshEnabled();
            }
        });
        scrollTable.setScrollChangedListener(new SmartScrollView.ScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                scrollAtTop = false;
                updateRefreshEnabled();
            }

            @Override
            public void onScrolledToMiddle() {
                scrollAtTop = false;
                updateRefreshEnabled();
            }

            @Override
            public void onScrolledToTop() {
                scrollAtTop = true;
                updateRefreshEnabled();
            }
        });
    }

    /**
     * 递归展平树结构，返回全部节点，第一层节点另存入 rootItems
     */
    private ArrayList<VolumeReportElement> flattenTree(ArrayList<VolumeReportBean> beans, int level, int parentSn, ArrayList<VolumeReportElement> rootItems, int sn) {
        // Numbers nodes in pre-order. sn is a copy, so after each subtree the loop advances it by
        // the subtree's size. Trace for A with children B and C, followed by D, starting at 0:
        // A=0, then B=1 and C=2 with parentSn 0, sn becomes 3, and D=3 with parentSn -1.
        ArrayList<VolumeReportElement> result = new ArrayList<>();
        // A null child list ends the recursion with no rows.
        if (beans == null){
            return result;
        }

        for (int i = 0; i < beans.size(); i++) {
            // hasChildren is false for both a null and an empty child list, so such rows get no
            // active arrow and ignore clicks.
            VolumeReportElement node = new VolumeReportElement(level, beans.get(i).id, parentSn, !(beans.get(i).children == null || beans.get(i).children.size() == 0), false);
            node.sn = sn++;
            node.name = beans.get(i).name;
            node.billingMonth = beans.get(i).billingMonth;
            node.billingDay = beans.get(i).billingDay;
            node.billingMonth = beans.get(i).billingMonth;
            node.route = beans.get(i).route;
            node.comId = beans.get(i).comId;
            node.goodsCount = beans.get(i).goodsCount;
            node.gWeight = beans.get(i).gWeight;
            node.gVolume = beans.get(i).gVolume;
            node.totalPrice = beans.get(i).totalPrice;
            node.cashreturn = beans.get(i).cashreturn;
            node.discount = beans.get(i).discount;
            node.coDelivery = beans.get(i).coDelivery;
            node.payCoDelivery = beans.get(i).payCoDelivery;
            node.payCredit = beans.get(i).payCredit;
            node.payOwed = beans.get(i).payOwed;
            node.payMonthly = beans.get(i).payMonthly;
            node.payReceipt = beans.get(i).payReceipt;
            node.owedMonthlyReceipt = beans.get(i).owedMonthlyReceipt;
            node.cashreturnDiscount = beans.get(i).cashreturnDiscount;

            result.add(node);

            // Only the outermost call passes level 0, so rootItems collects just the top-level
            // rows, in order, while result holds every row.
            if (level == 0) {
                rootItems.add(node);
            }

            ArrayList<VolumeReportBean> children = beans.get(i).children;
            // Children carry node.sn as parentSn, the value TreeItemClickListener matches when
            // expanding a row.
            ArrayList<VolumeReportElement> descendants = flattenTree(children, (level + 1), node.sn, rootItems, sn);
            sn += descendants.size();
            result.addAll(descendants);
        }
        return result;
    }

    /**
     * 填充树：全部节点 allItems，初始只显示第一层 rootItems
     */
    private void updateTree(ArrayList<VolumeReportBean> list) {
        // Both adapters get the same lists and copy them into their own. Their visible lists
        // therefore start identical and share the same row objects, so an expanded flag set on one
        // row is seen by both.
        ArrayList<VolumeReportElement> rootItems = new ArrayList<>();
        ArrayList<VolumeReportElement> allItems = flattenTree(list, 0, -1, rootItems, 0); // 展平树，生成 allItems
        leftTreeAdapter.setItems(allItems, rootItems);
        rightTreeAdapter.setItems(allItems, rootItems);
    }

    /**
     * Option taps here only highlight a choice and record timeGranularity or routeVisibility.
     * Tapping the popup title closes it and calls resetState, so both choices take effect
     * together.
     */
    private void initDimensionFilter() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.ass_filter_time, null);
        final com.talritix.assistant.view.widget.filter.FilterItem2 dimensionItem = new com.talritix.assistant.view.widget.filter.FilterItem2("报表纬度", "3", contentView);
        filterItems.add(dimensionItem);
        TextView tvTimeNone = (TextView) contentView.findViewById(R.id.tv_filter_time_none);
        TextView tvTimeDay = (TextView) contentView.findViewById(R.id.tv_filter_time_day);
        TextView tvTimeMonth = (TextView) contentView.findViewById(R.id.tv_filter_time_month);
        TextView tvRouteShow = (TextView) contentView.findViewById(R.id.tv_filter_route_show);
        TextView tvRouteHide = (TextView) contentView.findViewById(R.id.tv_filter_route_hide);
        contentView.findViewById(R.id.tv_title).setOnClickListener((v) -> onDimensionPicked(dimensionItem, v));
        tvTimeNone.setOnClickListener((v) -> onTimeNoneClick(tvTimeNone, tvTimeDay, tvTimeMonth, v));
        tvTimeDay.setOnClickListener((v) -> onTimeDayClick(tvTimeNone, tvTimeDay, tvTimeMonth, v));
        tvTimeMonth.setOnClickListener((v) -> onTimeMonthClick(tvTimeNone, tvTimeDay, tvTimeMonth, v));
        tvRouteShow.setOnClickListener((v) -> onRouteShowClick(tvRouteShow, tvRouteHide, v));
        tvRouteHide.setOnClickListener((v) -> onRouteHideClick(tvRouteShow, tvRouteHide, v));
    }

    /**
     * Three options that exclude each other. Each tap closes the popup, sets provinceScope and the
     * filter label, and calls resetState.
     */
    private void initLineFilter() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.ass_filter_sorting, null);
        final com.talritix.assistant.view.widget.filter.FilterItem2 lineItem = new com.talritix.assistant.view.widget.filter.FilterItem2("全部", "2", contentView);
        final TextView tvAll = (TextView) lineItem.contentView.findViewById(R.id.tv_filter_all);
        final TextView tvInProvince = (TextView) lineItem.contentView.findViewById(R.id.tv_filter_in_province);
        final TextView tvOutProvince = (TextView) lineItem.contentView.findViewById(R.id.tv_filter_out_province);
        tvAll.setOnClickListener((v) -> onLineAllClick(lineItem, tvAll, tvInProvince, tvOutProvince, v));
        tvInProvince.setOnClickListener((v) -> onLineInProvinceClick(lineItem, tvAll, tvInProvince, tvOutProvince, v));
        tvOutProvince.setOnClickListener((v) -> onLineOutProvinceClick(lineItem, tvAll, tvInProvince, tvOutProvince, v));
        filterItems.add(lineItem);
    }

    private void initTimeFilter() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.ass_filter_status, null);
        final FilterItem2 timeItem = new FilterItem2("时间", "0", contentView);
        final TextView tvToday = (TextView) timeItem.contentView.findViewById(R.id.tv_filter_today);
        final TextView tvMonth = (TextView) timeItem.contentView.findViewById(R.id.tv_filter_month);
        final TextView tvCustom = (TextView) timeItem.contentView.findViewById(R.id.tv_filter_custom);
        // Today and This month apply immediately. Custom closes the popup and waits for the range
        // dialog before changing anything.
        tvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeItem.popup.dismiss();
                // The tap toggles the highlight but sets the range whether or not it ends up
                // highlighted.
                tvToday.setSelected(!tvToday.isSelected());
                tvMonth.setSelected(false);
                tvCustom.setSelected(false);

                startTime = DateUtils.todayStart();
                endTime = DateUtils.formatDayOffset("yyyy-MM-dd HH:mm:ss", 0L);
                timeItem.textView.setText("今天");
                resetState();
            }
        });
        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeItem.popup.dismiss();
                tvToday.setSelected(false);
                tvMonth.setSelected(!tvMonth.isSelected());
                tvCustom.setSelected(false);

                startTime = DateUtils.firstDayOfMonth();
                endTime = DateUtils.lastDayOfMonth();
                timeItem.textView.setText("本月");
                resetState();
            }
        });
        tvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeItem.popup.dismiss();
                tvToday.setSelected(false);
                tvMonth.setSelected(false);

                DialogBuilder.forDateRange(2001, 0L, 0L).showRange(getFragmentManager(), new DateSetCallback() {
                    @Override
                    public void onDateSet(int sy, int sm, int sd, int ey, int em, int ed, long stimestamp, long etimestamp) {
                        // Builds the label as start year/month/day, a dash, then end
                        // year/month/day. It is shown both on the option and on the filter title.
                        StringBuilder sb = new StringBuilder();
                        sb.append(sy);
                        sb.append("年");
                        sb.append(sm);
                        sb.append("月");
                        sb.append(sd);
                        sb.append("日");
                        sb.append("-");
                        sb.append(ey);
                        sb.append("年");
                        sb.append(em);
                        sb.append("月");
                        sb.append(ed);
                        sb.append("日");
                        // Start is the first second of the start day and end is the last second of
                        // the end day. Month and day are padded to two digits, matching the
                        // default range's pattern.
                        startTime = String.format("%1$4d-%2$02d-%3$02d 00:00:00", sy, sm, sd);
                        endTime = String.format("%1$4d-%2$02d-%3$02d 23:59:59", ey, em, ed);
                        Log.i("yyy","start = " + startTime);
                        Log.i("yyy","end = " + endTime);
                        tvCustom.setText(sb.toString());
                        timeItem.textView.setText(sb.toString());
                        // Custom is highlighted only once a range is picked; the other two were
                        // cleared when the dialog opened.
                        tvCustom.setSelected(true);
                        resetState();
                    }
                });
            }
        });
        filterItems.add(timeItem);
    }

    /**
     * The unit list starts empty. onSuccess fills volumeAdapter when the filter presenter answers.
     */
    private void initUnitFilter(){
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_volume_filter, null);
        unitFilter = new FilterItem2("单位", "1", contentView);

        RecyclerView rvUnit = (RecyclerView) unitFilter.contentView.findViewById(R.id.rv_filter_content);
        rvUnit.setHasFixedSize(true);
        rvUnit.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvUnit.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int dividerHeight = 1;
            private Paint paint;

            // Reserves dividerHeight pixels below every item and prepares the paint that onDraw
            // uses.
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                paint = new Paint();
                paint.setColor(getResources().getColor(R.color.c_e1));
                outRect.bottom = dividerHeight;
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                int childCount = parent.getChildCount();
                int width = parent.getWidth();
                int loc = parent.getPaddingLeft();
                int end = width - parent.getPaddingRight();
                // The loop stops one short of childCount, so no line is drawn under the last
                // visible child. Each line spans the width inside the horizontal padding.
                for (int i = 0; i < childCount - 1; i++) {
                    View view = parent.getChildAt(i);
                    int top = view.getBottom();
                    int bottom = top + dividerHeight;
                    c.drawRect(loc, top, end, bottom, paint);
                }
            }
        });

        // Created here, before the presenter in onCreateView can call onSuccess with data for it.
        volumeAdapter = new VolumeAdapter();
        rvUnit.setAdapter(volumeAdapter);
        filterItems.add(unitFilter);
    }

    private void onDimensionPicked(FilterItem2 item, View v){
        item.popup.dismiss();
        resetState();
    }

    /**
     * Time options act as a radio group: the tapped one toggles, the others clear, and
     * timeGranularity is set on every tap.
     */
    private void onTimeNoneClick(TextView tvTimeNone, TextView tvTimeDay, TextView tvTimeMonth, View v) {
        tvTimeNone.setSelected(!tvTimeNone.isSelected());
        tvTimeDay.setSelected(false);
        tvTimeMonth.setSelected(false);
        timeGranularity = "0";
    }
    private void onTimeDayClick(TextView tvTimeNone, TextView tvTimeDay, TextView tvTimeMonth, View v) {
        tvTimeNone.setSelected(false);
        tvTimeDay.setSelected(!tvTimeDay.isSelected());
        tvTimeMonth.setSelected(false);
        timeGranularity = "day";
    }
    private void onTimeMonthClick(TextView tvTimeNone, TextView tvTimeDay, TextView tvTimeMonth, View v) {
        tvTimeNone.setSelected(false);
        tvTimeDay.setSelected(false);
        tvTimeMonth.setSelected(!tvTimeMonth.isSelected());
        timeGranularity = "month";
    }
    /**
     * Same radio pattern for the route options. The value is only stored here and applies when the
     * dimension title is tapped.
     */
    private void onRouteShowClick(TextView tvRouteShow, TextView tvRouteHide, View v) {
        tvRouteShow.setSelected(!tvRouteShow.isSelected());
        tvRouteHide.setSelected(false);
        routeVisibility = "1";
    }
    private void onRouteHideClick(TextView tvRouteShow, TextView tvRouteHide, View v) {
        tvRouteShow.setSelected(false);
        tvRouteHide.setSelected(!tvRouteHide.isSelected());
        routeVisibility = "0";
    }
    /**
     * Each line option closes the popup, highlights itself, sets provinceScope and the label, then
     * calls resetState.
     */
    private void onLineAllClick(FilterItem2 item, TextView tvAll, TextView tvProvince, TextView tvMorePro, View v) {
        item.popup.dismiss();
        tvAll.setSelected(!tvAll.isSelected());
        tvProvince.setSelected(false);
        tvMorePro.setSelected(false);
        provinceScope = "";
        item.textView.setText("全部");
        resetState();
    }
    private void onLineInProvinceClick(FilterItem2 item, TextView tvAll, TextView tvProvince, TextView tvMorePro, View v) {
        item.popup.dismiss();
        tvAll.setSelected(false);
        tvProvince.setSelected(!tvProvince.isSelected());
        tvMorePro.setSelected(false);
        provinceScope = "2";
        item.textView.setText("省内线");
        resetState();
    }
    private void onLineOutProvinceClick(FilterItem2 item, TextView tvAll, TextView tvProvince, TextView tvMorePro, View v) {
        item.popup.dismiss();
        tvAll.setSelected(false);
        tvProvince.setSelected(false);
        tvMorePro.setSelected(!tvMorePro.isSelected());
        provinceScope = "1";
        item.textView.setText("省外线");
        resetState();
    }

    /**
     * Divides by 1000 and rounds to two places with NumberUtils; for "2500" the quotient is 2.5
     * before rounding. Empty text or a literal "0" returns "0.00" directly, and a result printed
     * as "0.0" is also rewritten to "0.00".
     */
    private String formatTon(String num){
        if (TextUtils.isEmpty(num) || "0".equals(num)) {
            return "0.00";
        }
        String ton = String.valueOf(NumberUtils.roundDouble((Double.valueOf(NumberUtils.parseDoubleOrZero(num)) / 1000.0), 2));
        if ("0.0".equals(ton)) {
            ton = "0.00";
        }
        return ton;
    }
    /**
     * Same as formatTon but divides by 10000: "125000" gives 12.5 before rounding, and the caller
     * appends 万.
     */
    private String formatWan(String num){
        if (TextUtils.isEmpty(num) || "0".equals(num)) {
            return "0.00";
        }
        String ton = String.valueOf(NumberUtils.roundDouble((Double.valueOf(NumberUtils.parseDoubleOrZero(num)) / 10000.0), 2));
        if ("0.0".equals(ton)) {
            ton = "0.00";
        }
        return ton;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater arg0, ViewGroup arg1,
                             Bundle arg2) {
        // bind must follow super.onCreateView, which supplies the view tree holding fv_filter and
        // scroll_table.
        View view = super.onCreateView(arg0, arg1, arg2);
        setHeaderResource(R.layout.ass_layout_fv_header);
        ButterKnife.bind(this,view);

        initTables();
        // Filters appear in the bar in the order these calls add them to filterItems: time, unit,
        // line, then dimension.
        initTimeFilter();
        initUnitFilter();
        initLineFilter();
        initDimensionFilter();
        fvFilter.setItems(filterItems);

        // This fragment is the callback, so onSuccess fills volumeAdapter. That is why this step
        // comes after initUnitFilter.
        volumePresenter = new ReportFilterPresenter(getActivity(), this);
        volumePresenter.onFinish();
        resetState();
        return view;
    }

    @Override
    public void onComplete(ApiResponse response) {

    }

    /**
     * This page lives in the report host, which builds its pages from the report entry's children
     * and opens on the page named by pageKey.
     */
    public static void start(Activity c, FunctionItem parentItem){
        BIReportActivity.start(c, "cargo_volume", parentItem);
    }

    private void updateRefreshEnabled() {
        // Either gesture blocks refresh: a vertical scroll away from the top, or a horizontal
        // scroll still in progress.
        setRefreshEnable(scrollAtTop && !horizontalScrolling);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Records the event each time the page becomes visible again, not when it is hidden.
        if (!hidden){
            AnalyticsUtils.trackEvent(getActivity(), "report_001");
        }
    }

    @Override
    public void onSuccess(List<ReportFilterBean> list) {
        // Replaces the whole unit list; the highlighted row is whichever bean arrives with flag
        // set.
        volumeAdapter.setItems(list);
    }

    /**
     * Single-choice list of companies for the unit filter. The selection is held in each bean's
     * flag rather than in the adapter.
     */
    public class VolumeAdapter extends RecyclerView.Adapter<VolumeAdapter.ViewHolder>{

        private List<ReportFilterBean> items = new ArrayList<>();

        private void clearSelection(){
            for(int i=0;i<items.size();i++){
                items.get(i).flag = false;
            }
        }

        @Override
        public VolumeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            return new VolumeAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ass_item_report_filter, parent, false));
        }

        @Override
        public void onBindViewHolder(final VolumeAdapter.ViewHolder holder, int position){
            final ReportFilterBean item = items.get(position);
            holder.tvContent.setText(item.companyName);
            holder.tvContent.setSelected(item.flag);
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag first keeps at most one row selected.
                    // notifyDataSetChanged below redraws the highlights.
                    clearSelection();
                    item.flag = true;
                    unitFilter.popup.dismiss();
                    unitFilter.textView.setText(item.companyName);
                    selectedCompanyIds.clear();
                    // An item with an empty id leaves selectedCompanyIds empty. Otherwise the list
                    // holds the item's id followed by its childCode entries.
                    if (!TextUtils.isEmpty(item.id)) {
                        selectedCompanyIds.add(item.id);
                        selectedCompanyIds.addAll(item.childCode);
                    }
                    notifyDataSetChanged();
                    resetState();
                }
            });

        }

        @Override
        public int getItemCount(){
            return items.size();
        }

        /**
         * Copies the caller's list into the adapter's own, so later changes to the caller's list
         * do not reach the adapter.
         */
        public void setItems(List<ReportFilterBean> list){
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        public void addItem(ReportFilterBean item) {
            items.add(item);
            notifyDataSetChanged();
        }

        public List<ReportFilterBean> getItems(){
            return items;
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            @BindView(R2.id.tv_content)
            TextView tvContent;

            public ViewHolder(View itemView){
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    public void onRefreshRequested() {
        // Sends the current filter fields in the order the presenter expects.
        reportPresenter.onReportList(routeVisibility, timeGranularity ,selectedCompanyIds, provinceScope, startTime, endTime);
        // If the unit list is still empty, asks the filter presenter again so the unit filter can
        // be filled.
        if (volumeAdapter.getItemCount() == 0) {
            volumePresenter.onFinish();
        }
    }

    @Override
    public void onReportListError(ApiResponse response) {
        // Shows the server's message and hides the empty view.
        showTips(response.getErrMsg());
        setEmptyVisible(false);
    }

    @Override
    public void onReportListFailure(ApiResponse response) {
        // This callback carries the report data. Each element of the response's "data" array is
        // read with Gson into a VolumeReportBean.
        Log.i("TAG", response.getData());
        ArrayList<VolumeReportBean> totalBean = new ArrayList<>();
        try {
            JSONObject responseJsonObject = new JSONObject(response.getData());
            JSONArray totalArray = responseJsonObject.optJSONArray("data");

            // A missing "data" array leaves totalBean empty, so updateTree clears the table.
            if (totalArray != null) {
                for (int i = 0; i < totalArray.length(); i++) {
                    totalBean.add(GsonHolder.getGson().fromJson(totalArray.getString(i), VolumeReportBean.class));
                }
            }
        } catch (JSONException e) {
            // After a parse error, the rows read so far still reach updateTree, and
            // setEmptyVisible(true) below runs in every case.
            e.printStackTrace();
            setEmptyVisible(false);
        }
        updateTree(totalBean);
        setEmptyVisible(true);
    }



    /* 内容列表 Adapter */
    class RightTreeListAdapter extends BaseAdapter {
        /**
         * allItems is every flattened row in pre-order. visibleItems is the ordered subset on
         * screen; TreeItemClickListener edits it directly and must keep it in step with
         * LeftTreeAdapter's list.
         */
        private ArrayList<VolumeReportElement> allItems;    // 所有展开项，所有数据
        private ArrayList<VolumeReportElement> visibleItems;// 显示项，返回给该 Adapter getItem 方法所用到的集合数据
        private int indentWidth;                            // 缩进宽度
        private LayoutInflater inflater;

        public RightTreeListAdapter(LayoutInflater inflater) {
            this.allItems = new ArrayList<>();
            this.visibleItems = new ArrayList<>();
            this.inflater = inflater;
            this.indentWidth = 20;
        }

        /**
         * Adds to both lists without clearing them first, unlike setItems.
         */
        public void appendItems(List<VolumeReportElement> allItems, List<VolumeReportElement> visibleItems) {
            this.allItems.addAll(allItems);
            this.visibleItems.addAll(visibleItems);
            notifyDataSetChanged();
        }

        /**
         * Returns the live list, not a copy, so TreeItemClickListener's inserts and removals
         * change what this adapter shows.
         */
        public ArrayList<VolumeReportElement> getVisibleItems() {
            return visibleItems;
        }
        public ArrayList<VolumeReportElement> getAllItems() {
            return allItems;
        }

        public void setItems(List<VolumeReportElement> allItems, List<VolumeReportElement> visibleItems) {
            this.allItems.clear();
            this.allItems.addAll(allItems);
            this.visibleItems.clear();
            this.visibleItems.addAll(visibleItems);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return visibleItems.size();
        }

        @Override
        public Object getItem(int position) {
            return visibleItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder h;
            // Usual view recycling: a new row is inflated and its holder stored in the tag, and a
            // reused row gives its holder back.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ass_item_bi_content, null);
                h = new ViewHolder(convertView);
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }
            final VolumeReportElement rowData = visibleItems.get(position);
            // Header cells are set from the same fields on every row bind, so the header always
            // matches the route and grouping choices of the last report.
            if ("0".equals(routeVisibility)) { // 路线选项，1 展示，0 不展示
                h.tvRoute.setVisibility(View.GONE);
                routeHeaderView.setVisibility(View.GONE);
            } else {
                h.tvRoute.setVisibility(View.VISIBLE);
                routeHeaderView.setVisibility(View.VISIBLE);
                h.tvRoute.setText(rowData.route);
            }
            if ("month".equals(timeGranularity)) { // 时间纬度，0 不分组，day 按天分组，month 按月分组
                timeHeaderView.setVisibility(View.VISIBLE);
                h.tvTime.setVisibility(View.VISIBLE);
                h.tvTime.setText(rowData.billingMonth);
            } else if ("day".equals(timeGranularity)) { // 时间纬度，0 不分组，day 按天分组，month 按月分组
                timeHeaderView.setVisibility(View.VISIBLE);
                h.tvTime.setVisibility(View.VISIBLE);
                h.tvTime.setText(rowData.billingDay);
            } else {
                timeHeaderView.setVisibility(View.GONE);
                h.tvTime.setVisibility(View.GONE);
            }

            // Empty counts show "0". Weight is converted with formatTon and shown in 吨, volume is
            // shown as given with 方, and money columns are converted with formatWan and shown in
            // 万.
            h.tvGoodsCount.setText(TextUtils.isEmpty(rowData.goodsCount) ? "0" : rowData.goodsCount);
            h.tvWeight.setText(formatTon(rowData.gWeight) + "吨");
            h.tvVolume.setText(TextUtils.isEmpty(rowData.gVolume) ? "0方" : rowData.gVolume + "方");
            h.tvTotalPrice.setText(formatWan(rowData.totalPrice) + "万");
            h.tvPayBack.setText(formatWan(rowData.payReceipt) + "万");
            h.tvPayment.setText(formatWan(rowData.coDelivery) + "万");
            h.tvCashReturn.setText(formatWan(rowData.cashreturn) + "万");
            h.tvOweFee.setText(formatWan(rowData.discount) + "万");
            h.tvMonthOwe.setText(formatWan(rowData.owedMonthlyReceipt) + "万");
            h.tvGoodsPayment.setText(formatWan(rowData.payCoDelivery) + "万");
            h.tvCredit.setText(formatWan(rowData.payCredit) + "万");

            // Same background rule as LeftTreeAdapter, so both halves of a row share one colour.
            if (rowData.getLevel() == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.c_h));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.c_d0));
            }
            return convertView;
        }

        /**
         * ButterKnife.bind in the constructor fills these fields. Every id must exist in
         * ass_item_bi_content or binding throws.
         */
        class ViewHolder {
            @BindView(R2.id.item_route)
            TextView tvRoute;

            @BindView(R2.id.item_time)
            TextView tvTime;

            @BindView(R2.id.item_good_count)
            TextView tvGoodsCount;

            @BindView(R2.id.item_weight)
            TextView tvWeight;

            @BindView(R2.id.item_volume)
            TextView tvVolume;

            @BindView(R2.id.item_total_money)
            TextView tvTotalPrice;

            @BindView(R2.id.item_payment)
            TextView tvPayBack;

            @BindView(R2.id.item_creditmoney)
            TextView tvPayment;

            @BindView(R2.id.item_cashmoney)
            TextView tvCashReturn;

            @BindView(R2.id.item_dueoweoff)
            TextView tvOweFee;

            @BindView(R2.id.item_monthOwe)
            TextView tvMonthOwe;

            @BindView(R2.id.item_creditPayment)
            TextView tvGoodsPayment;

            @BindView(R2.id.item_credit)
            TextView tvCredit;

            ViewHolder(View parentView) {
                ButterKnife.bind(this, parentView);
            }
        }
    }

    /* 冻结列 Adapter */
    class LeftTreeAdapter extends BaseAdapter {
        /**
         * Holds the same rows as RightTreeListAdapter. Its visibleItems must stay index-aligned
         * with the right adapter's so each name sits beside its figures.
         */
        private ArrayList<VolumeReportElement> allItems;    // 所有展开项，所有数据
        private ArrayList<VolumeReportElement> visibleItems;// 显示项，返回给该 Adapter getItem 方法所用到的集合数据
        private int indentWidth;                            // 缩进宽度
        private LayoutInflater inflater;

        public LeftTreeAdapter(LayoutInflater inflater) {
            this.allItems = new ArrayList<>();
            this.visibleItems = new ArrayList<>();
            this.inflater = inflater;
            this.indentWidth = 40;
        }

        public void appendItems(List<VolumeReportElement> allItems, List<VolumeReportElement> visibleItems) {
            this.allItems.addAll(allItems);
            this.visibleItems.addAll(visibleItems);
            notifyDataSetChanged();
        }

        public ArrayList<VolumeReportElement> getVisibleItems() {
            return visibleItems;
        }
        public ArrayList<VolumeReportElement> getAllItems() {
            return allItems;
        }


        public void setItems(List<VolumeReportElement> allItems, List<VolumeReportElement> visibleItems) {
            this.allItems.clear();
            this.allItems.addAll(allItems);
            this.visibleItems.clear();
            this.visibleItems.addAll(visibleItems);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return visibleItems.size();
        }

        @Override
        public Object getItem(int position) {
            return visibleItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder h;
            if (convertView == null) {
                h = new ItemHolder();
                convertView = inflater.inflate(R.layout.ass_item_bi_freezing, null);
                h.arrowIcon = (ImageView) convertView.findViewById(R.id.item_arrow_icon);
                h.nameText = (TextView) convertView.findViewById(R.id.item_text);
                convertView.setTag(h);
            } else {
                h = (ItemHolder) convertView.getTag();
            }

            final VolumeReportElement rowData = visibleItems.get(position);
            int level = rowData.getLevel();

            // Left padding grows with depth: level 0 gets 40 pixels, level 1 gets 80.
            h.arrowIcon.setPadding(indentWidth * (level + 1), h.arrowIcon.getPaddingTop(), h.arrowIcon.getPaddingRight(), h.arrowIcon.getPaddingBottom());
            h.nameText.setText(rowData.name);
            if (level == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.c_h));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.c_d0));
            }
            // Rows with children show a fold arrow when collapsed and an expand arrow when open,
            // with a separate icon set below level 0. Leaf rows keep the arrow but make it
            // INVISIBLE, so it still takes space and names stay aligned.
            if (rowData.isHasChildren() && !rowData.isExpanded()) {
                if (level == 0) {
                    h.arrowIcon.setImageResource(R.mipmap.ic_report_fold);
                    h.arrowIcon.setVisibility(View.VISIBLE);
                } else {
                    h.arrowIcon.setImageResource(R.mipmap.ic_report_fold_second);
                    h.arrowIcon.setVisibility(View.VISIBLE);
                }
            } else if (rowData.isHasChildren() && rowData.isExpanded()) {
                if (level == 0) {
                    h.arrowIcon.setImageResource(R.mipmap.ic_report_expand);
                    h.arrowIcon.setVisibility(View.VISIBLE);
                } else {
                    h.arrowIcon.setImageResource(R.mipmap.ic_report_expand_second);
                    h.arrowIcon.setVisibility(View.VISIBLE);
                }
            } else if (!rowData.isHasChildren()) {
                if (level == 0) {
                    h.arrowIcon.setImageResource(R.mipmap.ic_report_fold);
                    h.arrowIcon.setVisibility(View.INVISIBLE);
                } else {
                    h.arrowIcon.setImageResource(R.mipmap.ic_report_fold_second);
                    h.arrowIcon.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }

        /**
         * Filled once per inflated row with findViewById and kept in the view's tag.
         */
        class ItemHolder {
            ImageView arrowIcon;
            TextView nameText;
        }
    }
    /**
     * Expands or collapses rows by editing both adapters' visible lists directly. It relies on
     * those lists holding the same rows at the same positions.
     */
    class TreeItemClickListener implements AdapterView.OnItemClickListener {
        private LeftTreeAdapter leftAdapter;
        private RightTreeListAdapter rightAdapter;

        public TreeItemClickListener(LeftTreeAdapter leftAdapter, RightTreeListAdapter rightAdapter) {
            this.leftAdapter = leftAdapter;
            this.rightAdapter = rightAdapter;
        }

        /**
         * 点击行时展开或收起子节点，并同步左侧冻结列和右侧内容列。
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row is read from the left adapter, and the same position is then edited in both
            // lists.
            final VolumeReportElement rowData = (VolumeReportElement) leftAdapter.getItem(position);
            ArrayList<VolumeReportElement> visibleItemsLeft = leftAdapter.getVisibleItems(); // 应用在自定义 Adapters 中的可见数据集合，用于 adapter 的 notify
            ArrayList<VolumeReportElement> allItemsLeft = leftAdapter.getAllItems();         // 存储全部数据，展开时从中查找子节点
            ArrayList<VolumeReportElement> visibleItemsRight = rightAdapter.getVisibleItems(); // 应用在自定义 Adapters 中的可见数据集合，用于 adapter 的 notify
            rightAdapter.getAllItems();
            // Leaf rows ignore clicks.
            if (!rowData.isHasChildren()) {
                return;
            }
            if (rowData.isExpanded()) {
                rowData.setExpanded(false);
                ArrayList<VolumeReportElement> nodesToDelete = new ArrayList<>();
                // Collapse removes every following row deeper than the clicked one, so
                // grandchildren go too. Example: a level-0 row at 2 followed by levels 1, 2, 1, 0
                // loses rows 3 to 5, and the scan stops at the next level 0.
                int pos = position + 1;
                while (pos < visibleItemsLeft.size() && rowData.getLevel() < visibleItemsLeft.get(pos).getLevel()) {
                    nodesToDelete.add(visibleItemsLeft.get(pos));
                    pos++;
                }
                // removeAll drops elements equal to those collected. Both lists hold the same
                // objects, so both lose the same rows.
                visibleItemsLeft.removeAll(nodesToDelete);
                visibleItemsRight.removeAll(nodesToDelete);
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            } else {
                // Expand inserts only direct children, found by parentSn in pre-order and each
                // marked collapsed. Because collapse removed all deeper rows, none of their own
                // children are on screen.
                rowData.setExpanded(true);
                int i = 1;
                for (VolumeReportElement leftNode : allItemsLeft) {
                    if (leftNode.getParentSn() == rowData.sn) {
                        VolumeReportElement newNode = leftNode;
                        newNode.setExpanded(false);
                        // Children keep their pre-order order: a row at position 4 with two
                        // children gets them at 5 and 6 in both lists.
                        visibleItemsLeft.add(position + i, newNode);
                        visibleItemsRight.add(position + i, newNode);
                        i++;
                    }
                }
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        }
    }
}
