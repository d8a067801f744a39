/*
 * Shows the home grid of function entries, each opening its own screen on tap, plus a label with
 * today's fee. onCreateView inflates the layout, reads two permission flags from AppApplication
 * and builds a MainPresenterImpl with this fragment as its MainView. initViews then wires the
 * clicks and hides the entries the flags exclude. Each onResume asks the presenter to fetch again,
 * and the presenter reports back through setTodatFeeandWaybill or setNetworkError. onClick routes
 * by view id, and some targets get a nested "data" Bundle that names a mode.
 */
package com.talritix.manager.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talritix.manager.AppApplication;
import com.talritix.manager.R;
import com.talritix.assistant.view.activity.TransferMenuActivity;
import com.talritix.manager.model.entity.MMFunction;
import com.talritix.manager.presenter.MainPresenter;
import com.talritix.manager.presenter.impl.MainPresenterImpl;
import com.talritix.manager.ui.view.MainView;

public class FunctionFragment extends Fragment implements MainView, View.OnClickListener {
    private Context mContext;
    private MainPresenter homePresenter;
    /**
     * Read once in onCreateView and used only to decide whether the financial entry is shown and
     * clickable, so a change to the flag shows only after the view is rebuilt.
     */
    private boolean isSuperman = false;
    private TextView today_freight;
    private ImageView mADImage;
    private LinearLayout mHomeBar;
    private View rootView;

    public static FunctionFragment newInstance() {
        return new FunctionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_function, container, false);
        mContext = rootView.getContext();
        // Must be read before initViews, which picks the financial entry's visibility from it.
        isSuperman = AppApplication.getInstance().getIsSuperman();
        // Created before the first fetch so onResume can use it; it gets this fragment as the view
        // to call back and the host activity.
        homePresenter = new MainPresenterImpl(this, getActivity());
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so the fee label refreshes after any screen opened
        // from here closes; the result arrives in setTodatFeeandWaybill.
        homePresenter.getTodatFeeAndWaybill();
    }

    private void initViews() {
        mContext = rootView.getContext();
        today_freight = (TextView) rootView.findViewById(R.id.today_freight);
        // Every entry registered here is dispatched by view id in onClick; an id registered
        // without a matching case would do nothing on tap.
        rootView.findViewById(R.id.mobile_co).setOnClickListener(this);

        rootView.findViewById(R.id.delivery_stocks).setOnClickListener(this);
        rootView.findViewById(R.id.scan_for_load).setOnClickListener(this);
        rootView.findViewById(R.id.transfer).setOnClickListener(this);
        rootView.findViewById(R.id.arrival_stocks).setOnClickListener(this);
        rootView.findViewById(R.id.order_search).setOnClickListener(this);
        rootView.findViewById(R.id.sign).setOnClickListener(this);
        rootView.findViewById(R.id.vehicle_management).setOnClickListener(this);
        rootView.findViewById(R.id.scan).setOnClickListener(this);
        rootView.findViewById(R.id.search_layout).setOnClickListener(this);
        // The financial and SMS entries get a listener only when visible, so their onClick cases
        // are reached only when the matching flag is set.
        if (isSuperman) {
            rootView.findViewById(R.id.financial_management).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.financial_management).setOnClickListener(this);
        } else {
            rootView.findViewById(R.id.financial_management).setVisibility(View.GONE);
        }
        if (AppApplication.getInstance().getPermissionSMSService()) {
            rootView.findViewById(R.id.sms_service).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.sms_service).setOnClickListener(this);
        } else {
            rootView.findViewById(R.id.sms_service).setVisibility(View.GONE);
        }
        ScrollView view = (ScrollView) rootView.findViewById(R.id.scrollView);
        mADImage = (ImageView) rootView.findViewById(R.id.adImage);
        mHomeBar = (LinearLayout) rootView.findViewById(R.id.search_scan_layout);
    }

    @Override
    public void onClick(View v) {
        // The stock and scan entries put their parameter inside a Bundle stored under the "data"
        // extra, so the value sits in that Bundle rather than among the Intent's top-level extras.
        switch (v.getId()) {
            case R.id.mobile_co:
                Intent intent = new Intent(mContext, CreateOrEditWaybillActivity.class);
                startActivity(intent);
                break;
            // Delivery and arrival both open StocksActivity; only the "type" string in the Bundle
            // tells them apart.
            case R.id.delivery_stocks:
                intent = new Intent(mContext, StocksActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "delivery_stock");
                intent.putExtra("data", bundle);
                startActivity(intent);

                break;
            case R.id.scan_for_load:
                Intent loading_intent = new Intent(getActivity(), VehicleScanForLoadActivity.class);
                startActivity(loading_intent);
                break;
            case R.id.arrival_stocks:
                intent = new Intent(mContext, StocksActivity.class);
                bundle = new Bundle();
                bundle.putString("type", "arrival_stock");
                intent.putExtra("data", bundle);
                startActivity(intent);
                break;
            case R.id.sign:
                Intent sign_intent = new Intent(getActivity(), ScanSignActivity.class);
                startActivity(sign_intent);

                break;
            case R.id.transfer:
                Intent transfer_intent = new Intent(getActivity(), TransferMenuActivity.class);
                startActivity(transfer_intent);
                break;
            case R.id.order_search://运单的查询
                startActivity(new Intent(mContext, WaybillFilterActivity.class));
                break;
            case R.id.vehicle_management:

                startActivity(new Intent(mContext, VehicleActivity.class));
                break;
            case R.id.financial_management:
                Intent account_intent = new Intent(getActivity(), AccountActivity.class);
                startActivity(account_intent);
                break;
            case R.id.sms_service://短信


                Intent msg_intent = new Intent(getActivity(), SMSServiceActivity.class);
                startActivity(msg_intent);
                break;
            case R.id.scan:
                // The scan entry uses the same nested "data" Bundle, carrying "openType" set to
                // "onlyScan".
                intent = new Intent(mContext, ScanWaybillActivity.class);
                bundle = new Bundle();
                bundle.putString("openType", "onlyScan");
                intent.putExtra("data", bundle);
                startActivity(intent);
                break;
            case R.id.search_layout:
                startActivity(new Intent(mContext, WaybillSearchActivity.class));
            default:
                break;
        }
    }


    @Override
    public void setTodatFeeandWaybill(MMFunction mmHome) {
        // A null result leaves the previous text; otherwise the label is a currency sign, the fee
        // by string conversion and the unit resource, e.g. a fee of 120 gives "¥ 120" followed by
        // the rmb_unit text.
        if (mmHome != null) {
            String notice = "¥ " + mmHome.getmTodayFee() + getString(R.string.rmb_unit);
            today_freight.setText(notice);
        }
    }

    /**
     * Leaves the view unchanged on a network error; MainActivity shows errors from its own
     * presenter as a toast.
     */
    @Override
    public void setNetworkError(String error) {

    }


    /**
     * Exposes the fee label; replacing it through the setter changes which view
     * setTodatFeeandWaybill writes to.
     */
    public TextView getToday_freight() {
        return today_freight;
    }

    public void setToday_freight(TextView today_freight) {
        this.today_freight = today_freight;
    }
}
