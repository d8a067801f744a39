/*
 * Displays a full-screen popup listing waybills with their allCoDyPaidSat amounts, a total and a
 * count, and lets the user remove entries or confirm. show() stores the caller's list, feeds it to
 * the recycler adapter and recomputes the summary. Each delete in a row removes from that same
 * list, notifies Callback2.onRemove and recomputes again. Once the list becomes empty,
 * updateSummary() dismisses the popup, and show() with an empty list never displays it.
 */
package com.talritix.assistant.view.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.common.BaseRecyclerAdapter;
import com.talritix.library.widget.common.BaseViewHolder;
import com.talritix.library.widget.common.LinearLayoutRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PopwindowSelectAgentCollectionExchange extends PopupWindow {

    @BindView(4251) LinearLayoutRecyclerView llRev;
    @BindView(5442) TextView tvMoney;
    @BindView(5476) TextView tvNumber;
    @BindView(4756) RelativeLayout rlSettleInfo;

    private Activity activity;

    /**
     * Same object as the list last passed to show(), so removals here also change the caller's
     * list.
     */
    private List<WaybillInfo> waybills = new ArrayList<>();

    private Callback2 callback;

    private BaseRecyclerAdapter adapter;

    public PopwindowSelectAgentCollectionExchange(Activity activity2, Callback2 callback2) {
        super(activity2);
        this.activity = activity2;

        View contentView = View.inflate(activity2, R.layout.popwindow_select_agent_collection_exchange, null);

        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, making the popup fill the screen in both
        // directions.
        setWidth(-1);
        setHeight(-1);

        // Binding must come before rlSettleInfo and llRev are used below, since those fields stay
        // null until then.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);

        rlSettleInfo.setVisibility(View.GONE);
        // The adapter starts empty; rows arrive only through replaceItems in show() and after
        // deletions.
        adapter = new BaseRecyclerAdapter<WaybillInfo>(new ArrayList<>(), R.layout.item_select_agent_collection_exchange) {

            @Override
            public BaseViewHolder<WaybillInfo> createHolder(ViewGroup viewGroup, View view, int viewType) {
                return new SelectViewHolder(view);
            }
        };
        llRev.setAdapter(adapter);;
        this.callback = callback2;
    }

    public void show(View rootview, List<WaybillInfo> list) {
        waybills = list;
        adapter.replaceItems(list);
        updateSummary();
        if(waybills.isEmpty()) {
            return;
        }
        setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
        showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

    @OnClick(5154)
    void close() {
        dismiss();
    }

    @OnClick(5178)
    void confirm() {
        // Without a callback the confirm button does nothing, not even close; otherwise the popup
        // closes before onConfirm runs.
        if(callback != null) {
            dismiss();
            callback.onConfirm();
        }
    }

    /**
     * Sums allCoDyPaidSat as a decimal, e.g. "12.5" and "7.5" give "20.0元". The count always equals
     * waybills.size(). An empty list dismisses the popup instead.
     */
    private void updateSummary() {
        if(waybills.size() > 0) {
            BigDecimal money = BigDecimal.ZERO;
            int cnt = 0;
            for(WaybillInfo waybill : waybills) {
                cnt ++;
                money = money.add(new BigDecimal(String.valueOf(NumberUtil.parseAmount(waybill.allCoDyPaidSat))));
            }
            tvMoney.setText(money.toPlainString() + "元");
            tvNumber.setText(String.format("共%d单", cnt));
        } else {
            dismiss();
        }
    }

    public interface Callback2 {
        void onConfirm();
        void onRemove(WaybillInfo item);
    }

    class SelectViewHolder extends BaseViewHolder<WaybillInfo> {

        @BindView(5476) TextView tvNumber;
        @BindView(5442) TextView tvMoney;
        @BindView(3664) ImageView ivDelete;
        @BindView(4007) LinearLayout llItem;
        @BindView(4803) View splitLine;
        @BindView(4806) View splitLineLeft;

        public SelectViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(WaybillInfo list, int position) {
            final WaybillInfo item = list;
            tvNumber.setText(item.orderNum);
            // An empty or null amount shows a blank instead of a bare unit suffix.
            tvMoney.setText(TextUtils.isEmpty(item.allCoDyPaidSat) ? "" : item.allCoDyPaidSat + "元");

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position was captured when this row was bound; the size check stops a
                    // stale position from indexing past a shrunken list.
                    if(waybills.size() > position) {
                        // onRemove sees the item before it leaves the list; removing the last row
                        // empties the list, and updateSummary then dismisses the popup.
                        callback.onRemove(item);
                        waybills.remove(position);
                        adapter.replaceItems(waybills);
                        updateSummary();
                    }
                }
            });

            // Only the final row shows splitLine; every other row shows splitLineLeft instead.
            if (position == adapter.getItemCount() - 1){
                splitLine.setVisibility(View.VISIBLE);
                splitLineLeft.setVisibility(View.GONE);
            } else {
                splitLine.setVisibility(View.GONE);
                splitLineLeft.setVisibility(View.VISIBLE);
            }
        }
    }
}
