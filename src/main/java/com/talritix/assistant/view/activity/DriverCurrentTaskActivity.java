/*
 * Shows the driver's current batches in a refreshable list and lets the driver search the orders
 * inside them from a bottom dialog. Loading goes through BatchListPresenter: the base class calls
 * loadData, the presenter replies through onBatchInfoLoaded or onLoadError, and setData fills the
 * adapter of ViewHolder rows. A refresh starts on every resume and on each DriverCurrentJobEvent
 * received from RxBus. The search dialog is built on the first panel tap. Its text changes trigger
 * a scan over the loaded batches, and the matched orders and their batches are kept in two
 * parallel lists so that a picked result can open its batch detail.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import app.route.RoutePath;

import assistant.common.utility.TelUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.R2;
import com.talritix.assistant.components.common.LocationActivity;
import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.entity.driver.BatchInfoList;
import com.talritix.assistant.model.entity.driver.DriverCurrentJobEvent;
import com.talritix.assistant.model.entity.driver.OrderInfo;
import com.talritix.assistant.presenter.driver.BatchListPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.SpannableBuilder;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.PositionedDialogFragment;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.rxbus.RxBus;

import driver.batch.CurrentJobContract;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The route path here is the same one start navigates to.
 */
@RoutePath(path = "driver/dr_curr_job")
public class DriverCurrentTaskActivity extends AbstractRecyclerRefreshActivity implements
        CurrentJobContract.View2, RxBus.OnEventListener {

    private BatchListPresenter presenter;

    private SearchPanelView searchPanel;

    /**
     * Created on the first panel tap and then reused, together with dialogHolder, for every later
     * tap.
     */
    private PositionedDialogFragment searchDialog;

    // batch of each search result, by the result's position
    ArrayList<BatchInfo> batchInfos = new ArrayList<>();

    /**
     * Null until showOrderDialog first runs. The search callback reaches the dialog's views
     * through this field.
     */
    DialogViewHolder dialogHolder;

    private void initPresenter() {
        presenter = new BatchListPresenter(this);
    }

    private void initSearchPanel() {
        initAppBar("当前任务", true);
        notifyDataChanged();

        // The panel is only a tap target: its click opens the search dialog, where the actual
        // typing happens.
        searchPanel = new SearchPanelView(this, 2);
        searchPanel.setHint("支持搜索运单号、姓名、联系方式、地址");
        searchPanel.setMode(1);
        searchPanel.setOnClickListener(this::onSearchPanelClick);

        addView(searchPanel, 1, 2);
    }

    private void onSearchPanelClick(View v) {
        showOrderDialog();
    }

    public static void start(Activity activity) {
        Router.getInstance().build("driver/dr_curr_job").navigate();
    }

    /**
     * Builds the dialog and its callback on the first call only. Later calls show the same dialog
     * again, so the query and results stay unless onCancel emptied them.
     */
    private void showOrderDialog() {
        if (searchDialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_driver_task_search, null);
            dialogHolder = new DialogViewHolder(dialogView);
            dialogHolder.setCallback(new SearchCallback() {

                // index is the result's position, and it lines up with batchInfos because onSearch
                // appends to both lists in the same step. A type "1" batch opens the special line
                // detail with only the batch. Any other type opens the delivery or pickup detail
                // with the picked order as well. The dialog closes even when the index is out of
                // range.
                @Override
                public void onItemSelected(int index, OrderInfo order) {
                    if (index >= 0 && index < batchInfos.size()) {
                        BatchInfo batchInfo = batchInfos.get(index);
                        if ("1".equals(batchInfo.type)) {
                            DriverSpecialLineBatchDetailActivity.start(DriverCurrentTaskActivity.this, batchInfo);
                        } else {
                            DriverDeliveryOrPickBatchDetailActivity.startWithOrder(DriverCurrentTaskActivity.this, batchInfo, order);
                        }
                    }

                    onCancel();
                }

                @Override
                public void onSearch(String content) {
                    // Scans the batches in list order and each batch's orders in order, and stops
                    // at the third match. Example: batch A has matching orders a1 and a2, and
                    // batch B has matching orders b1 and b2. The results are a1, a2, b1,
                    // batchInfos holds A, A, B, and b2 is never tested.
                    ArrayList<OrderInfo> orderInfos = new ArrayList<>();
                    // Cleared on every query so that batchInfos positions start again at zero
                    // together with the new results.
                    batchInfos.clear();
                    ArrayList dataList = getDataList();
                    if (dataList != null) {
                        for (int i = 0; i < dataList.size(); i++) {
                            // Every element of the loaded list is cast to BatchInfo, so setData
                            // must only have been given batches.
                            BatchInfo batchInfo = (BatchInfo) dataList.get(i);
                            ArrayList<OrderInfo> originOrders = batchInfo.orderInfos;
                            if (originOrders != null) {
                                for (int j = 0; j < originOrders.size(); j++) {
                                    OrderInfo orderInfo = originOrders.get(j);
                                    // isMatchQuery is told whether the batch is of type "7", so
                                    // matching can differ for those batches.
                                    if (orderInfo.isMatchQuery(TextUtils.equals("7", batchInfo.type), content)) {
                                        // The batch type is copied onto the order because the
                                        // result adapter sees only orders, and it chooses the
                                        // status, contact and address fields by this type.
                                        orderInfo.batchType = batchInfo.type;
                                        batchInfos.add(batchInfo);
                                        orderInfos.add(orderInfo);
                                        // at most three matches are shown
                                        if (orderInfos.size() == 3) {
                                            dialogHolder.showResults(orderInfos);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Reached with fewer than three matches, possibly none, in which case the
                    // result list is emptied.
                    dialogHolder.showResults(orderInfos);
                }

                @Override
                public void onCancel() {
                    // Clearing the text also fires the watcher, which empties the result list
                    // before the dialog is hidden.
                    dialogHolder.mEctSearch.setText("");
                    // A failure while dismissing is printed, not thrown, so cancelling can never
                    // crash the screen.
                    try {
                        searchDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            searchDialog = new PositionedDialogFragment().setGravity(Gravity.BOTTOM).setSize(-1, -1).setContentView(dialogView);
        }

        // Any exception from showing is printed, and the dialog then simply does not appear.
        try {
            searchDialog.show(getFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public RefreshAdapter createAdapter() {
        // Every row is a ViewHolder, whatever the item type, inflated with parent for layout
        // params but not attached to it.
        return new RefreshAdapter(this) {

            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_driver_current_task, parent, false));
            }
        };
    }

    @Override
    public void onBatchInfoLoaded(BatchInfoList batchInfoList) {
        // A raw list: bindData and onSearch later cast its elements to BatchInfo.
        ArrayList list = batchInfoList.list;

        setData(list, false);
    }

    @Override
    public void loadData(ArrayList<?> arrayList, int i) {
        // Each load asks the presenter for the whole batch list. The answer comes back through
        // onBatchInfoLoaded or onLoadError.
        presenter.loadBatchList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered only for DriverCurrentJobEvent. The matching unregister is in onDestroy, so
        // events stop reaching this screen once it is destroyed.
        RxBus.getDefault().register(this, new Class[]{DriverCurrentJobEvent.class});
        // The presenter must exist before the first refresh, which onResume starts after onCreate
        // returns.
        initPresenter();
        initSearchPanel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onEvent(Object o) {
        if (o instanceof DriverCurrentJobEvent) {
            // Any DriverCurrentJobEvent reloads the whole batch list. Other objects are ignored.
            startRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads each time the screen comes to the foreground, including the first start.
        startRefresh();
    }

    @Override
    public void onLoadError(String msg) {
        showTips(msg);
        // After a failure only the tip is shown, and the empty view stays hidden.
        setEmptyVisible(false);
    }

    /**
     * Row for one batch, showing its address points, type icon, number, time, amount and company.
     * Tapping the row opens that batch's detail.
     */
    class ViewHolder extends RefreshViewHolder {

        /**
         * Set in bindData and read by clickContent, so a tap always opens the batch last bound to
         * this row.
         */
        private BatchInfo batch;

        @BindView(R2.id.tv_batch_num)
        TextView mTvBatchNum;
        @BindView(R2.id.tv_time)
        TextView mTvTime;
        @BindView(R2.id.tv_amount_title)
        TextView mTvAmountTitle;
        @BindView(R2.id.tv_company_title)
        TextView mTvCompanyTitle;
        @BindView(R2.id.tv_company_name)
        TextView mTvCompanyName;
        @BindView(R2.id.tv_amount)
        TextView mTvAmount;
        @BindView(R2.id.ll_point)
        LinearLayout mLlPoint;

        /**
         * One LayoutParams object is shared by every address line this holder creates, and it
         * gives each line a 7 dp top margin.
         */
        private LinearLayout.LayoutParams params;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = DensityUtils.dp2px(getApplicationContext(), 7f);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object entity, int position, int type) {
            batch = (BatchInfo) entity;

            // Rows are recycled, so the address lines of the previously bound batch must be
            // removed before new ones are added.
            mLlPoint.removeAllViews();

            // One text line per address. batch.addrs is read without a null check, so it must be
            // present.
            for (int i = 0; i < batch.addrs.size(); i++) {

                TextView textView = new TextView(getApplicationContext());
                textView.setTextSize(13);
                textView.setTextColor(getResources().getColor(R.color.point_text));
                textView.setLayoutParams(params);
                // A type "1" batch gets the special line point icon, and every other type gets the
                // normal one.
                textView.setCompoundDrawablesWithIntrinsicBounds("1".equals(batch.type)
                        ? R.drawable.ic_point_special_line : R.drawable.ic_point_normal, 0, 0, 0);
                textView.setCompoundDrawablePadding(DensityUtils.dp2px(getApplicationContext(), 4f));
                textView.setText(batch.addrs.get(i));

                mLlPoint.addView(textView);
            }

            // The batch icon is chosen by type: "1" gives special line, "7" gives pickup, and
            // anything else gives delivery.
            mTvBatchNum.setCompoundDrawablesWithIntrinsicBounds("1".equals(batch.type) ?
                    R.drawable.ic_batch_special_line : "7".equals(batch.type) ? R.drawable.ic_batch_pickup : R.drawable.ic_batch_delivery, 0, 0, 0);
            mTvBatchNum.setText(batch.carBatch);
            mTvTime.setText(batch.createTime);
            // The price is written as text with the currency unit appended.
            mTvAmount.setText(String.format("%s元", batch.totalPrice));
            mTvCompanyName.setText(batch.companyName);
        }

        @OnClick(R2.id.ll_content)
        void clickContent() {
            // Same type rule as a search result, but the delivery or pickup detail opens here
            // without a chosen order.
            if ("1".equals(batch.type)) {
                DriverSpecialLineBatchDetailActivity.start(DriverCurrentTaskActivity.this, batch);
            } else {
                DriverDeliveryOrPickBatchDetailActivity.start(DriverCurrentTaskActivity.this, batch);
            }
        }

    }

    /**
     * Holds the search dialog's views. It turns typing and the cancel tap into SearchCallback
     * calls and shows results through its own SearchResultAdapter.
     */
    class DialogViewHolder {

        @BindView(R2.id.ect_search)
        EditCancelText mEctSearch;
        @BindView(R2.id.tv_cancel)
        TextView mTvCancel;
        @BindView(R2.id.recycler_view)
        RecyclerView mRecyclerView;

        private final SearchResultAdapter adapter;

        /**
         * Null until setCallback runs, so before that only an empty query has an effect, which
         * clears the results.
         */
        private SearchCallback callback;

        DialogViewHolder(View dialogView) {
            ButterKnife.bind(this, dialogView);

            adapter = new SearchResultAdapter(DriverCurrentTaskActivity.this);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(dialogView.getContext()));
            mRecyclerView.setAdapter(adapter);

            mEctSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty query clears the results without calling back. Any other text
                    // starts a fresh search on every change.
                    if (TextUtils.isEmpty(s.toString())) {
                        showResults(null);
                    } else if (callback != null) {
                        callback.onSearch(s.toString());
                    }
                }
            });
        }

        public void showResults(ArrayList<OrderInfo> orderInfos) {
            adapter.setOrders(orderInfos);
        }

        public void setCallback(SearchCallback callback) {
            // One callback serves the text field and the cancel label here, and result taps
            // through the adapter.
            this.callback = callback;
            adapter.setListener(callback);
        }

        @OnClick(R2.id.tv_cancel)
        void clickCancel() {
            if (callback != null) {
                callback.onCancel();
            }
        }

    }

    /**
     * Links the dialog to the activity, which owns the loaded batches. onSearch finds matches,
     * onItemSelected opens one, and onCancel closes the dialog.
     */
    interface SearchCallback {

        void onItemSelected(int index, OrderInfo order);

        void onSearch(String content);

        void onCancel();

    }

    /**
     * Lists the orders handed to setOrders and turns each order's phone number and address into
     * tappable spans.
     */
    static class SearchResultAdapter extends RecyclerView.Adapter<SearchResultViewHolder> {

        private final Activity activity;

        private SearchCallback listener;

        ArrayList<OrderInfo> orders = new ArrayList<>();

        SearchResultAdapter(Activity activity) {
            this.activity = activity;
        }

        private void callShipper(OrderInfo order, View v) {
            TelUtils.callPhone(activity, order.corMobile);
        }

        /**
         * Nothing opens when the order has no poi. The shipper's address is passed along with it.
         */
        private void showShipperLocation(OrderInfo order, View v) {
            if (!TextUtils.isEmpty(order.poi)) {
                LocationActivity.startWithLatLngString(activity, order.poi, order.city, order.corAddr, 2);
            }

        }

        private void callConsignee(OrderInfo order, View v) {
            TelUtils.callPhone(activity, order.ceeMobile);
        }

        private void showConsigneeLocation(OrderInfo order, View v) {
            // Same poi check as for the shipper, but here the consignee's address is passed.
            if (!TextUtils.isEmpty(order.poi)) {
                LocationActivity.startWithLatLngString(activity, order.poi, order.city, order.ceeAddr, 2);
            }
        }

        private void onItemClick(int index, OrderInfo orderInfo, View v) {
            // Taps do nothing until setListener has been called.
            if (listener != null) {
                listener.onItemSelected(index, orderInfo);
            }
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {
            OrderInfo orderInfo = orders.get(position);
            holder.mTvOrderNum.setText(String.format("运单号:  %s", orderInfo.orderNum));

            // The clickable spans set below receive taps only when the text view uses
            // LinkMovementMethod.
            holder.mTvContact.setMovementMethod(LinkMovementMethod.getInstance());
            holder.mTvAddress.setMovementMethod(LinkMovementMethod.getInstance());

            // batch type "7" shows the shipper, all others the consignee
            if (TextUtils.equals("7", orderInfo.batchType)) {
                // Pickup status "30" counts as picked up, and any other value shows as not picked
                // up.
                holder.mTvStatus.setText(TextUtils.equals("30", orderInfo.pickupSt) ? "已提货" : "未提货");
                holder.mTvContact.setText(new SpannableBuilder.Builder()
                        .append(new SpannableBuilder(activity, "联系电话: ", R.color.label_text))
                        .append(new SpannableBuilder(activity, String.format("%s    ", orderInfo.corName), R.color.content_text))
                        .append(new SpannableBuilder(activity, orderInfo.corMobile, R.color.link_text).setClickListener(v -> callShipper(orderInfo, v)))
                        .build());

                holder.mTvAddress.setText(new SpannableBuilder.Builder()
                        .append(new SpannableBuilder(activity, "送货地址: ", R.color.label_text))
                        .append(new SpannableBuilder(activity, orderInfo.corAddr, R.color.content_text).setClickListener(v -> showShipperLocation(orderInfo, v)))
                        .build());

            } else {
                // Type "1" reads signSt, where "10" counts as signed. Other types read deliverySt,
                // where "30" counts as delivered.
                if (TextUtils.equals("1", orderInfo.batchType)) {
                    holder.mTvStatus.setText(TextUtils.equals("10", orderInfo.signSt) ? "已签收" : "未签收");
                } else {
                    holder.mTvStatus.setText(TextUtils.equals("30", orderInfo.deliverySt) ? "已送货" : "未送货");
                }

                holder.mTvContact.setText(new SpannableBuilder.Builder()
                        .append(new SpannableBuilder(activity, "联系电话: ", R.color.label_text))
                        .append(new SpannableBuilder(activity, String.format("%s    ", orderInfo.ceeName), R.color.content_text))
                        .append(new SpannableBuilder(activity, orderInfo.ceeMobile, R.color.link_text).setClickListener(v -> callConsignee(orderInfo, v)))
                        .build());

                holder.mTvAddress.setText(new SpannableBuilder.Builder()
                        .append(new SpannableBuilder(activity, "送货地址: ", R.color.label_text))
                        .append(new SpannableBuilder(activity, orderInfo.ceeAddr, R.color.content_text).setClickListener(v -> showConsigneeLocation(orderInfo, v)))
                        .build());
            }

            // position is captured at bind time. It still matches batchInfos because the list is
            // only ever replaced as a whole by setOrders, which rebinds every row.
            holder.itemView.setOnClickListener(v -> onItemClick(position, orderInfo, v));
        }

        @Override
        public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SearchResultViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_driver_task_search_result, parent, false));
        }

        /**
         * Replaces the whole list. A null argument leaves it empty, as showResults(null) does for
         * an empty query.
         */
        public void setOrders(Collection<OrderInfo> orderInfos) {
            orders.clear();
            if (orderInfos != null) {
                orders.addAll(orderInfos);
            }
            notifyDataSetChanged();
        }

        public void setListener(SearchCallback listener) {
            this.listener = listener;
        }
    }

    /**
     * Row views for one search result, filled by ButterKnife when the holder is created.
     */
    static class SearchResultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_order_num)
        TextView mTvOrderNum;
        @BindView(R2.id.tv_status)
        TextView mTvStatus;
        @BindView(R2.id.tv_contact)
        TextView mTvContact;
        @BindView(R2.id.tv_address)
        TextView mTvAddress;

        SearchResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
