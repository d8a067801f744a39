/*
 * Shows the waybills of one arrived vehicle's batch as a table or a list, and lets the user unload
 * selected waybills or cancel their unloading. loadData asks LoadManifestPresenter for the
 * manifest, and showLoadingManifest stores it, fills the batch summary, loads the rows, shows the
 * bottom buttons allowed by the manifest's permissions, and clears the selection. The checked
 * positions live in one ChoiceDelegate, which the table's check listener, each list row's checkbox
 * and the select-all box all write to, and which is copied into the table when it is in mode 2.
 * The unload and cancel buttons turn checked positions into waybill link ids for their presenters,
 * whose callbacks close the progress dialog and report the result.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.utility.AppUtils;
import assistant.common.utility.TelUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.pda.CancelUnloadResponse;
import com.talritix.assistant.model.entity.pda.LoadManifestResponse;
import com.talritix.assistant.model.entity.pda.UnloadResponse;
import com.talritix.assistant.presenter.car.CancelUnloadPresenter;
import com.talritix.assistant.presenter.car.UnloadPresenter;
import com.talritix.assistant.presenter.pda.LoadManifestPresenter;
import com.talritix.assistant.view.view.ContactRowView;
import com.talritix.library.app.refresh.MTableRefreshFragment;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.ChoiceDelegate;
import com.talritix.library.utility.SpanUtils;
import com.talritix.library.widget.MTable;
import com.talritix.library.widget.dialog.AlertDialogHelper;

import java.util.ArrayList;
import java.util.Collections;

import contract.CancelUnloadContract;
import contract.UnloadContract;
import app.api.LoadingListContract;
import com.talritix.assistant.R;

/**
 * Acts as the view for three presenters: manifest loading, unload and cancel-unload.
 */
public class CarArrivalListFragment extends MTableRefreshFragment implements LoadingListContract.LoadingListContractView, CancelUnloadContract.View, UnloadContract.View {
    @BindView(2890)
    CheckBox ckAll;
    /**
     * Built in initViews from an inflated switch layout rather than bound by ButterKnife.
     */
    private TextView mTvViewMode;
    private LinearLayout llViewMode;
    @BindView(3894)
    LinearLayout llBottom;
    @BindView(5112)
    TextView mTvCancelUnload;
    @BindView(5844)
    TextView mTvUnload;
    @BindView(5074)
    TextView tvBatchNum;
    @BindView(5899)
    TextView tvWeight;
    @BindView(5863)
    TextView tvVolume;
    @BindView(5263)
    TextView tvDriverNumber;
    @BindView(5681)
    TextView tvSelectCount;

    /**
     * Null until the first showLoadingManifest call; bindBatchInfo and each row's bindData read
     * its permissions.
     */
    private LoadManifestResponse manifest;

    private LoadManifestPresenter pdaPresenter;
    private CancelUnloadContract.Presenter carPresenter;
    private UnloadContract.Presenter unloadPresenter;

    private LayoutInflater inflater;
    private RefreshAdapter adapter3;

    /**
     * Set by bindBatchInfo; its link id and company id go into every unload and cancel request.
     */
    private LoadManifestResponse.BInfoModel bInfo;

    /**
     * Both come from the host CarArriveActivity, from getLinkId and getCompanyId, and are passed
     * unchanged to each manifest request.
     */
    private String carArriveId, carArriveDate;
    /**
     * Detached around every programmatic setChecked on ckAll, so that syncing the box does not run
     * applySelection and wipe the selection.
     */
    private CompoundButton.OnCheckedChangeListener checkAllListener;
    private Unbinder unbinder;
    // 1 for a new unload request, 0 when continuing with the waybills that could be unloaded
    private int unloadType = 1;
    /**
     * Holds the checked row positions for both view modes; the table's own checked state is only a
     * copy of this.
     */
    private ChoiceDelegate selection = new ChoiceDelegate();

    /**
     * Resets the shared selection to either nothing or every current item. For example, with 3
     * items and all true, positions 0, 1 and 2 are checked.
     */
    private void applySelection(boolean all) {
        selection.clearChecked();

        if (all) {
            for (int i = 0; i < getItems().size(); i ++) {
                selection.setItemChecked(i, true);
            }
        }

        // only table mode 2 keeps its own checked state
        if (getTableMode() != 2) {
            showEmptyView();
        } else {
            // The table is cleared first so that positions dropped from the selection do not stay
            // checked there.
            getTable().clearChecked();
            SparseBooleanArray b = selection.getCheckedItemPositions();
            for (int i = 0; i < b.size(); i ++) {
                if (b.valueAt(i)) {
                    getTable().setItemChecked(b.keyAt(i), b.valueAt(i));
                }
            }
        }

    }

    /**
     * Fills the batch header and decides whether table cells get checkboxes; if either the batch
     * info or the manifest is null, nothing changes, not even the select-all box.
     */
    private void bindBatchInfo(LoadManifestResponse.BInfoModel bInfoModel) {
        if (bInfoModel == null || manifest == null) {
            return;
        }

        ckAll.setChecked(false);
        this.bInfo = bInfoModel;
        String expids = getString(R.string.batch_num_format, bInfoModel.getCarBatch());
        Spannable text = new SpannableString(expids);
        // The span offsets are fixed character positions within the formatted string, so they
        // depend on how the format resource lays out its prefix.
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.batch_value_color)),
                5, expids.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.batch_label_color)),
                1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBatchNum.setText(text);

        // When the manifest has no extension block, the weight is shown without a unit.
        String wt = getString(R.string.total_weight_format, bInfoModel.bTrLoadWS, manifest.mExt != null ? manifest.mExt.weightUnit : "");
        SpanUtils.setForegroundColor(tvWeight, wt, 5, wt.length(), getResources().getColor(R.color.summary_value_color));

        String vt = getString(R.string.total_volume_format, bInfoModel.bTrLoadVS);
        SpanUtils.setForegroundColor(tvVolume, vt, 5, vt.length(), getResources().getColor(R.color.summary_value_color));

        tvDriverNumber.setText(bInfoModel.getBTrNum());


        // Either permission is enough to show checkboxes, because both buttons work on the same
        // selection; with neither, choice mode 0 is set.
        if (manifest.hasPermissionCancelUnload() || manifest.hasPermissionTrDownUnload()) {
            setTableCell(2, R.mipmap.ic_checked, R.mipmap.ic_unchecked);
        } else {
            setChoiceMode(0);
        }
    }

    /**
     * True when every item is checked; with no items and nothing checked it is also true, since 0
     * equals 0.
     */
    private boolean isAllSelected() {
        return selection.getCheckedItemCount() == getItems().size();
    }

    /**
     * Configures the table with choice mode 2 and 21 headers, whose order must match the 21 values
     * that getCellTexts adds for each row.
     */
    @Override
    protected MTable.TableConfig createTableBuilder(MTable table) {
        return table.builder.setChoiceMode(2)
                .setUncheckedIcon(R.mipmap.ic_unchecked)
                .setCheckedIcon(R.mipmap.ic_checked)
                .setOnCheckListener(new MTable.OnCheckListener() {
                    @Override
                    public void onCheck(int pos, boolean checked) {
                        // A table tick updates the shared selection and the count, then re-syncs
                        // the select-all box with its listener detached.
                        selection.setItemChecked(pos, checked);
                        updateSelectCount();
                        ckAll.setOnCheckedChangeListener(null);
                        ckAll.setChecked(isAllSelected());
                        ckAll.setOnCheckedChangeListener(checkAllListener);
                    }
                })
                .setHeaders("运单号", "发站", "到站", "目的网点", "垫付费",
                        "送货方式", "收货手机号", "收货人",
                        "货物名称", "装车件数", "运单件数",
                        "装车重量", "运单重量", "装车体积",
                        "运单体积", "到付", "代收货款", "单票送货费", "送货费", "外部中转费", "卸车状态")
                .setFixedColumnCount(1);
    }

    /**
     * Each row is a ContactRowView built on the application context and wrapped in
     * OrderViewHolder; the adapter is also kept in adapter3.
     */
    @Override
    public RefreshAdapter createAdapter() {
        adapter3 = new RefreshAdapter(getActivity()) {

            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new CarArrivalListFragment.OrderViewHolder(new ContactRowView(AppUtils.getAppContext()));
            }
        };
        return adapter3;

    }

    /**
     * Builds one row's 21 cell strings in header order. Empty start, arrival and destination point
     * show "-", commas in the goods name become "/" (for example "a,b" becomes "a/b"), and the
     * other fields are passed as they are.
     */
    @Override
    protected ArrayList<String> getCellTexts(int position, Object item) {
        ArrayList<String> texts = new ArrayList<>();
        final LoadManifestResponse.OdInfoModel model = (LoadManifestResponse.OdInfoModel) item;
        String odTrStateName = "已卸车";
        // Only state "40" counts as unloaded; any other value, null included, gets the
        // not-unloaded label.
        if (!TextUtils.equals("40", model.odTrState)) {
            odTrStateName = "未卸车";
        }

        Collections.addAll(texts, model.getOrderNum() + "", TextUtils.isEmpty(model.getStart()) ? "-" : model.getStart(), TextUtils.isEmpty(model.getArr()) ? "-" : model.getArr(),
                !TextUtils.isEmpty(model.arrPointName) ? model.arrPointName : "-", model.coPayAdv, model.deliveryMode, model.ceeMobile, model.ceeName, model.gName.replace(",", "/"), model.getLoadNum() + "", model.getNum() + "",
                model.bTrLoadW, model.weight, model.bTrLoadV, model.volume, model.payArrival, model.coDelivery, model.odDeliveryF, model.bDeliveryF, model.chainTransF, odTrStateName);

        return texts;
    }

    /**
     * Runs from onCreateView before ButterKnife binds, so it only prepares the listener and the
     * unbound views; the host activity must be a CarArriveActivity, or the casts at the end throw
     * ClassCastException.
     */
    private void initViews() {
        // Uses the same choice mode as the table so that positions mean the same thing in both.
        selection.setChoiceMode(2);

        checkAllListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                applySelection(isChecked);
                updateSelectCount();
            }
        };

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_view_mode_switch, null);
        addView(view, 3, 3);
        mTvViewMode = (TextView) view.findViewById(R.id.tv_view_mode);
        llViewMode = (LinearLayout) view.findViewById(R.id.ll_view_mode);
        llViewMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llViewMode.setEnabled(false);
                // Switching to mode 2 copies the shared selection into the table; switching to
                // mode 1 calls showEmptyView instead of copying anything.
                if (getTableMode() == 1) {
                    setTableMode(2);
                    mTvViewMode.setText("标准");
                    syncAdapterSelection();
                } else {
                    setTableMode(1);
                    mTvViewMode.setText("列表");
                    showEmptyView();
                }

                llViewMode.setEnabled(true);
            }
        });

        setMarginsResource(R.layout.car_arrival_list_header, 1, 4);
        setMarginsResource(R.layout.car_arrival_list_footer, 3, 4);

        inflater = LayoutInflater.from(getActivity());
        pdaPresenter = new LoadManifestPresenter(this);
        carPresenter = new CancelUnloadPresenter(this);
        unloadPresenter = new UnloadPresenter(this);
        carArriveId = ((CarArriveActivity) getActivity()).getLinkId();
        carArriveDate = ((CarArriveActivity) getActivity()).getCompanyId();
    }

    /**
     * An empty error message only closes the progress dialog, with no tip shown.
     */
    @Override
    public void onUnloadFailed(String errMsg) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(errMsg)) {
            showTips(errMsg);
        }
    }

    /**
     * Order matters: the base view is built, the table cleared, views and presenters set up, and
     * the state reset, all before ButterKnife fills the bound fields; attaching the select-all
     * listener waits for onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        clearTable();
        initViews();
        resetState();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the binder throws if it is unbound a second time.
        unbinder.unbind();
    }

    /**
     * Only hides the empty view; no message is shown.
     */
    @Override
    public void showError(String errMsg) {
        setEmptyVisible(false);
    }

    /**
     * Ends like a successful unload, with setItemDelay(1, 2000L) after the tip.
     */
    @Override
    public void onCancelUnloadSuccess(CancelUnloadResponse obj) {
        dismissProgressDialog();
        showTips("成功");
        setItemDelay(1, 2000L);
    }

    /**
     * Ignores the saved list and the action type: it always requests the manifest for the stored
     * ids with type 2, and the answer arrives through showLoadingManifest.
     */
    @Override
    public void loadData(ArrayList<?> savedList, int actionType) {
        pdaPresenter.submitLoadingItem(carArriveId, carArriveDate, 2);
    }

    @Override
    public void showLoadingManifest(LoadManifestResponse loadManifestResponse, int pickupType) {
        manifest = loadManifestResponse;
        bindBatchInfo(loadManifestResponse.getBInfo());
        // A null or empty waybill list hides the bottom bar and shows an empty table.
        if (loadManifestResponse.getOdInfo() == null || loadManifestResponse.getOdInfo().size() == 0) {
            llBottom.setVisibility(View.GONE);
            setData(new ArrayList<>(), false);
        } else {
            setData(loadManifestResponse.getOdInfo(), false);
            // The bar appears only with at least one permission, and each button follows its own
            // permission; with only the unload permission, for example, the bar and unload button
            // show and cancel is hidden.
            if (manifest.hasPermissionTrDownUnload() || manifest.hasPermissionCancelUnload()) {
                llBottom.setVisibility(View.VISIBLE);

                if (manifest.hasPermissionTrDownUnload())
                    mTvUnload.setVisibility(View.VISIBLE);
                else
                    mTvUnload.setVisibility(View.GONE);

                if (manifest.hasPermissionCancelUnload())
                    mTvCancelUnload.setVisibility(View.VISIBLE);
                else
                    mTvCancelUnload.setVisibility(View.GONE);

            } else {
                llBottom.setVisibility(View.GONE);
            }
        }
        // Reloading clears selection, since old positions may point at other waybills.
        applySelection(false);
        updateSelectCount();
    }

    /**
     * Bound to the unload button by the view binding.
     */
    @OnClick(5844)
    public void onViewClicked() {
        if (selection.getCheckedItemCount() == 0) {
            showTips("请选择卸车运单");
        } else {
            ArrayList<String> odIds = new ArrayList<>();
            SparseBooleanArray b = selection.getCheckedItemPositions();

            for (int i = 0; i < b.size(); i ++) {
                // Positions at or beyond the current item count are skipped, so a selection left
                // from a longer list adds no ids.
                if (b.valueAt(i) && b.keyAt(i) < getItems().size()) {
                    odIds.add(((LoadManifestResponse.OdInfoModel) getItems().get(b.keyAt(i))).getOdLinkId());
                }
            }
            // Marks this as a first request, so that onUnloadSuccess may offer to continue with
            // the waybills that succeeded.
            unloadType = 1;
            unloadPresenter.unloadList(odIds, bInfo.getBLinkId() + "", bInfo.getCompanyId(), "b_od_list", unloadType);
            showProgressDialog("网络请求中...");
        }
    }

    /**
     * The select-all listener can only be attached here, once binding has set ckAll; the bar stays
     * hidden until a manifest says otherwise.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ckAll.setOnCheckedChangeListener(checkAllListener);
        llBottom.setVisibility(View.GONE);
    }

    /**
     * Gathers ids the same way as onViewClicked but sends them through the cancel presenter, which
     * takes no unload type.
     */
    @OnClick(5112)
    void cancel() {
        if (selection.getCheckedItemCount() == 0) {
            showTips("请选择取消的卸车运单");
        } else {
            ArrayList<String> odIds = new ArrayList<>();
            SparseBooleanArray b = selection.getCheckedItemPositions();

            for (int i = 0; i < b.size(); i ++) {
                if (b.valueAt(i) && b.keyAt(i) < getItems().size()) {
                    odIds.add(((LoadManifestResponse.OdInfoModel) getItems().get(b.keyAt(i))).getOdLinkId());
                }
            }
            carPresenter.cancelUnload(odIds, bInfo.getBLinkId() + "", bInfo.getCompanyId(), "b_od_list");
            showProgressDialog("网络请求中...");
        }
    }

    /**
     * Unlike onUnloadFailed, the message is shown even when it is empty.
     */
    @Override
    public void onCancelUnloadFailed(String errMsg) {
        dismissProgressDialog();
        showTips(errMsg);
    }

    /**
     * For a first request, no failures gives a plain tip; failures with no successes give a
     * one-button dialog; failures alongside successes give a two-button dialog whose confirm
     * button resubmits the successful ids. A continued request always gets the plain tip, and
     * every path then calls setItemDelay without waiting for the dialog.
     */
    @Override
    public void onUnloadSuccess(UnloadResponse mUnloadResponse) {
        dismissProgressDialog();

        if (unloadType == 1) {
            if (mUnloadResponse.failedDetail == null || mUnloadResponse.failedDetail.size() == 0) {
                showTips("卸车成功");
            } else {
                if (mUnloadResponse.successId == null || mUnloadResponse.successId.size() == 0) {
                    StringBuilder unLoadOrderNumber = new StringBuilder();
                    unLoadOrderNumber.append("以下运单无法卸车").append("\n");
                    // Caps the listed failures at five; with 7 failures only the first 5 numbers
                    // and messages are shown.
                    int size = mUnloadResponse.failedDetail.size() <= 5 ? mUnloadResponse.failedDetail.size() : 5;
                    for (int i = 0; i < size; i++) {
                        unLoadOrderNumber.append(mUnloadResponse.failedDetail.get(i).number).append(",").append(mUnloadResponse.failedDetail.get(i).msg).append(";\n");
                    }
                    AlertDialogHelper.createTitleMessageConfirmDialog(getActivity(), "提示",
                            unLoadOrderNumber.toString(), CarArrivalListFragment::ignoreDialogResult).show();
                } else {
                    StringBuilder unLoadOrderNumber = new StringBuilder();
                    unLoadOrderNumber.append("以下运单无法卸车").append("\n");
                    int size = mUnloadResponse.failedDetail.size() <= 5 ? mUnloadResponse.failedDetail.size() : 5;
                    for (int i = 0; i < size; i++) {
                        unLoadOrderNumber.append(mUnloadResponse.failedDetail.get(i).number).append(",").append(mUnloadResponse.failedDetail.get(i).msg).append(";\n");
                    }
                    AlertDialogHelper.createTitleMessageTwoButtonDialog(getActivity(),
                            "提示",
                            unLoadOrderNumber.toString(), (dialog, which) -> continueUnload(mUnloadResponse, dialog, which),
                            CarArrivalListFragment::cancelDialogResult, "继续卸载", "取消"
                    ).show();
                }
            }
        } else {
            showTips("卸车成功");
        }
        setItemDelay(1, 2000L);
    }

    /**
     * Does nothing; it serves as the confirm handler of the one-button failure dialog.
     */
    private static void ignoreDialogResult(DialogInterface dialog, int which) {
    }

    /**
     * Resends only the ids reported as successful, with type 0, so its success callback shows a
     * tip instead of another dialog.
     */
    private void continueUnload(UnloadResponse mUnloadResponse, DialogInterface dialogInterface, int which) {
        unloadType = 0;
        unloadPresenter.unloadList(mUnloadResponse.successId, bInfo.getBLinkId() + "", bInfo.getCompanyId(), "b_od_list", unloadType);
        showProgressDialog("网络请求中...");
    }

    /**
     * Does nothing; choosing cancel just closes the dialog.
     */
    private static void cancelDialogResult(DialogInterface dialogInterface, int which) {
    }

    /**
     * The label is hidden at zero, but its text is still updated.
     */
    private void updateSelectCount() {
        int count = selection.getCheckedItemCount();
        tvSelectCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        tvSelectCount.setText(getString(R.string.selected_count_format, count + ""));
    }

    /**
     * Copies the shared selection into the table; unlike applySelection, it skips positions beyond
     * the current items.
     */
    private void syncAdapterSelection() {
        SparseBooleanArray b = selection.getCheckedItemPositions();
        getTable().clearChecked();
        for (int i = 0; i < b.size(); i ++) {
            if (b.valueAt(i) && b.keyAt(i) < getItems().size()) {
                getTable().setItemChecked(b.keyAt(i), true);
            }
        }
    }

    /**
     * An inner class, so each row reads and writes the fragment's selection, manifest and
     * select-all box directly.
     */
    class OrderViewHolder extends RefreshViewHolder {
        private ContactRowView binding;

        public OrderViewHolder(ContactRowView itemView) {
            super(itemView);
            this.binding = itemView;
        }

        /**
         * Same steps as the table's check listener, for list-mode checkboxes.
         */
        private void onItemChecked(int pos, CompoundButton button, boolean isChecked) {
            selection.setItemChecked(pos, isChecked);
            updateSelectCount();
            ckAll.setOnCheckedChangeListener(null);
            ckAll.setChecked(isAllSelected());
            ckAll.setOnCheckedChangeListener(checkAllListener);
        }

        /**
         * Opens the next waybill when its link id is set and is not "0", otherwise the row's own
         * waybill, through the "order/detail" route.
         */
        private static void openOrderDetail(LoadManifestResponse.OdInfoModel model, View view) {
            String odId = model.getNextOdLinkId();
            if (TextUtils.isEmpty(odId) || TextUtils.equals(odId, "0")) {
                odId = model.getOdLinkId();
            }
            Router.getInstance().build("order/detail").setBundleKey("default_bundle_key").putString("order_id", odId).navigate();
        }

        private static void callMobile(LoadManifestResponse.OdInfoModel model, View v) {
            TelUtils.callPhoneFromTopActivity(model.ceeMobile);
        }

        /**
         * Fills a list row from one waybill, sets its checkbox from the shared selection, and
         * makes a click open the waybill's details.
         */
        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int cellSpanSize) {
            final LoadManifestResponse.OdInfoModel model = (LoadManifestResponse.OdInfoModel) data;
            StringBuilder sb = new StringBuilder();

            final String goodName = model.gName.replace(",", "/");
            // A non-empty goods name gets a trailing comma before the detail text, so "a,b" shows
            // as "a/b,"; an empty name stays empty.
            String goods = TextUtils.isEmpty(goodName) ? goodName : goodName + ",";

            // For example, num 3, weight 12 and volume 0.5 give "3件，12kg，0.5方".
            StringBuilder detailInfo = sb.append(model.num)
                    .append("件，")
                    .append(model.weight)
                    .append("kg，")
                    .append(model.volume)
                    .append("方");

            binding.setOrderNum(model.getOrderNum())
                    .setStart(model.getStart())
                    .setUnloaded(TextUtils.equals(model.odTrState, "40"))
                    .setArrival(model.getArr())
                    .setCount(model.num)
                    .setConsignor(model.corName)
                    .setConsignee(model.ceeName)
                    .setConsigneeMobile(model.ceeMobile)
                    .setDeliveryMode(model.deliveryMode)
                    .setGoodsName(goods)
                    .setGoodsDetail(detailInfo.toString());


            binding.setTelClickListener(view -> callMobile(model, view));

            // Without either permission the row shows no checkbox and gets no check listener.
            if (!manifest.hasPermissionCancelUnload() && !manifest.hasPermissionTrDownUnload()) {
                binding.setCheckMode(0);
            } else {
                binding.setCheckMode(2);
                // The listener captures this row's position, so checks go to the shared selection
                // at the position bound here.
                binding.setOnCheckedChangeListener((button, isChecked) -> onItemChecked(position, button, isChecked));
                binding.setChecked(selection.isItemChecked(position));
            }

            itemView.setOnClickListener(view -> openOrderDetail(model, view));
        }
    }
}
