/*
 * Confirms a vehicle departure for the record id passed in the intent's "data" bundle. On start,
 * loadData fetches the record's current batch and fills in the batch, the start time and the two
 * SMS copy texts. It also keeps the loaded batch and its num for the submit call. Two date-time
 * pickers are added to the root layout and open when the start-time or estimated-arrival field is
 * touched. The confirm button collects the fields, encodes the two SMS checkboxes into msg_flag
 * and calls carStart; on success it shows a toast and goes back.
 */
package com.talritix.manager.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evledor.library.utility.UnicodeToStringUtils;
import com.talritix.manager.R;
import com.talritix.manager.model.MMVehicleModel;
import com.talritix.manager.model.entity.MMCarBatch;
import com.talritix.manager.model.impl.MMVehicleModelImpl;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.ui.view.CustomDateTimePicker;
import com.talritix.manager.ui.widget.CustomToast;

public class VehicleDepartActivity extends BaseActivity implements View.OnClickListener{
    private CustomDateTimePicker mDateTimePicker,mEstimatedDateTimePicker;
    private MMVehicleModel mmCarModel;
    private EditText mCarBatch,mStartTime,estimated_arrival_time;
    private Button mCarStart;
    /**
     * Read once in onCreate; it is used both to load the batch and to submit the departure.
     */
    private String carRecordId;
    private CheckBox is_send_msg_consignor,is_send_msg_consignee;
    private TextView message_content_consignor,message_content_consignee;

    /**
     * Set only when loadData succeeds and sent unchanged with carStart, so it stays null until
     * then.
     */
    private String num;
    /**
     * Recomputed from the checkboxes on every submit, so this initial value is never what gets
     * sent.
     */
    private String msg_flag = "1";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("data");
        // The caller must supply a "data" bundle holding "car_record_id".
        carRecordId = bundle.getString("car_record_id");
        setContentView(R.layout.activity_vehicle_depart);
        setTheme(android.R.style.Theme_Holo_Light);

        initView();
        loadData();


    }


    /**
     * Holds the batch exactly as loaded, so that carStart receives both this value and whatever
     * the user typed in its place.
     */
    private String mOldBatch;
    private void initView() {
        mmCarModel = new MMVehicleModelImpl();

        mCarBatch = (EditText)findViewById(R.id.vehicle_depart_batch);
        mStartTime = (EditText)findViewById(R.id.vehicle_depart_time);
        estimated_arrival_time = (EditText)findViewById(R.id.estimated_arrival_time);
        mCarStart = (Button)findViewById(R.id.vehicle_depart_sure);
        is_send_msg_consignor = (CheckBox) findViewById(R.id.is_send_msg_consignor);
        is_send_msg_consignee = (CheckBox) findViewById(R.id.is_send_msg_consignee);
        message_content_consignor = (TextView) findViewById(R.id.message_content_consignor);
        message_content_consignee = (TextView) findViewById(R.id.message_content_consignee);

        initAppBar(getString(R.string.vehicle_depart_sure),true);

        mCarStart.setOnClickListener(this);

        // The picker's result string goes straight into the start-time field with no reformatting.
        mDateTimePicker = new CustomDateTimePicker(this, true, new CustomDateTimePicker.Listener() {
            @Override
            public void onResult(String result) {
                mStartTime.setText(result);
            }
        });
        ((FrameLayout) findViewById(R.id.rootView)).addView(mDateTimePicker);

        // Hides the keyboard for both this field and the batch field before showing the picker, so
        // the keyboard does not cover it. Returning false leaves the touch event to the EditText's
        // own handling.
        mStartTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mStartTime.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(mCarBatch.getWindowToken(), 0);
                mDateTimePicker.show();
                return false;
            }
        });

        // A second, separate picker writes only to the estimated-arrival field, so each field
        // keeps its own selection.
        mEstimatedDateTimePicker = new CustomDateTimePicker(this, true, new CustomDateTimePicker.Listener() {
            @Override
            public void onResult(String result) {
                estimated_arrival_time.setText(result);
            }
        });
        ((FrameLayout) findViewById(R.id.rootView)).addView(mEstimatedDateTimePicker);

        estimated_arrival_time.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(estimated_arrival_time.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(mCarBatch.getWindowToken(), 0);
                mEstimatedDateTimePicker.show();
                return false;
            }
        });

    }

    /**
     * 加载默认数据
     */
    private void loadData() {
        // On success the result is cast to MMCarBatch, and the cursor is moved to the end of the
        // prefilled batch text.
        mmCarModel.getCarBatch(carRecordId, new MMInfoListener() {
            @Override
            public void onSuccess(Object data) {
                MMCarBatch mmCarBatch = (MMCarBatch)data;
                mCarBatch.setText(mmCarBatch.getCarBatch());
                mCarBatch.setSelection(mCarBatch.getText().length());
                mStartTime.setText(mmCarBatch.getTruckTime());
                // Records the loaded batch and num for the later carStart call.
                mOldBatch = mmCarBatch.getCarBatch();
                num = mmCarBatch.getNum();
                //设置短信副本信息
                message_content_consignor.setText(mmCarBatch.getMsg_consignor_content());
                message_content_consignee.setText(mmCarBatch.getMsg_consignee_content());

            }

            @Override
            public void onError(String errorCode) {
                showErrorMsg(errorCode);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_go_back:
                onBackPressed();
                break;
            case R.id.vehicle_depart_sure:
                // All three fields are trimmed, and any of them may be empty when passed on.
                final String mCarBatchText = mCarBatch.getText().toString().trim();
                final String mStartTimeText = mStartTime.getText().toString().trim();
                //预计达到时间
                final String mEstimateArrivalTimeText = estimated_arrival_time.getText().toString().trim();
                //判断是否勾选发送短信
                if ( is_send_msg_consignor.isChecked() && is_send_msg_consignee.isChecked()){
                    msg_flag = "3";
                }else if (!is_send_msg_consignor.isChecked() && is_send_msg_consignee.isChecked()){
                    msg_flag = "2";
                }else if (is_send_msg_consignor.isChecked() && !is_send_msg_consignee.isChecked()){
                    msg_flag = "1";
                }else {
                    msg_flag = "0";
                }


                // The arguments go in this order: start time, edited batch, loaded batch, num,
                // record id, SMS flag, estimated arrival. mOldBatch and num are null if loadData
                // has not succeeded.
                mmCarModel.carStart(mStartTimeText, mCarBatchText, mOldBatch,num,carRecordId,msg_flag,mEstimateArrivalTimeText,new MMBaseListener() {
                    @Override
                    public void onSuccess() {
                        CustomToast.MakeText(VehicleDepartActivity.this,getString(R.string.depart_success), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                        // Leaves the screen only after the server confirms the departure. On error
                        // the user stays on the form.
                        onBackPressed();
                    }

                    @Override
                    public void onError(String errorCode) {
                        showErrorMsg(errorCode);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Shared by load and submit failures. The error text is passed through
     * UnicodeToStringUtils.convert before it is shown in the toast.
     */
    private void showErrorMsg(String errorCode) {
        CustomToast.MakeText(VehicleDepartActivity.this, UnicodeToStringUtils.convert(errorCode), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
    }
}
