/*
 * Base list screen for waybill queries, where subclasses supply only the order type sent with each
 * request. onViewCreated builds a mode switch, a two-item filter menu and a hidden summary bar,
 * creates a StockListPresenter, and has loadIfEmpty call resetState() when no items are loaded.
 * Every load copies the current date range into the shared queryParams bundle and asks the
 * presenter for a 20-row page; answers come back through onStockList or onError. Date choices from
 * the menu and parameters returned by OrderFilterActivity both rewrite that shared state and then
 * call resetState(). Rows are drawn either as table cells from getCellTexts or as cards by
 * ViewHolder.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.view.time.DialogBuilder;
import assistant.common.view.time.TimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.stock.StockListResponse;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.stock.StockListPresenter;
import com.talritix.assistant.utility.PayModeConverter;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.library.app.refresh.MTableRefreshFragment;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.FilterMenu;
import com.talritix.library.widget.MTable;

import order.OrderApi;

import com.talritix.assistant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements StockListCallback so that the StockListPresenter built with this fragment can report
 * results and errors back to it.
 */
public abstract class OrderListBaseFragment extends MTableRefreshFragment implements OrderApi.StockListCallback {

    /**
     * 查询条件
     */
    private Bundle queryParams = new Bundle();

    /**
     * 开始时间
     */
    private String startDate = com.talritix.library.utility.DateUtils.formatDayOffset("yyyy-MM-dd 00:00:00", 0);

    /**
     * 结束时间
     */
    private String endDate = com.talritix.library.utility.DateUtils.formatDayOffset("yyyy-MM-dd 23:59:59", 0);

    /**
     * Order-state choices, copied once from the first response that carries them and passed to
     * OrderFilterActivity each time the filter screen opens.
     */
    private ArrayList<StockListResponse.PointSug> orderStates = new ArrayList<>();

    /**
     * Summary bar labels, bound by ButterKnife.bind(this, summaryView) in initViews; they are null
     * until then, so showTotalInfo relies on initViews having run.
     */
    @BindView(5205) TextView mTvCount;
    @BindView(5473) TextView mTvNum;
    @BindView(5830) TextView mTvTransPrice;
    @BindView(5899) TextView mTvWeight;
    @BindView(5155) TextView mTvCoDelivery;
    @BindView(5863) TextView mTvVolume;

    private TextView modeSwitchText;
    private LinearLayout modeSwitchBar;
    private FilterMenu filterMenu;
    private View summaryView;
    /**
     * Assigned in onViewCreated after initViews; loadData calls it, so no load may run before that
     * assignment.
     */
    private OrderApi.ResultCallback presenter;

    /**
     * Request code for OrderFilterActivity, matched in onActivityResult before the returned search
     * bundle is applied.
     */
    private static final int REQUEST_ORDER_FILTER = 1001;

    /**
     * Stored under the "orderType" key of queryParams, and compared with "co" and "od_all" in
     * showTotalInfo to choose which freight total is shown.
     */
    abstract protected String getOrderType();

    private void initViews()
    {
        View buttons = LayoutInflater.from(getActivity()).inflate(R.layout.order_list_switch_buttons, null);
        addView(buttons, 3, 3);
        modeSwitchText = (TextView) buttons.findViewById(R.id.tv_sheet_type);
        modeSwitchBar = (LinearLayout) buttons.findViewById(R.id.ll_sheet_type);
        modeSwitchBar.setOnClickListener(this::toggleListMode);

        initFilterMenu();
        //init 运单信息view
        summaryView = View.inflate(getActivity(), R.layout.order_cal_info, null);
        // Stays hidden until onStockList delivers data; onError hides it again while nothing has
        // been loaded.
        summaryView.setVisibility(View.GONE);
        addView(summaryView, 3);
        // Binds the six summary TextViews from summaryView rather than from the fragment root,
        // since they live in that inflated layout.
        ButterKnife.bind(this, summaryView);

        // orderType is written once here; later filter results and loads only add or overwrite
        // other keys.
        queryParams.putString("orderType", getOrderType());
    }

    /**
     * 初始化筛选菜单
     */
    private void initFilterMenu() {
        View filtergroup = LayoutInflater.from(getActivity()).inflate(R.layout.order_list_filter,null);
        filterMenu = (FilterMenu) filtergroup.findViewById(R.id.filter_set);
        addView(filtergroup, 1, 4);

        //配置筛选菜单
        ArrayList<FilterMenu.MenuItem> menu = new ArrayList<>();

        // Menu position 0 holds date presets, whose values are matched as strings in
        // onFilterSelected, plus a custom range option.
        FilterMenu.MenuItem menuItem = new FilterMenu.MenuItem().setTitle("今天").setType(2);
        menuItem.addOption(new FilterMenu.Option(getString(R.string.today), "0"));
        menuItem.addOption(new FilterMenu.Option(getString(R.string.tomorrow), "1"));
        menuItem.addOption(new FilterMenu.Option(getString(R.string.month_7), "7"));
        menuItem.addOption(new FilterMenu.Option(getString(R.string.month_30), "30"));
        // The custom option opens a date picker each time one of its fields is tapped, and stores
        // the picked day directly into startDate or endDate.
        menuItem.addOption(new FilterMenu.Option(2, "自定义", new FilterMenu.OnOptionClickListener() {
            private void onDateSelected(int position, TextView optionView, int year, int month, int day, long millis) {
                // Zero-padded yyyy-MM-dd, the same day layout the presets produce, to which a time
                // of day is appended below.
                String selectdate = String.format("%04d-%02d-%02d", year, month, day);
                // Field 0 of the custom option is the range start and gets 00:00:00; any other
                // field is the end and gets 23:59:59.
                if (position == 0) {
                    startDate = selectdate+" 00:00:00";
                } else {
                    endDate = selectdate+" 23:59:59";
                }
                optionView.setText(selectdate);
            }

            @Override
            public <T extends TextView> void onOptionClick(int position, T optionView) {
                DialogBuilder.create(TimeUtils.getDefault())
                        .show(getFragmentManager(),
                                (year, month, day, millis) -> onDateSelected(position, optionView, year, month, day, millis));
            }
        }));

        menu.add(menuItem);
        // Menu position 1 has no options; onFilterSelected opens OrderFilterActivity for it.
        menuItem = new FilterMenu.MenuItem().setTitle("筛选").setType(0);
        menu.add(menuItem);
        filterMenu.setMenus(menu);
        filterMenu.setOnMenuSelectListener(this::onFilterSelected);
    }

    private void toggleListMode(View v) {
        modeSwitchBar.setEnabled(false);
        // Alternates the table between modes 1 and 2, with the switch label set to match the mode
        // entered.
        if (getTableMode() == 1) {
            setTableMode(2);
            modeSwitchText.setText("标准");
        } else {
            setTableMode(1);
            modeSwitchText.setText("列表");

            // On returning to mode 1, each item's isSelected is taken from the table's checked
            // position with the same index; SparseBooleanArray.get gives false for positions never
            // checked, so those items end up unselected.
            SparseBooleanArray selections = getTable().getCheckedItemPositions();
            ArrayList<Object> items = getItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    WaybillInfo info = (WaybillInfo) items.get(i);
                    info.isSelected = selections.get(i);
                }
                showEmptyView();
            }
        }
        modeSwitchBar.setEnabled(true);
    }

    private void onFilterSelected(int position,ArrayList options) {
        switch (position) {
            case 0:
                // Only the first selected option is read; a null or empty list leaves both dates
                // unchanged.
                if (options != null && options.size()>0) {
                    if (((FilterMenu.Option) options.get(0)).getType() == 0) {
                        ///当上面的是单选的时候要把时间改为当天的23:59:59
                        endDate = com.talritix.library.utility.DateUtils.formatDayOffset("yyyy-MM-dd 23:59:59",0);
                        // Each preset moves only the start back by its offset, so "7" spans from
                        // 00:00:00 seven days before today through today at 23:59:59, and "0"
                        // covers today alone.
                        switch (((FilterMenu.Option) options.get(0)).getValue()) {
                            case "0":
                                startDate = com.talritix.library.utility.DateUtils.formatDayOffset("yyyy-MM-dd 00:00:00",0);
                                resetState();
                                break;
                            // Value "1" shifts both ends by -1, giving a single-day range on the
                            // day before today.
                            case "1":
                                startDate = com.talritix.library.utility.DateUtils.formatDayOffset("yyyy-MM-dd 00:00:00",-1);
                                endDate = com.talritix.library.utility.DateUtils.formatDayOffset("yyyy-MM-dd 23:59:59",-1);
                                resetState();
                                break;
                            case "7":
                                startDate = com.talritix.library.utility.DateUtils.formatDayOffset("yyyy-MM-dd 00:00:00",-7);
                                resetState();
                                break;
                            case "30":
                                startDate = com.talritix.library.utility.DateUtils.formatDayOffset("yyyy-MM-dd 00:00:00",-30);
                                resetState();
                                break;
                            // An unrecognised value keeps the end date just reset to today but
                            // calls no resetState.
                            default:
                                break;
                        }
                    } else if (((FilterMenu.Option) options.get(0)).getType() == 2) {
                        startDate = ((FilterMenu.Option) options.get(0)).getStartDate()+" 00:00:00";
                        endDate = ((FilterMenu.Option) options.get(0)).getEndDate()+" 23:59:59";
                        resetState();
                    }
                }
                break;
            case 1:
                // Passes the current queryParams and cached order states to the filter screen; its
                // answer arrives in onActivityResult under REQUEST_ORDER_FILTER.
                OrderFilterActivity.start(this,queryParams,orderStates,REQUEST_ORDER_FILTER);
                break;
            default:
                break;
        }
    }

    private void openOrderDetail(int position) {
        // Positions at or past the end of the loaded items are ignored.
        if (position < getItems().size()) {
            WaybillInfo info = (WaybillInfo) getItems().get(position);

            // Opens the detail route with the item's orderLinkId as order_id, the same navigation
            // the card click in ViewHolder uses.
            Router.getInstance().build("order/detail").withBundleKey("default_bundle_key")
                    .withString("order_id", info.orderLinkId).navigate();
        }
    }


    private void showTotalInfo(StockListResponse.StockTotalInfo info) {
        // Ticket count and piece count come straight from the totals without parsing.
        mTvNum.setText("总计" + info.count + "票");
        mTvCount.setText("件数" + info.num + "件");
        //换成运费
        if (TextUtils.equals(getOrderType(),"co") || TextUtils.equals(getOrderType(),"od_all")) {
            // For order types "co" and "od_all" the label shows the fee and the actual price; any
            // other type shows only the arrival payment.
            mTvTransPrice.setText("运费"+ NumberUtils.formatGroupedFloat(NumberUtil.parseNumber(info.fee))+"元(实际"+NumberUtils.formatGroupedFloat(
                    NumberUtil.parseNumber(info.actualPrice))+"元)");
        } else {
            mTvTransPrice.setText("到付" + NumberUtils.formatGroupedFloat(NumberUtil.parseNumber(info.payArrival)) + "元");
        }

        // Weight, collection amount and volume are each parsed with NumberUtil.parseNumber and
        // passed through roundFloatToTwo before being put into text.
        float weight = NumberUtils.roundFloatToTwo(NumberUtil.parseNumber(info.weight));
        mTvWeight.setText("重量" + WeightUnitUtils.formatWeightTextDefaultUnit(String.valueOf(weight)));
        float coDelivery = NumberUtils.roundFloatToTwo(NumberUtil.parseNumber(info.coDelivery));
        mTvCoDelivery.setText("代收货款" + coDelivery + "元");
        float volume = NumberUtils.roundFloatToTwo(NumberUtil.parseNumber(info.volume));
        mTvVolume.setText("体积" + volume + "方");
    }

    /**
     * ============================
     * StockListCallback 运单查询结果
     * ============================
     */

    @Override
    public void onStockList(StockListResponse response) {
        // Totals are applied only while isLoading() is true; otherwise the summary keeps its
        // earlier values.
        if (isLoading()) {
            showTotalInfo(response.totalInfo);
        }
        summaryView.setVisibility(View.VISIBLE);

        // The state list is filled only while empty, so later responses never replace or duplicate
        // it.
        if (orderStates.isEmpty() && response.enumData.orderState != null) {
            orderStates.addAll(response.enumData.orderState);
        }
        setData(response.wayBillInfos, response.hasMore);
    }

    @Override
    public void onError(String tip) {
        showTips(tip);
        // The summary is hidden only when nothing is loaded, so an error on a later page keeps the
        // earlier totals visible.
        if (getItems().isEmpty()) {
            summaryView.setVisibility(View.GONE);
        }
        setEmptyVisible(false);
    }

    public void loadIfEmpty(){
        // resetState() is called only when no items are held, so returning to an already filled
        // list does not query again.
        if (getItems().size()==0){
            resetState();
        }
    }

    /**
     * 筛选页返回后按新条件刷新
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled filter screen or a missing search_bundle leaves
        // queryParams unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ORDER_FILTER:
                    Bundle bundle = data.getBundleExtra("search_bundle");
                    if (bundle != null) {
                        // Each key is overwritten, so a key absent from the returned bundle
                        // becomes null here instead of keeping its earlier value.
                        queryParams.putString("order_num", bundle.getString("order_num"));
                        queryParams.putString("co_point_id", bundle.getString("co_point_id"));
                        // arr_point_id is sent as a single-element list; when the result lacks it,
                        // that list holds one empty string rather than being empty.
                        ArrayList<String> array = new ArrayList<>();
                        array.add(bundle.getString("arr_point_id", ""));
                        queryParams.putStringArrayList("arr_point_id", array);
                        queryParams.putString("order_state",bundle.getString("order_state"));
                        queryParams.putString("local_co_point_name",bundle.getString("local_co_point_name"));
                        queryParams.putString("local_arr_point_name",bundle.getString("local_arr_point_name"));
                        queryParams.putString("local_order_state",bundle.getString("local_order_state"));
                        queryParams.putString("mgr_id",bundle.getString("mgr_id"));
                        queryParams.putString("mgr_name",bundle.getString("mgr_name"));
                        queryParams.putString("cor_com",bundle.getString("cor_com"));
                        queryParams.putString("arr",bundle.getString("arr"));
                        queryParams.putString("route",bundle.getString("route"));
                        resetState();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The table is cleared before the extra views are added and before any load starts.
        this.clearTable();
        initViews();
        // The presenter is created after initViews and before loadIfEmpty, because loadData calls
        // it.
        presenter = new StockListPresenter(this);
        loadIfEmpty();
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(getActivity()) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int t) {
                // Every view type inflates the same card layout, without a parent view.
                return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.order_list_card_item,null));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> items, int what) {
        // Dates are copied in on every load, so a changed range takes effect at the next request.
        queryParams.putString("start_time", startDate);
        queryParams.putString("end_time", endDate);
        // The page number follows from how many items are held, at 20 per page: 0 items ask for
        // page 1, 40 for page 3, and 25 for page 2.
        presenter.onResult(items.size() / 20 + 1, 20, queryParams);
    }

    @Override
    protected MTable.TableConfig createTableBuilder(MTable table) {
        // Twenty headers with the waybill number column fixed; getCellTexts must return its values
        // in this same order and count, and a row click opens that row's detail.
        return table.builder.setMode(0)
                .setHeaders("运单号","发站", "到站", "开单网点","目的网点","路由","合计运费","实际运费",
                        "发货人",  "发货单位", "收货人",
                        "货物名称",  "件数",
                        "重量(" + WeightUnitUtils.getDefaultWeightUnit() + ")", "体积", "包装", "到付", "货款扣", "代收货款",
                        "内部备注"
                        )
                .setFixedColumns(1)
                .setOnRowClickListener(this::openOrderDetail);
    }

    @Override
    protected ArrayList<String> getCellTexts(final int col, Object o) {
        ArrayList<String> texts = new ArrayList<>();

        WaybillInfo info = (WaybillInfo) o;

        List<String> gN = info.gN;
        List<String> goodsWeight = new ArrayList<>();
        // Each goods weight is formatted on its own before the list is joined into one cell.
        if(info.gWeight!=null){
            for(String gw:info.gWeight){
                goodsWeight.add(WeightUnitUtils.formatWeightTextDefault(gw));
            }
        }
        String volume = info.volume;
        List<String> gPkg = info.gPkg;

        // Empty text fields show "-" while empty quantities and amounts show "0"; orderNum is used
        // as it is.
        Collections.addAll(texts, info.orderNum,
                TextUtils.isEmpty(info.start) ? "-" : info.start,
                TextUtils.isEmpty(info.arr) ? "-" : info.arr,
                TextUtils.isEmpty(info.coPointName) ? "-" : info.coPointName,
                TextUtils.isEmpty(info.arrPointName) ? "-" : info.arrPointName,
                TextUtils.isEmpty(info.route) ? "-" : info.route,
                TextUtils.isEmpty(info.totalPrice) ? "-" : info.totalPrice,
                TextUtils.isEmpty(info.actualPrice) ? "-" : info.actualPrice,
                TextUtils.isEmpty(info.corName) ? "-" : info.corName, TextUtils.isEmpty(info.corCom) ? "-" : info.corCom,
                TextUtils.isEmpty(info.ceeName) ? "-" : info.ceeName,
                TextUtils.isEmpty(info.listToString(info.gName)) ? "-" : info.listToString(info.gName),
                TextUtils.isEmpty(info.listToString(gN))?"0":info.listToString(gN),
                TextUtils.isEmpty(info.listToString(goodsWeight))?"0":info.listToString(goodsWeight),
                TextUtils.isEmpty(volume)?"0":volume,
                TextUtils.isEmpty(info.listToString(gPkg))?"-":info.listToString(gPkg),
                TextUtils.isEmpty(info.payArrival)?"0":info.payArrival, TextUtils.isEmpty(info.payCoDelivery) ? "0" : info.payCoDelivery,
                TextUtils.isEmpty(info.coDelivery)?"0":info.coDelivery,
                TextUtils.isEmpty(info.innerRemark)?"-":info.innerRemark);
        return texts;
    }

    /**
     * Card view of one waybill; ButterKnife fills the annotated fields in the constructor.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(4424)
        FrameLayout optionLable;
        @BindView(6014)
        TextView waybill;
        @BindView(4926)
        TextView time;
        @BindView(3492)
        TextView fromCity;
        @BindView(4943)
        TextView toCity;
        @BindView(3487)
        TextView freightInfo;
        @BindView(3483)
        TextView freight;
        @BindView(3489)
        TextView freightType;
        @BindView(2944)
        TextView consignor;
        @BindView(2923)
        TextView consignee;
        @BindView(3585)
        TextView info;
        @BindView(4873)
        LinearLayout tag;
        @BindView(4878)
        HorizontalScrollView tagFragment;
        @BindView(4210)
        LinearLayout llTag;

        @BindView(6015)
        LinearLayout waybillContent;
        @BindView(2865)
        CheckBox checkbox;
        @BindView(4798)
        View split;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @Override
        public void bindData(RefreshViewHolder roi, Object o, int i, int j) {
            final WaybillInfo info = (WaybillInfo) o;
            waybill.setText(info.orderNum);
            // If toDateOnly throws for any reason, the raw billingDate is shown instead.
            try {
                time.setText(com.talritix.library.utility.DateUtils.toDateOnly(info.billingDate));
            } catch (Exception mE) {
                time.setText(info.billingDate);
            }
            fromCity.setText(info.start);
            toCity.setText(info.arr);
            // For totalPrice "100", a pay mode converting to "X" and actualPrice "90", the text
            // reads 合计运费：100元 (X)实际运费: 90元; an empty pay mode leaves one space there, and an empty
            // actual price adds nothing.
            String s = "合计运费：";
            s += !TextUtils.isEmpty(info.totalPrice) ? String.format("%s元", info.totalPrice) : "0元";
            String payMode = new PayModeConverter().convertPayMode(info.payMode);
            s += !TextUtils.isEmpty(payMode) ? String.format(" (%s)", payMode) : " ";
            s += !TextUtils.isEmpty(info.actualPrice) ? String.format("实际运费: %s元", info.actualPrice) : "";
            freightInfo.setText(s);

            consignor.setText(info.corName);
            consignee.setText(info.ceeName);
            // The tag strip starts hidden on every bind and only showTags makes it visible again.
            tagFragment.setVisibility(View.GONE);
            StringBuilder sb = new StringBuilder();
            // With one goods name, gN "3" and no volume or package, the line is the name, "：",
            // "3件," and the joined weights followed by the default unit; an empty gN gives "0件,"
            // and the unit is appended even with no weights.
            String gName = info.listToString(info.gName);
            if (!TextUtils.isEmpty(gName)) {
                sb.append(gName);
                sb.append("：");
            }
            String gN = info.listToString(info.gN);
            if (TextUtils.isEmpty(gN)) {
                sb.append("0件,");
            } else {
                sb.append(gN);
                sb.append("件,");
            }

            List<String> goodsWeight = new ArrayList<>();
            if(info.gWeight!=null){
                for(String gw:info.gWeight){
                    goodsWeight.add(WeightUnitUtils.formatWeightTextDefault(gw));
                }
            }

            sb.append(info.listToString(goodsWeight) + WeightUnitUtils.getDefaultWeightUnit());
            String volume = info.listToString(info.gVolume);
            if (!TextUtils.isEmpty(volume)) {
                sb.append(",");
                sb.append(volume);
                sb.append("方");
            }
            String gPkg = info.listToString(info.gPkg);
            if (!TextUtils.isEmpty(gPkg)) {
                sb.append(",");
                sb.append(gPkg);
            }
            this.info.setText(sb.toString());

            // The listener is replaced on every bind, so a click always opens the item most
            // recently bound to this card.
            waybillContent.setOnClickListener((v)-> openDetail(info,v));
            optionLable.setVisibility(View.GONE);

            if (info.appTags != null && !info.appTags.isEmpty()) {
                llTag.setVisibility(View.VISIBLE);
                showTags(info.appTags);
            } else {
                llTag.setVisibility(View.GONE);
                // Without tags the divider is hidden too, matching what showTags does for an empty
                // list.
                split.setVisibility(View.GONE);
            }
        }

        void showTags(ArrayList<String> tages) {
            // Earlier chips are removed first so tags from a previously bound item do not pile up.
            tag.removeAllViews();
            // bindData only calls with a non-empty list; this guard covers other callers by hiding
            // the strip and divider.
            if (tages == null || tages.isEmpty()) {
                split.setVisibility(View.GONE);
                tagFragment.setVisibility(View.GONE);
                return;
            }

            for (String tagStr : tages) {
                TextView text = new TextView(getActivity());
                text.setText(tagStr);
                text.setTextColor(getActivity().getResources().getColor(R.color.button_highlight));
                text.setBackgroundResource(R.drawable.bg_rectangle);
                // Padding and margins are in raw pixels, while a text size of 12 is in sp.
                text.setPadding(14, 6, 14, 6);
                text.setTextSize(12);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 20, 20, 20);//4个参数按顺序分别是左上右下
                tag.addView(text, lp);
            }
            // Divider and strip are shown only after at least one chip has been added.
            split.setVisibility(View.VISIBLE);
            tagFragment.setVisibility(View.VISIBLE);
        }

        /**
         * Uses the same route and order_id as openOrderDetail, taking the item directly, so no
         * index check is needed.
         */
        private static void openDetail(WaybillInfo info,View v){
            Router.getInstance().build("order/detail").withBundleKey("default_bundle_key")
                    .withString("order_id", info.orderLinkId).navigate();
        }
    }

}
