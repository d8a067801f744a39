/*
 * Drives a delivery batch form in one of three page modes, chosen by the "page" extra: waybill
 * edit, car link, or scan. initData reads the intent, sets the title, creates the presenters, and
 * applies field visibility and required flags from the global setting JSON. It then starts price
 * loading and the batch loads in submitBatch. Presenter callbacks fill the batch number, route
 * nodes, default apportion type and waybill list, while loadPrice writes the quoted B fee into its
 * field. Confirm validates the form, and submitRequest builds one JSON payload, splitting fees per
 * waybill in edit mode, then either opens the scan screen or submits. onSubmitResult handles
 * partial failure by offering to drop non-operable waybills and resubmit.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.route.RoutePath;
import com.talritix.assistant.R;
import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.ShowFieldsBean;
import com.talritix.assistant.model.entity.pda.TruckPayeeSugModel;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilter;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilterBundle;
import com.talritix.assistant.model.entity.waybill.DeliveryTableBatchDetailInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.presenter.car.CarDetailPresenter;
import com.talritix.assistant.presenter.car.CarRoutePresenter;
import com.talritix.assistant.presenter.car.CarStatusPresenter;
import com.talritix.assistant.presenter.price.PriceRequestApi;
import com.talritix.assistant.presenter.price.PriceRequestApi2;
import com.talritix.assistant.utility.BatchResultParser;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.assistant.view.adapter.DriverInfoSugAdapter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.MessageDialog;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.RequestApi;
import api.RequestApi2;
import contract.BatchDetailContract2;
import contract.CarDetailContract;
import contract.CarFilterContract;
import contract.CarStatusContract;
import contract.CompanyFilterContract;

/**
 * 轻量化送货批次
 *
 */
@RoutePath(path = "deliver/batch/add")
public class DeliveryModifyActivity extends BaseActivity
        implements CompanyFilterContract.CompanyFilterView, CarFilterContract.CarFilterView,
        CarDetailContract.CarDetailView, CarStatusContract.CarStatusView,
        BatchDetailContract2.BatchDetailView {

    /*页面标识*/
    public static final int PAGE_CAR_LINK = 1001;             //车辆关联
    /**
     * Values of the "page" extra. initData branches on them for the title and the waybill source,
     * and submitRequest splits fees per waybill only in waybill edit mode.
     */
    public static final int PAGE_WAYBILL_EDIT = 1002;         //运单编辑
    public static final int PAGE_SCAN = 1003;                 //扫码发车

    /*请求页面标识*/
    public static final int REQUEST_CAR = 1001;             //选择车辆
    /**
     * Request codes handed to picker screens. onActivityResult switches on REQUEST_CAR,
     * REQUEST_DRIVER, REQUEST_ROUTE and REQUEST_TRUCK_PAYEE, so these four must stay distinct.
     */
    public static final int REQUEST_DRIVER = 1003;          //选择司机

    /**
     * Passed by carLine to the route search screen; the returned "route_list" is merged into
     * routeNodes.
     */
    private static final int REQUEST_ROUTE = 1004;
    /**
     * Passed by payeeName; the returned "truck_payee" fills all five payee fields and
     * truckPayeeId.
     */
    private static final int REQUEST_TRUCK_PAYEE = 1002;

    /**
     * Overwritten for every entry parsed in onDriverListLoaded and onDriverSugLoaded, so after a
     * load it holds the last entry of that list.
     */
    private DriverInfo lastDriverInfo;
    /**
     * CarStatusPresenter. submitBatch either only sets its mode or, in car-link mode, asks it to
     * load the car status for bLinkId.
     */
    private CarStatusContract.Presenter carPresenter;
    /**
     * CarDetailPresenter that receives the finished JSON payload from submitRequest in every mode
     * except scan.
     */
    private CarDetailContract.Presenter batchPresenter;
    /**
     * The plain adapter is fed by onDriverListLoaded and the one built with "1" by
     * onDriverSugLoaded; each load replaces the adapter's drivers.
     */
    private DriverInfoSugAdapter driverSugAdapter, driverSugAdapterAlt;
    /**
     * Replaced by a fresh list on each driver load rather than appended to.
     */
    private ArrayList<DriverInfo> driverList;
    /**
     * CarRoutePresenter used in car-link mode to load the batch detail, whose order rows arrive in
     * onBatchDetailLoaded.
     */
    private BatchDetailContract2.BatchDetailPresenter truckPayeePresenter;

    /**
     * b_delivery_f from the last price response. loadPrice compares the field against it to detect
     * a manual edit, and onSubmitResult compares again before calling the detail update.
     */
    private String lastBDeliveryFee;

    /**
     * Set only in waybill edit mode, from the serializable "bundle" extra. It holds the orders
     * that fees are split over; when it is null, loadPrice and other modes use waybillList
     * instead.
     */
    private DeliveryBatchFilterBundle batchBundle;
    /**
     * Defaults to 0 when the extra is missing; 0 matches no mode, so no title, no loads and no
     * per-mode branch run.
     */
    private int pageMode;

    /**
     * Disabled while a submit is in flight and enabled again by onSubmitResult, onSubmitError or a
     * zero apportion total. In scan mode its label is changed to start scanning.
     */
    @BindView(2755)
    Button mBtConfirm;
    @BindView(3078)
    CreateOrderTextEdit coteRemark;
    /**
     * Row that opens the apportion dialog. Its click listener is set only in initFilters, which
     * runs only when the fee_ave_type field is shown.
     */
    @BindView(3404)
    LinearLayout fenceContain;
    @BindView(3139)
    CreateOrderTextText cottTrNum;
    @BindView(3144)
    CreateOrderTextText cottTrPayeeOpenPhone;
    @BindView(3143)
    CreateOrderTextText cottTrPayeeOpenBank;
    @BindView(3142)
    CreateOrderTextText cottTrPayeeName;
    @BindView(3141)
    CreateOrderTextText cottTrPayeeIdCard;
    @BindView(3140)
    CreateOrderTextText cottTrPayeeBankCardNum;
    @BindView(3099)
    CreateOrderTextText cottCarLine;
    @BindView(3108)
    CreateOrderTextText cottDrPhone;
    @BindView(3107)
    CreateOrderTextText cottDrName;
    /**
     * Total delivery fee entry. In edit mode it is split across orders as od_delivery_f, and it is
     * always sent raw as delivery_f_total.
     */
    @BindView(3046)
    CreateOrderTextEdit coteDeliveryFTotal;
    /**
     * B delivery fee entry. loadPrice fills it from the price service, it is split across orders
     * in edit mode, and it is always sent raw in fee_info.
     */
    @BindView(2998)
    CreateOrderTextEdit coteBDeliveryF;
    @BindView(3978)
    LinearLayout llFeeAveType;
    /**
     * Shows the name of the selected apportion filter; kept in step by selectFilter.
     */
    @BindView(3405)
    TextView fenceTxt;
    /**
     * Order ids from the "ids" extra in car-link mode, passed on to loadBatchDetail.
     */
    private ArrayList<String> orderIds;
    /**
     * Null until onBatchDetailLoaded parses the batch rows, and replaced whole on each such load.
     */
    private ArrayList<WaybillInfo> waybillList; // 车辆关联的全部运单列表
    private String intentCompanyId;
    /**
     * Kept so the payee picked in REQUEST_TRUCK_PAYEE stays referenced; only its id is sent, as
     * tr_payee_id.
     */
    private TruckPayeeSugModel selectedTruckPayee;
    /**
     * Sent as tr_payee_id; it stays null until a payee is picked.
     */
    private String truckPayeeId;
    /**
     * Set from the car picker. It is fed to the B fee price request and serialized as carInfo in
     * the payload.
     */
    private CarInfoModel selectedCar;
    private DriverInfo selectedDriver;
    /**
     * Non-empty only after a car with an id is picked; payeeName refuses to open the payee search
     * without it.
     */
    private String carId;
    /**
     * Apportion key sent as fee_ave_type and used by valueByType. A key valueByType does not know
     * gives every order 0, so the total is 0 and edit-mode submit is blocked.
     */
    private String feeAveTypeKey = "order";
    /**
     * Index into filterList. After initFilters, 0 is the "order" entry, so the default key and
     * index agree.
     */
    private int selectedFilterIndex = 0;
    private String batchId = "";
    /**
     * Filled only by initFilters. It stays empty when the fee_ave_type field is hidden, and
     * restoreSelectedFilter then returns false without touching the key.
     */
    private ArrayList<DeliveryBatchFilter> filterList = new ArrayList<>();

    /**
     * which must be a valid index into filterList. The key, the index and the label are updated
     * together so that the dialog preselection, the submitted key and the text shown match.
     */
    private void selectFilter(int which) {
        selectedFilterIndex = which;
        feeAveTypeKey = filterList.get(which).key;
        fenceTxt.setText(filterList.get(which).name);
    }

    /**
     * In scan and edit modes this only sets the car presenter to "add". In car-link mode it loads
     * the car status for bLinkId and the batch detail for orderIds. For any other pageMode it does
     * nothing; retrySubmit calls it again after a fetch error.
     */
    private void submitBatch() {
        if (pageMode == PAGE_SCAN || pageMode == PAGE_WAYBILL_EDIT) {
            carPresenter.setMode("add");
        } else if (pageMode == PAGE_CAR_LINK) {
            carPresenter.loadCarStatus(bLinkId, intentCompanyId, "add");
            truckPayeePresenter.loadBatchDetail(bLinkId, orderIds);
        }
    }

    /**
     * @return 默认分摊方式不为空且与当前不同时返回 true
     */
    private boolean restoreSelectedFilter() {
        // This also needs filterList to be non-empty. For example, a default of "weight" with the
        // current key "order" selects index 2. If no key matches, true is still returned and the
        // selection is unchanged. When initFilters runs before onBatchInfoLoaded sets the default,
        // this returns false there, and the later call in onBatchInfoLoaded applies the default.
        if (!TextUtils.isEmpty(feeAveTypeDefault) && filterList.size() > 0 && !feeAveTypeDefault.equals(this.feeAveTypeKey)) {
            for (int i = 0; i < filterList.size(); i++) {
                if (filterList.get(i).key.equals(feeAveTypeDefault)) {
                    selectFilter(i);
                    break;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Only the "page" extra is set, so initData finds no link id, ids or bundle.
     */
    public static void startWithPage(Activity activity, int page) {
        Intent intent = new Intent(activity, DeliveryModifyActivity.class);
        intent.putExtra("page", page);
        activity.startActivity(intent);
    }

    /**
     * The extra keys here must match the ones read in the car-link branch of initData, and those
     * are read only when page is PAGE_CAR_LINK.
     */
    public static void startFromLink(Activity activity, String blinkId, String companyId, ArrayList<String> orderIds, String carNumber, String driverName, String driverPhone, int page, int requestCode) {
        Intent intent = new Intent(activity, DeliveryModifyActivity.class);
        intent.putExtra("page", page);
        intent.putExtra("bLinkId", blinkId);
        intent.putExtra("companyId", companyId);
        intent.putStringArrayListExtra("ids", orderIds);
        intent.putExtra("carNumber", carNumber);
        intent.putExtra("driverName", driverName);
        intent.putExtra("driverPhone", driverPhone);

        // The caller gets RESULT_OK after a successful submit, through onSuccessFinish or
        // onSuccessFinishDelayed.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Copies the given waybills into a new bundle's orders and sends it serialized under "bundle".
     * initData reads it only when page is PAGE_WAYBILL_EDIT, and list must be non-null for addAll.
     */
    public static void startWithWaybills(Activity activity, ArrayList<WaybillInfo> list, int page, int requestCode) {
        Intent intent = new Intent(activity, DeliveryModifyActivity.class);
        intent.putExtra("page", page);
        DeliveryBatchFilterBundle deliveryBatchFilterBundle = new DeliveryBatchFilterBundle();
        deliveryBatchFilterBundle.orders.addAll(list);
        intent.putExtra("bundle", deliveryBatchFilterBundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Names are listed in filterList order, so the index the dialog reports maps straight to
     * selectFilter, and the current index is shown preselected.
     */
    private void showFilterDialog() {
        ArrayList<String> sl = new ArrayList<>();
        for (int i = 0; i < filterList.size(); i++) {
            sl.add(filterList.get(i).name);
        }
        String[] items = new String[sl.size()];
        sl.toArray(items);
        ActionSheetDialog.builder(this, getFragmentManager())
                .setCancelText("取消")
                .setItems(items)
                .setSelectable(true, selectedFilterIndex)
                .setCallback(new ActionSheetDialog.Callback2() {
                    // Checking does nothing here; the selection changes only through onItemClick.
                    @Override
                    public void onItemChecked(ActionSheetDialog dialog, boolean checked) {

                    }

                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int which) {
                        selectFilter(which);
                    }
                })
                .show();
    }

    /**
     * Single-button dialog with no click handler. validateInputs uses it for missing fields, and
     * onSubmitResult uses it when every waybill failed.
     */
    private void showAlert(String message, String okBtnTxt) {
        new MessageDialog(this, true)
                .setType(2)
                .setTitle(message)
                .setOkButton(okBtnTxt, null)
                .create()
                .show();
    }

    /**
     * Client for both price requests in loadPrice.
     */
    private RequestApi.Client priceApi = new PriceRequestApi();
    /**
     * Receives the raw price and fee responses, and performs the detail load and update after a
     * submit.
     */
    private RequestApi2.Client priceCallbackApi = new PriceRequestApi2();

    /**
     * needToLoad adds the per-order price request using the apportion key. The B fee request is
     * sent on every call that passes the early return. The early return keeps a manual edit: if
     * the last quote was "30" and the user typed "35", nothing is requested. If the field is
     * empty, or still holds "30", prices are fetched again.
     */
    private void loadPrice(boolean needToLoad) {
        if (!TextUtils.isEmpty(coteBDeliveryF.getContent()) && !TextUtils.equals(coteBDeliveryF.getContent(), lastBDeliveryFee)) {
            return; // 用户手动修改 b_delivery_f，并且修改后的值和上一次请求返回的值不同，那么不再重复请求价格
        }
        // A changed batch (车辆关联) has no picked waybills: its own, as loaded, are priced.
        ArrayList<WaybillInfo> orders = batchBundle != null ? batchBundle.orders : waybillList;
        //单笔费用-自动计算
        if (needToLoad) {
            // The per-order price result goes straight to handlePriceResult; errors are ignored.
            priceApi.requestPrice("delivery_pt", feeAveTypeKey, priceApi.buildOrderParams(orders), new RequestApi.Callback() {
                @Override
                public void onError(@NonNull ApiResponse response) {

                }

                @Override
                public void onResponse(@NonNull ApiResponse response) {
                    priceCallbackApi.handlePriceResult(response);
                }

                @Override
                public void onComplete() {

                }
            });
        }
        //获取 B单送货费
        priceApi.requestPrice("delivery_pt", "", priceApi.buildPriceParams(selectedCar, selectedDriver, orders), new RequestApi.Callback() {
            @Override
            public void onError(@NonNull ApiResponse response) {

            }

            @Override
            public void onResponse(@NonNull ApiResponse response) {
                try {
                    // Expects a data object with a "price" array. Only the first entry's
                    // delivery_pt.b_delivery_f is used, and a missing b_delivery_f becomes "". A
                    // missing "price" array throws here and skips the field update.
                    JSONArray priceList = new JSONObject(response.getData()).getJSONArray("price");
                    if (priceList != null && priceList.length() > 0) {
                        JSONObject priceObj = priceList.optJSONObject(0);
                        if (priceObj.has("delivery_pt")) {//展示B单送货费
                            // Stored before it is shown, so the field equals lastBDeliveryFee and
                            // the next loadPrice treats it as unedited.
                            lastBDeliveryFee = priceObj.optJSONObject("delivery_pt").optString("b_delivery_f", "");
                            coteBDeliveryF.setContent(lastBDeliveryFee);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try, so handleFeeResult still gets the response when the JSON
                // parsing above failed.
                priceCallbackApi.handleFeeResult(response);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Adds valueByType over every order, and returns 0 for a null list. With "weight" and weights
     * "1.5" and "2", the result is 3.5. Parse errors in valueByType are not caught here and reach
     * the caller.
     */
    private float sumByType(String key, ArrayList<WaybillInfo> orders) {
        float sum = 0;
        if (orders != null) {
            for (int i = 0; i < orders.size(); i++) {
                WaybillInfo od = orders.get(i);
                sum += valueByType(key, od);
            }
        }
        return sum;
    }

    /**
     * "num" is parsed as an int, so a decimal count string throws NumberFormatException. "order"
     * counts 1 per waybill, so an even split by order count follows. Any other key gives 0 and a
     * log entry.
     */
    private float valueByType(String key, WaybillInfo od) {
        float val;
        if ("num".equals(key)) {
            val = Integer.parseInt(od.num);
        } else if ("weight".equals(key)) {
            val = Float.parseFloat(od.weight);
        } else if ("volume".equals(key)) {
            val = Float.parseFloat(od.volume);
        } else if ("settle_weight".equals(key)) {
            val = Float.parseFloat(od.settleWeight);
        } else if ("custom".equals(key)) {
            val = Float.parseFloat(od.deliveryCustomLoad);
        } else if ("order".equals(key)) {
            val = 1;
        } else {
            val = 0;
            Log.e("TAG", "Does't have this type,error type :" + key);
        }
        return val;
    }

    /**
     * The list is cleared first so repeated calls do not duplicate entries. The order of the adds
     * fixes the indexes that selectedFilterIndex refers to: 0 is order, 1 num, 2 weight, 3 volume,
     * 4 custom, 5 settle_weight.
     */
    private void initFilters() {
        filterList.clear();
        filterList.add(new DeliveryBatchFilter("order", "按单数分摊"));
        filterList.add(new DeliveryBatchFilter("num", "按件数分摊"));
        filterList.add(new DeliveryBatchFilter("weight", "按重量分摊"));
        filterList.add(new DeliveryBatchFilter("volume", "按体积分摊"));
        filterList.add(new DeliveryBatchFilter("custom", "按公式分摊"));
        filterList.add(new DeliveryBatchFilter("settle_weight", "按结算重量分摊"));
        // When no differing default applies, the current index is reapplied so the label is set.
        if (!restoreSelectedFilter()) {
            selectFilter(selectedFilterIndex);
        }
        fenceContain.setOnClickListener(this::onFenceClick);
    }

    /**
     * Must run after ButterKnife.bind, since it writes to the bound views. Mode setup comes first,
     * then the presenters, the no-fee check, the field settings, and last the loads.
     */
    private void initData() {
        Bundle bundle = getBundle();
        // A missing "page" gives 0, which takes none of the three branches below.
        pageMode = bundle.getInt("page", 0);

        if (pageMode == PAGE_WAYBILL_EDIT) {//运单编辑
            initAppBar(getResources().getString(R.string.s1), true);
            // The edit-mode bundle is the only source of batchBundle; the other modes leave it
            // null.
            bLinkId = bundle.getString("bLinkId");
            batchBundle = (DeliveryBatchFilterBundle) bundle.getSerializable("bundle");
        } else if (pageMode == PAGE_CAR_LINK) {   //(车辆关联)
            initAppBar(getResources().getString(R.string.v1), true);
            bLinkId = bundle.getString("bLinkId");
            // Car-link mode shows the car and driver from the extras at once; a later car or
            // driver pick overwrites these fields.
            orderIds = bundle.getStringArrayList("ids");
            intentCompanyId = bundle.getString("companyId");
            carNumber = bundle.getString("carNumber");
            driverName = bundle.getString("driverName");
            driverPhone = bundle.getString("driverPhone");

            cottTrNum.setContent(carNumber);
            cottDrName.setContent(driverName);
            cottDrPhone.setContent(driverPhone);
        } else if (pageMode == PAGE_SCAN) {
            initAppBar(getResources().getString(R.string.x1), true);
            // Only scan mode shows this menu, whose item opens DeliveryBatchActivity in
            // onOptionsItemSelected.
            showMenu(R.menu.menu_delivery_modify);
            mBtConfirm.setText("开始扫描");
        }
        // Created after the mode branch but before submitBatch, which needs carPresenter and
        // truckPayeePresenter.
        batchPresenter = new CarDetailPresenter(this);
        carPresenter = new CarStatusPresenter(this);
        driverSugAdapter = new DriverInfoSugAdapter(this, "");
        driverSugAdapterAlt = new DriverInfoSugAdapter(this, "1");
        truckPayeePresenter = new CarRoutePresenter(this);


        // Runs only in edit mode with at least one order. noFeeRequired becomes true when any one
        // order's deliveryMode is in the setting's delivery_no_fee_types.value list.
        if (batchBundle != null && batchBundle.orders != null && batchBundle.orders.size() > 0) {
            String setting = GlobalInfoManager.getInstance().getSetting();
            if (!TextUtils.isEmpty(setting)) {
                JsonElement json = GsonHolder.getGson().fromJson(setting, JsonElement.class);
                try {
                    // Any error in this Gson walk is caught broadly and leaves noFeeRequired
                    // false.
                    JsonElement settingArr = json.getAsJsonObject().get("delivery_no_fee_types");
                    if (settingArr != null && settingArr.isJsonObject()) {
                        JsonElement jsonArr = settingArr.getAsJsonObject().get("value");
                        if (jsonArr.isJsonArray()) {
                            ArrayList<String> fees = GsonHolder.getGson().fromJson(jsonArr.toString(),
                                    new TypeToken<ArrayList<String>>() {
                                    }.getType());

                            for (int i = 0; i < batchBundle.orders.size(); i++) {
                                if (fees.contains(batchBundle.orders.get(i).deliveryMode)) {
                                    noFeeRequired = true;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Edit mode prices at once from its bundle; car-link mode prices later, once
            // onBatchDetailLoaded has the waybills.
            loadPrice(true);
        }

        // If the setting text is not a JSON object, the JSONException is caught and the fields
        // keep their layout state, but submitBatch still runs.
        try {
            ArrayList<ShowFieldsBean.ShowFieldTypeBean> list = new ArrayList<>();
            JSONObject data = new JSONObject(GlobalInfoManager.getInstance().getSetting());
            if (data.has("delivery_field_setting")) {
                JSONObject templateObj = data.optJSONObject("delivery_field_setting");
                // Each bean's key selects one field below; keys not listed in the switch are
                // ignored.
                list = GsonHolder.getGson().fromJson(templateObj.optJSONArray("value").toString(), new TypeToken<ArrayList<ShowFieldsBean.ShowFieldTypeBean>>() {
                }.getType());

                for (ShowFieldsBean.ShowFieldTypeBean bean : list) {
                    switch (bean.key) {
                        case "b_delivery_f"://单票费用
                            coteBDeliveryF.setVisibility(bean.show ? View.VISIBLE : View.GONE);
                            coteBDeliveryF.setRequire(isTrue(bean.required));
                            // Restricts the entry to decimal numbers, which the Float.parseFloat
                            // calls in submitRequest rely on.
                            coteBDeliveryF.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                            // Applied after setRequire(isTrue(bean.required)), so the no-fee state
                            // overrides a required flag from the settings.
                            if (noFeeRequired) {
                                coteBDeliveryF.setRequire(false);
                                coteBDeliveryF.showRightTextWithClick(Color.parseColor("#EFEFEF"), this::showNoFeeTip);
                            }
                            break;
                        // Filters are built only when this field is shown. Otherwise filterList
                        // stays empty and feeAveTypeKey stays "order".
                        case "fee_ave_type":
                            llFeeAveType.setVisibility(bean.show ? View.VISIBLE : View.GONE);
                            if (bean.show) {
                                initFilters();
                            }
                            break;
                        case "delivery_f":
                            coteDeliveryFTotal.setVisibility(bean.show ? View.VISIBLE : View.GONE);
                            coteDeliveryFTotal.setRequire(isTrue(bean.required));
                            coteDeliveryFTotal.setContentInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                            // Same override as for the single fee, applied after the required flag
                            // so the no-fee state wins.
                            if (noFeeRequired) {
                                coteDeliveryFTotal.setRequire(false);
                                coteDeliveryFTotal.showRightTextWithClick(Color.parseColor("#EFEFEF"), this::showNoFeeTotalTip);
                            }
                            break;
                        case "route":
                            cottCarLine.setVisibility(bean.show ? View.VISIBLE : View.GONE);
                            cottCarLine.setRequire(isTrue(bean.required));
                            break;
                        case "tr_num":
                            cottTrNum.setVisibility(bean.show ? View.VISIBLE : View.GONE);
                            cottTrNum.setRequire(isTrue(bean.required));
                            break;
                        // One setting governs both the driver name and the driver phone fields.
                        case "dr_info":
                            cottDrName.setVisibility(bean.show ? View.VISIBLE : View.GONE);
                            cottDrName.setRequire(isTrue(bean.required));

                            cottDrPhone.setVisibility(bean.show ? View.VISIBLE : View.GONE);
                            cottDrPhone.setRequire(isTrue(bean.required));
                            break;
                        case "tr_payee_name":
                            cottTrPayeeName.setVisibility(bean.show ? View.VISIBLE : View.GONE);
                            cottTrPayeeName.setRequire(isTrue(bean.required));
                            break;
                        case "tr_payee_open_bank":
                            cottTrPayeeOpenBank.setVisibility(bean.show ? View.VISIBLE : View.GONE);
                            cottTrPayeeOpenBank.setRequire(isTrue(bean.required));
                            break;
                        case "tr_payee_bank_card_num":
                            cottTrPayeeBankCardNum.setVisibility(bean.show ? View.VISIBLE : View.GONE);
                            cottTrPayeeBankCardNum.setRequire(isTrue(bean.required));
                            break;
                        case "tr_payee_open_phone":
                            cottTrPayeeOpenPhone.setVisibility(bean.show ? View.VISIBLE : View.GONE);
                            cottTrPayeeOpenPhone.setRequire(isTrue(bean.required));
                            break;
                        case "tr_payee_id_card":
                            cottTrPayeeIdCard.setVisibility(bean.show ? View.VISIBLE : View.GONE);
                            cottTrPayeeIdCard.setRequire(isTrue(bean.required));
                            break;
                        case "remark":
                            coteRemark.setVisibility(bean.show ? View.VISIBLE : View.GONE);
                            coteRemark.setRequire(isTrue(bean.required));
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called last, so the field settings are in place before the presenter loads report back.
        submitBatch();
    }

    /**
     * Checks run in a fixed order and the first failure stops with an alert. A field fails only
     * when it is visible, required and empty, so a required remark that is hidden is skipped.
     * Entry fields get applyRequireHintColor, and picker fields get setHideRequire("").
     */
    private boolean validateInputs() {
        if (coteBDeliveryF.getVisibility() == View.VISIBLE && coteBDeliveryF.getRequire() && TextUtils.isEmpty(coteBDeliveryF.getContent())) {
            showAlert("请输入送货费", "确定");
            coteBDeliveryF.applyRequireHintColor();
            return false;
        }

        if (coteDeliveryFTotal.getVisibility() == View.VISIBLE && coteDeliveryFTotal.getRequire() && TextUtils.isEmpty(coteDeliveryFTotal.getContent())) {
            showAlert("请输入单票送货费合计", "确定");
            coteDeliveryFTotal.applyRequireHintColor();
            return false;
        }

        if (cottCarLine.getVisibility() == View.VISIBLE && cottCarLine.getRequire() && TextUtils.isEmpty(cottCarLine.getContent())) {
            showAlert("请选择车辆线路", "确定");
            cottCarLine.setHideRequire("");
            return false;
        }

        if (cottTrNum.getVisibility() == View.VISIBLE && cottTrNum.getRequire() && TextUtils.isEmpty(cottTrNum.getContent())) {
            showAlert("请选择车牌号", "确定");
            cottTrNum.setHideRequire("");
            return false;
        }

        if (cottDrName.getVisibility() == View.VISIBLE && cottDrName.getRequire() && TextUtils.isEmpty(cottDrName.getContent())) {
            showAlert("请选择司机姓名", "确定");
            cottDrName.setHideRequire("");
            return false;
        }

        if (cottDrPhone.getVisibility() == View.VISIBLE && cottDrPhone.getRequire() && TextUtils.isEmpty(cottDrPhone.getContent())) {
            showAlert("请选择司机手机号", "确定");
            cottDrPhone.setHideRequire("");
            return false;
        }

        if (cottTrPayeeName.getVisibility() == View.VISIBLE && cottTrPayeeName.getRequire() && TextUtils.isEmpty(cottTrPayeeName.getContent())) {
            showAlert("请选择收款人", "确定");
            cottTrPayeeName.setHideRequire("");
            return false;
        }

        if (cottTrPayeeOpenBank.getVisibility() == View.VISIBLE && cottTrPayeeOpenBank.getRequire() && TextUtils.isEmpty(cottTrPayeeOpenBank.getContent())) {
            showAlert("请选择开户行", "确定");
            cottTrPayeeOpenBank.setHideRequire("");
            return false;
        }

        if (cottTrPayeeBankCardNum.getVisibility() == View.VISIBLE && cottTrPayeeBankCardNum.getRequire() && TextUtils.isEmpty(cottTrPayeeBankCardNum.getContent())) {
            showAlert("请选择银行卡号", "确定");
            cottTrPayeeBankCardNum.setHideRequire("");
            return false;
        }

        if (cottTrPayeeOpenPhone.getVisibility() == View.VISIBLE && cottTrPayeeOpenPhone.getRequire() && TextUtils.isEmpty(cottTrPayeeOpenPhone.getContent())) {
            showAlert("请选择开户电话", "确定");
            cottTrPayeeOpenPhone.setHideRequire("");
            return false;
        }

        if (cottTrPayeeIdCard.getVisibility() == View.VISIBLE && cottTrPayeeIdCard.getRequire() && TextUtils.isEmpty(cottTrPayeeIdCard.getContent())) {
            showAlert("请选择身份证号", "确定");
            cottTrPayeeIdCard.setHideRequire("");
            return false;
        }

        if (coteRemark.getVisibility() == View.VISIBLE && coteRemark.getRequire() && TextUtils.isEmpty(coteRemark.getContent())) {
            showAlert("请输入备注", "确定");
            coteRemark.applyRequireHintColor();
            return false;
        }

        return true;
    }

    /**
     * Click target set by initFilters on the apportion row.
     */
    private void onFenceClick(View v) {
        showFilterDialog();
    }

    /**
     * Set only in initData, before the field settings are applied, because the b_delivery_f and
     * delivery_f cases read it.
     */
    private boolean noFeeRequired = false;

    /**
     * Right-side click handler on the single fee field when noFeeRequired is set.
     */
    private void showNoFeeTip(View view) {
        new MessageDialog(this, true)
                .setType(2)
                .setTitle("已选运单的\"送货方式\"均已设置为无需填写送货费用，不能填写费用！")
                .setOkButton("我知道了", null)
                .create()
                .show();
    }

    /**
     * Same message as showNoFeeTip, attached to the total fee field.
     */
    private void showNoFeeTotalTip(View view) {
        new MessageDialog(this, true)
                .setType(2)
                .setTitle("已选运单的\"送货方式\"均已设置为无需填写送货费用，不能填写费用！")
                .setOkButton("我知道了", null)
                .create()
                .show();
    }

    /**
     * false skips the per-order price request, so only the B fee is requested again, with the
     * newly picked car.
     */
    private void reloadPrice() {
        loadPrice(false);
    }

    /**
     * Same as reloadPrice, but run after a driver pick.
     */
    private void reloadPriceAfterDriver() {
        loadPrice(false);
    }

    /**
     * result and operable are parallel lists built in onSubmitResult, where index i holds one
     * failed number and whether it may still be processed. Orders whose number failed and are not
     * operable are removed from the list that submitRequest reads for the mode. The form is then
     * validated again and resubmitted.
     */
    private void keepOperableOrders(ArrayList<String> result, ArrayList<Boolean> operable, View v) {
        if (pageMode == PAGE_WAYBILL_EDIT) {//编辑运单
            for (int i = 0; i < result.size(); i++) {
                for (int j = 0; j < batchBundle.orders.size(); j++) {
                    //当单据是不可操作，并且此单据存在在单据列表中，则删除
                    if (TextUtils.equals(result.get(i), batchBundle.orders.get(j).orderNum) && !operable.get(i)) {
                        batchBundle.orders.remove(j);
                    }
                }
            }
        } else if (pageMode == PAGE_CAR_LINK) {
            for (int i = 0; i < result.size(); i++) {
                for (int j = 0; j < waybillList.size(); j++) {
                    //当单据是不可操作，并且此单据存在在单据列表中，则删除
                    if (TextUtils.equals(result.get(i), waybillList.get(j).orderNum) && !operable.get(i)) {
                        waybillList.remove(j);
                    }
                }
            }
        }

        // The resubmit sends isCheck false, while the first submit from confirm sends true.
        if (validateInputs()) {
            mBtConfirm.setEnabled(false);
            submitRequest(false);
        }
    }

    /**
     * Same steps as keepOperableOrders; this is the handler for the fallback dialog when
     * BatchResultParser returns nothing.
     */
    private void keepOperableOrdersRetry(ArrayList<String> result, ArrayList<Boolean> operable, View v) {
        if (pageMode == PAGE_WAYBILL_EDIT) {//编辑运单
            for (int i = 0; i < result.size(); i++) {
                for (int j = 0; j < batchBundle.orders.size(); j++) {
                    //当单据是不可操作，并且此单据存在在单据列表中，则删除
                    if (TextUtils.equals(result.get(i), batchBundle.orders.get(j).orderNum) && !operable.get(i)) {
                        batchBundle.orders.remove(j);
                    }
                }
            }
        } else if (pageMode == PAGE_CAR_LINK) {
            for (int i = 0; i < result.size(); i++) {
                for (int j = 0; j < waybillList.size(); j++) {
                    //当单据是不可操作，并且此单据存在在单据列表中，则删除
                    if (TextUtils.equals(result.get(i), waybillList.get(j).orderNum) && !operable.get(i)) {
                        waybillList.remove(j);
                    }
                }
            }
        }

        if (validateInputs()) {
            mBtConfirm.setEnabled(false);
            submitRequest(false);
        }
    }

    /**
     * No-op cancel handler for the fallback partial-failure dialog.
     */
    private static void ignoreClick(View v) {
    }

    /**
     * Posted one second after a submit whose failed_detail is empty. RESULT_OK reaches callers
     * that used startActivityForResult.
     */
    private void onSuccessFinish() {
        showCompatTips("操作成功", 0);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Posted one second after a submit response that has no failed_detail key.
     */
    private void onSuccessFinishDelayed() {
        showCompatTips("操作成功", 0);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Confirm handler of the batch fetch error dialog; it repeats the loads in submitBatch.
     */
    private void retrySubmit(View v) {
        submitBatch();
    }

    /**
     * Cancel handler of the batch fetch error dialog; it closes the form without a result.
     */
    private void cancelAndFinish(View v) {
        finish();
    }

    /**
     * "" by default, but initData overwrites it from the extras in edit and car-link modes.
     */
    private String bLinkId = "";
    /**
     * Set from batch_info in onBatchInfoLoaded and sent as both car_batch and old_car_batch.
     */
    private String carBatch = "";
    /**
     * Default apportion key read in onBatchInfoLoaded; restoreSelectedFilter applies it.
     */
    private String feeAveTypeDefault = "";
    /**
     * Sent as company_id in fee_info and passed to the payee search.
     */
    private String batchCompanyId = "";

    /**
     * isCheck is true from confirm and false from the resubmits after a partial failure. The
     * payload holds the per-waybill detail, the batch numbers, fee_info, bsc_info with route and
     * payee data, route_id, route, and the serialized car and driver.
     */
    private void submitRequest(boolean isCheck) {
        JSONBuilder data = new JSONBuilder();
        JSONArray loadOdLinkDetail = new JSONArray();

        JSONArray routeCustom = new JSONArray();

        if (pageMode == PAGE_WAYBILL_EDIT) {//编辑运单
            // A total of 0 or less blocks submission in edit mode. For example, "weight" with
            // every weight at "0" shows the tip, enables the button again and sends nothing.
            float total = sumByType(feeAveTypeKey, batchBundle.orders);
            if (total <= 0) {
                showCompatTips("分摊方式不可为空！", 1);
                mBtConfirm.setEnabled(true);
                return;
            }

            // A hidden or empty fee counts as 0, and then no per-order fee key is written below.
            float bf = 0;
            if (coteBDeliveryF.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(coteBDeliveryF.getContent())) {//送货费
                bf = Float.parseFloat(coteBDeliveryF.getContent().trim());
            }

            float dt = 0;
            if (coteDeliveryFTotal.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(coteDeliveryFTotal.getContent())) {
                dt = Float.parseFloat(coteDeliveryFTotal.getContent());
            }


            // The remaining amount of each fee. Every order but the last takes its rounded share
            // from it, and the last order takes what is left.
            float bfDelta, dtDelta;
            dtDelta = dt;
            bfDelta = bf;

            int index = 0;
            // index is incremented before the comparison, so it equals the order count only on the
            // last order.
            for (WaybillInfo od : batchBundle.orders) {
                index++;
                JSONBuilder jsonBuilder = new JSONBuilder();
                jsonBuilder.putString("od_link_id", od.orderLinkId);
                jsonBuilder.putString("sp_type", od.spType);
                jsonBuilder.putString("sub_sp_type", od.subSpType);
                jsonBuilder.putString("num", od.num + "");
                jsonBuilder.putString("weight", od.weight);
                jsonBuilder.putString("volume", od.volume);
                jsonBuilder.putString("id", od.id);
                float curScale = valueByType(feeAveTypeKey, od) / total;
                float curBF, curDT;
                if (bf > 0) {
                    if (index < batchBundle.orders.size()) {
                        // Worked split: bf 100 over 3 orders by "order" gives a scale of 1/3. The
                        // first two orders get 33.33 each, leaving 33.34 for the last, so the
                        // shares add back to 100. The BigDecimal built from strings keeps the
                        // subtraction from gaining float noise.
                        curBF = Math.round(bf * curScale * 100) / 100f;
                        bfDelta = new BigDecimal(bfDelta + "").subtract(new BigDecimal(curBF + "")).floatValue();
                    } else {
                        // The remainder is clamped at 0, so rounding can never give the last order
                        // a negative fee.
                        curBF = Math.max(bfDelta, 0);
                    }
                    jsonBuilder.putString("b_delivery_f", curBF + "");
                }

                if (dt > 0) {
                    if (index < batchBundle.orders.size()) {
                        curDT = Math.round(dt * curScale * 100) / 100f;
                        dtDelta = new BigDecimal(dtDelta + "").subtract(new BigDecimal(curDT + "")).floatValue();
                    } else {
                        curDT = Math.max(dtDelta, 0);
                    }
                    // Written only when a total fee was entered, using the same remainder rule as
                    // b_delivery_f.
                    jsonBuilder.putString("od_delivery_f", curDT + "");
                }

                loadOdLinkDetail.put(jsonBuilder.getJson());
            }
        } else if (waybillList != null && waybillList.size() > 0) {
            for (WaybillInfo od : waybillList) {
                JSONBuilder jsonBuilder = new JSONBuilder();

                jsonBuilder.putString("od_link_id", od.orderLinkId);
                jsonBuilder.putString("sp_type", od.spType);
                jsonBuilder.putString("sub_sp_type", od.subSpType);
                jsonBuilder.putString("num", od.num + "");
                jsonBuilder.putString("weight", od.weight);
                jsonBuilder.putString("volume", od.volume);

                loadOdLinkDetail.put(jsonBuilder.getJson());
            }
        }

        //运单信息
        data.putArray("load_od_link_detail", loadOdLinkDetail);
        data.putString("car_batch", carBatch);
        data.putString("old_car_batch", carBatch);

        //费用分摊
        JSONArray feeInfoArray = new JSONArray();
        JSONBuilder feeInfo = new JSONBuilder();
        feeInfo.putString("company_id", TextUtils.isEmpty(batchCompanyId) ? "" : batchCompanyId);
        // fee_info always carries the raw field text, even when the field is hidden.
        feeInfo.putString("b_delivery_f", coteBDeliveryF.getContent().trim());
        feeInfo.putString("delivery_f_total", coteDeliveryFTotal.getContent().trim());
        feeInfoArray.put(feeInfo.getJson());
        data.putArray("fee_info", feeInfoArray);

        String routeId = "";
        JSONArray route = new JSONArray();
        JSONBuilder bscFeeInfo = new JSONBuilder();
        // Every route node becomes one route_custom entry; only its non-empty fields are written.
        for (int i = 0; i < routeNodes.size(); i++) {
            //线路信息
            JSONBuilder lineInfo = new JSONBuilder();
            if (!TextUtils.isEmpty(routeNodes.get(i).companyId)) {
                lineInfo.putString("company_id", routeNodes.get(i).companyId);
            }
            if (!TextUtils.isEmpty(routeNodes.get(i).nodeName)) {
                lineInfo.putString("node_name", routeNodes.get(i).nodeName);
            }
            if (!TextUtils.isEmpty(routeNodes.get(i).nodeType)) {
                lineInfo.putString("node_type", routeNodes.get(i).nodeType);
                // Type "6" is the type onBatchInfoLoaded gives the company node, and such nodes
                // carry no node_address_edited flag.
                if (!TextUtils.equals("6", routeNodes.get(i).nodeType)) {
                    lineInfo.putBoolean("node_address_edited", routeNodes.get(i).nodeAddressEdited);
                }
            }
            if (routeNodes.get(i).nodeAddress != null) {
                lineInfo.putObject("node_address", routeNodes.get(i).nodeAddress.toJsonObject());
            }
            if (!TextUtils.isEmpty(routeNodes.get(i).addrRemark)) {
                lineInfo.putString("addr_remark", routeNodes.get(i).addrRemark);
            }
            if (!TextUtils.isEmpty(routeNodes.get(i).contractPhone)) {
                lineInfo.putString("contract_phone", routeNodes.get(i).contractPhone);
            }
            if (!TextUtils.isEmpty(routeNodes.get(i).contractor)) {
                lineInfo.putString("contractor", routeNodes.get(i).contractor);
            }
            if (!TextUtils.isEmpty(routeNodes.get(i).nodeDistance)) {
                lineInfo.putString("node_distance", routeNodes.get(i).nodeDistance);
            }
            routeCustom.put(lineInfo.getJson());

            // route_id comes from the first node that has a non-empty routeId.
            if (!TextUtils.isEmpty(routeNodes.get(i).routeId) && TextUtils.isEmpty(routeId)) {
                routeId = routeNodes.get(i).routeId;
            }
            // route is replaced by the first node's lineNodeArray only while route is still empty;
            // nodes without an array are appended. For nodes [A without array, B with array],
            // route holds A's entry and B's array is not used. For [A with array, C without], it
            // is A's array followed by C.
            try {
                if (routeNodes.get(i).lineNodeArray != null) {
                    if (route.length() <= 0) {
                        route = new JSONArray(routeNodes.get(i).lineNodeArray);
                    }
                } else {
                    route.put(lineInfo.getJson());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        bscFeeInfo.putArray("route_custom", routeCustom);
        bscFeeInfo.putArray("route", route);

        // Manager id read from scoped preferences, with "" as the default.
        bscFeeInfo.putString("mgr_id", SharedPrefsHelper.getScopedString("152e071200d0435c", "c4f4f7f60079691e", ""));
        bscFeeInfo.putString("fee_ave_type", feeAveTypeKey);
        bscFeeInfo.putString("tr_num", cottTrNum.getContent().trim());
        bscFeeInfo.putString("tr_payee_name", cottTrPayeeName.getContent().trim());
        bscFeeInfo.putString("tr_payee_id", truckPayeeId);
        bscFeeInfo.putString("tr_payee_open_bank", cottTrPayeeOpenBank.getContent().trim());
        bscFeeInfo.putString("tr_payee_open_phone", cottTrPayeeOpenPhone.getContent().trim());
        bscFeeInfo.putString("tr_payee_bank_card_num", cottTrPayeeBankCardNum.getContent().trim());
        bscFeeInfo.putString("tr_payee_id_card", cottTrPayeeIdCard.getContent().trim());
        bscFeeInfo.putString("dr_name", cottDrName.getContent().trim());
        bscFeeInfo.putString("dr_phone", cottDrPhone.getContent().trim());
        bscFeeInfo.putString("remark", coteRemark.getContent().trim());//备注
        // Truck time is the current time at submit, formatted with a zero day offset.
        bscFeeInfo.putString("truck_t", DateUtils.formatDayOffset("yyyy-MM-dd HH:mm:ss", 0L));
        bscFeeInfo.putString("truck_id", TextUtils.isEmpty(carId) ? "" : carId);

        data.putObject("bsc_info", bscFeeInfo.getJson());
        data.putString("route_id", routeId);

        data.putArray("route", route);
        data.putBoolean("isCheck", isCheck);

        // Serialized with Gson and parsed back into a JSONObject. After a car pick, selectedDriver
        // is a fresh empty DriverInfo, so drInfo is still sent.
        if (selectedCar != null) {
            try {
                data.putObject("carInfo", new JSONObject(GsonHolder.getGson().toJson(selectedCar)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (selectedDriver != null) {
            try {
                data.putObject("drInfo", new JSONObject(GsonHolder.getGson().toJson(selectedDriver)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Scan mode sends nothing here. It drops the waybill detail, hands the JSON to the
        // "scan/delivery" route as reqInfo, and closes this form.
        if (pageMode == PAGE_SCAN) {//扫码发车
            data.remove("load_od_link_detail");
            Router.getInstance().build("scan/delivery")
                    .withBundleKey("default_bundle_key")
                    .withString("reqInfo", data.getJson().toString())
                    .withInt("tag", 0)
                    .navigate();
            finish();
        } else {
            batchPresenter.submit(data.getJson().toString());
        }

        // Tracked after each submit or resubmit in edit and car-link modes; scan mode sends no
        // event.
        if (pageMode == PAGE_WAYBILL_EDIT) {
            AnalyticsUtils.trackEvent(this, "delivery_007");
        } else if (pageMode == PAGE_CAR_LINK) {
            AnalyticsUtils.trackEvent(this, "delivery_006");
        }
    }

    
    /**
     * Called through showResult(response); it does nothing.
     */
    public void onCompanyListLoaded(ApiResponse response) {
    }

    /**
     * Puts the selection at the end of the text.
     */
    public void moveCursorToEnd(EditText etInputTruckId) {
        Editable ea = etInputTruckId.getText();
        if (ea instanceof Spannable) {
            Selection.setSelection(ea, ea.length());
        }
    }

    
    /**
     * List callback with no handling.
     */
    public void onCarListLoaded(ApiResponse response) {
    }

    
    /**
     * Each array element is mapped to a DriverInfo with Gson. setDrivers runs only after the whole
     * array parses, so a JSON error leaves the adapter unchanged.
     */
    public void onDriverListLoaded(ApiResponse response) {
        Log.i("yyy", response.getData());
        driverList = new ArrayList<>();
        try {
            JSONArray dra = new JSONArray(response.getData());
            int i;
            for (i = 0; i < dra.length(); i++) {
                lastDriverInfo = GsonHolder.getGson().fromJson(dra.get(i).toString(), DriverInfo.class);
                driverList.add(lastDriverInfo);
            }

            driverSugAdapter.setDrivers(driverList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Called through showError; it does nothing.
     */
    public void onCarSearchError(String message) {
    }

    /**
     * Opens the route search with the current nodes; the picked nodes come back under
     * REQUEST_ROUTE.
     */
    @OnClick(3099)
    void carLine() {//(车辆线路)
        TruckLoadRouteSearchActivity.startWithSelected(this, routeNodes, true, 1, REQUEST_ROUTE);
    }

    /**
     * Disabling the button blocks a second tap until a submit callback enables it again.
     */
    @OnClick(2755)
    void confirm() {
        if (validateInputs()) {
            mBtConfirm.setEnabled(false);
            submitRequest(true);
        }
    }

    /**
     * Shows the error and a retry dialog. Retry repeats submitBatch and cancel closes the form.
     */
    @Override
    public void onBatchFetchError(String message) {
        showCompatTips(message, 3);
        new MessageDialog(this, false)
                .setType(2)
                .setTitle("批次信息获取失败，请重新请求")
                .setType(4)
                .setConfirmButton("重试", this::retrySubmit)
                .setCancelButton("取消", this::cancelAndFinish)
                .create()
                .show();
    }

    /**
     * Both driver fields open the same driver picker; the result fills both.
     */
    @OnClick({3107, 3108})
    void drNameOrPhone() {
        DrListActivity.startForSelect(this, REQUEST_DRIVER);
    }

    /**
     * Filled from the extras only in car-link mode.
     */
    private String carNumber = "", driverPhone = "", driverName = "";

    /**
     * Expects data.right.data to be an array of batch rows, each turned into a WaybillInfo.
     * loadPrice(true) runs even when the parse fails, and then waybillList keeps its previous
     * value if the error came before it was replaced.
     */
    @Override
    public void onBatchDetailLoaded(ApiResponse response) {
        try {
            JSONObject data = new JSONObject(response.getData());
            JSONArray odDetail = data.getJSONObject("right").getJSONArray("data");
            waybillList = new ArrayList<>();
            for (int i = 0; i < odDetail.length(); i++) {
                waybillList.add(WaybillInfo.deliveryForWaybillInfo(DeliveryTableBatchDetailInfo.objectFromData(odDetail.getJSONObject(i).toString())));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        loadPrice(true);
    }

    /**
     * Reads the batch id, the car batch number and the company id, then builds a route node of
     * type "6" from company_info. In edit mode the node is added only when the setting's
     * delivery_line_node_types.selc lists "6"; in other modes it is always added.
     */
    @Override
    public void onBatchInfoLoaded(ApiResponse response) {//批次信息
        try {
            JSONObject data = new JSONObject(response.getData());
            batchId = data.getJSONObject("batch_info").getString("batch_id");
            carBatch = data.getJSONObject("batch_info").getString("car_batch");
            batchCompanyId = data.getJSONObject("batch_info").getString("company_id");

            tvCatBatch.setText(carBatch);

            JSONObject company_info = data.optJSONObject("batch_info").optJSONObject("company_info");
            BscFeeInfoBean bscInfoBean = new BscFeeInfoBean();
            BscFeeInfoBean.NodeAddress mNodeAddress = new BscFeeInfoBean.NodeAddress();
            bscInfoBean.companyId = company_info.optString("id");
            bscInfoBean.nodeName = company_info.optString("name");
            bscInfoBean.nodeType = "6";
            mNodeAddress.showVal = company_info.optString("show_val");
            mNodeAddress.province = company_info.optString("province");
            mNodeAddress.city = company_info.optString("city");
            mNodeAddress.district = company_info.optString("district");
            mNodeAddress.street = company_info.optString("street");
            mNodeAddress.poi = company_info.optString("poi");
            bscInfoBean.nodeAddress = mNodeAddress;
            // In edit mode a setting that is not JSON throws here, which also skips reading the
            // default apportion key below.
            if (pageMode == PAGE_WAYBILL_EDIT) {
                String setting = GlobalInfoManager.getInstance().getSetting();
                JSONObject json = new JSONObject(setting);

                if (json.has("delivery_line_node_types")) {
                    JSONObject types = json.optJSONObject("delivery_line_node_types");
                    if (types.has("selc")) {
                        JSONArray selc = types.optJSONArray("selc");

                        for (int i = 0; i < selc.length(); i++) {
                            String type = selc.optString(i);
                            if (TextUtils.equals("6", type)) {
                                routeNodes.add(bscInfoBean);
                                cottCarLine.setContent(bscInfoBean.nodeName);
                            }
                        }
                    }
                }
            } else {
                routeNodes.add(bscInfoBean);
                cottCarLine.setContent(bscInfoBean.nodeName);
            }

            // Read last, so any missing key on this path, or an earlier failure, leaves
            // feeAveTypeDefault as "" and no default is applied.
            feeAveTypeDefault = data.getJSONObject("batchTitleInfo").getJSONObject("cardInfo").getJSONObject("fee_ave_type")
                    .getJSONObject("otherProps").getJSONArray("defaultSelected").getJSONObject(0).getString("key");
            restoreSelectedFilter();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubmitResult(ApiResponse response) {
        // Enabled first so that every outcome, including a JSON error, leaves the button usable.
        mBtConfirm.setEnabled(true);
        try {
            JSONObject object = new JSONObject(response.getData());
            String billAddLinkId = object.optString("b_link_id");
            // No failed_detail means full success. An empty failed_detail also finishes after one
            // second. Otherwise the response lists each failed number with its message and an
            // optional ext.operable flag.
            if (object.has("failed_detail")) {
                ArrayList<String> result = new ArrayList<>();
                ArrayList<Boolean> operable = new ArrayList<>();

                JSONArray fail = object.getJSONArray("failed_detail");

                if (fail.length() == 0) {
                    new Handler().postDelayed(this::onSuccessFinish, 1000);
                } else {
                    // A missing success_id array throws here, and the JSONException handler then
                    // skips every dialog.
                    JSONArray success = object.getJSONArray("success_id");
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < fail.length(); i++) {
                        JSONObject cur = fail.getJSONObject(i);
                        result.add(cur.getString("number"));
                        if (cur.has("ext")) {
                            JSONObject ext = cur.optJSONObject("ext");
                            if (ext != null) {
                                // An order counts as operable only when ext.operable is the string
                                // "1"; a missing ext or null ext counts as not operable.
                                operable.add(TextUtils.equals(ext.optString("operable"), "1"));
                            } else {
                                operable.add(false);
                            }
                        } else {
                            operable.add(false);
                        }
                        builder.append(cur.getString("number"))
                                .append("，")
                                .append(cur.getString("msg"))
                                .append("\n");
                    }
                    if (builder.length() > 0) {
                        // Drops the trailing newline, so "n1，m1\nn2，m2\n" is shown as two lines
                        // with no blank line after them.
                        builder.replace(builder.length() - 1, builder.length(), "");
                    }

                    // When every order failed, only the list of failures is shown, with no option
                    // to continue.
                    if (success.length() == 0) { //全部失败
                        showAlert(builder.toString(), "知道了");
                    } else {
                        if (response.getErrno() < 0 || builder.length() > 0) {
                            BatchResultParser.FailureResult fr = BatchResultParser.parseBatchResult(
                                    response.getErrno(), response.getErrMsg(), response.getData());
                            // Continue drops the non-operable orders and resubmits with isCheck
                            // false; cancel leaves the form open.
                            if (fr != null) {
                                new MessageDialog(this, false)
                                        .setTitle(fr.message)
                                        .setItems(fr.items)
                                        .setType(2)
                                        .setConfirmButton("继续", v -> keepOperableOrders(result, operable, v))
                                        .setCancelButton("取消", null)
                                        .create()
                                        .show();
                            } else {
                                new MessageDialog(this)
                                        .setType(2)
                                        .setTitle(builder.toString())
                                        .setConfirmButton("继续", v -> keepOperableOrdersRetry(result, operable, v))
                                        .setCancelButton("取消", DeliveryModifyActivity::ignoreClick)
                                        .create()
                                        .show();
                            }
                        }
                    }
                }
            } else {
                new Handler().postDelayed(this::onSuccessFinishDelayed, 1000);
            }

            // Runs right after the branches above, before the delayed finish. The detail load and
            // update follow only when a b_link_id came back and the B fee field still holds the
            // quoted value; their responses are ignored.
            if (!TextUtils.isEmpty(billAddLinkId) && TextUtils.equals(lastBDeliveryFee, coteBDeliveryF.getContent())) {
                priceCallbackApi.loadDetail(new RequestApi2.Callback() {
                    @Override
                    public void onError(@Nullable ApiResponse response) {

                    }

                    @Override
                    public void onResponse(@Nullable ApiResponse response) {
                    }
                });
                priceCallbackApi.updateDetail(billAddLinkId, new RequestApi2.Callback() {
                    @Override
                    public void onError(@Nullable ApiResponse response) {

                    }

                    @Override
                    public void onResponse(@Nullable ApiResponse response) {
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and data is expected to be non-null for each case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAR:
                    // A car pick resets selectedDriver to an empty DriverInfo and shows the car's
                    // driver name and phone. A null car clears all three fields and carId.
                    selectedCar = (CarInfoModel) data.getSerializableExtra("car_info");
                    carId = selectedCar != null ? selectedCar.id : null;
                    selectedDriver = new DriverInfo();
                    if (selectedCar == null) {
                        cottTrNum.setContent("");
                        cottDrName.setContent("");
                        cottDrPhone.setContent("");
                    } else {
                        cottTrNum.setContent(selectedCar.trNum);
                        cottDrName.setContent(selectedCar.drName);
                        cottDrPhone.setContent(selectedCar.drTel);
                    }

                    if (pageMode == PAGE_WAYBILL_EDIT || pageMode == PAGE_CAR_LINK) {
                        // B fee prices are refreshed only in edit and car-link modes.
                        runOnUiThread(this::reloadPrice);
                    }
                    break;
                case REQUEST_DRIVER:
                    selectedDriver = (DriverInfo) data.getSerializableExtra("dr_info");
                    // The driver picker is expected to return a non-null "dr_info".
                    cottDrName.setContent(selectedDriver.driverName);
                    cottDrPhone.setContent(selectedDriver.driverPhone);

                    if (pageMode == PAGE_WAYBILL_EDIT || pageMode == PAGE_CAR_LINK) {
                        runOnUiThread(this::reloadPriceAfterDriver);
                    }
                    break;
                case REQUEST_TRUCK_PAYEE:
                    // The payee picker is expected to return a non-null "truck_payee"; its id
                    // becomes tr_payee_id.
                    selectedTruckPayee = (TruckPayeeSugModel) data.getSerializableExtra("truck_payee");
                    cottTrPayeeName.setContent(selectedTruckPayee.trPayeeName);

                    truckPayeeId = selectedTruckPayee.id;
                    cottTrPayeeOpenBank.setContent(selectedTruckPayee.trPayeeOpenBank);
                    cottTrPayeeOpenPhone.setContent(selectedTruckPayee.trPayeeOpenPhone);
                    cottTrPayeeBankCardNum.setContent(selectedTruckPayee.trPayeeBankCardNum);
                    cottTrPayeeIdCard.setContent(selectedTruckPayee.trPayeeIdCard);
                    break;
                case REQUEST_ROUTE:
                    // With no nodes yet, the picked list is used as is, or an empty list when none
                    // came back.
                    if (routeNodes == null || routeNodes.isEmpty()) {
                        routeNodes = (ArrayList<BscFeeInfoBean>) data.getSerializableExtra("route_list");
                        if (routeNodes == null) {
                            routeNodes = new ArrayList<>();
                        }
                    } else {
                        // The existing first node, such as the company node from
                        // onBatchInfoLoaded, is kept when the picker returns nothing, or an empty
                        // list. If the picked first node has the same non-empty companyId, the
                        // kept node takes its name, routeId and lineNodeArray. For example, [X]
                        // plus a picked [X', Y] becomes [X with X' data, Y]. Otherwise the picked
                        // list replaces the old nodes.
                        BscFeeInfoBean node = routeNodes.get(0);
                        routeNodes = (ArrayList<BscFeeInfoBean>) data.getSerializableExtra("route_list");
                        if (routeNodes != null) {
                            if (routeNodes.isEmpty()) {
                                routeNodes.add(node);
                            } else if (!TextUtils.isEmpty(routeNodes.get(0).companyId) && TextUtils.equals(node.companyId, routeNodes.get(0).companyId)) {
                                node.nodeName = routeNodes.get(0).nodeName;
                                node.routeId = routeNodes.get(0).routeId;
                                node.lineNodeArray = routeNodes.get(0).lineNodeArray;
                                routeNodes.remove(0);
                                routeNodes.add(0, node);
                            }
                        } else {
                            routeNodes = new ArrayList<>();
                            routeNodes.add(node);
                        }
                    }

                    // The route label joins the node names with "-", for example "A-B-C".
                    String[] s = new String[routeNodes.size()];
                    for (int i = 0; i < routeNodes.size(); i++) {
                        s[i] = routeNodes.get(i).nodeName;
                    }
                    cottCarLine.setContent(TextUtils.join("-", s));
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_modify);
        // Binding must come before initData, which writes to the bound views.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This menu is shown only in scan mode; the item opens the batch list for scan delivery.
        if (item.getItemId() == R.id.cw) {
            DeliveryBatchActivity.start(this, "scan_delivery");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Warns on each resume when the selected driver is flagged for notice by the blacklist but
        // not limited by it.
        if (selectedDriver != null) {
            if (!selectedDriver.limitByBlackSet() && selectedDriver.noticeByBlackSet()) {
                showCompatTips("当前主驾司机已被拉黑", 3);
            }
        }
    }

    //收款人

    @OnClick({3142})
    void payeeName() {
        // A car must be picked first, because the payee search is keyed by the batch company and
        // carId.
        if (!TextUtils.isEmpty(carId)) {
            TruckPayeeSugActivity.launch(this, batchCompanyId, carId, REQUEST_TRUCK_PAYEE);
        } else {
            showCompatTips("请先选择车辆", 1);
        }
    }

    //车牌号
    @OnClick({3139})
    void trNum() {
        // The car pick comes back under REQUEST_CAR and also resets the driver.
        CarListActivity.startForSelect(this, REQUEST_CAR);
    }

    @Override
    public void onSubmitError(String message) {
        // The button is enabled again so the user can retry after the error tip.
        showCompatTips(message, 3);
        mBtConfirm.setEnabled(true);
    }

    
    /**
     * q is not used; the parsed drivers go to the adapter built with "1", and a JSON error leaves
     * it unchanged.
     */
    public void onDriverSugLoaded(ApiResponse response, String q) {
        Log.i("yyy", response.getData());
        driverList = new ArrayList<>();
        try {
            JSONArray dra = new JSONArray(response.getData());
            int i;
            for (i = 0; i < dra.length(); i++) {
                lastDriverInfo = GsonHolder.getGson().fromJson(dra.get(i).toString(), DriverInfo.class);
                driverList.add(lastDriverInfo);
            }
            driverSugAdapterAlt.setDrivers(driverList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 车辆线路节点
    private ArrayList<BscFeeInfoBean> routeNodes = new ArrayList<>();
    /**
     * Shows the car batch number set in onBatchInfoLoaded.
     */
    @BindView(5235)
    TextView tvCatBatch;

    /** A field setting's flag as the bean carries it ("1"/"true", or a boolean). */
    private static boolean isTrue(Object flag) {
        // String.valueOf turns null into "null", which is false, while Boolean true or Integer 1
        // give "true" or "1". Case is ignored for "true", so "TRUE" also counts.
        String text = String.valueOf(flag);
        return "1".equals(text) || "true".equalsIgnoreCase(text);
    }

    @Override
    public void showLoadError(String message) {
        // Load errors are only shown as a tip; no dialog or retry follows.
        showCompatTips(message, 3);
    }

    // The net point and line suggestion callbacks, handed to this form's own handlers.
    @Override
    public void showResult(ApiResponse response) {
        onCompanyListLoaded(response);
    }

    @Override
    public void showFailure(ApiResponse response) {
        // Failures show the response's error message.
        showCompatTips(response.getErrMsg(), 3);
    }

    @Override
    public void showResult(ApiResponse response, String isTrHeader) {
        // The header flag is passed on as the query argument of onDriverSugLoaded.
        onDriverSugLoaded(response, isTrHeader);
    }

    @Override
    public void showError(ApiResponse response) {
        // Only the error message is forwarded, and onCarSearchError ignores it.
        onCarSearchError(response.getErrMsg());
    }
}
