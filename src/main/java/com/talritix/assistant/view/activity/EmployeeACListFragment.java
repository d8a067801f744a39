/*
 * Shows a paged list of employee account records in one of four modes chosen by the "flag"
 * argument, and renders each record as a row with a status stamp. onCreateView runs initData,
 * which reads the arguments, creates two presenters and starts a refresh. loadData then asks one
 * presenter for data based on the flag. Each success callback stores the lookup maps, forwards
 * them to a hosting EmployeeACManagerActivity and hands the rows to setData. Rows read the shared
 * operatorNames map and the flag to fill their views and to open the matching detail screen, and
 * applyFilter replaces the filter fields and reloads.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;

import com.talritix.assistant.model.entity.employee.EmployeeAccount;
import com.talritix.assistant.model.entity.employee.EmployeeAccountTotal;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshFragment2;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.StampView;

import app.finance.api.EmployeeAccountListContract;
import app.finance.api.SettleListContract;

import presenter.finance.EmployeeAccountListPresenter;
import presenter.finance.SettleListPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class EmployeeACListFragment extends RefreshFragment2 implements EmployeeAccountListContract.View2, SettleListContract.View2 {

    /**
     * Accepted values of the "flag" argument; each picks the presenter call in loadData and the
     * stamp style and detail screen of the rows.
     */
    public static final String FLAG_UNDO = "undo";
    public static final String FLAG_UN_VERIFY = "un_verify";
    public static final String FLAG_UN_SETTLE = "un_settle";
    public static final String FLAG_AC_LIST = "ac_list";

    private String logTag = getClass().getSimpleName();

    private EmployeeAccountListContract.Callback2 undoPresenter;
    private SettleListContract.Callback2 listPresenter;

    /**
     * Filter values are empty strings until applyFilter runs, and they go unchanged into every
     * presenter request.
     */
    private String comId = "";
    private String userName = "";
    private String acNo = "";
    private String acStatus = "";
    private String startTime = "";
    private String endTime = "";
    private String flag = "";

    /**
     * Lookup maps from the most recent successful load stay null until a callback supplies them;
     * rows resolve createBy ids through operatorNames.
     */
    private HashMap<String, String> operatorNames = null;
    private HashMap<String, String> stationNames = null;
    private HashMap<String, String> accountSummary = null;

    @Override
    public RefreshAdapter createAdapter() {

        return new RefreshAdapter(getActivity()) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new EmployeeAcViewHolder(LayoutInflater.from(EmployeeACListFragment.this.getActivity()).inflate
                        (R.layout.item_employee_ac, null));
            }
        };
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        // Runs on every view creation, so the presenters are recreated and a new load starts each
        // time the view is rebuilt.
        initData();
        return layout;
    }

    private void initData() {
        notifyDataChanged();
        // Both presenters must exist before refresh() below, because the load it leads to calls
        // one of them.
        undoPresenter = new EmployeeAccountListPresenter(this);
        listPresenter = new SettleListPresenter(this);
        Bundle bundle = getArguments();
        // Without arguments the flag stays empty, which matches no case in loadData, so no request
        // is sent.
        flag = bundle != null ? bundle.getString("flag", "") : "";
        startTime = bundle != null ? bundle.getString("startTime", "") : "";
        endTime = bundle != null ? bundle.getString("endTime", "") : "";
        setHeaderVisible(true);
        refresh();
    }

    @Override
    public void loadData(ArrayList<?> items, int page_size) {
        switch (flag) {
            case FLAG_UNDO:
                // The undo list is requested without page values, unlike the other three modes.
                undoPresenter.loadUndoList(comId, userName, startTime, endTime);
                break;
            case FLAG_AC_LIST:
                // The page number comes from the rows already held: 40 items with a page size of
                // 20 give 40 / 20 + 1 = 3, and 45 items also give page 3.
                listPresenter.loadSettleList(items.size() / page_size + 1, page_size, comId, userName, acNo, acStatus,
                        startTime, endTime);
                break;
            case FLAG_UN_VERIFY:
                // The unverified mode always sends status "2" and ignores the acStatus filter; the
                // unsettled mode below sends "1" in the same way.
                listPresenter.loadSettleList(items.size() / page_size + 1, page_size, comId, userName, acNo, "2",
                        startTime, endTime);
                break;
            case FLAG_UN_SETTLE:
                listPresenter.loadSettleList(items.size() / page_size + 1, page_size, comId, userName, acNo, "1",
                        startTime, endTime);
                break;
        }
    }

    @Override
    public void onAccountListLoaded(ArrayList<EmployeeAccount> data, HashMap<String,
            String> stationNamesMap, HashMap<String, String> operatorMap, EmployeeAccountTotal
            statistics) {
        // Undo loads carry no status map, so whatever accountSummary already holds (null if
        // nothing has loaded yet) is forwarded unchanged.
        stationNames = stationNamesMap;
        operatorNames = operatorMap;
        pushToManager(stationNames, accountSummary, operatorNames);
        // Passing false tells the list there are no further pages to load.
        setData(data, false);
    }

    @Override
    public void onAccountListFailure(ApiResponse error) {
        showTips(error.getErrMsg());
        // A failed undo load shows the error message and hides the empty view.
        setEmptyVisible(false);
    }

    @Override
    public void onSettleListLoaded(ArrayList<EmployeeAccount> data, HashMap<String, String> stationInfos,
            HashMap<String, String> operatorInfos, HashMap<String, String> accountStatusInfos, EmployeeAccountTotal total) {
        stationNames = stationInfos;
        operatorNames = operatorInfos;
        accountSummary = accountStatusInfos;
        pushToManager(stationNames, accountSummary, operatorNames);
        // A full page of 20 rows allows more to load: 20 rows give true, 19 give false.
        boolean loadMore = data.size() >= 20;
        setData(data, loadMore);
    }

    @Override
    public void onSettleListFailure(ApiResponse error) {
        showTips(error.getErrMsg());
        // A failure passes null data with more pages still allowed, so a later load can try again.
        setData(null, true);
    }

    private void pushToManager(HashMap<String,String> mStationNames, HashMap<String,
            String> accountSummary,HashMap<String, String> operatorNames) {
        // The maps are forwarded only when the host is EmployeeACManagerActivity; any other host
        // receives nothing.
        Activity activity = getActivity();
        if (activity instanceof EmployeeACManagerActivity) {
            ((EmployeeACManagerActivity) activity).setOptions(mStationNames, accountSummary, operatorNames);
        }
    }

    /**
     * All six filter fields are replaced, and a key missing from the map sets its field to null
     * before the reload.
     */
    public void applyFilter(HashMap<String, String> filter) {
        comId = filter.get("comId");
        userName = filter.get("userName");
        acNo = filter.get("acNo");
        acStatus = filter.get("acStatus");
        startTime = filter.get("startTime");
        endTime = filter.get("endTime");
        refresh();
    }

    public class EmployeeAcViewHolder extends RefreshViewHolder {

        @BindView(4504)
        TextView tvPointName;
        @BindView(3483)
        TextView tvFreight;
        @BindView(4421)
        TextView tvOperator;
        @BindView(4822)
        StampView svStatus;

        EmployeeAcViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated view fields from this row's view.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int flag) {

            EmployeeAcViewHolder viewHolder = (EmployeeAcViewHolder) holder;
            EmployeeAccount item = (EmployeeAccount) data;

            viewHolder.tvPointName.setText(String.format("网点: %s", item.comName));

            if (!TextUtils.isEmpty(item.userName)) {
                viewHolder.tvOperator.setText(String.format("经办人: %s", item.userName));
            } else {
                // With no userName, the operator shown is the createBy id looked up in
                // operatorNames, or empty when the map is missing or lacks that id.
                String createBy = operatorNames != null && operatorNames.containsKey(item.createBy) ?
                        operatorNames.get(item.createBy) : "";
                viewHolder.tvOperator.setText(String.format("经办人: %s", createBy));
            }

            viewHolder.tvFreight.setText(String.format("金额: %s元", item.accountAmount));

            // Stamp style depends on the list type and, for other lists, on the audit status
            switch (EmployeeACListFragment.this.flag) {
                case FLAG_UNDO:
                    viewHolder.svStatus.showText(item.accountStatus, 4);
                    break;
                case FLAG_UN_SETTLE:
                    viewHolder.svStatus.showText(item.auditStatusDisp, 2);
                    break;
                default:
                    // A null auditStatus is treated as empty and falls to the default style 0; "1"
                    // to "3" use the same number as their style, "4" uses 0, and "5" uses 4.
                    String auditStatus = item.auditStatus != null ? item.auditStatus : "";
                    switch (auditStatus) {
                        case "5":
                            viewHolder.svStatus.showText(item.auditStatusDisp, 4);
                            break;
                        case "4":
                            viewHolder.svStatus.showText(item.auditStatusDisp, 0);
                            break;
                        case "3":
                            viewHolder.svStatus.showText(item.auditStatusDisp, 3);
                            break;
                        case "2":
                            viewHolder.svStatus.showText(item.auditStatusDisp, 2);
                            break;
                        case "1":
                            viewHolder.svStatus.showText(item.auditStatusDisp, 1);
                            break;
                        default:
                            viewHolder.svStatus.showText(item.auditStatusDisp, 0);
                            break;
                    }
                    break;
            }

            // The listener is set again on every bind so that a recycled row opens the record it
            // currently shows.
            viewHolder.itemView.setOnClickListener(v -> openDetail(item, v));
        }

        private void openDetail(EmployeeAccount item, View v) {
            // Undo rows open by station id, manager id and this fragment's time range; rows in
            // every other mode open by bill id, audit status and account number.
            if (TextUtils.equals(EmployeeACListFragment.this.flag, FLAG_UNDO)) {
                EmployeeACActivity.startForUndo(EmployeeACListFragment.this.getActivity(), EmployeeACListFragment.this.flag,
                        item.comId, item.mgrId, startTime,endTime);
            } else {
                EmployeeACActivity.startForBill(EmployeeACListFragment.this.getActivity(), EmployeeACListFragment.this.flag,
                        item.billId, item.auditStatus, item.acNo);
            }
        }
    }
}
