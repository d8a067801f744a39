/*
 * Shows one of three BI reports (revenue, vehicle dispatch or profit, chosen by the biReportType
 * bundle argument) over a date range. The screen has a line chart, a side panel that depends on
 * the report type, and an expandable tree of organisations with one figure per organisation. A
 * refresh asks the presenter for a "total" series, a "detail" list, or both. onReportData routes
 * each reply by its data_content. Tapping a chart point refills the panel, moves billingDate and
 * clears needReload, so the next refresh fetches only the detail list for that point. Picking a
 * date range or an organisation sets needReload again, so both requests go out.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import talritix.mchart.gesture.ZoomType;
import talritix.mchart.model.Axis;
import talritix.mchart.model.AxisValue;
import talritix.mchart.model.Line;
import talritix.mchart.model.LineChartData;
import talritix.mchart.model.PieChartData;
import talritix.mchart.model.PointValue;
import talritix.mchart.model.SelectedValue;
import talritix.mchart.model.SliceValue;
import talritix.mchart.model.ValueShape;
import talritix.mchart.view.LineChart;
import talritix.mchart.view.PieChart;

import com.talritix.assistant.model.entity.report.BIDetailBean;
import com.talritix.assistant.model.entity.report.BIReportBean;
import com.talritix.assistant.model.entity.report.CompanyBean;
import com.talritix.assistant.model.entity.report.ProfitBITotalBean;
import com.talritix.assistant.model.entity.report.TrBITotalBean;
import com.talritix.assistant.model.entity.report.TurnOverBITotalBean;
import com.talritix.assistant.presenter.report.ReportPresenter;
import com.talritix.library.app.refresh.RefreshFragment;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.utility.ParseUtils;
import com.talritix.library.utility.SpannableBuilder;
import com.talritix.library.widget.common.AutoHeightListView;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import chart.listener.ScrollListener;
import chart.listener.ZoomListener;
import app.chart.ColorPalette;
import app.report.ReportApi;
import com.talritix.assistant.R;
import com.talritix.assistant.R2;

/**
 * Acts as the presenter's callback target. The ReportPresenter built in initView answers through
 * onReportData, onReportError and onReportFailure, and each reply is routed by its fields rather
 * than by which request sent it.
 */
public class BIReportCommFragment extends RefreshFragment implements ReportApi.ReportCallbacks {

    @BindView(R2.id.fl_content)
    FrameLayout mFlConetnt;
    @BindView(R2.id.line_chart)
    LineChart mLineChart;
    @BindView(R2.id.pie_chart)
    PieChart mPieChart;

    @BindView(R2.id.company_list_card_view)
    CardView mCompanyListCardView;
    @BindView(R2.id.tv_title_company)
    TextView mTvCompany;
    @BindView(R2.id.lv_comapny)
    AutoHeightListView mLvCompany;

    @BindView(R2.id.show_type)
    TextView mShowType;

    @BindView(R2.id.freight_value)
    TextView mFreightValue;              //运费
    @BindView(R2.id.volume_value)
    TextView mVolumeValue;               //体积
    @BindView(R2.id.weight_value)
    TextView mWeightValue;               //载重
    @BindView(R2.id.profit_value)
    TextView mProfitValue;               //单车毛利
    @BindView(R2.id.car_vale)    //车辆
    TextView mCarValue;
    /**
     * Created in initView and used only by requestData. Every request the screen makes goes
     * through its onReportProgress.
     */
    private ReportApi.ReportListener presenter;
    @BindView(R2.id.card_line_view)
    CardView mCardLineView;

    @BindView(R2.id.card_circle_view)
    CardView mCardCircleView;
    @BindView(R2.id.radar_card_view)
    CardView mRadarView;
    @BindView(R2.id.tv_company)
    TextView mCompanyName;

    @BindView(R2.id.profit_card_view)
    CardView mProfitCardView;   //利润计算公式

    @BindView(R2.id.iv_month_profit_add)
    ImageView mIvMainProfit;
    @BindView(R2.id.tv_month_profit)
    TextView mTvMainProfit;
    @BindView(R2.id.tv_month_out)
    TextView mTvMainOut;
    @BindView(R2.id.tv_profit)
    TextView mTvProfit;

    @BindView(R2.id.tv_day_profit)
    TextView mTvDailyProfit; //日常毛利润
    @BindView(R2.id.tv_day_out)
    TextView mTvDailyOut;
    @BindView(R2.id.iv_day_profit_add)
    ImageView mIvDailyProfit;
    @BindView(R2.id.iv_day_out_add)
    ImageView mIvDailyout;
    @BindView(R2.id.iv_month_out_add)
    ImageView mIvMainOut;

    //支付方式
    @BindView(R2.id.pay_billing)
    TextView mPayBilling;
    @BindView(R2.id.pay_arrival)
    TextView mPayArrival;   //到付
    @BindView(R2.id.pay_receipt)
    TextView mPayReceipt;   //回付
    @BindView(R2.id.pay_credit)
    TextView mPayCredit;
    @BindView(R2.id.pay_monthly)
    TextView mPayMonthly;
    @BindView(R2.id.pay_co_delivery)
    TextView mPayCoDelivery;
    @BindView(R2.id.pay_owed)
    TextView mPayOwed;

    /**
     * Holds the detail rows from the latest "detail" reply. They are kept in server order, because
     * the tree adapter builds parent links from that order.
     */
    private ArrayList<CompanyBean> companyList = new ArrayList<>();

    private CompanyTreeAdapter treeAdapter;

    /**
     * Captured once, when the fragment is constructed. The date fields below read it during
     * construction, which works because Java runs field initializers in declaration order.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * The "MM月dd日" labels are rebuilt by onDateSelected. initView instead fills them through
     * DateUtils from the default strings.
     */
    private String startDateLabel;
    private String endDateLabel;
    /**
     * Before any date is picked, the range covers the whole construction day: midnight to
     * 23:59:59. Both ends use the "yyyy-MM-dd HH:mm:ss" layout that requestData cuts into.
     */
    private String startDateTime = String.format("%04d-%02d-%02d 00:00:00", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    private String endDateTime = String.format("%04d-%02d-%02d 23:59:59", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    private long startMillis;
    private long endMillis;

    /**
     * One of turnover_bi_r, tr_bi_r or profit_bi_r. It decides which bean type the replies are
     * checked against, which value the tree rows show, and which screen a tapped row opens.
     */
    private String reportType = "";            //报表类型
    private String companyId = "";             //机构
    /**
     * Any value other than "week" or "month" is requested the way "day" is, through the default
     * branch of requestData.
     */
    private String timeUnit = "day";           //日、周、月
    /**
     * This is the date the detail request and the organisation screens use. It starts as the
     * construction day, becomes the range end after a date pick, and becomes the tapped point's
     * billing_time after a chart tap (only the first 7 characters in month mode).
     */
    private String billingDate = String.format("%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));                //点击折线上的点的日期

    /**
     * When true, a refresh also reloads the total series; when false, only the detail list is
     * reloaded. Chart taps clear it, while date and organisation picks set it. onReportError also
     * reads it to choose how the error is shown.
     */
    private boolean needReload = true;

    /**
     * Replaced by the org_list of each total reply. Its positions line up with companyNames, so a
     * menu position can be used as an index into both lists.
     */
    private ArrayList<CompanyBean> orgList = new ArrayList<>();
    private ArrayList<String> companyNames = new ArrayList<>();

    public BIReportCommFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the root view. ButterKnife.bind has to run before initView,
        // because initView reaches the bound list view and company name view.
        View mView = super.onCreateView(inflater, container, savedInstanceState);

        setHeaderResource(R.layout.c_report_base);
        ButterKnife.bind(this, mView);
        initView();
        resetState();
        return mView;
    }


    //点击选择日期 开始结束日期
    @OnClick(R2.id.show_type)
    public void showType() {

        // The dialog opens on the currently chosen range (startMillis to endMillis). Its callback
        // forwards every picked part, including the query unit, unchanged to onDateSelected.
        DialogBuilder.forDateTimeRange(2005, 1004,
                startMillis, endMillis).showReport(getFragmentManager(),
                (startYear, startMonth, startDay, endYear, endMonth, endDay, startDateMillis, endDateMills, querryType)
                        -> onDateSelected(startYear, startMonth, startDay, endYear, endMonth, endDay, startDateMillis, endDateMills, querryType));
    }

    private void initView() {
        // If the argument is missing, reportType stays empty. The tab switches then match no case,
        // and no report-specific card is changed.
        reportType = getBundle().getString("biReportType", "");//报表数据类型（turnover_bi_r、tr_bi_r、profit_bi_r）

        mLvCompany.setDividerHeight(1);
        // The adapter is attached once, here. Later detail replies refill it through setTreeData
        // and do not replace it.
        treeAdapter = new CompanyTreeAdapter(getActivity());
        mLvCompany.setAdapter(treeAdapter);

        // These are computed from the default whole-day strings, so the first date dialog opens on
        // the construction day.
        startMillis = DateUtils.parseMillis("yyyy-MM-dd", startDateTime);
        endMillis = DateUtils.parseMillis("yyyy-MM-dd", endDateTime);
        startDateLabel = DateUtils.formatMonthDay("yyyy-MM-dd", startDateTime);
        endDateLabel = DateUtils.formatMonthDay("yyyy-MM-dd", endDateTime);

        // From this point on, requests can be sent. onRefreshRequested depends on this having run.
        presenter = new ReportPresenter(this);

        // Both the organisation id sent with every request and the name shown above the tree come
        // from scoped preferences. Until the user picks an organisation from the menu, reports are
        // for this one.
        companyId = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5359ddd2099fd5c2");
        mCompanyName.setText(SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "f9f64a2ee2d4ba99"));

    }

    @Override
    public void onRefreshRequested() {
        // The detail list is requested on every refresh. The total series is requested only while
        // needReload is true.
        requestData(needReload, true);
    }

    /**
     * Builds the presenter arguments for each time unit. Total requests cover the chosen range,
     * and detail requests cover just billingDate. The report type, organisation and unit are
     * passed through unchanged.
     */
    private void requestData(boolean showTotal, boolean showDetail) {

        switch (timeUnit) {
            case "week":
                if (showTotal) {
                    // In week mode the full date-time range goes out as it is. The detail request
                    // uses billingDate as both its start and its end.
                    presenter.onReportProgress(reportType, companyId, startDateTime, endDateTime, timeUnit, "total");
                }

                if (showDetail) {
                    presenter.onReportProgress(reportType, companyId, billingDate, billingDate, timeUnit, "detail");
                }
                break;
            case "month":
                if (showTotal) {
                    // In month mode the first 7 characters are kept, so "yyyy-MM-dd HH:mm:ss"
                    // becomes "yyyy-MM" for both ends of the range.
                    presenter.onReportProgress(reportType, companyId, TextUtils.substring(startDateTime, 0, 7), TextUtils.substring(endDateTime, 0, 7), timeUnit, "total");
                }

                if (showDetail) {
                    // A billingDate that is already "yyyy-MM" (set by a chart tap in month mode)
                    // passes through unchanged. A full date is cut to its month.
                    presenter.onReportProgress(reportType, companyId, TextUtils.substring(billingDate, 0, 7), TextUtils.substring(billingDate, 0, 7), timeUnit, "detail");
                }
                break;
            case "day":
            default:
                if (showTotal) {
                    presenter.onReportProgress(reportType, companyId, startDateTime, endDateTime, timeUnit, "total");
                }

                if (showDetail) {
                    // In day mode the detail request covers billingDate from midnight to 23:59:59,
                    // which assumes billingDate holds a bare "yyyy-MM-dd".
                    presenter.onReportProgress(reportType, companyId, billingDate + " 00:00:00", billingDate + " 23:59:59", timeUnit, "detail");
                }
                break;
        }
    }

    @Override
    public void onReportData(BIReportBean mData) {
        // A null reply skips all rendering and the status update, but the company name click
        // listener is still bound below.
        if (mData != null) {
            // A "total" reply drives the chart, the report-specific card and the organisation
            // menu. Any other data_content is checked below for "detail", which drives only the
            // tree.
            if (mData.data_content.equals("total")) {
                mCardLineView.setVisibility(View.VISIBLE);
                mFlConetnt.setVisibility(View.VISIBLE);
                mCompanyListCardView.setVisibility(View.VISIBLE);

                // Each tab shows exactly one of the three side cards: the payment pie for revenue,
                // the dispatch figures for vehicles, and the formula for profit. It only does so
                // when the payload has the matching bean type.
                switch (mData.tab) {
                    case "turnover_bi_r"://营收明细
                        if (mData.mBIReport instanceof TurnOverBITotalBean) {
                            TurnOverBITotalBean turnOverBITotalBean = (TurnOverBITotalBean) mData.mBIReport;
                            // This can become null when the reply has no org_list. The menu loop
                            // below checks for that.
                            orgList = turnOverBITotalBean.org_list;
                            mProfitCardView.setVisibility(View.GONE);
                            mCardCircleView.setVisibility(View.VISIBLE);
                            mRadarView.setVisibility(View.GONE);
                            if (turnOverBITotalBean.list != null && turnOverBITotalBean.list.size() > 0) {
                                // Element 0 is read here, before renderChart reverses the list.
                                // After the reversal it is the last chart point, and that point is
                                // the one renderChart selects, so the panel and the selection
                                // agree.
                                renderPayPie(turnOverBITotalBean.list.get(0));
                            }

                        }
                        break;
                    case "tr_bi_r":
                        if (mData.mBIReport instanceof TrBITotalBean) {
                            TrBITotalBean trBITotalBean = (TrBITotalBean) mData.mBIReport;
                            orgList = trBITotalBean.org_list;
                            mProfitCardView.setVisibility(View.GONE);
                            mCardCircleView.setVisibility(View.GONE);
                            mRadarView.setVisibility(View.VISIBLE);
                            if (trBITotalBean.list != null && trBITotalBean.list.size() > 0) {

                                // These use the same element 0 as the revenue case and are
                                // refilled from the tapped point in onScrolled. Volume and weight
                                // are parsed and rounded to 2 places. Counts, freight and
                                // per-vehicle profit are printed as they arrive.
                                mCarValue.setText("发车\n" + String.format("%s车", trBITotalBean.list.get(0).tr_num));
                                mVolumeValue.setText("体积\n" + String.format("%s方", NumberUtils.roundDouble(ParseUtils.parseNumber(trBITotalBean.list.get(0).g_volume), 2)));
                                mWeightValue.setText("载重\n" + String.format("%s千克", NumberUtils.roundDouble(ParseUtils.parseNumber(trBITotalBean.list.get(0).g_weight), 2)));
                                mFreightValue.setText("运费\n" + String.format("%s元", trBITotalBean.list.get(0).b_tr_trans_f));
                                mProfitValue.setText("单车毛利\n" + String.format("%s元", trBITotalBean.list.get(0).b_profit));

                            }
                        }

                        break;
                    case "profit_bi_r":
                        if (mData.mBIReport instanceof ProfitBITotalBean) {
                            ProfitBITotalBean profitBITotalBean = (ProfitBITotalBean) mData.mBIReport;
                            orgList = profitBITotalBean.org_list;
                            mProfitCardView.setVisibility(View.VISIBLE);
                            mCardCircleView.setVisibility(View.GONE);
                            mRadarView.setVisibility(View.GONE);
                            // An index of -1 makes updateProfitFormula read element 0. This
                            // happens before the list is reversed, so it matches the point that
                            // renderChart selects at the end.
                            updateProfitFormula(profitBITotalBean, -1);

                        }
                        break;
                }

                // Runs after the cards are filled, because it reverses the bean's list in place.
                // Element 0 above must still be the element it was in the reply.
                renderChart(mData);

                //填充机构

                companyNames.clear();
                // The names are rebuilt in orgList order, so position i in the menu always refers
                // to orgList.get(i).
                if (orgList != null) {
                    for (int i = 0; i < orgList.size(); i++) {
                        companyNames.add(orgList.get(i).name);
                    }
                }

            } else {
                // Detail replies whose payload is not a BIDetailBean are ignored. They still reach
                // setStatus below.
                if (mData.data_content.equals("detail")) {
                    if (mData.mBIReport instanceof BIDetailBean) {
                        mCompanyListCardView.setVisibility(View.VISIBLE);

                        BIDetailBean biDetailBean = (BIDetailBean) mData.mBIReport;
                        // The list is cleared and refilled instead of replaced, so companyList
                        // stays the same object from reply to reply.
                        companyList.clear();
                        companyList.addAll(biDetailBean.list);

                        // Rebuilds the whole tree from these rows. Expansion changes made before
                        // this point are lost.
                        treeAdapter.setTreeData(companyList);
                    }
                }
            }
            // Any non-null reply, total or detail, reports success to the base class, even when
            // its type matched no branch.
            setStatus(true, false);

        }

        // Called after every reply, null included. Each call replaces the previous click listener
        // on the name view rather than stacking another one.
        bindCompanyClick();
    }

    /**
     * Shows the flat, level-tagged CompanyBean rows as a collapsible tree. allNodes keeps every
     * row with its parent links, and visibleNodes is the part currently listed. Each expand toggle
     * rebuilds visibleNodes from allNodes.
     */
    private class CompanyTreeAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        /**
         * Every node in the order the server sent them. Parent and child links are set while this
         * list is being filled.
         */
        private ArrayList<CompanyBean> allNodes = new ArrayList<>();
        /**
         * This is what getCount and getView read. It is recomputed by flattenVisible after data
         * loads and after each toggle.
         */
        private ArrayList<CompanyBean> visibleNodes = new ArrayList<>();

        /**
         * Left padding in pixels added to the row icon for each tree level. A level 2 row, for
         * example, gets 80 px.
         */
        private int indent;

        CompanyTreeAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.indent = 40;
        }

        class ViewHolder {
            ImageView icon;
            TextView name;
            TextView value;
            LinearLayout container;
        }

        /**
         * After the nodes are linked, only the first node that is not a leaf is expanded. Every
         * other node keeps the expand flag it arrived with.
         */
        public void setTreeData(List<CompanyBean> datas) {

            rebuildNodes(datas);
            visibleNodes.clear();

            for (int i = 0; i < allNodes.size(); i++) {
                CompanyBean node = allNodes.get(i);

                // The loop stops at the first non-leaf. If every node is a leaf, nothing is
                // expanded.
                if (!node.isLeaf()) {
                    node.setExpand(true);
                    break;
                }
            }

            // A new list object replaces visibleNodes, so the clear() above only affects the list
            // being dropped.
            visibleNodes = flattenVisible();

            notifyDataSetChanged();
        }

        public void appendItems(List<CompanyBean> datas) {

            // Rows appended here exist only in visibleNodes. The next flattenVisible, for example
            // after a toggle, rebuilds from allNodes and replaces them.
            visibleNodes.addAll(datas);
            notifyDataSetChanged();
        }

        /**
         * Rows must arrive in depth-first order, because each one is linked to the nearest earlier
         * row one level above it.
         */
        private void rebuildNodes(List<CompanyBean> datas) {

            allNodes.clear();

            for (int i = 0; i < datas.size(); i++) {
                CompanyBean item = datas.get(i);
                attachToParent(item);
            }
        }

        /**
         * A node is listed when it is a root or its parent is expanded. Icons are set only for
         * listed nodes, and a hidden node gets its icon when it next becomes visible.
         */
        private ArrayList<CompanyBean> flattenVisible() {

            ArrayList<CompanyBean> visible = new ArrayList<>();

            for (CompanyBean item : allNodes) {

                if (item.isRoot() || item.isParentExpand()) {
                    visible.add(item);
                    updateIcon(item);
                }
            }

            return visible;
        }

        /**
         * Taps on leaves do nothing. For other nodes the flag flips and the whole visible list is
         * rebuilt, so a collapsed node's descendants disappear in one pass.
         */
        private void toggleExpand(CompanyBean node, View view) {
            if (!node.isLeaf()) {
                node.setExpand(!node.isExpand);
                visibleNodes = flattenVisible();
                notifyDataSetChanged();
            }
        }


        /**
         * Opens the screen that matches the report type for the tapped organisation, passing the
         * current timeUnit and billingDate. The revenue and profit reports open the same waybill
         * search and differ only in the query key passed.
         */
        private void openCompanyDetail(CompanyBean node, View view) {
            switch (reportType) {
                case "turnover_bi_r":
                    WaybillSearchActivity.launchWithDate(getActivity(), node.name, false, "all", "turnover_bi_co", node.id, timeUnit, billingDate);
                    break;
                case "tr_bi_r":
                    CarManagementActivity.launch(getActivity(), timeUnit, billingDate, node.id, node.name);
                    break;
                case "profit_bi_r":
                    WaybillSearchActivity.launchWithDate(getActivity(), node.name, false, "all", "profit_bi_co", node.id, timeUnit, billingDate);
                    break;

            }

        }


        /**
         * Down arrow for an expanded node with children, right arrow for a collapsed one, and the
         * empty arrow for a node without children. The icon only changes the next time
         * flattenVisible runs.
         */
        private void updateIcon(CompanyBean item) {

            if (!item.childrens.isEmpty() && item.isExpand) {
                item.icon = R.drawable.list_arrow_down;
            } else if (!item.childrens.isEmpty() && !item.isExpand) {
                item.icon = R.drawable.list_arrow_right;
            } else if (item.childrens.isEmpty()) {
                item.icon = R.drawable.list_arrow_empty;
            }
        }

        /**
         * The existing nodes are scanned from the newest back to the oldest. For levels 0,1,2,1
         * the final level 1 node skips the level 2 node and attaches to the level 0 node at index
         * 0.
         */
        private void attachToParent(CompanyBean node) {
            // 倒序查找父节点
            for (int i = allNodes.size() - 1; i >= 0; i--) {

                CompanyBean parent = allNodes.get(i);

                // Level 0 rows find no level -1 parent and stay unlinked. A row whose level jumps
                // by two also gets no parent.
                if (parent.level + 1 == node.level) {
                    node.treeParent = parent;
                    parent.childrens.add(node);
                    break;
                }
            }

            // The node is appended after the search, so it never becomes its own parent.
            allNodes.add(node);
        }

        @Override
        public int getCount() {
            return visibleNodes.size();
        }

        @Override
        public Object getItem(int pos) {
            return visibleNodes.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            // The row position is used as the id. Ids are therefore not stable across expand and
            // collapse.
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // New rows are inflated once and keep their child views in a ViewHolder tag. Recycled
            // rows reuse it, and all content below is reset for each position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = this.inflater.inflate(R.layout.company_tree_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.name = (TextView) convertView.findViewById(R.id.text);
                holder.value = (TextView) convertView.findViewById(R.id.value);
                holder.container = (LinearLayout) convertView.findViewById(R.id.container);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            int level;

            // Positions index visibleNodes, not allNodes, so the same position can mean a
            // different node after a toggle.
            CompanyBean item = visibleNodes.get(position);
            level = item.level;
            // Only the left padding changes, by indent times level. The other three paddings are
            // read back so they stay as they were.
            holder.icon.setPadding(this.indent * level, holder.icon.getPaddingTop(),
                    holder.icon.getPaddingRight(), holder.icon.getPaddingBottom());
            holder.icon.setImageResource(item.icon);

            // 绑定事件
            holder.container.setOnClickListener(v -> {
                // A tap anywhere on the row expands or collapses it. Only the value text opens the
                // organisation screen.
                toggleExpand(item, v);
            });

            // 设置文本
            if (level == 0) {    //最上面一层标题

                // Top level rows get a bold 15 dp name. Deeper rows get plain text.
                SpannableStringBuilder spanName = new SpannableBuilder.Builder()
                        .append(new SpannableBuilder(getActivity(), item.name, R.color.company_title_text, DensityUtils.dpToPx(getActivity(),
                                15.0F)).setBold(true))
                        .build();
                holder.name.setText(spanName);

            } else {
                holder.name.setText(item.name);
            }

            // Picks the figure matching the report type. Money figures are parsed, rounded to 2
            // places, then printed with one decimal. Vehicle counts are printed as they arrive.
            String value = "";
            switch (reportType) {
                case "turnover_bi_r":
                    value = item.main_bus_income;  //营收

                    break;
                case "tr_bi_r":
                    value = item.tr_num;          //车辆
                    break;
                case "profit_bi_r":
                    value = item.profit;        //利润
                    break;
            }
            // In the money branch, a missing or odd value goes through ParseUtils.parseNumber
            // before being rounded and formatted.
            if ("tr_bi_r".equals(reportType)) {
                holder.value.setText(String.format("%s车", value));
            } else {
                holder.value.setText(String.format("%.1f元", NumberUtils.roundToBigDecimal(ParseUtils.parseNumber(value), 2).doubleValue()));
            }

            // The listener is reset on every bind, so a recycled row always opens the node it
            // currently shows.
            holder.value.setOnClickListener(v -> {
                openCompanyDetail(item, v);
            });
            return convertView;
        }

    }

    @Override
    public void onReportError(String message) {

        // The error state depends on needReload. After a chart tap only the empty view is shown,
        // so the chart from the last total stays where it is. A toast-style tip with the message
        // follows in both cases.
        if (needReload) {
            setStatus(false, true);
        } else {
            setEmptyVisible(true);
        }

        showTips(message);
    }

    /**
     * API failures reported through this callback produce no UI change.
     */
    @Override
    public void onReportFailure(ApiResponse apiResponse) {

    }

    //折线
    private void renderChart(BIReportBean mData) {


        // A raw list, because its elements are Float for the vehicle and profit reports and
        // whatever main_bus_income holds for revenue. They are unboxed through a float cast when
        // the points are built.
        ArrayList ydata = new ArrayList();//Y轴数据集合

        List<Line> mLineList = new ArrayList<Line>();

        String data_type = mData.tab;
        // Only the vehicle branch updates this. It becomes the top of that report's fixed y axis.
        float yMax = 0f;

        Line lineSeries;  // LineChartData 里需要的
        List<AxisValue> XValues = new ArrayList<>(); //数据 X轴
        List<PointValue> mlineValues = new ArrayList<>();// 和点坐标


        // Each case fills three lists with parallel indexes: the y values, x labels at position i,
        // and points at (i, y). A tab with a missing or mismatched payload leaves all three empty.
        switch (data_type) {   // TurnOverBITotalBean TrBITotalBean ProfitBITotalBean
            case "turnover_bi_r":
                TurnOverBITotalBean mTurnOverBITotalBean = null;
                if (mData.mBIReport instanceof TurnOverBITotalBean) {
                    mTurnOverBITotalBean = ((TurnOverBITotalBean) mData.mBIReport);  //营收数据

                    if (mTurnOverBITotalBean.list != null) {
                        // The bean's list is reversed in place. This is what lets onScrolled index
                        // it directly with the tapped point index; a copy would break that lookup.
                        Collections.reverse(mTurnOverBITotalBean.list);
                        for (int i = 0; i < mTurnOverBITotalBean.list.size(); i++) {
                            ydata.add(mTurnOverBITotalBean.list.get(i).main_bus_income);//将数据保存到 ydata 集合中
                            String date = "";
                            if (timeUnit.equals("day") || timeUnit.equals("week")) {
                                // For day and week the label keeps characters 5 to 9 of
                                // billing_time, which drops the "yyyy-" prefix and leaves "MM-dd".
                                // Month labels show billing_time unchanged.
                                date = TextUtils.substring(mTurnOverBITotalBean.list.get(i).billing_time, 5, 10);
                                Log.d("JOHNDOE", "date = " + date);
                            } else {
                                date = mTurnOverBITotalBean.list.get(i).billing_time;
                            }
                            AxisValue mAxisXValue = new AxisValue(i, date);
                            XValues.add(mAxisXValue);
                            Log.d("BIReport", "Y值 = " + ydata.get(i));
                            // The x coordinate is the list index, not a date value, so the points
                            // are evenly spaced whatever the gaps between billing times.
                            PointValue mAxisValue = new PointValue(i, (float) ydata.get(i));
                            // The label holds the date and the amount to 2 decimals. It shows only
                            // while its point is selected.
                            mAxisValue.setLabel(String.format("%s,营收%.2f元", date, ydata.get(i)));
                            mlineValues.add(mAxisValue);
                        }
                    }
                }
                break;
            case "tr_bi_r":

                TrBITotalBean mTrBITotalBean = null;

                if (mData.mBIReport instanceof TrBITotalBean) {
                    mTrBITotalBean = ((TrBITotalBean) mData.mBIReport);  //车辆数据

                    if (mTrBITotalBean.list != null) {
                        Collections.reverse(mTrBITotalBean.list);
                        for (int i = 0; i < mTrBITotalBean.list.size(); i++) {
                            float tr_num = mTrBITotalBean.list.get(i).tr_num;
                            // Vehicle counts keep a running maximum, so the y axis can start at 0
                            // and end at the busiest point.
                            yMax = Math.max(yMax, tr_num);
                            ydata.add(tr_num);//将数据保存到 ydata 集合中
                            String date = "";
                            if (timeUnit.equals("day") || timeUnit.equals("week")) {

                                date = TextUtils.substring(mTrBITotalBean.list.get(i).billing_time, 5, 10);
                                Log.d("JOHNDOE", "date = " + date);
                            } else {
                                date = mTrBITotalBean.list.get(i).billing_time;
                            }
                            AxisValue mAxisXValue = new AxisValue(i, date);
                            XValues.add(mAxisXValue);

                            Log.d("BIReport", "Y值 = " + ydata.get(i));
                            PointValue mAxisValue = new PointValue(i, (float) ydata.get(i));
                            // The count is printed as an integer, so a fractional count loses its
                            // fraction in the label.
                            mAxisValue.setLabel(String.format("%s,发车%d车", date, ((Float) ydata.get(i)).intValue()));
                            mlineValues.add(mAxisValue);
                        }
                    }
                }

                break;
            case "profit_bi_r":

                ProfitBITotalBean mProfitBITotalBean = null;

                if (mData.mBIReport instanceof ProfitBITotalBean) {
                    mProfitBITotalBean = ((ProfitBITotalBean) mData.mBIReport);  //利润数据

                    if (mProfitBITotalBean.list != null) {
                        Collections.reverse(mProfitBITotalBean.list);
                        for (int i = 0; i < mProfitBITotalBean.list.size(); i++) {
                            // The profit is converted with floatValue, so the chart works at float
                            // precision.
                            ydata.add(mProfitBITotalBean.list.get(i).profit.floatValue());//将数据保存到 ydata 集合中
                            String date = "";
                            if (timeUnit.equals("day") || timeUnit.equals("week")) {

                                date = TextUtils.substring(mProfitBITotalBean.list.get(i).billing_time, 5, 10);
                                Log.d("BIReport", "date = " + date);
                            } else {
                                date = mProfitBITotalBean.list.get(i).billing_time;
                            }
                            AxisValue mAxisXValue = new AxisValue(i, date);
                            XValues.add(mAxisXValue);
                            Log.d("BIReport", "Y值 = " + ydata.get(i));
                            PointValue mAxisValue = new PointValue(i, (float) ydata.get(i));
                            mAxisValue.setLabel(String.format("%s,利润%.2f元", date, ydata.get(i)));
                            mlineValues.add(mAxisValue);
                        }
                    }
                }
                break;
            default:
                break;
        }

        // One smooth orange series with circle points. Value labels appear only for the selected
        // point.
        lineSeries = new Line(mlineValues);
        lineSeries.setCubic(true);
        lineSeries.setHasLines(true);
        lineSeries.setHasPoints(true);
        lineSeries.setColor(ColorPalette.ORANGE);
        lineSeries.setPointColor(ColorPalette.ORANGE);
        lineSeries.setShape(ValueShape.CIRCLE);
        lineSeries.setHasLabelsOnlyForSelected(true);
        mLineList.add(lineSeries);

        // The label text size is 12, the same value the pie chart uses.
        LineChartData mLineData = new LineChartData(mLineList);
        mLineData.setValueLabelTextSize(12);

        Axis xAxis = new Axis();
        xAxis.setHasLines(true);
        xAxis.setValues(XValues);  //底部的值

        xAxis.setHasTiltedLabels(true);
        Axis yAxis = null;

        // Only the vehicle report gets a fixed axis, from 0 to the maximum. The other reports let
        // the library generate the y axis.
        if ("tr_bi_r".equals(mData.tab)) {
            final float mYMax = yMax;
            // The step is the maximum divided by the point count, rounded. A maximum of 30 over 10
            // points gives a step of 3, and a maximum of 4 over 10 gives 0, which falls back to 1.
            // With no points, 0/0 is NaN, which also rounds to 0 and becomes 1.
            int round = Math.round(mYMax / ydata.size());
            yAxis = Axis.generateAxisFromRange(0, mYMax, round != 0 ? round : 1);

        } else {
            yAxis = new Axis();
            yAxis.setHasLines(true);
            yAxis.setAutoGenerated(true);
        }

        //坐标系上所显示的值
        mLineData.setAxisXBottom(xAxis);

        mLineData.setAxisYLeft(yAxis);

        mLineData.setBaseValue(Float.NEGATIVE_INFINITY);

        // The new data replaces whatever was set before. The touch listener below is also
        // replaced, so it reads this reply's beans.
        mLineChart.setLineChartData(mLineData);

        mLineChart.setZoomEnabled(true);
        // Zoom is limited to the x direction.
        mLineChart.setZoomType(ZoomType.HORIZONTAL);

        //点击监听
        mLineChart.setOnValueTouchListener(new ScrollListener() {

            @Override
            public void onScrolled(int lineIndex, int pointIndex, PointValue value) {

                // pointIndex indexes the list that renderChart reversed, so it finds the record
                // drawn at that x position.
                switch (mData.tab) {
                    case "turnover_bi_r":

                        if (mData.mBIReport instanceof TurnOverBITotalBean) {
                            TurnOverBITotalBean turnOverBean = ((TurnOverBITotalBean) mData.mBIReport);  //营收
                            if (turnOverBean.list != null) {
                                // The payment pie is redrawn for the tapped point. In month mode
                                // billingDate keeps only "yyyy-MM", which requestData passes
                                // through unchanged.
                                renderPayPie(turnOverBean.list.get(pointIndex));

                                if (timeUnit.equals("month")) {
                                    billingDate = TextUtils.substring(turnOverBean.list.get(pointIndex).billing_time, 0, 7);
                                } else {
                                    billingDate = turnOverBean.list.get(pointIndex).billing_time;
                                }
                            }
                        }
                        break;
                    case "tr_bi_r":
                        if (mData.mBIReport instanceof TrBITotalBean) {
                            TrBITotalBean trBean = ((TrBITotalBean) mData.mBIReport);
                            if (trBean.list != null) {
                                // These are the same formatting rules as in onReportData, applied
                                // to the tapped record instead of element 0.
                                mCarValue.setText("发车\n" + String.format("%s车", trBean.list.get(pointIndex).tr_num));
                                mVolumeValue.setText("体积\n" + String.format("%s方", NumberUtils.roundDouble(ParseUtils.parseNumber(trBean.list.get(pointIndex).g_volume), 2)));
                                mWeightValue.setText("载重\n" + String.format("%s千克", NumberUtils.roundDouble(ParseUtils.parseNumber(trBean.list.get(pointIndex).g_weight), 2)));
                                mFreightValue.setText("运费\n" + String.format("%s元", trBean.list.get(pointIndex).b_tr_trans_f));
                                mProfitValue.setText("单车毛利\n" + String.format("%s元", trBean.list.get(pointIndex).b_profit));
                                if (timeUnit.equals("month")) {
                                    billingDate = TextUtils.substring(trBean.list.get(pointIndex).billing_time, 0, 7);
                                } else {
                                    billingDate = trBean.list.get(pointIndex).billing_time;
                                }
                            }
                        }
                        break;
                    case "profit_bi_r":
                        if (mData.mBIReport instanceof ProfitBITotalBean) {
                            ProfitBITotalBean profitBean = ((ProfitBITotalBean) mData.mBIReport);  //利润数据
                            if (profitBean.list != null) {
                                // Passes the tapped index directly, which draws the formula
                                // figures from that record.
                                updateProfitFormula(profitBean, pointIndex);
                                if (timeUnit.equals("month")) {
                                    billingDate = TextUtils.substring(profitBean.list.get(pointIndex).billing_time, 0, 7);
                                } else {
                                    billingDate = profitBean.list.get(pointIndex).billing_time;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }

                // With needReload off, the refresh that follows sends only the detail request for
                // the new billingDate, and the chart and totals stay on screen.
                needReload = false;

                setDuration(500L);
            }

            @Override
            public void onReset() {
            }
        });

        // Selection must be enabled before the selectValue call below can take effect.
        mLineChart.setValueSelectionEnabled(true);

        if (mlineValues.size() > 0) {

            SelectedValue lSelected = new SelectedValue(0, mlineValues.size() - 1, SelectedValue.SelectedValueType.LINE);
            mLineChart.selectValue(lSelected);
        }


    }


    /**
     * 点击选择机构
     */
    private void showCompanyMenu(final View view) {
        ActionSheetDialog.builder(getActivity(), getFragmentManager())
                .setTitle(getString(R.string.selct_company))
                .setItems(companyNames.toArray(new String[0]))
                .setCancelable(true)
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemSelected(ActionSheetDialog dialog, int position) {  //选择回调
                        mCompanyName.setText(companyNames.get(position));
                        // The same position indexes orgList, which relies on companyNames having
                        // been built from it. needReload is set so the next refresh reloads the
                        // totals for the new organisation.
                        companyId = orgList.get(position).id;
                        needReload = true;
                        setDuration(500L);

                    }

                    @Override
                    public void onDismissed(ActionSheetDialog dialog, boolean isChecked) {
                    }
                }).buildAndShow();
    }

    public void bindCompanyClick() {
        // Tapping the organisation name opens the selection menu.
        mCompanyName.setOnClickListener(v -> {
            showCompanyMenu(v);
        });
    }

    private void onDateSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long startMillis, long endMillis, String unit) {
        // The picked parts are turned into labels and into whole-day date-time strings. The start
        // uses 00:00:00 and the end 23:59:59, and both use the layout requestData cuts into.
        startDateLabel = String.format("%02d月%02d日", startMonth, startDay);
        startDateTime = String.format("%04d-%02d-%02d 00:00:00", startYear, startMonth, startDay);
        endDateLabel = String.format("%02d月%02d日", endMonth, endDay);
        endDateTime = String.format("%04d-%02d-%02d 23:59:59", endYear, endMonth, endDay);

        // The range text is overwritten below for "day", "week" and "month". It stays only when
        // the unit is something else.
        mShowType.setText(startDateLabel + " - " + endDateLabel);

        timeUnit = unit;

        // The stored millis are what the next date dialog opens on.
        this.startMillis = DateUtils.parseMillis("yyyy-MM-dd", startDateTime);
        this.endMillis = DateUtils.parseMillis("yyyy-MM-dd", endDateTime);
        // billingDate 为选择的结束时间
        billingDate = TextUtils.substring(endDateTime, 0, 10);

        // A new range invalidates the chart, so the totals are requested again on the next
        // refresh.
        needReload = true;
        setDuration(500L);
        switch (unit) {
            case "day":
                mShowType.setText("按天展示");
                break;
            case "week":
                mShowType.setText("按周展示");
                break;
            case "month":
                mShowType.setText("按月展示");
                break;
            default:
                break;
        }

    }

    /**
     * Builds a seven-slice pie of payment amounts for one record, with a fixed colour per method,
     * and relabels the matching legend text views.
     */
    private void renderPayPie(TurnOverBITotalBean.ListBean mListBean) {
        List<SliceValue> pieValues = new ArrayList<SliceValue>();

        // Percentages are shares of this sum. The float addition can lose small amounts when the
        // totals are large.
        float total = mListBean.pay_billing + mListBean.pay_arrival + mListBean.pay_receipt + mListBean.pay_credit + mListBean.pay_monthly + mListBean.pay_co_delivery + mListBean.pay_owed;

        SliceValue pieValue = new SliceValue(mListBean.pay_billing, ColorPalette.GREEN);
        // The share is rounded to 4 places before being scaled, then rounded to 2 places. 30 of
        // 120 gives 0.25, which becomes 25.0, and 1 of 3 gives 0.3333, which becomes 33.33. A zero
        // total gives 0 and avoids dividing by zero.
        float pie_billing = total == 0.0f ? 0.0f : NumberUtils.roundFloatToTwo(NumberUtils.roundFloat(mListBean.pay_billing / total, 4).floatValue() * 100.0f).floatValue();
        pieValue.setLabel(String.format("现付(%s%%)", String.valueOf(pie_billing)));
        pieValue.setSecondaryLabel(String.format("%s元", String.valueOf(mListBean.pay_billing)));
        // A method with no amount gets "(0)" added to its legend text. Any non-zero amount shows
        // the bare name.
        if (mListBean.pay_billing == 0) {
            mPayBilling.setText(String.format("现付(%s)", String.valueOf(0)));
        } else {
            mPayBilling.setText(String.format("现付"));
        }

        pieValues.add(pieValue);

        pieValue = new SliceValue(mListBean.pay_arrival, ColorPalette.BLUE);
        float pay_arrival = total == 0.0f ? 0.0f : NumberUtils.roundFloatToTwo(NumberUtils.roundFloat(mListBean.pay_arrival / total, 4).floatValue() * 100.0f).floatValue();
        pieValue.setLabel(String.format("到付(%s%%)", String.valueOf(pay_arrival)));
        pieValue.setSecondaryLabel(String.format("%s元", String.valueOf(mListBean.pay_arrival)));
        if (mListBean.pay_arrival == 0) {
            mPayArrival.setText(String.format("到付(%s)", String.valueOf(0)));
        } else {
            mPayArrival.setText(String.format("到付"));
        }


        pieValues.add(pieValue);

        pieValue = new SliceValue(mListBean.pay_receipt, ColorPalette.ORANGE);
        float pay_receipt = total == 0.0f ? 0.0f : NumberUtils.roundFloatToTwo(NumberUtils.roundFloat(mListBean.pay_receipt / total, 4).floatValue() * 100.0f).floatValue();
        pieValue.setLabel(String.format("回付(%s%%)", String.valueOf(pay_receipt)));
        pieValue.setSecondaryLabel(String.format("%s元", String.valueOf(mListBean.pay_receipt)));
        if (mListBean.pay_receipt == 0) {
            mPayReceipt.setText(String.format("回付(%s)", String.valueOf(0)));
        } else {
            mPayReceipt.setText(String.format("回付"));
        }

        pieValues.add(pieValue);

        pieValue = new SliceValue(mListBean.pay_credit, ColorPalette.CYAN);
        float pay_credit = total == 0.0f ? 0.0f : NumberUtils.roundFloatToTwo(NumberUtils.roundFloat(mListBean.pay_credit / total, 4).floatValue() * 100.0f).floatValue();
        pieValue.setLabel(String.format("货到打卡(%s%%)", String.valueOf(pay_credit)));
        pieValue.setSecondaryLabel(String.format("%s元", String.valueOf(mListBean.pay_credit)));
        if (mListBean.pay_credit == 0) {
            mPayCredit.setText(String.format("货到打卡(%s)", String.valueOf(0)));
        } else {
            mPayCredit.setText(String.format("货到打卡"));
        }

        pieValues.add(pieValue);

        pieValue = new SliceValue(mListBean.pay_monthly, ColorPalette.PURPLE);
        float pay_monthly = total == 0.0f ? 0.0f : NumberUtils.roundFloatToTwo(NumberUtils.roundFloat(mListBean.pay_monthly / total, 4).floatValue() * 100.0f).floatValue();
        pieValue.setLabel(String.format("月结(%s%%)", String.valueOf(pay_monthly)));
        pieValue.setSecondaryLabel(String.format("%s元", String.valueOf(mListBean.pay_monthly)));
        if (mListBean.pay_monthly == 0) {
            mPayMonthly.setText(String.format("月结(%s)", String.valueOf(0)));
        } else {
            mPayMonthly.setText(String.format("月结"));
        }

        pieValues.add(pieValue);

        pieValue = new SliceValue(mListBean.pay_co_delivery, ColorPalette.RED);
        float pay_co_delivery = total == 0.0f ? 0.0f : NumberUtils.roundFloatToTwo(NumberUtils.roundFloat(mListBean.pay_co_delivery / total, 4).floatValue() * 100.0f).floatValue();
        pieValue.setLabel(String.format("货款扣(%s%%)", String.valueOf(pay_co_delivery)));
        pieValue.setSecondaryLabel(String.format("%s元", String.valueOf(mListBean.pay_co_delivery)));
        if (mListBean.pay_co_delivery == 0) {
            mPayCoDelivery.setText(String.format("货款扣(%s)", String.valueOf(0)));
        } else {
            mPayCoDelivery.setText(String.format("货款扣"));
        }

        pieValues.add(pieValue);

        pieValue = new SliceValue(mListBean.pay_owed, ColorPalette.YELLOW);
        float pay_owed = total == 0.0f ? 0.0f : NumberUtils.roundFloatToTwo(NumberUtils.roundFloat(mListBean.pay_owed / total, 4).floatValue() * 100.0f).floatValue();
        pieValue.setLabel(String.format("欠付(%s%%)", String.valueOf(pay_owed)));
        pieValue.setSecondaryLabel(String.format("%s元", String.valueOf(mListBean.pay_owed)));
        if (mListBean.pay_owed == 0) {
            mPayOwed.setText(String.format("欠付(%s)", String.valueOf(0)));
        } else {
            mPayOwed.setText(String.format("欠付"));
        }

        pieValues.add(pieValue);

        // A donut with outside labels, shown only for the selected slice. The slice label has the
        // share and the secondary label has the amount.
        PieChartData mPieChartData = new PieChartData(pieValues);
        mPieChartData.setHasCenterCircle(true);
        mPieChartData.setHasLabelsOutside(true);
        mPieChartData.setHasLabels(true);
        mPieChartData.setHasLabelsOnlyForSelected(true);
        mPieChartData.setValueLabelsTextColor(getResources().getColor(R.color.pie_label_text));
        mPieChartData.setValueLabelBackgroundEnabled(false);

        mPieChartData.setValueLabelTextSize(12);

        mPieChart.setPieChartData(mPieChartData);
        mPieChart.setCircleFillRatio(0.6f);

        //设置可点击触动
        mPieChart.setValueSelectionEnabled(true);
        // The listener has empty bodies, so touching a slice changes nothing beyond the library's
        // own selection.
        mPieChart.setOnValueTouchListener(new ZoomListener() {
            @Override
            public void onZoomed(int i, SliceValue value) {
            }

            @Override
            public void onReset() {
            }
        });
    }

    // 利润计算公式

    private void updateProfitFormula(ProfitBITotalBean profitBITotalBean, int index) {

        // With no records the formula card is left as it was, including the total profit text.
        if (profitBITotalBean.list != null && profitBITotalBean.list.size() > 0) {

            ProfitBITotalBean.ListBean currentBean;
            // An index of -1 means element 0, used for the first render. Any other value is a
            // chart point index into the reversed list.
            if (index == -1) {
                currentBean = profitBITotalBean.list.get(0);
            } else {
                currentBean = profitBITotalBean.list.get(index);
            }

            // Each formula entry describes one term. The first id in its itemList picks which row
            // it fills, and later ids in the same entry are not read.
            if (profitBITotalBean.formula.formulaDt != null) {
                for (int i = 0; i < profitBITotalBean.formula.formulaDt.size(); i++) {

                    if (profitBITotalBean.formula.formulaDt.get(i).itemList.size() > 0) {
                        switch (profitBITotalBean.formula.formulaDt.get(i).itemList.get(0)) {
                            case "main_bus_income":
                                // Only "add" shows the plus icon. Any other operator, including an
                                // unknown one, shows minus.
                                if (profitBITotalBean.formula.formulaDt.get(i).operator.equals("add")) {
                                    mIvMainProfit.setImageResource(R.drawable.icon_add);
                                } else {
                                    mIvMainProfit.setImageResource(R.drawable.icon_minus);
                                }

                                // Each figure is rounded to 2 places and shown as its BigDecimal
                                // text.
                                mTvMainProfit.setText("" + NumberUtils.roundToBigDecimal(currentBean.main_bus_income, 2));  //主营业务收入
                                break;
                            case "main_bus_expend":

                                if (profitBITotalBean.formula.formulaDt.get(i).operator.equals("add")) {
                                    mIvMainOut.setImageResource(R.drawable.icon_add);
                                } else {
                                    mIvMainOut.setImageResource(R.drawable.icon_minus);
                                }
                                Log.d("JANEDOE", "main_bus_expend : " + currentBean.main_bus_expend);
                                mTvMainOut.setText("" + NumberUtils.roundToBigDecimal(currentBean.main_bus_expend, 2)); //主营业务成本

                                break;
                            case "daily_income":
                                if (profitBITotalBean.formula.formulaDt.get(i).operator.equals("add")) {
                                    mIvDailyProfit.setImageResource(R.drawable.icon_add);
                                } else {
                                    mIvDailyProfit.setImageResource(R.drawable.icon_minus);
                                }

                                mTvDailyProfit.setText("" + NumberUtils.roundToBigDecimal(currentBean.daily_income, 2));
                                break;
                            case "daily_expend":

                                if (profitBITotalBean.formula.formulaDt.get(i).operator.equals("add")) {
                                    mIvDailyout.setImageResource(R.drawable.icon_add);
                                } else {
                                    mIvDailyout.setImageResource(R.drawable.icon_minus);
                                }

                                mTvDailyOut.setText("" + NumberUtils.roundToBigDecimal(currentBean.daily_expend, 2));

                                break;

                            default:

                                break;
                        }
                    }
                }
            }

            // The total profit is always taken from the chosen record, whether or not the formula
            // listed any terms.
            mTvProfit.setText("" + NumberUtils.roundToBigDecimal(currentBean.profit, 2));
        }
    }

}
