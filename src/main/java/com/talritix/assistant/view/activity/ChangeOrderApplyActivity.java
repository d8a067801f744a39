/*
 * Shows a paged list of waybills whose rows can open an order-modification form, with a search
 * panel that filters by waybill number. The refresh base class calls loadData, which fills the
 * shared params bundle and hands a page index to the presenter. The presenter answers through
 * onStockList or onError. A submitted search stores its text in searchKeyword, and each later
 * loadData sends it as order_num. The commit_order_modify flag read in onCreate decides whether
 * each row shows its apply button.
 */
package com.talritix.assistant.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import assistant.common.utility.AnalyticsUtils;

import com.talritix.assistant.R;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.stock.StockListResponse;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.stock.StockListPresenter;
import com.talritix.assistant.utility.PayModeConverter;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.assistant.view.activity.order.EditOrderActivity;
import com.talritix.assistant.view.view.CheckableRowView;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;

import order.OrderApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChangeOrderApplyActivity extends AbstractRecyclerRefreshActivity implements OrderApi.StockListCallback {
    // "2" makes the apply button visible on each row
    private String commitOrderModify;
    private String searchKeyword;
    private SearchPanelView searchPanel;
    public static final String TYPE_STOCK_ALL = "stock_all";
    private OrderApi.ResultCallback presenter;
    private Bundle params = new Bundle();

    /**
     * Row holder for a CheckableRowView. Each bind fills the row's text lines and attaches a
     * freshly inflated actions view carrying the apply button.
     */
    private class ApplyViewHolder extends RefreshViewHolder {
        public ApplyViewHolder(View view) {
            super(view);
        }

        /**
         * Tracks the click, then routes to the modify screen with the waybill number and the audit
         * origin in the default bundle.
         */
        private void openModifyOrder(WaybillInfo waybillInfo, View view) {
            AnalyticsUtils.trackEvent(ChangeOrderApplyActivity.this, "modify_002");
            Router.getInstance().build("order/modify").bundleKey("default_bundle_key").put("order_num", waybillInfo.orderNum).put("from", EditOrderActivity.FROM_AUDIT).navigate();
        }

        @Override
        public void bindData(RefreshViewHolder refreshViewHolder, Object item, int position, int itemCount) {
            final WaybillInfo wayBill = (WaybillInfo) item;
            CheckableRowView checkableRowView = (CheckableRowView) refreshViewHolder.itemView;
            // A new actions view is inflated on every bind and handed to setContent, so a recycled
            // row never keeps the previous waybill's button or listener.
            View viewInflate = LayoutInflater.from(ChangeOrderApplyActivity.this).inflate(R.layout.item_change_order_apply_actions, (ViewGroup) null);
            TextView tagView = (TextView) viewInflate.findViewById(R.id.tvTag);
            TextView optionView = (TextView) viewInflate.findViewById(R.id.tvOption);
            // The apply button is shown only when the flag equals "2". A null or any
            // other value hides it.
            if (TextUtils.equals(ChangeOrderApplyActivity.this.commitOrderModify, "2")) {
                optionView.setVisibility(View.VISIBLE);
            } else {
                optionView.setVisibility(View.GONE);
            }
            tagView.setVisibility(View.GONE);
            optionView.setText("申请改单");
            // The lambda captures this bind's waybill, so a click always opens the order shown in
            // the row at that moment.
            optionView.setOnClickListener(view -> openModifyOrder(wayBill, view));
            String strConvertPayMode = new PayModeConverter().convertPayMode(wayBill.payMode);
            String freightText;
            // Four freight cases: an empty total shows as 0, and the pay mode is appended in
            // brackets only when the converter returns text. For example, total "120" with a
            // converted mode X gives "合计运费：120元（X)".
            if (TextUtils.isEmpty(strConvertPayMode)) {
                if (TextUtils.isEmpty(wayBill.totalPrice)) {
                    freightText = "合计运费：0元";
                } else {
                    freightText = "合计运费：" + wayBill.totalPrice + "元";
                }
            } else if (TextUtils.isEmpty(wayBill.totalPrice)) {
                freightText = "合计运费：0元（" + strConvertPayMode + ")";
            } else {
                freightText = "合计运费：" + wayBill.totalPrice + "元（" + strConvertPayMode + ")";
            }
            // Goods summary: name, count, weights with unit, packaging
            StringBuilder sb = new StringBuilder();
            String strListToString = wayBill.listToString(wayBill.gName);
            String strListToString2 = wayBill.listToString(wayBill.gN);
            String strListToString3 = wayBill.listToString(wayBill.gPkg);
            if (!TextUtils.isEmpty(strListToString)) {
                sb.append(strListToString);
                sb.append("：");
            }
            // An empty count still prints "0件，". For example, name "A" with empty count, null
            // weights and no packaging gives "A：0件，".
            if (TextUtils.isEmpty(strListToString2)) {
                sb.append("0件，");
            } else {
                sb.append(strListToString2);
                sb.append("件，");
            }
            // Each weight is formatted on its own, then the list is joined and the default unit is
            // appended once at the end. A null or empty weight list adds nothing.
            if (wayBill.gWeight != null) {
                List<String> arrayList = new ArrayList<>();
                Iterator<String> it = wayBill.gWeight.iterator();
                while (it.hasNext()) {
                    arrayList.add(WeightUnitUtils.formatWeightTextDefault(it.next()));
                }
                if (!arrayList.isEmpty()) {
                    sb.append(wayBill.listToString(arrayList));
                    sb.append(WeightUnitUtils.getDefaultWeightUnit());
                }
            }
            if (!TextUtils.isEmpty(strListToString3)) {
                sb.append("，");
                sb.append(strListToString3);
            }
            checkableRowView.reset().setTitle(wayBill.orderNum).setFirstLine(wayBill.billingDate).setSecondLine(wayBill.start).setThirdLine(wayBill.arr).setValue(freightText).setFourthLine(wayBill.corName).setFifthLine(wayBill.ceeName).setSixthLine(sb.toString()).setContent(viewInflate);
        }
    }

    /**
     * Clicking the panel only collapses it; the search itself runs through the query listener.
     */
    private void onSearchClick(View view) {
        this.searchPanel.collapse();
    }

    /**
     * Clears the keyword and resets the list, so the next load sends an empty order_num. Returning
     * false leaves the close event to the panel's own handling.
     */
    private boolean clearSearch() {
        if (!TextUtils.isEmpty(this.searchKeyword)) {
            this.searchKeyword = "";
        }
        resetState();
        return false;
    }

    /**
     * Fills the params with empty defaults before any load. The "type" set here is overwritten by
     * loadData on every request.
     */
    private void init() {
        notifyDataChanged();
        this.params.putString("start_time", "");
        this.params.putString("end_time", "");
        this.params.putString("start_station", "");
        this.params.putString("end_station", "");
        this.params.putString("route", "");
        this.params.putString("type", TYPE_STOCK_ALL);
        this.searchPanel = new SearchPanelView(this, 2);
        addView(this.searchPanel, 1, 4);
        this.searchPanel.collapse();
        this.searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                ChangeOrderApplyActivity.this.searchKeyword = query;
                ChangeOrderApplyActivity.this.resetState();
                // The soft keyboard is hidden only when a non-empty keyword was submitted.
                if (!TextUtils.isEmpty(ChangeOrderApplyActivity.this.searchKeyword)) {
                    ((InputMethodManager) ChangeOrderApplyActivity.this.getSystemService("input_method")).hideSoftInputFromWindow(ChangeOrderApplyActivity.this.searchPanel.getWindowToken(), 0);
                }
                AnalyticsUtils.trackEvent(ChangeOrderApplyActivity.this, "modify_004");
                ChangeOrderApplyActivity.this.resetState();
                return true;
            }
        });
        this.searchPanel.setOnCloseListener(() -> clearSearch());
        this.searchPanel.setOnClickListener(view -> onSearchClick(view));
        this.searchPanel.setHint("输入运单号");
    }

    @Override
    public void onStockList(StockListResponse stockListResponse) {
        // Hands the page and its hasMore flag to the refresh base class, which decides whether
        // more pages can be requested.
        setData(stockListResponse.wayBillInfos, stockListResponse.hasMore);
    }

    @Override
    public void onError(String msg) {
        // Shows the message and hides the empty-state view.
        showTips(msg);
        setEmptyVisible(false);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
                // The view type is ignored, so every row uses the same holder type.
                return new ApplyViewHolder(new CheckableRowView(ChangeOrderApplyActivity.this));
            }
        };
    }

    /**
     * The page index is zero-based: datas.size() / pageSize, with integer division. For example,
     * 45 loaded rows with pageSize 20 request page 2, and an empty list requests page 0. pageSize
     * must not be zero. Before any search, order_num is null.
     */
    @Override
    public void loadData(ArrayList<?> datas, int pageSize) {
        this.params.putString("order_num", this.searchKeyword);
        this.params.putString("type", "change_order");
        this.presenter.onResult(datas.size() / pageSize, pageSize, this.params);
    }

    private void readCommitOrderModify() {
        this.commitOrderModify = getBundle().getString("commit_order_modify");
    }

    /**
     * The presenter is created before resetState so that any load started there has a target. The
     * flag is read before rows can bind.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.presenter = new StockListPresenter(this);
        initAppBar("申请改单", true);
        readCommitOrderModify();
        init();
        resetState();
    }
}
