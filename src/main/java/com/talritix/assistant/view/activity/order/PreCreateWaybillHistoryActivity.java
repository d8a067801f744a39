/*
 * Shows waybills from the last 30 days through today, 20 per page, either as list rows or as a
 * scrollable table with a totals footer. The order matters: onCreate builds the presenter and
 * reads the modify permission before init binds views. loadData then asks the presenter for a
 * page, and the presenter answers through onOrderListSuccess or onOrderListFailed. Those callbacks
 * feed the footer through bindTotals and hand rows to the base refresh list. Rows render through
 * getCellTexts in table mode, or through ViewHolder.bindData in list mode.
 */
package com.talritix.assistant.view.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;

import app.route.RoutePath;
import app.waybill.api.OrderListApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.presenter.waybill.WaybillFieldPresenter;
import com.talritix.assistant.utility.PayModeConverter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.library.app.refresh.MTableRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.MTable;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers this screen under a router path. The tab, fetch_mode and title entries that init reads
 * come from the bundle it is opened with.
 */
@RoutePath(path = "order/create/pre/history")
public class PreCreateWaybillHistoryActivity extends MTableRefreshActivity implements OrderListApi.ResultListener {
    /**
     * Created in onCreate with this activity as its listener. loadData calls it, so it must exist
     * before any page is requested.
     */
    private OrderListApi.SuccessCallback presenter;

    @BindView(R2.id.tv_num)
    TextView mTvNum;

    @BindView(R2.id.tv_count)
    TextView mTvCount;

    @BindView(R2.id.tv_trans_price)
    TextView mTvTransPrice;

    @BindView(R2.id.tv_weight)
    TextView mTvWeight;

    @BindView(R2.id.tv_co_delivery)
    TextView mTvCoDelivery;

    @BindView(R2.id.tv_volume)
    TextView mTvVolume;

    @BindView(R2.id.ll_bottom)
    LinearLayout mLlBottom;

    @BindView(R2.id.tv_switch_mode)
    TextView mTvSwitchMode;

    @BindView(R2.id.ll_switch_mode)
    LinearLayout mLlSwitchMode;

    /**
     * Read once in onCreate from the "modifyPre" permission. Every row bound afterwards uses it to
     * decide whether to add a modify label.
     */
    private boolean canModify = false;

    /**
     * Both are taken from the bundle in init and passed unchanged as filters on every page
     * request.
     */
    private String tab = "";
    private String fetchMode = "";

    /**
     * Binding runs only after the bottom and title layouts are attached, so the footer and
     * mode-switch views they add can be found. Binding any earlier would make the required-view
     * lookups fail.
     */
    private void init() {
        tab = getBundle().getString("tab");
        fetchMode = getBundle().getString("fetch_mode");
        String title = getBundle().getString("title");
        // An absent title becomes an empty string before it reaches the app bar.
        if (title == null) {
            title = "";
        }
        initAppBar(title, true);
        setMarginsResource(R.layout.layout_history_bottom, 3, 3);
        setTitleResource(R.layout.layout_history_title, 3);
        ButterKnife.bind(this);

        // Toggles between table modes 1 and 2, and the label is updated to match the new mode. The
        // button is disabled for the duration of the switch so repeated taps are ignored. The
        // analytics event fires only when switching to mode 2.
        mLlSwitchMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLlSwitchMode.setEnabled(false);
                if (getTableMode() == 1) {
                    setTableMode(2);
                    mTvSwitchMode.setText("标准");
                    AnalyticsUtils.trackEvent(PreCreateWaybillHistoryActivity.this, "olist_008");
                } else {
                    setTableMode(1);
                    mTvSwitchMode.setText("列表");
                }
                mLlSwitchMode.setEnabled(true);
            }
        });
    }

    /**
     * The footer is hidden when there is no response, no row list, an empty row list, or no
     * totals. Otherwise it shows six totals. Ticket count, piece count and fee are shown as
     * received. Weight, cash on delivery and volume are parsed and rounded to two places first.
     */
    private void bindTotals(WaybillListInfo info) {
        if (info == null || info.data == null || info.data.size() <= 0 || info.totalInfo == null) {
            mLlBottom.setVisibility(View.GONE);
            return;
        }
        mTvNum.setText("总计: " + info.totalInfo.count + "票");
        mTvCount.setText("件数: " + info.totalInfo.num + "件");
        mTvTransPrice.setText("运费: " + info.totalInfo.fee + "元");
        float weightCount = NumberUtils.roundFloatToTwo(NumberUtil.parseNumber(info.totalInfo.weight));
        // The rounded weight is turned back into text so the weight formatter can attach the
        // default unit.
        mTvWeight.setText("重量: " + WeightUnitUtils.formatWeightTextDefaultUnit(String.valueOf(weightCount)));
        float collectDelivery = NumberUtils.roundFloatToTwo(NumberUtil.parseNumber(info.totalInfo.coDelivery));
        mTvCoDelivery.setText("代收货款: " + collectDelivery + "元");
        float voume = NumberUtils.roundFloatToTwo(NumberUtil.parseNumber(info.totalInfo.volume));
        mTvVolume.setText("体积: " + voume + "方");
        mLlBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Totals are bound first, so a null response also hides the footer. The second setData
     * argument tells the list whether another page may exist. A full page of 20 rows gives true;
     * 13 rows gives false. A response without data clears the list and reports no more pages.
     */
    @Override
    public void onOrderListSuccess(ApiResponse response) {
        WaybillListInfo waybillListInfo = WaybillListInfo.objectFromData(response.getData());
        bindTotals(waybillListInfo);
        if (waybillListInfo == null || waybillListInfo.data == null) {
            setData(new ArrayList<>(), false);
            return;
        }
        setData(waybillListInfo.data, waybillListInfo.data.size() >= 20);
    }

    /**
     * The error message is shown and the empty view suppressed. The footer is hidden only when
     * nothing is loaded yet, so a failed later page keeps the totals from earlier pages on screen.
     */
    @Override
    public void onOrderListFailed(ApiResponse response) {
        showTips(response.getErrMsg());
        setEmptyVisible(false);

        if (getDataList().size() == 0) {
            mLlBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Each list row inflates item_waybill_history without a parent and wraps it in the inner
     * ViewHolder.
     */
    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(PreCreateWaybillHistoryActivity.this).inflate(R.layout.item_waybill_history, null));
            }
        };
    }

    /**
     * The page number comes from the rows already loaded, at 20 rows per page. With 0 rows loaded
     * this requests page 1. With 40 rows it requests 3/… more precisely 40 / 20 + 1 = 3. A short
     * last page still rounds down: 45 loaded gives 45 / 20 + 1 = 3. The date window is always from
     * 30 days ago through today.
     */
    @Override
    public void loadData(ArrayList<?> list, int page) {
        presenter.onOrderListLoaded(2, "",
                // 30天前
                DateUtils.formatDayOffset("yyyy-MM-dd", -30L),
                // 今天
                DateUtils.formatDayOffset("yyyy-MM-dd", 0L),
                20, list.size() / 20 + 1,
                fetchMode, tab, null
        );
    }

    /**
     * Declares the twelve headers that getCellTexts must match in order. The first column, the
     * waybill number, stays fixed.
     */
    @Override
    protected MTable.TableConfig createTableBuilder(MTable mTable) {
        return mTable.builder
                .setType(0)
                .setHeaders("运单号", "发站", "到站", "目的网点", "合计运费", "发货人", "收货人", "货物名称", "件数", "重量", "体积", "包装")
                .setFixedColumnCount(1);
    }

    /**
     * Builds one table row in header order. Blank text fields become "-", and blank count, weight
     * or volume cells become "0". Goods name, count, weight and package are lists joined by
     * listToString. Volume is a single value, and the order number is added without a fallback.
     */
    @Override
    protected ArrayList<String> getCellTexts(int position, Object object) {
        ArrayList<String> row = new ArrayList<>();
        String name;
        String count;
        String weight;
        String volume;
        String pkg;
        WaybillInfo waybillInfo = (WaybillInfo) object;
        name = waybillInfo.listToString(waybillInfo.gName);
        count = waybillInfo.listToString(waybillInfo.gN);
        weight = waybillInfo.listToString(waybillInfo.gWeight);
        volume = waybillInfo.volume;
        pkg = waybillInfo.listToString(waybillInfo.gPkg);
        row.add(waybillInfo.orderNum);
        row.add(TextUtils.isEmpty(waybillInfo.start) ? "-" : waybillInfo.start);
        row.add(TextUtils.isEmpty(waybillInfo.arr) ? "-" : waybillInfo.arr);
        row.add(TextUtils.isEmpty(waybillInfo.arrPointName) ? "-" : waybillInfo.arrPointName);
        row.add(TextUtils.isEmpty(waybillInfo.totalPrice) ? "-" : waybillInfo.totalPrice);
        row.add(TextUtils.isEmpty(waybillInfo.corName) ? "-" : waybillInfo.corName);
        row.add(TextUtils.isEmpty(waybillInfo.ceeName) ? "-" : waybillInfo.ceeName);
        row.add(TextUtils.isEmpty(name) ? "-" : name);
        row.add(TextUtils.isEmpty(count) ? "0" : count);
        row.add(TextUtils.isEmpty(weight) ? "0" : weight);
        row.add(TextUtils.isEmpty(volume) ? "0" : volume);
        row.add(TextUtils.isEmpty(pkg) ? "-" : pkg);
        return row;
    }


    /**
     * The table is cleared and the presenter and permission set before init, so nothing can load
     * or bind a row without them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clearTable();
        presenter = new WaybillFieldPresenter(this);
        canModify = GlobalInfoManager.getInstance().hasPermission("modifyPre");

        init();
    }

    /**
     * The delayed item call is scheduled only while no rows are loaded. Returning to a filled list
     * leaves it as it is.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getDataList().size() == 0) {
            setItemDelay(1, 2000L);
        }
    }

    /**
     * The list-mode row. It is an inner class so it can read canModify and use the activity as the
     * inflation context.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(R2.id.chooseCheckBox)
        LinearLayout chooseCheckBox;

        @BindView(R2.id.checkbox)
        CheckBox checkbox;

        @BindView(R2.id.waybill)
        TextView waybill;

        @BindView(R2.id.time)
        TextView time;

        @BindView(R2.id.from_city)
        TextView fromCity;

        @BindView(R2.id.to_city)
        TextView toCity;

        @BindView(R2.id.freight_info)
        TextView freightInfo;

        @BindView(R2.id.freight)
        TextView freight;

        @BindView(R2.id.freight_type)
        TextView freightType;

        @BindView(R2.id.consignor)
        TextView consignor;

        @BindView(R2.id.consignee)
        TextView consignee;

        @BindView(R2.id.info)
        TextView info;

        @BindView(R2.id.waybill_content)
        LinearLayout waybillContent;

        @BindView(R2.id.fl_option_label)
        FrameLayout flOptionLabel;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are reused across positions, so every view is overwritten on each bind. For
         * example, time gets "" when coPreT is null, and the option label area is emptied, so
         * nothing from a previous waybill remains.
         */
        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int viewType) {
            final WaybillInfo waybillInfo = (WaybillInfo) data;

            waybill.setText(waybillInfo.orderNum);

            String coPreT = waybillInfo.coPreT;
            if (coPreT != null) {
                time.setText(coPreT);
            } else {
                time.setText("");
            }
            fromCity.setText(waybillInfo.start);
            // When the arrival city is blank, the destination point name is shown instead.
            toCity.setText(TextUtils.isEmpty(waybillInfo.arr) ? waybillInfo.arrPointName : waybillInfo.arr);
            PayModeConverter payModeConverter = new PayModeConverter();
            // A blank total is shown as 0. The pay mode is appended in parentheses only when the
            // converter returns non-empty text. For example, total "120" with a converted mode M
            // gives "合计运费：120元（M)".
            String payMode = payModeConverter.convertPayMode(waybillInfo.payMode);
            if (TextUtils.isEmpty(payMode)) {
                if (TextUtils.isEmpty(waybillInfo.totalPrice)) {
                    freightInfo.setText("合计运费：0元");
                } else {
                    freightInfo.setText("合计运费：" + waybillInfo.totalPrice + "元");
                }
            } else {
                if (TextUtils.isEmpty(waybillInfo.totalPrice)) {
                    freightInfo.setText("合计运费：0元（" + payMode + ")");
                } else {
                    freightInfo.setText("合计运费：" + waybillInfo.totalPrice + "元（" + payMode + ")");
                }
            }

            consignor.setText(waybillInfo.corName);
            consignee.setText(waybillInfo.ceeName);

            // Assembles "name：count件，weights+unit，package". Name and package are skipped when
            // blank, and a blank count becomes "0件，". Each weight entry is formatted separately
            // before joining, and the default unit is appended once after the whole list. A null
            // weight list therefore still yields just the unit.
            StringBuilder basicInfo = new StringBuilder();
            String name = null;
            String count = null;
            String pkg = null;

            name = waybillInfo.listToString(waybillInfo.gName);
            count = waybillInfo.listToString(waybillInfo.gN);
            pkg = waybillInfo.listToString(waybillInfo.gPkg);

            if (!TextUtils.isEmpty(name)) {
                basicInfo.append(name);
                basicInfo.append("：");
            }
            if (TextUtils.isEmpty(count)) {
                basicInfo.append("0件，");
            } else {
                basicInfo.append(count);
                basicInfo.append("件，");
            }
            List<String> weightDefaultUnit = new ArrayList<>();
            if (waybillInfo.gWeight != null) {
                for (String orgVal : waybillInfo.gWeight) {
                    weightDefaultUnit.add(WeightUnitUtils.formatWeightTextDefault(orgVal));
                }
            }
            basicInfo.append(waybillInfo.listToString(weightDefaultUnit));
            basicInfo.append(WeightUnitUtils.getDefaultWeightUnit());
            if (!TextUtils.isEmpty(pkg)) {
                basicInfo.append("，");
                basicInfo.append(pkg);
            }
            info.setText(basicInfo.toString());

            // Tapping the row body opens the detail screen for this waybill.
            waybillContent.setOnClickListener(v -> openDetail(waybillInfo, v));
            // The previous binding's label is removed first. Because holders are reused, labels
            // would otherwise pile up or appear on rows they do not belong to.
            flOptionLabel.removeAllViews();
            {
                // The modify action appears only when the permission read in onCreate is granted.
                if (canModify) {
                    View view = LayoutInflater.from(PreCreateWaybillHistoryActivity.this).inflate(R.layout.layout_option_label, null);
                    TextView tvOptionOne = (TextView) view.findViewById(R.id.tv_option_one);
                    tvOptionOne.setText("修改");
                    tvOptionOne.setOnClickListener(v -> openModify(waybillInfo, v));
                    flOptionLabel.addView(view);
                }
            }

        }

        /**
         * Routes to the modify screen, passing the waybill's orderLinkId as order_id under the
         * default bundle key.
         */
        private static void openModify(WaybillInfo item, View v) {
            Router.getInstance()
                    .build("order/create/pre/modify")
                    .withBundleKey("default_bundle_key")
                    .withString("order_id", item.orderLinkId)
                    .navigate();
        }

        /**
         * Routes to the detail screen with the same key layout as openModify.
         */
        private static void openDetail(WaybillInfo item, View v) {
            Router.getInstance()
                    .build("order/create/pre/detail")
                    .withBundleKey("default_bundle_key")
                    .withString("order_id", item.orderLinkId)
                    .navigate();
        }
    }
}
