/*
 * Shows a read-only list of payment results, one row per car batch, with its amount and status
 * message. start puts the caller's list into a Bundle under "batchs" and adds that bundle to the
 * intent. onCreate reads the list back through getBundle, sets up the screen, then calls
 * startRefresh, whose loadData passes the same list to setData. Rows come from the adapter built
 * in createAdapter and are filled by ViewHolder.bindData.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import com.talritix.assistant.model.entity.vehicle.PayVehicleFreightResultInfo;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

public class PayVehicleFreightResultActivity extends AbstractRecyclerRefreshActivity {

    private ArrayList<PayVehicleFreightResultInfo> batchList = new ArrayList<>();
    private RefreshAdapter adapter;

    private void loadBatchList() {
        // If the bundle has no "batchs" entry, getSerializable returns null, and batchList becomes
        // null in place of the empty list it started with.
        batchList = (ArrayList<PayVehicleFreightResultInfo>) getBundle().getSerializable("batchs");
    }

    class ViewHolder extends RefreshViewHolder {
        @BindView(R2.id.tv_car_batch)
        TextView tvCarBatch;
        @BindView(R2.id.tv_pay_amount)
        TextView tvPayAmount;
        @BindView(R2.id.tv_pay_status)
        TextView tvPayStatus;

        ViewHolder(View itemView) {
            super(itemView);
            // Binds through the row's own view, so each holder's three fields point into its own
            // item layout.
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object itemData, int position, int layoutId) {
            // itemData must be a PayVehicleFreightResultInfo; any other type throws
            // ClassCastException here.
            PayVehicleFreightResultInfo info = (PayVehicleFreightResultInfo) itemData;
            tvCarBatch.setText(info.carBatch);
            // The amount is concatenated with a fixed unit suffix, so an amount of 150 shows as
            // "150元".
            tvPayAmount.setText(info.amount+"元");
            tvPayStatus.setText(info.msg);

        }
    }

    private void initView() {
        notifyDataChanged();
        setRefreshEnable(false);
        ButterKnife.bind(this);
        initAppBar("交易详情",true);
    }

    public static void start(Activity activity, ArrayList<PayVehicleFreightResultInfo> list) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // loadBatchList reads the same "batchs" key back, so the two key strings must match.
        bundle.putSerializable("batchs", list);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, PayVehicleFreightResultActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public RefreshAdapter createAdapter() {
        adapter = new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because the RecyclerView, not the inflater, adds the row
                // to parent.
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_vehicle_result, parent, false));
            }
        };
        return adapter;
    }

    // The results are passed in whole, so every load shows the same list
    @Override
    public void loadData(ArrayList<?> list, int i) {
        setData(batchList, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyDataChanged();
        // Runs before startRefresh so that loadData receives the passed list rather than the empty
        // initial one.
        loadBatchList();
        initView();
        startRefresh();
    }
}
