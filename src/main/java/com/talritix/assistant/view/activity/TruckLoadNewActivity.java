/*
 * Builds a loading batch from a form, new or pre-filled from an existing batch, and hands it to
 * the load scan screen. Each picker screen (line, vehicle, payee, fees) is started for a result
 * under its own request code. onActivityResult writes what comes back into the shared fields
 * routes, netPoints, carInfo and payee. The line must be chosen before the fees, because choosing
 * it rebuilds netPoints, which the fee screen edits. onLoadClick checks for a vehicle and a line,
 * serializes the form through loadRequest, starts the scan and closes this form.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import assistant.common.conf.SharedPrefsHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talritix.assistant.R;
import com.talritix.assistant.components.scan.ScanVehicleLoadActivity;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.TruckPayeeSugModel;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.route.RoutePath;
import butterknife.ButterKnife;

/**
 * New (or modified) loading batch (新建装车): batch number, departure time, line, vehicle, driver, payee and fees.
 * "装车" hands the batch to the load scan, where the goods are scanned onto the vehicle.
 */
@RoutePath(path = "car/dispatch/add", alternate = {"scan/load"})
public class TruckLoadNewActivity extends BaseActivity {

    // These codes tell apart the results arriving in onActivityResult, so each must stay distinct.
    private static final int REQUEST_ROUTE = 1;
    private static final int REQUEST_CAR = 2;
    private static final int REQUEST_PAYEE = 3;
    private static final int REQUEST_FEE = 4;

    EditText mEtBatchNum;
    TextView mTvTime;
    CreateOrderTextText mTvRoute;
    LinearLayout mLlRoute;
    CreateOrderTextText mTvBatchFee;
    LinearLayout mLlBatchFee;
    CreateOrderTextText mTvLoadNum;
    LinearLayout mLlLoadNum;
    CreateOrderTextText mTvVehicleNum;
    LinearLayout mLlVehicleNum;
    CreateOrderTextText mTvPayee;
    LinearLayout mLlPayee;
    CreateOrderTextText mTvVehicleExtNum;
    LinearLayout mLlVehicleExtNum;
    CreateOrderTextText mTvDriverName;
    LinearLayout mLlDriverName;
    CreateOrderTextText mTvDriverPhone;
    LinearLayout mLlDriverPhone;
    TextView mTvDivideWay;
    LinearLayout mLlDivideWay;
    LinearLayout mLlSealNum;
    CreateOrderTextEdit mEtSealNum;
    CreateOrderTextEdit mTvRemark;
    LinearLayout mLlTruckLoadType;
    RadioGroup mRgLoadType;
    LinearLayout mLlRemark;

    /** Set when an existing batch is modified; then its link id goes with the load. */
    private BatchInfo modifyBatch;
    // Index 0 is the start node added in onCreate; loadRequest reads route_id from it. A line
    // result replaces the whole list.
    private ArrayList<BscFeeInfoBean> routes = new ArrayList<>();
    // Holds one entry per line node. It is rebuilt, without fees, when a line is chosen and
    // replaced by the fee screen's list. While it is empty, loading is refused.
    private ArrayList<ScanVehicleData.NetPointInfo> netPoints = new ArrayList<>();
    // Stays null until a vehicle or driver is picked; loading needs it.
    private CarInfoModel carInfo;
    // Optional. The payee fields go into the request only once one is picked.
    private TruckPayeeSugModel payee;
    // Stays empty until the sharing way is first tapped; loadRequest then sends "num".
    private String feeAveType = "";

    /** Opens the batch for modification from its detail ("修改"). */
    public static void startModifyLoad(Activity activity, BatchInfo batchInfo, int type) {
        // onCreate reads the batch back under "batch" from the bundle stored under
        // "default_bundle_key".
        Bundle bundle = new Bundle();
        bundle.putSerializable("batch", batchInfo);
        bundle.putInt("type", type);
        Intent intent = new Intent(activity, TruckLoadNewActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_load_new);
        ButterKnife.bind(this);
        Bundle bundle = getBundle();
        // When the screen is reached by route with no bundle, or without "batch", it treats this
        // as a new batch.
        modifyBatch = bundle != null ? (BatchInfo) bundle.getSerializable("batch") : null;
        initAppBar(modifyBatch == null ? "新建装车" : "修改装车", true);
        // The batch number is pre-filled only when the batch being modified has one.
        if (modifyBatch != null && !TextUtils.isEmpty(modifyBatch.carBatch)) {
            mEtBatchNum.setText(modifyBatch.carBatch);
        }
        // The planned departure defaults to the current minute, for example "2024-05-01 08:30" in
        // this pattern.
        mTvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        mTvLoadNum.setContent("装车扫描");
        // The line starts at this company, as a delivery batch's does; the line search hands nodes added by hand
        // back only to a route that has its start.
        BscFeeInfoBean start = new BscFeeInfoBean();
        // Missing preferences give an empty id and name rather than null.
        start.companyId = SharedPrefsHelper.getScopedString("152e071200d0435c", "company_id_true", "");
        start.companyName = SharedPrefsHelper.getScopedString("152e071200d0435c", "f9f64a2ee2d4ba99", "");
        start.nodeName = start.companyName;
        routes.add(start);
    }

    void onTimeClick() {
        // Tapping the time only resets it to now; the fee screen can send back another value.
        mTvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
    }

    void onRouteClick() {
        // The current list goes to the search so it opens with the start node and any nodes
        // already chosen. The answer comes back under REQUEST_ROUTE.
        TruckLoadRouteSearchActivity.startWithSelected(this, routes, true, 0, REQUEST_ROUTE);
    }

    void onBatchFeeClick() {
        // The fee screen gets the batch number, remark, points and time. It returns fees per
        // point, remark and start time under REQUEST_FEE.
        TruckLoadTransFeeActivity.startForResult(this, mEtBatchNum.getText().toString().trim(), mTvRemark.getContent(),
                netPoints, mTvTime.getText().toString(), REQUEST_FEE);
    }

    void onVehicleNumClick() {
        // The vehicle and driver entries all return under REQUEST_CAR. Whichever is tapped, one
        // result sets vehicle, driver name and phone together.
        CarListActivity.startForSelect(this, REQUEST_CAR);
    }

    void onVehicleNumExtClick() {
        CarListActivity.startForSelect(this, REQUEST_CAR);
    }

    void onDriverNameClick() {
        CarListActivity.startForSelectWithType(this, REQUEST_CAR, true);
    }

    void onDriverPhoneClick() {
        CarListActivity.startForSelectWithType(this, REQUEST_CAR, true);
    }

    void onPayeeClick() {
        // The payee search gets the chosen vehicle's id, or an empty string when none is chosen
        // yet.
        TruckPayeeSugActivity.launch(this, "", carInfo != null ? carInfo.id : "", REQUEST_PAYEE);
    }

    void onDivideWayClick() {
        // 分摊方式: by weight, by volume or by pieces, in turn.
        String[] ways = {"按重量", "按体积", "按件数"};
        // Example: with "按体积" shown, i=1 matches and next=2 gives "按件数" and "num". From "按件数",
        // next wraps to 0. With blank or other text, nothing matches, so next stays 0 and gives
        // "按重量" and "weight".
        int next = 0;
        for (int i = 0; i < ways.length; i++) {
            if (TextUtils.equals(ways[i], mTvDivideWay.getText())) {
                next = (i + 1) % ways.length;
            }
        }
        mTvDivideWay.setText(ways[next]);
        feeAveType = new String[]{"weight", "volume", "num"}[next]; // the keys the batch detail names
    }

    /** 装车: with a vehicle and a line chosen, the batch as the form holds it goes to the load scan, which sends it with its waybills. */
    void onLoadClick() {
        // The vehicle is checked before the line, so only one tip shows at a time.
        if (carInfo == null) {
            showTips(R.string.tips_select_car);
        } else if (netPoints.isEmpty()) {
            showTips(R.string.tips_select_route);
        } else {
            // A new batch sends link id "0"; a modified one sends its own link id.
            String linkId = modifyBatch != null ? modifyBatch.bLinkId : "0";
            String batchNum = mEtBatchNum.getText().toString().trim();
            ScanVehicleLoadActivity.startWithRoutes(this, routes, loadRequest(linkId, batchNum), linkId, batchNum, carInfo.trNum, false);
            // Closing here means leaving the scan does not return to a form whose batch was
            // already handed over.
            finish();
        }
    }

    /**
     * The load request the scan sends whole (LoadScanPresenter.submitLoad) and its 网点中转 reads: the batch, its line
     * and fees in the shape submitLoadBatch gives them, and in bsc_info the vehicle, driver, seal, time, fee sharing and payee.
     */
    private String loadRequest(String linkId, String batchNum) {
        JsonObject req = new JsonObject();
        // Both keys carry the same link id.
        req.addProperty("b_link_id", linkId);
        req.addProperty("batch_link_id", linkId);
        req.addProperty("car_batch", batchNum);
        // Empty for a new batch; otherwise the number the batch had before any edit in the form.
        req.addProperty("old_car_batch", modifyBatch != null ? modifyBatch.carBatch : "");
        req.addProperty("need_abn", "0");
        // orEmpty sends a missing id as "" instead of JSON null.
        req.addProperty("truck_id", orEmpty(carInfo.id));
        req.addProperty("route_id", orEmpty(routes.get(0).routeId));
        JsonArray route = new JsonArray();
        JsonArray feeInfo = new JsonArray();
        // Example with points A, B, C: route gets three stops. fee_info gets three entries: A with
        // billing, fuel card, receipt, insurance and arrival fees; B and C with the arrival fee
        // only. Any empty fee is sent as "0".
        for (ScanVehicleData.NetPointInfo point : netPoints) {
            JsonObject stop = new JsonObject();
            stop.addProperty("company_id", point.companyId);
            stop.addProperty("company_name", point.companyName);
            route.add(stop);
            JsonObject fee = new JsonObject();
            fee.addProperty("company_id", point.companyId);
            if (feeInfo.size() == 0) { // the first point carries the departure fees, every one its arrival fee
                fee.addProperty("b_billing_f", TextUtils.isEmpty(point.billingFee) ? "0" : point.billingFee);
                fee.addProperty("b_fuel_card_f", TextUtils.isEmpty(point.fuelCardFee) ? "0" : point.fuelCardFee);
                fee.addProperty("b_receipt_f", TextUtils.isEmpty(point.rcpFee) ? "0" : point.rcpFee);
                fee.addProperty("b_insur_f", TextUtils.isEmpty(point.insurFee) ? "0" : point.insurFee);
            }
            fee.addProperty("b_arr_f", TextUtils.isEmpty(point.arrFee) ? "0" : point.arrFee);
            feeInfo.add(fee);
        }
        req.add("route", route);
        req.add("fee_info", feeInfo);
        JsonObject bscInfo = new JsonObject();
        // route_custom repeats the same stop list that was sent as route.
        bscInfo.add("route_custom", route);
        bscInfo.addProperty("tr_num", carInfo.trNum);
        bscInfo.addProperty("dr_name", carInfo.drName);
        bscInfo.addProperty("dr_phone", carInfo.drTel);
        // If the sharing way was never tapped, fees are shared by pieces.
        bscInfo.addProperty("fee_ave_type", TextUtils.isEmpty(feeAveType) ? "num" : feeAveType);
        bscInfo.addProperty("b_load_type", 1);
        bscInfo.addProperty("seal_num", mEtSealNum.getContent());
        bscInfo.addProperty("plan_truck_t", mTvTime.getText().toString());
        bscInfo.addProperty("route_type", 0);
        // Without a chosen payee, no tr_payee_* keys appear in bsc_info at all.
        if (payee != null) {
            bscInfo.addProperty("tr_payee_name", payee.trPayeeName);
            bscInfo.addProperty("tr_payee_id", payee.id);
            bscInfo.addProperty("tr_payee_open_bank", payee.trPayeeOpenBank);
            bscInfo.addProperty("tr_payee_open_phone", payee.trPayeeOpenPhone);
            bscInfo.addProperty("tr_payee_bank_card_num", payee.trPayeeBankCardNum);
            bscInfo.addProperty("tr_payee_id_card", payee.trPayeeIdCard);
        }
        req.add("bsc_info", bscInfo);
        return req.toString();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or missing data leaves the form as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ROUTE) {
            // Rebuilding netPoints from the new line keeps only company ids and names. Fees
            // entered earlier are dropped and must be entered again.
            routes = (ArrayList<BscFeeInfoBean>) data.getSerializableExtra("route_list");
            netPoints = new ArrayList<>();
            StringBuilder line = new StringBuilder();
            for (BscFeeInfoBean route : routes) {
                ScanVehicleData.NetPointInfo point = new ScanVehicleData.NetPointInfo();
                point.companyId = route.companyId;
                point.companyName = route.companyName;
                netPoints.add(point);
                // Nodes A, B, C show as "A-B-C"; the dash goes only between names.
                line.append(line.length() > 0 ? "-" : "").append(route.companyName);
            }
            mTvRoute.setContent(line.toString());
        } else if (requestCode == REQUEST_CAR) {
            // A result without "car_info" sets carInfo to null but leaves the shown vehicle and
            // driver text unchanged.
            carInfo = (CarInfoModel) data.getSerializableExtra("car_info");
            if (carInfo != null) {
                mTvVehicleNum.setContent(carInfo.trNum);
                mTvDriverName.setContent(carInfo.drName);
                mTvDriverPhone.setContent(carInfo.drTel);
            }
        } else if (requestCode == REQUEST_PAYEE) {
            payee = (TruckPayeeSugModel) data.getSerializableExtra("truck_payee");
            if (payee != null) {
                mTvPayee.setContent(payee.trPayeeName);
            }
        } else if (requestCode == REQUEST_FEE) {
            // The fee screen's list replaces netPoints as a whole, so its order and companies
            // become the request's stops.
            ArrayList<ScanVehicleData.NetPointInfo> fees = (ArrayList<ScanVehicleData.NetPointInfo>) data.getSerializableExtra("arr_pay_list");
            if (fees != null) {
                netPoints = fees;
                // 大车费合计, as the fee screen sums it: each point's billing, fuel card, receipt and arrival fees.
                double total = 0;
                // Example: point one with billing 100 and arrival 50, point two with arrival 30,
                // gives a total of 180 before grouping and the 元 suffix.
                for (ScanVehicleData.NetPointInfo fee : fees) {
                    total += NumberUtils.parseDoubleOrZero(fee.billingFee) + NumberUtils.parseDoubleOrZero(fee.fuelCardFee)
                            + NumberUtils.parseDoubleOrZero(fee.rcpFee) + NumberUtils.parseDoubleOrZero(fee.arrFee);
                }
                mTvBatchFee.setContent(NumberUtils.formatGrouped(total) + "元");
            }
            // Remark and start time are taken from the result even when no fee list came back.
            mTvRemark.setContent(data.getStringExtra("remark"));
            mTvTime.setText(data.getStringExtra("start_time"));
        }
    }
}
