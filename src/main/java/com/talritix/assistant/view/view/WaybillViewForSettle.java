/*
 * Renders one waybill card for settlement: header text fields, a collapsible two-column grid of
 * cost items, a select-all check box and two totals. setCostData loads the items and shows the
 * signed sum of all of them as the unsettled total. It then shows the sum of the selected items
 * and the matching check box state. Tapping an item flips its selected flag and calls refresh,
 * which re-derives the check box, the selected total and the grid. Ticking the box sets every
 * item's flag the same way. Both paths then pass the adapter's item list to the SettleListener.
 */
package com.talritix.assistant.view.view;


import com.talritix.assistant.R;
import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.waybill.WaybillSettleFinanceBean;
import com.talritix.library.app.refresh.GridSpacingDecoration;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.widget.common.BaseRecyclerAdapter;
import com.talritix.library.widget.common.BaseViewHolder;
import com.talritix.library.widget.common.GridLayoutRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WaybillViewForSettle extends LinearLayout {
    @BindView(R2.id.tv_all_unsettle)
    TextView mTvAllUnsettle;
    @BindView(R2.id.tv_settle)
    TextView mTvSettle;
    @BindView(R2.id.iv_toggle)
    ImageView mIvToggle;
    @BindView(R2.id.rv_cost)
    GridLayoutRecyclerView mRvCost;
    @BindView(R2.id.rl_cost)
    RelativeLayout mRlCost;
    @BindView(R2.id.waybill_content)
    LinearLayout mWaybillContent;
    @BindView(R2.id.ll_rv)
    LinearLayout mLlRv;
    @BindView(R2.id.waybill)
    TextView mWaybill;
    @BindView(R2.id.time)
    TextView mTime;
    @BindView(R2.id.consignee)
    TextView mConsignee;
    @BindView(R2.id.from_city)
    TextView mFromCity;
    @BindView(R2.id.to_city)
    TextView mToCity;
    @BindView(R2.id.consignor)
    TextView mConsignor;
    @BindView(R2.id.checkbox)
    CheckBox mCheckbox;
    /**
     * Tracks whether the cost grid is shown; toggleCost flips it together with the grid's
     * visibility and the toggle icon.
     */
    private boolean expanded = false;
    /**
     * Kept in a field so syncSelectAll can detach and reattach the same instance.
     */
    private SelectAllListener checkListener;
    private SettleListener listener;


    /**
     * Formats totals with at least one integer digit and exactly two decimals, e.g. 1234.5 becomes
     * 1234.50.
     */
    private DecimalFormat decimalFormat;

    private BaseRecyclerAdapter<WaybillSettleFinanceBean> adapter;

    public WaybillViewForSettle(Context context) {
        super(context);
        init();
    }

    public WaybillViewForSettle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaybillViewForSettle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor; ButterKnife.bind must run first because the listener and
     * adapter setup below use the bound fields.
     */
    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.waybill_view_for_settle, this);
        ButterKnife.bind(this, view);

        mRlCost.setOnClickListener(this::toggleCost);

        // Starts empty; items arrive through setCostData. getCostList reads the adapter's items,
        // so the beans it holds are the state that every total and check box sync reads.
        adapter = new BaseRecyclerAdapter<WaybillSettleFinanceBean>(new ArrayList<>(),
                R.layout.cost_item) {
            @Override
            public BaseViewHolder<WaybillSettleFinanceBean> createHolder(ViewGroup viewGroup, View view,
                                                                         int i) {
                return new ViewHolder(view);
            }
        };

        mRvCost.setAdapter(adapter);
        // Two columns; the same span count is passed to the spacing decoration so the two agree.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRvCost.setLayoutManager(manager);

        mRvCost.addItemDecoration(new GridSpacingDecoration(
                manager.getSpanCount(),
                DensityUtils.dip2px(getContext(), 9.0F),
                DensityUtils.dip2px(getContext(), 9.0F)
        ));

        mWaybillContent.setOnClickListener(this::onWaybillClick);

        checkListener = new SelectAllListener();
        mCheckbox.setOnCheckedChangeListener(checkListener);

        decimalFormat = new DecimalFormat("######0.00");
    }

    private void toggleCost(View v) {
        if (expanded) {
            mLlRv.setVisibility(GONE);
            expanded = false;
            mIvToggle.setImageResource(R.drawable.icon_collapsed);
        } else {
            mLlRv.setVisibility(VISIBLE);
            expanded = true;
            mIvToggle.setImageResource(R.drawable.icon_expanded);
        }
    }

    private void onWaybillClick(View v) {
        if (listener != null) {
            listener.onDetailClick();
        }
    }


    private WaybillViewForSettle setAllUnsettleText(String text, String unit) {
        mTvAllUnsettle.setText(String.format("全部未结(%s%s)", text, unit));
        return this;
    }

    private WaybillViewForSettle setSettleText(String value, String unit) {
        mTvSettle.setText(String.format("%s%s", value, unit));
        return this;
    }

    /**
     * Sets the check box to whether every item is selected, without firing SelectAllListener,
     * which would otherwise overwrite every item's flag. An empty list counts as all selected, so
     * the box ends up checked.
     */
    private void syncSelectAll() {
        boolean isCheckAll = true;
        for (WaybillSettleFinanceBean costBean : getCostList()) {
            if (!costBean.selected) {
                isCheckAll = false;
                break;
            }
        }

        // XOR is true only when the box and the computed state differ, so a box that already
        // matches is left alone.
        if (mCheckbox.isChecked() ^ isCheckAll) {
            mCheckbox.setOnCheckedChangeListener(null);
            mCheckbox.setChecked(isCheckAll);
            mCheckbox.setOnCheckedChangeListener(checkListener);
        }
    }

    /**
     * Sets every item's flag and sums in the same pass: items with direction 0 add settleAmT and
     * all others subtract it. When deselecting, nothing is added, so the total shows as 0.00元.
     */
    private void setAllSelected(boolean isAllSelected) {
        double totalSettleAmount = 0d;
        for (WaybillSettleFinanceBean costBean : getCostList()) {
            costBean.selected = isAllSelected;
            if (isAllSelected) {
                if (costBean.direction == 0) {
                    totalSettleAmount += costBean.settleAmT;
                } else {
                    totalSettleAmount -= costBean.settleAmT;
                }
            }
        }
        // A total of 10000 or more in magnitude is shown in units of ten thousand. Example: 15000
        // minus 2000 gives 13000, shown as 1.30 with the 万元 unit; -12345.6 shows as -1.23.
        if (Math.abs(totalSettleAmount) >= 10000) {
            setSettleText(decimalFormat.format(totalSettleAmount / 10000), "万元");
        } else {
            setSettleText(decimalFormat.format(totalSettleAmount), "元");
        }
    }

    /**
     * Same signed sum and unit switch as setAllSelected, but over the selected items only and
     * without changing any flag.
     */
    private void updateTotal() {
        double totalSettleAmount = 0d;
        for (WaybillSettleFinanceBean costBean : getCostList()) {
            if (costBean.selected) {
                if (costBean.direction == 0) {
                    totalSettleAmount += costBean.settleAmT;
                } else {
                    totalSettleAmount -= costBean.settleAmT;
                }
            }
        }
        if (Math.abs(totalSettleAmount) >= 10000) {
            setSettleText(decimalFormat.format(totalSettleAmount / 10000), "万元");
        } else {
            setSettleText(decimalFormat.format(totalSettleAmount), "元");
        }
    }

    public List<WaybillSettleFinanceBean> getCostList() {
        return adapter.getItems();
    }

    /**
     * Called after an item's flag flips. It re-derives the check box and the selected total from
     * the flags, then rebinds the grid so each row's highlight matches.
     */
    public void refresh() {
        syncSelectAll();
        updateTotal();
        adapter.notifyDataSetChanged();
    }

    /**
     * Goes through the attached SelectAllListener, so an actual change of state also selects or
     * deselects every item and notifies the SettleListener.
     */
    public WaybillViewForSettle setChecked(boolean checked) {
        mCheckbox.setChecked(checked);
        return this;
    }

    public WaybillViewForSettle setConsignee(String consignee) {
        mConsignee.setText(consignee);
        return this;
    }

    public WaybillViewForSettle setConsignor(String consignor) {
        mConsignor.setText(consignor);
        return this;
    }

    /**
     * costs must not be null, since it is iterated. The unsettled total covers every item whatever
     * its flag, using the same direction sign and ten-thousand switch as the selected total. The
     * selected total and the check box then follow the flags the new items already carry.
     */
    public WaybillViewForSettle setCostData(ArrayList<WaybillSettleFinanceBean> costs) {
        adapter.replaceItems(costs);
        double totalSettleAmount = 0d;

        for (WaybillSettleFinanceBean costBean : costs) {
            if (costBean.direction == 0) {
                totalSettleAmount += costBean.settleAmT;
            } else {
                totalSettleAmount -= costBean.settleAmT;
            }
        }
        if (Math.abs(totalSettleAmount) >= 10000) {
            setAllUnsettleText(decimalFormat.format(totalSettleAmount / 10000), "万元");
        } else {
            setAllUnsettleText(decimalFormat.format(totalSettleAmount), "元");
        }

        updateTotal();
        syncSelectAll();
        return this;
    }

    public WaybillViewForSettle setFromCity(String fromCity) {
        mFromCity.setText(fromCity);
        return this;
    }

    public WaybillViewForSettle setTime(String time) {
        mTime.setText(time);
        return this;
    }

    public WaybillViewForSettle setToCity(String toCity) {
        mToCity.setText(toCity);
        return this;
    }

    public WaybillViewForSettle setWaybill(String waybill) {
        mWaybill.setText(waybill);
        return this;
    }


    public void setListener(SettleListener settleListener) {
        this.listener = settleListener;
    }


    /**
     * Fires for user taps and for setChecked, but not for syncSelectAll, which detaches it first.
     */
    class SelectAllListener implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setAllSelected(isChecked);
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onSelectAllChanged(isChecked, getCostList());
            }
        }
    }
    /**
     * Inner class, so it reads the card's listener and calls refresh on the enclosing view.
     */
    class ViewHolder extends BaseViewHolder<WaybillSettleFinanceBean>{

        @BindView(R2.id.iv_tick)
        ImageView mIvTick;
        @BindView(R2.id.tv_cost)
        TextView mTvCost;
        @BindView(R2.id.ll_container)
        LinearLayout mLlContainer;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind( WaybillSettleFinanceBean itemBean, int position) {
            // The amount is printed as the raw double, not through decimalFormat, so 12.5 shows as
            // 12.5 rather than 12.50.
            mTvCost.setText(String.format("%s%s元", itemBean.text,itemBean.settleAmT));
            if (itemBean.selected) {
                mTvCost.setTextColor(getResources().getColor(
                        R.color.TEXT_SELECTED));
                mIvTick.setVisibility(VISIBLE);
                mLlContainer.setBackgroundResource(R.drawable.bg_selected);
            } else {
                mTvCost.setTextColor(getResources().getColor(
                        R.color.TEXT_NORMAL));
                mIvTick.setVisibility(GONE);
                mLlContainer.setBackgroundResource(R.drawable.bg_normal);
            }

            // Set again on every bind so the lambda holds the bean currently shown in this
            // recycled row. The flag flips and refresh runs before onItemsChanged, so the listener
            // sees the updated flags and totals.
            mLlContainer.setOnClickListener(v -> {
                itemBean.selected = !itemBean.selected;
                refresh();

                if (listener != null) {
                    listener.onItemsChanged(getCostList());
                }

            });
        }
    }



    /**
     * Callbacks for a tap on the waybill content area, for a single item toggle, and for a change
     * of the select-all box.
     */
    public interface SettleListener {
        void onDetailClick();

        void onItemsChanged(List<WaybillSettleFinanceBean> costs);

        void onSelectAllChanged(boolean allSelectCheck, List<WaybillSettleFinanceBean> costs);
    }
}
