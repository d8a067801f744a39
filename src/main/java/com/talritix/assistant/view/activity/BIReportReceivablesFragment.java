/*
 * Shows a receivables report as a two-part scrolling table: a collapsible tree of names on the
 * left and amount columns on the right, filtered by time range, company and a route dimension.
 * Filter taps update startTime, endTime, companyIds and showRoute, and onRefreshRequested sends
 * them to the report presenter. The parsed reply passes through flattenElements and bindData into
 * both tree adapters. Both adapters hold lists of the same element objects, and
 * TreeItemClickListener edits both visible lists together so the rows stay aligned.
 * Pull-to-refresh is enabled only while the table is at the top and not scrolling sideways.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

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

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.view.time.DateSetCallback;
import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.report.ReceivableReportBean;
import com.talritix.assistant.model.entity.report.ReceivableReportElement;
import com.talritix.assistant.model.entity.waybill.ReportFilterBean;
import com.talritix.assistant.presenter.report.ReportListPresenter;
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

import app.report.ReportFilterContract;
import app.report.ReportArrayApi;
import app.waybill.api.OrgTreeApi;
import com.talritix.assistant.R;
import com.talritix.assistant.R2;

/**
 * Receives report results through the ReportArrayApi callbacks and receives the company list
 * through the filter SuccessCallback.
 */
public class BIReportReceivablesFragment extends RefreshFragment implements ReportArrayApi.ReportArrayCallbacks, ReportFilterContract.SuccessCallback{

    @BindView(R2.id.scroll_table)
    ScrollTableView scrollTable;
    @BindView(R2.id.fv_filter)
    FilterView fvFilter;

    /**
     * Created in initScrollTable and used by onRefreshRequested, so it is null until onCreateView
     * has run.
     */
    private ReportArrayApi.ReportArrayListener presenter;

    // View
    private LayoutInflater inflater;
    private LeftTreeListAdapter leftAdapter;
    private RightTreeListAdapter rightAdapter;


    /**
     * Route column title in the left header; RightTreeListAdapter.getView shows or hides it
     * together with each row's route cell.
     */
    private View routeHeader;

    // Data
    private boolean horizontalScrolling;    // 是否左右滚动
    private boolean verticalAtTop;          // 是否正在最顶端

    /**
     * "0" hides the route column and any other value shows it; the value is also passed to the
     * report request.
     */
    private String showRoute = "0";


    /**
     * onCreateView fills this in the order time, company, dimension and then hands it to fvFilter.
     */
    private List<FilterItem2> filterViews = new ArrayList<>();

    /**
     * These defaults match the time filter's today choice: from the start of today to now, with a
     * zero-day offset.
     */
    private String startTime = DateUtils.todayStart();
    private String endTime = DateUtils.formatDayOffset("yyyy-MM-dd HH:mm:ss", 0);



    /**
     * Ids sent with the report request. The list is empty until a company is picked, then holds
     * the picked id plus its childCode list.
     */
    private ArrayList<String> companyIds = new ArrayList<>();


    private VolumeAdapter volumeAdapter;

    private FilterItem2 companyFilter;


    /**
     * Asked to load the company list; the results come back through onSuccess into volumeAdapter.
     */
    private OrgTreeApi.SuccessCallback filterPresenter;

    /**
     * Flattens the bean tree depth-first, so each parent is directly followed by its whole
     * subtree. Every element gets its level, its own id, its parent's id and whether it has
     * children, and all start collapsed. Example: A with children B and C, where B has child D,
     * gives A(0,"-1"), B(1,A), D(2,B), C(1,A). A null list yields an empty list, which ends the
     * recursion at the leaves.
     */
    private ArrayList<ReceivableReportElement> flattenElements(ArrayList<ReceivableReportBean> beans, int level, String id) {
        ArrayList<ReceivableReportElement> list = new ArrayList<>();
        if (beans == null) {
            return list;
        }
        for (int i = 0; i < beans.size(); i++) {
            boolean hasChildren = !(beans.get(i).children == null || beans.get(i).children.size() == 0);
            ReceivableReportElement element = new ReceivableReportElement(level, beans.get(i).id, id, hasChildren, false);
            element.name = beans.get(i).name;
            element.route = beans.get(i).route;
            element.comId = beans.get(i).comId;
            element.totalReceivable = beans.get(i).totalReceivable;
            element.payBilling = beans.get(i).payBilling;
            element.payArrival = beans.get(i).payArrival;
            element.payCredit = beans.get(i).payCredit;
            element.payCoDelivery = beans.get(i).payCoDelivery;
            element.owedMonthlyReceipt = beans.get(i).owedMonthlyReceipt;
            list.add(element);
            list.addAll(flattenElements(beans.get(i).children, level +1, beans.get(i).id));
        }

        return list;
    }

    /**
     * Creates the presenter and inflater, installs the two headers and both adapters on the table,
     * and wires the scroll listeners that decide whether pull-to-refresh is allowed. It must run
     * after ButterKnife.bind because it uses scrollTable.
     */
    private void initScrollTable() {
        presenter = new ReportListPresenter(this);
        inflater = LayoutInflater.from(getActivity());


        View leftHeader = inflater.inflate(R.layout.item_bi_report_product_first_header,null);


        routeHeader = leftHeader.findViewById(R.id.route);

        scrollTable.setHeaderViews(inflater.inflate(R.layout.item_bi_report_product_header, null), leftHeader);

        leftAdapter = new LeftTreeListAdapter(inflater);
        rightAdapter = new RightTreeListAdapter(inflater);
        // One listener handles both panes, since it edits the visible lists of both adapters at
        // the same position.
        TreeItemClickListener itemClickListener = new TreeItemClickListener(leftAdapter, rightAdapter);
        scrollTable.setLeftAdapter(leftAdapter);
        scrollTable.setContentAdapter(rightAdapter);
        scrollTable.setOnItemClickListener(itemClickListener);

        scrollTable.setHorizontalScrollListener(new ScrollTableView.ScrollListener() {
            @Override
            public void onScroll() {
                horizontalScrolling = true;
                updateRefreshEnable();
            }

            @Override
            public void onStop() {
                horizontalScrolling = false;
                updateRefreshEnable();
            }
        });

        scrollTable.setScrollChangedListener(new SmartScrollView.ScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                verticalAtTop = false;
                updateRefreshEnable();
            }

            @Override
            public void onScrolledToMiddle() {
                verticalAtTop = false;
                updateRefreshEnable();
            }

            @Override
            public void onScrolledToTop() {
                verticalAtTop = true;
                updateRefreshEnable();
            }
        });
    }

    /**
     * Fills both adapters with the full flattened tree and a visible list holding only the
     * top-level rows, all collapsed. The visible rows are separate objects built here, not the
     * level-0 entries of elements. Expansion looks up children in elements only by parent id, so
     * this still works.
     */
    private void bindData(ArrayList<ReceivableReportBean> list) {

        ArrayList<ReceivableReportElement> elements = flattenElements(list, 0, "-1");
        Log.i("TAG","TEST=" + elements.toString());

        ArrayList<ReceivableReportElement> visibleElements = new ArrayList<>();

        for (int i = 0; i< list.size(); i++) {
            boolean hasChildren = !(list.get(i).children == null || list.get(i).children.size() == 0);

            ReceivableReportElement element = new ReceivableReportElement(0, list.get(i).id, "-1", hasChildren, false);
            element.name = list.get(i).name;
            element.route = list.get(i).route;
            element.comId = list.get(i).comId;
            element.totalReceivable = list.get(i).totalReceivable;
            element.payBilling = list.get(i).payBilling;
            element.payArrival = list.get(i).payArrival;
            element.payCredit = list.get(i).payCredit;
            element.payCoDelivery = list.get(i).payCoDelivery;
            element.owedMonthlyReceipt = list.get(i).owedMonthlyReceipt;
            visibleElements.add(element);

        }

        // Each adapter copies the two lists but shares the element objects, which lets the click
        // listener insert and remove the same objects in each pane.
        leftAdapter.setElements(elements,visibleElements);
        rightAdapter.setElements(elements,visibleElements);
    }


    /**
     * Left pane: one name row per visible element, indented by depth, with a plus, minus or hidden
     * icon. allElements is the whole tree and is used to find children; visibleElements is what
     * the list shows, and TreeItemClickListener edits it in place.
     */
    class LeftTreeListAdapter extends BaseAdapter {

        private int indent;
        private ArrayList<ReceivableReportElement> allElements = new ArrayList<>();
        private ArrayList<ReceivableReportElement> visibleElements = new ArrayList<>();

        private LayoutInflater inflater;

        public LeftTreeListAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            // Padding per level, in pixels. A row at level L gets indent*(L+1) left padding on its
            // icon, so level 0 gets 40 and level 2 gets 120.
            this.indent = 2 * 20;
        }

        /**
         * Adds to the current lists rather than replacing them as setElements does.
         */
        public void appendElements(List<ReceivableReportElement> elements, List<ReceivableReportElement> visibleElements) {
            this.allElements.addAll(elements);
            this.visibleElements.addAll(visibleElements);

            this.notifyDataSetChanged();
        }

        /**
         * Returns the live list, not a copy; any caller that changes it must call
         * notifyDataSetChanged.
         */
        public ArrayList<ReceivableReportElement> getVisibleElements() {
            return visibleElements;
        }

        public ArrayList<ReceivableReportElement> getAllElements(){
            return allElements;
        }

        public void setElements(List<ReceivableReportElement> elements, List<ReceivableReportElement> visibleElements) {
            this.allElements.clear();
            this.allElements.addAll(elements);

            this.visibleElements.clear();
            this.visibleElements.addAll(visibleElements);
            this.notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return visibleElements.size();
        }

        @Override
        public Object getItem(int position) {
            return visibleElements.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IconViewHolder holder;
            if (convertView == null) {
                holder = new IconViewHolder();
                convertView = inflater.inflate(R.layout.item_bi_report_route_tree_node, null);
                holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iconImage);
                holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
                convertView.setTag(holder);
            } else {
                holder = (IconViewHolder) convertView.getTag();
            }
            ReceivableReportElement element = visibleElements.get(position);

            int level = element.getLevel();

            holder.arrowIcon.setPadding(indent*(level+1), holder.arrowIcon.getPaddingTop(), holder.arrowIcon.getPaddingRight(), holder.arrowIcon.getPaddingBottom());
            holder.nameText.setText(element.name);

            // Top-level rows get a different background from nested rows, matching the right pane.
            if (level == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.report_color_14));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg_white_1));
            }


            // Shows plus when a node with children is collapsed and minus when it is expanded;
            // level 0 uses a separate drawable set from the nested levels.
            if (element.isHasChildren() && !element.isExpanded()) {
                if (level == 0) {
                    holder.arrowIcon.setImageResource(R.drawable.refresh_expander_plus_holo_light);
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.arrowIcon.setImageResource(R.drawable.refresh_expander_plus_holo_light_child);
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                }
            } else if (element.isHasChildren() && element.isExpanded()) {
                if (level == 0) {
                    holder.arrowIcon.setImageResource(R.drawable.refresh_expander_minus_holo_light);
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.arrowIcon.setImageResource(R.drawable.refresh_expander_minus_holo_light_child);
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                }
            } else if (!element.isHasChildren()) { // 隐藏Icon占位
                if (level == 0) {
                    holder.arrowIcon.setImageResource(R.drawable.refresh_expander_plus_holo_light);
                    holder.arrowIcon.setVisibility(View.INVISIBLE);
                } else {
                    holder.arrowIcon.setImageResource(R.drawable.refresh_expander_plus_holo_light_child);
                    holder.arrowIcon.setVisibility(View.INVISIBLE);
                }
            }

            return convertView;
        }

        class IconViewHolder {
            ImageView arrowIcon;
            TextView nameText;
        }
    }


    /**
     * Right pane: for each visible element, it shows the route cell and six amount cells in units
     * of ten thousand. It stays row for row with the left pane because both read matching
     * visibleElements lists.
     */
    class RightTreeListAdapter extends BaseAdapter {

        private int indent;
        private ArrayList<ReceivableReportElement> allElements = new ArrayList<>();
        private ArrayList<ReceivableReportElement> visibleElements = new ArrayList<>();
        private LayoutInflater inflater;

        public RightTreeListAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            this.indent = 2 * 10;
        }

        public void appendElements(List<ReceivableReportElement> elements, List<ReceivableReportElement> visibleElements) {
            this.allElements.addAll(elements);
            this.visibleElements.addAll(visibleElements);
            this.notifyDataSetChanged();
        }

        public ArrayList<ReceivableReportElement> getVisibleElements() {
            return visibleElements;
        }

        public ArrayList<ReceivableReportElement> getAllElements(){
            return allElements;
        }

        public void setElements(List<ReceivableReportElement> elements, List<ReceivableReportElement> visibleElements) {
            this.allElements.clear();
            this.allElements.addAll(elements);

            this.visibleElements.clear();
            this.visibleElements.addAll(visibleElements);
            this.notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return visibleElements.size();
        }

        @Override
        public Object getItem(int position) {
            return visibleElements.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // A reused row keeps its ViewHolder in the tag, so the ButterKnife lookup happens
                // once per inflated row.
                convertView = inflater.inflate(R.layout.item_bi_report_product_body, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ReceivableReportElement element = visibleElements.get(position);

            // routeHeader is changed on every row bind, so initScrollTable must run before any row
            // is drawn; the column and its title appear or disappear together.
            if ("0".equals(showRoute)) {
                holder.tvRoute.setVisibility(View.GONE);
                routeHeader.setVisibility(View.GONE);
            } else {
                holder.tvRoute.setVisibility(View.VISIBLE);
                routeHeader.setVisibility(View.VISIBLE);
                holder.tvRoute.setText(element.route);
            }
            // Each amount goes through formatAmount and gets the 万 suffix; for example "123456"
            // becomes 12.3456 rounded to two places, then 万.
            holder.tvTotal.setText(formatAmount(element.totalReceivable) + "万");
            holder.tvNoPayCrash.setText(formatAmount(element.payBilling) + "万");
            holder.tvNoPayArrival.setText(formatAmount(element.payArrival) + "万");
            // Cells are filled by field rather than in declaration order: tvNoPayMonth takes
            // owedMonthlyReceipt and tvNoPayPayment takes payCoDelivery.
            holder.tvNoPayMonth.setText(formatAmount(element.owedMonthlyReceipt) + "万");
            holder.tvNoPayCredit.setText(formatAmount(element.payCredit) + "万");
            holder.tvNoPayPayment.setText(formatAmount(element.payCoDelivery) + "万");

            int level = element.getLevel();
            if (level == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.report_color_14));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg_white_1));
            }

            return convertView;
        }

        /**
         * The generated binding sets these fields when ButterKnife.bind runs in the constructor.
         */
        class ViewHolder {
            @BindView(R2.id.tv_route)
            TextView tvRoute;
            @BindView(R2.id.tv_total)
            TextView tvTotal;
            @BindView(R2.id.tv_no_pay_crash)
            TextView tvNoPayCrash;
            @BindView(R2.id.tv_no_pay_arrival)
            TextView tvNoPayArrival;
            @BindView(R2.id.tv_no_pay_month)
            TextView tvNoPayMonth;
            @BindView(R2.id.tv_no_pay_credit)
            TextView tvNoPayCredit;
            @BindView(R2.id.tv_no_pay_payment)
            TextView tvNoPayPayment;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

    /**
     * Expands or collapses the clicked left-pane node, inserting or removing the same rows in both
     * visible lists at the same positions so the panes stay aligned. A click on a leaf does
     * nothing.
     */
    class TreeItemClickListener implements AdapterView.OnItemClickListener {

        private LeftTreeListAdapter leftAdapter;

        private RightTreeListAdapter rightAdapter;

        public TreeItemClickListener(LeftTreeListAdapter leftAdapter, RightTreeListAdapter rightAdapter) {
            this.leftAdapter = leftAdapter;
            this.rightAdapter = rightAdapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position comes from the left adapter; both lists hold the same rows in the same
            // order, so it indexes the right list too.
            ReceivableReportElement element = (ReceivableReportElement)leftAdapter.getItem(position);

            ArrayList<ReceivableReportElement> leftVisibleElements = leftAdapter.getVisibleElements();
            ArrayList<ReceivableReportElement> leftAllElements = leftAdapter.getAllElements();

            ArrayList<ReceivableReportElement> rightVisibleElements = rightAdapter.getVisibleElements();
            ArrayList<ReceivableReportElement> righAllElements = rightAdapter.getAllElements();

            if (!element.isHasChildren()) { // 没有子节点
                return;
            }

            if (element.isExpanded()) { // 若是已展开的节点，则需要折叠并移除所有可见的孩子节点
                element.setExpanded(false);
                List<ReceivableReportElement> toBeRemovedList = new ArrayList<>();
                // Visible descendants follow the node in one unbroken run, so the scan stops at
                // the first row that is not deeper. Example: node at position 2 with level 0, rows
                // 3 and 4 at levels 1 and 2, row 5 at level 0; rows 3 and 4 are removed.
                for (int i = position + 1; i < leftVisibleElements.size(); i++) {
                    if (element.getLevel() < leftVisibleElements.get(i).getLevel()) {
                        toBeRemovedList.add(leftVisibleElements.get(i));
                    } else {
                        break;
                    }
                }
                leftVisibleElements.removeAll(toBeRemovedList);
                // The same objects are removed from the right list, which keeps the panes
                // row-aligned.
                rightVisibleElements.removeAll(toBeRemovedList);
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            } else { // 若是未展开的节点，则需要展开并插入孩子节点
                element.setExpanded(true);

                // Only direct children are inserted, in allElements order, right after the node:
                // the first at position+1, the next at position+2, and so on.
                int j = 1;
                for (ReceivableReportElement ele : leftAllElements
                        ) {
                    if (ele.getParendId().equals(element.getId())) {
                        // Children are reset to collapsed because their own children are not made
                        // visible here; otherwise a child could show a minus icon with nothing
                        // under it.
                        ele.setExpanded(false);
                        leftVisibleElements.add(position + j, ele);
                        rightVisibleElements.add(position + j, ele);
                        j++;
                    }
                }

                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Builds the report-dimension popup. The route choices only set showRoute and mark their
     * TextView, so the value is used on the next request, for example after tvQuarter is tapped,
     * which closes the popup and calls resetState.
     */
    private void buildDimensionFilter() {
        View filterView = LayoutInflater.from(getActivity()).inflate(R.layout.view_report_general_dimension_popup_window, null);
        final FilterItem2 filterItem = new FilterItem2("报表纬度", "2", filterView);
        filterViews.add(filterItem);
        TextView tvQuarter = (TextView) filterView.findViewById(R.id.tv_quarter);

        final TextView tvWithRoute = (TextView) filterView.findViewById(R.id.tv_with_route);
        final TextView tvWithoutRoute = (TextView) filterView.findViewById(R.id.tv_without_route);

        tvQuarter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterItem.popup.dismiss();
                resetState();
            }
        });

        tvWithRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping toggles this option's selected look and clears the other option;
                // showRoute is set either way.
                tvWithRoute.setSelected(!tvWithRoute.isSelected());
                tvWithoutRoute.setSelected(false);
                showRoute = "1";
            }
        });

        tvWithoutRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvWithRoute.setSelected(false);
                tvWithoutRoute.setSelected(!tvWithoutRoute.isSelected());
                showRoute = "0";
            }
        });
    }

    /**
     * Builds the time popup with three choices. Each choice sets startTime and endTime, updates
     * the filter label and calls resetState; the custom choice does this only once a range is
     * picked in the dialog.
     */
    private void buildTimeFilter() {
        View filterView = LayoutInflater.from(getActivity()).inflate(R.layout.item_bi_receivable_filter_time_popup_window, null);
        final FilterItem2 filterItem = new FilterItem2("时间", "0", filterView);
        final TextView tvToday = (TextView) filterItem.contentView.findViewById(R.id.tv_today);
        final TextView tvMonth = (TextView) filterItem.contentView.findViewById(R.id.tv_month);
        final TextView tvCustom = (TextView) filterItem.contentView.findViewById(R.id.tv_custom);

        tvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterItem.popup.dismiss();
                tvToday.setSelected(!tvToday.isSelected());
                tvMonth.setSelected(false);
                tvCustom.setSelected(false);

                // Uses the same range as the field defaults: from the start of today to now.
                startTime = DateUtils.todayStart();
                endTime = DateUtils.formatDayOffset("yyyy-MM-dd HH:mm:ss", 0);
                filterItem.textView.setText("今天");
                resetState();

            }
        });

        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterItem.popup.dismiss();
                tvToday.setSelected(false);
                tvMonth.setSelected(!tvMonth.isSelected());
                tvCustom.setSelected(false);
                // Covers the whole current month, as DateUtils gives it.
                startTime = DateUtils.firstDayOfMonth();
                endTime = DateUtils.lastDayOfMonth();

                filterItem.textView.setText("本月");
                resetState();
            }
        });

        tvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterItem.popup.dismiss();
                tvToday.setSelected(false);
                tvMonth.setSelected(false);
                DialogBuilder.forDateRange(2001, 0, 0)
                        .showRange(getFragmentManager(), new DateSetCallback() {
                            @Override
                            public void onDateSet(int yearFrom, int monthFrom, int dayFrom, int yearTo, int monthTo, int dayTo, long timeFrom, long timeTo) {
                                String text = yearFrom + "年" + monthFrom + "月" + dayFrom + "日" + "-" + yearTo + "年" + monthTo + "月" + dayTo + "日";
                                // The callback's year, month and day are formatted as given and
                                // zero-padded; for example, month 3 and day 7 give -03-07. The
                                // start gets 00:00:00 and the end gets 23:59:59, so the whole end
                                // day is included.
                                startTime = String.format("%1$4d-%2$02d-%3$02d 00:00:00", yearFrom, monthFrom, dayFrom);
                                endTime = String.format("%1$4d-%2$02d-%3$02d 23:59:59", yearTo, monthTo, dayTo);
                                Log.i("yyy", "start = "+ startTime);
                                Log.i("yyy", "end = " + endTime);
                                tvCustom.setText(text);
                                filterItem.textView.setText(text);
                                tvCustom.setSelected(true);
                                resetState();
                            }
                        });
            }
        });

        // Added after its listeners are wired; the time filter comes first in filterViews because
        // this builder runs first.
        filterViews.add(filterItem);
    }

    /**
     * Builds the company popup: a RecyclerView list backed by volumeAdapter with 1-pixel gray
     * dividers. It sets companyFilter and volumeAdapter, which the row clicks and onSuccess use,
     * so it must run before the company list is loaded.
     */
    private void buildCompanyFilter() {
        View companyFilterWindow = LayoutInflater.from(getActivity()).inflate(R.layout.item_agent_select_filter_popup_window, null);
        companyFilter = new FilterItem2("单位", "1", companyFilterWindow);

        RecyclerView mSteppedRecyclerView = (RecyclerView) companyFilter.contentView.findViewById(R.id.rv_content);
        mSteppedRecyclerView.setHasFixedSize(true);
        mSteppedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSteppedRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            private int dividerHeight = 1;
            private Paint paint;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // paint is assigned here during item layout, which runs before onDraw, and onDraw
                // relies on it being set.
                paint = new Paint();
                paint.setColor(getResources().getColor(R.color.divider_gray_2));
                // 设置每个Item底部的间隔高度
                outRect.bottom = dividerHeight;
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                int childSize = parent.getChildCount();
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                // Stops before the last child, so no divider is drawn under the final visible row
                // even though its 1-pixel offset is still reserved.
                for (int i = 0; i < childSize - 1; i++) {
                    View childView = parent.getChildAt(i);
                    // 重新设置Item底部的间隔和颜色
                    int top = childView.getBottom();
                    int bottom = childView.getBottom() + dividerHeight;

                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        });

        volumeAdapter = new VolumeAdapter();
        mSteppedRecyclerView.setAdapter(volumeAdapter);
        filterViews.add(companyFilter);
    }

    /**
     * Single-choice company list: each item's flag marks the chosen company, and a tap replaces
     * the company ids sent with the report request.
     */
    public class VolumeAdapter extends RecyclerView.Adapter<VolumeAdapter.ViewHolder> {

        private List<ReportFilterBean> items = new ArrayList<>();

        /**
         * Clears every flag so that after a tap only the tapped item is flagged.
         */
        private void clearSelection() {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).flag = false;
            }
        }

        public void addItem(ReportFilterBean item) {
            this.items.add(item);
            notifyDataSetChanged();
        }

        public List<ReportFilterBean> getItems() {
            return this.items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ReportFilterBean item = items.get(position);
            holder.tvContent.setText(item.companyName);
            holder.tvContent.setSelected(item.flag);
            // A new listener is set on each bind and captures that position's item, so a recycled
            // row acts for the item it currently shows.
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSelection();
                    item.flag = true;
                    companyFilter.popup.dismiss();
                    companyFilter.textView.setText(item.companyName);
                    companyIds.clear();
                    // An item with an empty id leaves companyIds empty; otherwise the list becomes
                    // the id followed by every childCode entry.
                    if (!TextUtils.isEmpty(item.id)) {
                        companyIds.add(item.id);
                        companyIds.addAll(item.childCode);
                    }
                    // Redraws all rows so the previous choice loses its selected look.
                    VolumeAdapter.this.notifyDataSetChanged();
                    resetState();
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bi_volume_selected_popup_window, parent, false));
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R2.id.tv_content)
            TextView tvContent;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Replaces the contents with the given items and redraws.
         */
        public void setItems(List<ReportFilterBean> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }


    // 以万为单位，保留两位小数
    private String formatAmount(String amount) {
        // Empty input and the literal "0" return "0.00" at once. Other input is divided by 10000
        // and rounded to two places, and parseDoubleOrZero turns unparsable input into zero. A
        // result that prints as "0.0", such as "40" giving 0.004, is shown as "0.00".
        if (TextUtils.isEmpty(amount) || "0".equals(amount)) {
            return "0.00";
        }
        String convertAmount = NumberUtils.roundDouble( NumberUtils.parseDoubleOrZero(amount) / 10000, 2) + "";
        if ("0.0".equals(convertAmount)) {
            convertAmount = "0.00";
        }
        return convertAmount;
    }




    /**
     * Pull-to-refresh is allowed only at the top and when not scrolling sideways; verticalAtTop
     * stays false until onScrolledToTop is reported.
     */
    private void updateRefreshEnable() {
        setRefreshEnable(verticalAtTop && !horizontalScrolling);
    }

    /**
     * Shows the server's error message and hides the empty view.
     */
    @Override
    public void onReportArrayError(ApiResponse apiResponse) {
        showTips(apiResponse.getErrMsg());
        setEmptyVisible(false);
    }

    /**
     * The company list from the filter presenter replaces the picker's items.
     */
    @Override
    public void onSuccess(List<ReportFilterBean> list) {
        volumeAdapter.setItems(list);
    }

    /**
     * This callback reads the report rows. The response data is parsed as a JSON object whose data
     * array holds one report bean per entry, and Gson converts each one. If the JSON is malformed,
     * the rows parsed so far are still bound, and setEmptyVisible(true) runs after bindData either
     * way.
     */
    @Override
    public void onReportArrayFailure(ApiResponse apiResponse) {
        Log.i("TAG", apiResponse.getData());
        JSONArray data = null;
        ArrayList<ReceivableReportBean>  list = new ArrayList<>();
        try {
            data = new JSONObject(apiResponse.getData()).optJSONArray("data");
            // A missing data array leaves list empty, which clears both panes.
            if (data != null) {
                for (int i = 0; i<data.length(); i++) {
                    list.add(GsonHolder.getGson().fromJson(data.getString(i), ReceivableReportBean.class));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            setEmptyVisible(false);
        }
        bindData(list);
        setEmptyVisible(true);

    }

    @Override
    public void onComplete(ApiResponse apiResponse) {

    }

    /**
     * Requests the report with the current filter fields and a scoped stored preference value. If
     * the company picker is still empty, it asks the filter presenter to load it again.
     */
    @Override
    public void onRefreshRequested() {
        presenter.onReportArray(SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5359ddd2099fd5c2"), showRoute, companyIds, startTime, endTime);
        if (volumeAdapter.getItemCount() == 0) {
            filterPresenter.onFinish();
        }
    }

    /**
     * Order matters here: views are bound before initScrollTable uses scrollTable, and the filters
     * are built before fvFilter receives filterViews. volumeAdapter also exists before the filter
     * presenter is asked for the company list that onSuccess puts into it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflatedView = super.onCreateView(inflater, container, savedInstanceState);

        setHeaderResource(R.layout.bi_report_header);

        ButterKnife.bind(this, inflatedView);
        initScrollTable();
        buildTimeFilter();
        buildCompanyFilter();
        buildDimensionFilter();

        filterPresenter = new ReportFilterPresenter(getActivity(), this);
        filterPresenter.onFinish();

        fvFilter.setItems(filterViews);
        // Called last, once all adapters, filters and presenters are in place.
        resetState();
        return inflatedView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Logs an analytics event each time the fragment becomes visible again.
        if (!hidden) {
            AnalyticsUtils.trackEvent(getActivity(), "report_002");
        }
    }
}
