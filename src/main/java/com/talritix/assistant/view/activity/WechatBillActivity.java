/*
 * Shows a paged table of orders for one bill id within a chosen date range, along with summary
 * totals, and lets the user share the bill link. onCreate binds the views and calls init, which
 * reads type and id, sets up the share APIs, sets the table columns for the "cee" layout or the
 * other one, and creates the presenter. loadNextPage asks the presenter for one page of 100
 * orders, and the onEbillInfoLoaded or onEbillInfoFailed callback clears the loading flag. The
 * first page also stores ebillInfo and fills the header figures; later pages only append rows.
 * Showing the table's last row schedules the next page through ReloadHandler while hasMore is
 * true.
 */
package com.talritix.assistant.view.activity;


import com.talritix.assistant.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import contract.EbillListContract;

import app.chart.ColorPalette;
import chart.listener.ZoomListener;
import event.CopyResultEvent;
import dingtalk.DingTalkShareManager;

import talritix.mchart.model.PieChartData;
import talritix.mchart.model.SliceValue;
import talritix.mchart.view.PieChart;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.talritix.assistant.model.entity.ebill.EbillInfo;
import com.talritix.assistant.presenter.ebill.EbillListPresenter;
import com.talritix.assistant.view.widget.share.ShareDialogFragment;
import com.talritix.assistant.view.widget.share.ShareHelper;
import com.talritix.assistant.view.widget.share.ShareListener;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.SpannableBuilder;
import com.talritix.library.widget.MTable;
import com.talritix.rxbus.RxBus;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import assistant.common.utility.AppUtils;
import assistant.common.view.time.DialogBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WechatBillActivity extends RefreshActivity implements EbillListContract.ReportSelectListener {

    private String tag = getClass().getSimpleName();
    @BindView(3452)
    FrameLayout mFlShare;
    @BindView(3747)
    ImageView mIvType1;
    @BindView(5834)
    TextView mTvType1;
    @BindView(3454)
    FrameLayout mFlType1;
    @BindView(3748)
    ImageView mIvType2;
    @BindView(5835)
    TextView mTvType2;
    @BindView(3455)
    FrameLayout mFlType2;
    @BindView(3749)
    ImageView mIvType3;
    @BindView(5836)
    TextView mTvType3;
    @BindView(3456)
    FrameLayout mFlType3;
    @BindView(3750)
    ImageView mIvType4;
    @BindView(5837)
    TextView mTvType4;
    @BindView(3457)
    FrameLayout mFlType4;
    @BindView(3751)
    ImageView mIvType5;
    @BindView(5838)
    TextView mTvType5;
    @BindView(3458)
    FrameLayout mFlType5;
    @BindView(3752)
    ImageView mIvType6;
    @BindView(5839)
    TextView mTvType6;
    @BindView(3459)
    FrameLayout mFlType6;
    @BindView(3753)
    ImageView mIvType7;
    @BindView(5840)
    TextView mTvType7;
    @BindView(3460)
    FrameLayout mFlType7;
    @BindView(4113)
    LinearLayout mLlPie;
    @BindView(4500)
    PieChart mPieChart;
    @BindView(5031)
    TextView mTvAmount;
    @BindView(5036)
    TextView mTvAmountTitle;
    @BindView(5841)
    TextView mTvTypeAccount;
    @BindView(5344)
    TextView mTvIn;
    @BindView(4209)
    FrameLayout mLlTable;

    @BindView(4278)
    MTable mTable;
    @BindView(5418)
    TextView mTvLoan;
    @BindView(5511)
    TextView mTvOwe;
    @BindView(5842)
    TextView mTvUnclaimed;
    @BindView(5455)
    TextView mTvName;

    /**
     * Bill date bounds in yyyy-MM-dd form, sent with every page request. init sets them to the
     * last 30 days and applyDateRange replaces them.
     */
    private String startDate = "";
    private String endDate = "";

    private EbillListPresenter presenter;
    private IWXAPI wxApi;
    /**
     * Compared only against "cee" (and "cor" for the pie chart). It selects the column set, the
     * cells buildRow emits and which totals are displayed.
     */
    private String type;
    private String id;
    /**
     * Set by each loaded page (a full page of 100 means more may follow) and reset to true on
     * refresh. Last-row events are ignored while it is false.
     */
    private boolean hasMore = true;
    /**
     * Guards loadNextPage against overlapping requests. Both presenter callbacks clear it, so a
     * failed request can be retried.
     */
    private boolean loading = false;
    /**
     * Holds the first page only. Sharing reads its basic share fields, and clickShare does nothing
     * while it is null.
     */
    private EbillInfo ebillInfo;
    private ReloadHandler handler = new ReloadHandler(this);

    private IDDShareApi ddShareApi;

    /**
     * Debounces page loads triggered when the table reaches its last row.
     */
    private static class ReloadHandler extends Handler {
        /**
         * Message code shared by scheduleReload and handleMessage.
         */
        private int what = 1;
        /**
         * Held weakly so a pending delayed message does not keep the activity alive; handleMessage
         * skips the load once the activity is gone.
         */
        private WeakReference<WechatBillActivity> activityRef = null;

        ReloadHandler(WechatBillActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Removing any pending message first collapses several last-row events within 100 ms into
         * a single loadNextPage call, fired 100 ms after the last event.
         */
        void scheduleReload() {
            removeMessages(what);
            sendEmptyMessageDelayed(what, 100);
        }

        @Override
        public void handleMessage(Message msg) {
            WechatBillActivity activity = activityRef.get();
            if (activity != null && msg.what == what) {
                activity.loadNextPage();
            }
        }
    }

    /**
     * Builds the pie chart and its legend from the graph pairs of the stored first page. Each pair
     * becomes a slice coloured by its index modulo 7, and its label shows the name and its share
     * of the summed total.
     */
    private void drawPieChart(){
        EbillInfo.GraphBean bean = ebillInfo.graph;
        List<SliceValue> values = new ArrayList<>();
        Float total = 0.0f;
        int color;
        ArrayList<Pair<String, Float>> data = bean.getCorData();
        for (Pair<String, Float> pair : data) {
            total += pair.second;
        }
        // An empty list or all-zero amounts give a total of 0, so the whole pie section is hidden
        // and the legend is left untouched.
        if (total <= 0) {
            mLlPie.setVisibility(View.GONE);
            return;
        }
        int[] colors={ColorPalette.BLUE,ColorPalette.GREEN,ColorPalette.YELLOW,ColorPalette.ORANGE,ColorPalette.PURPLE,ColorPalette.CYAN,ColorPalette.RED};
        mFlType1.setVisibility(View.GONE);
        mFlType2.setVisibility(View.GONE);
        mFlType3.setVisibility(View.GONE);
        mFlType4.setVisibility(View.GONE);
        mFlType5.setVisibility(View.GONE);
        mFlType6.setVisibility(View.GONE);
        mFlType7.setVisibility(View.GONE);
        // The legend has seven slots. With nine pairs, slices 8 and 9 reuse blue and green (k%7
        // gives 0 and 1) and get no legend entry, because the switch only covers indices 0 to 6.
        for (int k = 0; k < data.size(); k++) {
            Pair<String, Float> pair = data.get(k);
            color=colors[k%7];
            SliceValue value = new SliceValue(pair.second, color);
            value.setLabel(String.format("%s(%s%%)", pair.first, NumberUtil.formatPercent(pair.second, total)));
            // The value label is the raw float followed by the currency suffix, so 12.5 shows as
            // "12.5元".
            value.setValueLabel(pair.second + "元");
            values.add(value);
            switch (k) {
                case 0:
                    mIvType1.setBackgroundColor(colors[k]);
                    mTvType1.setText(pair.first);
                    mFlType1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mIvType2.setBackgroundColor(colors[k]);
                    mTvType2.setText(pair.first);
                    mFlType2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mIvType3.setBackgroundColor(colors[k]);
                    mTvType3.setText(pair.first);
                    mFlType3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mIvType4.setBackgroundColor(colors[k]);
                    mTvType4.setText(pair.first);
                    mFlType4.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mIvType5.setBackgroundColor(colors[k]);
                    mTvType5.setText(pair.first);
                    mFlType5.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mIvType6.setBackgroundColor(colors[k]);
                    mTvType6.setText(pair.first);
                    mFlType6.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    mIvType7.setBackgroundColor(colors[k]);
                    mTvType7.setText(pair.first);
                    mFlType7.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Labels sit outside the ring and appear only for the selected slice, which is why value
        // selection is enabled below.
        PieChartData pieChartData = new PieChartData(values);
        pieChartData.setHasLabels(true);
        pieChartData.setHasLabelsOutside(true);
        pieChartData.setHasCenterCircle(true);
        pieChartData.setHasLabelsOnlyForSelected(true);
        pieChartData.setValueLabelsTextColor(Color.parseColor("#828282"));
        pieChartData.setValueLabelBackgroundEnabled(false);
        pieChartData.setValueLabelTextSize(12);
        mPieChart.setPieChartData(pieChartData);
        mPieChart.setCircleFillRatio(0.6f);
        mPieChart.setValueSelectionEnabled(true);
        mPieChart.setOnValueTouchListener(new ZoomListener() {

            @Override
            public void onZoomed(int position, SliceValue value) {
            }

            @Override
            public void onReset() {
            }
        });
    }

    /**
     * Converts the picker fields into zero-padded dates; month 3, day 5 become "03" and "05". It
     * then rebuilds the same header line that init builds and calls resetState. The startTime and
     * endTime arguments are not read.
     */
    private void applyDateRange(int sy, int sm, int sd, int ey, int em, int ed, long startTime, long endTime) {
        startDate = String.format("%04d-%02d-%02d", sy, sm , sd);
        endDate = String.format("%04d-%02d-%02d", ey, em, ed);
        mTvName.setText(new SpannableBuilder.Builder()
                .append(new SpannableBuilder(this,
                        "查看开单时间为 ",
                        R.color.text_normal, DensityUtils.dp2px(this, 13)))
                .append(new SpannableBuilder(this,
                        String.format("%s至%s",
                                DateUtils.convertDate(startDate, "yyyy-MM-dd", "MM月dd日"),
                                DateUtils.convertDate(endDate, "yyyy-MM-dd", "MM月dd日")),
                        R.color.text_highlight, DensityUtils.dp2px(this, 13)))
                .append(new SpannableBuilder(this,
                        " 的账单",
                        R.color.text_normal, DensityUtils.dp2px(this, 13)))
                .build());
        resetState();
    }

    @OnClick(5455)
    void clickTvName() {
        WechatBillActivity activity = this;
        // Opens a date-range picker with both initial bounds set to the current time; the chosen
        // range goes to applyDateRange.
        DialogBuilder.forDateTimeRange(2005, 1002, System.currentTimeMillis(), System.currentTimeMillis())
        .showRange(getFragmentManager(), (sy, sm, sd, ey, em, ed, startTime, endTime) ->
                activity.applyDateRange(sy, sm, sd, ey, em, ed, startTime, endTime));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.activity_wechat_bill);
        ButterKnife.bind(this);

        init();
        resetState();
    }

    /**
     * Schedules a page only when the shown row is the last index of a non-empty data set and more
     * pages may exist. For example, with 100 rows, position 99 triggers it. The "cee" table is
     * wired to this handler and the other table to onCorLastRowShown, which is identical.
     */
    private void onCeeLastRowShown(int pos) {
        if (mTable.getDataSets().size() > 0) {
            if (pos == mTable.getDataSets().size() - 1 && hasMore) {
                handler.scheduleReload();
            }
        }
    }

    private void onCorLastRowShown(int pos) {
        if (mTable.getDataSets().size() > 0) {
            if (pos == mTable.getDataSets().size() - 1 && hasMore) {
                handler.scheduleReload();
            }
        }
    }

    /**
     * Uses the bound views, so it may only run after binding. The presenter is created last, so no
     * page can be requested before setup is complete.
     */
    private void init() {
        initAppBar("发送账单", true);

        // The app is registered with the WeChat key before any share request is made through
        // wxApi.
        wxApi = WXAPIFactory.createWXAPI(this, AppUtils.getWxApiKey());
        wxApi.registerApp(AppUtils.getWxApiKey());
        ddShareApi = DingTalkShareManager.getInstance().createApi(this);
        // start is the method in this class that puts the "type" and "id" keys into the launch
        // bundle.
        type = getBundle().getString("type");
        id = getBundle().getString("id");

        mTvTypeAccount.setText("cee".equals(type) ? "收货人账单" : "发货人账单");
        mTvAmountTitle.setText(String.format("%s货款(元)", "cee".equals(type) ? "未付" : "待领"));

        mTvIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WechatBillDetailActivity.start(WechatBillActivity.this, mTable.getDataHead(), mTable.getDataSets());
            }
        });

        // Default range: 30 days ago through today.
        startDate = DateUtils.formatDayOffset("yyyy-MM-dd", -30);
        endDate = DateUtils.formatDayOffset("yyyy-MM-dd",  0);
        mTvName.setText(new SpannableBuilder.Builder()
                .append(new SpannableBuilder(this,
                            "查看开单时间为 ",
                            R.color.text_normal, DensityUtils.dp2px(this, 13)))
                .append(new SpannableBuilder(this,
                            String.format("%s至%s",
                                DateUtils.convertDate(startDate, "yyyy-MM-dd", "MM月dd日"),
                                DateUtils.convertDate(endDate, "yyyy-MM-dd", "MM月dd日")),
                            R.color.text_highlight, DensityUtils.dp2px(this, 13)))
                .append(new SpannableBuilder(this,
                            " 的账单",
                            R.color.text_normal, DensityUtils.dp2px(this, 13)))
                .build());
        // The "cee" table has 16 columns with no handling-fee column; the other table has 17.
        // buildRow must emit cells in exactly this order for each type, or values will land under
        // the wrong headers.
        if (TextUtils.equals("cee", type)){
            mTable.config
                    .setFixedColumnCount(0)
                    .setHeaders("序号", "运单号", "发货日期", "付款方式", "发站", "到站", "总运费",
                            "代收货款", "发货人", "收货人", "货名", "件数", "体积", "重量", "欠运费", "未付货款")
                    .setHeaderHeight(R.attr.table_row_height)
                    .setRowHeight(R.attr.table_row_height)
                    .setColumnWidth(LayoutParams.WRAP_CONTENT)
                    .setOnRowShownListener(pos -> onCeeLastRowShown(pos))
                    .notifyChanged();
        } else {
            mTable.config
                    .setFixedColumnCount(0)
                    .setHeaders("序号", "运单号", "发货日期", "付款方式", "发站", "到站", "总运费",
                            "代收货款", "代收货款手续费", "发货人", "收货人", "货名", "件数",
                            "体积", "重量", "欠运费", "未领货款")
                    .setHeaderHeight(R.attr.table_row_height)
                    .setRowHeight(R.attr.table_row_height)
                    .setColumnWidth(LayoutParams.WRAP_CONTENT)
                    .setOnRowShownListener(pos -> onCorLastRowShown(pos))
                    .notifyChanged();
        }
        presenter = new EbillListPresenter(this);
    }

    @Override
    public void onEbillInfoFailed(String msg) {
        showTips(msg);
        setEmptyVisible(true);
        loading = false;
    }

    @OnClick(3452)
    void clickShare() {
        if (ebillInfo == null) {
            return;
        }
        ShareDialogFragment dialogFragment = ShareDialogFragment.newInstance("分享账单", "取消", false);
        dialogFragment.show(getFragmentManager(), new ShareListener() {
            @Override
            public void onShareCircle() {
                ShareHelper.getInstance().shareWebpageToWx(
                        wxApi,
                        SendMessageToWX.Req.WXSceneTimeline,
                        ebillInfo.basic.shareTitle,
                        ebillInfo.basic.shareDesc,
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_thumb),
                        ebillInfo.basic.shareUrl);
            }

            @Override
            public void onCopyLink() {
                // The copy outcome is both shown as a tip and broadcast on RxBus as a
                // CopyResultEvent.
                boolean result =  ShareHelper.getInstance().copyToClipboard(ebillInfo.basic.shareUrl);
                showCompatTips(result ? "复制成功" : "复制失败", result ? 0 : 2);
                RxBus.getDefault().post(new CopyResultEvent(result));
            }

            @Override
            public void onShareFriend() {
                ShareHelper.getInstance().shareWebpageToWx(
                        wxApi,
                        SendMessageToWX.Req.WXSceneSession,
                        ebillInfo.basic.shareTitle,
                        ebillInfo.basic.shareDesc,
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_thumb),
                        ebillInfo.basic.shareUrl);
            }

            @Override
            public void onShareDingDing() {
                ShareHelper.getInstance().shareToDingTalk(ddShareApi, WechatBillActivity.this.getBaseContext(),
                        ebillInfo.basic.shareTitle,
                        ebillInfo.basic.shareDesc,
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_thumb),
                        ebillInfo.basic.shareUrl);
            }
        });
    }

    @Override
    public void onRefreshRequested() {
        mTable.config.clear().notifyChanged();
        hasMore = true;
        loadNextPage();
    }

    /**
     * Runs on the UI thread: rows are numbered on from the current table size, and
     * notifyChanged is posted to the UI thread.
     */
    private void fillTable(EbillInfo ebillInfo, MTable.TableConfig config) {
        for (int k = 0; k < ebillInfo.orderList.size(); k++) {
            int row = mTable.getDataSets().size() + k;
            config.addRow(buildRow(row, ebillInfo.orderList.get(k)));
        }
        runOnUiThread(config::notifyChanged);
    }

    @Override
    public void onEbillInfoLoaded(EbillInfo ebillInfo) {
        setEmptyVisible(true);
        loading = false;
        // A page with exactly 100 orders leaves hasMore true; a page with 37 orders marks the end
        // of the data.
        hasMore = ebillInfo.orderList.size() >= 100;
        // An empty table means this is the first page of the current range. Only then are
        // ebillInfo, the title and the summary figures replaced.
        if (mTable.getDataSets().size() == 0) {
            this.ebillInfo = ebillInfo;
            initAppBar(ebillInfo.basic.title, true);
            if ("cor".equals(type)){
                mLlPie.setVisibility(View.VISIBLE);
                drawPieChart();
            }
            mTvOwe.setText("cee".equals(type) ? "" + this.ebillInfo.basic.consigneeTotalTodo: "" + this.ebillInfo.basic.consignorTotalTodo);
            mTvUnclaimed.setText("cee".equals(type) ? "" + this.ebillInfo.basic.ceeCoDeliveryPay: "" + this.ebillInfo.basic.corCoDeliveryPay);
            mTvAmount.setText("cee".equals(type) ? "" + this.ebillInfo.totalInfo.consigneeTotalTodo: "" + this.ebillInfo.totalInfo.consignorTotalTodo);
            mTvLoan.setText("cee".equals(type) ? "" + this.ebillInfo.totalInfo.ceeCoDeliveryPay: "" + this.ebillInfo.totalInfo.corCoDeliveryPay);
        }
        // The config is read and filled here on the UI thread.
        MTable.TableConfig config = mTable.config;
        fillTable(ebillInfo, config);

    }

    // Requests the next page of 100 orders unless a request is already running.
    private void loadNextPage() {
        // Returning early keeps the page arithmetic from counting a page that is still in flight.
        if (loading) {
            return;
        }
        showTips("加载中...");
        loading = true;
        // The page number is derived from the rows already loaded using integer division: 0 rows
        // request page 1, 100 request page 2, 250 request page 3. The page size of 100 must match
        // the threshold in onEbillInfoLoaded.
        presenter.loadBills(type, id, startDate, endDate,
                mTable.getDataSets().size() / 100 + 1, 100);
    }

    /**
     * Packs type and id into a Bundle stored under "default_bundle_key", then launches this
     * activity from the given one.
     */
    public static void start(Activity activity, String type, String id) {
        Intent localIntent = new Intent();

        Bundle localBundle = new Bundle();
        localBundle.putString("type", type);
        localBundle.putString("id", id);

        localIntent.putExtra("default_bundle_key", localBundle);
        localIntent.setClass(activity, WechatBillActivity.class);
        activity.startActivity(localIntent);
    }

    /** A goods amount as sent ("" or unparsable counts as 0). */
    private static float toFloat(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0f : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Casts the order to OrderListBean, so any other object type throws ClassCastException.
     * Numeric amounts are written with string concatenation, so a float 5 appears as "5.0".
     */
    private ArrayList<String> buildRow(int pos, Object object) {
        EbillInfo.OrderListBean bean = (EbillInfo.OrderListBean) object;
        ArrayList<String> row = new ArrayList<>();
        // pos is zero-based and is displayed one-based, so the first order shows as "1".
        row.add("" + (pos + 1));
        row.add(bean.orderNum);
        row.add(bean.billingDate);
        row.add(bean.payModeDisp);
        row.add(bean.start);
        row.add(bean.arr);
        row.add("" + bean.totalPrice);
        // Only the non-"cee" layout adds the handling-fee cell, matching its extra header.
        if (TextUtils.equals("cee", type)) {
            row.add("" + bean.coDelivery);
        } else {
            row.add("" + bean.coDelivery);
            row.add("" + bean.coDeliveryFee);
        }
        row.add(bean.corName);
        row.add(bean.ceeName);
        // Goods names are joined with commas into a single cell.
        row.add(TextUtils.join(",", bean.gName));
        // Quantity, volume and weight each sum per-goods strings through toFloat, so blank or
        // unparsable entries count as zero. For example, gN of ["2", "", "3"] gives "5.0".
        Float totalNumber = 0f;
        for (int k = 0; k < bean.gN.size(); k++) {
            totalNumber += toFloat(bean.gN.get(k));
        }
        row.add("" + totalNumber);
        Float totalVolume = 0f;
        for (int k = 0; k < bean.gVolume.size(); k++) {
            totalVolume += toFloat(bean.gVolume.get(k));
        }
        row.add("" + totalVolume);
        Float totalWeight = 0f;
        for (int k = 0; k < bean.gWeight.size(); k++) {
            totalWeight += toFloat(bean.gWeight.get(k));
        }
        row.add("" + totalWeight);
        // The last two cells fill the outstanding-freight and goods-amount columns, with the
        // outstanding total chosen by type.
        row.add("cee".equals(type) ? "" + bean.consigneeTotalTodo: "" + bean.consignorTotalTodo);
        row.add("cee".equals(type) ? "" + bean.financeDisp.coDeliveryPaid.settleAmT: "" + bean.financeDisp.coDeliveryPaid.settleAmT);
        return row;
    }

}
