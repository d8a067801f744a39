/*
 * Screen that pages through a vehicle list from a presenter, either to pick a vehicle or driver
 * and hand it back to the caller, or to browse and open vehicles for viewing or editing. The
 * refresh base class calls loadData, which sets pageNum and builds the query JSON from pageNum and
 * the search keyword. The presenter then answers through onDataLoaded or onDataError. A page is
 * recorded in loadedPageNum only after it arrives, so the next load-more request follows from the
 * last page that actually loaded. Search submit, search close and every resume after the first
 * call resetState to start again from the current keyword.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.route.RoutePath;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarInfo;
import com.talritix.assistant.model.entity.vehicle.VehicleListInfo;
import com.talritix.assistant.presenter.vehicle.VehicleTradePresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import vehiclecontract.VehicleTradeContract;

@RoutePath(path = "car/driver/list")
public class CarListActivity extends AbstractRecyclerRefreshActivity implements VehicleTradeContract.View {
    /**
     * Last parsed response, replaced on every successful load.
     */
    VehicleListInfo vehicleListInfo;

    private boolean isForSelect;
    private boolean isDr;
    /**
     * Empty means no search filter; buildQueryJson then leaves the second query object empty.
     */
    private String keyword = "";
    private VehicleTradeContract.Presenter presenter;
    private SearchPanelView searchPanel;

    /**
     * Page requested by the most recent loadData call; starts at 0 until the first load sets it.
     */
    private int pageNum = 0;
    /**
     * Last page that returned usable data; stays unchanged on a null or incomplete response, so a
     * later load-more asks for the same page again.
     */
    private int loadedPageNum = 0;
    private View addContainer;
    private TextView addButton;
    private LayoutInflater inflater;
    private LinearLayout addButtonContainer;
    /**
     * Read once in initViews and reused by the item click handlers, unlike the other permissions,
     * which are checked on each tap.
     */
    private boolean canManageCars;

    /**
     * onCreate already calls resetState, so the first onResume skips it to avoid a duplicate
     * reload.
     */
    private boolean firstResume = true;

    /**
     * Any CarInfoModel posted on the bus closes this screen.
     */
    private RxBus.OnEventListener finishListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object o) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        notifyDataChanged();

        // Registered here and unregistered in onDestroy, so finish() cannot be triggered once the
        // activity is destroyed.
        RxBus.getDefault().register(finishListener, CarInfoModel.class);

        this.inflater = LayoutInflater.from(this);
        presenter = new VehicleTradePresenter(this);
        inflater.inflate(R.layout.list_item_car, null);

        // Both flags default to false, so an intent without the bundle opens the plain list with
        // the vehicle wording.
        isForSelect = getBundle().getBoolean("is_for_select", false);
        isDr = getBundle().getBoolean("is_dr", false);
        if (isForSelect) {
            if (isDr) {
                this.initAppBar("选择司机", true);
            } else {
                this.initAppBar("选择车辆", true);
            }
        } else {
            this.initAppBar("车辆列表", true);
        }

        initViews();

        resetState();
    }


    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(finishListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every later resume reloads from page 1.
        if (this.firstResume) {
            this.firstResume = false;
        } else {
            resetState();
        }

        AnalyticsUtils.trackEvent(CarListActivity.this, "vmgr_001");
    }

    private void initViews() {
        canManageCars = GlobalInfoManager.getInstance().hasPermission("carMgr");
        // The listeners are attached before the hint is set; the keyword they write is read later
        // by buildQueryJson.
        searchPanel = new SearchPanelView(this, 2);
        addView(searchPanel, 1, 4);
        searchPanel.collapse();
        searchPanel.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // The keyword is stored before resetState so any query built afterwards carries
                // the new search term.
                keyword = s;
                resetState();
                // The keyboard is hidden only for a non-empty search; an empty submit still resets
                // the list with no filter.
                if (!TextUtils.isEmpty(keyword)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchPanel.getWindowToken(), 0);
                }

                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        searchPanel.setOnCloseListener(new SearchPanelView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the panel clears the filter and reloads the unfiltered list.
                keyword = "";
                resetState();
                return false;
            }
        });

        searchPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPanel.collapse();
            }
        });

        searchPanel.setHint("输入司机姓名/电话/车牌号");

        addContainer = View.inflate(this, R.layout.add_button_layout, null);
        addView(addContainer, 3, 4);
        addButton = (TextView) addContainer.findViewById(R.id.tvAdd);
        addButtonContainer = (LinearLayout) addContainer.findViewById(R.id.llContainer);
        // Container visibility first follows carMgr alone; for vehicles it may be widened below by
        // the carAdd permission.
        addButtonContainer.setVisibility(canManageCars ? View.VISIBLE : View.GONE);
        addButton.setText(isDr ? "添加司机" : "添加车辆");
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackEvent(CarListActivity.this, "vmgr_002");
                if (isDr) {
                    ContactAddDriverActivity.start(CarListActivity.this);
                }else{
                    VehicleOperateActivity.startOperate(CarListActivity.this,null,isForSelect);
                }

            }
        });

        // Only the vehicle mode consults carAdd; in driver mode carMgr alone decides whether the
        // add button shows. Without either permission the button is hidden, while the container
        // keeps the visibility set by carMgr.
        if (!isDr) {
            boolean canAdd = GlobalInfoManager.getInstance().hasPermission("carAdd");
            if (canManageCars || canAdd) {
                addButton.setVisibility(View.VISIBLE);
                addButtonContainer.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Start CarListActivity for car select operation
     */
    public static void startForSelect(Activity activity, int requestCode) {
        // The result arrives with extra "car_info" holding a CarInfoModel when a row is tapped.
        startForSelectWithType(activity, requestCode, false);
    }

    /**
     * Start CarListActivity for car select operation
     */
    public static void startForSelectWithType(Activity activity, int requestCode, boolean isDr) {
        Intent intent = new Intent(activity, CarListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_for_select", true);
        bundle.putBoolean("is_dr", isDr);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public RefreshAdapter createAdapter() {
        // Every row uses list_item_car; viewType is ignored.
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(inflater.inflate(R.layout.list_item_car, null));
            }
        };
    }

    /**
     * Keeps entries whose isTrHeader is anything other than "0", including null; an empty input
     * gives an empty list.
     */
    private ArrayList<VehicleListInfo.VehicleInfo> filterTrHeaders(ArrayList<VehicleListInfo.VehicleInfo>
                                                                           vehicleInfos) {
        ArrayList<VehicleListInfo.VehicleInfo> temp = new ArrayList<>();
        for (VehicleListInfo.VehicleInfo info: vehicleInfos) {
            if (!TextUtils.equals("0", info.isTrHeader)) {
                temp.add(info);
            }
        }
        return temp;
    }

    /**
     * With pageNum 2 and no keyword this yields page 2 of size 20 and query [{"state":1},{}]. With
     * keyword "abc", the second object becomes
     * {"_logic":"or","tr_num":"abc","dr_name":"abc","dr_tel":"abc"}.
     */
    private String buildQueryJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("category", "Truck");
        jsonObject.addProperty("tab", "app_truck");
        jsonObject.addProperty("fetch_mode", "all");
        jsonObject.addProperty("page_num", pageNum);
        // The page size of 20 must match the 20 used in onDataLoaded to decide whether more pages
        // exist.
        jsonObject.addProperty("page_size", 20);

        JsonArray query = new JsonArray();
        JsonObject query2 = new JsonObject();
        if (!TextUtils.isEmpty(keyword)) {
            query2.addProperty("_logic", "or");
            query2.addProperty("tr_num", keyword);
            query2.addProperty("dr_name", keyword);
            query2.addProperty("dr_tel", keyword);
        }

        JsonObject query1 = new JsonObject();
        query1.addProperty("state", 1);

        query.add(query1);
        query.add(query2);

        jsonObject.add("query", query);

        return jsonObject.toString();
    }


    /**
     * Binding of the annotated fields is done by the generated ViewHolder_ViewBinding via
     * ButterKnife.bind; monitorButton is looked up by hand.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(R2.id.tv_car_num)
        TextView mTvCarNum;
        @BindView(R2.id.tv_car_driver)
        TextView mTvCarDriver;
        @BindView(R2.id.tv_car_info)
        TextView mTvCarInfo;
        @BindView(R2.id.v_division)
        View mVDivider;
        TextView monitorButton;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            monitorButton = (TextView) itemView.findViewById(R.id.tvMonitor);
        }

        @Override
        public void bindData(RefreshViewHolder holder, final Object obj, int position, int counts) {

            final VehicleListInfo.VehicleInfo vehicle = (VehicleListInfo.VehicleInfo) obj;
            mTvCarNum.setText(vehicle.trNum); //车牌号

            if (!TextUtils.isEmpty(vehicle.drName)) {
                mTvCarDriver.setText(" (" + vehicle.drName + ")"); //司机名
            } else {
                mTvCarDriver.setText("");
            }

            //车型车长
            if (TextUtils.isEmpty(vehicle.trLength)) {
                // The model is changed in place, so a vehicle with no length carries "0" into
                // CarInfoModel or the operate screen.
                vehicle.trLength = "0";
            }
            if (!TextUtils.isEmpty(vehicle.trType)) {
                mTvCarInfo.setText(String.format("车型：%s     车长：%s米", vehicle.trType, vehicle.trLength));
            } else {
                mTvCarInfo.setText(String.format("车长：%s米", vehicle.trLength));
            }

            // Only the last row hides its divider; INVISIBLE keeps the row height equal to the
            // others.
            if (position == counts - 1) {
                mVDivider.setVisibility(View.INVISIBLE);
            } else {
                mVDivider.setVisibility(View.VISIBLE);
            }

            // In select mode a tap returns the vehicle as a CarInfoModel and closes the list.
            if (isForSelect) {
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("car_info", new CarInfoModel(vehicle));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            } else {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean carViewPermission = GlobalInfoManager.getInstance().hasPermission("carView");
                        boolean carUpdatePermission = GlobalInfoManager.getInstance().hasPermission("carUpdate");
                        // Without any of the three permissions the tap does nothing.
                        if (canManageCars || carViewPermission || carUpdatePermission) {
                            VehicleOperateActivity.startOperate(CarListActivity.this, vehicle, isForSelect);
                        }
                    }
                });
            }

            monitorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransMonitorCarInfo info = new TransMonitorCarInfo();
                    // The monitor screen receives type 2 with only the plate number set.
                    info.type = 2;
                    info.carNum = vehicle.trNum;
                    CapacityMonitorOneActivity.startCarDetail(CarListActivity.this, info);

                }
            });

        }

    }

    @Override
    public void onDataLoaded(ApiResponse response) {
        vehicleListInfo = VehicleListInfo.objectFromData(response.getData());
        // Any missing part counts as an empty final page, and loadedPageNum is left as it was.
        if (vehicleListInfo == null || vehicleListInfo.totalInfo == null || vehicleListInfo.data == null) {
            setData(null, false);
            return;
        }

        loadedPageNum = pageNum;
        // hasMore compares the server total with rows requested so far; for count 45, page 2 gives
        // 45 > 40, so more is loaded, while page 3 gives 45 > 60, so it stops. Filtering can
        // shrink the page below 20 without changing this.
        setData(filterTrHeaders(vehicleListInfo.data), vehicleListInfo.totalInfo.count > pageNum * 20);
    }

    @Override
    public void onDataError(ApiResponse response) {
        showTips(response.getErrMsg());
        // The empty view is hidden so the error tip is not shown on top of an empty-state view.
        setEmptyVisible(false);
    }

    @Override
    public void loadData(ArrayList<?> currentDataList, int pageSize) {
        // Pages are 1-based. A refresh asks for page 1. Loading more asks for the page after the
        // last one loaded, since filtered rows make the list size unreliable.
        pageNum = isClearOnNextLoad() ? 1 : loadedPageNum + 1;
        presenter.queryVehicles(buildQueryJson());
    }
}
