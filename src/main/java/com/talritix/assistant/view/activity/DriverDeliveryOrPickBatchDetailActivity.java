/*
 * Shows one driver batch as a list of its orders and lets the driver move the batch, and the
 * selected order, through their steps with up to three bottom buttons. Loading goes from loadData
 * to a presenter, and each loaded batch arrives in bindBatch, which works out whether the batch is
 * operable, which order is selected, the location upload settings, the buttons and the list rows.
 * A button press runs a ButtonAction, which calls a presenter or opens another activity. The
 * result callbacks store statusCode, disable the buttons and show a tip, and the next bindBatch
 * reads statusCode to decide whether the selection moves on. Finishing a whole batch with status
 * "30" plays a sound and closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.utility.TelUtils;

import com.talritix.assistant.R;

import com.talritix.assistant.R2;
import com.talritix.assistant.components.common.LocationActivity;
import com.talritix.assistant.components.common.utility.voice.MediaPlayerQueue;
import com.talritix.assistant.components.location.service.LocationService;
import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.entity.driver.OrderInfo;
import com.talritix.assistant.model.entity.driver.OrderSignEvent;
import com.talritix.assistant.presenter.driver.BasicFlagPresenter;
import com.talritix.assistant.presenter.driver.BasicFlagStatusPresenter;
import com.talritix.assistant.presenter.driver.BatchInfoPresenter;
import com.talritix.assistant.presenter.driver.BatchSummaryPresenter;
import com.talritix.assistant.presenter.driver.DeliveryStatusPresenter;
import com.talritix.assistant.presenter.driver.PickupStatusPresenter;
import com.talritix.library.app.refresh.AbstractRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.utility.DensityUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.SpannableBuilder;
import com.talritix.library.utility.grant.PermissionCallback;
import com.talritix.library.utility.grant.PermissionRequester;
import com.talritix.library.widget.StampView;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.rxbus.RxBus;

import driver.batch.DeliBatchContract;
import driver.batch.DeliDetailContract;
import driver.batch.DeliOrderContract;
import driver.batch.PickupBatchContract;
import driver.batch.PickupDetailContract;
import driver.batch.PickupOrderContract;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements the View2 callbacks of six contracts, so each presenter created in initData reports
 * back into this activity. It also receives RxBus events.
 */
public class DriverDeliveryOrPickBatchDetailActivity extends AbstractRecyclerRefreshActivity implements PickupDetailContract.View2, DeliDetailContract.View2, PickupBatchContract.View2, PickupOrderContract.View2, DeliBatchContract.View2, DeliOrderContract.View2, RxBus.OnEventListener {
    private BatchInfoPresenter orderPresenter;
    private BasicFlagStatusPresenter pickupPresenter;
    private PickupStatusPresenter exceptionPresenter;
    private BasicFlagPresenter deliveryPresenter;
    /**
     * Rebuilt on every updateBottomButtons call. The click listeners read these fields at click
     * time, so a tap always runs the action built for the latest batch and selection.
     */
    private ButtonAction leftAction;
    private ButtonAction midAction;
    private ButtonAction rightAction;
    /**
     * Status string from the most recent success callback or OrderSignEvent. restoreSelectedOrder
     * reads it on the next bindBatch, and the value "0" moves the selection on to another order.
     */
    private String statusCode;
    private BatchInfo batch;
    /**
     * Set in bindBatch: true when bscFlag is "0", "1" or "10". When false, selection, the
     * permission reminder and location upload changes are skipped and the operate panel is hidden.
     */
    private boolean operable = false;

    @BindView(R2.id.btn_left)
    Button mBtnLeft;

    @BindView(R2.id.btn_mid)
    Button mBtnMid;

    @BindView(R2.id.btn_right)
    Button mBtnRight;

    @BindView(R2.id.operate_panel)
    LinearLayout mOperatePanel;
    private DeliveryStatusPresenter signPresenter;

    TextView remarkView;
    private BatchSummaryPresenter cargoPresenter;
    /**
     * May arrive from the launching intent. It is replaced in restoreSelectedOrder and
     * onCheckClick, and the middle and right buttons are enabled only while it is non-null.
     */
    private OrderInfo selectedOrder = null;
    /**
     * Read from the launch bundle. When false, the operate panel stays hidden whatever the actions
     * allow.
     */
    private boolean showBottomBtn;
    /**
     * Clears after the first bindBatch, so only that first load checks permissions automatically.
     */
    private boolean firstLoad = true;

    private void onMidActionClick(View view) {
        this.midAction.execute();
    }

    /**
     * An order is actionable when its relevant step is not finished yet. For type "5" with
     * openDrSign "1" that means signSt is not "10"; for type "5" otherwise it means deliverySt is
     * not "30"; for any other type it means pickupSt is not "30". Selection, the check icon and
     * the finish confirmations all depend on this test.
     */
    private boolean isActionable(OrderInfo orderInfo) {
        if ("5".equals(this.batch.type)) {
            if ("1".equals(this.batch.openDrSign)) {
                return !"10".equals(orderInfo.signSt);
            }
            return !"30".equals(orderInfo.deliverySt);
        }
        return !"30".equals(orderInfo.pickupSt);
    }

    private void onRightActionClick(View view) {
        this.rightAction.execute();
    }

    // Keeps the previous selection if still actionable, otherwise moves to the next actionable order.
    private void restoreSelectedOrder(BatchInfo batchInfo) {
        if (!this.operable) {
            return;
        }
        // Example: with orders A, B, C all actionable and B selected, A becomes firstOtherOrder, B
        // stays selected with selectedIndex 1, and C becomes nextOrder. If statusCode is "0" the
        // selection moves to C, otherwise it stays on B. If only A and B were actionable, the
        // selection would move to A.
        OrderInfo orderInfo = this.selectedOrder;
        if (orderInfo != null) {
            String selectedId = orderInfo.odLinkId;
            OrderInfo firstOtherOrder = null;
            this.selectedOrder = null;
            OrderInfo nextOrder = null;
            int selectedIndex = -1;
            for (int i = 0; i < batchInfo.orderInfos.size(); i++) {
                OrderInfo item = batchInfo.orderInfos.get(i);
                if (firstOtherOrder == null && isActionable(item) && !item.odLinkId.equals(selectedId)) {
                    firstOtherOrder = item;
                }
                // selectedIndex is updated only after this check, so the selected order itself is
                // never taken as its own next order.
                if (nextOrder == null && selectedIndex != -1 && isActionable(item)) {
                    nextOrder = item;
                }
                if (item.odLinkId.equals(selectedId)) {
                    if (isActionable(item)) {
                        this.selectedOrder = item;
                    }
                    selectedIndex = i;
                }
            }
            // The selection also moves on when the old order is missing from the new list or is no
            // longer actionable.
            if ("0".equals(this.statusCode) || this.selectedOrder == null) {
                this.selectedOrder = nextOrder != null ? nextOrder : firstOtherOrder;
            }
        }
        // Fallback for when nothing was selected or no other actionable order exists: the first
        // actionable order in list order is used. If no order is actionable, the selection stays
        // null.
        if (this.selectedOrder == null) {
            for (int i = 0; i < batchInfo.orderInfos.size(); i++) {
                OrderInfo item = batchInfo.orderInfos.get(i);
                if (isActionable(item)) {
                    this.selectedOrder = item;
                    return;
                }
            }
        }
    }

    /**
     * Runs only while the missing-permission reminder is due. The stored timestamp defaults to 0,
     * so the first check is always due, and because the timestamp is written only when the dialog
     * is shown, a denied request is raised again no earlier than 300000 ms later.
     */
    private void checkLocationPermission() {
        if (!this.operable) {
            return;
        }
        // Remind at most once every five minutes
        boolean reminderDue = System.currentTimeMillis() - SharedPrefsHelper.getLong2("152e071200d0435c", "28228ab8ef4f5cdf", 0L).longValue() > 300000;
        // The dialog appears when either the fine location permission or the phone state
        // permission is missing, and it asks for both together.
        if (!PermissionRequester.getInstance().hasPermission(this, "android.permission.ACCESS_FINE_LOCATION") || !PermissionRequester.getInstance().hasPermission(this, "android.permission.READ_PHONE_STATE")) {
            if (reminderDue) {
                new AppDialog.DialogBuilder(this).setTitle("提醒").setMessage("应用未给予定位权限，请开启该权限以及获取设备信息").setPositiveButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        PermissionRequester.getInstance().requestPermissions(DriverDeliveryOrPickBatchDetailActivity.this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE"}, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                            }

                            @Override
                            public void onDenied(String permission) {
                            }
                        });
                    }
                }).setNegativeButton("取消", null).create().show();
                SharedPrefsHelper.putLong("152e071200d0435c", "28228ab8ef4f5cdf", System.currentTimeMillis());
            }
        }
    }

    /**
     * firstLoad is cleared even when the check returned early because the batch was not operable,
     * so a batch that becomes operable later is not checked automatically here. Button presses
     * still check through ButtonAction.execute.
     */
    private void checkPermissionOnce() {
        if (this.firstLoad) {
            checkLocationPermission();
        }
        this.firstLoad = false;
    }

    // Upload location more often while the batch is in progress
    private void configureLocationUpload(boolean inProgress) {
        // Because of this guard, the onDestroy call does not change the stored values for a batch
        // that is not operable.
        if (!this.operable) {
            return;
        }
        // Writes one interval pair for in progress and another for any other state (20 or 60 under
        // the second key). The values are stored in shared preferences rather than passed to a
        // service, so they stay in effect after this screen closes.
        SharedPrefsHelper.putInt("152e071200d0435c", "ass_location_upload_interval_time", inProgress ? LocationService.defaultPollSeconds : LocationService.maxUploadIntervalSeconds);
        SharedPrefsHelper.putInt("152e071200d0435c", "4d07ae236e33c139", inProgress ? 20 : 60);
    }

    /**
     * The enabled argument controls only whether the buttons can be tapped. Whether each button
     * shows depends on its ButtonAction, and the panel is hidden when the batch is not operable,
     * when showBottomBtn is false, or when all three actions are disabled.
     */
    private void updateBottomButtons(BatchInfo batchInfo, final OrderInfo orderInfo, boolean enabled) {
        this.mOperatePanel.setVisibility(this.operable ? View.VISIBLE : View.GONE);
        this.leftAction = new ButtonAction(batchInfo, orderInfo, 0);
        this.midAction = new ButtonAction(batchInfo, orderInfo, 1);
        this.rightAction = new ButtonAction(batchInfo, orderInfo, 2);
        // Example: for a batch whose status is "5-10" and no order selected, only the left action
        // is enabled, so the panel shows with a single button.
        if (this.showBottomBtn) {
            if (!this.leftAction.enabled && !this.midAction.enabled && !this.rightAction.enabled) {
                this.mOperatePanel.setVisibility(View.GONE);
            }
        } else {
            this.mOperatePanel.setVisibility(View.GONE);
        }
        this.mBtnLeft.setVisibility(this.leftAction.enabled ? View.VISIBLE : View.GONE);
        this.mBtnMid.setVisibility(this.midAction.enabled ? View.VISIBLE : View.GONE);
        this.mBtnRight.setVisibility(this.rightAction.enabled ? View.VISIBLE : View.GONE);
        this.mBtnLeft.setText(this.leftAction.label);
        this.mBtnMid.setText(this.midAction.label);
        this.mBtnRight.setText(this.rightAction.label);
        // Result callbacks pass false so the driver cannot repeat an action before the next
        // bindBatch redraws the buttons as enabled.
        this.mBtnLeft.setEnabled(enabled);
        this.mBtnMid.setEnabled(enabled);
        this.mBtnRight.setEnabled(enabled);
        // Listeners are set again on every call, but they only forward to the onXActionClick
        // methods, which use whichever ButtonAction the fields hold at click time.
        this.mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DriverDeliveryOrPickBatchDetailActivity.this.onLeftActionClick(view);
            }
        });
        this.mBtnMid.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DriverDeliveryOrPickBatchDetailActivity.this.onMidActionClick(view);
            }
        });
        this.mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DriverDeliveryOrPickBatchDetailActivity.this.onRightActionClick(view);
            }
        });
    }

    /**
     * Must run before initViews, because initViews reads batch.carBatch for the app bar title.
     */
    private void initData() {
        notifyDataChanged();
        setPullToRefreshEnabled(false);
        // These keys match the ones written by startWithOptions. The bottom-button flag is stored
        // as a serializable Boolean, which getBoolean reads back.
        this.batch = (BatchInfo) getBundle().getSerializable("batch_info");
        this.selectedOrder = (OrderInfo) getBundle().getSerializable("order_info");
        this.showBottomBtn = getBundle().getBoolean("is_show_bottom_btn");
        // Each presenter receives this activity as its view, so the answers arrive through the
        // View2 callbacks below.
        this.orderPresenter = new BatchInfoPresenter(this);
        this.cargoPresenter = new BatchSummaryPresenter(this);
        this.pickupPresenter = new BasicFlagStatusPresenter(this);
        this.exceptionPresenter = new PickupStatusPresenter(this);
        this.deliveryPresenter = new BasicFlagPresenter(this);
        this.signPresenter = new DeliveryStatusPresenter(this);
    }

    /**
     * The operate panel and the remark bar are added to the base layout in code rather than taken
     * from this activity's own layout.
     */
    private void initViews() {
        initAppBar(this.batch.carBatch, true);
        addView(LayoutInflater.from(this).inflate(R.layout.batch_operate_panel, (ViewGroup) null), 3, 2);
        // Binding has to happen after the panel is added, otherwise the @BindView button and panel
        // fields would not be found.
        ButterKnife.bind(this);
        this.mOperatePanel.setVisibility(View.GONE);
        // The remark bar stays hidden until bindBatch finds a non-empty bRemark.
        this.remarkView = new TextView(this);
        this.remarkView.setBackgroundColor(getResources().getColor(R.color.remark_background));
        this.remarkView.setTextColor(getResources().getColor(R.color.remark_text));
        this.remarkView.setTextSize(13.0f);
        this.remarkView.setPadding(DensityUtils.dp2px(this, 15.0f), DensityUtils.dp2px(this, 13.0f), DensityUtils.dp2px(this, 15.0f), DensityUtils.dp2px(this, 13.0f));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        this.remarkView.setLayoutParams(layoutParams);
        this.remarkView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_remark, 0, 0, 0);
        this.remarkView.setCompoundDrawablePadding(DensityUtils.dp2px(this, 5.0f));
        addView(this.remarkView, 1, 2);
        this.remarkView.setVisibility(View.GONE);
        ButterKnife.bind(this);
        this.mBtnRight.setTextAppearance(this, R.style.button_right_text);
        this.mBtnRight.setBackgroundResource(R.drawable.bg_button_right);
    }

    private void onLeftActionClick(View view) {
        this.leftAction.execute();
    }

    /**
     * Describes one bottom button for a given batch status, slot and selected order: whether it
     * shows, its label, and which actionType execute performs. batch and order are copied at
     * construction, so a press uses the values from the last updateBottomButtons call.
     */
    private class ButtonAction {
        /**
         * Values 1 to 10 select a branch in execute. 0 is the default for a disabled slot, and
         * execute does nothing for it.
         */
        private int actionType;
        private BatchInfo batch;
        public boolean enabled;
        private String label;
        private OrderInfo order;
        private String status;

        /**
         * Confirmation that shows the amount to collect between two colored text parts. The
         * positive button runs the listener passed in, and the negative button only closes the
         * dialog.
         */
        private void showReceivableDialog(String amount, DialogInterface.OnClickListener listener) {
            SpannableStringBuilder text = new SpannableBuilder.Builder().append(new SpannableBuilder(DriverDeliveryOrPickBatchDetailActivity.this.getApplicationContext(), "合计应收", R.color.receivable_text)).append(new SpannableBuilder(DriverDeliveryOrPickBatchDetailActivity.this.getApplicationContext(), amount, R.color.receivable_amount)).append(new SpannableBuilder(DriverDeliveryOrPickBatchDetailActivity.this.getApplicationContext(), ",如果收取金额不符，请联系物流公司，否则造成的损失，将由您个人承担", R.color.receivable_text)).build();
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(DriverDeliveryOrPickBatchDetailActivity.this);
            View contentView = LayoutInflater.from(DriverDeliveryOrPickBatchDetailActivity.this.getApplicationContext()).inflate(R.layout.dialog_receivable, (ViewGroup) null);
            ((TextView) contentView.findViewById(R.id.tv_receivable_content)).setText(text);
            alertDialogHelper.setContentView(contentView).setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            }).setPositiveButton("确定", listener).show();
        }

        /**
         * Every path that calls a presenter shows a progress dialog first. The matching callback
         * later dismisses it through refreshAfterAction or directly before finish.
         */
        private void execute() {
            // Every press re-runs the permission reminder, which is limited by the stored
            // timestamp rather than by firstLoad.
            DriverDeliveryOrPickBatchDetailActivity.this.checkLocationPermission();
            switch (this.actionType) {
                // Cases 1 and 3 are the left button for batch statuses "5-0" and "5-1", and they
                // send "1" and "10" through deliveryPresenter. Cases 2 and 4 do the same for "7-0"
                // and "7-1" through pickupPresenter.
                case 1:
                    DriverDeliveryOrPickBatchDetailActivity.this.showProgressDialog("");
                    DriverDeliveryOrPickBatchDetailActivity.this.deliveryPresenter.loadBasicFlag(this.batch.bBasicId, "1");
                    return;
                case 2:
                    DriverDeliveryOrPickBatchDetailActivity.this.showProgressDialog("");
                    DriverDeliveryOrPickBatchDetailActivity.this.pickupPresenter.updateBasicFlag(this.batch.bBasicId, "1");
                    return;
                case 3:
                    DriverDeliveryOrPickBatchDetailActivity.this.showProgressDialog("");
                    DriverDeliveryOrPickBatchDetailActivity.this.deliveryPresenter.loadBasicFlag(this.batch.bBasicId, "10");
                    return;
                case 4:
                    DriverDeliveryOrPickBatchDetailActivity.this.showProgressDialog("");
                    DriverDeliveryOrPickBatchDetailActivity.this.pickupPresenter.updateBasicFlag(this.batch.bBasicId, "10");
                    return;
                // Finishing the batch sends "30". When some order is still actionable the driver
                // must confirm first, and the message wording follows openDrSign.
                case 5:
                    if (hasActionableOrder()) {
                        AlertDialogHelper.confirm(DriverDeliveryOrPickBatchDetailActivity.this, String.format("还有运单%s,确认送货完成？", "1".equals(this.batch.openDrSign) ? "未签收" : "未送货"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                DriverDeliveryOrPickBatchDetailActivity.this.showProgressDialog("");
                                DriverDeliveryOrPickBatchDetailActivity.this.deliveryPresenter.loadBasicFlag(ButtonAction.this.batch.bBasicId, "30");
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                        return;
                    } else {
                        DriverDeliveryOrPickBatchDetailActivity.this.showProgressDialog("");
                        DriverDeliveryOrPickBatchDetailActivity.this.deliveryPresenter.loadBasicFlag(this.batch.bBasicId, "30");
                        return;
                    }
                case 6:
                    if (hasActionableOrder()) {
                        AlertDialogHelper.confirm(DriverDeliveryOrPickBatchDetailActivity.this, "您还有运单未提货，确认提货完成？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                DriverDeliveryOrPickBatchDetailActivity.this.showProgressDialog("");
                                DriverDeliveryOrPickBatchDetailActivity.this.pickupPresenter.updateBasicFlag(ButtonAction.this.batch.bBasicId, "30");
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                        return;
                    } else {
                        DriverDeliveryOrPickBatchDetailActivity.this.showProgressDialog("");
                        DriverDeliveryOrPickBatchDetailActivity.this.pickupPresenter.updateBasicFlag(this.batch.bBasicId, "30");
                        return;
                    }
                // Right button for a "5-10" batch. With openDrSign "1" the unsign screen opens and
                // the result comes back as an OrderSignEvent; otherwise the selected order's
                // delivery status is set to "0".
                case 7:
                    if ("1".equals(this.batch.openDrSign)) {
                        DriverUnSignActivity.start(DriverDeliveryOrPickBatchDetailActivity.this, this.batch, this.order);
                        return;
                    } else {
                        DriverDeliveryOrPickBatchDetailActivity.this.showProgressDialog("");
                        DriverDeliveryOrPickBatchDetailActivity.this.signPresenter.updateDeliveryStatus(this.batch.bBasicId, this.order.odLinkId, "0");
                        return;
                    }
                // Middle button for a "5-10" batch. Example without openDrSign: coDelivery "100"
                // and payArrival "20.5" parse to 120.5, so the dialog shows "120.5" and the status
                // is set to "30" only after the driver confirms. When the sum is 0, the status is
                // set to "30" at once.
                case 8:
                    if ("1".equals(this.batch.openDrSign)) {
                        DriverSignOrderActivity.start(DriverDeliveryOrPickBatchDetailActivity.this, this.batch, this.order);
                        return;
                    }
                    // The sum is computed twice, once for the test and once for the text, and both
                    // use the same parsed values.
                    if (NumberUtil.parseFloat(this.order.coDelivery).floatValue() + NumberUtil.parseFloat(this.order.payArrival).floatValue() > 0.0f) {
                        showReceivableDialog(String.valueOf(NumberUtil.parseFloat(this.order.coDelivery).floatValue() + NumberUtil.parseFloat(this.order.payArrival).floatValue()), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                DriverDeliveryOrPickBatchDetailActivity.this.showProgressDialog("");
                                DriverDeliveryOrPickBatchDetailActivity.this.signPresenter.updateDeliveryStatus(ButtonAction.this.batch.bBasicId, ButtonAction.this.order.odLinkId, "30");
                            }
                        });
                        return;
                    } else {
                        DriverDeliveryOrPickBatchDetailActivity.this.showProgressDialog("");
                        DriverDeliveryOrPickBatchDetailActivity.this.signPresenter.updateDeliveryStatus(this.batch.bBasicId, this.order.odLinkId, "30");
                        return;
                    }
                // Right button for a "7-10" batch: the selected order's pickup status is set to
                // "0" without a confirmation.
                case 9:
                    DriverDeliveryOrPickBatchDetailActivity.this.showProgressDialog("");
                    DriverDeliveryOrPickBatchDetailActivity.this.exceptionPresenter.updatePickupStatus(this.batch.bBasicId, this.order.odLinkId, "0");
                    return;
                // Middle button for a "7-10" batch. Example: totalPrice "50" is shown as "50.0元"
                // because the parsed float is concatenated. A price of 0 or less skips the dialog.
                case 10:
                    if (NumberUtil.parseFloat(this.order.totalPrice) > 0.0f) {
                        showReceivableDialog(NumberUtil.parseFloat(this.order.totalPrice) + "元", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                DriverDeliveryOrPickBatchDetailActivity.this.showProgressDialog("");
                                DriverDeliveryOrPickBatchDetailActivity.this.exceptionPresenter.updatePickupStatus(ButtonAction.this.batch.bBasicId, ButtonAction.this.order.odLinkId, "30");
                            }
                        });
                        return;
                    } else {
                        DriverDeliveryOrPickBatchDetailActivity.this.showProgressDialog("");
                        DriverDeliveryOrPickBatchDetailActivity.this.exceptionPresenter.updatePickupStatus(this.batch.bBasicId, this.order.odLinkId, "30");
                        return;
                    }
                default:
                    return;
            }
        }

        /**
         * Tests the batch captured when the action was built, so it uses the order states from the
         * last loaded batch.
         */
        private boolean hasActionableOrder() {
            Iterator<OrderInfo> it = this.batch.orderInfos.iterator();
            while (it.hasNext()) {
                if (DriverDeliveryOrPickBatchDetailActivity.this.isActionable(it.next())) {
                    return true;
                }
            }
            return false;
        }

        // i: 0 left button, 1 middle button, 2 right button
        private ButtonAction(BatchInfo batchInfo, OrderInfo orderInfo, int i) {
            this.status = "";
            this.enabled = false;
            this.batch = batchInfo;
            this.order = orderInfo;
            // The getStatus result alone decides the button set. Any value other than the six
            // cases listed leaves all three slots disabled with no label.
            String status = batchInfo.getStatus();
            this.status = status;
            // Statuses ending in "-0" and "-1" offer one left button for the whole batch; the
            // middle and right slots stay disabled.
            switch (status) {
                case "5-0":
                case "7-0":
                    if (i == 0) {
                        this.enabled = true;
                        this.label = "接单";
                        this.actionType = "5-0".equals(this.status) ? 1 : 2;
                    } else {
                        this.enabled = false;
                    }
                    break;
                case "5-1":
                case "7-1":
                    if (i == 0) {
                        this.enabled = true;
                        this.label = String.format("开始%s", "5-1".equals(this.status) ? "送货" : "提货");
                        this.actionType = "5-1".equals(this.status) ? 3 : 4;
                    } else {
                        this.enabled = false;
                    }
                    break;
                // For "-10" the left button finishes the whole batch, while the middle (success)
                // and right (failure) buttons act on the selected order and are enabled only when
                // one is selected.
                case "5-10":
                case "7-10":
                    if (i == 0) {
                        this.enabled = true;
                        this.label = String.format("%s完成", "5-10".equals(this.status) ? "送货" : "提货");
                        this.actionType = "5-10".equals(this.status) ? 5 : 6;
                    } else if (i == 1) {
                        this.enabled = orderInfo != null;
                        if (this.enabled) {
                            this.label = "5-10".equals(this.status) ? "1".equals(this.batch.openDrSign) ? "签收" : "送货成功" : "提货成功";
                            this.actionType = "5-10".equals(this.status) ? 8 : 10;
                        }
                    } else {
                        this.enabled = orderInfo != null;
                        if (this.enabled) {
                            this.label = "5-10".equals(this.status) ? "1".equals(this.batch.openDrSign) ? "未签收" : "送货失败" : "提货失败";
                            this.actionType = "5-10".equals(this.status) ? 7 : 9;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the screen with no preselected order and the bottom buttons allowed.
     */
    public static void start(Activity activity, BatchInfo batchInfo) {
        startWithOrder(activity, batchInfo, null);
    }

    public static void startWithOrder(Activity activity, BatchInfo batchInfo, OrderInfo orderInfo) {
        startWithOptions(activity, batchInfo, orderInfo, true);
    }

    /**
     * Writes the three values that initData reads back, under a single bundle extra.
     */
    public static void startWithOptions(Activity activity, BatchInfo batchInfo, OrderInfo orderInfo, boolean showBottomBtn) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("batch_info", batchInfo);
        bundle.putSerializable("order_info", orderInfo);
        bundle.putSerializable("is_show_bottom_btn", Boolean.valueOf(showBottomBtn));
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, DriverDeliveryOrPickBatchDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers for OrderSignEvent before any loading starts, so a sign result posted from the
        // screens opened in case 7 or 8 is not missed.
        RxBus.getDefault().register(this, new Class[]{OrderSignEvent.class});
        // initData must run before initViews, because initViews needs batch.
        initData();
        initViews();
        resetState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Switches back to the slower upload values when the screen closes, subject to the
        // operable guard in configureLocationUpload.
        configureLocationUpload(false);
    }

    /**
     * The list and page arguments are ignored. Type "7" batches load through cargoPresenter and
     * the others through orderPresenter, and the loaded batch reaches bindBatch through
     * onBatchLoaded or onBatchRefreshed.
     */
    @Override
    public void loadData(ArrayList<?> list, int page) {
        if ("7".equals(this.batch.type)) {
            this.cargoPresenter.loadBatchSummary(this.batch.bBasicId);
        } else {
            this.orderPresenter.loadBatchInfo(this.batch.bBasicId);
        }
    }

    /**
     * Shared ending for most action results: it hides the progress dialog, shows the message, and
     * redraws the buttons for the current selection as disabled until the next bindBatch enables
     * them.
     */
    private void refreshAfterAction(String msg) {
        dismissProgressDialog();
        showTips(msg);
        updateBottomButtons(this.batch, this.selectedOrder, false);
        setItemDelay(1, 2000L);
    }

    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
                // Every row uses the same item_batch_order layout, whatever the viewType.
                return DriverDeliveryOrPickBatchDetailActivity.this.new ViewHolder(LayoutInflater.from(DriverDeliveryOrPickBatchDetailActivity.this.getApplicationContext()).inflate(R.layout.item_batch_order, viewGroup, false));
            }
        };
    }

    /**
     * A status of "10" switches uploads to the in-progress values, and any other status switches
     * them back.
     */
    @Override
    public void onDeliveryDone(String msg, String status) {
        dismissProgressDialog();
        configureLocationUpload("10".equals(status));
        // "30" ends the batch: the screen plays the delivery sound and closes instead of
        // refreshing.
        if ("30".equals(status)) {
            dismissProgressDialog();
            showTips(msg);
            MediaPlayerQueue.getInstance().play(R.raw.delivery_finished);
            finish();
            return;
        }
        refreshAfterAction(msg);
    }

    /**
     * Only refreshes; statusCode is left unchanged, so the selection is kept on the next load.
     */
    @Override
    public void onActionFailedOnly(String msg, String status) {
        refreshAfterAction(msg);
    }

    /**
     * Mirrors onDeliveryDone for the pickup flow, with the pickup sound. The progress dialog is
     * dismissed inside refreshAfterAction or the "30" branch.
     */
    @Override
    public void onPickupDone(String msg, String status) {
        configureLocationUpload("10".equals(status));
        if ("30".equals(status)) {
            dismissProgressDialog();
            showTips(msg);
            MediaPlayerQueue.getInstance().play(R.raw.pickup_finished);
            finish();
            return;
        }
        refreshAfterAction(msg);
    }

    /**
     * Row for one order. bindData fills the fixed slots item1 to item8 with different labels and
     * values for type "7" batches and for the others, and hides the rows that come out empty.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(R2.id.iv_check)
        ImageView mIvCheck;

        @BindView(R2.id.ll_content)
        LinearLayout mLlContent;

        @BindView(R2.id.ll_item1)
        LinearLayout mLlItem1;

        @BindView(R2.id.ll_item2)
        LinearLayout mLlItem2;

        @BindView(R2.id.ll_item3)
        LinearLayout mLlItem3;

        @BindView(R2.id.ll_item4)
        LinearLayout mLlItem4;

        @BindView(R2.id.ll_item5)
        LinearLayout mLlItem5;

        @BindView(R2.id.ll_item6)
        LinearLayout mLlItem6;

        @BindView(R2.id.ll_item7)
        LinearLayout mLlItem7;

        @BindView(R2.id.ll_item8)
        LinearLayout mLlItem8;

        @BindView(R2.id.stamp_view)
        StampView mStampView;

        @BindView(R2.id.tv_item1_title)
        TextView mTvItem1Title;

        @BindView(R2.id.tv_item1_value)
        TextView mTvItem1Value;

        @BindView(R2.id.tv_item2_title)
        TextView mTvItem2Title;

        @BindView(R2.id.tv_item2_value)
        TextView mTvItem2Value;

        @BindView(R2.id.tv_item3_title)
        TextView mTvItem3Title;

        @BindView(R2.id.tv_item3_value)
        TextView mTvItem3Value;

        @BindView(R2.id.tv_item4_title)
        TextView mTvItem4Title;

        @BindView(R2.id.tv_item4_value)
        TextView mTvItem4Value;

        @BindView(R2.id.tv_item5_title)
        TextView mTvItem5Title;

        @BindView(R2.id.tv_item5_value)
        TextView mTvItem5Value;

        @BindView(R2.id.tv_item6_title)
        TextView mTvItem6Title;

        @BindView(R2.id.tv_item6_value)
        TextView mTvItem6Value;

        @BindView(R2.id.tv_item7_title)
        TextView mTvItem7Title;

        @BindView(R2.id.tv_item7_value)
        TextView mTvItem7Value;

        @BindView(R2.id.tv_item8_title)
        TextView mTvItem8Title;

        @BindView(R2.id.tv_item8_value)
        TextView mTvItem8Value;

        @BindView(R2.id.tv_order_num)
        TextView mTvOrderNum;
        /**
         * 15 dp converted to pixels once per holder. It is used as a left indent whenever the
         * check icon is removed from the layout.
         */
        private int paddingPx;
        /**
         * Order bound last; the click listeners read it at click time.
         */
        private OrderInfo order;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.paddingPx = DensityUtils.dp2px(DriverDeliveryOrPickBatchDetailActivity.this.getApplicationContext(), 15.0f);
        }

        /**
         * Does nothing when the order has no poi. Otherwise the shown address text goes along with
         * poi and city.
         */
        private void onLocationClick(View view) {
            if (!TextUtils.isEmpty(this.order.poi)) {
                DriverDeliveryOrPickBatchDetailActivity driverDeliveryOrPickBatchDetailActivity = DriverDeliveryOrPickBatchDetailActivity.this;
                OrderInfo orderInfo = this.order;
                LocationActivity.startWithLatLngString(driverDeliveryOrPickBatchDetailActivity, orderInfo.poi, orderInfo.city, this.mTvItem3Value.getText().toString(), 2);
            }
        }

        /**
         * Buttons are rebuilt from this row's order before selectedOrder is updated. The action
         * objects take the order as a parameter, so they do not depend on that field.
         */
        private void onCheckClick(View view) {
            DriverDeliveryOrPickBatchDetailActivity driverDeliveryOrPickBatchDetailActivity = DriverDeliveryOrPickBatchDetailActivity.this;
            driverDeliveryOrPickBatchDetailActivity.updateBottomButtons(driverDeliveryOrPickBatchDetailActivity.batch, this.order, true);
            DriverDeliveryOrPickBatchDetailActivity.this.selectedOrder = this.order;
            DriverDeliveryOrPickBatchDetailActivity.this.showEmptyView();
        }

        /**
         * Runs on every bind, including when a holder is reused for another order. Every text,
         * visibility and listener is therefore set on each call, so nothing from the previous
         * order remains.
         */
        @Override
        public void bindData(RefreshViewHolder holder, Object data, int position, int viewType) {
            this.order = (OrderInfo) data;
            DriverDeliveryOrPickBatchDetailActivity activity = DriverDeliveryOrPickBatchDetailActivity.this;
            // bscFlag "0" or "1" never shows a check icon. In the other branch operable can only
            // be true when bscFlag is "10", so the icon appears only there.
            if (!"0".equals(activity.batch.bscFlag) && !"1".equals(activity.batch.bscFlag)) {
                if (activity.operable) {
                    this.mLlContent.setPadding(0, 0, 0, 0);
                    if (activity.isActionable(this.order)) {
                        this.mLlContent.setPadding(0, 0, 0, 0);
                        this.mIvCheck.setVisibility(View.VISIBLE);
                        // Only an actionable order in an operable batch can carry the icon. With
                        // no selection at all the icon is removed, and the row gets the indent
                        // instead.
                        if (activity.selectedOrder != null) {
                            if (this.order.odLinkId.equals(activity.selectedOrder.odLinkId)) {
                                this.mIvCheck.setImageResource(R.mipmap.ic_checked);
                            } else {
                                this.mIvCheck.setImageResource(R.mipmap.ic_unchecked);
                            }
                        } else {
                            this.mLlContent.setPadding(this.paddingPx, 0, 0, 0);
                            this.mIvCheck.setVisibility(View.GONE);
                        }
                    } else {
                        // INVISIBLE rather than GONE keeps the icon's space, so finished orders
                        // line up with selectable ones.
                        this.mIvCheck.setVisibility(View.INVISIBLE);
                    }
                } else {
                    this.mLlContent.setPadding(this.paddingPx, 0, 0, 0);
                    this.mIvCheck.setVisibility(View.GONE);
                }
            } else {
                this.mIvCheck.setVisibility(View.GONE);
                this.mLlContent.setPadding(this.paddingPx, 0, 0, 0);
            }
            this.mTvOrderNum.setText(String.format("运单号:%s", this.order.orderNum));
            // Delivery batches (type "5") stamp by signSt when openDrSign is "1" and by deliverySt
            // otherwise; other types stamp by pickupSt. A signSt other than "0", "5" or "10"
            // leaves the stamp unchanged.
            if (TextUtils.equals("5", activity.batch.type)) {
                if (TextUtils.equals("1", activity.batch.openDrSign)) {
                    if (TextUtils.equals("0", this.order.signSt)) {
                        this.mStampView.setStamp("未签收", 3, 6);
                    } else if (TextUtils.equals("5", this.order.signSt)) {
                        this.mStampView.setStamp("部分签收", 2, 6);
                    } else if (TextUtils.equals("10", this.order.signSt)) {
                        this.mStampView.setStamp("已签收", 4, 6);
                    }
                } else if (TextUtils.equals("30", this.order.deliverySt)) {
                    this.mStampView.setStamp("已送货", 4, 6);
                } else if (TextUtils.equals("25", this.order.deliverySt)) {
                    this.mStampView.setStamp("部分送货", 2, 6);
                } else {
                    this.mStampView.setStamp("未送货", 3, 6);
                }
            } else if (TextUtils.equals("30", this.order.pickupSt)) {
                this.mStampView.setStamp("已提货", 4, 6);
            } else {
                this.mStampView.setStamp("未提货", 3, 6);
            }
            this.mTvItem1Title.setText("联系电话:");
            // Type "7" shows the cor contact and the others show the cee contact. A missing name
            // or mobile turns into an empty part, and two spaces separate the name from the
            // mobile.
            if (TextUtils.equals("7", activity.batch.type)) {
                this.mTvItem1Value.setText(new SpannableBuilder.Builder()
                        .append(new SpannableBuilder(activity, TextUtils.isEmpty(this.order.corName) ? "" : this.order.corName + "  ", R.color.contact_name))
                        .append(new SpannableBuilder(activity, TextUtils.isEmpty(this.order.corMobile) ? "" : this.order.corMobile, R.color.contact_mobile)).build());
            } else {
                this.mTvItem1Value.setText(new SpannableBuilder.Builder()
                        .append(new SpannableBuilder(activity, TextUtils.isEmpty(this.order.ceeName) ? "" : this.order.ceeName + "  ", R.color.contact_name))
                        .append(new SpannableBuilder(activity, TextUtils.isEmpty(this.order.ceeMobile) ? "" : this.order.ceeMobile, R.color.contact_mobile)).build());
            }
            // The tap uses the same type test as the text, so it calls the number that is
            // displayed.
            this.mTvItem1Value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TelUtils.call("7".equals(DriverDeliveryOrPickBatchDetailActivity.this.batch.type) ? ViewHolder.this.order.corMobile : ViewHolder.this.order.ceeMobile);
                }
            });
            this.mTvItem2Title.setText("送货方式:");
            this.mTvItem2Value.setText(TextUtils.isEmpty(this.order.deliveryMode) ? "" : this.order.deliveryMode);
            this.mTvItem3Title.setText("7".equals(activity.batch.type) ? "发货地址:" : "收货地址:");
            this.mTvItem3Value.setText("7".equals(activity.batch.type)
                    ? NumberUtil.valueOrDefault(this.order.corAddr, "")
                    : NumberUtil.valueOrDefault(this.order.ceeAddr, ""));
            this.mTvItem4Title.setText("7".equals(activity.batch.type) ? "合计应收:" : "到付金额:");
            // The raw string is shown with 元 appended, and parsing only decides whether it
            // appears. Example: payArrival "12.50" is shown as "12.50元", while "0" gives an empty
            // text and hides row 4.
            String amountText;
            if ("7".equals(activity.batch.type)) {
                if (NumberUtil.parseFloat(this.order.totalPrice) > 0.0f) {
                    amountText = this.order.totalPrice + "元";
                } else {
                    amountText = "";
                }
            } else if (NumberUtil.parseFloat(this.order.payArrival) > 0.0f) {
                amountText = this.order.payArrival + "元";
            } else {
                amountText = "";
            }
            this.mTvItem4Value.setText(amountText);
            Resources resources = activity.getApplicationContext().getResources();
            int amountColor = R.color.amount_text;
            this.mTvItem4Value.setTextColor(resources.getColor(amountColor));
            this.mTvItem5Title.setText("7".equals(activity.batch.type) ? "货物信息:" : "代收货款:");
            // For non-"7" batches row 5 shows coDelivery with 元 when it parses above 0, and
            // otherwise it is empty and hidden.
            this.mTvItem5Value.setText("7".equals(activity.batch.type)
                    ? NumberUtil.valueOrDefault(this.order.goodsInfo, "")
                    : NumberUtil.parseFloat(this.order.coDelivery).floatValue() > 0.0f ? this.order.coDelivery + "元" : "");
            this.mTvItem5Value.setTextColor(activity.getApplicationContext().getResources()
                    .getColor("7".equals(activity.batch.type) ? R.color.goods_info_text : amountColor));
            this.mTvItem6Title.setText("7".equals(activity.batch.type) ? "提货费:" : "送货费:");
            this.mTvItem6Value.setText("7".equals(activity.batch.type)
                    ? NumberUtil.valueOrDefault(this.order.pickupFee, "")
                    : NumberUtil.valueOrDefault(this.order.deliveryFee, ""));
            this.mTvItem7Title.setText("7".equals(activity.batch.type) ? "备注信息:" : "货物信息:");
            this.mTvItem7Value.setText("7".equals(activity.batch.type)
                    ? NumberUtil.valueOrDefault(this.order.remark, "")
                    : NumberUtil.valueOrDefault(this.order.goodsInfo, ""));
            this.mTvItem8Title.setText("备注信息:");
            // Type "7" already shows the remark in row 7, so row 8 is left empty and therefore
            // hidden.
            this.mTvItem8Value.setText(!"7".equals(activity.batch.type) ? NumberUtil.valueOrDefault(this.order.remark, "") : "");
            // Rows 1 and 3 always show. Row 2 is hidden for type "7", and rows 4 to 8 are hidden
            // when their value text is empty.
            this.mLlItem2.setVisibility("7".equals(activity.batch.type) ? View.GONE : View.VISIBLE);
            this.mLlItem4.setVisibility(TextUtils.isEmpty(this.mTvItem4Value.getText()) ? View.GONE : View.VISIBLE);
            this.mLlItem5.setVisibility(TextUtils.isEmpty(this.mTvItem5Value.getText()) ? View.GONE : View.VISIBLE);
            this.mLlItem6.setVisibility(TextUtils.isEmpty(this.mTvItem6Value.getText()) ? View.GONE : View.VISIBLE);
            this.mLlItem7.setVisibility(TextUtils.isEmpty(this.mTvItem7Value.getText()) ? View.GONE : View.VISIBLE);
            this.mLlItem8.setVisibility(TextUtils.isEmpty(this.mTvItem8Value.getText()) ? View.GONE : View.VISIBLE);
            this.mTvItem1Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.mTvItem2Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // The location icon appears only when poi is set, the same condition onLocationClick
            // checks.
            this.mTvItem3Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(this.order.poi) ? 0 : R.mipmap.ic_location, 0);
            this.mTvItem4Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.mTvItem5Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.mTvItem6Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.mTvItem7Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.mTvItem3Value.setOnClickListener(view -> onLocationClick(view));
            this.mIvCheck.setOnClickListener(view -> onCheckClick(view));
        }

        /**
         * Target of the debounced click that the generated binding installs on ll_content.
         */
        @OnClick({R2.id.ll_content})
        void clickContent() {
        }
    }

    /**
     * Like the other success callbacks, it stores the returned status so that a "0" moves the
     * selection on at the next bindBatch.
     */
    @Override
    public void onPickupSucceeded(String msg, String status) {
        this.statusCode = status;
        refreshAfterAction(msg);
    }

    @Override
    public void onBatchRefreshed(BatchInfo batchInfo) {
        bindBatch(batchInfo);
    }

    /**
     * refreshAfterAction dismisses the dialog as well, so this one dismiss is repeated.
     */
    @Override
    public void onOrderFailed(String msg, String status) {
        dismissProgressDialog();
        refreshAfterAction(msg);
    }

    @Override
    public void onSignSucceeded(String msg, String status) {
        this.statusCode = status;
        refreshAfterAction(msg);
    }

    @Override
    public void onBatchLoaded(BatchInfo batchInfo) {
        bindBatch(batchInfo);
    }

    /**
     * Restores the view after a failure: the empty view is hidden and, only if the panel is
     * showing, the buttons are redrawn as disabled. No tip is shown here.
     */
    @Override
    public void onCancelFailed(String msg) {
        setEmptyVisible(false);
        if (this.mOperatePanel.getVisibility() == View.VISIBLE) {
            updateBottomButtons(this.batch, this.selectedOrder, false);
        }
    }

    @Override
    public void onDeliverySucceeded(String msg, String status) {
        this.statusCode = status;
        refreshAfterAction(msg);
    }

    /**
     * Order matters: operable must be set before the permission check, the selection and the
     * upload settings, which all return early when it is false. The selection must be settled
     * before the buttons are built, and the rows are set last so bindData sees the new batch and
     * selection.
     */
    private void bindBatch(BatchInfo batchInfo) {
        // The incoming batch takes its type from the batch the screen was opened with, so
        // isActionable, the buttons and the rows keep using the launch-time type.
        batchInfo.type = this.batch.type;
        this.batch = batchInfo;
        // The first test reads batchInfo and the other two read this.batch, which is the same
        // object after the assignment above.
        this.operable = "0".equals(batchInfo.bscFlag) || "1".equals(this.batch.bscFlag) || "10".equals(this.batch.bscFlag);
        checkPermissionOnce();
        this.remarkView.setVisibility(TextUtils.isEmpty(batchInfo.bRemark) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(batchInfo.bRemark)) {
            this.remarkView.setText(String.format("备注：%s", batchInfo.bRemark));
        }
        restoreSelectedOrder(batchInfo);
        configureLocationUpload("10".equals(batchInfo.bscFlag));
        // Passing true enables the buttons again after any disabled redraw done by a result
        // callback.
        updateBottomButtons(batchInfo, this.selectedOrder, true);
        setData(batchInfo.orderInfos, false);
    }

    /**
     * Like onCancelFailed, but it also shows the message as a tip.
     */
    @Override
    public void onLoadFailed(String msg) {
        showTips(msg);
        setEmptyVisible(false);
        if (this.mOperatePanel.getVisibility() == View.VISIBLE) {
            updateBottomButtons(this.batch, this.selectedOrder, false);
        }
    }

    /**
     * OrderSignEvent is the only class registered in onCreate. It is treated like a sign success,
     * with its status and message.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof OrderSignEvent) {
            OrderSignEvent orderSignEvent = (OrderSignEvent) event;
            this.statusCode = orderSignEvent.signStatus;
            refreshAfterAction(orderSignEvent.msg);
        }
    }

    @Override
    public void onSignDone(String msg, String status) {
        this.statusCode = status;
        refreshAfterAction(msg);
    }
}
