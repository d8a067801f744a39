/*
 * A collapsible form section that edits the transport details of an order: the delivery mode,
 * truck type and length, the arrival and release dates, the manager, the receipt fields and the
 * remarks. setSet fills it from a CreateOrderSet, which supplies the option lists, per-field
 * display rules and defaults; setEditSet then loads an existing order, and reset returns to the
 * defaults. Taps on fields open date dialogs or option menus, and the results are kept in KeyValue
 * and millisecond fields that the host reads through getters. setSet must run before reset,
 * setEditSet, getMgr or any menu tap, because those use orderSet without checking it. A
 * TransportInfoListener hears delivery-mode changes and pickup toggles.
 */
package com.talritix.assistant.view.activity.order.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import assistant.common.view.time.DateSelectListener;
import assistant.common.view.time.DateSetCallback;
import assistant.common.view.time.DialogBuilder;
import assistant.common.view.time.TimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.assistant.view.activity.order.utils.CreateOrderEditUtils;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.utility.viewhook.SafeClickListener;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.util.ArrayList;
import java.util.Date;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

/**
 * A LinearLayout subclass that inflates its own content, so it can be placed directly in XML or
 * built in code.
 */
public class CreateOrderViewTransport extends LinearLayout {

    /**
     * The host's hook into this section; only one listener is held at a time.
     */
    public interface TransportInfoListener {
        /**
         * Fires from every setDeliveryMode call, including the defaults applied by setSet, reset
         * and setEditSet, not only from the user's menu choices.
         */
        void onDeliveryModeChanged();

        /**
         * Forwarded from the pickup checkbox listener that setSet installs, with the new checked
         * state.
         */
        void onPickupChanged(boolean checked);
    }

    /**
     * Holds the option lists and defaults; it is null until setSet runs, and most methods
     * dereference it without a check.
     */
    private CreateOrderSet orderSet;
    private EditOrderData orderData;
    private KeyValue transMode;
    private KeyValue truckType;
    private KeyValue truckLength;
    private KeyValue receiptMode;
    private KeyValue deliveryMode;
    /**
     * The delivery options for the menu and for key lookups. It starts as
     * orderSet.getTransportModeList(), may be replaced by setDeliveryModeList or by the filtered
     * list in setEditSet, and is rebuilt on each tap when delivery0Delivery is set.
     */
    private ArrayList<KeyValue> deliveryModeList;
    private KeyValue mgrKeyValue;
    private Activity activity;
    private TransportInfoListener transportInfoListener;
    /**
     * Each millis field stays 0 until a date is chosen or loaded, and reset sets it back to 0.
     */
    private long xpcdArrDateMillis;
    private long shudArrDateMillis;
    private long expectedReleaseTimeMillis;
    /**
     * Set from outside; it is read only in deliveryMode() to decide whether the self_pick option
     * is offered.
     */
    public String deliveryFee;
    /**
     * Every setDeliveryMode call sets this back to false.
     */
    private boolean manualDeliveryMode = false;
    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R2.id.coitti_title)
    CreateOrderImgTextTextImg mCoittiTitle;
    @BindView(R2.id.cott_xpcd_arr_date)
    CreateOrderTextText mCottXpcdArrDate;
    @BindView(R2.id.cott_shud_arr_date)
    CreateOrderTextText mCottShudArrDate;
    @BindView(R2.id.cott_truck_type)
    CreateOrderTextText mCottTruckType;
    @BindView(R2.id.cott_truck_length)
    CreateOrderTextText mCottTruckLength;
    @BindView(R2.id.cott_delivery_mode)
    CreateOrderTextText mCottDeliveryMode;
    @BindView(R2.id.cote_mgr_id)
    CreateOrderTextEdit mCoteMgrId;
    @BindView(R2.id.cotcb_notice_delivery)
    CreateOrderTextCheckBox mCotcbNoticeDelivery;
    @BindView(R2.id.cotcb_pickup)
    CreateOrderTextCheckBox mCotcbPickup;
    @BindView(R2.id.cott_co_pickup_date)
    CreateOrderTextText mCottCoPickupDate;
    @BindView(R2.id.cote_receipt_info)
    CreateOrderTextEdit mCoteReceiptInfo;
    @BindView(R2.id.cote_receipt_num)
    CreateOrderTextEdit mCoteReceiptNum;
    @BindView(R2.id.cott_expected_release_time)
    CreateOrderTextText mCottExpectedReleaseTime;
    @BindView(R2.id.cote_receipt_require)
    CreateOrderTextEdit mCoteReceiptRequire;
    @BindView(R2.id.cott_trsp_mode)
    CreateOrderTextText mCottTrspMode;
    @BindView(R2.id.cote_inner_remark)
    CreateOrderTextEdit mCoteInnerRemark;
    @BindView(R2.id.cote_remark)
    CreateOrderTextEdit mCoteRemark;
    @BindView(R2.id.nest_scroll_view)
    NestedScrollView mNestScrollView;


    /**
     * All three constructors call initView, so the child views are bound before any setter can
     * touch them.
     */
    public CreateOrderViewTransport(Context context) {
        super(context);
        initView();
    }

    public CreateOrderViewTransport(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CreateOrderViewTransport(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Applies the manager, delivery, receipt and title defaults. It runs from setSet after
     * deliveryModeList is assigned, because applyDeliveryModeDefault walks that list.
     */
    private void initDefaults() {
        // When mgrLockOpr is set, the manager field can't be edited and getMgr returns the stored
        // mgrKeyValue instead.
        mCoteMgrId.setContentEnable(!orderSet.mgrLockOpr);
        mgrKeyValue = orderSet.trasportCreator;
        mCoteMgrId.setSugKeyValue(mgrKeyValue);
        if (mgrKeyValue != null) {
            mCoteMgrId.setContent(mgrKeyValue.value);
        }
        // The manager must come from a suggestion, because getMgr reads getSugKeyValue rather than
        // the typed text.
        mCoteMgrId.setMustSelectSug(true);

        applyDeliveryModeDefault();
        applyReceiptModeDefault();

        mCoteReceiptInfo.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        applyReceiptNumDefault();

        // Tapping the title flips the expanded flag and shows or hides the content to match, the
        // same way setExtension does.
        mCoittiTitle.setOnClickListener(new SafeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCoittiTitle.setExtension(!mCoittiTitle.getExtension());
                mLlContent.setVisibility(mCoittiTitle.getExtension() ? View.VISIBLE : View.GONE);
            }
        }));
    }

    /**
     * The expand control on the receipt info row opens a menu of transportReceiptMode. The chosen
     * entry goes through setReceiptMode, which updates the row's subtitle.
     */
    private void initReceiptModeClick() {
        mCoteReceiptInfo.setSubTitleExpendOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderSet != null && orderSet.transportReceiptMode != null) {
                    CreateOrderEditUtils.showOptionMenu(activity,
                            orderSet.transportReceiptMode, new ActionSheetDialog.Callback2() {
                                @Override
                                public void onItemClick(ActionSheetDialog dialog, int position) {
                                    setReceiptMode(orderSet.transportReceiptMode.get(position));
                                }

                                @Override
                                public void onDismiss(ActionSheetDialog dialog, boolean cancel) {

                                }
                            });
                }
            }
        });
    }

    /**
     * A personal default wins over the public one. For example, an empty deliveryWayPsnDef with
     * deliveryWayPublic "x" looks up "x". If no entry matches the key, setDeliveryModeForKey
     * clears the mode to null.
     */
    private void applyDeliveryModeDefault() {
        if (TextUtils.isEmpty(orderSet.deliveryWayPsnDef)) {
            setDeliveryModeForKey(orderSet.deliveryWayPublic);
        } else {
            setDeliveryModeForKey(orderSet.deliveryWayPsnDef);
        }
    }

    /**
     * The default receipt count goes into mCoteReceiptInfo, whose input type initDefaults sets to
     * numeric, not into mCoteReceiptNum.
     */
    private void applyReceiptNumDefault() {
        if (TextUtils.isEmpty(orderSet.receiptNumPsnDef)) {
            mCoteReceiptInfo.setContent(orderSet.receiptNumPublic);
        } else {
            mCoteReceiptInfo.setContent(orderSet.receiptNumPsnDef);
        }
    }

    /**
     * The order is personal default, then public default, then the first entry of
     * transportReceiptMode, so that list must be non-empty when neither key is set. An unmatched
     * key leaves the previous receipt mode in place.
     */
    private void applyReceiptModeDefault() {
        if (!TextUtils.isEmpty(orderSet.receiptTypePsnDef)) {
            setReceiptModeForKey(orderSet.receiptTypePsnDef);
        } else if (!TextUtils.isEmpty(orderSet.receiptTypePublic)) {
            setReceiptModeForKey(orderSet.receiptTypePublic);
        } else {
            setReceiptMode(orderSet.transportReceiptMode.get(0));
        }
    }

    /**
     * If neither default key is set, the transport mode is cleared. An unmatched key keeps
     * whatever mode was there before.
     */
    private void applyTransportModeDefault() {
        if (!TextUtils.isEmpty(orderSet.transportTypePsnDef)) {
            setTransportModeForKey(orderSet.transportTypePsnDef);
        } else if (!TextUtils.isEmpty(orderSet.transportTypePublic)) {
            setTransportModeForKey(orderSet.transportTypePublic);
        } else {
            setTransportMode(null);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.cm_rk_view_transport, this);
        ButterKnife.bind(this, this);
        // Turns off nested scrolling for the inner scroll view.
        mNestScrollView.setNestedScrollingEnabled(false);
        mCoittiTitle.setExtension(true);
        mCoittiTitle.setLeftTextBold();
        // The context must be an Activity or this cast throws. The activity supplies the fragment
        // manager for the date dialogs and hosts the option menus.
        activity = (Activity) getContext();
    }

    /**
     * A linear search by key. When nothing matches, truckType and its text stay unchanged. Unlike
     * setTransportModeForKey, it doesn't check the list for null.
     */
    private void setTruckTypeForKey(String key) {
        for (KeyValue kv : orderSet.transportTruckTypeList) {
            if (TextUtils.equals(key, kv.key)) {
                truckType = kv;
                mCottTruckType.setContent(kv.value);
                return;
            }
        }
    }

    /**
     * This helper and clearTruckLength are used by reset, which has no default truck type or
     * length to restore.
     */
    private void clearTruckType() {
        truckType = null;
        mCottTruckType.setContent("");
    }

    private void clearTruckLength() {
        truckLength = null;
        mCottTruckLength.setContent("");
    }

    private void setTruckLengthForKey(String key) {
        for (KeyValue kv : orderSet.transportTruckLengthList) {
            if (TextUtils.equals(key, kv.key)) {
                truckLength = kv;
                mCottTruckLength.setContent(kv.value);
                return;
            }
        }
    }

    /**
     * Passing null clears the displayed text while keeping transMode in step with the UI.
     */
    private void setTransportMode(KeyValue kv) {
        transMode = kv;
        if (transMode == null) {
            mCottTrspMode.setContent("");
        } else {
            mCottTrspMode.setContent(transMode.value);
        }
    }

    /**
     * Does nothing if transportModeList is null or no entry matches the key.
     */
    public void setTransportModeForKey(String key) {
        if (orderSet.transportModeList != null) {
            for (KeyValue kv : orderSet.transportModeList) {
                if (TextUtils.equals(key, kv.key)) {
                    setTransportMode(kv);
                    return;
                }
            }
        }
    }

    /**
     * kv must not be null, since its value is read straight away for the subtitle.
     */
    private void setReceiptMode(KeyValue kv) {
        receiptMode = kv;
        mCoteReceiptInfo.setSubTitleExpend(receiptMode.value);
    }

    /**
     * An unmatched key leaves receiptMode unchanged.
     */
    private void setReceiptModeForKey(String key) {
        for (KeyValue kv : orderSet.transportReceiptMode) {
            if (TextUtils.equals(key, kv.key)) {
                setReceiptMode(kv);
                return;
            }
        }
    }

    /**
     * The single path that changes the delivery mode: it stores the value, updates the text,
     * notifies the listener, then clears the manual flag.
     */
    public void setDeliveryMode(KeyValue kv) {
        deliveryMode = kv;
        if (deliveryMode != null) {
            mCottDeliveryMode.setContent(deliveryMode.value);
        } else {
            mCottDeliveryMode.setContent("");
        }

        if (this.transportInfoListener != null) {
            this.transportInfoListener.onDeliveryModeChanged();
        }
        this.manualDeliveryMode = false;
    }

    /**
     * Unlike the other key lookups, a miss here clears the mode to null, and the listener still
     * fires. deliveryModeList must not be null.
     */
    public void setDeliveryModeForKey(String key) {
        for (KeyValue kv : deliveryModeList) {
            if (TextUtils.equals(key, kv.key)) {
                setDeliveryMode(kv);
                return;
            }
        }

        setDeliveryMode(null);
    }

    /**
     * Replaces the list used by later key lookups and by the menu, unless deliveryMode() rebuilds
     * it because delivery0Delivery is set.
     */
    public void setDeliveryModeList(ArrayList<KeyValue> deliveryModeList) {
        this.deliveryModeList = deliveryModeList;
    }

    public void setExtension(boolean isExpand) {
        mCoittiTitle.setExtension(isExpand);
        mLlContent.setVisibility(mCoittiTitle.getExtension() ? View.VISIBLE : View.GONE);
    }

    /**
     * Per-field display rules from orderSet are applied first, then the checkbox listeners, then
     * the defaults, so the defaults land on views that are already set up.
     */
    public void setSet(CreateOrderSet set) {
        orderSet = set;

        CreateOrderEditUtils.applyOperateToText(mCottXpcdArrDate, orderSet.xpcdArrDate);
        CreateOrderEditUtils.applyOperateToText(mCottShudArrDate, orderSet.shudArrDate);
        CreateOrderEditUtils.applyOperateToText(mCottTruckType, orderSet.truckType);
        CreateOrderEditUtils.applyOperateToText(mCottTruckLength, orderSet.truckLength);
        CreateOrderEditUtils.applyOperateToEdit(mCoteMgrId, orderSet.mgrId);
        mCoteMgrId.setContentInputType(InputType.TYPE_CLASS_TEXT);
        CreateOrderEditUtils.applyOperateToCheckBox(mCotcbNoticeDelivery, orderSet.noticeDelivery);
        // This only acts when mNoticeToRelease contains "auto_fill". Checking the box writes a
        // fixed text into the remark, and unchecking it clears the remark, overwriting whatever
        // the user typed there.
        mCotcbNoticeDelivery.setOnCheckedChange(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (orderSet.mNoticeToRelease != null &&
                        orderSet.mNoticeToRelease.contains("auto_fill")) {
                    mCoteRemark.setContent(isChecked ? "等通知放货" : "");
                }

            }
        });
        CreateOrderEditUtils.applyOperateToCheckBox(mCotcbPickup, orderSet.pickup);

        mCotcbPickup.setOnCheckedChange(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (transportInfoListener != null) {
                    transportInfoListener.onPickupChanged(isChecked);
                }
            }
        });

        CreateOrderEditUtils.applyOperateToText(mCottCoPickupDate, orderSet.CoPickupDate);
        CreateOrderEditUtils.applyOperateToEdit(mCoteReceiptInfo, orderSet.receiptInfo);
        CreateOrderEditUtils.applyOperateToEdit(mCoteReceiptNum, orderSet.receiptNum);

        CreateOrderEditUtils.applyOperateToText(mCottExpectedReleaseTime, orderSet.expectedReleaseTime);
        CreateOrderEditUtils.applyOperateToEdit(mCoteReceiptRequire, orderSet.receiptRequire);
        mCoteReceiptRequire.setContentInputType(InputType.TYPE_CLASS_TEXT);
        CreateOrderEditUtils.applyOperateToText(mCottTrspMode, orderSet.trspMode);
        // This runs before deliveryModeList is assigned, since it uses only transportModeList.
        applyTransportModeDefault();

        CreateOrderEditUtils.applyOperateToEdit(mCoteInnerRemark, orderSet.innerRemark);
        CreateOrderEditUtils.applyOperateToEdit(mCoteRemark, orderSet.remark);
        mCoteRemark.setContentInputType(InputType.TYPE_CLASS_TEXT);

        // This must come before initDefaults, because applyDeliveryModeDefault iterates
        // deliveryModeList and would fail on null.
        deliveryModeList = orderSet.getTransportModeList();

        initDefaults();
        initReceiptModeClick();
    }

    /**
     * Opens a date dialog that starts at the current time. The chosen millis are stored, and the
     * text is built from the year, month and day as the dialog delivers them. The year is padded
     * to four digits and the month and day to two.
     */
    @OnClick(R2.id.cott_xpcd_arr_date)
    void xpcdArrDate() {
        DialogBuilder.forDate(TimeUtils.getNow())
                .showDate(activity.getFragmentManager(), new DateSelectListener() {
                    @Override
                    public void onDateSet(int year, int monthOfYear, int dayOfMonth, long millis) {
                        xpcdArrDateMillis = millis;
                        String dateTime = String.format("%04d-%02d-%02d", year, monthOfYear, dayOfMonth);
                        mCottXpcdArrDate.setContent(dateTime);
                    }
                });
    }

    /**
     * Works the same way as xpcdArrDate, but fills the shud date field and its millis.
     */
    @OnClick(R2.id.cott_shud_arr_date)
    void shudArrDate() {
        DialogBuilder.forDate(TimeUtils.getNow())
                .showDate(activity.getFragmentManager(), new DateSelectListener() {
                    @Override
                    public void onDateSet(int year, int monthOfYear, int dayOfMonth, long millis) {
                        shudArrDateMillis = millis;
                        String dateTime = String.format("%04d-%02d-%02d", year, monthOfYear, dayOfMonth);
                        mCottShudArrDate.setContent(dateTime);
                    }
                });
    }

    /**
     * The menu choice is written directly, without setTruckTypeForKey, so the index refers to
     * transportTruckTypeList itself.
     */
    @OnClick(R2.id.cott_truck_type)
    void truckType() {
        if (orderSet != null && orderSet.transportTruckTypeList != null) {
            CreateOrderEditUtils.showOptionMenu(activity,
                    orderSet.transportTruckTypeList, new ActionSheetDialog.Callback2() {
                        @Override
                        public void onItemClick(ActionSheetDialog dialog, int position) {
                            truckType = orderSet.transportTruckTypeList.get(position);
                            mCottTruckType.setContent(truckType.value);
                        }

                        @Override
                        public void onDismiss(ActionSheetDialog dialog, boolean cancel) {

                        }
                    });
        }
    }

    /**
     * Mirrors truckType() for the truck length list.
     */
    @OnClick(R2.id.cott_truck_length)
    void truckLength() {
        if (orderSet != null && orderSet.transportTruckLengthList != null) {
            CreateOrderEditUtils.showOptionMenu(activity,
                    orderSet.transportTruckLengthList, new ActionSheetDialog.Callback2() {
                        @Override
                        public void onItemClick(ActionSheetDialog dialog, int position) {
                            truckLength = orderSet.transportTruckLengthList.get(position);
                            mCottTruckLength.setContent(truckLength.value);
                        }

                        @Override
                        public void onDismiss(ActionSheetDialog dialog, boolean cancel) {

                        }
                    });
        }
    }

    /**
     * Routes the choice through setTransportMode so that transMode and the text stay in step.
     */
    @OnClick(R2.id.cott_trsp_mode)
    void transMode() {
        if (orderSet != null && orderSet.transportModeList != null) {
            CreateOrderEditUtils.showOptionMenu(activity,
                    orderSet.transportModeList, new ActionSheetDialog.Callback2() {
                        @Override
                        public void onItemClick(ActionSheetDialog dialog, int position) {
                            setTransportMode(orderSet.transportModeList.get(position));
                        }

                        @Override
                        public void onDismiss(ActionSheetDialog dialog, boolean cancel) {

                        }
                    });
        }
    }

    /**
     * Shows the delivery options. When delivery0Delivery is set, the list is first rebuilt from
     * orderSet and may lose its self_pick entry.
     */
    @OnClick(R2.id.cott_delivery_mode)
    void deliveryMode() {
        if (deliveryModeList == null) {
            return;
        }

        if (orderSet.delivery0Delivery) {
            deliveryModeList.clear();
            deliveryModeList = orderSet.getTransportModeList();
            // A nonzero delivery fee rules out self pickup
            if (!TextUtils.isEmpty(this.deliveryFee) &&
                    NumberUtils.parseFloatOrZero(this.deliveryFee) != 0) {
                // Removes only the first self_pick entry. For example, a deliveryFee of "12.5" is
                // nonzero and drops the entry, while an empty fee skips the check and keeps the
                // entry.
                for (int i = 0; i < deliveryModeList.size(); i++) {
                    if (TextUtils.equals("self_pick", deliveryModeList.get(i).key)) {
                        deliveryModeList.remove(i);
                        break;
                    }
                }
            }
        }

        // The clicked position indexes deliveryModeList as it stands at click time, which is the
        // list just shown.
        CreateOrderEditUtils.showOptionMenu(activity,
                deliveryModeList, new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int position) {
                        manualDeliveryMode = true;
                        deliveryMode = deliveryModeList.get(position);
                        setDeliveryMode(deliveryMode);
                    }

                    @Override
                    public void onDismiss(ActionSheetDialog dialog, boolean cancel) {

                    }
                });
    }

    /**
     * Opens a date-time range dialog whose start and end both begin at the current time. The two
     * numbers passed are given to DialogBuilder as they stand.
     */
    @OnClick(R2.id.cott_co_pickup_date)
    void pickupDate() {
        Date date = new Date();
        DialogBuilder
                .forDateTimeRange(2005, 1005, date.getTime(), date.getTime())
                .showRange(activity.getFragmentManager(), new DateSetCallback() {
                    @Override
                    public void onDateSet(int startyearOfYear, int startmonthOfYear, int startdayOfMonth, int endyearOfYear, int endmonthOfYear, int enddayOfMonth, long startmillis, long endmillis) {

                        // A range is accepted only when its start and end fall on the same year,
                        // month and day. The text becomes "start~end", each part formatted as
                        // yyyy-MM-dd HH:mm. Any other range shows a toast and leaves the field
                        // unchanged. No millis are stored, only the text.
                        if (startyearOfYear == endyearOfYear && startmonthOfYear == endmonthOfYear && startdayOfMonth == enddayOfMonth) {
                            String startTime = DateUtils.formatWithPattern("yyyy-MM-dd HH:mm", startmillis) + "~" + DateUtils.formatWithPattern("yyyy-MM-dd HH:mm", endmillis);
                            mCottCoPickupDate.setContent(startTime);
                        } else {
                            Toast.makeText(getContext(), "预约提货时间不可跨天", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Works the same way as the arrival-date pickers and stores expectedReleaseTimeMillis.
     */
    @OnClick(R2.id.cott_expected_release_time)
    void releaseTime() {
        DialogBuilder.forDate(TimeUtils.getNow())
                .showDate(activity.getFragmentManager(), new DateSelectListener() {
                    @Override
                    public void onDateSet(int year, int monthOfYear, int dayOfMonth, long millis) {
                        expectedReleaseTimeMillis = millis;
                        String releaseTime = String.format("%04d-%02d-%02d", year, monthOfYear, dayOfMonth);
                        mCottExpectedReleaseTime.setContent(releaseTime);
                    }
                });

    }

    /**
     * Getters like this one hand the host the field widgets themselves, so it can read or check
     * their contents.
     */
    public CreateOrderTextText getCottTrspMode() {
        return mCottTrspMode;
    }

    public CreateOrderTextEdit getCoteInnerRemark() {
        return mCoteInnerRemark;
    }

    public CreateOrderTextEdit getCoteRemark() {
        return mCoteRemark;
    }

    /**
     * These selection getters return null when nothing has been chosen and no default matched.
     */
    public KeyValue getTransMode() {
        return transMode;
    }

    public KeyValue getTruckType() {
        return truckType;
    }

    public KeyValue getTruckLength() {
        return truckLength;
    }

    public KeyValue getDeliveryMode() {
        return deliveryMode;
    }

    /**
     * Reports whether the last delivery change was flagged as manual; every setDeliveryMode call
     * clears the flag.
     */
    public boolean getManualDeliveryMode() {
        return manualDeliveryMode;
    }

    /**
     * These millis getters return 0 when no date has been chosen or loaded.
     */
    public long getShudArrDateMillis() {
        return shudArrDateMillis;
    }

    public long getXpcdArrDateMillis() {
        return xpcdArrDateMillis;
    }

    /**
     * A locked manager returns the value from the defaults or from setEditSet. Otherwise it
     * returns the suggestion picked in the field, which may differ from the typed text.
     */
    public KeyValue getMgr() {
        if (orderSet.mgrLockOpr) {
            return mgrKeyValue;
        } else {
            return mCoteMgrId.getSugKeyValue();
        }
    }

    public CreateOrderTextEdit getCoteMgrId() {
        return mCoteMgrId;
    }

    public CreateOrderTextCheckBox getCotcbNoticeDelivery() {
        return mCotcbNoticeDelivery;
    }

    public CreateOrderTextCheckBox getCotcbPickup() {
        return mCotcbPickup;
    }

    public CreateOrderTextText getCottCoPickupDate() {
        return mCottCoPickupDate;
    }

    public CreateOrderTextEdit getCoteReceiptInfo() {
        return mCoteReceiptInfo;
    }

    public CreateOrderTextEdit getCoteReceiptNum() {
        return mCoteReceiptNum;
    }

    public CreateOrderTextText getCottTruckTypeMode() {
        return mCottTruckType;
    }

    public CreateOrderTextText getCottTruckLengthMode() {
        return mCottTruckLength;
    }

    public LinearLayout getLlContent() {
        return mLlContent;
    }

    public KeyValue getReceiptMode() {
        return receiptMode;
    }

    public CreateOrderTextText getCottDeliveryMode() {
        return mCottDeliveryMode;
    }

    public CreateOrderTextEdit getCoteReceiptRequire() {
        return mCoteReceiptRequire;
    }

    public long getExpectedReleaseTimeMillis() {
        return expectedReleaseTimeMillis;
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnTransportInfoChange(TransportInfoListener transportInfoChange) {
        this.transportInfoListener = transportInfoChange;
    }

    /**
     * Returns the section to the defaults from orderSet, so setSet must have run first. The
     * delivery default fires onDeliveryModeChanged again.
     */
    public void reset() {
        xpcdArrDateMillis = 0;
        mCottXpcdArrDate.setContent("");
        shudArrDateMillis = 0;
        mCottShudArrDate.setContent("");
        applyDeliveryModeDefault();
        clearTruckType();
        clearTruckLength();
        // A locked manager is left as it is; only an unlocked one is restored to trasportCreator,
        // or cleared when that is null.
        if (!orderSet.mgrLockOpr) {
            mgrKeyValue = orderSet.trasportCreator;
            if (mgrKeyValue != null) {
                mCoteMgrId.setSugKeyValue(mgrKeyValue);
                mCoteMgrId.setContent(mgrKeyValue.value);
            } else {
                mCoteMgrId.setSugKeyValue(null);
                mCoteMgrId.setContent("");
            }
        }
        mCotcbNoticeDelivery.setChecked(false);
        mCotcbPickup.setChecked(false);
        applyReceiptModeDefault();
        // Unlike initDefaults, this clears the receipt count instead of applying the default
        // number again.
        mCoteReceiptInfo.setContent("");
        mCoteReceiptNum.setContent("");
        expectedReleaseTimeMillis = 0;
        mCottExpectedReleaseTime.setContent("");
        mCoteReceiptRequire.setContent("");
        applyTransportModeDefault();
        mCoteInnerRemark.setContent("");
        mCoteRemark.setContent("");
    }

    /**
     * Loads an existing order, and each field's editable flag decides whether the user may change
     * it. It needs setSet first, since it reads orderSet. xpcdArrDate, shudArrDate and
     * expectedReleaseTime are dereferenced without a null check, unlike the other fields.
     */
    public void setEditSet(EditOrderData set) {
        orderData = set;
        if (!TextUtils.isEmpty(orderData.xpcdArrDate.value)) {
            mCottXpcdArrDate.setEnabled(orderData.xpcdArrDate.editable);
            String pattern = "yyyy-MM-dd";
            // A value longer than 10 characters is parsed with a time part; a value of exactly 10
            // characters is parsed as a date only. Either way, only the date is shown.
            if (orderData.xpcdArrDate.value.length() > 10) {
                pattern = "yyyy-MM-dd HH:mm:ss";
            }
            xpcdArrDateMillis = DateUtils.parseMillis(pattern, orderData.xpcdArrDate.value);
            mCottXpcdArrDate.setContent(DateUtils.formatWithPattern("yyyy-MM-dd", xpcdArrDateMillis));
        }
        if (!TextUtils.isEmpty(orderData.shudArrDate.value)) {
            mCottShudArrDate.setEnabled(orderData.shudArrDate.editable);
            // The shud date is always parsed with the full date-time pattern.
            shudArrDateMillis = DateUtils.parseMillis("yyyy-MM-dd HH:mm:ss", orderData.shudArrDate.value);
            mCottShudArrDate.setContent(DateUtils.formatWithPattern("yyyy-MM-dd", shudArrDateMillis));
        }
        // The mode is looked up before the list is filtered, so it matches against the list that
        // setSet assigned.
        if (set.deliveryMode != null) {
            setDeliveryModeForKey(set.deliveryMode.value);
            mCottDeliveryMode.setEnabled(set.deliveryMode.editable);
            // When the route is locked, the menu drops the direct_truck, direct_complete and
            // without_arr options. If transMode is "1" or "2", it also drops direct_delivery.
            if (set.route != null && !set.route.editable) {
                ArrayList<KeyValue> tempModelist = new ArrayList<>();
                for (KeyValue keyValue : orderSet.getTransportModeList()) {
                    if (!TextUtils.equals(keyValue.key, "direct_truck") &&
                            !TextUtils.equals(keyValue.key, "direct_complete") &&
                            !TextUtils.equals(keyValue.key, "without_arr")) {
                        tempModelist.add(keyValue);
                    }
                }
                if (set.transMode != null &&
                        (TextUtils.equals(set.transMode.value, "1")
                                || TextUtils.equals(set.transMode.value, "2"))) {
                    // The remove succeeds only if KeyValue.equals matches this new instance to the
                    // entry in the list.
                    tempModelist.remove(new KeyValue("direct_delivery", "direct_delivery"));
                }
                setDeliveryModeList(tempModelist);
            }
        }
        if (set.truckType != null) {
            setTruckTypeForKey(set.truckType.value);
            mCottTruckType.setEnabled(set.truckType.editable);
        }
        if (set.truckLength != null) {
            setTruckLengthForKey(set.truckLength.value);
            mCottTruckLength.setEnabled(set.truckLength.editable);
        }
        // The manager from the order overrides the default even when the manager is locked, and
        // getMgr then returns this value.
        if (set.mgrIdInfo != null) {
            mgrKeyValue = new KeyValue(set.mgrIdInfo.id, set.mgrIdInfo.display);
            mCoteMgrId.setSugKeyValue(mgrKeyValue);
            mCoteMgrId.setContent(mgrKeyValue.value);
        }
        if (set.noticeDelivery != null) {
            // Notice delivery is stored as "1", but pickup compares against "true", so the two
            // flags use different encodings.
            mCotcbNoticeDelivery.setChecked(TextUtils.equals(set.noticeDelivery.value, "1"));
            mCotcbNoticeDelivery.setCheckedEnabled(set.noticeDelivery.editable);
        }
        if (set.pickup != null) {
            mCotcbPickup.setChecked(TextUtils.equals(set.pickup.value, "true"));
            mCotcbPickup.setCheckedEnabled(set.pickup.editable);
        }
        // receiptCat has no editable flag here. An unmatched key keeps the default receipt mode.
        if (set.receiptCat != null) {
            setReceiptModeForKey(set.receiptCat.value);
        }
        // receiptN fills the receipt info field, the same one that receives the default receipt
        // number.
        if (set.receiptN != null) {
            mCoteReceiptInfo.setContent(set.receiptN.value);
            mCoteReceiptInfo.setContentEnable(set.receiptN.editable);
        }
        if (set.receiptNum != null) {
            mCoteReceiptNum.setContent(set.receiptNum.value);
            mCoteReceiptNum.setContentEnable(set.receiptNum.editable);
        }

        if (!TextUtils.isEmpty(orderData.expectedReleaseTime.value)) {
            mCottExpectedReleaseTime.setEnabled(orderData.expectedReleaseTime.editable);
            expectedReleaseTimeMillis = DateUtils.parseMillis("yyyy-MM-dd HH:mm:ss", orderData.expectedReleaseTime.value);
            mCottExpectedReleaseTime.setContent(DateUtils.formatWithPattern("yyyy-MM-dd", expectedReleaseTimeMillis));
        }
        if (set.receiptRequire != null) {
            mCoteReceiptRequire.setContent(set.receiptRequire.value);
            mCoteReceiptRequire.setContentEnable(set.receiptRequire.editable);
        }

        if (set.trspMode != null) {
            setTransportModeForKey(set.trspMode.value);
            mCottTrspMode.setEnabled(set.trspMode.editable);
        }
        if (set.innerRemark != null) {
            mCoteInnerRemark.setContent(set.innerRemark.value);
            mCoteInnerRemark.setContentEnable(set.innerRemark.editable);
        }
        if (set.remark != null) {
            mCoteRemark.setContent(set.remark.value);
            mCoteRemark.setContentEnable(set.remark.editable);
        }
    }
}
