/*
 * Requests pay records through a PayRecordApi listener and shows the replies. With no period
 * selected, a reply draws a line chart of per-period counts over the query range. Once a chart
 * point is tapped, the same request is repeated for that point's start and end, and the reply
 * fills two totals and three amount rows. The shared state is the pair of ranges (query and
 * selected) plus selectedDate. Whether selectedDate is empty decides which range
 * onRefreshRequested sends and whether onPayRecordData redraws the chart or fills the figures.
 * Changing the organisation or the date range clears the selection, and each change ends with
 * resetState.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.chart.ColorPalette;
import app.report.PayRecordApi;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.view.time.DialogBuilder;
import assistant.common.view.time.ReportSelectListener;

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

import com.talritix.assistant.model.entity.report.BICrmInfo;
import com.talritix.assistant.model.entity.report.BIReceiptPaymentBean;
import com.talritix.assistant.presenter.report.ReceiptPaymentPresenter;
import com.talritix.library.app.refresh.RefreshFragment;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.menu.ActionSheetDialog;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BIReportReceiptFragment extends RefreshFragment implements PayRecordApi.PayRecordCallbacks {


    /**
     * Created in initData with this fragment as its callbacks; onRefreshRequested assumes initData
     * has already run.
     */
    private PayRecordApi.PayRecordListener presenter;

    /**
     * This and the other view fields below are assigned by BIReportReceiptFragment_ViewBinding
     * during onCreateView and nulled again by its unbind.
     */
    @BindView(R2.id.ll_carrier)
    LinearLayout llCarrier;
    @BindView(R2.id.carrier_account)
    TextView carrierAccount;
    @BindView(R2.id.ll_cee)
    LinearLayout llCee;
    @BindView(R2.id.cee_account)
    TextView ceeAccount;
    @BindView(R2.id.ll_cor)
    LinearLayout llCor;
    @BindView(R2.id.cor_acount)
    TextView corAcount;
    @BindView(R2.id.payment_card_view)
    CardView paymentCardView;
    @BindView(R2.id.receiver_account_title)
    TextView receiverAccountTitle;
    @BindView(R2.id.receiver_account)
    TextView receiverAccount;
    @BindView(R2.id.payment_account_title)
    TextView paymentAccountTitle;
    @BindView(R2.id.payment_account)
    TextView paymentAccount;
    @BindView(R2.id.card_line_view)
    CardView mCardLineView;
    @BindView(R2.id.line_chart)
    LineChart mLineChart;
    @BindView(R2.id.tv_company_name)
    TextView mTvCompanyName;

    @BindView(R2.id.tv_next_org)
    TextView mTvNextOrg;

    @BindView(R2.id.tv_show_type)
    TextView mTvShowType;


    /**
     * Period granularity sent with each request and used to pick the chart's axis label format;
     * only "day", "week" and "month" produce axis labels. Replaced by the type chosen in showType.
     */
    private String dateType = "day";
    /**
     * Millisecond forms of the query range, used only to preset the range picker in showType.
     */
    private long queryStartMillis;
    private long queryEndMillis;
    /**
     * Overall query range as "yyyy-MM-dd HH:mm:ss" strings, with the start at 00:00:00 and the end
     * at 23:59:59.
     */
    private String queryStartTime = "";
    private String queryEndTime = "";
    /**
     * Start and end of the tapped chart period; empty until a point is selected, and cleared again
     * whenever the organisation or range changes.
     */
    private String selectedStartTime = "";
    private String selectedEndTime = "";
    private String orgId = "";
    /**
     * Empty means no period is selected; this decides both which range is requested and how the
     * reply is used.
     */
    private String selectedDate = "";
    /**
     * Last reply for the whole query range. Its orgDataList is in reversed order once
     * renderLineChart has run, and its orgList feeds the organisation picker.
     */
    private BIReceiptPaymentBean receiptData = null;

    /**
     * Whether sub-organisations are included; set to true by any item of the nextOrg sheet other
     * than the first.
     */
    private boolean includeSubOrg = false;





    /**
     * Gate for the three account rows: true only when a period is selected. With no selection but
     * chart data present, it selects the last point (index size - 1, the same point
     * renderLineChart preselects) and returns false. With no data at all it shows a tip instead.
     */
    private boolean checkQueryRange() {
        if (TextUtils.isEmpty(selectedStartTime) || TextUtils.isEmpty(selectedEndTime)) {
            if (receiptData != null && receiptData.orgDataList != null && receiptData.orgDataList.size() > 0) {
                SelectedValue l2 = new SelectedValue(
                        0,
                        receiptData.orgDataList.size() - 1,
                        SelectedValue.SelectedValueType.LINE);
                mLineChart.selectValue(l2);
                return false;
            }
            showTips("\u8bf7\u9009\u62e9\u6570\u636e\u67e5\u770b\u7684\u65f6\u95f4\u8303\u56f4\uff0c\u5237\u65b0\u540e\u91cd\u8bd5");
            return false;
        }

        return true;

    }

    /**
     * Builds one filled orange line from receiptData.orgDataList, with one point and one x-axis
     * label per entry. It then installs the touch listener and preselects the final point. Returns
     * without change when there is no data.
     */
    private void renderLineChart() {
        if (receiptData == null || receiptData.orgDataList == null) {
            return;
        }
        List<Line> lineDataList = new ArrayList<>();

        List<AxisValue> axisValues = new ArrayList<>();
        List<PointValue> points = new ArrayList<>();
        // Reverses orgDataList in place. Point x, the selection of index size - 1 and
        // onScrolled all index into this reversed order. Rendering the same bean a second
        // time would flip it back.
        Collections.reverse(receiptData.orgDataList);
        for (int i = 0; i < receiptData.orgDataList.size(); i++) {
            final BICrmInfo.SimpleDateTable dateTable = receiptData.orgDataList.get(i);
            // x is the list position, not a date. onScrolled relies on this to map pointIndex
            // straight back to orgDataList.
            PointValue t = new PointValue(i, NumberUtil.parseNumber(dateTable.count).floatValue());
            // Label shown when the point is selected: the day part of start and end (the text
            // before the first space), each converted from yyyy-MM-dd to MM-dd, followed by the
            // raw count string.
            t.setLabel(String.format("%s\u81f3%s\u5e94\u6536\u6b3e\uff1a%s\u5143",
                    DateUtils.convertDate(dateTable.start.split(" ")[0], "yyyy-MM-dd", "MM-dd"),
                    DateUtils.convertDate(dateTable.end.split(" ")[0], "yyyy-MM-dd", "MM-dd"),
                    dateTable.count));
            points.add(t);
            // Axis text per granularity: "day" and "week" turn a yyyy-MM-dd date into MM-dd, and
            // "month" turns yyyy-MM into yy-MM. Any other dateType adds no label for the point.
            switch (dateType) {
                case "day":
                case "week":
                    axisValues.add(new AxisValue(i, DateUtils.convertDate(dateTable.date, "yyyy-MM-dd", "MM-dd")));
                    break;
                case "month":
                    axisValues.add(new AxisValue(i, DateUtils.convertDate(dateTable.date, "yyyy-MM", "yy-MM")));
                    break;
            }
        }
        Line line = new Line(points);
        line.setHasPoints(true);
        line.setHasLabels(true);
        // Point labels appear only for the selected point, so the preselection below decides which
        // label shows first.
        line.setHasLabelsOnlyForSelected(true);
        int color = ColorPalette.ORANGE;
        line.setColor(color);
        line.setPointColor(color);
        line.setShape(ValueShape.CIRCLE);
        line.setFilled(true);
        lineDataList.add(line);

        LineChartData lineData = new LineChartData(lineDataList);
        lineData.setValueLabelTextSize(12);

        Axis axisX = new Axis().setHasLines(true);
        axisX.setValues(axisValues);
        axisX.setHasTiltedLabels(true);
        Axis axisY = new Axis().setHasLines(true).setHasSeparationLine(true);
        lineData.setAxisXBottom(axisX);
        lineData.setAxisYLeft(axisY);

        lineData.setBaseValue(Float.NEGATIVE_INFINITY);
        mLineChart.setZoomEnabled(true);
        mLineChart.setZoomType(ZoomType.HORIZONTAL);

        mLineChart.setValueSelectionEnabled(true);

        // Selecting a point queries the figures of that period
        mLineChart.setOnValueTouchListener(new ScrollListener() {
            @Override
            public void onScrolled(int lineIndex, int pointIndex, PointValue value) {
                // pointIndex equals the point's x, which is its position in the reversed
                // orgDataList. Once selectedDate is non-empty, onRefreshRequested sends this
                // period's range, and onPayRecordData fills the figures instead of redrawing the
                // chart.
                BICrmInfo.SimpleDateTable table = receiptData.orgDataList.get(pointIndex);
                selectedDate = table.date;
                selectedStartTime = table.start;
                selectedEndTime = table.end;
                resetState();

            }

            @Override
            public void onReset() {

            }
        });
        mLineChart.setLineChartData(lineData);
        // Preselection is skipped for an empty list, where size - 1 would be -1.
        if (points.size() > 0) {
            SelectedValue l2 = new SelectedValue(
                    0,
                    receiptData.orgDataList.size() - 1,
                    SelectedValue.SelectedValueType.LINE);
            mLineChart.selectValue(l2);
        }

    }

    /**
     * Must run after ButterKnife.bind because it writes mTvCompanyName. The default range runs
     * from the day at offset -7 to the day at offset 0, as given by DateUtils.formatDayOffset,
     * padded to the start and end of day. orgId and the company name come from scoped shared
     * preferences.
     */
    private void initData() {
        presenter = new ReceiptPaymentPresenter(this);
        orgId = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "5359ddd2099fd5c2");
        mTvCompanyName.setText(SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "f9f64a2ee2d4ba99"));

        queryStartTime = String.format("%s 00:00:00", DateUtils.formatDayOffset("yyyy-MM-dd", -7L));
        queryEndTime = String.format("%s 23:59:59", DateUtils.formatDayOffset("yyyy-MM-dd", 0L));
        queryStartMillis = DateUtils.parseMillis("yyyy-MM-dd", queryStartTime);
        queryEndMillis = DateUtils.parseMillis("yyyy-MM-dd", queryEndTime);
        resetState();


    }

    /**
     * Writes an amount into one breakdown row, or "-" when noData is set. Otherwise the sign picks
     * one of two prefix texts, and for a negative amount the absolute value is shown. Above 10000
     * in magnitude, the value is divided by 10000 and rounded to two places with a different unit
     * text. Example: -25000 gives -2.5, shown as 2.5 under the negative prefix; exactly 10000
     * stays in the plain branch.
     */
    private void setAmountText(boolean noData, float amount, TextView textView) {
        if (noData) {
            textView.setText("-");
            return;
        }
        if (Math.abs(amount) > 10000) {
            if (amount >= 0) {
                textView.setText("\u6b20\u6211" + NumberUtils.roundFloat(amount / 10000, 2) + "\u4e07\u5143");
            } else {
                textView.setText("\u6211\u6b20" + Math.abs(NumberUtils.roundFloat(amount / 10000, 2).floatValue()) + "\u4e07\u5143");
            }
        } else {
            if (amount >= 0) {
                textView.setText("\u6b20\u6211" + amount + "\u5143");
            } else {
                textView.setText("\u6211\u6b20" + Math.abs(amount) + "\u5143");
            }
        }
    }

    /**
     * Stores the chosen granularity (null or empty becomes "") and updates the button text for the
     * three known values. Other values are stored but leave the text unchanged.
     */
    private void setShowTypeText(String dateType) {
        if(TextUtils.isEmpty(dateType)){
            dateType = "";

        }
        this.dateType = dateType;
        switch (dateType) {
            case "day":
                mTvShowType.setText("\u6309\u5929\u5c55\u793a");

                break;
            case "week":
                mTvShowType.setText("\u6309\u5468\u5c55\u793a");
                break;

            case "month":
                mTvShowType.setText("\u6309\u6708\u5c55\u793a");
                break;
        }
    }

    /**
     * With no period selected, the whole query range is requested; otherwise the selected period's
     * start and end. dateType, orgId, selectedDate and includeSubOrg are sent either way.
     */
    @Override
    public void onRefreshRequested() {
        if(TextUtils.isEmpty(selectedDate)){
            presenter.onPayRecord(queryStartTime, queryEndTime, dateType, orgId,selectedDate,includeSubOrg);
        }else{
            presenter.onPayRecord(selectedStartTime, selectedEndTime, dateType, orgId,selectedDate,includeSubOrg);

        }

    }

    /**
     * Switches between the organisation alone (position 0) and the organisation with its
     * sub-organisations (any other position). Unlike the organisation and range pickers, this
     * keeps the current period selection.
     */
    @OnClick(R2.id.tv_next_org)
    public void nextOrg() {
        ActionSheetDialog.builder(getActivity(), getFragmentManager())
                .setTitle(getString(R.string
                        .cancel))
                .setItems("\u672c\u7ea7\u7ec4\u7ec7", "\u672c\u7ea7\u7ec4\u7ec7\u53ca\u4e0b\u7ea7")
                .setCancelable(true)
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemSelected(ActionSheetDialog dialog, int position) {

                        if (position == 0) {
                            includeSubOrg = false;
                            mTvNextOrg.setText("\u672c\u7ea7\u7ec4\u7ec7");
                        } else {
                            includeSubOrg = true;
                            mTvNextOrg.setText("\u672c\u7ea7\u7ec4\u7ec7\u53ca\u4e0b\u7ea7");
                        }
                        resetState();


                    }

                    @Override
                    public void onDismissed(ActionSheetDialog dialog, boolean showEditText) {

                    }
                }).buildAndShow();

    }

    /**
     * Order matters: the header layout is set after the base view is created, then the views are
     * bound, and only then does initData use them.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setHeaderResource(R.layout.fragment_bi_report_receipt);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    /**
     * Lists the organisations from the last full-range reply; names is built in orgList order, so
     * a chosen position indexes both. Does nothing before the first reply arrives.
     */
    @OnClick(R2.id.tv_company_name)
    public void showCompanyName() {
        if (receiptData == null || receiptData.orgList == null) {
            return;
        }
        final ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < receiptData.orgList.size(); i++) {
            names.add(receiptData.orgList.get(i).display);
        }
        ActionSheetDialog.builder(getActivity(), getFragmentManager())
                .setTitle(getString(R.string
                        .cancel))
                .setItems(names.toArray(new String[names.size()]))
                .setCancelable(true)
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemSelected(ActionSheetDialog dialog, int position) {
                        mTvCompanyName.setText(names.get(position));
                        orgId = receiptData.orgList.get(position).id;
                        // Clearing the selection makes the next reply a full-range one, so the
                        // chart is redrawn for the new organisation.
                        selectedDate = "";
                        selectedStartTime = "";
                        selectedEndTime = "";
                        resetState();
                    }

                    @Override
                    public void onDismissed(ActionSheetDialog dialog, boolean showEditText) {

                    }
                }).buildAndShow();
    }

    /**
     * Opens a range picker preset with the current query range. The chosen dates are zero-padded
     * into new start and end strings; for example, month 3 and day 9 become "03" and "09".
     */
    @OnClick(R2.id.tv_show_type)
    public void showType(){
        DialogBuilder.forDateTimeRange(2005, 1004, queryStartMillis, queryEndMillis)
                .showReport(getFragmentManager(), new ReportSelectListener() {
                    @Override
                    public void onDateSelected(
                            int fromYear,
                            int fromMonth,
                            int fromDay,
                            int toYear, int toMonth,
                            int toDay, long fromMillis,
                            long toMillis,
                            String selectType) {
                        queryStartTime = String.format("%04d-%02d-%02d 00:00:00", fromYear, fromMonth, fromDay);
                        queryEndTime = String.format("%04d-%02d-%02d 23:59:59", toYear, toMonth, toDay);
                        queryStartMillis = DateUtils.parseMillis("yyyy-MM-dd",queryStartTime);
                        queryEndMillis =DateUtils.parseMillis("yyyy-MM-dd",queryEndTime);
                        // The selection is cleared and dateType updated before resetState, so the
                        // state onRefreshRequested reads already holds the new range and
                        // granularity.
                        selectedDate = "";
                        selectedStartTime = "";
                        selectedEndTime = "";
                        setShowTypeText(selectType);
                        resetState();
                    }
                });
    }

    /**
     * Opens the account list for the selected period only; the three row handlers differ just in
     * their detail and type strings.
     */
    @OnClick(R2.id.ll_carrier)
    public void toCarrierAccount() {
        if (!checkQueryRange()) {
            return;
        }
        BIAccountListActivity.start(
                getActivity(),
                orgId,
                "Order",
                "partner_detail",
                "all",
                "",
                "partner",
                "",
                selectedStartTime,
                selectedEndTime,
                includeSubOrg
                );
    }

    /**
     * Same gate and arguments as toCarrierAccount, apart from the consignee strings.
     */
    @OnClick(R2.id.ll_cee)
    public void toCeeAccount() {
        if (!checkQueryRange()) {
            return;
        }
        BIAccountListActivity.start(
                getActivity(),
                orgId,
                "Order",
                "consignee_detail",
                "all",
                "",
                "consignee","",
                selectedStartTime,
                selectedEndTime,
                includeSubOrg);
    }

    /**
     * Same gate and arguments as toCarrierAccount, apart from the consignor strings.
     */
    @OnClick(R2.id.ll_cor)
    public void toCorAccount() {
        if (!checkQueryRange()) {
            return;
        }
        BIAccountListActivity.start(getActivity(),
                orgId,
                "Order",
                "consignor_detail",
                "all",
                "",
                "consignor","",
                selectedStartTime,
                selectedEndTime,
                includeSubOrg);
    }


    /**
     * Shows the failure message through showTips after updating the refresh status.
     */
    @Override
    public void onPayRecordError(String error) {
        setStatus(false, true);
        showTips(error);
    }

    /**
     * A null bean returns right after the status update, leaving the screen and receiptData
     * unchanged. Otherwise both titles and all five figures are reset first, so figures from an
     * earlier period do not linger.
     */
    @Override
    public void onPayRecordData(BIReceiptPaymentBean bean) {
        setStatus(true, false);
        if (bean == null) {

            return;
        }

        receiverAccountTitle.setText("\u603b\u5e94\u6536\uff08\u5143\uff09");
        paymentAccountTitle.setText("\u603b\u5e94\u4ed8\uff08\u5143\uff09");
        receiverAccount.setText("-");
        paymentAccount.setText("-");

        setAmountText(true, 0, corAcount);
        setAmountText(true, 0, ceeAccount);
        setAmountText(true, 0, carrierAccount);
        // Figures are filled only for a period reply. A total above 10000 in magnitude switches to
        // the alternate title and is divided by 10000 before roundFloat keeps two places, so a
        // receipt of 12345 becomes 1.2345 and then 1.23. Smaller totals are rounded to whole
        // units. The payment total is shown as an absolute value, while the receipt keeps its
        // sign.
        if(!TextUtils.isEmpty(selectedDate)){
            if (bean.total != null) {
                float receive = bean.total.receipt;
                float payment = bean.total.payment;
                if (Math.abs(receive) > 10000) {
                    receiverAccountTitle.setText("\u603b\u5e94\u6536\uff08\u4e07\u5143\uff09");

                    receiverAccount.setText(NumberUtils.roundFloat(receive / 10000, 2) + "");
                } else {
                    receiverAccountTitle.setText("\u603b\u5e94\u6536\uff08\u5143\uff09");
                    receiverAccount.setText(NumberUtils.roundFloat(receive, 0) + "");
                }
                if (Math.abs(payment) > 10000) {
                    paymentAccountTitle.setText("\u603b\u5e94\u4ed8\uff08\u4e07\u5143\uff09");
                    paymentAccount.setText(Math.abs(NumberUtils.roundFloat(payment / 10000, 2).floatValue()) + "");
                } else {
                    paymentAccountTitle.setText("\u603b\u5e94\u4ed8\uff08\u5143\uff09");
                    paymentAccount.setText(Math.abs(NumberUtils.roundFloat(payment, 0).floatValue()) + "");
                }
            }

            if (bean.mData != null) {
                setAmountText(false, bean.mData.consignor, corAcount);
                setAmountText(false, bean.mData.consignee, ceeAccount);
                setAmountText(false, bean.mData.partner, carrierAccount);
            }
        }

        // A full-range reply replaces receiptData and redraws the chart; its figures stay at "-"
        // until a point is selected.
        if (TextUtils.isEmpty(selectedDate)) {
            receiptData = bean;
            renderLineChart();
        }

    }
}
