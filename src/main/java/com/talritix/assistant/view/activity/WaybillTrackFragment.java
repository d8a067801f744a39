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
import com.talritix.assistant.model.entity.waybill.WaybillTrackInfo;
import com.talritix.assistant.presenter.waybill.TrackPresenter;

import java.util.ArrayList;

import app.waybill.api.TrackContract;

/**
 * Tracking tab of the waybill detail: the waybill's status and vehicle, and the entries to add a
 * tracking note or photos (WaybillTrackAddActivity).
 */
public class WaybillTrackFragment extends Fragment implements TrackContract.TrackView {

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

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waybill_track, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            orderId = getArguments().getString("order_id", "");
        }
        mVehicleInfo.setVisibility(View.GONE);
        mVehicleNone.setVisibility(View.VISIBLE);
        mTvTrace.setOnClickListener(v -> WaybillTrackAddActivity.startAddLog(getActivity(), orderId, new ArrayList<>()));
        mTvAddImg.setOnClickListener(v -> WaybillTrackAddActivity.startUploadImage(getActivity(), orderId));
        new TrackPresenter(this).onTrack(orderId, "", "", "");
        return view;
    }

    @Override
    public void showTrack(WaybillTrackInfo track) {
        mWaybillStatus.setText(track == null ? "" : "已开单");
    }

    @Override
    public void showError(String errorInfo) {
        mWaybillStatus.setText(errorInfo);
    }
}
