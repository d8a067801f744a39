/*
 * Shows a waybill's handling history as an expandable list. onRefreshRequested asks
 * ProcessRecordPresenter for records using the order id and query number taken from the fragment
 * arguments, and the presenter answers through showRecord or showError. fillRecords turns each
 * present section of the ProcessRecord (finance, order changes, receipts, abnormal events) into
 * one group header plus a flat list of child rows. It appends these to the groups and childItems
 * lists the adapter was built with, so notifyDataSetChanged is enough to redraw. onCreateView must
 * bind views before initData, because initData attaches the adapter to the bound list.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.waybill.ProcessRecord;
import com.talritix.assistant.model.entity.waybill.WaybillDetailExListGroup;
import com.talritix.assistant.model.entity.waybill.WaybillDetailExListItem;
import com.talritix.assistant.presenter.waybill.ProcessRecordPresenter;
import com.talritix.assistant.view.adapter.WayBillDetailExListAdapter;
import com.talritix.library.app.refresh.RefreshFragment;

import java.util.ArrayList;
import java.util.List;

import app.waybill.api.OdLogContract;

import com.talritix.assistant.R;

public class WaybillHandingRecordsFragment extends RefreshFragment implements OdLogContract.OdLogView {

    /**
     * Filled by WaybillHandingRecordsFragment_ViewBinding from R.id.expandList, and stays null
     * until ButterKnife.bind runs in onCreateView.
     */
    @BindView(3396)
    ExpandableListView expandList;

    private ProcessRecordPresenter presenter;
    /**
     * These are the same list instances held by the adapter; group i's rows are childItems.get(i),
     * so the two lists must grow in step.
     */
    private ArrayList<WaybillDetailExListGroup> groups = null;
    private ArrayList<ArrayList<WaybillDetailExListItem>> childItems = null;
    /**
     * Scratch list for the section being built; it is replaced with a new list per section so each
     * group keeps its own rows.
     */
    private ArrayList<WaybillDetailExListItem> currentItems = null;
    private WayBillDetailExListAdapter detailAdapter;

    /**
     * Read from the "order_id" and "query_num" arguments and passed unchanged to every load; they
     * stay null when the fragment has no arguments.
     */
    private String orderId;
    private String queryNum;

    /**
     * Maps codes "10" through "40" to the labels pending, processed, reviewed and settled, and
     * returns an empty string for any other code; status must not be null, since switching on a
     * null String throws NullPointerException.
     */
    private String mapStatusText(String status) {
        String strStatus = "";
        switch (status) {
            case "10":
                strStatus = "待处理";
                break;
            case "20":
                strStatus = "已处理";
                break;
            case "30":
                strStatus = "已审核";
                break;
            case "40":
                strStatus = "已结算";
                break;
        }
        return strStatus;
    }

    /**
     * A null record returns at once and leaves the list as it was. Sections are added in a fixed
     * order (finance, change, receipt, abnormal), and a section gets a group only when its object
     * is non-null.
     */
    private void fillRecords(ProcessRecord record) {
        if (null == record) {
            return;
        }

        groups.clear();

        ProcessRecord.FinanceLogBean financeLog = record.financeLog;
        if (financeLog != null) {
            List<ProcessRecord.FinanceLogBean.BodyBean> body = financeLog.body;

            groups.add(new WaybillDetailExListGroup("财务记录"));

            currentItems = new ArrayList<>();
            // Each finance entry adds one WaybillDetailExListItem(4) row and then eight labelled
            // rows, so two entries give 18 child rows under the single finance group.
            for (int i = 0; i < body.size(); i++) {
                currentItems.add(new WaybillDetailExListItem(4));
                currentItems.add(new WaybillDetailExListItem(2).setName("操作时间").setContent(body.get(i).createTime));
                currentItems.add(new WaybillDetailExListItem(2).setName("网点").setContent(body.get(i).opComName));
                currentItems.add(new WaybillDetailExListItem(2).setName("操作人").setContent(body.get(i).opUserName));
                currentItems.add(new WaybillDetailExListItem(2).setName("操作类型").setContent(body.get(i).financeType));
                currentItems.add(new WaybillDetailExListItem(2).setName("费用类型").setContent(body.get(i).financeExpenseText));
                currentItems.add(new WaybillDetailExListItem(2).setName("金额").setContent(body.get(i).financeAmount));
                currentItems.add(new WaybillDetailExListItem(2).setName("记录时间").setContent(body.get(i).financeTime));
                // A null or empty remark is shown as "无" so the row is never blank.
                currentItems.add(new WaybillDetailExListItem(2).setName("备注").setContent(TextUtils.isEmpty(body.get(i).financeRemark) ? "无" : body.get(i).financeRemark));
            }

            childItems.add(currentItems);
        }


        ProcessRecord.ModifyOrderBean modifyOrder = record.modifyOrder;
        if (modifyOrder != null) {
            List<ProcessRecord.ModifyOrderBean.BodyBean> body = modifyOrder.body;

            groups.add(new WaybillDetailExListGroup("改单记录"));

            currentItems = new ArrayList<>();
            // Each change-order entry adds one WaybillDetailExListItem(4) row followed by six
            // labelled rows.
            for (int i = 0; i < body.size(); i++) {
                currentItems.add(new WaybillDetailExListItem(4));
                currentItems.add(new WaybillDetailExListItem(2).setName("改单号").setContent(body.get(i).orderNum));
                currentItems.add(new WaybillDetailExListItem(2).setName("改单状态").setContent(body.get(i).modifyState));
                currentItems.add(new WaybillDetailExListItem(2).setName("修改原因").setContent(body.get(i).modifyReason));
                currentItems.add(new WaybillDetailExListItem(2).setName("申请时间").setContent(body.get(i).createTime));
                currentItems.add(new WaybillDetailExListItem(2).setName("申请网点").setContent(body.get(i).opComName));
                currentItems.add(new WaybillDetailExListItem(2).setName("申请人").setContent(body.get(i).opUserName));
            }
            childItems.add(currentItems);
        }

        ProcessRecord.ReceiptLogBean receiptLog = record.receiptLog;
        if (receiptLog != null) {
            List<ProcessRecord.ReceiptLogBean.BodyBean> body = receiptLog.body;

            groups.add(new WaybillDetailExListGroup("回单跟踪"));

            currentItems = new ArrayList<>();
            for (int i = 0; i < body.size(); i++) {
                currentItems.add(new WaybillDetailExListItem(4));
                currentItems.add(new WaybillDetailExListItem(2).setName("操作时间").setContent(body.get(i).createTime));
                currentItems.add(new WaybillDetailExListItem(2).setName("网点").setContent(body.get(i).opComName));
                currentItems.add(new WaybillDetailExListItem(2).setName("操作人").setContent(body.get(i).opUserName));
                currentItems.add(new WaybillDetailExListItem(2).setName("回单类型").setContent(body.get(i).receiptOpType));
                // Concatenating with "" turns the count into text whatever its type.
                currentItems.add(new WaybillDetailExListItem(2).setName("回单数量").setContent(body.get(i).receiptN + ""));
                ArrayList<ImageBean> receiptImg = body.get(i).receiptImg;
                // The photo row appears only when the entry has images, so a receipt entry gives 7
                // or 8 rows.
                if (receiptImg != null && !receiptImg.isEmpty()) {
                    currentItems.add(new WaybillDetailExListItem(3, "", "电子回单", "查看照片", receiptImg));
                }
                currentItems.add(new WaybillDetailExListItem(2).setName("备注").setContent(TextUtils.isEmpty(body.get(i).remark) ? "无" : body.get(i).remark));
            }
            childItems.add(currentItems);
        }

        ProcessRecord.AbnormalLogBean abnormalLog = record.abnormalLog;
        if (abnormalLog != null) {
            List<ProcessRecord.AbnormalLogBean.BodyBean> body = abnormalLog.body;

            // Unlike the other sections, the abnormal header and its child list are both added
            // only when body is non-empty, so an empty log adds nothing and the two lists stay
            // aligned.
            currentItems = new ArrayList<>();
            if (body != null && !body.isEmpty()) {
                groups.add(new WaybillDetailExListGroup("异常记录"));

                for (ProcessRecord.AbnormalLogBean.BodyBean abnBean : body) {
                    currentItems.add(new WaybillDetailExListItem(4));

                    // Basic info rows are skipped when basicInfo is null, and the entry still
                    // shows its deal info and images.
                    if (abnBean.basicInfo != null) {
                        currentItems.add(new WaybillDetailExListItem(2).setName("异常类型").setContent(abnBean.basicInfo.type));
                        currentItems.add(new WaybillDetailExListItem(2).setName("异常状态").setContent(abnBean.basicInfo.state));
                        currentItems.add(new WaybillDetailExListItem(2).setName("货差件数").setContent(abnBean.basicInfo.quantity));
                        currentItems.add(new WaybillDetailExListItem(2).setName("异常描述").setContent(abnBean.basicInfo.rmk));
                        currentItems.add(new WaybillDetailExListItem(2).setName("登记时间").setContent(abnBean.basicInfo.addTime));
                        currentItems.add(new WaybillDetailExListItem(2).setName("登记人").setContent(abnBean.basicInfo.addUserName));
                    }

                    ArrayList<ProcessRecord.AbnormalLogBean.BodyBean.AbnormalDealInfo> dealInfoList = abnBean.dealInfos;
                    if (dealInfoList != null) {
                        for (ProcessRecord.AbnormalLogBean.BodyBean.AbnormalDealInfo dealInfo : dealInfoList) {
                            // Category "1" is shown as handling info with six rows; every other
                            // category, including null (TextUtils.equals returns false), is shown
                            // as review info with four rows.
                            if (TextUtils.equals("1", dealInfo.category)) {
                                // 处理信息
                                currentItems.add(new WaybillDetailExListItem(2).setName("责任方").setContent(dealInfo.dutyCompanyName));
                                currentItems.add(new WaybillDetailExListItem(2).setName("理赔金额").setContent(dealInfo.abnormalPrice));
                                currentItems.add(new WaybillDetailExListItem(2).setName("处理意见").setContent(dealInfo.dealRemark));
                                currentItems.add(new WaybillDetailExListItem(2).setName("处理时间").setContent(dealInfo.dealTime));
                                currentItems.add(new WaybillDetailExListItem(2).setName("处理方").setContent(dealInfo.dealCompanyName));
                                currentItems.add(new WaybillDetailExListItem(2).setName("处理人").setContent(dealInfo.dealUserName));
                            } else {
                                // 审核信息
                                currentItems.add(new WaybillDetailExListItem(2).setName("审核意见").setContent(dealInfo.dealRemark));
                                currentItems.add(new WaybillDetailExListItem(2).setName("审核时间").setContent(dealInfo.dealTime));
                                currentItems.add(new WaybillDetailExListItem(2).setName("审核方").setContent(dealInfo.dealCompanyName));
                                currentItems.add(new WaybillDetailExListItem(2).setName("审核人").setContent(dealInfo.dealUserName));
                            }
                        }
                    }

                    ArrayList<ImageBean> imgs = abnBean.abnImgs;
                    if (imgs != null && !imgs.isEmpty()) {
                        currentItems.add(new WaybillDetailExListItem(3, "", "异常图片", "查看照片", abnBean.abnImgs));
                    }
                    // Each abnormal entry ends with a WaybillDetailExListItem(0) row with empty
                    // texts, after the optional image row.
                    currentItems.add(new WaybillDetailExListItem(0, "", "", ""));
                }
                childItems.add(currentItems);
            }
        }

        // The adapter reads the shared lists directly, so this notification is what makes the new
        // groups visible.
        detailAdapter.notifyDataSetChanged();

        // Only the first group is expanded, and only when there is one; expanding index 0 of an
        // empty list would be out of range.
        if (!detailAdapter.isEmpty()) {
            expandList.expandGroup(0);
        }

        // Marks loading as finished and lets the adapter's emptiness decide whether the empty
        // state shows.
        setStatus(true, detailAdapter.isEmpty());
    }

    @Override
    public void showRecord(ProcessRecord record) {
        // The status set here is overwritten by fillRecords with the real emptiness.
        // setRefreshEnable(false) then runs after the records are in.
        setStatus(true, false);
        fillRecords(record);
        setRefreshEnable(false);
    }

    @Override
    public void showError(String errorMin) {
        // The message is ignored; the only effect is setEmptyVisible(false).
        setEmptyVisible(false);
    }

    @Override
    public void onRefreshRequested() {
        // Sends the fixed key "app_handle_log" with the order id and query number; the result
        // comes back through showRecord or showError.
        presenter.loadRecords(orderId, "app_handle_log", queryNum);
    }

    /**
     * Creates the presenter, reads the arguments and builds the adapter over fresh empty lists. It
     * relies on expandList already being bound.
     */
    protected void initData() {
        presenter = new ProcessRecordPresenter(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getString("order_id");
            queryNum = bundle.getString("query_num");
        }


        groups = new ArrayList<>();
        childItems = new ArrayList<>();
        // The adapter keeps these list references, so later clear and add calls in fillRecords
        // show up after notifyDataSetChanged.
        detailAdapter = new WayBillDetailExListAdapter(groups, childItems, getActivity());
        if (null != expandList) {
            expandList.setAdapter(detailAdapter);
        }
        expandList.setDividerHeight(0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        setHeaderResource(R.layout.fragment_waybill_handing_records);
        // Binding runs after setHeaderResource and before initData, since initData sets the
        // adapter and divider height on the bound list.
        ButterKnife.bind(this, view);

        initData();

        resetState();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
