/*
 * Base screen for waybill lists tied to signing, with unsigned, unprinted, unreceipted, signed and
 * all types selected by a subclass through initMode. initMode fills the shared queryParams Bundle
 * with type, sort and time filters and sets up the action button and bars. Each loadData call
 * hands that Bundle to SignListPresenter, and the result comes back in showOrderList. Selection
 * lives in each WaybillInfo.isSelected, is copied into the MTable checkboxes in table mode 2, and
 * is read back when switching to list mode 1; updateSummary recomputes the count and money from
 * it. Sign, payment and pay-option outcomes return through the implemented listener interfaces,
 * and each of them re-enables the action button.
 */
package com.talritix.assistant.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.sign.SignBusEvent;
import com.talritix.assistant.model.entity.stock.StockListResponse;
import com.talritix.assistant.model.entity.user.CompanyModel;
import com.talritix.assistant.model.entity.waybill.GetPayoptionsInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.sign.SignBatchPresenter;
import com.talritix.assistant.presenter.sign.SignListPresenter;
import com.talritix.assistant.presenter.waybill.WaybillPayPresenter;
import com.talritix.assistant.utility.FunctionRouter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.view.adapter.TruckLoadViewHolder;
import com.talritix.library.app.refresh.MTableRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.MTable;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.rxbus.RxBus;

import app.print.PrintSettings;
import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import sign.contract.OrderListContract;
import sign.contract.SignOperationContract;
import app.waybill.api.PayOptionsApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 签收相关运单列表（待签收/已签收/未收款/未打印/全部）的基类
 */
public abstract class SignListBaseActivity extends MTableRefreshActivity implements SignOperationContract.SignOperationResultView, RxBus.OnEventListener, PayOptionsApi.ResultListener {

    /**
     * Type values are sent as the "type" query parameter and appended to the preference key that
     * remembers each type's sort choice.
     */
    public static final String TYPE_UNSIGN = "unsign";

    public static final String TYPE_UNPRINT = "unprint";

    public static final String TYPE_UNRECEIPT = "unreceipt";

    public static final String TYPE_SIGNED = "signed";

    public static final String TYPE_ALL = "all";

    /**
     * Sort values use the "field direction" form and are sent unchanged as the "sort" query
     * parameter.
     */
    public static final String SORT_SIGN_TIME_DESC = "sign_t desc";

    public static final String SORT_SIGN_TIME_ASC = "sign_t asc";

    public static final String SORT_BILLING_DATE_DESC = "billing_date desc";

    public static final String SORT_BILLING_DATE_ASC = "billing_date asc";

    public static final String SORT_ORDER_NUM_DESC = "order_num desc";

    public static final String SORT_ORDER_NUM_ASC = "order_num asc";

    /**
     * Request code that onActivityResult uses to recognise the result coming back from the filter
     * screen.
     */
    private static final int REQUEST_CODE_FILTER = 1000;

    @BindView(R2.id.fl_search_bar)
    FrameLayout mFlSearchBar;

    @BindView(R2.id.tv_sort_btn)
    TextView mTvSortBtn;

    @BindView(R2.id.tv_search_btn)
    TextView mTvSearchBtn;

    @BindView(R2.id.ll_bottom_bar)
    LinearLayout mLlBottomBar;

    @BindView(R2.id.ll_switch_mode)
    LinearLayout mLlSwitchMode;

    @BindView(R2.id.tv_switch_mode)
    TextView mTvSwitchMode;

    @BindView(R2.id.iv_select_all_btn)
    ImageView mIvSelectAllBtn;

    @BindView(R2.id.tv_action_btn)
    TextView mTvActionBtn;

    @BindView(R2.id.tv_total_order_count)
    TextView mTvTotalOrderCount;

    @BindView(R2.id.tv_total_money)
    TextView mTvTotalMoney;

    /**
     * Built lazily on the first clickSort and reused afterwards, so its child views below stay
     * null until then.
     */
    private PopupWindow sortPopup;

    private LinearLayout sortSignTimeLayout;

    private TextView sortSignDescView;

    private TextView sortSignAscView;

    private TextView sortBillingDescView;

    private TextView sortBillingAscView;

    private TextView sortOrderDescView;

    private TextView sortOrderAscView;

    private RefreshAdapter adapter;

    private View totalBarView;

    private TextView totalCountView;

    private TextView totalFeeView;

    private TextView arrivalFeeView;

    private TextView advanceFeeView;

    private TextView coDeliveryView;

    private TextView deliveryFeeView;

    /**
     * Replaced by initMode; it decides the sign-time sort rows, whether the receivable total is
     * shown, and the view holder mode.
     */
    private String signType = "unsign";

    /**
     * True only when at least one row is selected and every adapter row is selected;
     * clickSelectAll toggles from it.
     */
    private boolean allSelected = false;

    /**
     * Empty until initMode loads the stored choice for the type; an empty value highlights no
     * option in the sort popup.
     */
    private String sortOrder = "";

    /**
     * Single Bundle holding every query parameter sent with each page request; a filter screen
     * result replaces it rather than merging into it.
     */
    private Bundle queryParams = new Bundle();

    private SignListPresenter signListPresenter;

    protected SignBatchPresenter signActionPresenter;

    protected WaybillPayPresenter waybillPayPresenter;

    /**
     * Inflated in onCreate, and initMode may hide it, so initMode has to run after onCreate.
     */
    private View cancelSignBarView;

    private CompanyModel companyModel;

    /**
     * Settings snapshot read from the global cache when the activity object is constructed.
     */
    protected PrintSettings bizConfig = GlobalInfoManager.getInstance().getCachedSettings();

    /**
     * Default sign-time window from seven days ago at 00:00 to today at 23:59; only the signed
     * type uses it, and initMode appends seconds to both ends.
     */
    private String startSignDate = DateUtils.formatDayOffset("yyyy-MM-dd", -7L) + " 00:00";

    private String endSignDate = DateUtils.formatDayOffset("yyyy-MM-dd", 0L) + " 23:59";

    /**
     * Default billing-time window covering the last 30 days; initMode clears it for the signed
     * type so that no billing filter is sent.
     */
    private String startTime = DateUtils.formatDayOffset("yyyy-MM-dd", -30L) + " 00:00";

    private String endTime = DateUtils.formatDayOffset("yyyy-MM-dd", 0L) + " 23:59";

    /**
     * Set by subclasses; it is stored and passed to the scan-pay route so that page knows where
     * the request came from.
     */
    protected String pageType;

    protected abstract String getAppBarTitle();

    @OnClick(R2.id.fl_search_bar)
    void clickSearch() {
        // Passes the current parameters so the filter screen can start from them; the edited
        // Bundle returns through onActivityResult.
        SignFilterActivity.startForResult(this, queryParams, REQUEST_CODE_FILTER);
    }

    @OnClick(R2.id.tv_sort_btn)
    void clickSort() {
        // The popup is built once; the sign-time rows are shown and wired only if signType is
        // signed at that first opening, and later openings reuse that choice.
        if (sortPopup == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View contentView = inflater.inflate(R.layout.wb_pop_sign_sort, null);
            sortSignTimeLayout = (LinearLayout) contentView.findViewById(R.id.mPopSignSortSignTimeLayout);
            sortSignDescView = (TextView) contentView.findViewById(R.id.mPopSignSortSignDescView);
            sortSignAscView = (TextView) contentView.findViewById(R.id.mPopSignSortSignAscView);
            if (TextUtils.equals(signType, TYPE_SIGNED)) {
                sortSignTimeLayout.setVisibility(View.VISIBLE);
                sortSignDescView.setOnClickListener(v -> onSortSignDesc(v));
                sortSignAscView.setOnClickListener(v -> onSortSignAsc(v));
            }

            sortBillingDescView = (TextView) contentView.findViewById(R.id.mPopSignSortBillingDescView);
            sortBillingDescView.setOnClickListener(v -> onSortBillingDesc(v));
            sortOrderDescView = (TextView) contentView.findViewById(R.id.mPopSignSortOrderDescView);
            sortOrderDescView.setOnClickListener(v -> onSortOrderDesc(v));
            sortBillingAscView = (TextView) contentView.findViewById(R.id.mPopSignSortBillingAscView);
            sortBillingAscView.setOnClickListener(v -> onSortBillingAsc(v));
            sortOrderAscView = (TextView) contentView.findViewById(R.id.mPopSignSortOrderAscView);
            sortOrderAscView.setOnClickListener(v -> onSortOrderAsc(v));

            // Focusable, with a non-null background and outside touch enabled, so a tap outside
            // the popup closes it.
            sortPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
            sortPopup.setOutsideTouchable(true);
        }

        // Each option is drawn in the theme colour only when it equals sortOrder and in the
        // default black otherwise, so at most one option is highlighted.
        if (SORT_SIGN_TIME_DESC.equals(sortOrder)) {
            sortSignDescView.setTextColor(getResources().getColor(R.color.colorTheme1));
        } else {
            sortSignDescView.setTextColor(getResources().getColor(R.color.g_blackLv1));
        }

        if (SORT_SIGN_TIME_ASC.equals(sortOrder)) {
            sortSignAscView.setTextColor(getResources().getColor(R.color.colorTheme1));
        } else {
            sortSignAscView.setTextColor(getResources().getColor(R.color.g_blackLv1));
        }

        if (SORT_BILLING_DATE_ASC.equals(sortOrder)) {
            sortBillingAscView.setTextColor(getResources().getColor(R.color.colorTheme1));
        } else {
            sortBillingAscView.setTextColor(getResources().getColor(R.color.g_blackLv1));
        }

        if (SORT_BILLING_DATE_DESC.equals(sortOrder)) {
            sortBillingDescView.setTextColor(getResources().getColor(R.color.colorTheme1));
        } else {
            sortBillingDescView.setTextColor(getResources().getColor(R.color.g_blackLv1));
        }

        if (SORT_ORDER_NUM_ASC.equals(sortOrder)) {
            sortOrderAscView.setTextColor(getResources().getColor(R.color.colorTheme1));
        } else {
            sortOrderAscView.setTextColor(getResources().getColor(R.color.g_blackLv1));
        }

        if (SORT_ORDER_NUM_DESC.equals(sortOrder)) {
            sortOrderDescView.setTextColor(getResources().getColor(R.color.colorTheme1));
        } else {
            sortOrderDescView.setTextColor(getResources().getColor(R.color.g_blackLv1));
        }

        // Shows the popup below the sort button, and does nothing if it is already open.
        if (!sortPopup.isShowing()) {
            sortPopup.showAsDropDown(mTvSortBtn);
        }
    }

    /**
     * Each sort handler follows the same order: set the field, write the query parameter, save the
     * choice under the key suffixed with signType so each list type keeps its own sort, call
     * resetState, then close the popup.
     */
    private void onSortSignDesc(View view) {
        sortOrder = SORT_SIGN_TIME_DESC;
        queryParams.putString("sort", SORT_SIGN_TIME_DESC);
        SharedPrefsHelper.putString("152e071200d0435c", "c7e5af1fa22e0df5" + signType, sortOrder);
        resetState();
        sortPopup.dismiss();
    }

    private void onSortSignAsc(View view) {
        sortOrder = SORT_SIGN_TIME_ASC;
        queryParams.putString("sort", SORT_SIGN_TIME_ASC);
        SharedPrefsHelper.putString("152e071200d0435c", "c7e5af1fa22e0df5" + signType, sortOrder);
        resetState();
        sortPopup.dismiss();
    }

    private void onSortBillingDesc(View view) {
        sortOrder = SORT_BILLING_DATE_DESC;
        queryParams.putString("sort", SORT_BILLING_DATE_DESC);
        SharedPrefsHelper.putString("152e071200d0435c", "c7e5af1fa22e0df5" + signType, sortOrder);
        resetState();
        sortPopup.dismiss();
    }

    private void onSortOrderDesc(View view) {
        sortOrder = SORT_ORDER_NUM_DESC;
        queryParams.putString("sort", SORT_ORDER_NUM_DESC);
        SharedPrefsHelper.putString("152e071200d0435c", "c7e5af1fa22e0df5" + signType, sortOrder);
        resetState();
        sortPopup.dismiss();
    }

    private void onSortBillingAsc(View view) {
        sortOrder = SORT_BILLING_DATE_ASC;
        queryParams.putString("sort", SORT_BILLING_DATE_ASC);
        SharedPrefsHelper.putString("152e071200d0435c", "c7e5af1fa22e0df5" + signType, sortOrder);
        resetState();
        sortPopup.dismiss();
    }

    private void onSortOrderAsc(View view) {
        sortOrder = SORT_ORDER_NUM_ASC;
        queryParams.putString("sort", SORT_ORDER_NUM_ASC);
        SharedPrefsHelper.putString("152e071200d0435c", "c7e5af1fa22e0df5" + signType, sortOrder);
        resetState();
        sortPopup.dismiss();
    }

    @OnClick(R2.id.ll_switch_mode)
    void clickSwitchMode() {
        // The toggle is disabled while the switch runs and is turned back on at the end.
        mLlSwitchMode.setEnabled(false);
        // Going from list mode 1 to table mode 2, the row flags are pushed into MTable so its
        // checkboxes match before it shows; the label then reads "standard".
        if (getTableMode() == 1) {
            setTableMode(2);
            syncSelectionToTable();
            mTvSwitchMode.setText("标准");
        } else {
            setTableMode(1);
            mTvSwitchMode.setText("列表");
            // 切回列表模式时，同步 MTable 内部选中状态到数据源
            SparseBooleanArray checked = getTable().getCheckedItemPositions();
            ArrayList<Object> dataList = getDataList();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    WaybillInfo item = (WaybillInfo) dataList.get(i);
                    item.isSelected = checked.get(i);
                }
                adapter.notifyDataSetChanged();
            }
        }
        mLlSwitchMode.setEnabled(true);
    }

    @OnClick(R2.id.iv_select_all_btn)
    void clickSelectAll() {
        mIvSelectAllBtn.setEnabled(false);
        // Inverts the current state: with 3 of 5 rows selected, allSelected is false, so all 5
        // become selected.
        selectAllWaybills(!allSelected);
        mIvSelectAllBtn.setEnabled(true);
    }

    /**
     * Each subclass supplies its own action, such as signing, printing, collecting payment or
     * cancelling a sign.
     */
    @OnClick(R2.id.tv_action_btn)
    abstract void clickActionBtn();

    /** 更新单条运单的选中状态 */
    private void updateItemSelected(int position, boolean isChecked) {
        ArrayList<Object> dataList = getDataList();
        if (dataList != null && position >= 0 && position < dataList.size()) {
            ((WaybillInfo) dataList.get(position)).isSelected = isChecked;
            adapter.notifyDataSetChanged();
            updateSummary();
        }
    }

    /** 收款确认后处理支付选项，导航到扫码支付页 */
    private void onConfirmPay(GetPayoptionsInfo data, DialogInterface di, int which) {
        if (data.mSuccessId != null) {
            StringBuilder builder = new StringBuilder();
            for (GetPayoptionsInfo.Success success : data.mSuccessId) {
                builder.append(success.id).append(",");
            }
            SharedPrefsHelper.putString("152e071200d0435c", "9266b4d8594aa9bd", builder.toString());
            SharedPrefsHelper.putString("152e071200d0435c", "f3f2732a32c032c7", pageType);
            Router.getInstance().build("order/scan/pay")
                    .withBundleKey("default_bundle_key")
                    .putString("order_ids", builder.toString())
                    .putString("page_type", pageType)
                    .withUrl(GlobalInfoManager.getInstance().getGlobalInfo().mH5UriSet.scanPay)
                    .navigate();
        }
    }

    /**
     * Handler for the cancel button, which takes no extra action.
     */
    private static void ignoreDialogClick(DialogInterface di, int which) {
        // intentionally empty
    }

    /** 刷新列表底部的合计数据 */
    private void updateSummary() {
        // The count is the number of selected rows, and the money is the sum of their
        // shouldReceivable values; for example, "12.5" and "7.5" give 2 waybills and 20.0 before
        // formatting.
        ArrayList<WaybillInfo> selected = getSelectedWaybills();
        // An empty list gives false, so the select-all icon is unchecked when there are no rows.
        allSelected = selected.size() > 0 && selected.size() == adapter.getDataCount();
        int count = 0;
        double totalMoney = 0;
        if (!selected.isEmpty()) {
            for (WaybillInfo info : selected) {
                count++;
                try {
                    totalMoney += NumberUtils.parseDoubleOrZero(info.shouldReceivable);
                } catch (Exception e) {
                }
            }
        }
        // The signed list hides the receivable total and shows only the count.
        if (!TYPE_SIGNED.equals(signType)) {
            mTvTotalMoney.setVisibility(View.VISIBLE);
            mTvTotalMoney.setText("应收款: " + NumberUtils.formatAmount("" + totalMoney) + "元");
        } else {
            mTvTotalMoney.setVisibility(View.GONE);
        }
        mTvTotalOrderCount.setText("共" + count + "票");
        mIvSelectAllBtn.setImageResource(allSelected ? R.mipmap.ic_checkbox_checked : R.mipmap.ic_checkbox_unchecked);
    }

    /** 全选/取消全选运单，同步更新列表，标准表格模式下同步 MTable checkbox 状态 */
    private void selectAllWaybills(boolean isChecked) {
        // Does nothing when there is no adapter or no data; the summary is refreshed only after
        // both views are updated.
        if (adapter != null && adapter.getData() != null) {
            // 1. 更新数据模型
            for (Object data : adapter.getData()) {
                ((WaybillInfo) data).isSelected = isChecked;
            }
            // 2. 刷新列表
            adapter.notifyDataSetChanged();
            // 3. 同步 MTable 内部 checkbox 状态
            if (getTableMode() == 2) {
                syncSelectionToTable();
            }
            updateSummary();
        }
    }

    /** 更新列表统计信息 */
    private void showStockTotal(StockListResponse.StockTotalInfo totalInfo) {
        totalCountView.setText("总计：" + totalInfo.count + "票");
        totalFeeView.setText("合计运费：" + totalInfo.fee + "元");
        arrivalFeeView.setText("到付：" + totalInfo.payArrival + "元");
        advanceFeeView.setText("垫付费：" + totalInfo.coPayAdv + "元");
        coDeliveryView.setText("代收货款：" + totalInfo.coDelivery + "元");
        deliveryFeeView.setText("送货费：" + totalInfo.coDeliveryF + "元");
    }

    /** 将 Adapter 数据的选中状态同步到 MTable 内部 checkbox */
    private void syncSelectionToTable() {
        ArrayList<Object> dataList = getDataList();
        if (dataList == null) return;
        for (int i = 0; i < dataList.size(); i++) {
            WaybillInfo item = (WaybillInfo) dataList.get(i);
            getTable().setItemChecked(i, item.isSelected);
        }
    }

    @Override
    public void loadData(ArrayList<?> adapterList, int pageSize) {
        // The page number comes from the rows already loaded; with 40 rows and a page size of 20
        // it asks for page 3, and integer division turns 45 rows into page 3 as well.
        signListPresenter.onPageRequested(adapterList.size() / pageSize + 1, pageSize, queryParams);
    }

    @Override
    protected MTable.TableConfig createTableBuilder(MTable table) {
        // Choice mode 2 uses the checkbox icons below, and each checkbox change goes to
        // updateItemSelected; the first column, the waybill number, stays fixed.
        return table.tableConfig
                .setChoiceMode(2)
                .setUncheckedIcon(R.mipmap.ic_checkbox_unchecked)
                .setCheckedIcon(R.mipmap.ic_checkbox_checked)
                .setOnItemCheckListener((pos, isChecked) -> updateItemSelected(pos, isChecked))
                .setHeaders("运单号", // 0
                        "发货人", // 1
                        "发货单位", // 2
                        "收货人", // 3
                        "应收款", // 4
                        "件数", // 5
                        "货名", // 6
                        "发站", // 7
                        "到站", // 8
                        "开单时间", // 9
                        "委托单号") // 10
                .setFixedColumnCount(1);
    }

    @Override
    protected ArrayList<String> getCellTexts(int position, Object data) {
        // Cell order must match the headers in createTableBuilder; an empty piece count is shown
        // as "0" and an empty goods name as "-".
        ArrayList<String> cellTextList = new ArrayList<>();
        WaybillInfo info = (WaybillInfo) data;
        String giid = info.listToString(info.gName);
        String tn = info.listToString(info.gN);
        cellTextList.add(info.orderNum); // 0 - 运单号
        cellTextList.add(info.corName); // 1 - 发货人
        cellTextList.add(info.corCom); // 2 - 发货单位
        cellTextList.add(info.ceeName); // 3 - 收货人
        cellTextList.add(info.accountReceivable); // 4 - 应收款
        cellTextList.add(TextUtils.isEmpty(tn) ? "0" : tn); // 5 - 件数
        cellTextList.add(TextUtils.isEmpty(giid) ? "-" : giid); // 6 - 货名
        cellTextList.add(info.start); // 7 - 发站
        cellTextList.add(info.arr); // 8 - 到站
        cellTextList.add(info.billingDate); // 9 - 开单时间
        cellTextList.add(info.entrustNum); // 10 - 委托单号
        return cellTextList;
    }

    @Override
    public RefreshAdapter createAdapter() {
        // The adapter is kept in a field because selection, summary and resume logic all read its
        // data.
        adapter = new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Holder mode 1 is used for the unsigned, unprinted and unreceipted types, and
                // mode 2 for the all and signed types.
                TruckLoadViewHolder holder = new TruckLoadViewHolder(LayoutInflater.from(SignListBaseActivity.this).inflate(R.layout.wb_list_item_sign, null), SignListBaseActivity.this, (!TextUtils.equals(TYPE_ALL, signType) && !TextUtils.equals(TYPE_SIGNED, signType)) ? 1 : 2);

                // The holder's callback recomputes the bottom summary.
                holder.setListener(() -> updateSummary());
                return holder;
            }
        };
        return adapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the filter request that carries a Bundle under
        // "default_bundle_key" is applied; it replaces queryParams and then resetState runs.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FILTER) {
            if (data != null && data.getBundleExtra("default_bundle_key") != null) {
                queryParams = data.getBundleExtra("default_bundle_key");
                resetState();
            }
        }
    }

    /**
     * Must run after onCreate, because it uses the ButterKnife-bound views and cancelSignBarView.
     * The company id, name and group are read from scoped preferences.
     */
    protected void initMode(String type) {
        signType = type;
        companyModel = new CompanyModel();
        companyModel.companyId = SharedPrefsHelper.getScopedString("152e071200d0435c", "5359ddd2099fd5c2", "");
        companyModel.companyName = SharedPrefsHelper.getScopedString("152e071200d0435c", "f9f64a2ee2d4ba99", "");
        companyModel.groupId = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "fa2de97d8556e955");
        // These flags are static on TruckLoadViewHolder, so they are shared by every holder; rows
        // are selectable unless the type is all, or the type is signed without permission.
        TruckLoadViewHolder.selectable = !TextUtils.equals(type, TYPE_ALL);
        TruckLoadViewHolder.useSignTime = false;
        totalBarView = View.inflate(this, R.layout.wb_incl_truck_load_bottom_bar, null);
        addView(totalBarView, 3);
        totalCountView = totalBarView.findViewById(R.id.mTotalCountView);
        totalFeeView = totalBarView.findViewById(R.id.mTotalFeeView);
        arrivalFeeView = totalBarView.findViewById(R.id.mArrivalFeeView);
        advanceFeeView = totalBarView.findViewById(R.id.mAdvanceFeeView);
        coDeliveryView = totalBarView.findViewById(R.id.mCoDeliveryView);
        deliveryFeeView = totalBarView.findViewById(R.id.mDeliveryFeeView);
        totalCountView.setText("总计：0票");
        totalFeeView.setText("合计运费：0.00元");
        arrivalFeeView.setText("到付：0.00元");
        advanceFeeView.setText("垫付费：0.00元");
        coDeliveryView.setText("代收货款：0.00元");
        deliveryFeeView.setText("送货费：0.00元");

        switch (type) {
            case TYPE_SIGNED:
                // 已签收列表按签收时间筛选，不带开单时间条件
                startTime = "";
                endTime = "";
                // Appending seconds turns "... 23:59" into "... 23:59:59", so the whole last
                // minute is included.
                queryParams.putString("start_sign_time", startSignDate + ":00");
                queryParams.putString("end_sign_time", endSignDate + ":59");

                mTvActionBtn.setText("取消签收");
                mTvActionBtn.setVisibility(View.VISIBLE);
                mLlSwitchMode.setVisibility(View.GONE);
                totalBarView.setVisibility(View.VISIBLE);

                // Without the cancel_sign permission, the cancel bar is hidden and rows cannot be
                // selected.
                if (!FunctionRouter.hasPermission("cancel_sign")) {
                    cancelSignBarView.setVisibility(View.GONE);
                    TruckLoadViewHolder.selectable = false;
                }

                TruckLoadViewHolder.useSignTime = true;
                break;
            case TYPE_UNSIGN:
                mTvActionBtn.setText("签收");
                mTvActionBtn.setVisibility(View.VISIBLE);
                totalBarView.setVisibility(View.GONE);
                break;
            case TYPE_UNPRINT:
                // The unprinted list is limited to the current company as the arrival point.
                queryParams.putString("arr_point_id", companyModel.companyId);
                queryParams.putString("local_arr_point_name", companyModel.companyName);

                mTvActionBtn.setText("打印");
                mTvActionBtn.setVisibility(View.VISIBLE);
                totalBarView.setVisibility(View.GONE);
                break;
            case TYPE_UNRECEIPT:
                mTvActionBtn.setText("收款");
                mTvActionBtn.setVisibility(View.VISIBLE);
                totalBarView.setVisibility(View.GONE);
                break;
            case TYPE_ALL:
                cancelSignBarView.setVisibility(View.GONE);
                mTvActionBtn.setVisibility(View.GONE);
                mLlSwitchMode.setVisibility(View.GONE);
                totalBarView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // After the switch, only the signed type has empty times, so every other type gets the
        // 30-day billing window.
        if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            queryParams.putString("start_time", startTime + ":00");
            queryParams.putString("end_time", endTime + ":59");
        }

        queryParams.putString("type", type);
        // 从本地存储取该 type 上次选择的排序
        sortOrder = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "c7e5af1fa22e0df5" + type);
        // Empty when nothing has been stored for this type yet.
        queryParams.putString("sort", sortOrder);

        // Sets the initial footer, "0" waybills with the select-all icon unchecked, before any
        // data arrives.
        updateSummary();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind comes after the addView calls, so the views in the added layouts are
        // already in the hierarchy when fields are bound.
        clearTable();
        cancelSignBarView = LayoutInflater.from(this).inflate(R.layout.wb_incl_cancel_sign_bar, null);
        addView(LayoutInflater.from(this).inflate(R.layout.wb_incl_truck_load_title, null), 1, 4);
        addView(cancelSignBarView, 3, 4);
        addView(LayoutInflater.from(this).inflate(R.layout.wb_incl_waybill_select_bottom_bar, null), 3, 3);
        ButterKnife.bind(this);

        initAppBar(getAppBarTitle(), true);

        // On success, allSelected is cleared before setData, and the table checkboxes are then
        // rebuilt from the row flags. On error, the empty view is hidden and the checkboxes are
        // still resynced.
        signListPresenter = new SignListPresenter(new OrderListContract.OrderListResultView() {
            @Override
            public void showOrderList(StockListResponse response) {
                allSelected = false;
                setData(response.wayBillInfos, response.hasMore);
                syncSelectionToTable();
                showStockTotal(response.totalInfo);
            }

            @Override
            public void showOrderListError(String errMsg) {
                setEmptyVisible(false);
                syncSelectionToTable();
            }
        });

        signActionPresenter = new SignBatchPresenter(this);
        waybillPayPresenter = new WaybillPayPresenter(this);

        // Listens only for SignBusEvent; onDestroy unregisters before the activity goes away.
        RxBus.getDefault().register(this, new Class[]{SignBusEvent.class});
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(Object event) {
        // Any other event type is ignored.
        if (event instanceof SignBusEvent) {
            setItemDelay(1, 2000L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls resetState only when no rows are loaded, so returning to the screen keeps the rows
        // already loaded and their selection.
        if (adapter.getDataCount() == 0) {
            resetState();
        }
    }

    @Override
    public void showStatus(int status) {
        // Every status re-enables the action button and closes the progress dialog; status 1
        // reports payment success, and status 3 resets the list after a cancelled sign.
        mTvActionBtn.setEnabled(true);
        dismissProgressDialog();
        switch (status) {
            case 1:
                showTips("收款成功");
                break;
            case 3:
                resetState();
                showTips("取消签收成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void showOperationFailure(int type, String msg) {
        // Uses the same type codes as showStatus and shows the given message for 1 and 3; other
        // types only restore the button and dialog.
        mTvActionBtn.setEnabled(true);
        dismissProgressDialog();
        switch (type) {
            case 1:
                showTips(msg);
                break;
            case 3:
                showTips(msg);
                break;
            default:
                break;
        }
    }


    @Override
    public void onPayOptionsComplete(ApiResponse response) {
        // Re-enables the action button and shows the error message carried by the response.
        mTvActionBtn.setEnabled(true);
        showTips(response.getErrMsg());
    }

    @Override
    public void onPayOptionsSuccess(ApiResponse response) {
        mTvActionBtn.setEnabled(true);
        // Three outcomes: failed items lead to a confirmation that lists each failure as "waybill"
        // plus its number and message; otherwise success ids open scan-pay directly, the same way
        // onConfirmPay does; if there are neither, a data error tip is shown.
        GetPayoptionsInfo data = GsonHolder.getInstance().fromJson(response.getData(), GetPayoptionsInfo.class);
        List<GetPayoptionsInfo.FailedDetail> failedDetailList = data.mFailedDetail;
        if (failedDetailList != null && failedDetailList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("以下运单或费用项不可收款，是否继续操作可收款运单或费用项");
            for (GetPayoptionsInfo.FailedDetail failedDetail : data.mFailedDetail) {
                builder.append("\n");
                builder.append("运单");
                builder.append(failedDetail.number);
                builder.append(failedDetail.msg);
            }

            new AppDialog.DialogBuilder(this)
                    .setTitle("操作确认").setMessage(builder.toString())
                    .setPositiveButton("继续", (di, which) -> onConfirmPay(data, di, which)).setNegativeButton("取消", (di, which) -> ignoreDialogClick(di, which))
                    .create().show();
        } else if (data.mSuccessId != null) {
            StringBuilder builder = new StringBuilder();
            for (GetPayoptionsInfo.Success success : data.mSuccessId) {
                builder.append(success.id).append(",");
            }
            SharedPrefsHelper.putString("152e071200d0435c", "9266b4d8594aa9bd", builder.toString());
            SharedPrefsHelper.putString("152e071200d0435c", "f3f2732a32c032c7", pageType);

            Router.getInstance().build("order/scan/pay")
                    .withBundleKey("default_bundle_key")
                    .putString("order_ids", builder.toString())
                    .putString("page_type", pageType)
                    .withUrl(GlobalInfoManager.getInstance().getGlobalInfo().mH5UriSet.scanPay)
                    .navigate();
        } else {
            showTips("收款数据异常");
        }
    }

    /** 获取当前列表中已选中的运单 */
    public ArrayList<WaybillInfo> getSelectedWaybills() {
        ArrayList<WaybillInfo> selected = new ArrayList<>();
        if (adapter != null && adapter.getData() != null) {
            // The raw cast treats every adapter item as a WaybillInfo, the same assumption made by
            // the other casts in this class.
            for (WaybillInfo data : (ArrayList<WaybillInfo>) (ArrayList) adapter.getData()) {
                if (data.isSelected) {
                    selected.add(data);
                }
            }
        }
        return selected;
    }
}
