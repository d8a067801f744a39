/*
 * Lets the user edit order-search criteria kept in a Bundle, then returns that Bundle to the
 * calling fragment. The caller starts it through start(). init builds the MultiInput rows and
 * fills them from the Bundle. Each picker row opens CommonSugActivity with a lambda, and that
 * lambda stores the suggestion callback in sugCallback and asks a presenter to load. The presenter
 * replies through onSuccess, onFailure, onOrgsLoaded or onOrgInfo, which hand the data to that
 * stored callback and then clear it. The chosen entry comes back through onActivityResult, and
 * clickConfirm copies the typed rows into the Bundle and returns it with RESULT_OK.
 */
package com.talritix.assistant.view.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.stock.StockListResponse;
import com.talritix.assistant.model.entity.sug.ManagerInformation;
import com.talritix.assistant.model.entity.waybill.NetPointBean;
import com.talritix.assistant.presenter.car.OrderSearchPresenter;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.MultiInput;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.google.gson.reflect.TypeToken;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonHolder;
import netpoint.NetPointCallbackHolder;
import app.suggest.presenter.ManagerPresenter;
import app.api2.OrgSuggest;
import com.talritix.assistant.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * @desc 订单搜索条件过滤
 */
public class OrderFilterActivity extends BaseActivity implements NetPointCallbackHolder.NetPointView, OrgSuggest.OrgCallback {

    /**
     * Each picker passes its own request code, and onActivityResult uses it to decide which pair
     * of Bundle keys the returned entry fills.
     */
    private static final int CO_POINT_REQUEST = 1001;
    private static final int ARR_POINT_REQUEST = 1002;
    private static final int OPERATOR_REQUEST = 1003;

    @BindView(R.id.mi_area)
    MultiInput mMiArea;

    @BindView(R.id.tv_btn_confirm)
    TextView mTvBtnConfirm;
    /**
     * Order-state options read from the Bundle in init. Each entry's key goes into the query and
     * its value is what the user sees.
     */
    private ArrayList<StockListResponse.PointSug> orderStates;


    /**
     * Holds the criteria. Picked items are stored twice, as an id for the query and as a "local_"
     * or "mgr_name" display name for fillSearchFields.
     */
    private Bundle searchBundle;
    /**
     * Reused by every onOrgsLoaded call, which clears it first.
     */
    private ArrayList<NetPointBean.OrgInfoBean> orgInfos = new ArrayList<>();

    private NetPointCallbackHolder.NetPointPresenter sugPresenter;

    private OrgSuggest.OrgPicker operatorPresenter;
    /**
     * Callback of the one pending suggestion request. A newer request overwrites it, and every
     * response handler nulls it, so each request is answered at most once.
     */
    private CommonSugActivity.ResultCallback sugCallback;




    /**
     * The signature fits a MultiInput row handler, so init can pass this::openCoPointPicker. The
     * lambda runs with each key the suggestion screen asks about.
     */
    private void openCoPointPicker(String modelName) {
        CommonSugActivity.startForResult(this, "选择开单网点",
                null, 1, true, 1,
                (sugKey, cb) ->
                        applyCoPointSelection(sugKey, cb), CO_POINT_REQUEST);
    }


    /**
     * Uses the same loader as the issuing-point picker. The two results are told apart only by
     * ARR_POINT_REQUEST.
     */
    private void openArrPointPicker(String modelName) {
        CommonSugActivity.startForResult(this, "选择目的网点",
                null, 1, true, 1,
                (sugKey, cb) ->  applyArrPointSelection(sugKey, cb),
                ARR_POINT_REQUEST);
    }

    /**
     * The callback is stored before the load starts so the presenter's reply can find it. A
     * missing "orderType" makes Bundle.getString return null.
     */
    private void applyCoPointSelection(String sugKey, CommonSugActivity.ResultCallback cb) {
        sugCallback = cb;
        sugPresenter.loadNetPoints(true, sugKey, searchBundle.getString("orderType"));
    }

    /**
     * Identical to applyCoPointSelection.
     */
    private void applyArrPointSelection(String sugKey, CommonSugActivity.ResultCallback cb) {
        sugCallback = cb;
        sugPresenter.loadNetPoints(true, sugKey, searchBundle.getString("orderType"));
    }

    /**
     * Operator lookups go to operatorPresenter with the order type first and the key second. The
     * answer comes back through the callback methods below.
     */
    private void applyOperatorSelection(String sugKey, CommonSugActivity.ResultCallback cb) {
        sugCallback = cb;
        operatorPresenter.onOrgSelected(searchBundle.getString("orderType"), sugKey);
    }


    /**
     * Shows the states in an action sheet. It does nothing when the list is null or empty, so no
     * sheet opens.
     */
    private void openOrderStatePicker(String orgId) {
        if (null != orderStates && !orderStates.isEmpty()) {
            // items is built in the same index order as orderStates, so the clicked index maps
            // back to the same entry.
            String[] items = new String[orderStates.size()];
            for (int i = 0; i < orderStates.size(); i++) {
                items[i] = orderStates.get(i).value;
            }

            ActionSheetDialog.builder(this, getFragmentManager())
                    .setItems(items)
                    .setCancelText("取消")
                    .setListener(new ActionSheetDialog.Callback2() {
                        @Override
                        public void onItemClick(ActionSheetDialog dialog, int index) {
                            // Stores the key for the query and the value for redisplay when
                            // fillSearchFields runs later.
                            searchBundle.putString("order_state", orderStates.get(index).key);
                            searchBundle.putString("local_order_state", orderStates.get(index).value);
                            mMiArea.setValue("order_st", orderStates.get(index).value);
                        }

                        @Override
                        public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                        }
                    })
                    .show();
        }
    }

    private void openOperatorPicker(String modelName) {
        CommonSugActivity.startForResult(this, "选择经办人",
                null, 1, true, 1,
                (sugKey, cb) ->
                        applyOperatorSelection(sugKey, cb), OPERATOR_REQUEST);
    }




    /**
     * Writes the state list into the caller's own Bundle, so the list travels inside the criteria
     * and comes back in the result. The result reaches the fragment's onActivityResult under
     * requestCode.
     */
    public static void start(Fragment fragment, Bundle searchBundle, ArrayList<StockListResponse.PointSug> orderStates, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), OrderFilterActivity.class);
        searchBundle.putSerializable("order_states", orderStates);
        intent.putExtra("search_bundle", searchBundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * A missing key yields "", so an empty Bundle blanks every row, and clickClear relies on this.
     */
    private void fillSearchFields(){
        mMiArea.setValue("order_num", searchBundle.getString("order_num", ""));
        mMiArea.setValue("co_point", searchBundle.getString("local_co_point_name", ""));
        mMiArea.setValue("arr_point", searchBundle.getString("local_arr_point_name", ""));
        mMiArea.setValue("order_st", searchBundle.getString("local_order_state", ""));
        mMiArea.setValue("operator", searchBundle.getString("mgr_name", ""));
        mMiArea.setValue("cor_com", searchBundle.getString("cor_com", ""));
        mMiArea.setValue("arr", searchBundle.getString("arr", ""));
        mMiArea.setValue("route", searchBundle.getString("route", ""));
    }

    /**
     * Runs after ButterKnife.bind because it uses mMiArea. If the screen is launched without
     * extras, a null Bundle is replaced by an empty one.
     */
    private void init() {
        initAppBar("查找运单", true);

        searchBundle = getIntent().getBundleExtra("search_bundle");

        if(searchBundle == null) {
            searchBundle = new Bundle();
        }

        // Gives null when the key is absent, and openOrderStatePicker then does nothing.
        orderStates = (ArrayList<StockListResponse.PointSug>) searchBundle.getSerializable("order_states");

        // Rows built with the 2 argument and no handler are the typed rows that clickConfirm reads
        // back from getResult.
        mMiArea.addItem(new MultiInput.InputItem(2,
                "order_num",
                "运单号",
                "请录入"));
        mMiArea.addItem(new MultiInput.InputItem(2,
                "cor_com",
                "发货单位",
                "请录入"));

        // Tapping a picker row calls its handler. Its value reaches the Bundle through
        // onActivityResult or the action sheet, never through clickConfirm.
        mMiArea.addItem(new MultiInput.InputItem(
                "co_point",
                "开单网点",
                "请选择",
                this::openCoPointPicker)
                .setIconResId(R.drawable.ic_select));

        mMiArea.addItem(new MultiInput.InputItem(
                "arr_point",
                "目的网点",
                "请选择",
                this::openArrPointPicker)
                .setIconResId(R.drawable.ic_select));

        mMiArea.addItem(new MultiInput.InputItem(
                "order_st",
                "运单状态",
                "请选择",
                this::openOrderStatePicker)
                .setIconResId(R.drawable.ic_select));

        mMiArea.addItem(new MultiInput.InputItem(
                "operator",
                "经办人",
                "请选择",
                this::openOperatorPicker)
                .setIconResId(R.drawable.ic_select));

        mMiArea.addItem(new MultiInput.InputItem(2,
                "arr",
                "到站",
                "请录入"));

        mMiArea.addItem(new MultiInput.InputItem(2,
                "route",
                "路由",
                "请录入"));

        // Runs last so every key it sets already has a row.
        fillSearchFields();

    }


    /**
     * Builds the list with a "全部" entry (id "") first, then one entry per map value in the map's
     * iteration order. Map keys are ignored, so a map of two managers gives three entries.
     */
    @Override
    public void onOrgsLoaded(Map<String, ManagerInformation> orgInfoMap) {
        orgInfos.clear();
        NetPointBean.OrgInfoBean infoBean = new NetPointBean.OrgInfoBean();
        infoBean.id = "";
        infoBean.shortName = "全部";
        orgInfos.add(infoBean);
        for (Map.Entry<String, ManagerInformation> entry1 : orgInfoMap.entrySet()) {
            NetPointBean.OrgInfoBean orgInfoBean = new NetPointBean.OrgInfoBean();
            orgInfoBean.id = entry1.getValue().id;
            orgInfoBean.shortName = entry1.getValue().name;
            orgInfos.add(orgInfoBean);
        }
        // The orgInfos instance itself is passed, and the next call clears it.
        if (sugCallback != null) {
            sugCallback.onSuccess(orgInfos);
        }
        sugCallback = null;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (sugCallback != null) {
            ArrayList<NetPointBean.OrgInfoBean> orgs =
                    GsonHolder.get().fromJson(apiResponse.getData(), new TypeToken<ArrayList<NetPointBean.OrgInfoBean>>() {
                    }.getType());
            // an "all" entry always heads the list
            NetPointBean.OrgInfoBean allOrg = new NetPointBean.OrgInfoBean();
            allOrg.id = "";
            allOrg.shortName = "全部";
            orgs.add(0, allOrg);
            sugCallback.onSuccess(orgs);
        }
        sugCallback = null;
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {
        if (sugCallback != null) {
            sugCallback.onError(apiResponse.getErrMsg());
        }
        sugCallback = null;
    }

    @Override
    public void onOrgInfo(ApiResponse apiResponse) {
        if (sugCallback != null) {
            sugCallback.onError(apiResponse.getErrMsg());
        }
        sugCallback = null;
    }

    @OnClick(R.id.sl_clear)
    void clickClear() {
        // This drops every stored id, name and the state list from the bundle, keeping only the
        // caller's order type. The orderStates field keeps its list, so the state picker still opens.
        String orderType = searchBundle.getString("orderType");
        searchBundle = new Bundle();
        searchBundle.putString("orderType", orderType);
        // Every row is blanked, because the new Bundle holds none of the keys that are read.
        fillSearchFields();
    }

    @OnClick(R.id.tv_btn_confirm)
    void clickConfirm() {
        // Only the four typed rows are copied here. Picker values were written to the Bundle when
        // they were chosen.
        Map<String, String> result = mMiArea.getResult();
        searchBundle.putString("order_num", result.get("order_num"));
        searchBundle.putString("arr", result.get("arr"));
        searchBundle.putString("route", result.get("route"));
        searchBundle.putString("cor_com", result.get("cor_com"));
        Intent intent = new Intent();
        intent.putExtra("search_bundle", searchBundle);
        // The whole Bundle goes back, including ids, display names and the state list, so passing
        // it to start again restores the same screen.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel or null data the Bundle is left untouched.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case CO_POINT_REQUEST:
                    // Choosing "全部" stores id "" together with its name. A null result skips the
                    // update.
                    NetPointBean.OrgInfoBean orgInfoBean = (NetPointBean.OrgInfoBean) data.getSerializableExtra("result");
                    if (orgInfoBean != null) {

                        searchBundle.putString("co_point_id", orgInfoBean.id);
                        searchBundle.putString("local_co_point_name", orgInfoBean.shortName);
                        mMiArea.setValue("co_point", orgInfoBean.shortName);
                    }
                    break;
                case ARR_POINT_REQUEST:
                    NetPointBean.OrgInfoBean orgInfoBean1 = (NetPointBean.OrgInfoBean) data.getSerializableExtra("result");
                    if (orgInfoBean1 != null) {

                        searchBundle.putString("arr_point_id", orgInfoBean1.id);
                        searchBundle.putString("local_arr_point_name", orgInfoBean1.shortName);
                        mMiArea.setValue("arr_point", orgInfoBean1.shortName);
                    }
                    break;
                case OPERATOR_REQUEST:
                    // Operators are stored under the mgr_id and mgr_name keys, which
                    // fillSearchFields reads.
                    NetPointBean.OrgInfoBean orgInfoBean2 = (NetPointBean.OrgInfoBean) data.getSerializableExtra("result");
                    if (orgInfoBean2 != null) {

                        searchBundle.putString("mgr_id", orgInfoBean2.id);
                        searchBundle.putString("mgr_name", orgInfoBean2.shortName);
                        mMiArea.setValue("operator", orgInfoBean2.shortName);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_filter);
        ButterKnife.bind(this);
        init();

        // Both presenters get this activity as the receiver of their replies. They exist before
        // any picker can be tapped, because taps only happen after onCreate returns.
        sugPresenter = new OrderSearchPresenter(this);
        operatorPresenter = new ManagerPresenter(this);
    }
}
