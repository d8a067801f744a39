/*
 * Shows one customer's detail screen: a header of account figures, a freight line chart over a
 * date range, and a paged list of that customer's waybills for the chart point the user touches.
 * loadData starts every load. With no rows held, it asks CorInfoPresenter for the header and
 * PerCorBiAnalysePresenter for the chart series; otherwise it asks for the next page of orders in
 * the selected range. Both kinds of reply arrive in onConsignorInfo, and the loadOrders flag, set
 * before each request, decides whether a reply redraws the chart or appends rows.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import assistant.common.internet.ApiResponse;

import assistant.common.view.time.ReportSelectListener;
import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.chart.ColorPalette;

import app.crm.api.CorInfoApi.CorInfoCallback;
import app.crm.api.CorInfoApi.CorInfoRequester;
import app.crm.api.PerCorBiAnalyseApi.PerCorBiAnalyseCallback;
import app.crm.api.PerCorBiAnalyseApi.PerCorBiAnalyseRequester;

import app.crm.impl.CorInfoPresenter;
import app.crm.impl.PerCorBiAnalysePresenter;

import chart.listener.ScrollListener;

import talritix.mchart.gesture.ZoomType;
import talritix.mchart.model.Axis;
import talritix.mchart.model.AxisValue;
import talritix.mchart.model.Line;
import talritix.mchart.model.LineChartData;
import talritix.mchart.model.PointValue;
import talritix.mchart.model.SelectedValue;
import talritix.mchart.model.ValueShape;
import talritix.mchart.view.LineChart;

import com.talritix.assistant.model.entity.crm.CorConsignorInfo;
import com.talritix.assistant.model.entity.crm.CorInfo;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CrmCorDetailActivity extends AbstractRecyclerRefreshActivity implements CorInfoCallback, PerCorBiAnalyseCallback {

    /**
     * Read from the launch bundle in init and sent with every request; they stay empty strings
     * when the bundle lacks them.
     */
    private String corId = "";
    private String companyId = "";
    /**
     * Grouping sent with each analysis request and used by bindChart to format axis labels: "day",
     * "week", "month", or an empty string after an empty dialog choice.
     */
    private String showStyle = "day"; // 展示样式

    /**
     * Chart range in yyyy-MM-dd form; the requests append 00:00:00 and 23:59:59 so both end days
     * are covered in full.
     */
    private String startDate = ""; // 开始时间
    private String endDate = ""; // 结束时间

    /**
     * Waybill list range, filled from the touched chart point; empty until a point is touched.
     */
    private String selectedStartDate = ""; // 选中图像时间所对应公司开始日期
    private String selectedEndDate = ""; // 选中图像时间所对应公司结束日期

    /**
     * Routes replies from the analysis presenter: false while the chart series loads, true while
     * waybill pages load. onConsignorInfo and onResponse both read it.
     */
    private boolean loadOrders = false;

    /**
     * Passed unchanged to both presenters.
     */
    private boolean nextOrg = false;
    /**
     * Millisecond forms of startDate and endDate, used only as the dialog's initial range.
     */
    private long startMillis;// 开始日期
    private long endMillis;// 结束日期

    private CorInfoRequester corInfoRequester;
    private PerCorBiAnalyseRequester analyseRequester;
    @BindView(R2.id.tv_totalNum)
    AppCompatTextView mTvTotalNum;

    @BindView(R2.id.line_chart)
    LineChart mLineChart;

    @BindView(R2.id.tv_shipper_mount)
    TextView mTvMonthMount;

    @BindView(R2.id.tv_shipper_units)
    TextView mTvMonthMountUnit;

    @BindView(R2.id.tv_arrive_fee)
    TextView mTvMonthFreight;

    @BindView(R2.id.tv_arrive_fee_units)
    TextView mTvMonthFreightUnit;

    @BindView(R2.id.tv_to_arrive_fee)
    AppCompatTextView mTvUnRecvFreight;

    /**
     * Receives perCorAnalyses from every waybill page reply.
     */
    private List<CorConsignorInfo.PerCorAnalyse> analyseList = new ArrayList<>();

    @BindView(R2.id.tv_show_style)
    AppCompatTextView mTvShowStyle;

    @BindView(R2.id.rv_waybill_list)
    RecyclerView mRvWaybillList;

    @BindView(R2.id.tv_name)
    TextView mTvName;

    @BindView(R2.id.tv_per_info_mobile)
    TextView mTvPersonName;

    @BindView(R2.id.tv_per_info_type)
    TextView mTvPersonType;

    @BindView(R2.id.tv_simple_info_center)
    TextView mTvPointName;

    @BindView(R2.id.tv_shipper_mount_hint)
    TextView mTvCreateTime;

    @BindView(R2.id.tv_replay_phone)
    TextView mTvTelephone;

    @BindView(R2.id.tv_receipt_freight)
    AppCompatTextView mTvReceiptFreight;

    @BindView(R2.id.tv_next_consignor_time)
    AppCompatTextView mTvConsignorCycle;

    @BindView(R2.id.tv_last_consignor)
    AppCompatTextView mTvLastConsignor;

    @BindView(R2.id.tv_to_pay_debts)
    AppCompatTextView mTvToPayDebts;

    @BindView(R2.id.tv_expected_delivery)
    AppCompatTextView mTvExpectedDelivery;

    /**
     * Axis label of the previous point while bindChart walks the series, so each point's label can
     * name the span it closes.
     */
    private String lastLabel = "";

    /**
     * A null or empty value becomes an empty string before the switch, because switching on a null
     * String throws NullPointerException. An unknown value is still stored in showStyle but leaves
     * the label text unchanged.
     */
    private void updateShowStyle(String show) {
        if (TextUtils.isEmpty(show)) {
            show = "";
        }
        showStyle = show;

        switch (show) {
            case "day":
                mTvShowStyle.setText("按天展示");
                break;

            case "week":
                mTvShowStyle.setText("按周展示");
                break;

            case "month":
                mTvShowStyle.setText("按月展示");
                break;
        }

    }

    /**
     * Launch arguments go in a Bundle under "default_bundle_key", which init reads back through
     * getBundle.
     */
    public static void start(
            Activity activity,
            String companyId,
            String corId,
            boolean nextOrg
    ) {
        Bundle bundle = new Bundle();
        bundle.putString("companyId", companyId);
        bundle.putString("corId", corId);
        bundle.putBoolean("nextOrg", nextOrg);
        activity.startActivity(new Intent(activity, CrmCorDetailActivity.class).putExtra("default_bundle_key", bundle));
    }

    /**
     * Both ends of the default range are today, so the first chart covers a single day.
     */
    private void init() {
        initAppBar("查看客户", true);
        corId = getBundle().getString("corId", "");
        companyId = getBundle().getString("companyId", "");
        nextOrg = getBundle().getBoolean("nextOrg", false);
        Calendar instance = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; %02d padding keeps the yyyy-MM-dd form that
        // parseMillis is given below.
        startDate = String.format("%04d-%02d-%02d",
                instance.get(Calendar.YEAR),
                instance.get(Calendar.MONTH) + 1,
                instance.get(Calendar.DAY_OF_MONTH)
        );
        endDate = String.format("%04d-%02d-%02d",
                instance.get(Calendar.YEAR),
                instance.get(Calendar.MONTH) + 1,
                instance.get(Calendar.DAY_OF_MONTH)
        );
        startMillis = DateUtils.parseMillis("yyyy-MM-dd", startDate);
        endMillis = DateUtils.parseMillis("yyyy-MM-dd", endDate);

        // Both presenters report back to this activity through the callback interfaces it
        // implements.
        corInfoRequester = new CorInfoPresenter(this);
        analyseRequester = new PerCorBiAnalysePresenter(this);

        // Sets the style label for the default "day" before any data arrives.
        updateShowStyle(showStyle);
        mTvTotalNum.setText("");
        setRecyclerView(mRvWaybillList);
    }

    /**
     * Builds one orange cubic line from info.perCorAnalyses. Each point's x is its index and its y
     * is the int value of originFreight, while the axis label depends on showStyle. A null info or
     * list returns early and leaves the previous chart in place.
     */
    private void bindChart(CorConsignorInfo info) {
        if (info == null || info.perCorAnalyses == null) {
            return;
        }


        List<Line> lines = new ArrayList<>();
        List<AxisValue> values = new ArrayList<>();
        List<PointValue> pointValues = new ArrayList<>();

        // Reverses the reply's list in place. The touch listener below reads this same list, so
        // its subIndex lines up with point i.
        Collections.reverse(info.perCorAnalyses);

        lastLabel = "";
        for (int i = 0; i < info.perCorAnalyses.size(); i++) {
            CorConsignorInfo.PerCorAnalyse perCorAnalyse = info.perCorAnalyses.get(i);
            String xAxis = "";
            // Month grouping turns yyyy-MM into a yy年MM月 label, and day or week turns yyyy-MM-dd
            // into MM月dd日. Any other style adds no axis value and leaves xAxis empty.
            switch (showStyle) {

                case "month":
                    xAxis = DateUtils.convertDate(perCorAnalyse.date, "yyyy-MM", "yy年MM月");
                    values.add(new AxisValue(i, xAxis));
                    break;

                case "day":
                case "week":
                    xAxis = DateUtils.convertDate(perCorAnalyse.date, "yyyy-MM-dd", "MM月dd日");
                    values.add(new AxisValue(i, xAxis));
                    break;

                default:
                    break;

            }
            PointValue pointValue = new PointValue(i, NumberUtil.toNumber(perCorAnalyse.originFreight).intValue());
            // For points with axis labels A then B, point 0's label starts "A总运费" and point 1's
            // starts "A至B总运费", followed by showFreight and its unit. In other words, each label
            // covers the span from the previous point to this one.
            pointValue.setLabel(String.format("%s%s总运费%s%s",
                    TextUtils.isEmpty(lastLabel) ? "" : lastLabel + "至",
                    xAxis,
                    perCorAnalyse.showFreight,
                    perCorAnalyse.showFreightUnit
            ));


            pointValues.add(pointValue);

            // Updated only after the label is built, so the next point sees this one as its start.
            lastLabel = xAxis;
        }

        Line line = new Line(pointValues);
        line.setHasPoints(true);
        line.setHasLines(true);
        // Labels are shown only for the selected point, which is why the last point is selected at
        // the end.
        line.setHasLabelsOnlyForSelected(true);

        int color = ColorPalette.ORANGE;
        line.setColor(color);
        line.setPointColor(color);
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(true);
        lines.add(line);


        LineChartData chartData = new LineChartData(lines);
        chartData.setValueLabelTextSize(12);

        Axis axisX = new Axis().setHasLines(true);
        axisX.setValues(values);
        axisX.setHasTiltedLabels(true);


        Axis axisY = new Axis().setHasLines(true).setInside(true);

        chartData.setAxisXBottom(axisX);
        chartData.setAxisYLeft(axisY);
        chartData.setBaseValue(Float.NEGATIVE_INFINITY);

        mLineChart.setLineChartData(chartData);
        mLineChart.setZoomEnabled(true);
        mLineChart.setZoomType(ZoomType.HORIZONTAL);
        mLineChart.setValueSelectionEnabled(true);

        mLineChart.setOnValueTouchListener(new ScrollListener(){

            // Called when a point is touched, with subIndex as its index in the reversed list.
            @Override
            public void onScrolled(int i, int subIndex, PointValue value) {
        // 更新运单列表
                if (info.perCorAnalyses != null) {
                    // The touched point's own date closes the waybill range.
                    selectedEndDate = String.valueOf(info.perCorAnalyses.get(subIndex).date);
                    // A point's range runs from the previous point's date to its own. At index 0
                    // the range is that point's own date.
                    selectedStartDate = subIndex > 0 ? String.valueOf(info.perCorAnalyses.get(subIndex - 1).date) : selectedEndDate;
                    // Set before the request so the reply fills the list instead of redrawing the
                    // chart.
                    loadOrders = true;
                    setClearOnNextLoad(true);
                    // The list is cleared for the new range, so this asks for page 1 of 20-row
                    // pages.
                    analyseRequester.request(companyId, corId,
                            String.format("%s 00:00:00", selectedStartDate),
                            String.format("%s 23:59:59", selectedEndDate),
                            showStyle,
                            nextOrg,
                            1, 20
                    );
                }
            }

            @Override
            public void onReset() {
            }
        });
        // Selects the last point of the reversed series when there is at least one; an empty
        // series leaves nothing selected.
        if (pointValues.size() > 0) {
            mLineChart.selectValue(new SelectedValue(0, pointValues.size() - 1, SelectedValue.SelectedValueType.LINE));
        }


    }

    /**
     * Failure path for the analysis presenter. It shows the message and, while waybills are
     * loading, passes a null page with the load-all flag true so the list stops asking for more. A
     * failed chart load leaves the chart as it was.
     */
    @Override
    public void onResponse(ApiResponse response) {
        showTips(response.getErrMsg());

        if (loadOrders) {
            setData(null, true, 1);
        }

    }

    @Override
    public void onCorInfoError(ApiResponse response) {
        // A failed header load sets the same status, setStatus(false, true), that a null reply
        // sets below.
        showTips(response.getErrMsg());
        setStatus(false, true);
    }

    @Override
    public void onCorInfo(@Nullable CorInfo response) {

        if (response != null) {
            // takeChars with 1 fills the name tile from the customer's name.
            mTvName.setText(NumberUtil.takeChars(response.name, 1));
            mTvPersonName.setText(response.name);
            mTvPersonType.setText(response.type);
            mTvTelephone.setText(response.telephone);
            mTvPointName.setText(response.orgName);
            mTvCreateTime.setText(response.createTime);
            mTvMonthMount.setText(response.mCount);
            mTvMonthMountUnit.setText("单");
            mTvMonthFreight.setText(response.mFreight);
            mTvMonthFreightUnit.setText(response.freightUnit);

            mTvReceiptFreight.setText(response.inOutFreight + response.inOutFreightUnit);
            mTvUnRecvFreight.setText(response.unSettleFreight + response.unSettleFreightUnit);
            mTvToPayDebts.setText(response.settledFreight + response.settledFreightUnit);

            mTvConsignorCycle.setText(response.deliveryPeriod + "天");
            // Times arrive as yyyy-MM-ddHH:mm:ss, with no separator between date and time; only
            // the date part is shown.
            mTvLastConsignor.setText(DateUtils.convertDate(response.lastDeliverTime, "yyyy-MM-ddHH:mm:ss", "yyyy-MM-dd"));
            mTvExpectedDelivery.setText(DateUtils.convertDate(response.forecastTime, "yyyy-MM-ddHH:mm:ss", "yyyy-MM-dd"));


            setStatus(true, false);
        } else {
            setStatus(false, true);
        }
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Every row inflates list_item_crm_waybill and binds through WaybillViewHolder.
                return new WaybillViewHolder(LayoutInflater.from(CrmCorDetailActivity.this).inflate(R.layout.list_item_crm_waybill, null));
            }
        };
    }

    /**
     * The page number comes from the rows already held. For example, with 40 rows and requestNum
     * 20 it asks for page 40 / 20 + 1 = 3.
     */
    @Override
    public void loadData(ArrayList<?> curData, int requestNum) {


        // Empty curData means a fresh load, so the header and the chart series for startDate to
        // endDate are both requested.
        if (curData.size() == 0) {
            loadOrders = false;
            corInfoRequester.request(companyId, corId, nextOrg);
            analyseRequester.request(companyId, corId,
                    String.format("%s 00:00:00", startDate),
                    String.format("%s 23:59:59", endDate),
                    showStyle,
                    nextOrg,
                    getDataList().size() / requestNum + 1, requestNum
            );
        } else {
            // With rows already shown, the request continues the waybill list for the last touched
            // point's range.
            loadOrders = true;
            analyseRequester.request(companyId, corId,
                    String.format("%s 00:00:00", selectedStartDate),
                    String.format("%s 23:59:59", selectedEndDate),
                    showStyle,
                    nextOrg,
                    getDataList().size() / requestNum + 1, requestNum
            );
        }

    }

    @Override
    public void onConsignorInfo(@Nullable CorConsignorInfo response, boolean isLoadAll) {


        // Either branch reads the flag as it was at the last request. A chart reply with a null
        // response returns early in bindChart.
        if (!loadOrders) { // 折线图数据
            bindChart(response);
        } else {
            ArrayList<Object> listCorOrder = new ArrayList<>();
            // A null response still calls setData, with an empty page and isLoadAll as received.
            if (response != null) {
                analyseList.addAll(response.perCorAnalyses);
                listCorOrder.addAll(response.orderList);
            }
            setData(listCorOrder, isLoadAll, 1);
            // Counts every row held after this page is added; for example, 20 after the first full
            // page and 40 after the second.
            mTvTotalNum.setText(String.format("共%d单", getDataList().size()));
        }
    }

    /**
     * Row holder for one waybill. ButterKnife.bind in the constructor fills its view fields
     * through CrmCorDetailActivity$WaybillViewHolder_ViewBinding.
     */
    public class WaybillViewHolder extends RefreshViewHolder {

        @BindView(R2.id.rl_waybill_content)
        LinearLayout waybillContent;

        @BindView(R2.id.view_left_info)
        LinearLayout chooseCheckBox;//整个多选框父布局
        @BindView(R2.id.cb_checkbox)
        CheckBox checkbox;


        @BindView(R2.id.tv_waybill)
        TextView waybill;

        @BindView(R2.id.tv_time)
        TextView time;

        @BindView(R2.id.tv_from)
        TextView fromCity;

        @BindView(R2.id.tv_to)
        TextView toCity;

        @BindView(R2.id.tv_freight_info)
        TextView freightInfo;

        @BindView(R2.id.tv_freight)
        TextView freight;

        @BindView(R2.id.tv_freight_type)
        TextView freightType;

        @BindView(R2.id.tv_consignor)
        TextView consignor;

        @BindView(R2.id.tv_consignee)
        TextView consignee;

        @BindView(R2.id.tv_info)
        TextView info;

        WaybillViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object curData, int position, int actualPosition) {
            // Every item handed to this adapter must be a CorOrder; any other type throws
            // ClassCastException here.
            CorConsignorInfo.CorOrder data = (CorConsignorInfo.CorOrder) curData;

            // The checkbox area is hidden on every bind, so a recycled row never shows it.
            chooseCheckBox.setVisibility(View.GONE);
            waybill.setText(data.orderNum);
            time.setText(data.billingDate);
            fromCity.setText(data.start);
            toCity.setText(data.arr);

            freightInfo.setText("合计运费:");
            freight.setText(data.totalPrice);
            freightType.setText(data.payMode);
            consignor.setText(data.corName);
            consignee.setText(data.ceeName);
            // Only non-empty goods fields are joined, in gName, gN, gWeight, gVolume order. A row
            // with only gName and gWeight shows "gName,gWeight", and a row with none shows an
            // empty string.
            List<String> goodsInfo = new ArrayList<>();

            if (!TextUtils.isEmpty(data.gName)) {
                goodsInfo.add(data.gName);
            }

            if (!TextUtils.isEmpty(data.gN)) {
                goodsInfo.add(data.gN);
            }

            if (!TextUtils.isEmpty(data.gWeight)) {
                goodsInfo.add(data.gWeight);
            }

            if (!TextUtils.isEmpty(data.gVolume)) {
                goodsInfo.add(data.gVolume);
            }

            info.setText(TextUtils.join(",", goodsInfo));

            waybillContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }


    /**
     * The header layout must be set before ButterKnife.bind so its ids can be found. Binding must
     * come before init, because init writes to the bound views, and init reads the bundle and
     * creates the presenters before resetState runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.activity_crm_cor_detail);
        ButterKnife.bind(this);
        init();
        resetState();
    }

    @OnClick(R2.id.tv_show_style)
    void showType() {
        // The dialog opens on the current startMillis to endMillis range.
        DialogBuilder.forDateTimeRange(2005,1004, startMillis, endMillis).showReport(getFragmentManager(), new ReportSelectListener() {
            @Override
            public void onDateSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long startTime, long endTime, String type) {
                // The chosen dates, their millisecond forms and the style all change before
                // resetState, so the reload uses the new range and grouping.
                startDate = String.format("%04d-%02d-%02d",
                        startYear,
                        startMonth,
                        startDay
                );
                endDate = String.format("%04d-%02d-%02d",
                        endYear,
                        endMonth,
                        endDay
                );
                startMillis = DateUtils.parseMillis("yyyy-MM-dd", startDate);
                endMillis = DateUtils.parseMillis("yyyy-MM-dd", endDate);
                updateShowStyle(type);
                resetState();
            }
        });
    }
}
