/*
 * Shows the waybills loaded onto one vehicle batch in a refreshable view that switches between a
 * grid table and a card list, lets permitted users select rows and cancel their loading, and
 * prints the load manifest. loadData asks LoadManifestPresenter for the batch, and
 * showLoadingManifest stores the response, resets selection through applyBInfo, shows or hides the
 * cancel controls by permission and hands the rows to setData. One ChoiceDelegate holds the
 * checked positions for the table, the row checkboxes and the select-all box, and is copied back
 * into the table whenever it enters mode 2. Printing merges batch detail received over RxBus into
 * the manifest before posting it.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.api.LoadingListContract;
import app.print.PrintSettings;
import app.waybill.api.TruckCancelContract;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.AppUtils;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.pda.LoadManifestResponse;
import com.talritix.assistant.model.entity.waybill.CarBatchDetail;
import com.talritix.assistant.presenter.pda.LoadManifestPresenter;
import com.talritix.assistant.presenter.waybill.WaybillBatchPresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.utility.PrintManager;
import com.talritix.assistant.utility.WeightUnitUtils;
import com.talritix.assistant.view.view.ContactRowView;
import com.talritix.library.app.refresh.MTableRefreshFragment;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.ChoiceDelegate;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.MTable;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarLoadingListFragment extends MTableRefreshFragment implements LoadingListContract.LoadingListContractView, TruckCancelContract.TruckCancelView {

    private LayoutInflater inflater;

    private RefreshAdapter adapter5;

    private String batchId;
    /**
     * Set from the host's isPassBatch; loadData sends mode 3 when true and 1 otherwise.
     */
    private boolean transferMode;
    private LoadManifestPresenter pdaPresenter;
    private WaybillBatchPresenter waybillPresenter;

    /**
     * Latest manifest response, null until the first load, so printing does nothing before then;
     * fillPrintData writes into its bInfo in place.
     */
    private LoadManifestResponse loadManifest;

    private LoadManifestResponse.BInfoModel bInfo;

    /**
     * Cancel permission from the last response; it decides the cell style, whether the select-all
     * and cancel controls show, and whether rows get checkboxes.
     */
    private boolean canCancelLoad = false;

    private LinearLayout llToggle;
    private TextView tvToggle; // 切换

    /**
     * Single source of checked positions for both display modes; the table's own choices are
     * rebuilt from it, not the reverse.
     */
    private ChoiceDelegate selector = new ChoiceDelegate();

    /**
     * Detached whenever code sets ckAll itself, so syncing the box does not re-run setAllChecked
     * and wipe the per-row picks.
     */
    private CompoundButton.OnCheckedChangeListener checkAllListener;

    /**
     * Stays null until a CarBatchDetail.BInfo event arrives; printManifest warns before printing
     * without it.
     */
    private CarBatchDetail.BInfo batchInfo = null;

    /**
     * Registered in onCreateView and unregistered in onDestroyView; each new event replaces the
     * previous batch detail.
     */
    private RxBus.OnEventListener busListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object o) {
            if (o instanceof CarBatchDetail.BInfo) batchInfo = (CarBatchDetail.BInfo) o;
        }
    };

    /**
     * Keeps only the lowest bit of a positive flag value: 6 gives 0, 7 gives 1, and zero or
     * negative gives 0.
     */
    private int loadFlags = 0;

    @BindView(R2.id.tv_select_count)
    TextView tvSelectCount;

    @BindView(R2.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R2.id.ck_all)
    CheckBox ckAll;

    @BindView(R2.id.ll_check)
    LinearLayout llCheck;

    @BindView(R2.id.tv_cancel)
    TextView tvCancel;

    /**
     * Print settings read when the fragment instance is created and passed to both the printer
     * check and the manifest post.
     */
    private PrintSettings user = GlobalInfoManager.getInstance().getCachedSettings();

    /**
     * Must run after super.onCreateView because it adds views to the base table layout; it casts
     * the host to CarArriveActivity, so this fragment only works inside that activity.
     */
    private void initViews() {
        selector.setChoiceMode(2);

        checkAllListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setAllChecked(isChecked);
                updateSelectCount();
            }
        };

        View viewToggle = LayoutInflater.from(getActivity()).inflate(R.layout.layout_table_toggle, null);

        addView(viewToggle, 3, 3);

        tvToggle = (TextView) viewToggle.findViewById(R.id.tv_to);

        llToggle = (LinearLayout) viewToggle.findViewById(R.id.ll_to);

        llToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is disabled while the mode switches so a repeated tap cannot start a
                // second switch midway.
                llToggle.setEnabled(false);

                if (getTableMode() == 1) {
                    setTableMode(2);
                    tvToggle.setText("标准");
                    // Entering table mode re-checks table rows from selector, since selections
                    // made in list mode exist only there.
                    restoreSelection();
                } else {
                    setTableMode(1);
                    tvToggle.setText("列表");
                }

                llToggle.setEnabled(true);
            }
        });

        setMarginsResource(R.layout.layout_car_l_item, 1, 3);

        setMarginsResource(R.layout.number_text_layout, 3, 4);

        inflater = LayoutInflater.from(getActivity());

        pdaPresenter = new LoadManifestPresenter(this);
        waybillPresenter = new WaybillBatchPresenter(this);

        batchId = ((CarArriveActivity) getActivity()).getLinkId();
        transferMode = ((CarArriveActivity) getActivity()).isPassBatch();
    }

    /**
     * Builds a reason header followed by one tab-indented line per failed waybill with its number
     * and message, joined by CRLF; two entries give three lines, and a null or empty array gives
     * an empty string.
     */
    private String formatFailedDetail(JSONArray array) {
        List<String> params = new ArrayList<>();

        if (array != null && array.length() > 0) {
            params.add("原因:");

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);

                params.add(String.format("\t运单%s:%s", object.optString("number", ""), object.optString("msg", "")));
            }
        }

        return TextUtils.join("\r\n", params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Order matters: the base view is built first, then the table is cleared and set up, then
        // ButterKnife binds the fields that the lines below use.
        setScrollOffset(DensityUtils.dip2px(getActivity(), 10));

        clearTable();

        initViews();

        setItemDelay(1, 2000);

        unbinder = ButterKnife.bind(this, root);

        // Selection and cancel controls start hidden until a response shows the user may cancel.
        llCheck.setVisibility(View.INVISIBLE);
        tvCancel.setVisibility(View.GONE);

        RxBus.getDefault().register(busListener, CarBatchDetail.BInfo.class);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private Unbinder unbinder;

    @Override
    public void onDestroyView() {
        RxBus.getDefault().unregister(busListener);
        unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attached here rather than in initViews because ckAll is only bound once onCreateView has
        // run ButterKnife.
        ckAll.setOnCheckedChangeListener(checkAllListener);

        llCheck.setVisibility(View.INVISIBLE);
        tvCancel.setVisibility(View.GONE);
    }

    /**
     * Rebuilds selector from scratch (all positions or none) and, in table mode, mirrors only the
     * checked positions into the table; in the other mode it calls showEmptyView instead of
     * touching the table.
     */
    private void setAllChecked(boolean isChecked) {
        selector.clearChoices();

        if (isChecked) {
            for (int i = 0; i < getItems().size(); i++) {
                selector.setItemChecked(i, true);
            }
        }

        if (getTableMode() == 2) {
            getTable().clearChoices();

            SparseBooleanArray array = selector.getCheckedItemPositions();

            for (int i = 0; i < array.size(); i++) {
                if (array.valueAt(i)) {
                    getTable().setItemChecked(array.keyAt(i), array.valueAt(i));
                }
            }
        } else {
            showEmptyView();
        }
    }

    /**
     * Compares counts only, so an empty list with nothing checked counts as all checked.
     */
    private boolean isAllChecked() {
        return (selector.getCheckedItemCount() == getItems().size());
    }

    /**
     * Copies batch fields into the manifest only when batch detail arrived, with startCity taken
     * from the first route entry's companyName; the four payment totals are summed over every row
     * in either case, so payArrival values "10.5" and "3" sum to 13.5 before roundDoubleToTwo and
     * String.valueOf store it.
     */
    private void fillPrintData() {
        if (loadManifest != null && loadManifest.bInfo != null) {
            if (batchInfo != null) {
                loadManifest.bInfo.bTruckTime = TextUtils.isEmpty(batchInfo.truckT) ? "" : batchInfo.truckT;

                if (batchInfo.routeDetails != null && batchInfo.routeDetails.size() > 0) {
                    loadManifest.bInfo.startCity = batchInfo.routeDetails.get(0).companyName;
                }

                loadManifest.bInfo.bBillingF = batchInfo.billingF;
                loadManifest.bInfo.bArrivalF = batchInfo.arrFTotal;
                loadManifest.bInfo.bReceiptF = batchInfo.receiptF;
                loadManifest.bInfo.bFuelCardF = batchInfo.fuelCardF;
                loadManifest.bInfo.bTransF = batchInfo.trTransF;
                loadManifest.bInfo.bCoDelivery = batchInfo.coDeliveryS;
                loadManifest.bInfo.remark = batchInfo.remark;
            }

            double payArrival = 0;
            double payBilling = 0;
            double payMonthly = 0;
            double payCoDelivery = 0;

            if (loadManifest.odInfo != null) {
                for (int i = 0; i < loadManifest.odInfo.size(); i++) {
                    LoadManifestResponse.OdInfoModel odInfo = loadManifest.odInfo.get(i);

                    payArrival += NumberUtil.parseDouble(odInfo.payArrival);
                    payBilling += NumberUtil.parseDouble(odInfo.payBilling);
                    payMonthly += NumberUtil.parseDouble(odInfo.payMonthly);
                    payCoDelivery += NumberUtil.parseDouble(odInfo.payCoDelivery);
                }
            }

            loadManifest.bInfo.bPayCoDelivery = String.valueOf(NumberUtils.roundDoubleToTwo(payCoDelivery));
            loadManifest.bInfo.bPayArrival = String.valueOf(NumberUtils.roundDoubleToTwo(payArrival));
            loadManifest.bInfo.bPayBilling = String.valueOf(NumberUtils.roundDoubleToTwo(payBilling));
            loadManifest.bInfo.bPayMonthly = String.valueOf(NumberUtils.roundDoubleToTwo(payMonthly));

            // 装载清单
            PrintManager.getInstance().postManifestPrint(loadManifest, user);
        }
    }

    @OnClick(R2.id.tv_print)
    void printManifest() {
        if (loadManifest != null) {
            // Printing proceeds only with a manifest and a ready printer; without batch detail the
            // dialog either continues via fillPrintData or, on retry, just closes.
            if (PrintManager.getInstance().checkPrinterReady(getActivity(), 3, user)) {
                if (batchInfo == null) {
                    new AlertDialogHelper(getActivity()).setMessage("批次详情加载失败，继续打印可能会丢失部分信息，请尝试重新刷新批次详情页面").setPositiveButton("继续打印", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            fillPrintData();
                        }
                    }).setNegativeButton("重试刷新", null).show();
                } else {
                    fillPrintData();
                }
            }
        }
    }

    private void updateSelectCount() {
        int count = selector.getCheckedItemCount();


        // The count label is hidden at zero and shown with the number otherwise.
        tvSelectCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);

        tvSelectCount.setText(getString(R.string.car_m_selected_count, count + ""));
    }

    /**
     * Copies only the true entries of selector into the cleared table, so unchecked positions stay
     * unchecked.
     */
    private void restoreSelection() {
        getTable().clearChoices();

        SparseBooleanArray array = selector.getCheckedItemPositions();

        for (int i = 0; i < array.size(); i++) {
            if (array.valueAt(i)) {
                getTable().setItemChecked(array.keyAt(i), array.valueAt(i));
            }
        }
    }


    @OnClick(R2.id.tv_cancel)
    void cancel() {
        // The analytics event fires before the empty-selection check, so taps with nothing
        // selected are tracked too.
        AnalyticsUtils.trackEvent(getActivity(),"vstart_011");

        if (selector.getCheckedItemCount() == 0) {
            showTips("请选择取消的装车运单");
        } else {
            final ArrayList<String> odLinkIds = new ArrayList<>();

            SparseBooleanArray array = selector.getCheckedItemPositions();

            for (int i = 0; i < array.size(); i++) {
                if (array.valueAt(i)) {
                    // Positions at or beyond the current item count are skipped, keeping checks
                    // left from an older, longer list from indexing past the end.
                    if (array.keyAt(i) < getItems().size()) {
                        odLinkIds.add(((LoadManifestResponse.OdInfoModel) getItems().get(array.keyAt(i))).getOdLinkId());
                    }
                }
            }

            // The negative button does nothing beyond closing; only the positive button sends the
            // collected ids to waybillPresenter.
            AlertDialogHelper.createTwoButtonDialog(getActivity(), getString(R.string.sure_to_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    waybillPresenter.onCancelResult(batchId, odLinkIds);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).show();

        }
    }

    @Override
    protected MTable.TableConfig createTableBuilder(MTable mTable) {
        // Table checks are written into selector, then ckAll is synced with its listener detached;
        // the 23 headers match the 23 values getCellTexts returns, in the same order.
        return mTable.builder.setMode(2).setCellRes(R.drawable.t_cell_table_lo).setCellSelectorRes(R.drawable.t_cell_table_li_selector).setOnCheckListener(new MTable.OnCheckListener() {
            @Override
            public void onCheck(int position, boolean checked) {
                selector.setItemChecked(position, checked);

                updateSelectCount();

                ckAll.setOnCheckedChangeListener(null);

                ckAll.setChecked(isAllChecked());

                ckAll.setOnCheckedChangeListener(checkAllListener);
            }
        }).setHeaders("运单号",
                "发站",
                "到站",
                "目的网点",
                "入库时间",
                "货物名称",
                "库存件数",
                "装车件数",
                "库存重量",
                "装车重量",
                "库存体积",
                "装车体积",
                "合计运费",
                "付款方式",
                "代收货款",
                "现返",
                "欠返",
                "回扣",
                "垫付费",
                "送货方式",
                "单票送货费",
                "送货费",
                "外部中转费").setFixedColumns(1);
    }


    @Override
    protected ArrayList<String> getCellTexts(int pos, Object o) {
        ArrayList<String> texts = new ArrayList<>();

        LoadManifestResponse.OdInfoModel od = (LoadManifestResponse.OdInfoModel) o;

        Collections.addAll(texts, new String[]{
                od.getOrderNum(),
                TextUtils.isEmpty(od.getStart()) ? "-" : od.getStart(),
                TextUtils.isEmpty(od.getArr()) ? "-" : od.getArr(),
                !TextUtils.isEmpty(od.arrPointName) ? od.arrPointName : "-",
                od.inWhTime,
                od.gName,
                od.whNum,
                od.loadNum + "",
                od.whWeight,
                od.loadWeight,
                od.whV,
                od.loadVolume,
                od.totalPrice,
                od.payMode,
                od.coDelivery,
                od.cashReturn,
                od.discount,
                od.rebate,
                od.coPayAdv,
                od.deliveryMode,
                od.odDeliveryF,
                od.bDeliveryF,
                od.chainTransF
        });

        return texts;
    }

    @Override
    public RefreshAdapter createAdapter() {
        adapter5 = new RefreshAdapter(getActivity()) {

            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int type) {

                // Each card row is a ContactRowView built on the application context rather than
                // the activity.
                return new OdInfoHolder(new ContactRowView(AppUtils.getAppContext()));
            }
        };

        return adapter5;
    }

    @Override
    public void loadData(ArrayList<?> params, int page) {
        pdaPresenter.submitLoadingItem(batchId, "", transferMode ? 3 : 1);
    }

    /**
     * Selection is cleared before the null check, so even a response without batch info drops
     * stale picks.
     */
    private void applyBInfo(LoadManifestResponse.BInfoModel _bInfo) {
        // Positions from the previous load no longer match the new rows.
        setAllChecked(false);
        updateSelectCount();

        if (_bInfo == null) return;

        ckAll.setChecked(false);

        bInfo = _bInfo;

        // With permission the cells use the checkable selector drawable; otherwise choice mode 0
        // turns row selection off.
        if (canCancelLoad) {
            setTableCell(2,
                    R.drawable.t_cell_table_li_selector,
                    R.drawable.t_cell_table_lo);
        } else {
            setChoiceMode(0);
        }
    }

    @Override
    public void showLoadingManifest(LoadManifestResponse response, int loadFlags) {
        // Permission and manifest are stored before applyBInfo and setData because both, and the
        // row binding they trigger, read them.
        canCancelLoad = response.hasPermissionCancelLoad();
        loadManifest = response;
        this.loadFlags = loadFlags > 0 ? (loadFlags & 1) : 0;

        applyBInfo(response.getBInfo());

        // The select-all and cancel controls show only when there are rows and the user may
        // cancel.
        if (response.getOdInfo() == null || response.getOdInfo().size() == 0) {
            llCheck.setVisibility(View.INVISIBLE);
            tvCancel.setVisibility(View.GONE);
        } else {
            if (canCancelLoad) {
                llCheck.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
            } else {
                llCheck.setVisibility(View.INVISIBLE);
                tvCancel.setVisibility(View.GONE);
            }
        }

        setData(response.getOdInfo(), false);
    }

    /**
     * A load failure only hides the empty view; no message is shown.
     */
    @Override
    public void showError(String error) {
        setEmptyVisible(false);
    }

    class OdInfoHolder extends RefreshViewHolder {
        private ContactRowView rowView;

        public OdInfoHolder(final ContactRowView itemView) {
            super(itemView);

            rowView = itemView;
        }

        /**
         * 组装费用信息
         */
        private String buildFeeText(LoadManifestResponse.OdInfoModel od) {
            // Each part is added only when its field is non-empty, so a row with neither fee gives
            // an empty string.
            StringBuilder sb = new StringBuilder();

            if (!TextUtils.isEmpty(od.locOdDeliveryP)) {
                sb.append("单票送货费： ");
                sb.append(od.locOdDeliveryP);
                sb.append("元        ");
            }

            if (!TextUtils.isEmpty(od.chainTransF)) {
                sb.append("中转费合计： ");
                sb.append(od.chainTransF);
                sb.append("元");
            }

            return sb.toString();
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object _od, final int pos, int type) {
            final LoadManifestResponse.OdInfoModel od = (LoadManifestResponse.OdInfoModel) _od;

            // The first row hides its top divider so the list does not start with a line.
            if (pos == 0) {
                rowView.setTopSplitGone(true);
            } else {
                rowView.setTopSplitGone(false);
            }
            rowView.setTitleText(od.getOrderNum())
                    .setSubtitleText(DateUtils.convertDate(od.inWhTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))
                    .setValueText(od.getStart())
                    .setExtraText(od.getArr())
                    .setLabelText(od.arrPointName)
                    .setSummaryText(od.ceeName)
                    .setHintText(od.corName)
                    .setTagText(buildLoadInfo(od))
                    .setCountText(buildFeeText(od));

            if (canCancelLoad) {
                rowView.setDetailState(2);

                // The new listener is set before setChecked so the callback that setChecked may
                // fire updates this row's position, not the one a recycled holder was bound to
                // earlier.
                rowView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        selector.setItemChecked(pos, isChecked);

                        updateSelectCount();

                        ckAll.setOnCheckedChangeListener(null);

                        ckAll.setChecked(isAllChecked());

                        ckAll.setOnCheckedChangeListener(checkAllListener);
                    }
                });

                rowView.setChecked(selector.isItemChecked(pos));
            } else {
                rowView.setDetailState(0);
            }

            // Tapping a row opens the order detail route with the waybill's odLinkId.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.getInstance().build("order/detail").setBundleKey("default_bundle_key")
                            .putString("order_id", od.getOdLinkId())
                            .navigate();
                }
            });
        }
    }

    /**
     * Fills empty loadWeight or loadVolume with "0" on the row object itself, so the table shows
     * "0" too afterwards; with no goods name, 3 pieces, empty weight and volume "1.2" it gives 3
     * pieces, the formatted zero weight and 1.2 cubic.
     */
    public String buildLoadInfo(LoadManifestResponse.OdInfoModel model) {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(model.gName)) {
            sb.append(model.gName);
            sb.append("：");
        }

        if (TextUtils.isEmpty(model.loadWeight)) {
            model.loadWeight = "0";
        }
        if (TextUtils.isEmpty(model.loadVolume)) {
            model.loadVolume = "0";
        }

        sb.append(model.loadNum);
        sb.append("件，");
        sb.append(WeightUnitUtils.formatWeightTextDefaultUnit(model.loadWeight));
        sb.append(", ");
        sb.append(model.loadVolume);
        sb.append("方");

        return sb.toString();
    }

    @Override
    public void showSuccess(ApiResponse response) {
        Log.i("YYY","取消装车成功");

        try {
            // The response data is parsed as JSON; a parse error is only printed and no tip or
            // refresh follows.
            JSONObject object = new JSONObject(response.getData());

            JSONArray failedDetail = null;

            if (object.has("failed_detail")) {
                failedDetail = object.optJSONArray("failed_detail");
            }

            // Any per-waybill failures are listed in a dialog and the list is not refreshed;
            // otherwise a success tip shows and the same setItemDelay call as in onCreateView
            // runs.
            if (failedDetail != null && failedDetail.length() > 0) {
                String detail = formatFailedDetail(failedDetail);

                if (!TextUtils.isEmpty(detail)) {

                    Activity activity = getActivity();

                    // The dialog is skipped when the fragment is no longer attached to an
                    // activity.
                    if (activity != null) {
                        AppDialog alert = new AppDialog.DialogBuilder(activity)
                                .setTitle("无法取消装车")
                                .setMessage(detail)
                                .setPositiveButton("确认", (dialog, which) -> dismissDialog(dialog, which))
                                .setNegativeButton("取消", null)
                                .create();
                        alert.show();
                    }

                } else {
                    showTips("已取消装车");

                    setItemDelay(1, 2000);
                }
            } else {
                showTips("已取消装车");

                setItemDelay(1, 2000);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {

    }


    @Override
    public void showError(ApiResponse response) {
        // An error without a message is ignored silently.
        if (!TextUtils.isEmpty(response.getErrMsg())) {
            showTips(response.getErrMsg());
        }
    }
}
