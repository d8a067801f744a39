/*
 * Shows a customer report: a line chart of customer counts per period, a pie chart of customer
 * categories with a grid legend, and a ranked customer list. initViews reads the organization id
 * and name from shared preferences and builds the adapters. onRefreshRequested then asks the
 * presenter for data over the current date range, date type and sub-organization flag. The result
 * comes back through onCrmInfo, which fills the line chart and the list. Tapping a line point
 * starts a separate query whose result only redraws the pie chart. Each picker updates those query
 * fields and calls resetState.
 */
package com.talritix.assistant.view.activity;


import com.talritix.assistant.R;
import androidx.annotation.Nullable;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.view.time.ReportSelectListener;
import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.chart.ColorPalette;
import app.report.CrmAnalysisApi;
import chart.listener.ScrollListener;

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

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.report.BICrmInfo;
import com.talritix.assistant.presenter.report.CrmInfoPresenter;
import com.talritix.library.app.refresh.ListDividerDecoration;
import com.talritix.library.app.refresh.RefreshFragment;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 客户统计报表：折线图、客户分类饼图及客户排名列表
 */

public class BIReportCrmFragment extends RefreshFragment implements CrmAnalysisApi.CrmCallbacks {

    private Unbinder unbinder;


    /**
     * Only "day", "week" and "month" are handled by setShowType and the axis labels; any other
     * value leaves the label text unchanged and gives points no axis label.
     */
    private String dateType = "day"; //默认按天: day按天 week按周 month按月
    Calendar mCalendar = Calendar.getInstance();
    /**
     * Calendar.MONTH is zero-based, hence the + 1; a month field of 0 is written as "01". Both
     * bounds start as today's whole day.
     */
    private String startDateText = String.format("%04d-%02d-%02d 00:00:00", mCalendar.get(Calendar.YEAR),
            mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH));
    private String endDateText = String.format("%04d-%02d-%02d 23:59:59", mCalendar.get(Calendar.YEAR),
            mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH));
    private String orgId = "";
    private String companyName = "";
    /**
     * Last response from the main query; showCompanyName and the line-point listener read it
     * later, and both return early or skip work while it is null.
     */
    private BICrmInfo crmInfo = null;
    /**
     * Legend entries, rebuilt on every pie update and read directly by PieLegendAdapter, so their
     * order and colors match the slices.
     */
    private ArrayList<PieItem> pieItems = new ArrayList<>();
    private CrmAnalysisApi.CrmListener presenter;

    private long startTime;
    private long endTime;

    @BindView(R2.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R2.id.tv_next_org)
    TextView mTvNextOrg;
    @BindView(R2.id.tv_show_type)
    TextView mTvShowType;

    @BindView(R2.id.line_chart)
    LineChart mLineChart;
    @BindView(R2.id.card_line_view)
    CardView mCardLineView;
    @BindView(R2.id.pie_chart)
    PieChart mPieChart;
    @BindView(R2.id.pie_chart_item)
    RecyclerView mPieChartItem;
    @BindView(R2.id.card_circle_view)
    CardView mCardCircleView;
    @BindView(R2.id.tv_more_cor)
    TextView mTvCorMore;
    @BindView(R2.id.cor_list)
    RecyclerView mCorList;
    @BindView(R2.id.cor_list_nodata)
    TextView mCorListNoData;

    private CorListAdapter corAdapter;
    private PieLegendAdapter pieAdapter;
    /**
     * Sent with every query and passed to the list and detail screens; nextOrg switches it.
     */
    private boolean includeSubOrg = false; //是否包含下级

    /**
     * Turns orgInfo into a single line: x is the point index, y is the count converted to int, and
     * each point's label combines the date and count. Does nothing when there is no response or no
     * orgInfo.
     */
    private void buildLineChart() {
        if (crmInfo == null || crmInfo.orgInfo == null) {
            return;
        }
        List<Line> lineList = new ArrayList<>();

        List<AxisValue> lineLabelType = new ArrayList<>();
        List<PointValue> lineDatas = new ArrayList<>();

        // Reversed in place, so the indices the touch listener receives later match positions in
        // crmInfo.orgInfo as it is now stored.
        Collections.reverse(crmInfo.orgInfo);

        //为了展示方便,转换成折线图的数据模型
        for (int i = 0; i < crmInfo.orgInfo.size(); i++) {
            BICrmInfo.SimpleDateTable bean = crmInfo.orgInfo.get(i);
            PointValue pvItem = new PointValue(i, NumberUtil.toNumber(bean.count).intValue());
            pvItem.setLabel(String.format("%s发货客户%s人", bean.date, bean.count));
            lineDatas.add(pvItem);

            //根据日期格式转换成日月数据,更方便为使用者展示
            switch (dateType) {
                case "day":
                case "week":
                    // Day and week dates arrive as yyyy-MM-dd and show as MM-dd; month dates
                    // arrive as yyyy-MM and show as yy-MM.
                    lineLabelType.add(new AxisValue(i, DateUtils.convertDate(bean.date, "yyyy-MM-dd", "MM-dd")));
                    break;
                case "month":
                    lineLabelType.add(new AxisValue(i, DateUtils.convertDate(bean.date, "yyyy-MM", "yy-MM")));
                    break;
            }
        }

        Line line = new Line(lineDatas);
        line.setHasLabels(true);
        line.setHasLines(true);
        line.setHasPoints(true);
        int lineColor = ColorPalette.ORANGE;
        line.setColor(lineColor);
        line.setPointColor(lineColor);
        line.setShape(ValueShape.CIRCLE);
        line.setFilled(true);

        lineList.add(line);

        LineChartData lineData = new LineChartData(lineList);
        lineData.setValueLabelTextSize(12);
        Axis lineAxisX = new Axis().setHasLines(true);
        lineAxisX.setValues(lineLabelType);
        lineAxisX.setHasTiltedLabels(true);
        Axis lineAxisY = new Axis().setHasLines(true).setHasSeparationLine(true);

        lineData.setAxisXBottom(lineAxisX);
        lineData.setAxisYLeft(lineAxisY);
        lineData.setBaseValue(Float.NEGATIVE_INFINITY);

        mLineChart.setZoomEnabled(true);
        mLineChart.setZoomType(ZoomType.HORIZONTAL);
        mLineChart.setValueSelectionEnabled(true);
        mLineChart.setOnValueTouchListener(new ScrollListener() {
            @Override
            public void onScrolled(int seriesIndex, int pointIndex, PointValue point) {
                if (crmInfo != null && crmInfo.orgInfo != null) {
                    String date = String.valueOf(crmInfo.orgInfo.get(pointIndex).date);
                    String nextDate = date;
                    if (pointIndex > 0) {
                        nextDate = String.valueOf(crmInfo.orgInfo.get(pointIndex - 1).date);
                    }
                    // A new presenter with its own callbacks, so this answer does not pass through
                    // the fragment's onCrmInfo.
                    new CrmInfoPresenter(new CrmAnalysisApi.CrmCallbacks() {
                        @Override
                        public void onCrmInfo(@Nullable BICrmInfo crmInfo) {
                            updatePieChart(crmInfo);
                        }

                        @Override
                        public void onCrmError(ApiResponse error) {
                            showTips(error.getErrMsg());
                        }
                    }).onCrmAnalysis(orgId, nextDate, date, dateType, includeSubOrg);
                }

            }

            @Override
            public void onReset() {

            }
        });

        mLineChart.setLineChartData(lineData);

        if (lineDatas.size() > 0) {
            SelectedValue lineViewport = new SelectedValue(0, lineDatas.size() - 1, SelectedValue.SelectedValueType.LINE);
            mLineChart.selectValue(lineViewport);
        }
    }

    /**
     * Rebuilds the slices and the legend from corType. A null response or missing corType leaves
     * both empty.
     */
    private void updatePieChart(@Nullable BICrmInfo crmInfo) {
        // 饼图，显示客户分类
        List<SliceValue> values = new ArrayList<>();
        pieItems.clear();
        // Restarts the palette so the same categories get the same colors on every redraw. Each
        // color is used for both the slice and its legend entry.
        ColorPalette.firstColor();
        if (crmInfo != null && crmInfo.corType != null) {
            for (int i = 0; i < crmInfo.corType.size(); i++) {
                BICrmInfo.SimpleTypeTable bean = crmInfo.corType.get(i);
                int color = ColorPalette.nextColor();
                SliceValue val = new SliceValue(NumberUtil.toNumber(bean.count).intValue(), color);
                val.setTitle(bean.type);
                val.setLabel(String.format("%s人", bean.count));
                values.add(val);
                pieItems.add(new PieItem(color, bean.type));
            }
        }
        //刷新图例数据
        pieAdapter.notifyDataSetChanged();
        if (values.size() == 0) {
            // With no categories, a single grey zero-value slice is drawn. pieItems stays empty,
            // so the legend shows nothing.
            values.add(new SliceValue(0, ColorPalette.GREY_PALE)); //无数据时绘制占位扇区
        }

        PieChartData pieData = new PieChartData(values);
        pieData.setHasLabels(true);
        pieData.setHasLabelsOutside(true);
        pieData.setHasCenterCircle(true);
        pieData.setHasLabelLines(true);
        pieData.setValueLabelsTextColor(getResources().getColor(R.color.pie_value_label));
        pieData.setValueLabelBackgroundEnabled(false);
        pieData.setValueLabelTextSize(12);

        mPieChart.setPieChartData(pieData);
        mPieChart.setCircleFillRatio(0.6f);
        mPieChart.setValueSelectionEnabled(true);

        if (pieItems.size() > 0) {
            for (SliceValue val : pieData.getValues()) {
                val.setTarget(15 + (float) Math.random() * 30);
            }
        }

        mPieChart.startDataAnimation();
    }

    /**
     * Must run after ButterKnife binding because it touches bound views. It also creates both
     * adapters before the first pie update and before resetState in onCreateView.
     */
    private void initViews() {
        presenter = new CrmInfoPresenter(this);
        // Organization id and display name come from a scoped shared-preferences lookup; a missing
        // entry gives an empty string.
        orgId = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5359ddd2099fd5c2");
        companyName = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "f9f64a2ee2d4ba99");
        mTvCompanyName.setText(companyName);

        // These millisecond bounds are only used as the initial range passed to the date dialog in
        // showType.
        startTime = DateUtils.parseMillis("yyyy-MM-dd", startDateText);
        endTime = DateUtils.parseMillis("yyyy-MM-dd", endDateText);
        setShowType("day");

        corAdapter = new CorListAdapter();
        mCorList.setAdapter(corAdapter);

        LinearLayoutManager listViewManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ListDividerDecoration dividerItemDecoration = new ListDividerDecoration(getActivity(), listViewManager.getOrientation());
        dividerItemDecoration.setDividerHeight(1);
        mCorList.addItemDecoration(dividerItemDecoration);
        mCorList.setLayoutManager(listViewManager);


        pieAdapter = new PieLegendAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        mPieChartItem.setLayoutManager(gridLayoutManager);
        mPieChartItem.setAdapter(pieAdapter);
        // Draws the empty placeholder pie before any data arrives.
        updatePieChart(null);
    }

    /**
     * Null or empty input is stored as "" and matches no case, so the label keeps its previous
     * text. The field is assigned before the switch either way.
     */
    private void setShowType(String dateType) {
        if (TextUtils.isEmpty(dateType)) {
            dateType = "";
        }
        this.dateType = dateType;

        switch (dateType) {
            case "day":
                mTvShowType.setText("按天展示");
                break;

            case "week":
                mTvShowType.setText("按周展示");
                break;

            case "month":
                mTvShowType.setText("按月展示");
                break;
        }
    }

    @Override
    public void onCrmInfo(@Nullable BICrmInfo crmInfo) {
        this.crmInfo = crmInfo;
        buildLineChart();

        if (crmInfo != null && crmInfo.corList != null && crmInfo.corList.size() != 0) {
            mCorListNoData.setVisibility(View.GONE);
            corAdapter.setData(crmInfo.corList);
        } else {
            mCorListNoData.setVisibility(View.VISIBLE);
            corAdapter.setData(null);
        }
        setEmptyVisible(true);
    }

    @OnClick(R2.id.tv_more_cor)
    void clickMoreCor() {
        // Passes the current organization and sub-organization flag to the full list screen.
        CrmCorListActivity.start(getActivity(), orgId, includeSubOrg);
    }

    @Override
    public void onCrmError(ApiResponse error) {
        showTips(error.getErrMsg());
        setEmptyVisible(false);
    }

    @Override
    public void onRefreshRequested() {
        // Every main query uses the fields that the three pickers change, so a refresh always
        // reflects the latest selection.
        presenter.onCrmAnalysis(orgId, startDateText, endDateText, dateType, includeSubOrg);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the root view. Binding has to come before initViews, which uses
        // the bound views, and resetState comes last, once adapters and labels are ready.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        setHeaderResource(R.layout.fragment_bi_report_crm);
        unbinder = ButterKnife.bind(this, v);

        initViews();
        resetState();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the generated binding throws if it is unbound a second time.
        unbinder.unbind();
    }

    @OnClick(R2.id.tv_company_name)
    public void showCompanyName() {
        // The organization choices come from the last response, so nothing opens until one has
        // arrived.
        if (crmInfo == null || crmInfo.orgList == null) {
            return;
        }
        // Names are built in orgList order, so a dialog position indexes orgList directly to find
        // the matching id.
        final ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < crmInfo.orgList.size(); i++) {
            names.add(crmInfo.orgList.get(i).display);
        }

        ActionSheetDialog
                .builder(getActivity(), getFragmentManager())
                .setTitle(getString(R.string.dialog_select_title))
                .setItems(names.toArray(new String[0]))
                .setCancelable(true)
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemSelected(ActionSheetDialog dialog, int position) {
                        mTvCompanyName.setText(names.get(position));
                        orgId = crmInfo.orgList.get(position).id;
                        resetState();
                    }

                    @Override
                    public void onDismissed(ActionSheetDialog dialog, boolean isCancel) {
                    }
                })
                .buildAndShow();
    }

    @OnClick(R2.id.tv_show_type)
    public void showType() {
        // Opens a range picker preset with the current millisecond bounds.
        DialogBuilder.forDateTimeRange(2005, 1004, startTime, endTime).showReport(getFragmentManager(), new ReportSelectListener() {
            @Override
            public void onDateSelected(int startY, int startMonth, int startDay, int endY, int endMonth, int endDay, long startTime, long endTime, String showType) {
                startDateText = String.format("%04d-%02d-%02d 00:00:00", startY, startMonth, startDay);
                endDateText = String.format("%04d-%02d-%02d 23:59:59", endY, endMonth, endDay);
                BIReportCrmFragment.this.startTime = DateUtils.parseMillis("yyyy-MM-dd", startDateText);
                BIReportCrmFragment.this.endTime = DateUtils.parseMillis("yyyy-MM-dd", endDateText);
                setShowType(showType);
                resetState();
            }
        });
    }


    @OnClick(R2.id.tv_next_org)
    public void nextOrg() {
        ActionSheetDialog
                .builder(getActivity(), getFragmentManager())
                .setTitle(getString(R.string.dialog_select_title))
                .setItems("本级组织", "本级组织及下级")
                .setCancelable(true)
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemSelected(ActionSheetDialog dialog, int position) {
                        // Position 0 means this organization only; any other position includes
                        // sub-organizations.
                        if (position == 0) {
                            includeSubOrg = false;
                            mTvNextOrg.setText("本级组织");
                        } else {
                            includeSubOrg = true;
                            mTvNextOrg.setText("本级组织及下级");
                        }
                        resetState();
                    }

                    @Override
                    public void onDismissed(ActionSheetDialog dialog, boolean isCancel) {
                    }
                })
                .buildAndShow();
    }

    /**
     * One legend entry, holding the exact color given to its slice.
     */
    private class PieItem {
        int color;
        String label;

        PieItem(int color, String label) {
            this.color = color;
            this.label = label;
        }
    }

    private class PieLegendHolder extends RecyclerView.ViewHolder {
        AppCompatImageView icon;
        AppCompatTextView text;

        PieLegendHolder(View itemView) {
            super(itemView);

            icon = (AppCompatImageView) itemView.findViewById(R.id.legend_icon);
            text = (AppCompatTextView) itemView.findViewById(R.id.name);
        }
    }

    public class PieLegendAdapter extends RecyclerView.Adapter<PieLegendHolder> {

        @Override
        public PieLegendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PieLegendHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_pie_legend, parent, false));
        }

        @Override
        public void onBindViewHolder(PieLegendHolder holder, int position) {
            PieItem item = getPieItem(position);
            if (item != null) {
                GradientDrawable shape = new GradientDrawable();
                // Each legend swatch is a drawable filled with the slice color and rounded by 10
                // dp.
                shape.setCornerRadius(DensityUtils.dpToPx(getActivity(), 10));
                shape.setColor(item.color);
                holder.icon.setBackgroundDrawable(shape);
                holder.text.setText(item.label);
            }
        }

        private PieItem getPieItem(int position) {
            return pieItems.get(position);
        }

        @Override
        public int getItemCount() {
            return pieItems.size();
        }
    }

    private class CorItemHolder extends RecyclerView.ViewHolder {
        AppCompatImageView rankIcon;
        AppCompatTextView rankNumber;
        TextView nameView;
        TextView typeView;
        TextView countView;
        TextView telephoneView;
        TextView freightView;
        LinearLayout itemContainer;

        CorItemHolder(View itemView) {
            super(itemView);

            rankIcon = (AppCompatImageView) itemView.findViewById(R.id.rank_icon);
            rankNumber = (AppCompatTextView) itemView.findViewById(R.id.rank_number);
            nameView = (TextView) itemView.findViewById(R.id.name);
            typeView = (TextView) itemView.findViewById(R.id.type);
            countView = (TextView) itemView.findViewById(R.id.count);
            telephoneView = (TextView) itemView.findViewById(R.id.telephone);
            freightView = (TextView) itemView.findViewById(R.id.freight);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.cl_item_container);
        }
    }

    /**
     * Keeps its own list; setData copies entries in, so clearing later does not touch the
     * response's list.
     */
    private class CorListAdapter extends RecyclerView.Adapter<CorItemHolder> {
        private List<BICrmInfo.SimpleCorInfo> corList = new ArrayList<>();

        @Override
        public CorItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_cor_crm_layout, parent, false);
            return new CorItemHolder(view);
        }

        @Override
        public void onBindViewHolder(CorItemHolder holder, int position) {
            final BICrmInfo.SimpleCorInfo corInfo = corList.get(position);
            // Positions 0–2 show medal icons and hide the number; later positions show position +
            // 1, so position 3 shows "4". Every branch sets both visibilities because recycled
            // holders keep whatever state they had before.
            switch (position) {
                case 0:
                    holder.rankNumber.setVisibility(View.INVISIBLE);
                    holder.rankIcon.setVisibility(View.VISIBLE);
                    holder.rankIcon.setBackgroundResource(R.drawable.ic_rank_first);
                    break;
                case 1:
                    holder.rankNumber.setVisibility(View.INVISIBLE);
                    holder.rankIcon.setVisibility(View.VISIBLE);
                    holder.rankIcon.setBackgroundResource(R.drawable.ic_rank_second);
                    break;
                case 2:
                    holder.rankNumber.setVisibility(View.INVISIBLE);
                    holder.rankIcon.setVisibility(View.VISIBLE);
                    holder.rankIcon.setBackgroundResource(R.drawable.ic_rank_third);
                    break;
                default:
                    holder.rankNumber.setVisibility(View.VISIBLE);
                    holder.rankIcon.setVisibility(View.INVISIBLE);
                    holder.rankNumber.setText(String.valueOf(position + 1));
                    break;
            }
            holder.nameView.setText(corInfo.name);
            holder.typeView.setText(corInfo.type);
            holder.telephoneView.setText(corInfo.telephone);
            holder.countView.setText(corInfo.mCount + "单");
            holder.freightView.setText(corInfo.mFreight + corInfo.mFreightUnit);
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // corId is captured per row, while orgId and includeSubOrg are read from the
                    // fragment when the row is tapped.
                    CrmCorDetailActivity.start(getActivity(), orgId, corInfo.corId, includeSubOrg);
                }
            });
        }


        @Override
        public int getItemCount() {
            return corList.size();
        }

        /**
         * Null clears the list; either way the whole list is redrawn.
         */
        void setData(List<BICrmInfo.SimpleCorInfo> list) {
            corList.clear();
            if (list != null) {
                this.corList.addAll(list);
            }
            notifyDataSetChanged();
        }
    }


}
