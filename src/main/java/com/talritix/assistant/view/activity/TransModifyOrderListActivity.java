/*
 * Shows a paged list of change orders in one of two modes, chosen by the pageType string in the
 * launch bundle: orders awaiting audit, or change records. The presenter loads each page with
 * queryBundle as search criteria and reports back through onSuccess or onFailure. The latest
 * response is kept so that row holders and the search bar can read its filter data. The search bar
 * opens a filter screen for a result; its returned bundle replaces queryBundle and resets the
 * list. Rows open the order detail, and the option button opens the verify or detail screen
 * according to the mode.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.waybill.ChangeOrder;
import com.talritix.assistant.model.entity.waybill.ChangeOrderListResponse;
import com.talritix.assistant.presenter.waybill.ChangeOrderPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import app.waybill.api.OrderModifyListApi;

import com.talritix.assistant.R;

import app.route.RoutePath;

import java.util.ArrayList;

@RoutePath(path = "trans/modify/list")
public class TransModifyOrderListActivity extends AbstractRecyclerRefreshActivity implements OrderModifyListApi.ResultListener {

    /**
     * Request code matched in onActivityResult to recognise the filter screen's reply.
     */
    private static final int REQUEST_CODE_FILTER = 1001;

    /**
     * Last successful page response; its filter supplies the applicant and company names shown in
     * rows and the options handed to the search screen.
     */
    private ChangeOrderListResponse response;

    private ChangeOrderPresenter presenter;
    /**
     * Search criteria sent with every load; it starts empty and is replaced wholesale by the
     * filter screen's result.
     */
    private Bundle queryBundle = new Bundle();

    public static final String PAGE_TYPE_TO_AUDIT = "to_audit_om_list_trans";
    public static final String PAGE_TYPE_MY_POINT = "my_point_om_list_trans";

    private void init() {
        notifyDataChanged();

        View view = View.inflate(this, R.layout.layout_trans_modify_search_bar, null);
        ((TextView) view.findViewById(R.id.jP)).setText("查找");
        view.setOnClickListener(v -> openSearchFilter(v));
        addView(view, 1, 4);

        // Any other pageType, including the empty default from getPageType, shows an error tip and
        // closes the screen.
        if (TextUtils.equals(PAGE_TYPE_TO_AUDIT, getPageType())) {
            initAppBar("待审核改单", true);
        }
        else if (TextUtils.equals(PAGE_TYPE_MY_POINT, getPageType())) {
            initAppBar("改单记录", true);
        }
        else {
            showTips("参数错误");
            finish();
        }
    }

    private void openSearchFilter(View view) {
        Bundle bundle = new Bundle();
        // The filter options come with the list response, so searching waits for the first load
        if (response != null && response.filter != null) {
            bundle.putString("pageType", getPageType());
            bundle.putSerializable("filter", response.filter);

            ChangeOrderSearchFilterActivity.startForResult(this, bundle, REQUEST_CODE_FILTER);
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
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(View.inflate(TransModifyOrderListActivity.this, R.layout.item_trans_modify_order, null));
            }
        };
    }

    /**
     * The next page is the number of full pages already held plus one. For example, 40 rows at
     * pageSize 20 requests page 3. When the list is due to be cleared, the held count is taken as
     * 0, so page 1 is requested.
     */
    @Override
    public void loadData(ArrayList<?> data, int pageSize) {
        // Page numbers start at 1
        presenter.loadChangeOrders(getPageType(), "all", queryBundle, ((isClearOnNextLoad() ? 0 : data.size() / pageSize) + 1), pageSize);
    }

    @Override
    public void onSuccess(ChangeOrderListResponse response) {
        this.response = response;
        // hasMore tells the base list whether another page may be requested.
        setData(response.changeOrders, response.hasMore);
    }

    public String getPageType() {
        return getBundle().getString("pageType", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; a cancelled filter screen leaves the current criteria and list
        // untouched.
        if (-1 == resultCode) {

            switch (requestCode) {
                case REQUEST_CODE_FILTER:
                    queryBundle =data.getBundleExtra("default_bundle_key");
                    resetState();
                    break;

                default:
                    break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before init runs and before onResume first calls resetState.
        presenter = new ChangeOrderPresenter(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the list is reset after coming back from the
        // verify, detail or filter screens, as well as on first display.
        resetState();
    }

    /**
     * Declared as an inner class so each row can read the activity's page type and latest
     * response.
     */
    class ViewHolder extends RefreshViewHolder {
        @BindView(R.id.r00)
        TextView tvWayBill;

        @BindView(R.id.oY)
        TextView tvTime;

        @BindView(R.id.GU)
        TextView tvReason;

        @BindView(R.id.XS)
        TextView tvOption;

        @BindView(R.id.QX)
        TextView tvTag;

        @BindView(R.id.hK)
        TextView tvApplyInfo;

        private ChangeOrder order;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object object, int position, int viewType) {
            order = (ChangeOrder) object;

            tvWayBill.setText(order.orderum);
            tvTime.setText(order.reqTime);
            tvReason.setText("修改原因：" + order.modifyReason);

            tvTag.setText(order.getStatus());
            // Rows whose status text is empty hide the tag entirely.
            tvTag.setVisibility(TextUtils.isEmpty(order.getStatus()) ? View.GONE : View.VISIBLE);
            tvTag.setTextColor(getResources().getColor(order.getStatusColor()));
            tvTag.setBackgroundResource(order.getStatusBgColor());

            if (TextUtils.equals(PAGE_TYPE_TO_AUDIT, getPageType())) {
                tvOption.setText("审核");
                // In audit mode the button appears only for users holding the
                // viewAllOutTransModify permission; in record mode its visibility is not changed
                // here.
                tvOption.setVisibility(GlobalInfoManager.getInstance().hasPermission("viewAllOutTransModify") ? View.VISIBLE : View.GONE);
            } else if (TextUtils.equals(PAGE_TYPE_MY_POINT, getPageType())) {
                tvOption.setText("查看改单");
            }

            if (response != null && response.filter != null) {
                // An applicant id with no known name still shows the label, with nothing after it.
                if (TextUtils.isEmpty(response.filter.getMgr(order.reqMgrId))) {
                    tvApplyInfo.setText("申请人：");
                } else {
                    tvApplyInfo.setText("申请人：" + response.filter.getMgr(order.reqMgrId));
                }
            }

            // The company name, when known, is appended in full-width parentheses after the
            // applicant text set above.
            if (response != null && response.filter != null && !TextUtils.isEmpty(response.filter.getCompanyName(order.reqComId))) {
                tvApplyInfo.setText(tvApplyInfo.getText().toString() + "（" + response.filter.getCompanyName(order.reqComId) + "）");
            }
        }

        @OnClick(R.id.Oo)
        void item() {
            // Detail navigation uses the order's odLinkId, while option passes the change order's
            // own id.
            Router.getInstance().build("order/detail").bundleKey("default_bundle_key").withString("order_id", order.odLinkId).navigate();
        }


        @OnClick(R.id.XS)
        void option() {
            // Page type decides the destination: audit mode opens the verify screen, record mode
            // the detail screen, and any other type does nothing.
            if (TextUtils.equals(PAGE_TYPE_TO_AUDIT, getPageType())) {
                Router.getInstance().build("trans/modify/verify").withString("order_id", order.id).navigate();
            } else if (TextUtils.equals(PAGE_TYPE_MY_POINT, getPageType())) {
                Router.getInstance().build("trans/modify/detail").withString("order_id", order.id).navigate();
            }
        }
    }
}
