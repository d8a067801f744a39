/*
 * Base screen for tracking cars or drivers on a Baidu map: the user picks a search type (car plate
 * or phone number), types into a search box, and taps a result in a two-column list, which is
 * handed to onCarSelected for subclasses. Typed text is delayed through ActivityHandler and sent
 * to the query presenter, whose answer replaces displayedCars. Separately, the car list presenter
 * fills one cache per type, and refreshList copies the cache into the list while nothing is
 * displayed and the panel is open. selectedType is shared state read by the adapter, the hints and
 * both request paths, and it is stored in preferences so it is restored on the next launch. The
 * map is centred on the first usable phone location.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.SoftKeyboardWatcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.talritix.assistant.components.common.utility.lbs.LocationHelper;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarInfo;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;
import com.talritix.assistant.presenter.trans.monitor.TransMonitorCarListPresenter;
import com.talritix.assistant.presenter.trans.monitor.TransMonitorQueryPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.menu.filter.FilterListPopup;
import com.talritix.library.widget.menu.filter.entity.MOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import v2.CarMonitorContract;
import v2.CarSearchContract;

/**
 * 运力跟踪基类
 */
public class CapacityMonitorCommonActivity extends BaseActivity implements  CarSearchContract.CarSearchView, CarMonitorContract.CarMonitorView {

    @BindView(4714)
    LinearLayout llSearchFrame;
    @BindView(5833)
    TextView mTvType;
    @BindView(3297)
    EditText mEtActType;
    @BindView(3956)
    LinearLayout mLlDriverList;
    @BindView(5262)
    TextView mTvDriverNum;
    @BindView(4670)
    RecyclerView mRvDriver;
    @BindView(3929)
    LinearLayout mLlContent;
    //地图相关View
    @BindView(2731)
    MapView mBaiduMapView;
    @BindView(3904)
    LinearLayout mLlCarInfo;
    @BindView(5455)
    TextView mTvName;
    @BindView(5419)
    TextView mTvLocation;
    @BindView(5849)
    TextView mTvUpdateTime;
    @BindView(5568)
    TextView mTvPositionTime;
    @BindView(5567)
    TextView mTvPositionTemp;
    @BindView(5566)
    TextView mTvPositionHumi;
    @BindView(5560)
    TextView mTvPlay;
    /**
     * Renders displayedCars in the two-column grid.
     */
    public DriverAdapter driverAdapter;
    protected BaiduMap baiduMap;
    private TransMonitorQueryPresenter searchPresenter;
    private CarMonitorContract.CarMonitorPresenter carPresenter;
    /**
     * Type codes used as the search type, the stored choice, the MOption ids and the Message.what
     * of pending searches; refreshList compares against the literal 1 as well.
     */
    protected final int typePhone = 1;
    protected final int typeCar = 2;
    /**
     * Current search type: it starts as typeCar, init replaces it with the stored choice, and
     * switchType changes and stores it again.
     */
    protected int selectedType = typeCar;
    private FilterListPopup filterMenu;
    /**
     * Rows currently shown; refreshList only fills it while it is empty, so a search result stays
     * until switchType clears it or a new result replaces it.
     */
    private ArrayList<TransMonitorCarInfo> displayedCars = new ArrayList<>();
    /**
     * Per-type caches filled by onDriverListLoaded: truckCars for typeCar and driverCars for
     * typePhone.
     */
    private ArrayList<TransMonitorCarInfo> truckCars = new ArrayList<>();
    private ArrayList<TransMonitorCarInfo> driverCars = new ArrayList<>();
    /**
     * Last usable phone location, null until onLocationReceived gets one; protected for
     * subclasses.
     */
    protected LatLng location;
    /**
     * Created in init before the text watcher is attached, because the watcher posts to it.
     */
    private ActivityHandler handler = null;
    /**
     * Static with a weak reference, so a search still waiting out its 300 ms delay does not keep a
     * finished activity alive; a message that arrives after the activity is gone is dropped.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<CapacityMonitorCommonActivity> activityRef = null;

        ActivityHandler(CapacityMonitorCommonActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null) {
                CapacityMonitorCommonActivity activity = activityRef.get();
                // msg.what carries the search type in effect when the text was typed, and msg.obj
                // carries the text itself.
                String searchText = (String) msg.obj;
                if (activity != null && searchText != null) {
                    activity.updateHints();
                    activity.searchCars(msg.what, searchText);
                }
            }
        }
    }
    ;
    @Override
    public void onSearchResult(int type, TransMonitorCarList list) {
        if (list.list != null) {
            for (TransMonitorCarInfo car : list.list) {
                car.type = type;
            }
        }
        displayedCars.clear();
        displayedCars.addAll(list.list != null ? list.list : new ArrayList<>());
        updateHints();
        driverAdapter.setData(displayedCars);
    }

    @Override
    public void onLoadError(ApiResponse response) {

    }

    @Override
    public void onDriverListLoaded(int currentType, TransMonitorCarList data) {
        // The cache is chosen by currentType, the type the list was requested for.
        // refreshList(false) then shows it only if the panel is open and nothing is
        // displayed.
        if (currentType == typePhone) {
            driverCars.clear();
            driverCars.addAll(data.driverInfo);
        } else {
            truckCars.clear();
            truckCars.addAll(data.truckInfo);
        }
        refreshList(false);
    }

    /**
     * 刷新界面数据
     * @param auth 缓存为空时是否重新请求列表
     */
    private void refreshList(boolean auth) {
        // Acts only while nothing is shown and the panel is open, so it never overwrites search
        // results and does nothing while the panel is hidden.
        if (displayedCars.size() == 0 && mLlDriverList.getVisibility() == View.VISIBLE) {
            // Example: with typeCar selected and 5 entries in truckCars, the grid shows those 5;
            // with truckCars empty and auth true, loadCarList is requested, and its answer comes
            // back through onDriverListLoaded, which calls here with auth false, so an empty
            // answer does not start another request.
            if (selectedType == 1) {
                if (driverCars.size() > 0) {
                    displayedCars.addAll(driverCars);
                } else if (auth) {
                    carPresenter.loadCarList(selectedType);
                }
            } else {
                if (truckCars.size() > 0) {
                    displayedCars.addAll(truckCars);
                } else if (auth) {
                    carPresenter.loadCarList(selectedType);
                }
            }
            // Runs even when no cache was copied, so the grid and the count are redrawn as empty
            // while a request is pending.
            driverAdapter.setData(displayedCars);
            updateHints();
        }
    }

    @Override
    public void onLoadFailed(String token) {

    }

    /**
     * Grid adapter whose rows are DriverHolder instances.
     */
    public class DriverAdapter extends RefreshAdapter {

        DriverAdapter(Context context) {
            super(context);
            setFooterEnabled(false);
        }

        @Override
        public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new DriverHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_capacity_monitor_driver, null, false));
        }
    }

    /**
     * An inner class, not a static one, because binding and clicks read selectedType and hide
     * mLlDriverList of the enclosing activity.
     */
    class DriverHolder extends RefreshViewHolder {

        TransMonitorCarInfo car;
        @BindView(3482)
        LinearLayout mLLFrameItem;
        @BindView(2971)
        TextView mContent;
        @BindView(4873)
        ImageView ivTag;

        DriverHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int type) {

            car = (TransMonitorCarInfo) data;
            // Stamps the car with the type selected at bind time, replacing the type set in
            // onSearchResult.
            car.setType(selectedType);
            // Hidden first because holders are reused; a row without a known GPS type must not
            // keep the icon of an earlier row.
            ivTag.setVisibility(View.GONE);
            // The GPS icon is shown only on car rows; the gpsType values "1" to "6" each pick
            // their own drawable, and any other value leaves the icon hidden.
            if (this.car.type == typeCar && !TextUtils.isEmpty(car.gpsType)) {
                switch (car.gpsType) {
                    case "1":
                        ivTag.setVisibility(View.VISIBLE);
                        ivTag.setImageDrawable(getResources().getDrawable(R.drawable.ic_gps_type_1));
                        break;
                    case "2":
                        ivTag.setVisibility(View.VISIBLE);
                        ivTag.setImageDrawable(getResources().getDrawable(R.drawable.ic_gps_type_2));
                        break;
                    case "3":
                        ivTag.setVisibility(View.VISIBLE);
                        ivTag.setImageDrawable(getResources().getDrawable(R.drawable.ic_gps_type_3));
                        break;
                    case "4":
                        ivTag.setVisibility(View.VISIBLE);
                        ivTag.setImageResource(R.drawable.ic_gps_type_4);
                        break;
                    case "5":
                        ivTag.setVisibility(View.VISIBLE);
                        ivTag.setImageResource(R.drawable.ic_gps_type_5);
                        break;
                    case "6":
                        ivTag.setVisibility(View.VISIBLE);
                        ivTag.setImageResource(R.drawable.ic_gps_type_6);
                        break;
                    default:

                        break;
                }
            }
            mLLFrameItem.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_driver_item));
            mContent.setText(car.show());
            // The lambda reads the holder's car field at click time, so after a rebind it acts on
            // the newly bound car.
            mContent.setOnClickListener(v -> onItemClicked(v));
        }

        /**
         * Hides the panel and passes the car, tagged with the current type, to onCarSelected.
         */
        private void onItemClicked(View v) {
            mLlDriverList.setVisibility(View.GONE);
            car.type = selectedType;
            onCarSelected(car);
        }
    }

    /**
     * Empty hook for subclasses; it runs on the UI thread when a row is tapped, after the panel
     * has been hidden.
     */
    protected void onCarSelected(TransMonitorCarInfo car) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the map SDK before setContentView inflates the layout that holds the
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_capacity_monitor);
        // Binding must come before init, which uses the bound views at once.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        handler = new ActivityHandler(this);
        searchPresenter = new TransMonitorQueryPresenter(this);
        carPresenter = new TransMonitorCarListPresenter(this);
        llSearchFrame.setVisibility(View.VISIBLE);
        // Restores the last chosen type, falling back to typeCar on the first launch.
        selectedType = SharedPrefsHelper.getInt("152e071200d0435c", "ass_capacity_monitor_select", typeCar);
        List<MOption> mOptions = new ArrayList<>();
        mOptions.add(new MOption(typeCar, "车辆", "car"));
        mOptions.add(new MOption(typePhone, "手机号 ", "phone"));
        // May reset selectedType to the matching option's id; a stored value that matches no
        // option is kept as it is, and no menu row is selected.
        setupFilterMenu(mOptions, selectedType);
        mTvType.setText(selectedType == typePhone ? "手机号" : "车辆");
        updateHints();
        // Prefetches the cache for the restored type so it is ready when the panel first opens.
        carPresenter.loadCarList(selectedType);
        mEtActType.clearFocus();
        mEtActType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchText = s.toString();
                // Each keystroke drops the pending message for the same type and posts a new one
                // 300 ms later, so typing "AB12" quickly sends one query, for the full text.
                if (!TextUtils.isEmpty(searchText)) {
                    Message msg = handler.obtainMessage();
                    msg.what = selectedType;
                    msg.obj = searchText;
                    handler.removeMessages(msg.what);
                    handler.sendMessageDelayed(msg, 300);
                }else {
                    // Cleared text sends no search; refreshList refills the grid from the cache
                    // only if nothing is displayed at that moment.
                    refreshList(false);
                }
            }
        });
        driverAdapter = new DriverAdapter(getApplicationContext());
        mRvDriver.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        mRvDriver.setAdapter(driverAdapter);
        // Starts hidden; only onPermissionResult shows it again, when the keyboard watcher reports
        // true.
        mLlDriverList.setVisibility(View.GONE);
        new SoftKeyboardWatcher(this).setListener((auth, requestCode) -> onPermissionResult(auth, requestCode));
        baiduMap = mBaiduMapView.getMap();
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        // Location fixes arrive in onLocationReceived.
        LocationHelper.getInstance(this).setLocationCallback(location -> onLocationReceived(location));
    }

    /**
     * On true, opens the panel and refreshes with auth true, so an empty cache triggers a new list
     * request; false leaves the panel as it is.
     */
    private void onPermissionResult(boolean auth, int requestCode) {
        if (auth) {
            mLlDriverList.setVisibility(View.VISIBLE);
            refreshList(true);
        }
    }

    /**
     * 接收地图定位回调
     * @param locData   当前手机经纬度
     */
    private void onLocationReceived(BDLocation locData) {
        // 167、63、62 为定位失败的类型
        if (locData.getLocType() != 167 && locData.getLocType() != 63 && locData.getLocType() != 62) {
            location = new LatLng(locData.getLatitude(), locData.getLongitude());
            // Updates stop after the first usable fix, so later movement does not recentre the
            // map.
            LocationHelper.getInstance(getApplicationContext()).stopLocation();
            //显示地图位置
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(this.location, 16));
        }
    }


    /**
     * 点击关闭司机列表
     */
    @OnClick(3394)
    void clickExpand() {
        // Closes the panel without clearing displayedCars, so reopening it shows the same rows.
        mLlDriverList.setVisibility(View.GONE);
        mEtActType.clearFocus();
    }

    /**
     * 点击选择查询类型
     */
    @OnClick(5833)
    void clickType() {
        // filterMenu is null only until setupFilterMenu has run in init.
        if (filterMenu == null) {
            return;
        }
        filterMenu.show();
    }

    /**
     * 选择查询类型
     * @param position   选择的类型
     * @param selectName 类型名称
     */
    private void onTypeSelected(int position, String selectName, String selectCode) {
        mTvType.setText(selectName);
        selectedType = position;
        switchType(selectedType, selectName);
    }

    protected void switchType(int type, String title) {
        // Clearing displayedCars first lets refreshList fill the grid from the new type's cache,
        // or request that type's list when the cache is empty (only while the panel is open); the
        // new type is then stored for the next launch.
        displayedCars.clear();
        selectedType = type;
        refreshList(true);
        updateHints();
        SharedPrefsHelper.putInt("152e071200d0435c", "ass_capacity_monitor_select", type);
    }


    /**
     * 更新界面文字
     */
    private void updateHints() {
        // Example: typeCar with 3 rows shows 行驶中的车辆(3) and the hint 请输入车牌号; typePhone uses 司机 and
        // 请输入手机号 instead.
        mTvDriverNum.setText(String.format("行驶中的%s(%d)", selectedType == typePhone ? "司机" : "车辆", displayedCars.size()));
        mEtActType.setHint("请输入" + (selectedType == typePhone ? "手机号" : "车牌号"));
    }

    /**
     * 查询车辆
     * @param type  车辆搜索类型
     * @param number    查询手机号或车牌号
     */
    private void searchCars(int type, String number) {
        // Guards against empty text and unknown type codes; the presenter receives the type as a
        // string, for example "2" for a plate search.
        if (TextUtils.isEmpty(number)) {
            return;
        }
        if (type != typePhone && type != typeCar) {
            return;
        }
        searchPresenter.query(String.valueOf(type), number);
    }

    /**
     * Builds a marker view: an optional bold name label above a direction icon. The icon is
     * rotated by the negated angle, so an angle of 90 turns it 90 degrees counter-clockwise; a
     * null or empty name leaves only the icon.
     */
    protected LinearLayout createMarker(String name, float angle) {
        LinearLayout llWrapper = new LinearLayout(getApplicationContext());
        llWrapper.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(name)) {
            TextView tvName = new TextView(getApplicationContext());
            tvName.setBackgroundResource(R.drawable.bg_marker_name);
            tvName.setText(name);
            tvName.setTextColor(getResources().getColor(R.color.marker_name_text));
            tvName.setTextSize(14);
            // Padding is in raw pixels, while setTextSize(14) is in sp.
            tvName.setPadding(40, 20, 40, 35);
            tvName.getPaint().setFakeBoldText(true);
            tvName.setGravity(Gravity.CENTER_VERTICAL);
            llWrapper.addView(tvName, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        ImageView locationImg = new ImageView(getApplicationContext());
        locationImg.setImageResource(R.drawable.ic_marker_direction);
        locationImg.setRotation(-angle);
        llWrapper.addView(locationImg);
        return llWrapper;
    }

    protected void setupFilterMenu(List<MOption> options, int selected) {
        filterMenu = new FilterListPopup(getApplicationContext(), mTvType, 1, options,
                (int position, String selectName, String selectCode) -> onTypeSelected(position, selectName, selectCode));
        // Walks the options to find the index of the one whose id equals selected; with the car
        // and phone options in that order and selected 1, position 1 is highlighted.
        int position = 0;
        for (MOption option : options) {
            if (option.getId() == selected) {
                filterMenu.selectPosition(position);
                selectedType = option.getId();
                break;
            }
            position++;
        }
    }

    @Override
    protected void onDestroy() {
        // The MapView lifecycle is forwarded from onDestroy, onPause and onResume, as the Baidu
        // map view needs; location updates are also stopped here in case no usable fix ever
        // arrived.
        mBaiduMapView.onDestroy();
        LocationHelper.getInstance(this).stopLocation();
        baiduMap.clear();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mBaiduMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBaiduMapView.onResume();
    }
}
