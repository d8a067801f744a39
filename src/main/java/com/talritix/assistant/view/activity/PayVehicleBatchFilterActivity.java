/*
 * Filter form for vehicle payment batches: batch text, driver, date range, car number, fee type
 * and settlement state. initData seeds defaults and then overrides them from the incoming bundle,
 * so a form opened with the bundle clickFilter builds shows the same filter again; initViews wires
 * the pickers and the two autocomplete fields. Typing in the driver or car field starts a
 * presenter search, and replies arrive through the two showResult overloads, each filling its own
 * suggestion adapter. The filter button sends every value back with RESULT_OK under
 * default_bundle_key.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.view.time.DateSetCallback;
import assistant.common.view.time.DialogBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.presenter.car.CarSearchPresenter;
import com.talritix.assistant.presenter.car.RouteSearchPresenter;
import com.talritix.assistant.view.adapter.DriverInfoSugAdapter;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.menu.ActionSheetDialog;

import contract.CarFilterContract;
import contract.CompanyFilterContract;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

public class PayVehicleBatchFilterActivity extends BaseActivity implements CompanyFilterContract.CompanyFilterView,CarFilterContract.CarFilterView {

    /**
     * Request code whose result onActivityResult turns into car number text.
     */
    private static final int CAR_REQUEST_CODE = 1000;

    @BindView(R2.id.tv_batch)
    EditCancelText mTvBatch;
    @BindView(R2.id.act_driver)
    InstantAutoComplete mActDriver;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.act_car_num)
    InstantAutoComplete mActCarNum;
    @BindView(R2.id.tv_freight)
    TextView mTvFreight;
    @BindView(R2.id.tv_settle_status)
    TextView mTvSettleStatus;
    @BindView(R2.id.tv_filter)
    TextView mTvFilter;
    @BindView(R2.id.tv_time_label)
    TextView mTimeLabel;
    @BindView(R2.id.ll_freight_type_fragment)
    LinearLayout mLlFreightTypeFragment;


    private String companyId;
    private int payVehicleType;

    private long minTimeMillis = 0,maxTimeMillis = 0;

    /**
     * Last suggestion picked or parsed; both showResult overloads overwrite it with each
     * DriverInfo they read.
     */
    private DriverInfo selectedItem;
    private DriverInfoSugAdapter carAdapter,driverAdapter;
    private RouteSearchPresenter carPresenter;
    private CarSearchPresenter driverPresenter;

    private ActionSheetDialog.Builder freightDialog,settleDialog;

    private String startDate,endDate,feeType;
    private String settleState;
    private String driverName;

    /**
     * Code-to-label maps for fee type and settlement state: the codes go into the result bundle,
     * the labels into the text views and action sheets.
     */
    private HashMap<String,String> freightTypeMap,settleStatusMap;

    private ArrayList<DriverInfo> driverList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ass_activity_pay_vehicle_batch_filter);
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    private void initData() {
        // Defaults are the range from seven days back to today, both in yyyy-MM-dd, fee type 0 and
        // settlement state 10; bundle values may replace all of them below.
        startDate = DateUtils.formatDayOffset("yyyy-MM-dd",-7);
        endDate = DateUtils.formatDayOffset("yyyy-MM-dd",0);
        feeType = "0";
        settleState = "10";

        driverName = "";

        settleStatusMap = new HashMap<>();
        freightTypeMap = new HashMap<>();

        freightTypeMap.put("0","全部");
        freightTypeMap.put("10","发站费用");
        freightTypeMap.put("20","到站费用");

        settleStatusMap.put("0","全部");
        settleStatusMap.put("10","未结清");
        settleStatusMap.put("20","已结清");

        driverPresenter = new CarSearchPresenter(this);
        carPresenter = new RouteSearchPresenter(this);
        carAdapter = new DriverInfoSugAdapter(this,"1");
        driverAdapter = new DriverInfoSugAdapter(this,"");

        // Adapters are attached and the fields prefilled here, before initViews adds the
        // TextWatchers, so the prefilled driver and car number text starts no search.
        mActDriver.setAdapter(driverAdapter);
        mActCarNum.setAdapter(carAdapter);

        companyId = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "company_id");

        Bundle bundle = getBundle();
        // Defaults to 91; initViews uses this value to decide whether the freight row is used.
        payVehicleType = bundle.getInt("pay_vehicle_type",91);
        mTvBatch.setText(bundle.getString("car_batch",""));
        driverName = bundle.getString("driver_name","");
        mActDriver.setText(driverName);
        // start() puts only pay_vehicle_type, so when launched that way the date, fee and settle
        // reads keep the defaults set above and the other strings are empty. A fee or settle key
        // missing from the maps shows no label.
        startDate = bundle.getString("start_time",startDate);
        endDate = bundle.getString("end_time",endDate);
        mTvTime.setText(startDate + "至" + endDate);
        mActCarNum.setText(bundle.getString("car_number",""));
        feeType = bundle.getString("fee_type",feeType);
        settleState = bundle.getString("settle_state",settleState);

        mTvFreight.setText(freightTypeMap.get(feeType));
        mTvSettleStatus.setText(settleStatusMap.get(settleState));
    }

    private void initViews() {
        initAppBar("批次筛选",true);
        // Sheet items come from values().toArray() and the chosen key from
        // keySet().toArray()[position]; the maps are not changed after initData, and both views of
        // an unchanged HashMap iterate in the same order, so label i matches key i. The sheet
        // shows that hash order, not the order the entries were put.
        ActionSheetDialog.Callback2 freightListener = new ActionSheetDialog.Callback2() {
            @Override
            public void onItemClick(ActionSheetDialog dialog, int position) {
                feeType = (String) freightTypeMap.keySet().toArray()[position];
                mTvFreight.setText(freightTypeMap.get(feeType));
            }

            @Override
            public void onItemChecked(ActionSheetDialog dialog, boolean checked) {

            }
        };

        ActionSheetDialog.Callback2 settleListener = new ActionSheetDialog.Callback2() {
            @Override
            public void onItemClick(ActionSheetDialog dialog, int position) {
                settleState = (String) settleStatusMap.keySet().toArray()[position];
                mTvSettleStatus.setText(settleStatusMap.get(settleState));
            }

            @Override
            public void onItemChecked(ActionSheetDialog dialog, boolean checked) {

            }
        };

        // The settlement sheet is built for every pay vehicle type.
        settleDialog = new ActionSheetDialog.Builder(this, getFragmentManager())
                .setCancelable(true)
                .setItems(settleStatusMap.values().toArray(new String[settleStatusMap.values().size()]))
                .setListener(settleListener);

        // Only type 91 builds freightDialog; types 92 to 94 hide the freight section.
        switch (payVehicleType){
            case 91:
                freightDialog = new ActionSheetDialog.Builder(this, getFragmentManager())
                        .setCancelable(true)
                        .setItems(freightTypeMap.values().toArray(new String[freightTypeMap.values().size()]))
                        .setListener(freightListener);
                break;
            case 93:
            case 94:
            case 92:
                mLlFreightTypeFragment.setVisibility(View.GONE);
                break;
        }

        // Fires after every change, including setText from a picked suggestion or a returned car,
        // so each change starts a car search with the fixed argument "1" and companyId as both the
        // one-entry company list and the company argument.
        mActCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ArrayList<String> safeCompanies = new ArrayList<>();
                safeCompanies.add(companyId);
                carPresenter.search(s.toString(),"1",safeCompanies,companyId);

            }
        });

        mActDriver.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change to the driver text starts a driver search with an empty second
                // argument.
                driverPresenter.search(s.toString(),"");
            }
        });

        // Picking a car suggestion writes its driverNum into the car field; picking a driver
        // suggestion writes its driverName into the driver field.
        mActCarNum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedItem = carAdapter.getItem(position);
                mActCarNum.setText(selectedItem.driverNum);
            }
        });

        mActDriver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedItem = driverAdapter.getItem(position);
                mActDriver.setText(selectedItem.driverName);
            }
        });

    }

    /**
     * Starts with only pay_vehicle_type in the bundle and no request code, so the RESULT_OK set in
     * clickFilter reaches only a caller that uses startActivityForResult.
     */
    public static void start(Activity activity,int payVehicleType){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("pay_vehicle_type",payVehicleType);
        intent.putExtra("default_bundle_key",bundle);
        intent.setClass(activity,PayVehicleBatchFilterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * A failure reply changes nothing, so the adapters keep their previous suggestions.
     */
    @Override
    public void showFailure(ApiResponse response) {

    }

    /**
     * Parses the response data as a JSON array, maps each element to DriverInfo with Gson and
     * hands the whole list to driverAdapter; an empty array gives an empty list, and a JSON parse
     * error is printed while the adapter keeps its old list.
     */
    @Override
    public void showResult(ApiResponse response) {
        ArrayList<DriverInfo> driverList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response.getData());
            for (int i = 0;i < array.length();i ++){
                selectedItem = GsonHolder.getGson().fromJson(array.get(i).toString(),DriverInfo.class);
                driverList.add(selectedItem);
            }
            driverAdapter.setDrivers(driverList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(ApiResponse response) {

    }

    /**
     * Same parsing as the other overload, but the list goes to carAdapter.
     */
    @Override
    public void showResult(ApiResponse response, String s) {
        ArrayList<DriverInfo> driverList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response.getData());
            for (int i = 0;i < array.length();i ++){
                selectedItem = GsonHolder.getGson().fromJson(array.get(i).toString(),DriverInfo.class);
                driverList.add(selectedItem);
            }
            carAdapter.setDrivers(driverList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The keys match the ones initData reads, so passing this bundle back into the activity
     * restores the form; batch, driver and car come from the current text, and dates and codes
     * from the fields.
     */
    @OnClick(R2.id.tv_filter)
    void clickFilter(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("car_batch",mTvBatch.getText().toString());
        bundle.putString("driver_name",mActDriver.getText().toString());
        bundle.putString("start_time",startDate);
        bundle.putString("end_time",endDate);
        bundle.putString("car_number",mActCarNum.getText().toString());
        bundle.putString("fee_type",feeType);
        bundle.putString("settle_state",settleState);

        intent.putExtra("default_bundle_key",bundle);

        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Opens the freight sheet that initViews builds for type 91.
     */
    @OnClick(R2.id.tv_freight)
    void clickFreight(){
        freightDialog.buildAndShow();
    }

    @OnClick(R2.id.tv_settle_status)
    void clickSettle(){
        settleDialog.buildAndShow();
    }

    /**
     * The range picker starts at the stored dates, parsed with the same yyyy-MM-dd pattern they
     * were written in.
     */
    @OnClick(R2.id.tv_time)
    void clickTime(){
        DialogBuilder.forDateRange(2005,
                DateUtils.parseMillis("yyyy-MM-dd",startDate),
                DateUtils.parseMillis("yyyy-MM-dd",endDate)).showRange(getFragmentManager(), new DateSetCallback() {
            // The long startDate and endDate parameters hide the String fields of the same names,
            // so the fields are reached through PayVehicleBatchFilterActivity.this. Each part is
            // zero-padded, so a month of 3 and a day of 7 become 03 and 07, matching yyyy-MM-dd.
            @Override
            public void onDateSet(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long startDate, long endDate) {
                String year = String.format("%04d",startYear);
                String month = String.format("%02d",startMonth);
                String day = String.format("%02d",startDay);

                PayVehicleBatchFilterActivity.this.startDate = year + "-" + month  + "-" + day;

                year = String.format("%04d",endYear);
                month = String.format("%02d",endMonth);
                day = String.format("%02d",endDay);

                PayVehicleBatchFilterActivity.this.endDate = year + "-" + month + "-" + day;
                mTvTime.setText(PayVehicleBatchFilterActivity.this.startDate + "至" + PayVehicleBatchFilterActivity.this.endDate);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with data for CAR_REQUEST_CODE is handled: the car_info extra's
        // trNum goes into the car field, which also starts a car search through the watcher.
        if (data != null && resultCode == RESULT_OK){
            switch (requestCode){
                case CAR_REQUEST_CODE:
                    CarInfoModel carInfo = (CarInfoModel) data.getSerializableExtra("car_info");
                    mActCarNum.setText(carInfo.trNum);
                    break;
            }
        }
    }
}
