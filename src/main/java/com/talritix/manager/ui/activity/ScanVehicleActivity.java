/*
 * Scan screen for loading orders onto a vehicle. Each scanned code or chosen suggestion becomes an
 * order id, which is sent to the presenter's scanForLoad together with the car record, driver-user
 * and car ids, the missed-order flag, the piece count and the scan mode. On success, scanSuccess
 * takes the new car record id and counts from the returned batch, shows the server's message,
 * clears the input and, 800 ms later, restarts camera decoding through myHandler; errors take the
 * same restart path after a tip. The scan mode ("order" or "numbers") is stored in AppApplication,
 * so it carries over between openings. The two mode buttons and switchMode restyle the bottom bar
 * differently for camera scanning and manual entry.
 */
package com.talritix.manager.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evledor.library.utility.RegexTools;
import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.AppApplication;
import com.talritix.manager.R;
import com.talritix.manager.model.MMVehicleModel;
import com.talritix.manager.model.entity.MMCarBatchByNumber;
import com.talritix.manager.model.entity.MMOrderForNew;
import com.talritix.manager.model.impl.MMVehicleModelImpl;
import com.talritix.manager.model.listener.MMListListener;
import com.talritix.manager.presenter.VehicleScanPresenter;
import com.talritix.manager.presenter.impl.VehicleScanPresenterImpl;
import com.talritix.manager.ui.activity.base.MipcaActivityCapture;
import com.talritix.manager.ui.view.VehicleScanView;
import com.talritix.manager.ui.widget.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanVehicleActivity extends MipcaActivityCapture<MMOrderForNew> implements VehicleScanView {

    private ProgressDialog mProgressDialog;

    /**
     * Comes from the launch bundle and is replaced by each successful scan's car_record_id;
     * onClick treats the value "0" as having no loaded list.
     */
    private String carRecordId = "";
    private String orderId = "";
    private String carId = "";
    private String dUserId = "";
    /**
     * Recomputed from the plus/minus counter on every scan, so this initial value is never sent.
     */
    private String load_numbers = "1";
    private String has_loaded_numbers = "1";
    private String total_numbers = "0";
    /**
     * init overwrites this default with the mode stored in AppApplication.
     */
    private String type = "order"; // 扫码模式，order:单号，numbers:件号
    /**
     * Never reassigned here, so every scan sends "0".
     */
    private String missed_order_flag = "0";

    private ImageView by_number;
    private ImageView by_waybill;

    private TextView by_number_text;
    private TextView by_waybill_text;
    private TextView loaded_list;
    private LinearLayout by_number_ly, by_waybill_ly, bottom_ly;

    /**
     * Used only for suggestion lookups by order number; the loading itself goes through
     * vehiclescanPresenter.
     */
    private MMVehicleModel mVehicleLoader;

    private VehicleScanPresenter vehicleScanPresenter;

    @Override
    public void init() {
        super.init();
        // Shows the by-number control and hides the flashlight label from the base capture layout.
        vehicle_by_number.setVisibility(View.VISIBLE);
        flashLightText.setVisibility(View.INVISIBLE);


        // Without a bundle the three ids keep their empty-string defaults.
        if (mBundle != null) {
            carRecordId = mBundle.getString("carRecordId");
            carId = mBundle.getString("carId");
            dUserId = mBundle.getString("dUserId");
        }
        mProgressDialog = SimpleDialog.getProgressDialog(this, getString(R.string.loading));

        by_number_text = (TextView) findViewById(R.id.by_number_text);
        by_waybill_text = (TextView) findViewById(R.id.by_waybill_text);
        loaded_list = (TextView) findViewById(R.id.loaded_list);
        by_number = (ImageView) findViewById(R.id.by_number);
        by_waybill = (ImageView) findViewById(R.id.by_waybill);
        // All three click targets route into onClick below.
        loaded_list.setOnClickListener(this);

        bottom_ly = (LinearLayout) findViewById(R.id.bottom_ly);
        by_number_ly = (LinearLayout) findViewById(R.id.by_number_ly);
        by_waybill_ly = (LinearLayout) findViewById(R.id.by_waybill_ly);
        by_number_ly.setOnClickListener(this);
        by_waybill_ly.setOnClickListener(this);

        mVehicleLoader = new MMVehicleModelImpl();
        vehicleScanPresenter = new VehicleScanPresenterImpl(this,this);

        // Restores the mode chosen last time. The buttons are only restyled to match when
        // switchMode runs.
        type = AppApplication.getInstance().getScanType();
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.vehicle_load);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.scan_for_load)); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.scan_for_load));
        MobclickAgent .onPause(this);
    }

    public void fetchSug(String str) {
        // Shown before the lookup and dismissed on both outcomes.
        mProgressDialog.show();
        mVehicleLoader.getOrderInfoByNum(str, new MMListListener() {
            @Override
            public void onSuccess(ArrayList arrayList, boolean nextPage) {
                mProgressDialog.dismiss();
                loadDada(arrayList);
            }

            @Override
            public void onError(String error) {
                mProgressDialog.dismiss();
                CustomToast.MakeText(ScanVehicleActivity.this, error, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
            }
        });
    }

    // 自动提示输入框 选中相应的结果
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, List<MMOrderForNew> listData) {
        vehicleNum.setText(listData.get(position).getOrderNum());
        vehicleNum.setSelection(listData.get(position).getOrderNum().length());
        // Handles the chosen suggestion by its order id, exactly as if it had been scanned, and
        // then calls the base class's clearData.
        handleScanResult(listData.get(position).getOrderId());
        clearData();
    }

    // 二维码的结果处理
    public void handleScanResult(String orderResult) {
        // Stays up until scanSuccess or setNetworkError dismisses it.
        mProgressDialog.show();
        // Pulls the digits after "wd=" out of a URL scan, the same way as the sign screen:
        // "...?wd=12345" gives "12345", the last match wins, and a URL without "wd=" is sent as
        // is.
        if (RegexTools.isUrl(orderResult)) {
            Pattern p = Pattern.compile("wd=(\\d)+");
            Matcher m = p.matcher(orderResult);
            while (m.find()) {
                orderResult = m.group().substring(3);
            }
        }
        String orderId = orderResult;
        // Reads the counter's current value as a string; a counter at 3 sends "3". It is sent in
        // both modes, alongside type.
        load_numbers = addAndSubView.getNum() + "";
        vehicleScanPresenter.scanForLoad(carRecordId, dUserId, carId, missed_order_flag, orderId, load_numbers, type);
    }

    /**
     * Caches a row's five TextViews for reuse; receipt and collection are never set here.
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

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, MMOrderForNew object, int SIZE) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this).inflate(R.layout.list_item_waybill_index_for_search, null);
            viewHolder.waybillNo = (TextView) convertView.findViewById(R.id.waybill_number);
            viewHolder.startTime = (TextView) convertView.findViewById(R.id.start_time);
            viewHolder.startCity = (TextView) convertView.findViewById(R.id.start_city);
            viewHolder.desCity = (TextView) convertView.findViewById(R.id.des_city);
            viewHolder.totalFreight = (TextView) convertView.findViewById(R.id.freight_total);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        MMOrderForNew mmOrder = object;
        viewHolder.waybillNo.setText(mmOrder.getOrderNum());
        viewHolder.startCity.setText(mmOrder.getOrderFrom());
        viewHolder.desCity.setText(mmOrder.getOrderTo());
        // A null billing date leaves the time field as it is instead of setting null text.
        if (mmOrder.getBillingDate() != null)
            viewHolder.startTime.setText(mmOrder.getBillingDate());
        return convertView;
    }

    @Override
    public void scanSuccess(MMCarBatchByNumber mmCarBatchByNumber) {
        mProgressDialog.dismiss();
        // Later scans and the loaded-list button use the car record id returned by the server.
        carRecordId = mmCarBatchByNumber.getCar_record_id();
        orderId = mmCarBatchByNumber.getOrder_id();
        total_numbers = mmCarBatchByNumber.getNubmers();
        has_loaded_numbers = mmCarBatchByNumber.getLoad_numbers();
        // A load_type of "0" gets a passing tip; any other value gets a modal alert the user must
        // close. load_type must not be null.
        if (mmCarBatchByNumber.getLoad_type().equals("0")) {
            showTips(mmCarBatchByNumber.getLoad_msg());
        } else {
            SimpleDialog.getAlertDialog(this, mmCarBatchByNumber.getLoad_msg()).show();
        }
        // Clears the input so the next code starts fresh.
        vehicleNum.setText("");
        // Removing any pending restart before scheduling a new one keeps at most one restart
        // queued, so rapid results just push it 800 ms further out.
        myHandler.removeMessages(1);
        myHandler.sendEmptyMessageDelayed(1, 800);
    }

    /**
     * Message 1 restarts preview and decoding through the base capture handler, but only once that
     * handler exists.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (handler != null)
                        handler.restartPreviewAndDecode();
                    break;
            }
        }
    };


    @Override
    public void setNetworkError(String error) {
        // The error path also schedules the delayed restart, so scanning resumes after a failure
        // too.
        showTips(error);
        mProgressDialog.dismiss();
        myHandler.removeMessages(1);
        myHandler.sendEmptyMessageDelayed(1, 800);
    }

    /**
     * 初始化扫码模式
     */
    private void initScanType(String flag) {
        // Only "order" highlights the waybill button and detaches the counter's listener; any
        // other value highlights by-number and attaches it. Only the scan-style icons are used
        // here.
        if (flag.equals("order")) {
            by_number.setImageResource(R.mipmap.scan_number_normal);
            by_waybill.setImageResource(R.mipmap.scan_order_selected);
            by_waybill_text.setTextColor(getResources().getColor(R.color.green));
            by_number_text.setTextColor(getResources().getColor(R.color.white));
            addAndSubView.removeListner();
        } else {
            by_number.setImageResource(R.mipmap.scan_number_selected);
            by_waybill.setImageResource(R.mipmap.scan_order_normal);
            by_waybill_text.setTextColor(getResources().getColor(R.color.white));
            by_number_text.setTextColor(getResources().getColor(R.color.green));
            addAndSubView.addListener();
        }
    }

    public void onClick(View v) {
        // The base class handles its own controls first; the switch below only reacts to this
        // screen's three ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.loaded_list:
                // Only the literal "0" is treated as having no loaded list; any other id opens the
                // manifest for the current car record.
                if (!carRecordId.equals("0")) {
                    Intent intent = new Intent(ScanVehicleActivity.this, VehicleLoadingManifestActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("carRecordId", carRecordId);
                    bundle.putString("carId", carId);
                    bundle.putString("dUserId", dUserId);
                    bundle.putBoolean("showDialog", false);
                    intent.putExtra("data", bundle);
                    startActivity(intent);
                } else {
                    showTips(getString(R.string.no_loaded_list));
                }
                break;
            case R.id.by_number_ly:
                // Styling depends on the base class's openType: "scan" uses the camera icons, and
                // anything else uses the manual icons and a white button background.
                if (openType.equals("scan")) {
                    by_number.setImageResource(R.mipmap.scan_number_selected);
                    by_waybill.setImageResource(R.mipmap.scan_order_normal);
                    by_waybill_text.setTextColor(getResources().getColor(R.color.white));
                    by_number_text.setTextColor(getResources().getColor(R.color.green));
                } else {
                    by_number.setImageResource(R.mipmap.manual_number_selected);
                    by_waybill.setImageResource(R.mipmap.manual_order_normal);
                    by_waybill_text.setTextColor(getResources().getColor(R.color.blackColor));
                    by_number_text.setTextColor(getResources().getColor(R.color.blue));
                    by_number_ly.setBackgroundColor(getResources().getColor(R.color.white));
                    by_waybill_ly.setBackground(null);
                }
                // In by-number mode the counter is live and its value counts as pieces; the mode
                // is saved so it persists.
                addAndSubView.addListener();
                type = "numbers";
                AppApplication.getInstance().setScanType(type);
                break;
            case R.id.by_waybill_ly:
                if (openType.equals("scan")) {
                    by_number.setImageResource(R.mipmap.scan_number_normal);
                    by_waybill.setImageResource(R.mipmap.scan_order_selected);
                    by_waybill_text.setTextColor(getResources().getColor(R.color.green));
                    by_number_text.setTextColor(getResources().getColor(R.color.white));
                } else {
                    by_number.setImageResource(R.mipmap.manual_number_normal);
                    by_waybill.setImageResource(R.mipmap.manual_order_selected);
                    by_waybill_text.setTextColor(getResources().getColor(R.color.blue));
                    by_number_text.setTextColor(getResources().getColor(R.color.blackColor));
                    by_waybill_ly.setBackgroundColor(getResources().getColor(R.color.white));
                    by_number_ly.setBackground(null);
                }
                // Waybill mode detaches the counter listener and saves "order" as the mode.
                addAndSubView.removeListner();
                type = "order";
                AppApplication.getInstance().setScanType(type);
                break;
            default:
                break;
        }
    }

    protected void switchMode(String openType) {
        // The base mode switch runs first, and the bottom bar is restyled afterwards.
        super.switchMode(openType);
        // Manual mode always paints the waybill button as selected on white, without checking
        // type. Scan mode instead lets initScanType(type) choose the highlighted button, then uses
        // a translucent black bar.
        if (openType.equals("manual")) {
            by_number.setImageResource(R.mipmap.manual_number_normal);
            by_waybill.setImageResource(R.mipmap.manual_order_selected);
            by_waybill_text.setTextColor(getResources().getColor(R.color.blue));
            by_number_text.setTextColor(getResources().getColor(R.color.blackColor));
            bottom_ly.setBackground(null);
            by_waybill_ly.setBackgroundColor(getResources().getColor(R.color.white));
            addAndSubView.setAddImageView(R.mipmap.manual_add);
            addAndSubView.setSubImageView(R.mipmap.manual_sub);
        } else {
            initScanType(type);
            addAndSubView.setAddImageView(R.mipmap.scan_add);
            addAndSubView.setSubImageView(R.mipmap.scan_sub);
            bottom_ly.setBackgroundColor(getResources().getColor(R.color.blackColor));
            // Sets the whole bottom bar to 70% opacity over the camera preview.
            bottom_ly.setAlpha(0.7f);
            by_number_ly.setBackground(null);
            by_waybill_ly.setBackground(null);
        }
    }

}
