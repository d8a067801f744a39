/*
 * Pages the exception list for one tab, with the tab's kind given by the subclass through
 * getBizType. The refresh base class calls loadData, which asks the presenter for the next page
 * with the filter currently held in the fields. The answer comes back in showJoinList, which hands
 * the rows to the base class and keeps the list of state names. ItemHolder uses those names to
 * label each row's state. Calling setQueryParams, or coming back to the fragment (onResume),
 * resets the list so it reloads from page one.
 */
package com.talritix.assistant.components.abnormal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.components.abnormal.model.entity.AbnormalListData;
import com.talritix.assistant.components.abnormal.model.entity.AbnormalListItem;
import com.talritix.assistant.components.abnormal.presenter.FilterPresenter;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshFragment2;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

import app.abnormal.api.JoinListContract;

/**
 * One tab of the exception list: pages the exceptions of the tab named by getBizType ("abnormal",
 * "myadd_abnormal", "app_to_audit_abnormal") with the filter ExceptionListActivity hands in, and opens an
 * exception's detail on a tap.
 */
public abstract class ExceptionListBaseFragment extends RefreshFragment2 implements JoinListContract.JoinListView {

    /**
     * Used both for the page size sent and to decide if more pages may follow.
     */
    private static final int PAGE_SIZE = 20;

    private JoinListContract.JoinListCallback presenter;
    private String orderNum;
    private String startTime;
    private String endTime;
    private String point;
    private String type;
    /**
     * Current filter. Each value is null until setQueryParams gives one, and each is passed as-is
     * to the presenter.
     */
    private String status;
    /** The states' names, as the list's answer gives them (enum.state; the filter screen offers the same). */
    private ArrayList<KeyValue> states = new ArrayList<>();

    /**
     * The tab key sent with every page request. Each subclass returns a fixed value.
     */
    public abstract String getBizType();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FilterPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list view is built once the fragment's view is there.
        notifyDataChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so the list always reloads from the first page.
        // This also picks up a filter set while the fragment was away.
        resetState();
    }

    /** Sets the filter chosen on ExceptionListFilterActivity and reloads from the first page. */
    public void setQueryParams(String orderNum, String startTime, String endTime, String point, String type, String status) {
        this.orderNum = orderNum;
        this.startTime = startTime;
        this.endTime = endTime;
        this.point = point;
        this.type = type;
        this.status = status;
        resetState();
    }

    @Override
    public void loadData(ArrayList<?> items, int offset) {
        // The page number comes from how many rows are already loaded. For example, 0 rows asks
        // for page 1 and 40 rows asks for page 3. This holds only while every page before the last
        // is full.
        presenter.onJoinList(items.size() / PAGE_SIZE + 1, PAGE_SIZE, getBizType(), type, orderNum, point, startTime, endTime, status);
    }

    @Override
    public void showJoinList(AbnormalListData result) {
        ArrayList<AbnormalListItem> list = result.data == null ? new ArrayList<AbnormalListItem>() : result.data;
        // Keeps the earlier names when an answer carries no state list, so rows still show a
        // readable state.
        states = result.filterEnum.state == null ? states : result.filterEnum.state;
        // A page of 20 or more rows means more may follow. A short page, or an empty one from null
        // data, ends the paging.
        setData(list, list.size() >= PAGE_SIZE);
    }

    @Override
    public void showJoinListError(String message) {
        // Hides the empty view on an error so it does not look like an empty result. The message
        // is shown as a tip instead.
        setEmptyVisible(false);
        showTips(message);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(getActivity()) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exception_list, parent, false));
            }
        };
    }

    class ItemHolder extends RefreshViewHolder {
        private final TextView tvNumber;
        private final TextView tvType;
        private final TextView tvState;
        private final TextView tvLink;
        private final TextView tvRemark;
        private final TextView tvTime;

        ItemHolder(View view) {
            super(view);
            tvNumber = view.findViewById(R.id.tv_number);
            tvType = view.findViewById(R.id.tv_type);
            tvState = view.findViewById(R.id.tv_state);
            tvLink = view.findViewById(R.id.tv_link);
            tvRemark = view.findViewById(R.id.tv_remark);
            tvTime = view.findViewById(R.id.tv_time);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int count) {
            final AbnormalListItem item = (AbnormalListItem) data;
            tvNumber.setText(item.number);
            tvType.setText(item.abnType);
            // Falls back to the raw state key when no name matches. The loop does not stop on a
            // match, so if several entries share a key, the last one's name is shown.
            tvState.setText(item.state);
            for (KeyValue state : states) {
                if (TextUtils.equals(state.key, item.state)) {
                    tvState.setText(state.name);
                }
            }
            // Shows the waybill number, or the batch number when the exception has no waybill.
            tvLink.setText(TextUtils.isEmpty(item.orderOrderNum) ? item.batchCarBatch : item.orderOrderNum);
            tvRemark.setText(item.abnRmk);
            tvTime.setText(item.addTime);
            itemView.setOnClickListener(v -> ExceptionDetailActivity.start4(getActivity(), item.id, item.addCompanyId));
        }
    }
}
