/*
 * Lists waybills for employee account settlement in one of two modes chosen by the launching
 * bundle: a read-only list of an already submitted bill, searchable by text, or a date-ranged list
 * of unsubmitted waybills whose rows can be checked and submitted. The refresh base class calls
 * loadData, which sends the request to one of two list presenters, and their callbacks hand rows
 * back through setData. Checked rows live in mDelegate by adapter position, and updateSummary
 * turns them into the total amount and count. Submitting goes through two other presenters, and
 * success broadcasts EventSubmitAccount and closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.android.mrouter.Router;
import com.talritix.assistant.model.entity.employee.EmployeeACWaybillInfo;
import com.talritix.assistant.model.entity.employee.EmployeeACWaybillTotal;
import com.talritix.assistant.model.entity.employee.EventSubmitAccount;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.view.view.CheckableRowView;
import com.talritix.assistant.view.widget.DateRangeView;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.ChoiceDelegate;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.common.SearchPanelView;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.rxbus.RxBus;

import app.finance.api.EmployeeAccountContract;
import app.finance.api.EmployeeAccountTotalContract;
import app.finance.api.EmployeeWaybillBillDetailContract;
import app.finance.api.EmployeeWaybillDetailContract;

import com.talritix.assistant.R;

import presenter.finance.ChargeDetailPresenter;
import presenter.finance.EmployeeBillDetailPresenter;
import presenter.finance.EmployeeWaybillListPresenter;
import presenter.finance.SubmitTotalPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeACOrderListActivity extends AbstractRecyclerRefreshActivity implements EmployeeWaybillBillDetailContract.View2,EmployeeWaybillDetailContract.View2,EmployeeAccountContract.View2,EmployeeAccountTotalContract.View2 {

    /**
     * Opens the submitted-bill mode, where rows come from one bill and cannot be checked.
     */
    public static void startWithBillId(Activity activity, String billId) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("hasSubmit", true);
        bundle.putString("billId", billId);

        Intent intent = new Intent(activity, EmployeeACOrderListActivity.class).putExtra("default_bundle_key", bundle);

        activity.startActivity(intent);
    }

    /**
     * Opens the unsubmitted mode for a manager and date range; the manager id is stored under
     * "mgrID", and init reads it back with that exact key.
     */
    public static void startUnsubmitted(Activity activity, String comId, String mgrId, String startTime, String endTime) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("hasSubmit", false);
        bundle.putString("comId", comId);
        bundle.putString("mgrID", mgrId);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        Intent intent = new Intent(activity, EmployeeACOrderListActivity.class).putExtra("default_bundle_key", bundle);

        activity.startActivity(intent);
    }

    @BindView(R.id.tv_freight)
    TextView tvFreight;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.cb)
    CheckBox mCheckBox;

    private View summaryView;

    /**
     * Stays true unless the bundle says otherwise, so a missing flag falls back to the read-only
     * bill mode.
     */
    private boolean hasSubmit = true;

    private String comId = "";

    private String mgrId = "";

    private String startTime = "";

    private String endTime = "";

    private String billId = "";

    /**
     * Search text for bill mode; the empty string means no filter and is passed to both list
     * requests.
     */
    private String query = "";

    /**
     * Each presenter is built with this activity as its view, so its results come back through the
     * matching onXxx callbacks below.
     */
    private EmployeeWaybillDetailContract.Callback2 mSearchPresenter;

    private EmployeeWaybillBillDetailContract.Callback2 mPresenter;

    private EmployeeAccountContract.Callback2 mPresenter1;

    private EmployeeAccountTotalContract.Callback2 mPresenter2;

    /**
     * Maps expense codes to display names from the latest load; rows whose code is absent fall
     * back to their own expenseText.
     */
    private HashMap<String, String> expenseMap = new HashMap<>();

    /**
     * Remembers checked rows by list position, not by waybill, so it must be cleared whenever the
     * row order can change.
     */
    private ChoiceDelegate mDelegate = new ChoiceDelegate();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The summary bar is inflated here and added before binding; it is hidden later in bill
        // mode.
        summaryView = LayoutInflater.from(this).inflate(R.layout.assistant_employee_ac_summary_stub, null);

        addView(summaryView, 3, 4);

        // Binding runs after the summary layout is added, so ids supplied by that layout can be
        // found in the window.
        ButterKnife.bind(this);

        init();

        // Starts the first load, which reaches loadData with an empty list and therefore requests
        // page 1.
        refresh();
    }

    private void init() {

        notifyDataChanged();

        // Every value has a default, so a bundle from either launcher is read the same way.
        hasSubmit = getBundle().getBoolean("hasSubmit", true);
        mgrId = getBundle().getString("mgrID", "");
        comId = getBundle().getString("comId", "");
        startTime = getBundle().getString("startTime", "");
        endTime = getBundle().getString("endTime", "");
        billId = getBundle().getString("billId", "");

        initAppBar(hasSubmit ? "交账运单" : "未交账运单", true);
        summaryView.setVisibility(hasSubmit ? View.GONE : View.VISIBLE);

        mDelegate.setChoiceMode(hasSubmit ? 0 : 2);

        if (!hasSubmit) {
            // Picking a new range rewrites both bounds as zero-padded year-month-day text, then
            // clears checks and reloads, because the old positions point at rows that are being
            // replaced.
            DateRangeView rangeView = new DateRangeView(this, startTime, endTime, new DateRangeView.DateListener() {
                @Override
                public void onDateRangeSelected(int year1, int month1, int day1, int year2, int month2, int day2) {

                    startTime = String.format("%04d-%02d-%02d", year1, month1, day1);
                    endTime = String.format("%04d-%02d-%02d", year2, month2, day2);

                    mDelegate.clearChecked();
                    updateSummary();
                    refresh();
                }
            });

            addView(rangeView, 1, 4);
        } else {

            // Bill mode gets a search box instead of a date picker; submitting stores the query
            // and reloads, and closing resets it to empty and reloads.
            SearchPanelView searchPanelView = new SearchPanelView(this);

            searchPanelView.setMode(2);
            searchPanelView.setHint("输入运单号、收货人、托运人");

            searchPanelView.setOnQueryTextListener(new SearchPanelView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {

                    EmployeeACOrderListActivity.this.query = query;

                    refresh();
                    return false;
                }
            });

            searchPanelView.setOnCloseListener(new SearchPanelView.OnCloseListener() {
                @Override
                public boolean onClose() {

                    EmployeeACOrderListActivity.this.query = "";

                    refresh();

                    return false;
                }
            });

            addView(searchPanelView, 1, 4);

        }

        // Select all; unchecking only clears the selection when every item was checked
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    for (int i = 0; i < getDataList().size(); i++) {
                        mDelegate.setItemChecked(i, true);
                    }
                    updateSummary();
                    showEmptyView();
                } else {
                    // updateSummary unchecks this box as soon as one row is unchecked; clearing
                    // only when every row was checked keeps that programmatic uncheck from wiping
                    // the other selections.
                    if (mDelegate.getCheckedItemCount() == getDataList().size()) {
                        mDelegate.clearChecked();
                    }

                    updateSummary();
                    showEmptyView();
                }
            }
        });

        updateSummary();

        mPresenter = new EmployeeBillDetailPresenter(this);
        mSearchPresenter = new EmployeeWaybillListPresenter(this);
        mPresenter1 = new ChargeDetailPresenter(this);
        mPresenter2 = new SubmitTotalPresenter(this);
    }

    private void updateSummary() {
        // The select-all box is checked only when all rows are checked and the list is not empty,
        // so an empty list never shows as fully selected.
        mCheckBox.setChecked(mDelegate.getCheckedItemCount() == getDataList().size() && getDataList().size() != 0);
        float totalGoods = 0;

        // Sums the pending amounts of checked rows; for example, checked rows with accountTodo
        // "12.5" and "7.5" give a total of 20.00 and a count of 2.
        for (int i = 0; i < getDataList().size(); i++) {
            if (mDelegate.isItemChecked(i)) {
                totalGoods += NumberUtil.toFloat(((EmployeeACWaybillInfo) getDataList().get(i)).accountTodo);
            }
        }

        tvFreight.setText("合计:"+ NumberUtils.formatDecimal(totalGoods, 2)+"元");
        tvTotal.setText(String.format("共%d单", mDelegate.getCheckedItemCount()));

    }

    @Override
    public void onBillDetailLoaded(ArrayList<EmployeeACWaybillInfo> infoArrayList, HashMap<String, String> name) {
        // The old names are cleared before copying, so names from an earlier load do not linger.
        expenseMap.clear();
        for (Map.Entry<String, String> entry : name.entrySet()) {
            expenseMap.put(entry.getKey(), entry.getValue());
        }
        // A bill's rows arrive in one response, so no further page is offered.
        setData(infoArrayList, false);
    }

    @Override
    public void onBillDetailFailure(ApiResponse response) {
        // Failure only changes the empty-view flag; the rows already shown are left as they are.
        setEmptyVisible(false);
    }

    @Override
    public void onDetailLoaded(ArrayList<EmployeeACWaybillInfo> infoArrayList, HashMap<String, String> name, EmployeeACWaybillTotal total) {
        expenseMap.clear();
        for (Map.Entry<String, String> entry : name.entrySet()) {
            expenseMap.put(entry.getKey(), entry.getValue());
        }
        // A page of 20 or more rows is taken to mean more may follow, so the next scroll requests
        // another page.
        setData(infoArrayList, infoArrayList.size() >= 20);

    }

    @Override
    public void onDetailFailure(ApiResponse response) {

        // Passing null ends the load with no new rows and no further page.
        setData(null, false);
    }

    @Override
    public void onSaveSuccess(ApiResponse response) {
        dismissProgressDialog();

        showTips("操作成功");

        // Other screens listening for this event can react to the submission before this one
        // closes.
        RxBus.getDefault().post(new EventSubmitAccount());
        finish();
    }

    @Override
    public void onSaveFailure(ApiResponse response) {
        dismissProgressDialog();

        // The generic message is shown only when no per-waybill error dialog was displayed.
        if (!handleSubmitFailures(response)) {

            showTips(response.getErrMsg());
        }
    }

    @Override
    public void onTotalFailure(ApiResponse response) {

        dismissProgressDialog();

        // Same handling as onSaveFailure, except that a null response only dismisses the progress
        // dialog.
        if (response != null && !handleSubmitFailures(response)) {
            showTips(response.getErrMsg());
        }
    }

    @Override
    public void onTotalSuccess(ApiResponse response) {

        dismissProgressDialog();
        showTips("操作成功");

        RxBus.getDefault().post(new EventSubmitAccount());
        finish();
    }

    /**
     * Reads a "failed_detail" array from the response data and shows one "number:msg" line per
     * failed waybill in a dialog. It returns true only when that dialog was shown; an empty array,
     * a missing array or data that does not parse as JSON returns false, so the caller shows its
     * own message.
     */
    private boolean handleSubmitFailures(ApiResponse response) {

        boolean hasError = false;

        try {
            JSONArray array = new JSONObject(response.getData()).optJSONArray("failed_detail");

            if (array != null && array.length() > 0) {
                StringBuilder builder = new StringBuilder();

                for (int i = 0; i < array.length(); i++) {

                    JSONObject object = array.optJSONObject(i);

                    builder.append("运单").append(object.optString("number")).append(":").append(object.optString("msg")).append("\r\n");
                }

                if (!TextUtils.isEmpty(builder.toString())) {

                    hasError = true;

                    new AppDialog.DialogBuilder(this).setTitle("交账错误").setMessage(builder.toString()).setPositiveButton(getString(R.string.confirm), null).create().show();
                }
            }

        } catch (JSONException e) {
            hasError = false;
        }

        return hasError;
    }

    @OnClick(R.id.tv_billing)
    void clickChoose() {
        // 按单交账

        if (GlobalInfoManager.getInstance().hasPermission("employee_ac_op")) {

            JSONBuilder builder = new JSONBuilder();

            // The request names the manager as the opposite party, sets type "account" and
            // is_check "0", then lists one entry per checked row.
            builder.putObject("bill_info", new JSONBuilder().putString("opposite_id", mgrId).getJson());
            builder.putString("type", "account");
            builder.putString("is_check", "0");

            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < getDataList().size(); i++) {
                if (mDelegate.isItemChecked(i)) {
                    EmployeeACWaybillInfo item = (EmployeeACWaybillInfo) getDataList().get(i);
                    // Each entry carries the row's pending amount, its expense code and its link
                    // id, so unchecked rows are never submitted.
                    jsonArray.put(new JSONBuilder().putString("amount", item.accountTodo).putString("expense", item.expense).putString("id", item.odLinkId).getJson());

                }
            }
            builder.putArray("operate_data", jsonArray);

            // The progress dialog shown after this call is dismissed by onSaveSuccess or
            // onSaveFailure.
            mPresenter1.submit(builder.build());
            showProgressDialog("");
        } else {
            new AlertDialogHelper(this).setMessage("无交账权限，请联系管理员开通").setPositiveButton(getString(R.string.confirm), null).show();
        }

    }

    @OnClick(R.id.tv_billing_total)
    void clickChooseTotal() {
        // 按总额交账

        if (GlobalInfoManager.getInstance().hasPermission("employee_ac_op")) {

            // Settles by total for the whole company, manager and date range, independent of which
            // rows are checked.
            mPresenter2.submitTotal(comId, mgrId, startTime, endTime);
            showProgressDialog("");
        } else {
            new AlertDialogHelper(this).setMessage("无交账权限，请联系管理员开通").setPositiveButton(getString(R.string.confirm), null).show();
        }

    }

    @Override
    public void loadData(ArrayList<?> dataList, int pageSize) {

        if (!hasSubmit) {
            // The next page number comes from how many rows are already loaded; for example, 40
            // rows with a page size of 20 ask for page 3, and an empty list asks for page 1.
            int index = dataList.size() / pageSize + 1;
            if (index == 1) {
                // A first page replaces the rows, so earlier checked positions no longer apply.
                mDelegate.clearChecked();
                updateSummary();
            }
            mSearchPresenter.loadDetail(mgrId, query, startTime, endTime, index, pageSize);
        } else {
            // Bill mode always reloads the whole bill with the current query and has no page
            // index.
            mPresenter.loadBillDetail(billId, query);
        }
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Every row uses the same CheckableRowView, bound by WaybillViewHolder.
                return new WaybillViewHolder(new CheckableRowView(EmployeeACOrderListActivity.this));
            }
        };
    }


    private class WaybillViewHolder extends RefreshViewHolder {

        public WaybillViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(final RefreshViewHolder holder, final Object data, final int position, int viewType) {

            // Holders are reused across positions, so every bind resets the mode, listener and
            // checked state for the current row.
            CheckableRowView view = (CheckableRowView) holder.itemView;

            final EmployeeACWaybillInfo info = (EmployeeACWaybillInfo) data;

            if (hasSubmit) {
                view.setMode(0);
            } else {
                view.setMode(2);

                // The listener is replaced on each bind so that it writes to the position now
                // shown, not the one the holder showed before.
                view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mDelegate.setItemChecked(position, isChecked);

                        updateSummary();
                    }
                });

                // The state is set after the new listener is attached, so any change it triggers
                // is recorded against the current position with the value it already has.
                view.setChecked(mDelegate.isItemChecked(position));

            }

            // Shows the expense name and the pending amount; the name comes from expenseMap when
            // the code is known and from the row's own text otherwise.
            String expense = String.format("%s: %s元", expenseMap.containsKey(info.expense) ? expenseMap.get(info.expense) : info.expenseText, info.accountTodo);

            String gName = TextUtils.join("|", info.gName);
            String gPkg = TextUtils.join("|", info.gPkg);

            // Collects only the non-empty goods details and joins them with commas; for example, 3
            // pieces and no weight, volume, name or package gives "3件".
            ArrayList<String> array = new ArrayList<String>();

            if (!TextUtils.isEmpty(gName)) {
                array.add(gName);
            }

            if (!TextUtils.isEmpty(info.num)) {
                array.add(info.num + "件");
            }

            if (!TextUtils.isEmpty(info.weight)) {
                array.add(info.weight + "千克");
            }

            if (!TextUtils.isEmpty(info.volume)) {
                array.add(info.volume + "方");
            }

            if (!TextUtils.isEmpty(gPkg)) {
                array.add(gPkg);
            }

            String message = TextUtils.join(",", array);

            view.setTitle(info.orderNum).setFirstLine(info.billingDate).setSecondLine(info.start).setThirdLine(info.arr).setFourthLine(info.corName)
                    .setFifthLine(info.ceeName)
                    .setValue(expense).setSixthLine(message).setContentClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the row content opens the order detail page for this row's link id.
                    Router.getInstance().build("order/detail").withBundleName("default_bundle_key").withString("order_id", info.odLinkId).navigate();
                }

            });
        }
    }
}
