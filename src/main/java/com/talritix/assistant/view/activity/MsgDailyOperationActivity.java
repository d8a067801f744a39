/*
 * Shows one day's operations report. The date, message id, pid and company name are read from the
 * launching Intent. Each refresh asks the presenter for data, and onSuccess fills in the income,
 * warning and departure figures. The report date in messageTime is used by the header text, by the
 * refresh request and by every detail screen opened from the click handlers, so picking a date in
 * the calendar dialog rewrites it before resetState runs. When the response carries a company
 * tree, the tree is flattened into companyList, which feeds the multi-company summary and its
 * detail link.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.view.time.DialogBuilder;
import assistant.common.view.time.TimeUtils;

import api.message.MsgDailyOperationApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import com.talritix.assistant.model.entity.msg.MsgDailyMultiCompany;
import com.talritix.assistant.model.entity.msg.MsgDailyOperationBean;
import com.talritix.assistant.presenter.msg.DailyOperationPresenter;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.utility.SpannableBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

//运营日报
public class MsgDailyOperationActivity extends RefreshActivity implements MsgDailyOperationApi.Listener {


    /**
     * presenter
     */
    private MsgDailyOperationApi.Callback2 presenter;


    @BindView(R2.id.tv_day)
    TextView mTvDay;
    @BindView(R2.id.tv_date)
    TextView mTvDate;

    @BindView(R2.id.tv_income_price)
    TextView tvIncomePrice;
    @BindView(R2.id.tv_income_order_count)
    TextView tvIncomeOrderCount;
    @BindView(R2.id.tv_income_collection_price)
    TextView tvIncomeCollectionPrice;
    @BindView(R2.id.tv_income_actual_price)
    TextView tvIncomeActualPrice;
    @BindView(R2.id.tv_income_back_price)
    TextView tvIncomeBackPrice;
    @BindView(R2.id.tv_income_weight)
    TextView tvIncomeWeight;
    @BindView(R2.id.tv_income_volume)
    TextView tvIncomeVolume;

    @BindView(R2.id.tv_warning_stock)
    TextView tvWarningStock;//库存预警
    @BindView(R2.id.tv_warning_on_the_way)
    TextView tvWarningOnTheWay;//在途超时未到
    @BindView(R2.id.tv_warning_load)
    TextView tvWarningLoad;//满载率预警
    @BindView(R2.id.tv_warning_profit)
    TextView tvWarningProfit;//利润率预警
    @BindView(R2.id.tv_warning_modify)
    TextView tvWarningModify;//运单修改预警

    @BindView(R2.id.tv_start_profit_total)
    TextView tvStartProfitTotal;
    @BindView(R2.id.tv_start_average_profit)
    TextView tvStartAverageProfit;
    @BindView(R2.id.tv_start_count)
    TextView tvStartCount;

    @BindView(R2.id.tv_company)
    TextView mTvCompany;
    @BindView(R2.id.ll_single_company)
    LinearLayout mLlSingleCompany;
    @BindView(R2.id.tv_multi_company)
    TextView mTvMultiCompany;
    @BindView(R2.id.ll_multi_company)
    LinearLayout mLlMultiCompany;

    /**
     * Report date as "yyyy-MM-dd" text, set from the Intent and replaced by a date pick; it is
     * sent with every refresh request and to each detail screen.
     */
    private String messageTime;
    private String messageId;
    private String pid;

    /**
     * Used only as display text: it is the company named in the multi-company sentence and the
     * title of the single-company view.
     */
    private String companyName;

    /**
     * Pre-order flattening of the company tree from a successful response that had sub data; it
     * stays null until then, which onMultiCompanyClick checks before opening the detail list.
     */
    ArrayList<MsgDailyMultiCompany> companyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.view_header);
        // Binding must come before initData, because initData calls updateDateText, which writes
        // to mTvDay and mTvDate.
        ButterKnife.bind(this);


        initData();

        // Runs after initData, so messageTime, messageId and pid are already filled when
        // onRefreshRequested reads them.
        resetState();
    }

    /**
     * Depth-first pre-order walk: each node is added before its children. For example, root A with
     * children B (which has child C) and D gives [A level 0, B level 1, C level 2, D level 1]. An
     * empty list returns an empty list.
     */
    private ArrayList<MsgDailyMultiCompany> flattenCompanyTree(ArrayList<MsgDailyMultiCompany> originalList, int level) {
        ArrayList<MsgDailyMultiCompany> expandedList = new ArrayList<>();
        for (int i = 0; i < originalList.size(); i++) {
            MsgDailyMultiCompany company = originalList.get(i);
            // The level is written into the passed objects themselves, so the returned list holds
            // the same instances as the tree.
            company.level = level;
            expandedList.add(company);
            if (originalList.get(i).child != null && originalList.get(i).child.size() != 0) {
                // Children are handled one level deeper, and their results are spliced in right
                // after their parent, before the parent's next sibling.
                expandedList.addAll(flattenCompanyTree(originalList.get(i).child, level + 1));
            } else {
                Log.i("TAG", "NO CHILD");
            }
        }
        return expandedList;
    }

    private void initData() {
        initAppBar("运营日报", true);
        presenter = new DailyOperationPresenter(this, this);
        // The keys must match the ones written in launch; note the capital "ID" in "messageID".
        messageTime = getIntent().getStringExtra("messageTime");
        messageId = getIntent().getStringExtra("messageID");
        pid = getIntent().getStringExtra("pid");
        companyName = getIntent().getStringExtra("companyName");

        updateDateText();
    }

    /**
     * The date string is built without zero padding, e.g. day 7 of month 5 gives "year-5-7". The
     * "yyyy-MM-dd" parse in updateDateText reads single-digit fields, so the header still updates.
     */
    private void onDateSelected(int year, int month, int dayOfMonth, long dateInMillis) {
        messageTime = year + "-" + month + "-" + dayOfMonth;
        updateDateText();
        resetState();
    }

    private void onMultiCompanyClick(View v) {
        // Before the first response with sub data there is no list to show, so the click does
        // nothing.
        if (companyList != null) {
            MsgDailyMultiCompanyActivity.start(this, companyList, messageTime, messageId);
        }
    }

    @OnClick(R2.id.ll_calendar)
    void calendar() {
        AnalyticsUtils.trackEvent(this, "msg_008");

        // The dialog opens at the current time, not at the date already shown.
        DialogBuilder
                .forDate(TimeUtils.getNow())
                .showDate(getFragmentManager(), this::onDateSelected);
    }

    @OnClick(R2.id.ll_income)
    void income() {
        AnalyticsUtils.trackEvent(this, "msg_006");

        MsgIncomeDetailActivity.start(this, messageTime, messageId, pid);
    }

    @OnClick(R2.id.ll_warning)
    void warning() {
        AnalyticsUtils.trackEvent(this, "msg_009");
        MsgListActivity.start(this, "1");

    }

    @OnClick(R2.id.ll_start)
    void start() {
        AnalyticsUtils.trackEvent(this, "msg_010");

        MsgStartDetailActivity.launch(this, messageTime, messageId);
    }

    /**
     * Parses messageTime and shows the day number in mTvDay, with month and year in mTvDate.
     */
    private void updateDateText() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A missing Intent extra leaves both date views as they are.
            if (messageTime != null) {
                Date date = format.parse(messageTime);

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(date.getTime());

                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                // Calendar.MONTH counts from 0, so index 2 becomes month 3 for display.
                month++;
                int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

                mTvDay.setText(String.valueOf(dayOfMonth));
                // For day 5 of month 3, mTvDay shows "5" and mTvDate shows "日/3月/" followed by the
                // year and "年".
                mTvDate.setText("日/" + month + "月/" + year + "年");
            }


        } catch (ParseException e) {
            // Text that does not parse leaves the date views unchanged; the error is only printed.
            e.printStackTrace();
        }

    }

    /**
     * Entry point for other screens; each argument travels as an Intent extra read back in
     * initData.
     */
    public static void launch(Activity activity, String messageTime, String messageID, String pid, String companyName) {
        Intent it = new Intent();
        it.putExtra("messageTime", messageTime);
        it.putExtra("messageID", messageID);
        it.putExtra("pid", pid);
        it.putExtra("companyName", companyName);

        it.setClass(activity, MsgDailyOperationActivity.class);
        activity.startActivity(it);
    }

    @Override
    public void onRefreshRequested() {
        // Uses the current field values, so a date picked in the dialog is the one requested.
        presenter.onComplete(messageTime, messageId, pid);
    }

    @Override
    public void onSuccess(MsgDailyOperationBean model) {
        AnalyticsUtils.trackEvent(this, "msg_005");

        // Each amount string goes through NumberUtil.parseDoubleOrZero and is rounded to 2 places
        // by NumberUtils.roundToBigDecimal. Only this first amount gets the "元" suffix.
        tvIncomePrice.setText(NumberUtils.roundToBigDecimal(NumberUtil.parseDoubleOrZero(model.getIncome().getActualPrice()), 2) + "元");
        // Counts and the average profit rate are shown exactly as returned, with no parsing or
        // rounding.
        tvIncomeOrderCount.setText(model.getIncome().getOrderCount());
        tvIncomeCollectionPrice.setText(NumberUtils.roundToBigDecimal(NumberUtil.parseDoubleOrZero(model.getIncome().getCoDelivery()), 2) + "");
        tvIncomeActualPrice.setText(NumberUtils.roundToBigDecimal(NumberUtil.parseDoubleOrZero(model.getIncome().getIncomePrice()), 2) + "");
        tvIncomeBackPrice.setText(NumberUtils.roundToBigDecimal(NumberUtil.parseDoubleOrZero(model.getIncome().getBackPrice()), 2) + "");
        tvIncomeWeight.setText(NumberUtils.roundToBigDecimal(NumberUtil.parseDoubleOrZero(model.getIncome().getWeight()), 2) + "");
        tvIncomeVolume.setText(NumberUtils.roundToBigDecimal(NumberUtil.parseDoubleOrZero(model.getIncome().getVolume()), 2) + "");

        tvWarningStock.setText(model.getWarn().getTotalWarnCnt());//库存预警
        tvWarningOnTheWay.setText(model.getWarn().getTransOverrunWarnCnt());//在途运单
        tvWarningLoad.setText(model.getWarn().getLoadRateWarnCnt());//满载率
        tvWarningProfit.setText(model.getWarn().getProfitRateWarnCnt());//利润率
        tvWarningModify.setText(model.getWarn().getOrderWarnCnt());//运单修改预警

        tvStartCount.setText(model.getBase().getCarStartCount() + "次");
        tvStartProfitTotal.setText(NumberUtils.roundToBigDecimal(NumberUtil.parseDoubleOrZero(model.getBase().getTotalPerProfit()), 2) + "");
        tvStartAverageProfit.setText(model.getBase().getAverageCarProfitRate());

        // Sub data switches the header to the multi-company summary; without it, the
        // single-company title is shown.
        if (model.getSub() != null) {
            ArrayList<MsgDailyMultiCompany> companyTreeList = new ArrayList<>();
            // The response holds one root node, so it is wrapped in a list to fit
            // flattenCompanyTree's input.
            companyTreeList.add(model.getSub());
            companyList = flattenCompanyTree(companyTreeList, 0);
            // The count is the size of the flattened list and so includes the root; a root with
            // two children reads "3个网点情况". All segments use 13dp text, and only "查看明细" uses the
            // link colour.
            SpannableStringBuilder style = new SpannableBuilder.Builder()
                    .append(new SpannableBuilder(this, "日报统计了", R.color.msg_daily_text, DensityUtils.dipToPx(this, 13.0F)))
                    .append(new SpannableBuilder(this, companyName, R.color.msg_daily_text, DensityUtils.dipToPx(this, 13.0F)))
                    .append(new SpannableBuilder(this, "等", R.color.msg_daily_text, DensityUtils.dipToPx(this, 13.0F)))
                    .append(new SpannableBuilder(this, companyList.size() + "个网点情况，", R.color.msg_daily_text, DensityUtils.dipToPx(this, 13.0F)))
                    .append(new SpannableBuilder(this, "查看明细", R.color.msg_daily_link, DensityUtils.dipToPx(this, 13.0F)))
                    .build();
            mTvMultiCompany.setText(style);
            // Set again on each success; the handler reads companyList when clicked, so it always
            // sees the latest list.
            mLlMultiCompany.setOnClickListener(this::onMultiCompanyClick);
            mLlSingleCompany.setVisibility(View.GONE);
            mLlMultiCompany.setVisibility(View.VISIBLE);
        } else {
            mTvCompany.setText(companyName + "日报");
            mLlSingleCompany.setVisibility(View.VISIBLE);
            mLlMultiCompany.setVisibility(View.GONE);
        }
        setEmptyVisible(true);
    }

    @Override
    public void onError(ApiResponse e) {
        setEmptyVisible(false);
    }
}
