package com.talritix.assistant.view.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.model.entity.waybill.WaybillTrackInfo;
import com.talritix.assistant.model.entity.waybill.WaybillTrackItemInfo;
import com.talritix.assistant.presenter.waybill.TrackPresenter;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;

import app.waybill.api.TrackContract;

/**
 * Tracking tab of the waybill detail: the waybill's status and vehicle, its tracking entries (a tap
 * edits one, WaybillTrackEditActivity), and the entries to add a tracking note or photos
 * (WaybillTrackAddActivity); an entry those screens post on the bus reloads the tab. A waybill opened by its
 * number takes its link id from the billing tab's answer.
 */
public class WaybillTrackFragment extends Fragment implements TrackContract.TrackView, RxBus.OnEventListener {

    TextView mWaybillStatus;
    LinearLayout mVehicleNone;
    TextView mBatch;
    TextView mVehicleNum;
    TextView mDriverName;
    TextView mDriverTel;
    LinearLayout mDriverTelFragment;
    LinearLayout mVehicleInfo;
    LinearLayout mLlFootmarkPanel;
    TextView mTvTrace;
    TextView mTvAddImg;

    private String orderId = "";
    /** The tracking types the stand-in offers, handed to the add and edit screens. */
    private final ArrayList<KeyValue> logTypes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waybill_track, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            orderId = getArguments().getString("order_id", "");
        }
        mVehicleInfo.setVisibility(View.GONE);
        mVehicleNone.setVisibility(View.VISIBLE);
        mTvTrace.setOnClickListener(v -> WaybillTrackAddActivity.startAddLog(getActivity(), orderId, logTypes));
        mTvAddImg.setOnClickListener(v -> WaybillTrackAddActivity.startUploadImage(getActivity(), orderId));
        // A waybill opened by its number (a scan) has no link id yet: the billing tab posts its ExtBean once loaded.
        RxBus.getDefault().register(this, WaybillTrackItemInfo.class, WaybillBillingInfo.ExtBean.class);
        if (!orderId.isEmpty()) {
            new TrackPresenter(this).onTrack(orderId, "", "", "");
        }
        return view;
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof WaybillBillingInfo.ExtBean) {
            if (!orderId.isEmpty()) {
                return;
            }
            orderId = ((WaybillBillingInfo.ExtBean) event).odLinkId;
        }
        new TrackPresenter(this).onTrack(orderId, "", "", "");
    }

    @Override
    public void onDestroyView() {
        RxBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void showTrack(WaybillTrackInfo track) {
        mWaybillStatus.setText(track == null ? "" : track.orderStatus);
        mLlFootmarkPanel.removeAllViews();
        if (track == null) {
            return;
        }
        logTypes.clear();
        logTypes.addAll(track.logType);
        for (WaybillTrackInfo.LogInfoBean log : track.logInfo) {
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_footmark, mLlFootmarkPanel, false);
            ((TextView) row.findViewById(R.id.desc)).setText(log.typeShow + " " + log.description);
            ((TextView) row.findViewById(R.id.time)).setText(log.createTime);
            row.setOnClickListener(v -> WaybillTrackEditActivity.startEdit(getActivity(), log, orderId, logTypes));
            mLlFootmarkPanel.addView(row);
        }
    }

    @Override
    public void showError(String errorInfo) {
        mWaybillStatus.setText(errorInfo);
    }
}
