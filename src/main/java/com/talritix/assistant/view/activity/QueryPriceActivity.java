/*
 * Lets the user pick a start city and an end station and enter a weight or a volume, then runs two
 * chained lookups and opens a result screen with both results. Company settings load in onCreate
 * through the settings presenter and may pre-fill the start city. Picking the end station opens a
 * suggestion screen, and the chosen SugBean comes back over RxBus into onSugSelected, which sets
 * the route, price mode and arrival data. query checks the input and sends a price request built
 * by buildPriceQuery; whichever way that ends, requestFee follows, and its outcome opens
 * QueryPriceResultV2Activity. The fields sugBean, coSetting, startInfo and priceMode are shared by
 * these callbacks, so settings must be loaded before a station can be picked.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.route.RoutePath;
import app.waybill.api.CoOrderApi;
import app.waybill.api.PriceApi;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.waybill.CoSetting;
import com.talritix.assistant.model.entity.waybill.MMCostInfo;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.model.entity.waybill.WaybillSaveBean;
import com.talritix.assistant.presenter.waybill.CoSettingPresenter;
import com.talritix.assistant.presenter.waybill.PriceQueryPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached by route path; it receives callbacks from both presenters and SugBean events from the
 * bus.
 */
@RoutePath(path = "price/query")
public class QueryPriceActivity extends BaseActivity implements CoOrderApi.ResultListener, PriceApi.ResultListener, RxBus.OnEventListener {
    private SugBean sugBean;
    private CoSetting coSetting;
    private CoOrderApi.Presenter coSettingPresenter;
    private PriceApi.Presenter priceQueryPresenter;
    @BindView(3288)
    TextView endStation;
    @BindView(3374)
    EditText mEtSize;
    @BindView(3383)
    EditText mEtWeight;
    @BindView(4657)
    TextView route;
    @BindView(4569)
    TextView query;
    @BindView(4830)
    TextView startCity;

    /**
     * Request code for the start-city picker; onActivityResult compares against the literal 101,
     * so the two values must change together.
     */
    private final int requestStartCity = 101;

    /**
     * Start city text on screen; while it is empty, applyCoSetting may fill it from saved
     * preferences or from the settings.
     */
    private String startCityName = "";

    /**
     * Set only by onSugSelected, so a non-empty value means sugBean is set; query relies on this
     * before the request builders read sugBean.
     */
    private String endStationName = "";

    /**
     * Structured start location from the settings; null when the city came from preferences or the
     * picker, and then requests carry only the city text.
     */
    private CoSetting.OrderDataBean.StartInfoBean startInfo = null;

    private String routeNick = "";

    private String routeId = "";

    // true until the first settings load has been applied
    private boolean firstLoad = true;

    /**
     * Route of the chosen suggestion; its first node's company id becomes the start point and the
     * upper fee company, and its second node gives the lower one.
     */
    private List<SugBean.RouteNodesBean> routeNodes = new ArrayList();

    /**
     * Stays 0 until a query runs with a selection that has at least one route node.
     */
    private int startPoint = 0;

    /**
     * Numeric string. query sends a price request only when it parses above 2: "3" goes on, while
     * "2" or "" shows the no-quote dialog.
     */
    private String priceMode = "";

    private String arrPoint = "";

    private MMCostInfo feeCostInfo = new MMCostInfo();

    /**
     * Reset to an empty object when the price lookup fails, so the fee lookup still runs and the
     * result screen still opens.
     */
    private MMCostInfo priceCostInfo = new MMCostInfo();

    /**
     * Clears firstLoad so that a later settings load, such as one started by tapping the end
     * station, opens the picker.
     */
    @Override
    public void onWarning(String msg) {
        dismissProgressDialog();
        showTips(msg);
        this.firstLoad = false;
    }

    @Override
    public void onOuterSuccess(Object object) {
        dismissProgressDialog();
        this.feeCostInfo = (MMCostInfo) object;
        // succ stays true unless the first route node has both node_type_ex and org_category equal
        // to "2"; a null or empty list leaves it true.
        boolean succ = true;
        List<SugBean.RouteNodesBean> list = this.routeNodes;
        if (list != null && list.size() > 0) {
            succ = true ^ (TextUtils.equals(this.routeNodes.get(0).node_type_ex, "2") && TextUtils.equals(this.routeNodes.get(0).org_category, "2"));
        }
        QueryPriceResultV2Activity.start(this, this.priceCostInfo, this.feeCostInfo, succ);
    }

    @Override
    public void onOuterFailure(String msg) {
        dismissProgressDialog();
        if (TextUtils.equals("网络请求失败，请稍后重试", msg) || TextUtils.equals("网络错误，请稍后重试", msg)) {
            showTips(msg);
        } else {
            AlertDialogHelper.createMessageDialog(this, "暂无此报价,请联系管理员").show();
        }
    }

    @Override
    public void onSettingLoaded(ApiResponse apiResponse) {
        CoSetting setting = CoSetting.objectFromData(apiResponse.getData());
        dismissProgressDialog();
        this.coSetting = setting;
        applyCoSetting();
    }

    /**
     * Applies freshly loaded settings, possibly opens the station picker, and sets the default
     * price mode and start city.
     */
    private void applyCoSetting() {
        // Once the first load has finished or failed, a new load means the end-station tap found
        // no settings, so the picker opens now with the fresh settings.
        if (!this.firstLoad) {
            SugBean sugBean = this.sugBean;
            CoSetting coSetting = this.coSetting;
            CoSugActivity.start(this, sugBean, coSetting.order_data.base_enum.start_point.id, coSetting.co_setting.co.co.arr_point.show ? "1" : "0", coSetting.co_setting.co.co.route.show ? "1" : "0", coSetting.co_setting.start_in_divi.checked ? "1" : "0", coSetting.co_setting.arr_only_route_new.only_route ? "1" : "0", coSetting.co_setting.dest_drop_hide_upper_route.isChecked ? "1" : "0", "endStation");
        }
        // Cleared after the check, so that only the load started in onCreate skips the picker.
        this.firstLoad = false;
        // Default price mode; a later station selection replaces it.
        this.priceMode = this.coSetting.cut_payment_set.default_price_pattern.value;
        // The start city is filled only while the user has not chosen one.
        if (TextUtils.isEmpty(this.startCityName)) {
            String savedStart = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "0610237429db7240", 1);
            // A saved start city wins when the settings show the start field and the saved flag is
            // set; startInfo stays null, so requests send only the text.
            if (this.coSetting.co_setting.co.co.start.show && SharedPrefsHelper.getBoolean("152e071200d0435c", "4801c07b7593dc85", false, 1) && !TextUtils.isEmpty(savedStart)) {
                this.startCity.setText(savedStart);
                this.startCity.setTextColor(-1);
                this.startCityName = savedStart;
                return;
            }
            CoSetting.OrderDataBean.StartInfoBean startInfoBean = this.coSetting.order_data.start_info;
            if (startInfoBean != null) {
                this.startCity.setText(startInfoBean.value.show_val);
                this.startCity.setTextColor(-1);
                this.startCityName = this.coSetting.order_data.start_info.value.show_val;
                this.startInfo = this.coSetting.order_data.start_info;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queryprice);
        // Binding must come before the listeners below use startCity and endStation.
        ButterKnife.bind(this);
        initAppBar("价格查询", true);
        // Only SugBean events reach onEvent; the registration is removed in onDestroy.
        RxBus.getDefault().register(this, new Class[]{SugBean.class});
        this.coSettingPresenter = new CoSettingPresenter(this);
        this.priceQueryPresenter = new PriceQueryPresenter(this);
        this.startCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QueryPriceActivity.this.onStartCityClick(v);
            }
        });
        this.endStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QueryPriceActivity.this.onEndStationClick(v);
            }
        });
        // This first load reaches applyCoSetting with firstLoad still true, so it only pre-fills
        // and does not open the picker.
        this.coSettingPresenter.loadSettings("def_ot");
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(Object bean) {
        if (bean instanceof SugBean) {
            final SugBean sug = (SugBean) bean;
            // The selection is handed to the UI thread because onSugSelected updates views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QueryPriceActivity.this.onSugSelected(sug);
                }
            });
        }
    }

    @Override
    public void onPriceSuccess(Object object) {
        dismissProgressDialog();
        this.priceCostInfo = (MMCostInfo) object;
        // The fee lookup always follows the price lookup, and only the fee outcome opens the
        // result screen or shows an error.
        requestFee();
    }

    @Override
    public void onPriceFailure(String failedReason) {
        dismissProgressDialog();
        // A failed price lookup is not reported; the flow goes on to the fee lookup with an empty
        // price result.
        this.priceCostInfo = new MMCostInfo();
        requestFee();
    }

    private void onSugSelected(SugBean sugBean) {
        this.sugBean = sugBean;
        this.route.setText(sugBean.route_nick);
        this.endStation.setText(this.sugBean.show_val);
        // Reads coSetting, so settings must be loaded first, which both picker launches ensure.
        // When settings hide both arrival point and route, the station shows the suggestion's name
        // instead of show_val.
        boolean type = this.coSetting.co_setting.co.co.arr_point.show || this.coSetting.co_setting.co.co.route.show;
        if (!type) {
            this.endStation.setText(this.sugBean.name);
        }
        this.endStationName = this.endStation.getText().toString();
        // old_price_mode takes priority; price_mode is used only when old_price_mode is empty.
        this.priceMode = !TextUtils.isEmpty(this.sugBean.old_price_mode) ? this.sugBean.old_price_mode : this.sugBean.price_mode;
        SugBean sug = this.sugBean;
        this.arrPoint = sug.company_id;
        this.routeNodes = sug.route_nodes;
        this.routeId = sug.route_id;
        this.endStation.setTextColor(-1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the start-city picker result is handled; choosing a city drops startInfo, so
        // requests carry only the name.
        if (requestCode == 101 && data != null) {
            String name = data.getStringExtra("name");
            this.startCityName = name;
            this.startInfo = null;
            this.startCity.setText(name);
            this.startCity.setTextColor(-1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.trackEvent(this, "price_001");
    }

    private void onStartCityClick(View view) {
        Intent intent = new Intent(this, QueryPriceSearchFilterActivity.class);
        intent.putExtra("type", "1");
        startActivityForResult(intent, this.requestStartCity);
    }

    private void onEndStationClick(View view) {
        CoSetting coSetting = this.coSetting;
        // Without settings it reloads them instead; applyCoSetting then opens the picker when the
        // reload lands, provided the first load has already finished or failed.
        if (coSetting == null) {
            showProgressDialog("");
            this.coSettingPresenter.loadSettings("def_ot");
            return;
        }
        SugBean sugBean = this.sugBean;
        // Boolean settings travel as "1"/"0" strings, in the same order as in applyCoSetting.
        CoSugActivity.start(this, sugBean, coSetting.order_data.base_enum.start_point.id, coSetting.co_setting.co.co.arr_point.show ? "1" : "0", coSetting.co_setting.co.co.route.show ? "1" : "0", coSetting.co_setting.start_in_divi.checked ? "1" : "0", coSetting.co_setting.arr_only_route_new.only_route ? "1" : "0", coSetting.co_setting.dest_drop_hide_upper_route.isChecked ? "1" : "0", "endStation");
    }

    @OnClick({4569})
    public void query() {
        // The checks run in order: end station first, then weight or volume (either one is
        // enough), then a price mode above 2; only passing all three sends the price request.
        if (TextUtils.isEmpty(this.endStationName)) {
            showTips("请选择到站！");
        } else if (TextUtils.isEmpty(this.mEtWeight.getText().toString()) && TextUtils.isEmpty(this.mEtSize.getText().toString())) {
            showTips("重量或者体积必须输入一个！");
        } else if (!TextUtils.isEmpty(this.priceMode) && NumberUtil.parseNumber(this.priceMode).intValue() > 2) {
            showProgressDialog("");
            this.priceQueryPresenter.queryPrice(buildPriceQuery());
            AnalyticsUtils.trackEvent(this, "price_002");
        } else {
            AlertDialogHelper.createMessageDialog(this, "暂无此报价,请联系管理员").show();
        }
    }

    /**
     * Builds one order for six fee types. It needs sugBean set. The same start,
     * arrival and goods objects are reused under the trans_ and point_trans_ keys.
     */
    private void requestFee() {
        try {
            JSONObject request = new JSONObject();
            JSONArray types = new JSONArray();
            types.put("cor_pt");
            types.put("ext_trans_pt");
            types.put("delivery_pt");
            types.put("pickup_pt");
            types.put("b_pickup_pt");
            types.put("point_trans_pt");
            request.put("type", types);
            request.put("fee_ave_type", "order");
            JSONObject startInfoJson = new JSONObject();
            // With startInfo the full location goes out, but show_val still comes from the
            // on-screen text; without it, show_val and city both carry that text.
            if (this.startInfo != null) {
                startInfoJson.put("id", this.startInfo.value.id);
                startInfoJson.put("province", this.startInfo.value.province);
                startInfoJson.put("city", this.startInfo.value.city);
                startInfoJson.put("district", this.startInfo.value.district);
                startInfoJson.put("adcode", this.startInfo.value.adcode);
                startInfoJson.put("poi", this.startInfo.value.poi);
                startInfoJson.put("show_val", this.startCity.getText().toString().trim());
            } else {
                startInfoJson.put("show_val", this.startCity.getText().toString().trim());
                startInfoJson.put("city", this.startCity.getText().toString().trim());
            }
            JSONObject arrInfoJson = new JSONObject();
            // arr_info stays an empty object when the suggestion has no address.
            if (this.sugBean.addr != null) {
                arrInfoJson.put("id", this.sugBean.addr.id);
                arrInfoJson.put("province", this.sugBean.addr.province);
                arrInfoJson.put("city", this.sugBean.addr.city);
                arrInfoJson.put("district", this.sugBean.addr.district);
                arrInfoJson.put("street", this.sugBean.addr.street);
                arrInfoJson.put("adcode", this.sugBean.addr.adcode);
                arrInfoJson.put("poi", this.sugBean.addr.poi);
                arrInfoJson.put("show_val", this.sugBean.addr.show_val);
                arrInfoJson.put("show_p_val", this.sugBean.addr.show_p_val);
            }
            JSONArray goods = new JSONArray();
            JSONObject goodsItem = new JSONObject();
            goodsItem.put("weight", this.mEtWeight.getText().toString());
            goodsItem.put("volume", this.mEtSize.getText().toString());
            goods.put(goodsItem);
            JSONArray orders = new JSONArray();
            JSONObject order = new JSONObject();
            order.put("delivery_mode", "pure_delivery");
            order.put("trsp_mode", "汽运");
            order.put("service_type", "site_site");
            order.put("start_info", startInfoJson);
            order.put("arr_info", arrInfoJson);
            order.put("goods", goods);
            order.put("weight", this.mEtWeight.getText().toString());
            order.put("volume", this.mEtSize.getText().toString());
            order.put("trans_start_info", startInfoJson);
            order.put("trans_arr_info", arrInfoJson);
            order.put("trans_goods", goods);
            order.put("point_trans_cor_pick_dist", "0");
            order.put("point_trans_cee_pick_dist", "0");
            order.put("point_trans_fee_ave_type", "order");
            // Route nodes are re-read from the selection; the first node gives the upper company
            // and the second, if present, the lower one.
            this.routeNodes = this.sugBean.route_nodes;
            List<SugBean.RouteNodesBean> list = this.routeNodes;
            if (list != null && list.size() > 0) {
                order.put("point_trans_up_com_id", this.routeNodes.get(0).company_id);
            }
            List<SugBean.RouteNodesBean> list2 = this.routeNodes;
            if (list2 != null && list2.size() > 1) {
                order.put("point_trans_dn_com_id", this.routeNodes.get(1).company_id);
            }
            order.put("point_trans_start", startInfoJson);
            order.put("point_trans_arr", arrInfoJson);
            order.put("point_trans_goods", goods);
            order.put("point_trans_n", "0");
            order.put("point_trans_w", this.mEtWeight.getText().toString());
            order.put("point_trans_v", this.mEtSize.getText().toString());
            orders.put(order);
            request.put("orders", orders);
            this.priceQueryPresenter.queryFee(request.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes a WaybillSaveBean to JSON with Gson and expects sugBean to be set, since arr_info
     * reads sug.addr. When route_nodes is null, the earlier startPoint, routeNodes and routeId
     * values are sent unchanged.
     */
    private String buildPriceQuery() {
        WaybillSaveBean waybillSaveBean = new WaybillSaveBean();
        waybillSaveBean.price_mode = this.priceMode;
        SugBean sugBean = this.sugBean;
        if (sugBean == null || sugBean.route_nodes == null) {
            waybillSaveBean.route = null;
        } else {
            this.routeNodes = sugBean.route_nodes;
            if (this.routeNodes.size() > 0) {
                this.startPoint = this.routeNodes.get(0).company_id;
            }
            this.routeId = this.sugBean.route_id;
            this.routeNick = this.sugBean.route_nick;
        }
        waybillSaveBean.start_point = this.startPoint;
        waybillSaveBean.route = this.routeNodes;
        waybillSaveBean.route_id = this.routeId;
        // arr_point is left unset when the selection has no company id.
        if (!TextUtils.isEmpty(this.arrPoint)) {
            waybillSaveBean.arr_point = this.arrPoint;
        }
        waybillSaveBean.start_info = new WaybillSaveBean.StartInfoBean();
        CoSetting.OrderDataBean.StartInfoBean startInfoBean = this.startInfo;
        if (startInfoBean != null) {
            waybillSaveBean.start_info.id = startInfoBean.value.id;
            waybillSaveBean.start_info.province = this.startInfo.value.province;
            waybillSaveBean.start_info.city = this.startInfo.value.city;
            waybillSaveBean.start_info.district = this.startInfo.value.district;
            waybillSaveBean.start_info.adcode = this.startInfo.value.adcode;
            waybillSaveBean.start_info.poi = this.startInfo.value.poi;
            waybillSaveBean.start_info.show_val = this.startInfo.value.show_val;
        } else {
            waybillSaveBean.start_info.city = this.startCity.getText().toString().trim();
            waybillSaveBean.start_info.show_val = this.startCity.getText().toString().trim();
        }
        waybillSaveBean.arr_info = new WaybillSaveBean.ArrInfoBean();
        SugBean sug = this.sugBean;
        if (sug.addr != null) {
            waybillSaveBean.arr_info.adcode = this.sugBean.addr.adcode;
            waybillSaveBean.arr_info.city = this.sugBean.addr.city;
            waybillSaveBean.arr_info.district = this.sugBean.addr.district;
            waybillSaveBean.arr_info.id = this.sugBean.addr.id;
            waybillSaveBean.arr_info.poi = this.sugBean.addr.poi;
            waybillSaveBean.arr_info.show_val = this.sugBean.addr.show_val;
            waybillSaveBean.arr_info.show_p_val = this.sugBean.addr.show_p_val;
            waybillSaveBean.arr_info.province = this.sugBean.addr.province;
            waybillSaveBean.arr_info.street = this.sugBean.addr.street;
        }
        waybillSaveBean.is_through = sug.is_through;
        waybillSaveBean.old_is_through = sug.old_is_through;
        waybillSaveBean.goods = new ArrayList();
        WaybillSaveBean.GoodsBean goodsBean = new WaybillSaveBean.GoodsBean();
        goodsBean.weight = this.mEtWeight.getText().toString();
        goodsBean.volume = this.mEtSize.getText().toString();
        waybillSaveBean.goods.add(goodsBean);
        waybillSaveBean.weight = this.mEtWeight.getText().toString();
        waybillSaveBean.volume = this.mEtSize.getText().toString();
        return GsonHolder.getGson().toJson(waybillSaveBean);
    }
}
