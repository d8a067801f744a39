/*
 * Shows a paged list of waybills with their consignees, lets the user select those that have a
 * mobile number, and sends arrival SMS for the selection. Selection state lives on the WaybillInfo
 * objects held by adapter6, and the bottom bar reads it back through getSelectedWaybills and
 * getCanSelectedWaybills. Submit first splits the selection into parallel self-pick and deliver
 * lists, then a callback chain runs: onTemplatesLoaded requests the SMS check, and onSmsCheckDone
 * starts one link request per non-empty group. Those four lists are shared by every later
 * callback, and onSendSuccess and onSendError count down pendingSends so that only the last result
 * closes the dialog or the screen.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import app.basic.SmsCheckApi;
import app.basic.SmsTemplateApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.model.entity.common.MsgTempInfo;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.presenter.car.OdLinkPresenter;
import com.talritix.assistant.presenter.car.WaybillListPresenter;
import com.talritix.assistant.presenter.common.MsgTemplatePresenter;
import com.talritix.assistant.presenter.common.TemplateOrderPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;

import java.util.ArrayList;
import java.util.List;

import carcontract.CarSendMsgContract;
import contract.WaybillListContract;

import com.talritix.assistant.R;

public class CarSendMsgToConActivity extends AbstractRecyclerRefreshActivity implements CarSendMsgContract.View, SmsTemplateApi.SmsTemplateListener, WaybillListContract.View, SmsCheckApi.SmsCheckListener {

    /**
     * Passed unchanged as the first argument of every link request.
     */
    private String linkId = "";
    private LayoutInflater inflater;

    private View bottomBar;
    private ImageView selectAllIcon;
    private TextView countText;
    private TextView submitButton;

    /**
     * Assigned in createAdapter; its data list is the only store of selection flags.
     */
    private RefreshAdapter adapter6;
    private boolean allSelected = false;

    private CarSendMsgContract.Presenter receivePresenter;
    private WaybillListContract.Presenter listPresenter;
    private SmsTemplateApi.SmsTemplateCallback submitPresenter;
    private SmsCheckApi.SmsCheckCallback sendMsgPresenter;
    /**
     * One-based page number, recomputed in loadData and used by showOrders to decide whether more
     * pages exist.
     */
    private int page = 1;
    /**
     * Number of link requests still awaiting a result, from 0 to 2.
     */
    private int pendingSends = 0;
    private boolean sendFailed = false;
    private String basicId = "";
    private int type;
    /**
     * Each link-id list is parallel to the mobile list of the same group: index i in both refers
     * to the same waybill.
     */
    private ArrayList<String> deliverLinkIds = new ArrayList<>();
    private ArrayList<String> deliverMobiles = new ArrayList<String>();
    private ArrayList<String> selfPickLinkIds = new ArrayList<>();
    private ArrayList<String> selfPickMobiles = new ArrayList<String>();
    private List<MsgTempInfo> templates = new ArrayList<MsgTempInfo>();

    /**
     * The extras are wrapped in a bundle under "default_bundle_key", which onCreate reads back.
     * Submit sends only when type is 2.
     */
    public static void launch(Context context, int type, String basicId, String bLinkId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("bLinkId", bLinkId);
        bundle.putString("bTrBasicId", basicId);
        Intent it = new Intent(context, CarSendMsgToConActivity.class);
        it.putExtra("default_bundle_key", bundle);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        notifyDataChanged();
        inflater = LayoutInflater.from(this);
        initAppBar("选择收货人", true);

        Bundle bundle = getIntent().getBundleExtra("default_bundle_key");
        // Without the bundle, linkId and basicId stay empty and type stays 0, so submit never
        // sends.
        if (bundle != null) {
            linkId = bundle.getString("bLinkId");
            basicId = bundle.getString("bTrBasicId");
            type = bundle.getInt("type");
        }

        // 加载各个数据请求引擎
        receivePresenter = new OdLinkPresenter(this);
        listPresenter = new WaybillListPresenter(this);
        submitPresenter = new MsgTemplatePresenter(this);
        sendMsgPresenter = new TemplateOrderPresenter(this);

        // init bottom bar
        bottomBar = inflater.inflate(R.layout.common_bottom_bar, null);
        selectAllIcon = (ImageView) bottomBar.findViewById(R.id.image_statement_select);
        selectAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAllIcon.setEnabled(false);
                selectAll(!allSelected); // refresh view in the method
                selectAllIcon.setEnabled(true);
            }
        });
        countText = (TextView) bottomBar.findViewById(R.id.text_statement_count);
        submitButton = (TextView) bottomBar.findViewById(R.id.text_statement_next);
        addView(bottomBar, 3);
        // Hidden until the first page loads; showOrders makes it visible.
        bottomBar.setVisibility(View.GONE);

        // Only the colours mark the button as disabled. It stays clickable, and with nothing
        // selected a click ends in the no-valid-mobile dialog.
        submitButton.setBackgroundColor(getResources().getColor(R.color.color_button_disabled));
        submitButton.setTextColor(getResources().getColor(R.color.color_button_disabled_text));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes a snapshot of the selection now. Later callbacks read these lists, so
                // changing the selection during a send does not change what is sent.
                classifySelected();
                // The two mobile lists together hold one entry per selected waybill, so this is
                // true only when nothing is selected.
                if (deliverMobiles.size()+selfPickMobiles.size() == 0) {
                    AlertDialogHelper
                            .createMessageConfirmDialog(CarSendMsgToConActivity.this, "未选择有效手机号！", "我知道了")
                            .show();
                } else if (type == 2) {
                    ArrayList<String> data = new ArrayList();
                    data.add("BUS_SELF_ARRIVE_RECEIVE");
                    data.add("BUS_DELIVER_ARRIVE_RECEIVE");
                    // The progress dialog is dismissed by onTemplateError, by onSmsCheckError, or
                    // after the last send result.
                    showProgressDialog("提交中...");
                    submitPresenter.onTemplateIdsLoaded(data);
                }
            }
        });
        resetState();
    }

    /**
     * Rebuilds all four lists from scratch. Only a deliveryMode of exactly "self_pick" goes to the
     * self-pick group; any other mode, including null, goes to deliver. Example: three selected
     * waybills with modes self_pick, deliver and null give one self-pick entry and two deliver
     * entries.
     */
    public void classifySelected(){
        deliverLinkIds.clear();
        deliverMobiles.clear();
        selfPickLinkIds.clear();
        selfPickMobiles.clear();
        ArrayList<WaybillInfo> data = getSelectedWaybills();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals("self_pick", data.get(i).deliveryMode)) {
                selfPickLinkIds.add(data.get(i).orderLinkId);
                selfPickMobiles.add(data.get(i).ceeMobile);
            } else {
                deliverLinkIds.add(data.get(i).orderLinkId);
                deliverMobiles.add(data.get(i).ceeMobile);
            }
        }
    }

    // 刷新 bottom bar
    private void refreshSelectionUi() {
        ArrayList<WaybillInfo> selected = getSelectedWaybills();
        int size = selected.size();
        // True only when at least one waybill is selected and the selected count equals the
        // selectable count. With no selectable rows it stays false.
        allSelected = size > 0 && selected.size() == getCanSelectedWaybills().size();

        int count = selected.isEmpty() ? 0 : selected.size();
        countText.setText(count + "单");

        if (count > 0) {
            submitButton.setBackgroundColor(getResources().getColor(R.color.color_button_enabled));
            submitButton.setTextColor(getResources().getColor(R.color.color_button_enabled_text));
        } else {
            submitButton.setBackgroundColor(getResources().getColor(R.color.color_button_disabled));
            submitButton.setTextColor(getResources().getColor(R.color.color_button_disabled_text));
        }
        selectAllIcon.setImageResource(allSelected ? R.drawable.icon_checked : R.drawable.icon_unchecked);
    }

    // 全选
    private void selectAll(boolean selected) {
        // With no adapter or data this returns early and the bottom bar is not refreshed.
        if (adapter6 == null || adapter6.getData() == null) {
            return;
        }
        for (WaybillInfo waybill : (ArrayList<WaybillInfo>) (ArrayList) adapter6.getData()) {
            // Rows without a mobile keep their current flag, so select-all never picks them.
            if (waybill.canSelected) {
                waybill.isSelected = selected;
            }
        }
        adapter6.notifyDataSetChanged();
        refreshSelectionUi();
    }

    /**
     * In this file canSelected is written only in bindData, so a row counts here only after it has
     * been bound at least once.
     */
    public ArrayList<WaybillInfo> getCanSelectedWaybills() {
        ArrayList<WaybillInfo> selected = new ArrayList<>();
        if (adapter6 == null || adapter6.getData() == null) {
            return selected;
        }
        for (WaybillInfo waybill : (ArrayList<WaybillInfo>) (ArrayList) adapter6.getData()) {
            if (waybill.canSelected) {
                selected.add(waybill);
            }
        }
        return selected;
    }

    @Override
    public void showOrders(WaybillListInfo waybillListInfo) {
        // Pages hold 20 items. Example: a total of 45 on page 2 gives 45 > 40, so there are more
        // pages; on page 3, 45 > 60 is false. A null response gives an empty list with no more
        // pages.
        boolean isMore = waybillListInfo != null && waybillListInfo.totalInfo.count > page * 20;
        setData(waybillListInfo != null ? waybillListInfo.data : new ArrayList<WaybillInfo>(), isMore);
        // Shown after any page arrives, even an empty one.
        bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTemplatesLoaded(ArrayList<MsgTempInfo> tempList) {
        // The loaded templates replace the earlier ones, and their ids are collected in list
        // order.
        templates.clear();
        templates.addAll(tempList);
        ArrayList<String> tempIds = new ArrayList<>();
        for (MsgTempInfo item : templates) {
            tempIds.add(item.tplId);
        }

        ArrayList<String> sendLinkIds = new ArrayList<>();
        // Self-pick ids come first, then deliver ids, so both groups pass one combined SMS check.
        sendLinkIds.addAll(selfPickLinkIds);
        sendLinkIds.addAll(deliverLinkIds);

        sendMsgPresenter.onSmsChecked(tempIds, sendLinkIds);
    }

    @Override
    public void onSmsCheckDone() {
        sendFailed = false;
        // Set before any request starts. Example: with both groups non-empty the count is 2, so
        // the first success decrements it to 1 and returns early.
        pendingSends = (deliverLinkIds.size() > 0 ? 1 : 0) + (selfPickLinkIds.size() > 0 ? 1 : 0);
        if (deliverLinkIds.size() > 0) {
            receivePresenter.linkWithParams(linkId, deliverLinkIds, deliverMobiles, "BUS_DELIVER_ARRIVE_RECEIVE");
        }
        if (selfPickLinkIds.size() > 0) {
            receivePresenter.linkWithParams(linkId, selfPickLinkIds, selfPickMobiles, "BUS_SELF_ARRIVE_RECEIVE");
        }
    }

    @Override
    public void onSendSuccess(ApiResponse response) {
        // Only the result that brings the count to zero or below continues.
        if (--pendingSends > 0) {
            return;
        }
        dismissProgressDialog();
        // If either request failed, the screen stays open. onSendError has already shown that
        // error.
        if (sendFailed) {
            return;
        }
        showTips("短信发送完成！");
        // The screen closes once every send request has succeeded.
        finish();
    }

    @Override
    public void showError(String msg) {
        // Hides the empty-list view when a list request fails.
        showTips(msg);
        setEmptyVisible(false);
    }

    @Override
    public void onSendError(ApiResponse e) {
        // Sets the flag so that a later success from the other request does not finish the screen.
        // Example: the error arrives first and the count goes from 2 to 1, keeping the dialog; the
        // success then goes from 1 to 0, dismisses the dialog and returns on sendFailed.
        sendFailed = true;
        if (--pendingSends <= 0) {
            dismissProgressDialog();
        }
        showTips(e.getErrMsg());
    }

    @Override
    public void onTemplateError(String msg) {
        dismissProgressDialog();
        showTips(msg);
    }

    @Override
    public RefreshAdapter createAdapter() {
        // Stored in adapter6 so the selection helpers can read the same data list.
        return adapter6 = new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(inflater.inflate(R.layout.car_item_waybill_consignee_send_sms, null));
            }
        };
    }

    public ArrayList<WaybillInfo> getSelectedWaybills() {
        ArrayList<WaybillInfo> selected = new ArrayList<>();
        if (adapter6 == null || adapter6.getData() == null) {
            return selected;
        }
        for (WaybillInfo waybill : (ArrayList<WaybillInfo>) (ArrayList) adapter6.getData()) {
            if (waybill.isSelected) {
                selected.add(waybill);
            }
        }
        return selected;
    }

    @Override
    public void loadData(ArrayList<?> arrayList, int id) {
        // id acts as the page size and must be nonzero. Example: 40 items loaded with id 20 gives
        // page 3, and an empty list gives page 1.
        page = arrayList.size() / id + 1;
        listPresenter.loadOrders("tr_down_msg_list", basicId, page, id);
    }

    @Override
    public void onSmsCheckError(String msg) {
        dismissProgressDialog();

        // Line-break tags in the message become CRLF so the plain dialog shows them as separate
        // lines.
        new AppDialog.DialogBuilder(this)
                .setMessage(msg.replace("<br/>", "\r\n"))
                .setPositiveButton("确定", null)
                .create()
                .show();
    }

    /**
     * Its fields are filled by the binding class through ButterKnife.bind in the constructor.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(R.id.image_consignor_send_msg_checked)
        ImageView checkbox;

        @BindView(R.id.ll_consignor_send_msg_check)
        LinearLayout chooseCheckBox;

        @BindView(R.id.text_consignor_name)
        TextView consignorName;

        @BindView(R.id.text_consignor_phone)
        TextView consignorPhone;

        @BindView(R.id.text_consignor_waybill)
        TextView consignorWaybill;

        @BindView(R.id.text_consignor_goods)
        TextView consignorGoods;

        @BindView(R.id.text_consignor_arr_station)
        TextView consignorArrStation;

        @BindView(R.id.text_consignor_arr_address)
        TextView consignorArrAddress;

        @BindView(R.id.ll_consignor_content)
        LinearLayout consignorContent;

        @BindView(R.id.image_consignor_send_msg_state)
        ImageView sendMsgState;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int id) {
            // The adapter data must hold WaybillInfo objects, or this cast throws.
            final WaybillInfo info = (WaybillInfo)data;
            consignorName.setText(info.ceeName);
            consignorPhone.setText(info.ceeMobile);
            consignorWaybill.setText("运单号：" + info.orderNum + " ");
            consignorGoods.setText(info.gJoinName);
            consignorArrStation.setText("到站：" + info.arr + " ");
            // The address line is hidden when the address is empty, so it takes no space.
            if (!TextUtils.isEmpty(info.ceeAddr)) {
                consignorArrAddress.setVisibility(View.VISIBLE);
                consignorArrAddress.setText("收货地址：" + info.ceeAddr);
            } else {
                consignorArrAddress.setVisibility(View.GONE);
            }

            checkbox.setImageResource(info.isSelected ? R.drawable.icon_checked : R.drawable.icon_unchecked);

            // Selectability is decided here from mobile presence. INVISIBLE keeps the checkbox's
            // space for rows without a mobile, while their no-mobile icon is shown instead.
            if (!TextUtils.isEmpty(info.ceeMobile)) {
                sendMsgState.setVisibility(View.GONE);
                chooseCheckBox.setVisibility(View.VISIBLE);
                info.canSelected = true;
            } else {
                sendMsgState.setVisibility(View.VISIBLE);
                sendMsgState.setImageResource(R.drawable.icon_no_mobile);
                chooseCheckBox.setVisibility(View.INVISIBLE);
                info.canSelected = false;
            }

            // A new listener is set on every bind, capturing the current info, so a recycled row
            // toggles the item it now shows.
            chooseCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon is set from the negated old flag before the flip, so icon and flag
                    // end up in agreement. The bottom bar is refreshed afterwards.
                    checkbox.setImageResource(!info.isSelected ? R.drawable.icon_checked : R.drawable.icon_unchecked);
                    info.isSelected = !info.isSelected;
                    refreshSelectionUi();
                }
            });
        }
    }
}
