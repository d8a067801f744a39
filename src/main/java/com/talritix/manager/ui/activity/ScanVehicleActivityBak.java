/*
 * Screen built on the scan-capture base that loads one order onto a vehicle trip. fetchSug looks
 * up orders matching a typed number and hands the results to loadDada, and getItemView draws each
 * result as a row. Tapping a row, or scanning a code, leads to handleScanResult. That method
 * chains two requests: first it fetches the trip for carRecordId, then it submits the order with
 * that trip's fields plus carId and dUserId. On success it opens the loading manifest; on failure
 * it opens the scan-error screen; either way it closes itself. init must run first, because it
 * creates the progress dialog and the loader that both request methods use.
 */
package com.talritix.manager.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.evledor.library.utility.RegexTools;
import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.model.MMVehicleModel;
import com.talritix.manager.model.entity.MMCarBatch;
import com.talritix.manager.model.entity.MMOrderForNew;
import com.talritix.manager.model.impl.MMVehicleModelImpl;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.ui.activity.base.MipcaActivityCapture;
import com.talritix.manager.ui.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanVehicleActivityBak extends MipcaActivityCapture<MMOrderForNew> {

    private ProgressDialog mProgressDialog;
    private MMVehicleModel mVehicleLoader;

    /**
     * Read from the launching bundle in init and passed on, unchanged, to the load request and to
     * the error screen.
     */
    private String carRecordId = "";
    private String carId       = "";
    private String dUserId     = "";

    @Override
    public void init() {
        super.init();
        vehicle_by_number.setVisibility(View.VISIBLE);
        flashLightText.setVisibility(View.INVISIBLE);
        addAndSubView.removeListner();
        addAndSubView.addListener();

        if (mBundle != null) {
            // Bundle.getString returns null for a missing key, so a bundle that lacks these keys
            // replaces the empty defaults with null.
            carRecordId = mBundle.getString("carRecordId");

            carId       = mBundle.getString("carId");
            dUserId     = mBundle.getString("dUserId");
        }

        mProgressDialog = SimpleDialog.getProgressDialog(this, getString(R.string.loading));

        mVehicleLoader = new MMVehicleModelImpl();
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.vehicle_load);
    }

    @Override
    public void fetchSug(String query) {
        // The dialog is shown before each lookup, and each callback dismisses it on both the
        // success and the error path.
        mProgressDialog.show();
        mVehicleLoader.getOrderInfoByNum(query, new MMListListener() {
            @Override
            public void onSuccess(ArrayList list, boolean hasMore) {
                mProgressDialog.dismiss();
                loadDada(list);
            }

            @Override
            public void onError(String errorCode) {
                mProgressDialog.dismiss();
                CustomToast.MakeText(ScanVehicleActivityBak.this, errorCode, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, final List<MMOrderForNew> listData) {
        // The field shows the order number with the cursor placed at its end, but the load request
        // is sent with the order id.
        vehicleNum.setText(listData.get(position).getOrderNum());
        vehicleNum.setSelection(listData.get(position).getOrderNum().length());
        handleScanResult(listData.get(position).getOrderId());
    }

    @Override
    public void handleScanResult(String oId) {
        mProgressDialog.show();
        // A plain scanned value is used as the id as is. A URL is reduced to the digits after
        // "wd=".
        if (RegexTools.isUrl(oId)) {
            Pattern p = Pattern.compile("wd=(\\d)+");
            Matcher m = p.matcher(oId);
            // Each match overwrites oId, so the last match wins: for "wd=12&wd=345" the result is
            // "345". substring(3) strips the "wd=" prefix from the whole match.
            while (m.find()) {
                oId = m.group().substring(3);
            }
        }
        // oId is reassigned above, so this final copy is what the anonymous listeners can capture.
        final String orderId = oId;
        //获取车次
        mVehicleLoader.getCarBatch(carRecordId, new MMInfoListener() {
            @Override
            public void onSuccess(Object data) {
                final MMCarBatch info = (MMCarBatch) data;

                // This runs inside the trip callback because it needs the trip time, batch, count
                // and record id that the first request returns.
                mVehicleLoader.otruckHandle(orderId, info.getTruckTime(), info.getCarBatch(), info.getCarBatch(), info.getNum(), info.getCarRecordId(), carId, dUserId, new MMInfoListener() {
                    @Override
                    public void onSuccess(Object data) {
                        CustomToast.MakeText(ScanVehicleActivityBak.this, getString(R.string.vehicle_load_success), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                        mProgressDialog.dismiss();
                        Intent intent = new Intent(ScanVehicleActivityBak.this, VehicleLoadingManifestActivity.class);
                        Bundle bundle = new Bundle();
                        // The manifest's record id comes from the object returned by the load
                        // request, cast to MMCarBatch, not from the field.
                        bundle.putString("carRecordId", ((MMCarBatch) data).getCarRecordId());
                        bundle.putBoolean("showDialog", true);
                        intent.putExtra("data", bundle);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(String errorCode) {
                        CustomToast.MakeText(ScanVehicleActivityBak.this, errorCode, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                        mProgressDialog.dismiss();
                        Intent intent = new Intent(ScanVehicleActivityBak.this, VehicleScanErrorActivity.class);
                        Bundle bundle = new Bundle();
                        // The error screen receives the original launch values, plus "scan" as
                        // openType and the server message.
                        bundle.putString("carRecordId", carRecordId);
                        bundle.putString("carId", carId);
                        bundle.putString("dUserId", dUserId);
                        bundle.putString("openType", "scan");
                        bundle.putString("msg", errorCode);
                        intent.putExtra("data", bundle);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onError(String errorCode) {
                // If the trip lookup fails, no load request is sent and the user stays on the scan
                // screen.
                CustomToast.MakeText(ScanVehicleActivityBak.this, errorCode, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                mProgressDialog.dismiss();
            }
        });
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, MMOrderForNew object, int SIZE) {
        ViewHolder viewHolder;
        MMOrderForNew mmOrder = object;
        // A recycled row reuses the holder stored in its tag, so findViewById runs only once for
        // each inflated row.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this).inflate(R.layout.list_item_waybill_index_for_search, null);
            viewHolder.waybillNo = (TextView) convertView.findViewById(R.id.waybill_number);
            viewHolder.startTime = (TextView) convertView.findViewById(R.id.start_time);
            viewHolder.startCity = (TextView) convertView.findViewById(R.id.start_city);
            viewHolder.desCity = (TextView) convertView.findViewById(R.id.des_city);
            viewHolder.totalFreight = (TextView) convertView.findViewById(R.id.freight_total);
            convertView.setTag(viewHolder);
        }
        viewHolder.waybillNo.setText(mmOrder.getOrderNum());
        viewHolder.startCity.setText(mmOrder.getOrderFrom());
        viewHolder.desCity.setText(mmOrder.getOrderTo());
        // When the date is null, startTime is left unchanged, so a recycled row can still show the
        // date of the order it displayed earlier.
        if (mmOrder.getBillingDate() != null) {
            viewHolder.startTime.setText(mmOrder.getBillingDate());
        }
        return convertView;
    }

    /**
     * Holds a row's views so they can be found again through the row's tag.
     */
    class ViewHolder {
        TextView waybillNo;
        TextView startTime;
        TextView startCity;
        TextView desCity;
        TextView totalFreight;

        int receipt;
        double collection;
    }

}
