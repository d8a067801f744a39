/*
 * Shows one employee's settlement sheet: who handled it, eight fee rows and a total, with action
 * buttons at the bottom. It has two modes, picked by the "type" extra. With "undo", it loads
 * unsubmitted accounts for a handler and date range and offers a submit button. With any other
 * type, it loads one bill by id; its auditStatus then shows a settle button ("1"), pass and refuse
 * buttons ("2"), or no bottom bar. init must run before any refresh request, because
 * onRefreshRequested reads the mode fields and presenters that init sets. Each action checks a
 * permission key first, then calls a presenter, whose callback ends with finish(). An event bus
 * closes the screen when a settle or submit event arrives.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.employee.EmployeeAccount;
import com.talritix.assistant.model.entity.employee.EmployeeAccountTotal;
import com.talritix.assistant.model.entity.employee.EmployeePermission;
import com.talritix.assistant.model.entity.employee.EventEmployeeAcSettle;
import com.talritix.assistant.model.entity.employee.EventSubmitAccount;
import com.talritix.assistant.model.entity.employee.EventVerify;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.widget.common.AutoHeightListView;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.rxbus.RxBus;

import app.finance.api.BillRejectContract;
import app.finance.api.BillReviewContract;
import app.finance.api.EmployeeAccountListContract;
import app.finance.api.EmployeeAccountTotalContract;
import app.finance.api.EmployeeBillContract;

import presenter.finance.BillRejectPresenter;
import presenter.finance.BillReviewPresenter;
import presenter.finance.EmployeeAccountListPresenter;
import presenter.finance.EmployeeAccountPermissionPresenter;
import presenter.finance.SubmitTotalPresenter;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for five presenters. Each presenter answers through the matching success or
 * failure method below, so this class holds all result handling, with no state in the presenters.
 */
public class EmployeeACActivity extends RefreshActivity implements EmployeeBillContract.View2,
        EmployeeAccountListContract.View2,
        EmployeeAccountTotalContract.View2,
        BillRejectContract.View2,
        BillReviewContract.View2 {

    @BindView(R2.id.tv_account_num)
    TextView tvAccountNum;
    @BindView(R2.id.tv_net_point)
    TextView tvNetPoint;
    @BindView(R2.id.tv_mgr)
    TextView tvMgr;
    @BindView(R2.id.tv_verify)
    TextView tvVerify;
    @BindView(R2.id.tv_mgr_time)
    TextView tvMgrTime;
    @BindView(R2.id.lv_freight)
    AutoHeightListView lvFreight;
    @BindView(R2.id.tv_total)
    TextView tvTotal;
    @BindView(R2.id.iv_status)
    ImageView ivStatus;
    @BindView(R2.id.fl_employee_ac_bottom)
    FrameLayout flEmployeeAcBottom;
    @BindView(R2.id.tv_submit)
    TextView tvSubmit;
    @BindView(R2.id.ll_verify_frame)
    LinearLayout llVerifyFrame;
    @BindView(R2.id.tv_verify_pass)
    TextView tvVerifyPass;
    @BindView(R2.id.tv_verify_refuse)
    TextView tvVerifyRefuse;
    @BindView(R2.id.tv_settle)
    TextView tvSettle;

    // type : undo（未交账单）
    private String type = "";
    // auditStatus: 1（显示结算） 2（显示审核通过/拒绝）
    private String auditStatus = "";
    /**
     * Used only in bill mode, to load the bill, open its order list, settle it, pass it or refuse
     * it.
     */
    private String billId = "";
    /**
     * Shown as the account number in bill mode, and hidden there when empty.
     */
    private String acNo = "";
    // 未交账页面筛选条件并上传交账接口使用
    private String comId = "";
    /**
     * In undo mode, mgrId, startTime and endTime also drive the list load. The two times are shown
     * as the collection period.
     */
    private String mgrId = "";
    private String startTime = "";
    private String endTime = "";

    /**
     * Rebuilt from scratch on each successful load. It always holds the same eight labelled rows
     * in a fixed order.
     */
    private ArrayList<FeeItem> feeItems = new ArrayList<>();
    /**
     * Copies the rows into its own lists on each setItems call, so clearing feeItems afterwards
     * does not change what is shown until the next setItems.
     */
    private FeeAdapter feeAdapter = new FeeAdapter();

    /**
     * Set from the last onPermissionLoaded call.
     */
    private EmployeePermission permission;

    /**
     * All five are created in init with this activity as their view. Each one must exist before
     * its load or action method is called.
     */
    private EmployeeBillContract.Callback2 billPresenter;
    private EmployeeAccountListContract.Callback2 undoPresenter;
    private EmployeeAccountTotalContract.Callback2 submitPresenter;
    private BillRejectContract.Callback2 refusePresenter;
    private BillReviewContract.Callback2 passPresenter;

    /**
     * Opens the bill mode. The extras are packed in a nested Bundle under "default_bundle_key".
     * The undo-only keys are left out, so init reads them as "".
     */
    public static void startForBill(Activity activity, String type, String billId, String auditStatus,
                                    String acNo) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("billId", billId);
        bundle.putString("auditStatus", auditStatus);
        bundle.putString("acNo", acNo);
        activity.startActivity(new Intent(activity, EmployeeACActivity.class)
                .putExtra("default_bundle_key", bundle));
    }

    /**
     * Opens the undo mode. billId, auditStatus and acNo are left out and read back as "", so the
     * bottom bar shows only the submit button.
     */
    public static void startForUndo(Activity activity, String type, String comId, String mgrId,
                                    String startTime, String endTime) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("comId", comId);
        bundle.putString("mgrId", mgrId);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        activity.startActivity(new Intent(activity, EmployeeACActivity.class)
                .putExtra("default_bundle_key", bundle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderResource(R.layout.layout_header_employee_ac);
        setTitleResource(R.layout.view_scroll_list_title, 3);
        ButterKnife.bind(this);

        init();

        resetState();
    }

    /**
     * Reads every extra with a "" default, so a missing key never leaves a field null. Then it
     * sets the bottom bar, adapter, event listener and presenters.
     */
    private void init() {
        initAppBar("交账", true);

        type = getBundle().getString("type", "");
        auditStatus = getBundle().getString("auditStatus", "");
        billId = getBundle().getString("billId", "");
        acNo = getBundle().getString("acNo", "");
        comId = getBundle().getString("comId", "");
        mgrId = getBundle().getString("mgrId", "");
        startTime = getBundle().getString("startTime", "");
        endTime = getBundle().getString("endTime", "");

        // All buttons are hidden first, and then at most one group is shown again. This keeps
        // exactly one action set, or none, on screen.
        flEmployeeAcBottom.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.GONE);
        llVerifyFrame.setVisibility(View.GONE);
        tvSettle.setVisibility(View.GONE);
        // type "undo" shows only the submit button. type "bill" with auditStatus "2" shows the
        // pass/refuse frame. type "bill" with auditStatus "" hides the whole bottom bar.
        switch (type) {
            case "undo":
                tvSubmit.setVisibility(View.VISIBLE);
                break;
            default:
                switch (auditStatus) {
                    case "1":
                        tvSettle.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        llVerifyFrame.setVisibility(View.VISIBLE);
                        break;
                    default:
                        flEmployeeAcBottom.setVisibility(View.GONE);
                        break;
                }
                break;
        }

        lvFreight.setAdapter(feeAdapter);
        feeAdapter.setItems(feeItems);

        // Any posted EventEmployeeAcSettle or EventSubmitAccount calls finish() on this screen,
        // including the EventSubmitAccount that onTotalSuccess posts itself.
        RxBus.getDefault().register(finishListener, new Class[]{
                EventEmployeeAcSettle.class, EventSubmitAccount.class
        });

        billPresenter = new EmployeeAccountPermissionPresenter(this);
        undoPresenter = new EmployeeAccountListPresenter(this);
        submitPresenter = new SubmitTotalPresenter(this);
        refusePresenter = new BillRejectPresenter(this);
        passPresenter = new BillReviewPresenter(this);
    }

    /**
     * Unregisters before super.onDestroy, so no bus event can reach a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(finishListener);
        super.onDestroy();
    }

    /**
     * Picks the loader by mode. Undo mode loads by handler and time range, and bill mode loads by
     * billId. Results arrive in onAccountListLoaded or onPermissionLoaded.
     */
    @Override
    public void onRefreshRequested() {
        if (TextUtils.equals(type, "undo")) {
            undoPresenter.loadAccountList(mgrId, startTime, endTime);
        } else {
            billPresenter.loadBill(billId);
        }
    }

    /**
     * Fills the header and fee rows from a single bill. After this, refresh is turned off and
     * setEmptyVisible(true) is set; the failure path sets setEmptyVisible(false) instead.
     */
    @Override
    public void onPermissionLoaded(EmployeeAccount account, EmployeePermission permission) {
        setEmptyVisible(true);
        setRefreshEnable(false);

        this.permission = permission;

        // An empty acNo hides the line but still sets it, so the text is "" rather than stale.
        tvAccountNum.setVisibility(TextUtils.isEmpty(acNo) ? View.GONE : View.VISIBLE);
        tvAccountNum.setText(acNo);
        tvNetPoint.setText(String.format("网点：%s", account.comName));
        tvMgr.setText(String.format("经办人：%s", account.userName));
        // The auditor line is hidden for auditStatus "2", the pass/refuse case, and shown
        // otherwise.
        tvVerify.setVisibility(auditStatus.equals("2") ? View.GONE : View.VISIBLE);
        tvVerify.setText(String.format("审核人：%s", account.auditor));
        tvMgrTime.setVisibility(View.GONE);

        // An empty amount becomes "0". For example, coDeliveryTodoG "" gives "0元" and "12.5" gives
        // "12.5元".
        feeItems.clear();
        feeItems.add(new FeeItem("代收货款", String.format("%s元", TextUtils.isEmpty(account.coDeliveryTodoG) ? "0" : account.coDeliveryTodoG)));
        feeItems.add(new FeeItem("现付", String.format("%s元", TextUtils.isEmpty(account.payBillingTodoG) ? "0" : account.payBillingTodoG)));
        feeItems.add(new FeeItem("到付", String.format("%s元", TextUtils.isEmpty(account.payArrivalTodoG) ? "0" : account.payArrivalTodoG)));
        feeItems.add(new FeeItem("现返", String.format("%s元", TextUtils.isEmpty(account.cashReturnTodoG) ? "0" : account.cashReturnTodoG)));
        feeItems.add(new FeeItem("欠返", String.format("%s元", TextUtils.isEmpty(account.discountTodoG) ? "0" : account.discountTodoG)));
        feeItems.add(new FeeItem("中转费", String.format("%s元", TextUtils.isEmpty(account.transFTodoG) ? "0" : account.transFTodoG)));
        feeItems.add(new FeeItem("异动增款", String.format("%s元", TextUtils.isEmpty(account.increaseTodoG) ? "0" : account.increaseTodoG)));
        feeItems.add(new FeeItem("异动减款", String.format("%s元", TextUtils.isEmpty(account.decreaseTodoG) ? "0" : account.decreaseTodoG)));
        feeAdapter.setItems(feeItems);

        // Same rule as the rows: an empty accountAmount shows "0元".
        tvTotal.setText(String.format("%s元", !TextUtils.isEmpty(account.accountAmount) ? account.accountAmount : "0"));

        // The status image appears only for auditStatus "1", matching the case where init shows
        // the settle button.
        if (TextUtils.equals(auditStatus, "1")) {
            ivStatus.setVisibility(View.VISIBLE);
        } else {
            ivStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPermissionFailure(ApiResponse response) {
        showTips(response.getErrMsg());
        setEmptyVisible(false);
    }

    /**
     * In undo mode, only the first account of the list is shown. residueList, logsList and total
     * are not read here.
     */
    @Override
    public void onAccountListLoaded(ArrayList<EmployeeAccount> accountList,
                                    HashMap<String, String> residueList,
                                    HashMap<String, String> logsList,
                                    EmployeeAccountTotal total) {
        setEmptyVisible(true);
        setRefreshEnable(false);

        // An empty list falls back to a fresh EmployeeAccount, so the field reads below still have
        // an object.
        EmployeeAccount account;
        if (accountList.size() > 0) {
            account = accountList.get(0);
        } else {
            account = new EmployeeAccount();
        }

        // Undo mode has no account number or auditor, so both lines stay hidden whatever the
        // layout default is.
        tvAccountNum.setVisibility(View.GONE);
        tvNetPoint.setText(String.format("网点：%s", account.comName));
        tvMgr.setText(String.format("经办人：%s", account.userName));
        tvVerify.setVisibility(View.GONE);
        // Shows the range the screen was opened with, not one taken from the response.
        tvMgrTime.setText(String.format("收账时间：%s至%s", startTime, endTime));

        feeItems.clear();
        feeItems.add(new FeeItem("代收货款", String.format("%s元", TextUtils.isEmpty(account.coDeliveryTodoG) ? "0" : account.coDeliveryTodoG)));
        feeItems.add(new FeeItem("现付", String.format("%s元", TextUtils.isEmpty(account.payBillingTodoG) ? "0" : account.payBillingTodoG)));
        feeItems.add(new FeeItem("到付", String.format("%s元", TextUtils.isEmpty(account.payArrivalTodoG) ? "0" : account.payArrivalTodoG)));
        feeItems.add(new FeeItem("现返", String.format("%s元", TextUtils.isEmpty(account.cashReturnTodoG) ? "0" : account.cashReturnTodoG)));
        feeItems.add(new FeeItem("欠返", String.format("%s元", TextUtils.isEmpty(account.discountTodoG) ? "0" : account.discountTodoG)));
        feeItems.add(new FeeItem("中转费", String.format("%s元", TextUtils.isEmpty(account.transFTodoG) ? "0" : account.transFTodoG)));
        feeItems.add(new FeeItem("异动增款", String.format("%s元", TextUtils.isEmpty(account.increaseTodoG) ? "0" : account.increaseTodoG)));
        feeItems.add(new FeeItem("异动减款", String.format("%s元", TextUtils.isEmpty(account.decreaseTodoG) ? "0" : account.decreaseTodoG)));
        feeAdapter.setItems(feeItems);

        tvTotal.setText(String.format("%s元", !TextUtils.isEmpty(account.accountAmount) ? account.accountAmount : "0"));

        ivStatus.setVisibility(View.GONE);
    }

    @Override
    public void onAccountListFailure(ApiResponse response) {
        showTips(response.getErrMsg());
        setEmptyVisible(false);
    }

    /**
     * The screen stays open after a failed submit. If the response lists failed waybills, the
     * dialog replaces the short tip.
     */
    @Override
    public void onTotalFailure(ApiResponse response) {
        dismissProgressDialog();

        if (!handleFailedDetails(response)) {
            showTips(response.getErrMsg());
        }
    }

    /**
     * Both reject and review failures close the screen after the tip, just as their success paths
     * do.
     */
    @Override
    public void onRejectFailure(ApiResponse response) {
        dismissProgressDialog();

        showTips(response.getErrMsg());
        finish();
    }

    @Override
    public void onReviewFailure(ApiResponse response) {
        dismissProgressDialog();

        showTips(response.getErrMsg());
        finish();
    }

    /**
     * Posting EventSubmitAccount lets other registered screens react. This screen's own listener
     * also receives it, and then finish() runs.
     */
    @Override
    public void onTotalSuccess(ApiResponse response) {
        dismissProgressDialog();

        showTips("操作成功");
        RxBus.getDefault().post(new EventSubmitAccount());
        finish();
    }

    @Override
    public void onRejectSuccess(ApiResponse response) {
        dismissProgressDialog();

        // EventVerify(false) marks a refusal and EventVerify(true) marks a pass, so listeners can
        // tell the two results apart.
        RxBus.getDefault().post(new EventVerify(false));
        showTips("操作成功");
        finish();
    }

    @Override
    public void onReviewSuccess(ApiResponse response) {
        dismissProgressDialog();

        showTips("操作成功");
        RxBus.getDefault().post(new EventVerify(true));
        finish();
    }

    /**
     * In undo mode, the order list needs the "employee_ac_op" permission and is filtered by
     * company, handler and range. In bill mode, it opens by billId without a permission check.
     */
    @OnClick(R2.id.order_list)
    void clickOrderList() {
        if (TextUtils.equals(type, "undo")) {
            if (GlobalInfoManager.getInstance().hasPermission("employee_ac_op")) {
                EmployeeACOrderListActivity.startUnsubmitted(this, comId, mgrId, startTime, endTime);
            } else {
                new AlertDialogHelper(this)
                        .setMessage("无交账权限，请联系管理员开通")
                        .setPositiveButton(getString(R.string.ok), null)
                        .show();
            }
        } else {
            EmployeeACOrderListActivity.startWithBillId(this, billId);
        }
    }

    /**
     * Without "settle_employee_ac", only an alert is shown and the settle screen is not opened.
     */
    @OnClick(R2.id.tv_settle)
    void clickSettle() {
        if (GlobalInfoManager.getInstance().hasPermission("settle_employee_ac")) {
            EmployeeACSettleActivity.start(this, billId);
        } else {
            new AlertDialogHelper(this)
                    .setMessage("无结算的权限，请联系管理员开通")
                    .setPositiveButton(getString(R.string.ok), null)
                    .show();
        }
    }

    /**
     * Submitting needs "employee_ac_op". The progress dialog stays up until onTotalSuccess or
     * onTotalFailure dismisses it.
     */
    @OnClick(R2.id.tv_submit)
    void clickSubmit() {
        if (GlobalInfoManager.getInstance().hasPermission("employee_ac_op")) {
            AnalyticsUtils.trackEvent(this, "eaccount_002");
            showProgressDialog("");
            submitPresenter.submitTotal(comId, mgrId, startTime, endTime);
        } else {
            new AlertDialogHelper(this)
                    .setMessage("无交账权限，请联系管理员开通")
                    .setPositiveButton(getString(R.string.ok), null)
                    .show();
        }
    }

    /**
     * Needs "audit_employee_ac". The dialog is closed by onReviewSuccess or onReviewFailure.
     */
    @OnClick(R2.id.tv_verify_pass)
    void clickVerifyPass() {
        if (GlobalInfoManager.getInstance().hasPermission("audit_employee_ac")) {
            showProgressDialog("");
            passPresenter.review(billId);
        } else {
            new AlertDialogHelper(this)
                    .setMessage("无审核通过的权限，请联系管理员开通")
                    .setPositiveButton(getString(R.string.ok), null)
                    .show();
        }
    }

    /**
     * Needs "reject_employee_ac". The dialog is closed by onRejectSuccess or onRejectFailure.
     */
    @OnClick(R2.id.tv_verify_refuse)
    void clickVerifyRefuse() {
        if (GlobalInfoManager.getInstance().hasPermission("reject_employee_ac")) {
            showProgressDialog("");
            refusePresenter.reject(billId);
        } else {
            new AlertDialogHelper(this)
                    .setMessage("无审核拒绝的权限，请联系管理员开通")
                    .setPositiveButton(getString(R.string.ok), null)
                    .show();
        }
    }

    // 解析 failed_detail 并弹窗展示，有内容时返回 true
    private boolean handleFailedDetails(ApiResponse response) {
        // Stays false unless a dialog was actually shown, so the caller falls back to the plain
        // error tip.
        boolean handled = false;
        try {
            // Data that is not a JSON object throws JSONException. The catch below turns that into
            // a false return.
            JSONObject result = new JSONObject(response.getData());
            JSONArray failedDetail = result.optJSONArray("failed_detail");
            if (failedDetail != null && failedDetail.length() > 0) {
                List<String> failedMsgList = new ArrayList<>();
                for (int i = 0; i < failedDetail.length(); i++) {
                    JSONObject detail = failedDetail.optJSONObject(i);
                    // The entry {"number":"A1","msg":"x"} gives the line "运单A1:x". Each line then
                    // joins the dialog message with "\r\n".
                    failedMsgList.add("运单" + detail.optString("number") + ":" + detail.optString("msg"));
                }
                if (!failedMsgList.isEmpty()) {
                    handled = true;
                    new AppDialog.DialogBuilder(this)
                            .setTitle("交账错误")
                            .setMessage(TextUtils.join("\r\n", failedMsgList))
                            .setPositiveButton(getString(R.string.ok), null)
                            .build()
                            .show();
                }
            }
        } catch (JSONException e) {
        }
        // True only when failed_detail was a non-empty array and its lines were shown in the
        // dialog.
        return handled;
    }

    /**
     * Closes the screen on any event it was registered for, whatever the event's content.
     */
    private RxBus.OnEventListener finishListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object event) {
            finish();
        }
    };

    /**
     * A label and its formatted amount for one fee row. Its fields are read directly by
     * FeeAdapter.setItems.
     */
    private class FeeItem {
        private String name;
        private String value;
        FeeItem(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Keeps names and values as parallel lists, where index i in each forms row i.
     */
    private class FeeAdapter extends BaseAdapter {
        private ArrayList<String> names = new ArrayList<>();
        private ArrayList<String> values = new ArrayList<>();

        /**
         * Clears both lists before copying, so passing the same feeItems list again replaces the
         * rows rather than adding to them. It then tells the list view to redraw.
         */
        public void setItems(ArrayList<FeeItem> items) {
            names.clear();
            values.clear();
            for (FeeItem item : items) {
                names.add(item.name);
                values.add(item.value);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names.size();
        }

        /**
         * Returns only the row's label, not its amount.
         */
        @Override
        public Object getItem(int i) {
            return names.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses convertView when one is given, and only inflates a new row otherwise. Both text
         * fields are set on every call, so a reused row never keeps old values.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View view = convertView;

            if (view == null) {
                view = LayoutInflater.from(EmployeeACActivity.this).inflate(R.layout.item_employee_ac_fee, null);
            }

            ((TextView) view.findViewById(R.id.tv_fee_name)).setText(names.get(i));
            ((TextView) view.findViewById(R.id.tv_fee_value)).setText(values.get(i));

            return view;
        }
    }
}
