/*
 * Base screen for paged lists of order-change requests. A subclass picks the list through
 * getListType, and the type sets the app-bar title, the row button's label and action, and the
 * query. loadData asks ChangeOrderPresenter for a one-based page with the current params.
 * onSuccess keeps the whole response, because its filter supplies the applicant and company names
 * for each row and is required before the filter screen can open. The filter screen returns a new
 * params bundle, and pass or refuse events from RxBus clear the list and reload it.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.waybill.ChangeOrder;
import com.talritix.assistant.model.entity.waybill.ChangeOrderListResponse;
import com.talritix.assistant.model.entity.waybill.EventChangeOrderPass;
import com.talritix.assistant.model.entity.waybill.EventChangeOrderRefuse;
import com.talritix.assistant.presenter.waybill.ChangeOrderPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.rxbus.RxBus;

import app.waybill.api.OrderModifyListApi;

import java.util.ArrayList;

public abstract class ChangeOrderBaseActivity extends AbstractRecyclerRefreshActivity implements OrderModifyListApi.ResultListener {
    private static final int REQUEST_FILTER = 1001;
    public static final String TYPE_OM_LIST = "app_om_list";
    public static final String TYPE_TO_AUDIT_LIST = "app_to_audit_list";
    // "2" makes the audit button visible on each row
    private String auditOrderModify;
    /**
     * Set in onCreate, before the first load.
     */
    private ChangeOrderPresenter presenter = null;
    /**
     * Null until the first successful load. Rows and the filter button check it before reading its
     * filter.
     */
    private ChangeOrderListResponse listResponse = null;
    private Bundle params = new Bundle();
    /**
     * Kept in a field so that register and unregister receive the same listener object.
     */
    private RxBus.OnEventListener eventListener;

    class ViewHolder extends RefreshViewHolder {
        private ChangeOrder order;

        @BindView(5040)
        TextView tvApplyInfo;

        @BindView(5498)
        TextView tvOption;

        @BindView(5585)
        TextView tvReason;

        @BindView(5751)
        TextView tvTag;

        @BindView(5775)
        TextView tvTime;

        @BindView(5882)
        TextView tvWayBill;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(RefreshViewHolder refreshViewHolder, Object item, int position, int itemCount) {
            this.order = (ChangeOrder) item;
            this.tvWayBill.setText(this.order.orderum);
            this.tvTime.setText(this.order.reqTime);
            this.tvReason.setText("修改原因：" + this.order.modifyReason);
            this.tvTag.setText(this.order.getStatus());
            // The status tag is hidden when the status text is empty.
            this.tvTag.setVisibility(TextUtils.isEmpty(this.order.getStatus()) ? View.GONE : View.VISIBLE);
            this.tvTag.setTextColor(ChangeOrderBaseActivity.this.getResources().getColor(this.order.getStatusColor()));
            this.tvTag.setBackgroundResource(this.order.getStatusBgColor());
            // On the audit list, the button reads "审核" and shows only when audit_order_modify is
            // "2". On the record list, only the label is set.
            if (TextUtils.equals("app_to_audit_list", ChangeOrderBaseActivity.this.getListType())) {
                this.tvOption.setText("审核");
                if (TextUtils.equals(ChangeOrderBaseActivity.this.auditOrderModify, "2")) {
                    this.tvOption.setVisibility(View.VISIBLE);
                } else {
                    this.tvOption.setVisibility(View.GONE);
                }
            } else if (TextUtils.equals("app_om_list", ChangeOrderBaseActivity.this.getListType())) {
                this.tvOption.setText("查看改单");
            }
            // Builds the applicant line as "申请人：" plus the manager name, then appends the company
            // in full-width brackets. For example, manager M and company C give "申请人：M（C）".
            // Without a filter, the text is left unchanged.
            if (ChangeOrderBaseActivity.this.listResponse != null && ChangeOrderBaseActivity.this.listResponse.filter != null) {
                if (TextUtils.isEmpty(ChangeOrderBaseActivity.this.listResponse.filter.getMgr(this.order.reqMgrId))) {
                    this.tvApplyInfo.setText("申请人：");
                } else {
                    this.tvApplyInfo.setText("申请人：" + ChangeOrderBaseActivity.this.listResponse.filter.getMgr(this.order.reqMgrId));
                }
            }
            if (ChangeOrderBaseActivity.this.listResponse != null && ChangeOrderBaseActivity.this.listResponse.filter != null && !TextUtils.isEmpty(ChangeOrderBaseActivity.this.listResponse.filter.getCompanyName(this.order.reqComId))) {
                this.tvApplyInfo.setText(((Object) this.tvApplyInfo.getText()) + "（" + ChangeOrderBaseActivity.this.listResponse.filter.getCompanyName(this.order.reqComId) + "）");
            }
        }

        @OnClick({3929})
        void item() {
            Router.getInstance().build("order/detail").bundleKey("default_bundle_key").put("order_id", this.order.odLinkId).navigate();
        }

        @OnClick({5498})
        void option() {
            // The button's action follows the list type: the audit list opens the examine screen,
            // and the record list routes to the change detail. Any other type does nothing.
            if (TextUtils.equals("app_to_audit_list", ChangeOrderBaseActivity.this.getListType())) {
                AnalyticsUtils.trackEvent(ChangeOrderBaseActivity.this, "modify_007");
                ChangeOrderDetailExamineActivity.launch(ChangeOrderBaseActivity.this, this.order.id);
            } else if (TextUtils.equals("app_om_list", ChangeOrderBaseActivity.this.getListType())) {
                AnalyticsUtils.trackEvent(ChangeOrderBaseActivity.this, "modify_011");
                Router.getInstance().build("order/modify/detail").bundleKey("default_bundle_key").put("order_id", this.order.id).navigate();
            }
        }
    }

    /**
     * The search bar opens the filter screen. An unrecognised list type shows a tip and finishes
     * the screen. The audit branch returns early after setting its title.
     */
    private void init() {
        notifyDataChanged();
        View viewInflate = View.inflate(this, R.layout.layout_change_order_search_bar, null);
        ((TextView) viewInflate.findViewById(R.id.tvSearch)).setText("查找");
        viewInflate.setOnClickListener(view -> onFilterClick(view));
        addView(viewInflate, 1, 4);
        if (TextUtils.equals("app_to_audit_list", getListType())) {
            initAppBar("待审核改单", true);
            return;
        }
        if (TextUtils.equals("app_om_list", getListType())) {
            initAppBar("改单记录", true);
        } else {
            showTips("参数错误");
            finish();
        }
    }

    private void readAuditOrderModify() {
        this.auditOrderModify = getBundle().getString("audit_order_modify");
    }

    /**
     * Does nothing until a successful load has supplied filter data.
     */
    private void onFilterClick(View view) {
        Bundle bundle = new Bundle();
        ChangeOrderListResponse changeOrderListResponse = this.listResponse;
        if (changeOrderListResponse == null || changeOrderListResponse.filter == null) {
            return;
        }
        bundle.putString("pageType", getListType());
        bundle.putSerializable("filter", this.listResponse.filter);
        ChangeOrderSearchFilterActivity.startForResult(this, bundle, REQUEST_FILTER);
    }

    // Reloads the list once an order change was passed or refused elsewhere
    private void onRxEvent(Object event) {
        if (event instanceof EventChangeOrderPass) {
            setClearOnNextLoad(true);
            resetState();
        } else if (event instanceof EventChangeOrderRefuse) {
            setClearOnNextLoad(true);
            resetState();
        }
    }

    @Override
    public void onFailure(String msg) {
        showTips(msg);
        setEmptyVisible(false);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
                return new ViewHolder(View.inflate(ChangeOrderBaseActivity.this, R.layout.item_change_order_list, null));
            }
        };
    }

    public abstract String getListType();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned bundle replaces the query params entirely.
        if (RESULT_OK == resultCode && REQUEST_FILTER == requestCode) {
            this.params = data.getBundleExtra("default_bundle_key");
            resetState();
        }
    }

    @Override
    public void loadData(ArrayList<?> datas, int pageSize) {
        // The page number is one-based: rows divided by page size, plus one. For example, 40 rows
        // with pageSize 20 request page 3. When the clear flag is set, it requests page 1.
        this.presenter.loadChangeOrders(getListType(), "all", this.params, (isClearOnNextLoad() ? 0 : datas.size() / pageSize) + 1, pageSize);
    }

    @Override
    public void onSuccess(ChangeOrderListResponse changeOrderListResponse) {
        // The response is stored before setData, so rows bound from this data can already read its
        // filter.
        this.listResponse = changeOrderListResponse;
        setData(changeOrderListResponse.changeOrders, changeOrderListResponse.hasMore);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The presenter is created before resetState, and the audit flag is read before rows bind.
        super.onCreate(bundle);
        this.presenter = new ChangeOrderPresenter(this);
        readAuditOrderModify();
        init();
        resetState();
        // The listener is registered for both event types, and onRxEvent tells them apart.
        RxBus.getDefault().register(this.eventListener, EventChangeOrderPass.class);
        RxBus.getDefault().register(this.eventListener, EventChangeOrderRefuse.class);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in onCreate. It is the same field instance, so both
        // event registrations are covered.
        RxBus.getDefault().unregister(this.eventListener);
        super.onDestroy();
    }

    public ChangeOrderBaseActivity() {
        this.eventListener = event -> onRxEvent(event);
    }
}
