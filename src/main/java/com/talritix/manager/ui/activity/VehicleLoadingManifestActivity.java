/*
 * Shows one vehicle batch's loading list: the driver and vehicle summary, a swipe-to-refresh list
 * of the waybills loaded on it, and a popup menu whose entries depend on a status flag sent by the
 * server. The batch id, vehicle id and user id come from the launching intent. Every reload goes
 * through mHandler, which calls loadData. loadData fetches the list and summary together, then
 * addData refills the shared order list and parseData fills the header and rebuilds
 * popupMenuConfig. Menu actions and row long-presses call the vehicle model and then post RELOAD
 * or LEAVE back to the handler.
 */
package com.talritix.manager.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evledor.library.utility.UnicodeToStringUtils;
import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.model.MMVehicleModel;
import com.talritix.manager.model.entity.MMCarBatch;
import com.talritix.manager.model.entity.MMLLCar;
import com.talritix.manager.model.entity.MMOrderForNew;
import com.talritix.manager.model.entity.MMVehicle;
import com.talritix.manager.model.impl.MMVehicleModelImpl;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.model.listener.MMCheckCarBatchListener;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.model.listener.MMLoadingListListener;
import com.talritix.manager.ui.view.RemindDialog;
import com.talritix.manager.ui.view.VehicleOptionDialog;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.NetErrorCodeConvert;
import com.talritix.manager.utility.OptionPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * *车辆详情  Activity
 */
public class VehicleLoadingManifestActivity extends Activity implements
        View.OnClickListener{

    //界面元素
    private ProgressDialog mProgressDialog;
    private ListView mWaybillListView;
    /**
     * Besides pull-to-refresh, this spinner is the busy indicator while a single row's
     * cancellation is in progress.
     */
    private SwipeRefreshLayout refreshView;
    /**
     * Created lazily on the first menu tap and then reused, so its showing state carries over
     * between taps.
     */
    private OptionPopupWindow popupWindow;
    /**
     * Used only for fetching the loading list; arrival and cancellation calls each build their own
     * MMVehicleModelImpl.
     */
    private MMVehicleModel mCarModel;
    /**
     * Stays empty, or becomes null, when the extras lack it; loadData then refuses to query and
     * shows a data error instead.
     */
    private String mCarRecordId = "";//批次号
    /**
     * Like dUserId, never used here except to be forwarded to the scan screen.
     */
    private String carId = "";
    private String dUserId = "";
    /**
     * Read from the extras; when true, onCreate immediately asks whether to keep loading.
     */
    private Boolean mShowDialog = false;
    /**
     * Tapping it offers a call dialog once parseData has stored a non-empty driverTelephone.
     */
    private LinearLayout telLayout;
    /**
     * Each instance of this screen has its own map. initMenu clears it before refilling, so the
     * menu always reflects the last flag parsed.
     */
    private final Map<Integer, View.OnClickListener> popupMenuConfig =
            new HashMap<>();
    /**
     * Paging and loading state shared by the handler, loadData and addData; its mData list is the
     * same object the adapter renders.
     */
    private DataSet mDataSet = new DataSet();
    /**
     * Stays -1 until the first successful parse, and popupMenuConfig stays empty until then, so
     * the menu shows nothing.
     */
    private int flag = -1;
    private MMVehicle.MMCarStatus status;
    /**
     * Scratch field that getOrderListId overwrites on every call; it holds only the most recent
     * result.
     */
    private String orderListIdString = "";
    /**
     * Starts empty so the telephone tap does nothing before data arrives.
     */
    private String driverTelephone = "";
    private String netPointListIdString = "";

    /**
     * Message codes for mHandler; handleMessage acts on RELOAD and LEAVE and ignores the others.
     */
    public interface EVENT {
        int RELOAD = 0;
        int PARSE = 1;
        int REFRESHVIEW = 2;
        int LOADMORE = 3;
        int LEAVE = 4;
    }

    /**
     * 消息处理
     */
    private Handler mHandler = new Handler() {
        // The handler is created as the activity is constructed, so messages run on the main
        // thread; isLoading is therefore read and written only from UI callbacks and needs no
        // lock.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT.RELOAD:
                    // Drops a RELOAD while a load is in flight, so a swipe during onResume's load
                    // does not start a second request; addData or the recoverable error path
                    // clears the flag again.
                    if (!mDataSet.isLoading) {
                        mDataSet.isLoading = true;
                        loadData(0);
                    }
                    break;
                // Used after the whole batch or its last order is cancelled, since there is
                // nothing left to show on this screen.
                case EVENT.LEAVE:
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Groups the list state so that a reload resets the page counter, the page record and the rows
     * in one place.
     */
    private class DataSet {
        public DataSet(){};
        int pageNo = 0;
        boolean isLoading = false;
        boolean hasMore = true;
        private VehicleLoadingManifestActivity.WaybillListAdapterForNew adapter;
        /**
         * Records each page number added; since every load here is a full reload, it holds [0]
         * after each success.
         */
        List<Integer> pagesList = new ArrayList<>();
        /**
         * The adapter keeps this same reference, so addData must change it in place and must never
         * replace it, or the list would stop updating.
         */
        List<MMOrderForNew> mData = new ArrayList<>();
    }


    /**
     * initView must run before anything posts RELOAD, because loadData and the adapter use
     * refreshView and the list views it sets up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_loading_manifest);
        Intent intent = getIntent();
        // Without a "data" bundle all ids keep their empty defaults and the first reload reports a
        // data error.
        if (intent != null && intent.hasExtra("data")){
            Bundle dataBundle = intent.getBundleExtra("data");
            mCarRecordId = dataBundle.getString("carRecordId");
            carId = dataBundle.getString("carId");
            dUserId = dataBundle.getString("dUserId");
            // Bundle.getBoolean returns false for a missing key, so the prompt appears only when
            // the caller sets it.
            mShowDialog = dataBundle.getBoolean("showDialog");
        }

        initView();
        mCarModel = new MMVehicleModelImpl();
        // The prompt is shown before onResume's reload completes, so accepting it can leave for
        // the scan screen before any data appears.
        if (mShowDialog){
            showDialog();
        }
    }

    /**
     * Accepting the prompt goes to scanQRCode, which also finishes this screen; dismissing it just
     * stays here.
     */
    private void showDialog(){
        new RemindDialog(VehicleLoadingManifestActivity.this,
                "装车成功，是否继续装车?",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scanQRCode(mCarRecordId,carId,dUserId);
                    }
                }).show();
    }

    /**
     * Reloading on every resume refreshes the list after returning from the scan, depart or
     * freight screens that the menu opens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mHandler.sendEmptyMessage(EVENT.RELOAD);
    }

    /**
     * 初始化视图控件
     */
    private void initView() {
        ((TextView)findViewById(R.id.go_back_text)).setText(R.string.back);
        ((TextView)findViewById(R.id.action_bar_title)).setText(R.string.vehicleDetail);

        // Header, menu button and back button all route to onClick; the views filled with data are
        // looked up later by parseData.
        telLayout = (LinearLayout) findViewById(R.id.telLayout);
        telLayout.setOnClickListener(this);
        findViewById(R.id.popup_button).setOnClickListener(this);
        findViewById(R.id.action_bar_go_back).setOnClickListener(this);

        //初始化下拉刷新
        refreshView = (SwipeRefreshLayout) findViewById(R.id.pull_to_refresh);
        refreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {mHandler.sendEmptyMessage(EVENT.RELOAD);}
        });


        // The empty page is shown when mData has no rows, including before the first load
        // completes.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_page_layout,null);
        mWaybillListView = (ListView) findViewById(R.id.waybill_list);
        mWaybillListView.setEmptyView(emptyView);
        // The adapter gets this activity, the shared order list and mHandler, through which it
        // posts RELOAD and LEAVE after a row is cancelled.
        mDataSet.adapter = new VehicleLoadingManifestActivity.WaybillListAdapterForNew(this, mDataSet.mData,mHandler);
        mWaybillListView.setAdapter(mDataSet.adapter);

        // Created once here and reused; only the arrival confirmation shows and dismisses it.
        mProgressDialog = SimpleDialog.getProgressDialog(this,getString(R.string.task_doing));

    }

    /**
     * 点击事件回调
     * @param view : view
     */
    @Override
    public void onClick(View view) {
        // Dispatches by view id for the back button, the menu button and the driver telephone row
        // registered in initView.
        switch (view.getId()){
            case R.id.action_bar_go_back:
                onBackPressed();
                break;
            case R.id.popup_button:
                if (popupWindow == null) {
                    popupWindow = new OptionPopupWindow(this);
                }

                // Tapping the menu button while the popup is open closes it, so the same button
                // toggles the menu.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.show(view, popupMenuConfig);
                }
                break;
            case R.id.telLayout:
                if (!driverTelephone.equals("")){
                    SimpleDialog.getCallDialog(this,driverTelephone).show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Rebuilds the popup entries from the server flag. The integer keys go to OptionPopupWindow,
     * which decides how each key is shown. For example, flag 100 yields keys 0, 4, 2 and 5; flag
     * 200 or 300 yields 1, 3, 2 and 5; flag 400 yields 1, 2 and 5; any other value yields only 2
     * and 5.
     */
    private void initMenu(int flag){
        popupMenuConfig.clear();
        // Keys 2 and 5, added after this branch, are present for every flag; only the other keys
        // depend on it.
        if (flag == 200 || flag == 300){
            popupMenuConfig.put(1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanQRCode(mCarRecordId,carId,dUserId);
                }
            });
            popupMenuConfig.put(3, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RemindDialog(VehicleLoadingManifestActivity.this,
                            "确定车辆到达?",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The progress dialog blocks the screen until carArrive
                                    // reports back; both callbacks dismiss it.
                                    mProgressDialog.show();
                                    MMVehicleModel mmCarModel = new MMVehicleModelImpl();
                                    mmCarModel.carArrive(mCarRecordId, new MMBaseListener() {
                                        @Override
                                        public void onSuccess() {
                                            CustomToast.MakeText(VehicleLoadingManifestActivity.this,
                                                    getString(R.string.update_success), Toast.LENGTH_SHORT,
                                                    CustomToast.SHOW_TYPE.SAD).show();
                                            mProgressDialog.dismiss();

                                            // Reloading after arrival fetches the new flag, so
                                            // parseData rebuilds the menu for the new state.
                                            mHandler.sendEmptyMessage(EVENT.RELOAD);
                                        }
                                        @Override
                                        public void onError(String errorCode) {
                                            CustomToast.MakeText(VehicleLoadingManifestActivity.this, NetErrorCodeConvert.convert(errorCode), Toast.LENGTH_SHORT,
                                                    CustomToast.SHOW_TYPE.SAD).show();
                                            mProgressDialog.dismiss();
                                        }
                                    });
                                }
                            }).show();
                }
            });
        } else if (flag == 400){
            // For flag 400 only scanning is offered, with no arrival confirmation.
            popupMenuConfig.put(1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanQRCode(mCarRecordId,carId,dUserId);
                }
            });
        } else if (flag == 100){
            // Flag 100 uses key 0 for scanning, not key 1 as the other flags do, together with key
            // 4 for departure.
            popupMenuConfig.put(0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanQRCode(mCarRecordId,carId,dUserId);
                }
            });
            // VehicleDepartActivity receives the batch under "car_record_id", not the
            // "carRecordId" key used for the scan screen.
            popupMenuConfig.put(4, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("car_record_id",mCarRecordId);
                    Intent intent = new Intent(VehicleLoadingManifestActivity.this, VehicleDepartActivity.class);
                    intent.putExtra("data", bundle);
                    startActivity(intent);
                }
            });
        }
        // The freight screen gets the same bundle layout as the departure screen, keyed by
        // "car_record_id".
        popupMenuConfig.put(2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("car_record_id",mCarRecordId);
                Intent intent = new Intent(VehicleLoadingManifestActivity.this, VehicleFreightActivity.class);
                intent.putExtra("data", bundle);
                startActivity(intent);
            }
        });
        // Cancels loading of every listed order. checkCarCancel runs first, and its outcome
        // decides whether carCancelBatch gets no net-point list or the list returned by the check.
        popupMenuConfig.put(5, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MMVehicleModel mmCarModel = new MMVehicleModelImpl();

                // The order list is taken from the rows currently shown, e.g. rows with ids 12 and
                // 15 send "12,15,".
                mmCarModel.checkCarCancel(getOrderListId(mDataSet.mData), mCarRecordId, new MMCheckCarBatchListener() {
                    @Override
                    public void onSuccess() {
                        // Type "1" is passed for the whole-batch cancel, while a single row's
                        // cancel passes "0" with one order id.
                        mmCarModel.carCancelBatch(getOrderListId(mDataSet.mData), mCarRecordId, null,"1", new MMInfoListener() {
                            @Override
                            public void onSuccess(Object object) {
                                showToast(getString(R.string.load_cancel_success), CustomToast.SHOW_TYPE.HAPPY);
                                mHandler.sendEmptyMessage(EVENT.LEAVE);
                            }

                            @Override
                            public void onError(String errorCode) {
                                showToast(UnicodeToStringUtils.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
                            }
                        });
                    }

                    @Override
                    public void onSuccessNeedCheck(Object object) {
                        // The check returned batch entries; their sUid values are joined into the
                        // comma list passed as the net-point argument.
                        mmCarModel.carCancelBatch(getOrderListId(mDataSet.mData), mCarRecordId, getNetpointListId((List<MMCarBatch>) object),"1", new MMInfoListener() {
                            @Override
                            public void onSuccess(Object object) {
                                showToast(getString(R.string.load_cancel_success), CustomToast.SHOW_TYPE.HAPPY);
                                mHandler.sendEmptyMessage(EVENT.LEAVE);
                            }

                            @Override
                            public void onError(String errorCode) {
                                showToast(UnicodeToStringUtils.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
                            }
                        });
                    }

                    // Check failures are decoded with UnicodeToStringUtils, unlike the arrival
                    // call, which uses NetErrorCodeConvert.
                    @Override
                    public void onError(String errorcode) {
                        showToast(UnicodeToStringUtils.convert(errorcode), CustomToast.SHOW_TYPE.SAD);
                    }
                });

            }
        });
    }

    /**
     * 获取信息数据
     */
    private void loadData(final int loadType) {

        // The handler always calls this with 0, so this branch does a full reload; any other value
        // only stops the spinner and clears isLoading.
        if (loadType == 0) {
            if (mCarRecordId != null && !mCarRecordId.equals("")) {
                refreshView.setRefreshing(true);

                int lastOrderId = 0;
                if (loadType != 0 && mDataSet.mData.size() > 0) {
                    lastOrderId = Integer.parseInt(mDataSet.mData.get(mDataSet.mData.size() - 1).getOrderId());
                }
                // One request returns both the batch summary and its orders; rows are added before
                // the header so the list updates even if parsing the header fails.
                mCarModel.getLoadingList(mCarRecordId, new MMLoadingListListener() {
                    @Override
                    public void onSuccess(Object totalor, Object ordersor) {
                        refreshView.setRefreshing(false);
                        addData((ArrayList<MMOrderForNew>) ordersor, loadType);
                        parseData((MMLLCar) totalor);
                    }
                    @Override
                    public void onError(String errorCode) {
                        showToast(NetErrorCodeConvert.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
                        // Only the exact code "响应数据错误" keeps the user here and re-enables
                        // reloading; any other error leaves the screen.
                        if (errorCode.equals("响应数据错误") && !errorCode.equals("网络错误")) {
                            mDataSet.isLoading = false;
                            refreshView.setRefreshing(false);
                        } else {
                            onBackPressed();
                        }
                    }
                });
            } else {
                // Without a batch id no request is made; only the toast and the stopped spinner
                // tell the user.
                showToast(getString(R.string.msg_notice_network_data_error), CustomToast.SHOW_TYPE.SAD);
                refreshView.setRefreshing(false);
            }


        } else {
            refreshView.setRefreshing(false);
            mDataSet.isLoading = false;
        }


    }


    /**
     * Joins each order's getOrderIdLL with a trailing comma, e.g. ids 7 and 9 give "7,9,"; an
     * empty list gives "".
     */
    private String getOrderListId(List<MMOrderForNew> mData) {
        orderListIdString = "";
        for (int i = 0; i < mData.size(); i++) {
            orderListIdString += mData.get(i).getOrderIdLL()+",";
        }
        return orderListIdString;
    }
    /**
     * Same comma-terminated joining over sUid values, used for the net-point argument of
     * carCancelBatch.
     */
    private String getNetpointListId(List<MMCarBatch> mData) {
        netPointListIdString = "";
        for (int i = 0; i < mData.size(); i++) {
            netPointListIdString += mData.get(i).getsUid()+",";
        }
        return netPointListIdString;
    }

    /**
     * Fills the header from the batch summary and refreshes the menu; it runs after addData on
     * each successful load.
     */
    private void parseData(MMLLCar mmllCar){
        // Stored so the telephone row can later open a call dialog for this number.
        driverTelephone = mmllCar.getDriverPhone();
        ((TextView)findViewById(R.id.vehicle_detail_driver)).setText(mmllCar.getDriveName());
        ((TextView)findViewById(R.id.vehicle_detail_tel)).setText(mmllCar.getDriverPhone());
        ((TextView)findViewById(R.id.vehicle_detail_vehicle_number)).setText(mmllCar.getCarNumber());
        ((TextView)findViewById(R.id.truck_num)).setText(mmllCar.getCarBatch());
        ((TextView)findViewById(R.id.has_load_weight)).setText(mmllCar.getWeight());
        ((TextView)findViewById(R.id.has_load_volume)).setText(mmllCar.getVolumn());
        ((TextView)findViewById(R.id.weight_unit)).setText(mmllCar.getWeight_unit());
        ((TextView)findViewById(R.id.volumn_unit)).setText(mmllCar.getVolumn_unit());

        // The server flag comes as a string, and the literal "null" means no status, which keeps
        // the previous flag and menu; any other value must parse as an integer.
        if (!mmllCar.getFlag().equals("null")){
            flag = Integer.parseInt(mmllCar.getFlag());
            initMenu(flag);
        }
    }

    /**
     *  添加页面数据
     */
    private void addData(List<MMOrderForNew> order, int loadType) {

        // Replaces or extends the shared order list, then tells the adapter. For loadType 0,
        // pageNo resets, so after one load pagesList is [0] and pageNo is 1.
        synchronized (this) {
            // A full reload clears the rows first, so a reload replaces the list and does not
            // duplicate it.
            if (loadType == 0) {//如果页面Type为0
                mDataSet.mData.clear();
                mDataSet.pagesList.clear();
                mDataSet.pageNo = 0;
            }
            // The post-increment records the current page and then advances it, e.g. page 0 is
            // recorded and pageNo becomes 1.
            mDataSet.pagesList.add(mDataSet.pageNo++);

            for (MMOrderForNew s : order) {
                mDataSet.mData.add(s);
            }

            // The adapter reads the same list object, so this call alone makes it render the new
            // rows.
            mDataSet.adapter.notifyDataSetChanged();
            refreshView.setRefreshing(false);
            mDataSet.isLoading = false;
        }
    }


    /**
     * Toast 封装
     * @param msg ：msg
     * @param showType ：showType
     */
    private void showToast(String msg, int showType) {
        // Short-duration toast; the adapter's own showToast uses the long duration instead.
        CustomToast.MakeText(this,msg, Toast.LENGTH_SHORT,showType).show();
    }

    /**
     * Opens the scan screen in "scan" mode for this batch and closes this one, so finishing the
     * scan does not return here through the back stack.
     */
    private void scanQRCode(String carRecordId,String carId,String dUserId) {
        Intent intent = new Intent(VehicleLoadingManifestActivity.this, ScanVehicleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("carRecordId",carRecordId);
        bundle.putString("carId",carId);
        bundle.putString("dUserId",dUserId);
        bundle.putString("openType","scan");
        intent.putExtra("data", bundle);
        startActivity(intent);
        // Because this screen is finished, a later return recreates it from the intent the scan
        // screen sends.
        finish();
    }

    /**
     * Inner, non-static adapter, so row actions can use the activity's refreshView, mCarRecordId
     * and showToast. It renders the shared order list and handles tap-to-detail and
     * long-press-to-cancel.
     */
    public class WaybillListAdapterForNew extends BaseAdapter {

        private Context mContext;
        private List<MMOrderForNew> mData;
        private Handler mHandler;
        /**
         * Separate from the activity's field of the same name; only this adapter's
         * getNetpointListId writes it.
         */
        private String netPointListIdString = "";

        public WaybillListAdapterForNew(Context context, List<MMOrderForNew> data, Handler handler) {
            this.mContext = context;
            // Stores the caller's list by reference, with no copy, which lets addData's in-place
            // changes show after notifyDataSetChanged.
            this.mData = data;
            this.mHandler = handler;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles row views through ViewHolder and rebinds the text and both listeners on each
         * call, so a recycled view always acts on the order at its current position.
         */
        @Override
        public View getView(int position, View convertView,ViewGroup parent) {
            ViewHolder viewHolder;
            final MMOrderForNew mmOrder = mData.get(position);

            // The holder is stored as the view tag, so recycled views skip the findViewById
            // lookups.
            if (convertView == null) {
                viewHolder = new VehicleLoadingManifestActivity.WaybillListAdapterForNew.ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_waybill_index_for_new, null);
                viewHolder.waybill_status = (TextView) convertView.findViewById(R.id.waybill_status);
                viewHolder.waybillNo = (TextView) convertView.findViewById(R.id.waybill_number);
                viewHolder.startTime = (TextView) convertView.findViewById(R.id.start_time);
                viewHolder.startCity = (TextView) convertView.findViewById(R.id.start_city);
                viewHolder.desCity = (TextView) convertView.findViewById(R.id.des_city);
                viewHolder.totalFreight = (TextView) convertView.findViewById(R.id.freight_total);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (VehicleLoadingManifestActivity.WaybillListAdapterForNew.ViewHolder) convertView.getTag();
            }


            viewHolder.waybillNo.setText(mmOrder.getOrderNumLL());
            viewHolder.startCity.setText(mmOrder.getOrderFromLL());
            viewHolder.desCity.setText(mmOrder.getOrderToLL());
            // The counts are compared as strings; for example 5 of 5 loaded shows the finished
            // text, while 3 of 5 shows "3/5件".
            if (mmOrder.getNumbersLL().equals(mmOrder.getActual_load_numbersLL())){
                viewHolder.waybill_status.setText("完成");
            }else {
                viewHolder.waybill_status.setText(mmOrder.getActual_load_numbersLL()+"/"+mmOrder.getNumbersLL()+"件");
            }

            //设置开单时间
            if (mmOrder.getBillingDate() != null) {
                // Only the null check on getBillingDate guards this, though the text shown comes
                // from getBillingDateLL.
                viewHolder.startTime.setText(mmOrder.getBillingDateLL());
            }
            // Opens the waybill detail for this row, passing its getOrderIdLL as "waybillNumber".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到对应id的运单详情
                    Bundle bundle = new Bundle();
                    bundle.putString("waybillNumber", mmOrder.getOrderIdLL());
                    Intent intent = new Intent(mContext, WaybillDetailActivity.class);
                    intent.putExtra("data", bundle);
                    mContext.startActivity(intent);
                }
            });

            // The final copy lets the listeners recolour this row: blue while the option dialog is
            // open, white once an option is chosen or the dialog is cancelled.
            final View finalConvertView = convertView;
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    finalConvertView.setBackgroundColor(Color.parseColor("#028ee4"));
                    Map<String, View.OnClickListener> eventList = new HashMap<>();
                    eventList.put(mContext.getString(R.string.load_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The highlight is cleared before the request starts, so the row looks
                            // normal while the spinner runs.
                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));

                            final MMVehicleModel mmCarModel = new MMVehicleModelImpl();
                            refreshView.setRefreshing(true);
                            // Same check-then-cancel order as the batch menu entry, but for this
                            // row's single order id.
                            mmCarModel.checkCarCancel(mmOrder.getOrderIdLL(), mCarRecordId, new MMCheckCarBatchListener() {
                                @Override
                                public void onSuccess() {
                                    // Type "0" with one order id cancels only this waybill; the
                                    // batch stays open unless no orders remain.
                                    mmCarModel.carCancelBatch(mmOrder.getOrderIdLL(),mCarRecordId,null,"0", new MMInfoListener() {
                                        @Override
                                        public void onSuccess(Object object) {
                                            refreshView.setRefreshing(false);
                                            showToast(mContext.getString(R.string.waybill)+ mmOrder.getOrderNumLL() + mContext.getString(R.string.load_cancel_success), CustomToast.SHOW_TYPE.HAPPY);
                                            // The result map's "total_order_count" must hold an
                                            // integer string; for example 0 means the last order
                                            // was removed and the screen closes, while 4 triggers
                                            // a reload.
                                            int total_order_count = Integer.parseInt(((HashMap<String, Object>)object).get("total_order_count").toString());
                                            if (total_order_count==0) {
                                                mHandler.sendEmptyMessage(EVENT.LEAVE);
                                            }else {
                                                mHandler.sendEmptyMessage(EVENT.RELOAD);
                                            }
                                        }

                                        @Override
                                        public void onError(String errorCode) {
                                            refreshView.setRefreshing(false);
                                            showToast(UnicodeToStringUtils.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
                                        }
                                    });
                                }

                                @Override
                                public void onSuccessNeedCheck(Object object) {
                                    // Used when the check asks for confirmation; the returned
                                    // batch entries supply the comma-joined sUid list.
                                    mmCarModel.carCancelBatch(mmOrder.getOrderIdLL(),mCarRecordId,getNetpointListId((List<MMCarBatch>) object),"0", new MMInfoListener() {
                                        @Override
                                        public void onSuccess(Object object) {
                                            refreshView.setRefreshing(false);
                                            showToast(mContext.getString(R.string.waybill)+ mmOrder.getOrderNumLL() + mContext.getString(R.string.load_cancel_success), CustomToast.SHOW_TYPE.HAPPY);
                                            int total_order_count = Integer.parseInt(((HashMap<String, Object>)object).get("total_order_count").toString());
                                            if (total_order_count==0) {
                                                mHandler.sendEmptyMessage(EVENT.LEAVE);
                                            }else {
                                                mHandler.sendEmptyMessage(EVENT.RELOAD);
                                            }
                                        }

                                        @Override
                                        public void onError(String errorCode) {
                                            refreshView.setRefreshing(false);
                                            showToast(UnicodeToStringUtils.convert(errorCode), CustomToast.SHOW_TYPE.SAD);
                                        }
                                    });
                                }

                                @Override
                                public void onError(String errorcode) {
                                    refreshView.setRefreshing(false);
                                    showToast(UnicodeToStringUtils.convert(errorcode), CustomToast.SHOW_TYPE.SAD);
                                }
                            });

                        }
                    });
                    // The dialog lists the entries of eventList, here only the cancel action under
                    // the load_cancel label.
                    VehicleOptionDialog vehicleOptionDialog = new VehicleOptionDialog(mContext,eventList);
                    vehicleOptionDialog.setCancelable(true);
                    vehicleOptionDialog.setCanceledOnTouchOutside(true);
                    // A cancel by back key or outside touch has to clear the highlight itself,
                    // since no option listener runs then.
                    vehicleOptionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    });
                    vehicleOptionDialog.show();
                    // Returning true consumes the long press, so the row's click listener does not
                    // also open the detail screen.
                    return true;
                }
            });


            //滑动到底部时发送通知
            if (position == mData.size() - 1) {
                mHandler.sendEmptyMessage(EVENT.PARSE);
            }

            return convertView;
        }

        /**
         * Uses the adapter's context and the long duration, which makes row cancel results stay on
         * screen longer than other messages.
         */
        private void showToast(String msg, int showType) {
            CustomToast.MakeText(mContext,msg, Toast.LENGTH_LONG,showType).show();
        }

        /**
         * Duplicates the activity's joiner but writes this adapter's own field, e.g. sUid values 3
         * and 8 give "3,8,".
         */
        private String getNetpointListId(List<MMCarBatch> mData) {
            netPointListIdString = "";
            for (int i = 0; i < mData.size(); i++) {
                netPointListIdString += mData.get(i).getsUid()+",";
            }
            return netPointListIdString;
        }

        /**
         * Cached row views kept as the convertView tag.
         */
        class ViewHolder {
            TextView waybillNo;
            TextView waybill_status;
            TextView startTime;
            TextView startCity;
            TextView desCity;
            TextView totalFreight;
            int receipt;
            double collection;
        }

    }

}
