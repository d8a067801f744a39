/*
 * Shows one tab of the reimbursement list inside ReimburseManagementActivity, paging results from
 * a presenter into the refresh list supplied by RefreshFragment2. The tab index is read from the
 * fragment arguments and chooses the activity's filter item, the analytics event and whether a
 * create button is shown. loadData turns the filter into a presenter call, and the presenter
 * answers through showSettleList or showMessage, which hop to the UI thread before updating the
 * list. The tab resets when it is created as the current tab and when an EventPagerAdapterScroll
 * carrying its index arrives over RxBus; on later resumes the current tab calls setItemDelay.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.event.EventPagerAdapterScroll;
import com.talritix.assistant.model.entity.reimburse.FilterItem;
import com.talritix.assistant.model.entity.reimburse.ReimburseList;
import com.talritix.assistant.model.entity.reimburse.ReimburseListItem;
import com.talritix.assistant.model.entity.reimburse.StatusItem;
import com.talritix.assistant.presenter.reimburse.ReimburseListPresenter;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshFragment2;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.StampView;
import com.talritix.rxbus.RxBus;

import app.finance.api2.SettleListApi;

import com.talritix.assistant.R;

import java.util.ArrayList;

public class ReimburseListFragment extends RefreshFragment2 implements SettleListApi.View2 {

    /**
     * 标记 fragment 当前的位置，和 activity 的 currentPosition 比较，如果相同且刚才初始化成功则刷新一遍
     */
    private int position;
    private TextView tvCreate;

    private SettleListApi.Callback2 presenter;
    ArrayList<ReimburseListItem> items2 = new ArrayList<>();
    /**
     * Whether more pages exist, recomputed from each response's total count.
     */
    private boolean hasMore2;
    /**
     * Lets onResume skip its first call, because onCreateView has already reset a tab that is
     * current.
     */
    private boolean firstResume = true;
    private LinearLayout llCreate;
    private ReimburseManagementActivity activity;
    private RxBus.OnEventListener eventListener;
    /**
     * Keys of the checked statuses for the latest request, cleared and refilled on each loadData.
     */
    private final ArrayList<String> selectedStatuses = new ArrayList<>();

    /**
     * 请求的数据的页数
     */
    private int page = 0;

    /**
     * Approval permission from the latest response, false until one arrives; it is passed on when
     * a request is created.
     */
    private boolean approvalPermission = false;

    private void initView() {
        presenter = new ReimburseListPresenter(this);
        activity = (ReimburseManagementActivity) getActivity();

        // Inflated with no parent and hidden until a response grants create permission. Only tab 0
        // adds it to the page, but showListResult updates it on every tab.
        View view = LayoutInflater.from(activity).inflate(R.layout.reimburse_list_create, null);
        llCreate = view.findViewById(R.id.ll_container);
        llCreate.setVisibility(View.GONE);
        tvCreate = view.findViewById(R.id.tv_create);
        if (position == 0) {
            addView(view, 3, 4);
        }
        tvCreate.setOnClickListener(v -> onCreateClick(v));

        eventListener = event -> onPositionSelected(event);
        // The listener stays registered until onDestroy unregisters it.
        RxBus.getDefault().register(eventListener, EventPagerAdapterScroll.class);
    }

    /**
     * 加载完成，但是失败
     */
    private void showError(String msg) {
        setEmptyVisible(false);
        showTips(msg);
    }

    /**
     * 展示加载到的数据
     */
    private void showListResult(ReimburseList response) {
        if (response.totalInfo != null) {
            // Compares against 20 items per page. With a count of 45, page 2 gives 45 > 40, so
            // more can load; page 3 gives 45 > 60, so no more.
            hasMore2 = response.totalInfo.count > page * 20;
            approvalPermission = response.totalInfo.approvalPermission;
        } else {
             hasMore2 = false;
        }

        setData(response.data, hasMore2);

        // 新增
        if (this.position == 0 && isAdded() && response.totalInfo != null && response.totalInfo.createPermission) {
            llCreate.setVisibility(View.VISIBLE);
            // An empty createText falls back to the label 提报 (submit).
            if (TextUtils.isEmpty(response.totalInfo.createText)) {
                tvCreate.setText("提报");
            } else {
                tvCreate.setText(response.totalInfo.createText);
            }
        } else {
            llCreate.setVisibility(View.GONE);
        }
    }

    /**
     * 提报单据
     *
     */
    private void onCreateClick(View view) {
        AnalyticsUtils.trackEvent(getActivity(), "rei_002");
        // Opens the request screen in create mode with the approval permission from the latest
        // response.
        ReimburseRequestActivity.Companion.start(activity, ReimburseRequestActivity.Companion.getCreateMode(), null, approvalPermission);
    }

    /**
     * 点击 tab，list 完成初始化之后重新自动刷新
     */
    private void reloadData() {
        resetState();
    }

    private void onPositionSelected(Object event) {
        EventPagerAdapterScroll messageEvent = (EventPagerAdapterScroll) event;
        if (position == messageEvent.position) {
            // Queues the reload on the current thread's looper 10 ms later instead of running it
            // inside the bus callback; tabs with another index ignore the event.
            new Handler().postDelayed(() -> reloadData(), 10);
        }
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(getActivity()) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(activity).inflate(R.layout.reimburse_list_item, parent, false);
                return new VH(view);
            }
        };
    }

    public class VH extends RefreshViewHolder {

        @BindView(5466)
        TextView tvNo;

        @BindView(5169)
        TextView tvCompany;

        @BindView(4822)
        StampView stamp;

        @BindView(3671)
        ImageView ivFeeIcon;

        @BindView(5297)
        TextView tvFee;

        @BindView(5775)
        TextView tvTime;

        @BindView(3928)
        LinearLayout llContainer;


        /**
         * 创建 holder 方法
         *
         * @param view view
         */
        public VH(View view) {
            super(view);
            // ButterKnife.bind finds ReimburseListFragment$VH_ViewBinding and fills the fields
            // above, throwing if any view is missing.
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int viewType) {
            final ReimburseListItem item = (ReimburseListItem) data;

            tvNo.setText(item.balanceNo);

            // Keeps a leading space, so operator X with company Y shows as " X (Y)".
            tvCompany.setText(String.format(" %s (%s)", item.operatorName, item.companyIdDisp));

            tvFee.setText(item.amount);

            tvTime.setText(item.buildTime);

            // Resets the stamp text before choosing a new one, since holders are reused across
            // rows.
            stamp.showText("", 2);
            if (!TextUtils.isEmpty(item.auditStatusDisp)) {
                // Codes 1 to 6 map to approved, pending approval, rejected, cancelled, settled and
                // under review. Any other code, or an empty one, hides the stamp.
                switch (item.auditStatusDisp) {
                    case "1":
                        stamp.showText("已通过", 1);
                        break;
                    case "2":
                        stamp.showText("待审批", 4);
                        break;
                    case "3":
                        stamp.showText("已拒绝", 3);
                        break;
                    case "4":
                        stamp.showText("已取消", 5);
                        break;
                    case "5":
                        stamp.showText("已结算", 0);
                        break;
                    case "6":
                        stamp.showText("审核中", 2);
                        break;
                    default:
                        stamp.setVisibility(View.GONE);
                        break;
                }
            } else {
                stamp.setVisibility(View.GONE);
            }

            llContainer.setOnClickListener(v -> openDetail(item, v));
        }

        private void openDetail(final ReimburseListItem item, View v) {
            // Only the bill id is passed, and the detail screen is started from the activity, not
            // the row view.
            ReimburseDetailActivity.Companion.start(activity, item.billId);
        }
    }


    @Override
    public void loadData(ArrayList<?> arrayList, int pageSize) {
        // Next page number comes from the rows already loaded: 40 rows with pageSize 20 gives page
        // 3, and an empty list gives page 1.
        page = (arrayList.size() / pageSize) + 1;

        // The activity keeps one filter item per tab, indexed by this tab's position.
        FilterItem item = activity.filterItems.get(position);

        selectedStatuses.clear();

        for (StatusItem statusItem : item.reimburseStatus) {
            if (statusItem.status) {
                selectedStatuses.add(statusItem.key);
            }
        }

        // On a pending refresh, the local item copy is emptied before the request.
        if (isPendingRefresh()) {
            items2.clear();
        }

        // Sends the filters, the checked status keys, the page and the page size to the presenter;
        // the answer arrives through showSettleList or showMessage.
        presenter.onError(position, item.dotKey, item.waybillNo, item.reimburseType, selectedStatuses, page, pageSize);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // position must be known before initView, which decides whether to add the create row, and
        // before the current-tab check below.
        readPosition();

        notifyDataChanged();

        initView();

        // activity is set only inside initView, so this check must follow it. The visible tab
        // loads right away; other tabs wait for the scroll event.
        if (activity.currentPosition == position) {
            resetState();
        }

        return v;
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(eventListener);
        super.onDestroy();
    }

    @Override public void onResume() {
        super.onResume();

        if (firstResume) {
            firstResume = false;
        } else {
            if (activity.currentPosition == position) {
                // Later resumes act only for the tab the activity currently shows.
                setItemDelay(1, 2000);
            }
        }

        switch (position) {
            case 0:
                break;
            case 1:
                AnalyticsUtils.trackEvent(getActivity(), "rei_004");
                break;
            case 2:
                AnalyticsUtils.trackEvent(getActivity(), "rei_005");
                break;
            case 3:
                AnalyticsUtils.trackEvent(getActivity(), "rei_006");
                break;
            default:
                break;
        }
    }

    @Override public void showMessage(final String msg) {

        // activity is null before initView runs, so the error is logged and dropped.
        if (activity == null) {
            Log.e("TAG", "getSettleListError 异常");
            return;
        }

        // The callback may arrive off the main thread, so the update is posted to the UI thread.
        activity.runOnUiThread(() -> {
            showError(msg);
        });
    }

    @Override public void showSettleList(final ReimburseList response) {

        // A null response or a missing activity is logged and ignored, leaving the list unchanged.
        if (activity == null || response == null) {
            Log.e("TAG", "getSettleListSuccess 异常");
            return;
        }

        activity.runOnUiThread(() -> {
            showListResult(response);
        });
    }

    private void readPosition() {
        // Requires arguments to be set. A missing "position" key reads as 0, the tab that shows
        // the create row.
        position = this.getArguments().getInt("position");
    }
}
