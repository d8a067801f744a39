/*
 * Shows a paged, searchable list of vehicle batches in one of two modes chosen at start. Load mode
 * lists batches to load and offers a load or pre-load button on each row. The other mode lists
 * batches for unloading and opens the unload scan when a row is tapped. Paging runs through
 * loadData, which asks BatchListPresenter for a page; the presenter answers through showBatchList
 * or showError. batchType and keyword are the shared query state: the search panel, the filter
 * dialog and onResume change or reuse them and then call resetState.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.JSONBuilder;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.gson.GsonHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import app.api.PdaBatchContract;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.pda.BatchListInfo;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.presenter.pda.BatchListPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.StampView;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ScanVehicleTaskListActivity extends AbstractRecyclerRefreshActivity implements PdaBatchContract.PdaBatchContractView {

    /**
     * UI
     */
    @BindView(R2.id.spv_search)
    SearchPanelView spvSearch;
    @BindView(R2.id.tv_filter)
    TextView tvFilter;

    /**
     * 变量
     */
    private LayoutInflater inflater;
    /**
     * Query type sent with every page request. It starts as tr_up_mobile or tr_down_mobile from
     * the start flag, and a filter choice can set app_tr_pre_loading, tr_up_mobile or
     * tr_pass_mobile. It also picks the enterType and the pass flag for the load scan.
     */
    String batchType;
    private BatchListPresenter presenter;
    /**
     * Search text sent with each page request; empty means no batch-number filter. Submitting or
     * closing the search panel replaces it.
     */
    private String keyword = "";
    /**
     * Page most recently requested by loadData, counted from 1. showBatchList uses it to decide
     * whether more pages remain.
     */
    private int pageNum = 0;
    /**
     * Chooses load mode or unload mode for the toolbar title, the filter visibility, the starting
     * batchType and how each row is drawn.
     */
    private boolean forLoad = false;

    /** The task list, and the search bar (batch number) and filter above it; initUI binds them. */
    private void initContentView() {
        notifyDataChanged();
        setHeaderResource(R.layout.layout_scan_vehicle_task_search);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceData) {
        super.onCreate(savedInstanceData);
        // This must run before initUI, because ButterKnife.bind searches the window for the
        // header's search panel and filter and fails if they are not there yet.
        initContentView();

        initData();
        initUI();
        initToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // resetState is called on the first display and again on every return to this screen, for
        // example after a load or unload scan.
        resetState();
    }

    private void initData() {
        inflater = LayoutInflater.from(this);

        presenter = new BatchListPresenter(this);

        // Reads the flag that start() packs under is_for_load; a launch without it falls back to
        // unload mode.
        forLoad = getBundle().getBoolean("is_for_load", false);
        // Load mode starts on tr_up_mobile, the same type the filter's second item selects. The
        // other mode uses tr_down_mobile, which no filter item can bring back.
        batchType = forLoad ? "tr_up_mobile" : "tr_down_mobile";

    }

    private void initUI() {
        setMarginsResource(R.layout.list_vertical_margins_normal, 1, 4);
        ButterKnife.bind(this);

        // Only load mode shows the filter, so batchType can move away from its start value only in
        // load mode.
        tvFilter.setVisibility(forLoad ? View.VISIBLE : View.GONE);

        spvSearch.setHint("搜索批次号");
        spvSearch.setMode(2);
        spvSearch.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query replaces the keyword and restarts the list. Typing alone
                // changes nothing, because onQueryTextChange only returns false.
                keyword = query;
                resetState();
                return false;
            }
        });
        spvSearch.setOnCloseListener(() -> onSearchQueryCleared());
    }

    private void initToolbar() {
        initAppBar(forLoad ? "装车任务" : "选择发车批次", true);

    }

    private boolean onSearchQueryCleared() {
        // Closing the panel restarts the list only when a keyword was in effect, so closing an
        // unused search sends no extra request.
        if (!TextUtils.isEmpty(keyword)) {
            keyword = "";
            resetState();
        }
        return false;
    }

    public static void start(Context context, boolean forLoad) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_for_load", forLoad);
        Intent starter = new Intent(context, ScanVehicleTaskListActivity.class);
        // The flag travels inside a nested Bundle under default_bundle_key, not as a direct extra.
        starter.putExtra("default_bundle_key", bundle);
        context.startActivity(starter);
    }

    @Override
    public void showError(String message) {
        showTips(message);
        // Hides the empty view so that a failed request shows only the tip.
        setEmptyVisible(false);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
                return new ViewHolder(inflater.inflate(R.layout.ll_pda_scan_vehicle_task_item, null));
            }
        };
    }

    @Override
    public void loadData(ArrayList<?> datas, int pageSize) {
        // Derives the next page from the rows already held. With 40 rows and a pageSize of 20,
        // pageNum = 40 / 20 + 1 = 3; with no rows it is 1.
        pageNum = datas.size() / pageSize + 1;
        // Only batchType, keyword and the paging values are filled in; every other filter argument
        // is sent as an empty string.
        presenter.submitBatch(batchType, "", "", keyword, "", "", "",
                "", "", "", "", pageNum, pageSize);
    }

    @Override
    public void showBatchList(BatchListInfo batchListInfo) {
        // The second argument says whether more rows remain, by comparing the total count with 20
        // rows per page. A count of 45 after page 2 gives 45 > 40, so more is expected; after page
        // 3, 45 > 60 is false.
        setData(batchListInfo.data, batchListInfo.totalInfo.count > 20 * pageNum);
    }

    /**
     * Row holder for one BatchInfo. As an inner class, it reads forLoad and batchType from the
     * activity at bind time.
     */
    class ViewHolder extends RefreshViewHolder {
        @BindView(R2.id.tv_batch_num)
        TextView mTvBatchNum;
        @BindView(R2.id.stamp_view)
        StampView mStampView;
        @BindView(R2.id.tv_car_info)
        TextView mTvCarInfo;
        @BindView(R2.id.tv_route_info)
        TextView mTvRouteInfo;
        @BindView(R2.id.tv_batch_info)
        TextView mTvBatchInfo;
        @BindView(R2.id.v_action_bar_divider)
        View mVActionBarDivider;
        @BindView(R2.id.tv_action_btn)
        TextView mTvActionBtn;
        @BindView(R2.id.tv_action2_btn)
        TextView mTvAction2Btn;
        @BindView(R2.id.ll_action_bar)
        LinearLayout mLlActionBar;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(RefreshViewHolder refreshViewHolder, Object o, int i, int i2) {
            BatchInfo batchInfo = (BatchInfo) o;
            mTvBatchNum.setText("批次号: " + batchInfo.carBatch);
            // The car line is the truck number followed by the driver's name in parentheses, or
            // the truck number alone when drName is empty.
            mTvCarInfo.setText(batchInfo.trNum + (!TextUtils.isEmpty(batchInfo.drName) ? (" (" + batchInfo.drName + ")") : ""));
            mTvRouteInfo.setText(batchInfo.routeText);

            if (forLoad) {
                // Load mode shows loaded/total pieces; the unload branch below shows
                // unloaded/loaded instead.
                mTvBatchInfo.setText(batchInfo.trType + batchInfo.trLen + ", " + batchInfo.orderCount + "单, " + batchInfo.loadNum + "/" + batchInfo.totalNum + "件货物");

                // Rows are recycled, so both buttons are hidden first and then at most one is
                // shown, according to batchSt.
                mTvActionBtn.setVisibility(View.GONE);
                mTvAction2Btn.setVisibility(View.GONE);

                // batchSt picks the stamp text and the button. "5" offers the pre-load button,
                // "10" to "40" offer the re-load button, and any other value shows only the
                // bscFlagText stamp with no button.
                if ("5".equals(batchInfo.batchSt)) {
                    mTvAction2Btn.setVisibility(View.VISIBLE);
                    mTvAction2Btn.setText("装车");
                    mStampView.showText("预装车", 2);
                } else if ("10".equals(batchInfo.batchSt)) {
                    mTvActionBtn.setVisibility(View.VISIBLE);
                    mTvActionBtn.setText("补装车");
                    mStampView.showText("已装车", 2);
                } else if ("20".equals(batchInfo.batchSt)) {
                    mTvActionBtn.setVisibility(View.VISIBLE);
                    mTvActionBtn.setText("补装车");
                    mStampView.showText("已发车", 2);
                } else if ("30".equals(batchInfo.batchSt)) {
                    mTvActionBtn.setText("补装车");
                    mTvActionBtn.setVisibility(View.VISIBLE);
                    mStampView.showText("已到达", 1);
                } else if (TextUtils.equals("40", batchInfo.batchSt)) {
                    mTvActionBtn.setText("补装车");
                    mTvActionBtn.setVisibility(View.VISIBLE);
                    mStampView.showText("已卸车", 1);
                } else {
                    mTvActionBtn.setVisibility(View.GONE);
                    mStampView.showText(batchInfo.bscFlagText, 5);
                }

                // Listeners are set whatever the state; a hidden button cannot be tapped, so only
                // the visible one acts.
                mTvActionBtn.setOnClickListener(v -> onLoadClick(batchInfo, v));
                mTvAction2Btn.setOnClickListener(v -> onPreLoadClick(batchInfo, v));

                // The divider and the action bar are hidden together when neither button is
                // visible, for example for an unknown batchSt.
                mVActionBarDivider.setVisibility(mTvActionBtn.getVisibility() == View.GONE && mTvAction2Btn.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
                mLlActionBar.setVisibility(mTvActionBtn.getVisibility() == View.GONE && mTvAction2Btn.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
            } else { // 到车 显示卸车进度
                mTvBatchInfo.setText(batchInfo.trType + batchInfo.trLen + ", " + batchInfo.orderCount + "单, " + batchInfo.unloadNum + "/" + batchInfo.loadNum + "件货物");
                mVActionBarDivider.setVisibility(View.GONE);
                mLlActionBar.setVisibility(View.GONE);
                // Unload mode picks the stamp by bscFlag: "10", "20" or any other value, each with
                // its own second showText argument. The text is always bscFlagText.
                if ("10".equals(batchInfo.bscFlag)) {
                    mStampView.showText(batchInfo.bscFlagText, 4);
                } else if ("20".equals(batchInfo.bscFlag)) {
                    mStampView.showText(batchInfo.bscFlagText, 2);
                } else {
                    mStampView.showText(batchInfo.bscFlagText, 3);
                }
                // In unload mode the whole row is the tap target, because the action bar is
                // hidden.
                itemView.setOnClickListener(v -> onUnloadClick(batchInfo, v));
            }
        }

        /**
         * 装车
         */
        private void onLoadClick(BatchInfo batchInfo, View v) {
            AnalyticsUtils.trackEvent(ScanVehicleTaskListActivity.this, "sload_002");
            CarInfoModel carInfoModel = new CarInfoModel();
            carInfoModel.trNum = batchInfo.trNum;
            carInfoModel.drName = batchInfo.drName;
            carInfoModel.drTel = batchInfo.drTel;
            // When the router gives null, or scan/load itself, for scan/load, the built-in
            // ScanVehicleLoadActivity opens. Any other value sends the batch to the routed scan
            // page through openLoadingScan.
            String loadScanRoute = Router.getInstance().getConfig("scan/load");
            if (loadScanRoute == null || TextUtils.equals(loadScanRoute, "scan/load")) {
                // The extra fee list is passed as Gson JSON text, or as an empty string when
                // absent. The last argument is true only when the filter chose tr_pass_mobile.
                ScanVehicleLoadActivity.start(ScanVehicleTaskListActivity.this, batchInfo.bTrSealNum, batchInfo.planTruckT, (batchInfo.bscExtFee != null ? GsonHolder.getGson().toJson(batchInfo.bscExtFee) : ""), batchInfo.feeAveType, batchInfo.bBasicId, batchInfo.bLinkId, batchInfo.carBatch, batchInfo.carBatch, batchInfo.route, carInfoModel, TextUtils.equals(batchType, "tr_pass_mobile"));
            } else {
                openLoadingScan(batchInfo);
            }
        }

        /**
         * Packs the batch into one JSON params extra for the scan/loading/scan route. It holds the
         * batch and truck numbers, the route company ids, and a scanParams object with link ids,
         * full route entries, fee info and driver details.
         */
        private void openLoadingScan(BatchInfo batchInfo) {
            JSONBuilder builder = new JSONBuilder();
            builder.putString("batchNum", batchInfo.carBatch);
            builder.putString("trNum", batchInfo.trNum);
            JSONArray jArray = new JSONArray();
            JSONArray route = new JSONArray();
            // Each route stop goes into two arrays: bare company ids for batchRoutes, and
            // id-plus-name objects for scanParams.route.
            for (int m = 0; m < batchInfo.route.size(); m++) {
                jArray.put(batchInfo.route.get(m).companyId);
                route.put(new JSONBuilder()
                        .putString("company_id", batchInfo.route.get(m).companyId)
                        .putString("company_name", batchInfo.route.get(m).companyName)
                        .getJson());
            }
            builder.putArray("batchRoutes", jArray);

            JSONArray feeInfo = new JSONArray();
            if (batchInfo.bscExtFee != null) {
                try {
                    // The fee list is turned into Gson text and parsed back into a JSONArray; if
                    // that text does not parse, the empty array stays in place.
                    feeInfo = new JSONArray(GsonHolder.getGson().toJson(batchInfo.bscExtFee));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            builder.putObject("scanParams", new JSONBuilder()
                    .putString("b_link_id", batchInfo.bLinkId)
                    .putString("b_tr_link_id", batchInfo.bTrLinkId)
                    .putString("car_batch", batchInfo.carBatch)
                    .putString("old_car_batch", batchInfo.carBatch)
                    .putString("need_abn", "0")
                    .putBoolean("isCheck", true)
                    .putArray("route", route)
                    .putArray("fee_info", feeInfo)
                    .putObject("bsc_info", new JSONBuilder()
                            .putString("tr_num", batchInfo.trNum)
                            .putString("dr_name", batchInfo.drName)
                            .putString("dr_phone", batchInfo.drTel)
                            .putString("fee_ave_type", batchInfo.feeAveType)
                            .getJson())
                    .putBoolean("is_app_scan", true)
                    .putString("bBasicId", batchInfo.bBasicId)
                    .getJson());

            // enterType follows batchType: app_tr_pre_loading gives 1, tr_pass_mobile gives 3, and
            // tr_up_mobile or any other type gives 2.
            if (TextUtils.equals(batchType, "app_tr_pre_loading")) {
                builder.putInt("enterType", 1);
            } else if (TextUtils.equals(batchType, "tr_up_mobile")) {
                builder.putInt("enterType", 2);
            } else if (TextUtils.equals(batchType, "tr_pass_mobile")) {
                builder.putInt("enterType", 3);
            } else {
                builder.putInt("enterType", 2);
            }

            // Navigation goes through the router, with the params nested under default_bundle_key,
            // the same key that start() uses for this screen.
            Router.getInstance().build("scan/loading/scan")
                    .setBundleKey("default_bundle_key")
                    .putExtra("params", builder.build())
                    .navigate();
        }

        /**
         * 预装车
         */
        private void onPreLoadClick(BatchInfo batchInfo, View v) {
            String loadScanRoute = Router.getInstance().getConfig("scan/load");
            if (loadScanRoute == null || TextUtils.equals(loadScanRoute, "scan/load")) {
                // On the built-in path, pre-load opens the built-in load scan with the pre-loading
                // batch; on the routed path, the same scan page as a normal load.
                ScanVehicleLoadActivity.start(ScanVehicleTaskListActivity.this, batchInfo.bTrSealNum, batchInfo.planTruckT, "",
                        batchInfo.feeAveType, batchInfo.bBasicId, batchInfo.bLinkId, batchInfo.carBatch, batchInfo.carBatch,
                        batchInfo.route, new CarInfoModel(batchInfo.trNum, "", "", batchInfo.drName, batchInfo.drTel), true);
            } else {
                openLoadingScan(batchInfo);
            }

        }

        /**
         * 卸车
         */
        private void onUnloadClick(BatchInfo batchInfo, View v) {
            CarInfoModel carInfoModel = new CarInfoModel();
            carInfoModel.trNum = batchInfo.trNum;
            carInfoModel.drName = batchInfo.drName;
            carInfoModel.drTel = batchInfo.drTel;

            // Unlike loading, unloading checks no route setting and always opens
            // ScanVehicleUnloadActivity directly.
            ScanVehicleUnloadActivity.start(ScanVehicleTaskListActivity.this, batchInfo.bBasicId, batchInfo.bLinkId, batchInfo.carBatch, carInfoModel);
        }
    }

    @OnClick(R2.id.tv_filter)
    void onClickFilter() {
        ActionSheetDialog
                .builder(this, getFragmentManager())
                .setTitle(getString(R.string.ic_zaikutime))
                .setItems("预装批次",
                        "发车批次",
                        "到车批次")
                .setCancelable(true)
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int index) {
                        // Item positions map to batch types in order 0, 1, 2. Choosing the type
                        // already active does nothing, so the list restarts only on a real change.
                        if (index == 0) {
                            if (!batchType.equals("app_tr_pre_loading")) {
                                batchType = "app_tr_pre_loading";
                                resetState();
                            }
                        } else if (index == 1) {
                            if (!batchType.equals("tr_up_mobile")) {
                                batchType = "tr_up_mobile";
                                resetState();
                            }
                        } else if (index == 2) {
                            if (!batchType.equals("tr_pass_mobile")) {
                                batchType = "tr_pass_mobile";
                                resetState();
                            }
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheetDialog dialog, boolean isCancel) {

                    }
                })
                .show();
    }
}
