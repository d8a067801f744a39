/*
 * Loads batches through BatchListPresenter twenty per page and lets the user tick them. The ticks
 * live in selected, which the select-all box, row taps, total() and clickPay share. Each change
 * re-sums the ticks and shows the sum through showTotal. A PayVehicleSuccessEvent from RxBus
 * clears the ticks and calls resetState. clickPay passes a copy of the ticks, the sum and a
 * voucher flag to the boss or driver payment screen.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.pda.BatchListInfo;
import com.talritix.assistant.model.entity.vehicle.PayVehicleSuccessEvent;
import com.talritix.assistant.presenter.vehicle.BatchListPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

import vehiclecontract.BatchListContract;

/**
 * The batches whose fare of one kind (payVehicleType 91 vehicle, 92 pick-up, 93 delivery, 94 short haul) is still to
 * pay: pick batches, see the total, and go on to pay them (the boss through PayVehicleConfirmActivity, the driver
 * through PayVehicleConfirmPayTypeActivity).
 */
public class PayVehicleBatchListActivity extends AbstractRecyclerRefreshActivity implements BatchListContract.View, RxBus.OnEventListener {

    /**
     * Used both as the requested page size and as the test for whether a full page came back.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.rgVehicleBatchList)
    RadioGroup rgVehicleBatchList;
    @BindView(R.id.rbVehicleBatchListDriver)
    RadioButton rbVehicleBatchListDriver;
    @BindView(R.id.rbVehicleBatchListBoss)
    RadioButton rbVehicleBatchListBoss;
    @BindView(R.id.cbSelectAll)
    CheckBox mCbSelectAll;
    @BindView(R.id.tvMoney)
    TextView mTvMoney;
    @BindView(R.id.tvDetail)
    TextView mTvDetail;
    @BindView(R.id.cbCertificate)
    CheckBox mCbCertificate;
    @BindView(R.id.tvPay)
    TextView mTvPay;
    @BindView(R.id.llBottomBar)
    LinearLayout mLlBottomBar;
    @BindView(R.id.seView)
    SearchPanelView mSeView;

    private BatchListContract.Presenter presenter;
    private int payVehicleType;
    /**
     * Holds the ticked BatchInfo objects. Membership goes through ArrayList contains and remove,
     * which compare with BatchInfo.equals.
     */
    private final ArrayList<BatchInfo> selected = new ArrayList<>();

    /**
     * The type is nested in a bundle under "default_bundle_key", and onCreate reads it back with
     * getBundle().
     */
    public static void start(Activity activity, int payVehicleType) {
        Bundle bundle = new Bundle();
        bundle.putInt("pay_vehicle_type", payVehicleType);
        activity.startActivity(new Intent(activity, PayVehicleBatchListActivity.class).putExtra("default_bundle_key", bundle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyDataChanged();
        // The bar is inflated with no parent and added afterwards. ButterKnife.bind(this, bar)
        // then searches only that view, so every @BindView id must lie inside
        // activity_pay_vehicle_batch_list.
        View bar = LayoutInflater.from(this).inflate(R.layout.activity_pay_vehicle_batch_list, null);
        addView(bar, 1, 2);
        ButterKnife.bind(this, bar);
        // A missing type reads as 0 from Bundle.getInt. It is set before resetState, since
        // loadData sends it with each request.
        payVehicleType = getBundle().getInt("pay_vehicle_type");
        initAppBar("待付运费", true);
        presenter = new BatchListPresenter(this);
        // Checking copies every loaded item into selected; unchecking leaves selected empty.
        // notifyDataSetChanged redraws the ☑/☐ marks to match. setChecked(false) in onEvent also
        // passes through here.
        mCbSelectAll.setOnCheckedChangeListener((button, checked) -> {
            selected.clear();
            if (checked) {
                for (Object item : getDataList()) {
                    selected.add((BatchInfo) item);
                }
            }
            adapter.notifyDataSetChanged();
            showTotal();
        });
        // Registration comes before the first load and is paired with unregister in onDestroy.
        RxBus.getDefault().register(this, new Class[]{PayVehicleSuccessEvent.class});
        resetState();
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A paid fare leaves the list: the picks are cleared and the waiting batches loaded again. */
    @Override
    public void onEvent(Object event) {
        mCbSelectAll.setChecked(false);
        selected.clear();
        showTotal();
        resetState();
    }

    /**
     * Adds the amount of each ticked batch as parsed by NumberUtil. For example, "12.5" and "30"
     * give 42.5, which showTotal prints as "合计：42.50元".
     */
    private double total() {
        double total = 0;
        for (BatchInfo batch : selected) {
            total += NumberUtil.parseDoubleOrZero(batch.amount);
        }
        return total;
    }

    private void showTotal() {
        mTvMoney.setText(String.format("合计：%.2f元", total()));
    }

    /**
     * Refuses with a tip when nothing is ticked. Otherwise it sends "1" or "0" for the voucher
     * box, and a new list so later ticks do not reach the next screen. The boss radio picks the
     * confirm screen; any other choice goes to the pay-type screen.
     */
    void clickPay() {
        if (selected.isEmpty()) {
            showTips("请选择批次");
            return;
        }
        String needDoc = mCbCertificate.isChecked() ? "1" : "0";
        if (rbVehicleBatchListBoss.isChecked()) {
            PayVehicleConfirmActivity.startWithReceiver(this, payVehicleType, new ArrayList<>(selected), total(), needDoc, "boss");
        } else {
            // The driver is paid through a pay mode picked first (PayVehicleConfirmPayTypeActivity).
            PayVehicleConfirmPayTypeActivity.start85(this, payVehicleType, new ArrayList<>(selected), total(), needDoc);
        }
    }

    void clickDriverTip() {
        showTips("付给司机");
    }

    void clickBossTip() {
        showTips("付给车老板");
    }

    @Override
    public void loadData(ArrayList<?> list, int pageSize) {
        // The page number is the count of loaded items divided by 20, plus 1. For example, 0 items
        // asks for page 1, and 20 or 25 items ask for page 2.
        presenter.loadBatchList("pay_fare", "", "", "", String.valueOf(payVehicleType), "", "0", "", "", list.size() / PAGE_SIZE + 1, PAGE_SIZE);
    }

    @Override
    public void showBatchList(BatchListInfo info) {
        // A null answer or null data becomes an empty page. The second argument to setData is true
        // only when at least 20 batches came back.
        ArrayList<BatchInfo> data = info == null || info.data == null ? new ArrayList<BatchInfo>() : info.data;
        setData(data, data.size() >= PAGE_SIZE);
    }

    @Override
    public void showError(String message) {
        // The empty view is hidden before the message is shown.
        setEmptyVisible(false);
        showTips(message);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // itemView is cast to TextView, so the root of R.layout.simple_list_item_1 must be
                // a TextView.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item_1, parent, false);
                return new RefreshViewHolder(view) {
                    @Override
                    public void bindData(RefreshViewHolder holder, Object data, int position, int count) {
                        BatchInfo batch = (BatchInfo) data;
                        TextView text = (TextView) itemView;
                        text.setText((selected.contains(batch) ? "☑ " : "☐ ") + batch.carBatch + "  " + batch.amount + "元");
                        // The listener is set again on each bind, so a recycled row acts on its
                        // current batch. remove returns false when the batch was not ticked; in
                        // that case it is added, so each tap toggles it.
                        itemView.setOnClickListener(v -> {
                            if (!selected.remove(batch)) {
                                selected.add(batch);
                            }
                            text.setText((selected.contains(batch) ? "☑ " : "☐ ") + batch.carBatch + "  " + batch.amount + "元");
                            showTotal();
                        });
                    }
                };
            }
        };
    }
}
