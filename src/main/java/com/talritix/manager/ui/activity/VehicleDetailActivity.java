/*
 * Shows one vehicle's driver, truck, current batch fares and a paged list of past batches, and
 * offers actions that depend on the vehicle's status through a popup menu. onCreate reads the car
 * id and a starting status from the "data" bundle, and each onResume or pull-to-refresh posts
 * RELOAD to mHandler. The handler checks isLoading and then calls loadData. When the vehicle model
 * answers, addData replaces or extends the history rows, parseData fills the views and stores
 * status and ids, and initMenu rebuilds the popup actions. Menu actions open the scan or departure
 * screens, or confirm arrival and reload.
 */
package com.talritix.manager.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.model.MMVehicleModel;
import com.talritix.manager.model.entity.MMHistoryBatch;
import com.talritix.manager.model.entity.MMVehicle;
import com.talritix.manager.model.impl.MMVehicleModelImpl;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.model.listener.MMCarListener;
import com.talritix.manager.ui.activity.v2.BaseActivity;
import com.talritix.manager.ui.adapter.HistoryBatchAdapter;
import com.talritix.manager.ui.adapter.OutLetsandCooperationAdapter;
import com.talritix.library.widget.common.AutoHeightListView;
import com.talritix.manager.ui.view.RemindDialog;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.LogoutUtils;
import com.talritix.manager.utility.NetErrorCodeConvert;
import com.talritix.manager.utility.OptionPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆状态
 */

public class VehicleDetailActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = VehicleDetailActivity.class.getSimpleName();

    /**
     * Created in onCreate after initView. onResume always follows onCreate and the RELOAD it posts
     * runs later, so loadData never sees this as null.
     */
    private MMVehicleModel mCarModel;
    private SwipeRefreshLayout refreshView;
    /**
     * Starts as the id from the launching bundle, and parseData replaces it with the server's
     * value. When it is null or empty, loadData shows a data-error toast and does not fetch.
     */
    private String mCarId;
    private LinearLayout telLayout;
    private LinearLayout currentLayout;
    private LinearLayout historyLayout;
    private LinearLayout batchFareLayout;
    private LinearLayout expandLayout;
    private LinearLayout showOneLayout;
    private LinearLayout showTwoLayout;
    private ImageView expandImage;
    private TextView historyLayoutTitle;
    private TextView already_start_title;
    private TextView already_arrival_title;
    private TextView time_title;
    private TextView huifuFlag;
    private TextView daofuFlag;
    private TextView xianfuFlag;
    private AutoHeightListView mHistoryListView;
    /**
     * The history list in here is the same list handed to the adapter, so the adapter shows
     * whatever addData puts into it.
     */
    private DataSet mDataSet = new DataSet();
    /**
     * Each instance of this screen has its own map; each initMenu clears it and refills
     * it for the current status. The integer keys are the option positions handed to
     * OptionPopupWindow.show.
     */
    private final Map<Integer, View.OnClickListener> popupMenuConfig = new HashMap<>();
    /**
     * Created on the first popup-button click and reused afterwards.
     */
    private OptionPopupWindow popupWindow;
    /**
     * mCarRecordId, mDuserId and mCarNumber are null until parseData runs after the first
     * successful load. The menu actions read them at click time.
     */
    private String mCarRecordId;
    private String mDuserId;
    private String mCarNumber;
    /**
     * Starts empty so that tapping telLayout does nothing before the first load.
     */
    private String driverTelephone = "";
    /**
     * Stays Free when the bundle gives no carStatus or gives a value other than 0, 1 or 2. Each
     * load replaces it with the server's status.
     */
    private MMVehicle.MMCarStatus status = MMVehicle.MMCarStatus.MMCarStatusFree;
    /**
     * Toggled by expandLayout and read in the REFRESHVIEW case to show or hide the two extra
     * detail rows.
     */
    private Boolean ISSHOW = false;

    /**
     * Message.what codes for mHandler. RELOAD and LOADMORE start a fetch, REFRESHVIEW applies the
     * expand state, and PARSE is accepted but does nothing.
     */
    public interface EVENT {
        int RELOAD = 0;
        int PARSE = 1;
        int REFRESHVIEW = 2;
        int LOADMORE = 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with LogoutUtils so it can be tracked together with the app's
        // other activities.
        LogoutUtils.getInstance().addActivity(this);
        setContentView(R.layout.activity_vehicle_detail);
        Intent intent = this.getIntent();
        if (intent != null && intent.hasExtra("data")) {
            Bundle dataBundle = intent.getBundleExtra("data");
            mCarId = dataBundle.getString("carId");
            try {
                // Bundle.getInt returns 0 for a missing key, so a bundle without carStatus maps to
                // Free, the same as an explicit 0.
                int carStatus = dataBundle.getInt("carStatus");
                if (carStatus == 0) {
                    status = MMVehicle.MMCarStatus.MMCarStatusFree;
                } else if (carStatus == 1) {
                    status = MMVehicle.MMCarStatus.MMCarStatusLoading;
                } else if (carStatus == 2) {
                    status = MMVehicle.MMCarStatus.MMCarStatusDriving;
                }
            } catch (Exception e) {

            }
        }
        // The views, and the adapter that uses mHandler, must be set up before onResume posts the
        // first RELOAD.
        initView();
        mCarModel = new MMVehicleModelImpl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return from the scan, departure or manifest screens, so
        // the data and menu reflect any change made there. The message is handled after onResume
        // returns.
        mHandler.sendEmptyMessage(EVENT.RELOAD);
    }

    private void initView() {
        ((TextView) findViewById(R.id.go_back_text)).setText(getString(R.string.go_back));
        ((TextView) findViewById(R.id.action_bar_title)).setText(getString(R.string.vehicleFree));
        // Inflated without a parent and set as the list's empty view, so it stands in when there
        // are no history rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_page_layout, null);
        telLayout = (LinearLayout) findViewById(R.id.telLayout);
        telLayout.setOnClickListener(this);
        currentLayout = (LinearLayout) findViewById(R.id.currentLayout);
        historyLayout = (LinearLayout) findViewById(R.id.historyLayout);
        batchFareLayout = (LinearLayout) findViewById(R.id.batch_fare);
        expandLayout = (LinearLayout) findViewById(R.id.expandLayout);
        showOneLayout = (LinearLayout) findViewById(R.id.showOneLayout);
        showTwoLayout = (LinearLayout) findViewById(R.id.showTwoLayout);
        expandImage = (ImageView) findViewById(R.id.expandImage);
        historyLayoutTitle = (TextView) findViewById(R.id.historyTitle);
        already_start_title = (TextView) findViewById(R.id.already_start_title);
        already_arrival_title = (TextView) findViewById(R.id.already_arrival_title);
        time_title = (TextView) findViewById(R.id.time_title);
        huifuFlag = (TextView) findViewById(R.id.huifuflag);
        daofuFlag = (TextView) findViewById(R.id.daofuflag);
        xianfuFlag = (TextView) findViewById(R.id.xianfuflag);
        mHistoryListView = (AutoHeightListView) findViewById(R.id.historyList);
        mHistoryListView.setEmptyView(emptyView);
        // The adapter also receives mHandler, so it can post events back to this screen.
        mDataSet.fareAdapter = new HistoryBatchAdapter(this, mDataSet.mHistoryBatch, mHandler);
        mHistoryListView.setAdapter(mDataSet.fareAdapter);
        findViewById(R.id.action_bar_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        refreshView = (SwipeRefreshLayout) findViewById(R.id.pull_to_refresh);
        refreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimary);
        refreshView.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // When a load is already running, the handler drops this request and the
                        // spinner stays on until that load finishes.
                        mHandler.sendEmptyMessage(EVENT.RELOAD);
                    }
                });
    }

    /**
     * Rebuilds the popup actions for the current status. Free gets key 0 (scan). Driving gets key
     * 1 (scan) and key 3 (confirm arrival). Loading gets key 0 (scan) and key 4 (depart). Any
     * other status leaves the map empty, but the button is still shown. Clearing first lets
     * repeated calls replace the actions instead of adding to them.
     */
    private void initMenu() {
        popupMenuConfig.clear();
        if (status == MMVehicle.MMCarStatus.MMCarStatusFree) {
            popupMenuConfig.put(0, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ids are read when the item is clicked, not when the menu is built, so
                    // the latest loaded values are sent.
                    scanQRCode(mCarRecordId, mCarId, mDuserId);
                }
            });
        } else if (status == MMVehicle.MMCarStatus.MMCarStatusDriving) {
            popupMenuConfig.put(1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scanQRCode(mCarRecordId, mCarId, mDuserId);
                }
            });
            popupMenuConfig.put(3, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks for confirmation first. Only the confirm button starts the arrival
                    // request.
                    new RemindDialog(VehicleDetailActivity.this, "确定车辆到达?",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Not cancelable and not dismissed by outside touches, so the
                                    // user cannot act again until carArrive answers and either
                                    // callback dismisses it.
                                    final ProgressDialog progressDialog = new ProgressDialog(VehicleDetailActivity.this, R.style.LodingDialog);
                                    progressDialog.setCancelable(false);
                                    progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress));
                                    progressDialog.setCanceledOnTouchOutside(false);
                                    progressDialog.show();
                                    // Uses a new model instance for this single request instead of
                                    // mCarModel.
                                    MMVehicleModel mmCarModel = new MMVehicleModelImpl();
                                    mmCarModel.carArrive(mCarRecordId, new MMBaseListener() {
                                        @Override
                                        public void onSuccess() {
                                            CustomToast.MakeText(VehicleDetailActivity.this,
                                                    mCarNumber + getString(R.string.waybill_done),
                                                    Toast.LENGTH_SHORT,
                                                    CustomToast.SHOW_TYPE.SAD).show();
                                            // Reloads so that the new status, the menu and the
                                            // fares show the arrival.
                                            mHandler.sendEmptyMessage(EVENT.RELOAD);
                                            progressDialog.dismiss();
                                        }

                                        @Override
                                        public void onError(String errorCode) {
                                            CustomToast.MakeText(VehicleDetailActivity.this,
                                                    NetErrorCodeConvert.convert(errorCode),
                                                    Toast.LENGTH_SHORT,
                                                    CustomToast.SHOW_TYPE.SAD).show();
                                            progressDialog.dismiss();
                                        }
                                    });
                                }
                            }).show();
                }
            });
        } else if (status == MMVehicle.MMCarStatus.MMCarStatusLoading) {
            popupMenuConfig.put(0, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scanQRCode(mCarRecordId, mCarId, mDuserId);
                }
            });
            popupMenuConfig.put(4, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The departure screen reads the record id under "car_record_id". The scan and
                    // manifest screens use "carRecordId".
                    bundle.putString("car_record_id", mCarRecordId);
                    Intent intent = new Intent(VehicleDetailActivity.this, VehicleDepartActivity.class);
                    intent.putExtra("data", bundle);
                    VehicleDetailActivity.this.startActivity(intent);
                }
            });
        }
        findViewById(R.id.popup_button).setVisibility(View.VISIBLE);
        findViewById(R.id.popup_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press toggles the popup: the first press shows it with the current
                // popupMenuConfig, and the next press dismisses it.
                if (popupWindow == null) {
                    popupWindow = new OptionPopupWindow(VehicleDetailActivity.this);
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.show(view, popupMenuConfig);
                }
            }
        });
    }

    /**
     * Fetches details plus one page of history. RELOAD sends 0 as the cursor. LOADMORE sends the
     * last row's record id parsed as an int; for example, if the last row has "1057", 1057 is
     * sent. A LOADMORE after the server reported no more pages only stops the spinner and clears
     * isLoading.
     */
    private void loadData(final int loadType) {
        refreshView.setRefreshing(true);
        if (loadType != EVENT.RELOAD && !mDataSet.hasMore) {
            refreshView.setRefreshing(false);
            mDataSet.isLoading = false;
        } else if (mCarId != null && !mCarId.equals("")) {
            int lastCarRecordId = 0;
            if (loadType != EVENT.RELOAD && mDataSet.mHistoryBatch.size() > 0) {
                lastCarRecordId = Integer.parseInt(mDataSet.mHistoryBatch.get(mDataSet.mHistoryBatch.size() - 1).getCarRecordId());
            }
            mCarModel.fetchCarDetail(mCarId, lastCarRecordId, new MMCarListener() {
                @Override
                public void onSuccess(ArrayList histotyDataList, final Object data, Object batchBillInfo, boolean hasMore) {
                    // Order matters here. addData clears isLoading and stops the spinner,
                    // parseData fills the views and sets status and ids, and initMenu then
                    // rebuilds the actions from that status.
                    addData(histotyDataList, loadType, hasMore);
                    parseData((MMVehicle) data, (MMHistoryBatch) batchBillInfo);
                    initMenu();
                }

                @Override
                public void onError(String errorCode) {
                    showToast(NetErrorCodeConvert.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
                    // Clears the guard so the next RELOAD or LOADMORE can try again.
                    mDataSet.isLoading = false;
                    refreshView.setRefreshing(false);
                }
            });
        } else {
            showToast(getString(R.string.msg_notice_network_data_error), CustomToast.SHOW_TYPE.SAD);
            refreshView.setRefreshing(false);
        }
    }

    /**
     * Copies the vehicle's status and ids into fields used by the menu, then fills the driver,
     * truck and current batch views. data and historyBatch are captured by the click listeners set
     * below.
     */
    private void parseData(final MMVehicle data, final MMHistoryBatch historyBatch) {
        status = data.getStatus();
        mCarRecordId = data.getCarRecordId();
        mDuserId = data.getdUserId();
        // Replaces the id from the launching bundle, so later reloads use the server's car id.
        mCarId = data.getCarId();
        initMenu();
        ((TextView) findViewById(R.id.vehicle_detail_driver)).setText(data.getDriverName());
        ((TextView) findViewById(R.id.vehicle_detail_tel)).setText(data.getDriverTelephone());
        driverTelephone = data.getDriverTelephone();
        ((TextView) findViewById(R.id.vehicle_detail_vehicle_type)).setText(data.getCarType());
        ((TextView) findViewById(R.id.vehicle_detail_vehicle_length)).setText(data.getCarLength());
        ((TextView) findViewById(R.id.vehicle_detail_vehicle_number)).setText(data.getPlateLicense());
        this.mCarNumber = data.getPlateLicense();

        ((TextView) findViewById(R.id.yunshufei)).setText(historyBatch.getTransPrice());
        ((TextView) findViewById(R.id.huifu)).setText(historyBatch.getHuifu());
        ((TextView) findViewById(R.id.xianfu)).setText(historyBatch.getXianfu());
        ((TextView) findViewById(R.id.daofu)).setText(historyBatch.getDaofu());
        ((TextView) findViewById(R.id.start_time)).setText(historyBatch.getStartTime());
        ((TextView) findViewById(R.id.already_start)).setText(historyBatch.getAlreadyStart());
        ((TextView) findViewById(R.id.plate_number)).setText(historyBatch.getCarBatch());
        ((TextView) findViewById(R.id.zongyunfei)).setText(historyBatch.getZongyunfei());
        ((TextView) findViewById(R.id.start_city)).setText(historyBatch.getStartCity());
        ((TextView) findViewById(R.id.des_city)).setText(historyBatch.getToCity());

        //  0 未发车  1发车 2到达 3装车
        if (historyBatch.getCurrent_arrival_flag() == 1) {
            currentLayout.setVisibility(View.VISIBLE);
            already_arrival_title.setVisibility(View.GONE);
            already_start_title.setVisibility(View.VISIBLE);
            time_title.setText(R.string.start_time);
        } else if (historyBatch.getCurrent_arrival_flag() == 2) {
            currentLayout.setVisibility(View.VISIBLE);
            already_arrival_title.setVisibility(View.VISIBLE);
            already_start_title.setVisibility(View.GONE);
            time_title.setText(R.string.arrival_time);
        } else if (historyBatch.getCurrent_arrival_flag() == 0) {
            currentLayout.setVisibility(View.GONE);
        } else if (historyBatch.getCurrent_arrival_flag() == 3) {
            currentLayout.setVisibility(View.VISIBLE);
            already_arrival_title.setVisibility(View.GONE);
            already_start_title.setVisibility(View.VISIBLE);
            already_start_title.setText(R.string.load_success);
            time_title.setText(R.string.start_time);
        }
        // Sums the three fare parts (huifu, xianfu, daofu) that are still unsettled. A part counts
        // as settled when its flag is 10 or its amount is "0" or empty; otherwise its amount is
        // parsed and added. Example: huifu "200" with flag 0, xianfu "0", daofu "150.5" with flag
        // 10 gives 200, shown as "200.0".
        float mWeijieyunfei = 0;
        if (historyBatch.getHuifuFlag() == 10 || historyBatch.getHuifu().equals("0") || historyBatch.getHuifu().equals("")) {
            huifuFlag.setText(R.string.pay_back);
        } else {
            huifuFlag.setText(R.string.pay_back_undo);
            mWeijieyunfei += Float.valueOf(historyBatch.getHuifu());
        }
        if (historyBatch.getXianfuFlag() == 10 || historyBatch.getXianfu().equals("0") || historyBatch.getXianfu().equals("")) {
            xianfuFlag.setText(R.string.pay_now);
        } else {
            xianfuFlag.setText(R.string.pay_now_undo);
            mWeijieyunfei += Float.valueOf(historyBatch.getXianfu());
        }
        if (historyBatch.getDaofuFlag() == 10 || historyBatch.getDaofu().equals("0") || historyBatch.getDaofu().equals("")) {
            daofuFlag.setText(R.string.pay_arrival);
        } else {
            daofuFlag.setText(R.string.pay_arrival_info);
            mWeijieyunfei += Float.valueOf(historyBatch.getDaofu());
        }

        ((TextView) findViewById(R.id.weijieyunfei)).setText(mWeijieyunfei + "");


        // Set again on each load, replacing the previous listener, so the call dialog uses the
        // number from the latest load.
        findViewById(R.id.vehicle_detail_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!data.getDriverTelephone().equals("")) {
                    SimpleDialog.getCallDialog(VehicleDetailActivity.this, data.getDriverTelephone()).show();
                }
            }
        });

        // Opens the manifest for the current batch's record id, which comes from historyBatch, not
        // from the vehicle's mCarRecordId.
        batchFareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("carRecordId", historyBatch.getCarRecordId());
                bundle.putString("dUserId", mDuserId);
                bundle.putString("carId", mCarId);
                Intent intent = new Intent(VehicleDetailActivity.this, VehicleLoadingManifestActivity.class);
                intent.putExtra("data", bundle);
                startActivity(intent);
            }
        });
        // Also stopped here, in case this runs without the spinner having been stopped by addData.
        refreshView.setRefreshing(false);
        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag and posts REFRESHVIEW, so the views change in one place, the
                // handler.
                if (ISSHOW) {
                    ISSHOW = false;
                } else {
                    ISSHOW = true;
                }
                mHandler.sendEmptyMessage(EVENT.REFRESHVIEW);

            }
        });

    }

    /**
     * showType is a CustomToast.SHOW_TYPE value, such as SAD for errors.
     */
    private void showToast(String msg, int showType) {
        CustomToast.MakeText(this, msg, Toast.LENGTH_SHORT, showType).show();
    }

    //添加一页数据后更新UI
    private void addData(List<MMHistoryBatch> data, int loadType, Boolean hasMore) {
        // The whole update is synchronized on the activity, so only one page is merged at a time.
        synchronized (this) {
            // A reload starts over: it drops all rows and resets the page bookkeeping before
            // adding the new page.
            if (loadType == EVENT.RELOAD) {
                mDataSet.mHistoryBatch.clear();
                mDataSet.pagesList.clear();
                mDataSet.pageNo = 0;
            }
            historyLayoutTitle.setVisibility(View.VISIBLE);
            for (MMHistoryBatch batchData : data) {
                mDataSet.mHistoryBatch.add(batchData);
            }
            // The adapter holds this same list, so notifying it is enough to redraw the rows.
            mDataSet.fareAdapter.notifyDataSetChanged();
            // Stored for the next LOADMORE, which loadData ignores when this is false.
            mDataSet.hasMore = hasMore;
            // The history title is shown before the rows are added and hidden again only when the
            // list is still empty.
            if (mDataSet.mHistoryBatch.size() == 0) {
                historyLayoutTitle.setVisibility(View.GONE);
            }
            mDataSet.isLoading = false;
            refreshView.setRefreshing(false);
        }
    }

    /**
     * Paging state plus the rows for the history list. hasMore starts as true so the first
     * LOADMORE is allowed. isLoading is set by the handler and cleared by addData or on error.
     */
    private class DataSet {

        OutLetsandCooperationAdapter adapter;
        HistoryBatchAdapter fareAdapter;
        int pageNo = 0;
        boolean hasMore = true;
        boolean isLoading = false;
        List<Integer> pagesList = new ArrayList<Integer>();
        List<MMHistoryBatch> mHistoryBatch = new ArrayList<MMHistoryBatch>();
    }

    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds the
     * activity, the main thread, and touches views directly. Setting isLoading before calling
     * loadData means a second RELOAD arriving mid-load (for example onResume plus a
     * pull-to-refresh) is dropped.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT.PARSE:
                    break;
                case EVENT.RELOAD:
                    if (!mDataSet.isLoading) {
                        mDataSet.isLoading = true;
                        loadData(EVENT.RELOAD);
                    }
                    break;
                case EVENT.LOADMORE:
                    if (!mDataSet.isLoading) {
                        mDataSet.isLoading = true;
                        loadData(EVENT.LOADMORE);
                    }
                    break;
                case EVENT.REFRESHVIEW:
                    // Shows the up arrow and both extra rows when expanded, or the down arrow with
                    // both rows hidden otherwise.
                    if (ISSHOW) {
                        expandImage.setImageResource(R.mipmap.top);
                        showOneLayout.setVisibility(View.VISIBLE);
                        showTwoLayout.setVisibility(View.VISIBLE);
                    } else {
                        expandImage.setImageResource(R.mipmap.bottom);
                        showOneLayout.setVisibility(View.GONE);
                        showTwoLayout.setVisibility(View.GONE);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the scanner with the record, car and driver ids and "scan" as openType. Any of the ids
     * may be null before the first load.
     */
    private void scanQRCode(String carRecordId, String carId, String dUserId) {
        Intent intent = new Intent(this, ScanVehicleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("carRecordId", carRecordId);
        bundle.putString("carId", carId);
        bundle.putString("dUserId", dUserId);
        bundle.putString("openType", "scan");
        intent.putExtra("data", bundle);
        this.startActivity(intent);
    }

    /**
     * Only telLayout registers this activity as its listener, so that is the only case handled.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.telLayout:
                // Stays silent while no number has been loaded, because the field starts empty.
                if (!driverTelephone.equals("")) {
                    SimpleDialog dialog = SimpleDialog.getCallDialog(VehicleDetailActivity.this, driverTelephone);
                    dialog.show();
                }
                break;
        }
    }
}
