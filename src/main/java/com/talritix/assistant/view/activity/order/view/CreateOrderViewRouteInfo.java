/*
 * Shows the route part of an order form as one inflated layout and keeps each chosen value in a
 * field that the hosting screen reads through getters. setSet must run first: it stores the
 * CreateOrderSet that most helpers read, applies its show and edit rules, and fills defaults,
 * taking the personal default before the public one. setEditSet then lays saved values over those
 * defaults, so the receiving-point list must be supplied before it. Action-sheet picks set the
 * value field and its display text together. Delivery-mode changes and receiving-point picks are
 * reported through RouteInfoListener.
 */
package com.talritix.assistant.view.activity.order.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import assistant.common.view.YEditText;
import assistant.common.view.time.DateSelectListener;
import assistant.common.view.time.DialogBuilder;
import assistant.common.view.time.TimeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.view.activity.CoGeneralSugActivity;
import com.talritix.assistant.view.activity.CoSugActivity;
import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.CreateOrderSetAddress;
import com.talritix.assistant.view.activity.order.data.CreateOrderStartSug;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.assistant.view.activity.order.utils.CreateOrderEditUtils;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.widget.menu.ActionSheetDialog;

import java.util.ArrayList;

/**
 * 开单 - 网点&线路
 */

public class CreateOrderViewRouteInfo extends LinearLayout {

    /**
     * Callback for the host screen. It is called from setTransMode on every delivery-mode change,
     * including clears and defaults, and from goodsPoint only when the user picks a receiving
     * point.
     */
    public interface RouteInfoListener {
        void onTransModeChanged();

        void onReceivePointSelected();
    }

    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;

    // 配送方式
    @BindView(R2.id.cott_transfer)
    CreateOrderTextText mCottTransfer;

    // 到达
    @BindView(R2.id.cott_arrive_address)
    CreateOrderTextText mCottArriveAddress;

    @BindView(R2.id.cott_point)
    CreateOrderTextText mCottPoint;

    // 运输线路
    @BindView(R2.id.cott_route)
    CreateOrderTextText mCottRoute;

    // 收货地址
    @BindView(R2.id.cott_receipt_goods_point)
    CreateOrderTextText mCottReceiptGoodsPoint;

    //货物类型
    @BindView(R2.id.cott_product_type)
    CreateOrderTextText mCottProductType;

    //服务方式
    @BindView(R2.id.cott_service_type)
    CreateOrderTextText mCottServiceType;

    // 件数
    @BindView(R2.id.cete_goods_num)
    CreateOrderTextEdit mCoteGoodsNum;

    // 委托送货单号
    @BindView(R2.id.cete_entrust_num)
    CreateOrderTextEdit mCoteEntrustNum;

    // 出发地
    @BindView(R2.id.cote_start_address)
    CreateOrderTextEdit mCoteStartAddress;

    // 运单号
    @BindView(R2.id.yet_order_number)
    YEditText mYetOrderNumber;

    // 业务时间
    @BindView(R2.id.tv_time)
    TextView mTvTime;

    @BindView(R2.id.nest_scroll_view)
    NestedScrollView mNestScrollView;

    // 线路
    @BindView(R2.id.cott_line)
    CreateOrderTextText mCottLine;

    /**
     * Start address last passed to setStartAddress, either directly or built by
     * refreshStartAddress from orderSet.startAddress.
     */
    private CreateOrderStartSug startAddress;
    
    /**
     * Configuration stored by setSet. Helpers such as refreshServiceType, setTransModeForKey,
     * selectProductType and setArrivePointRoute read it without a null check, so setSet must come
     * before them.
     */
    private CreateOrderSet orderSet;

    // 是否是用户自己操作过的配送方式选择
    private boolean manualTransModeChange = false;

    // 是否是用户手动操作过的“目的地”
    private boolean manualArr = false;

    // 收货地址列表
    private ArrayList<KeyValue> receiveGoodsPointList;

    // 目的地识别详情
    private SugBean arrivePoint;

    /**
     * Current delivery mode. It is written only through setTransMode, so every change also updates
     * the text and notifies the listener.
     */
    private KeyValue transModeValue;

    /**
     * Chosen receiving point. It is set by a user pick in goodsPoint or by a key match in
     * selectReceiptGoodsPoint, and cleared by clearReceiptGoodsPoint.
     */
    private KeyValue receiptGoodsPointValue;

    /**
     * Chosen product type. When it comes from a configured default it is a KeyValue with an empty
     * key and the default text as its value.
     */
    private KeyValue productTypeValue;

    private KeyValue serviceTypeValue;

    /**
     * Business date in epoch milliseconds. refreshBillDate, setEditSet and the date picker in
     * time() overwrite it.
     */
    private long billDateMillis;

    /**
     * Saved order data kept by setEditSet; within this class it is only read inside that method.
     */
    private EditOrderData editData;

    /**
     * Listener stored by setOnRouteInfoChange. While it is null, mode changes and receiving-point
     * picks are not reported.
     */
    private RouteInfoListener routeInfoListener;

    /**
     * Host activity used to launch suggestion screens and show dialogs.
     */
    private Activity activity;

    public CreateOrderViewRouteInfo(Context context) {
        super(context);

        init();
    }

    public CreateOrderViewRouteInfo(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CreateOrderViewRouteInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_edit_route_info, this);
        ButterKnife.bind(this, this);

        // Turns off nested scrolling for the inner scroll view, so it does not take part in
        // nested-scroll dispatch with an enclosing scrolling parent.
        mNestScrollView.setNestedScrollingEnabled(false);

        activity = (Activity) getContext();
    }

    /**
     * Clears the arrival, outlet and route texts through setArrivePointRoute(null), then clears
     * the delivery mode. Clearing the mode notifies the listener and resets manualTransModeChange.
     */
    private void clearArrivePoint() {
        arrivePoint = null;

        setArrivePointRoute(null);

        setTransMode(null);
    }

    /**
     * Picks the default product type. A non-empty personal default wins over the public one; for
     * example, an empty personal default and a public default of "X" give KeyValue("", "X"). When
     * the field is hidden, the value ends up null and the text is left unchanged.
     */
    private void refreshProductType() {
        productTypeValue = null;
        if (mCottProductType.getVisibility() == VISIBLE) {
            if (!TextUtils.isEmpty(orderSet.productTypePsnDef)) {
                productTypeValue = new KeyValue("", orderSet.productTypePsnDef);
                mCottProductType.setContent(orderSet.productTypePsnDef);
            } else if (!TextUtils.isEmpty(orderSet.productTypePublic)) {
                productTypeValue = new KeyValue("", orderSet.productTypePublic);
                mCottProductType.setContent(orderSet.productTypePublic);
            } else {
                mCottProductType.setContent("");
            }
        }

    }

    /**
     * Matches on the list entry's value, not its key, unlike the service and delivery lookups.
     * When nothing matches, the previous selection is kept.
     */
    private void selectProductType(String key) {
        if (orderSet.productList != null) {
            for (KeyValue keyValue : orderSet.productList) {
                if (TextUtils.equals(key, keyValue.value)) {
                    productTypeValue = keyValue;
                    mCottProductType.setContent(keyValue.value);
                    break;
                }
            }
        }
    }

    /**
     * Looks up a service type by key. When the key is not in serviceModeList, the previous
     * selection and text stay as they were.
     */
    private void setServiceTypeForKey(String key) {
        if (orderSet.serviceModeList != null) {
            for (KeyValue keyValue : orderSet.serviceModeList) {
                if (TextUtils.equals(key, keyValue.key)) {
                    serviceTypeValue = keyValue;
                    mCottServiceType.setContent(keyValue.value);
                    break;
                }
            }
        }
    }

    /**
     * Single write path for the delivery mode: it stores the value, updates the text and notifies
     * the listener, then clears manualTransModeChange. transfer() sets that flag before calling
     * here, so the flag reads true only while the listener handles a user pick.
     */
    private void setTransMode(KeyValue transMode) {
        transModeValue = transMode;

        if (transMode != null) {

            mCottTransfer.setContent(transModeValue.value);
        } else {
            mCottTransfer.setContent("");
        }

        if (routeInfoListener != null) {
            routeInfoListener.onTransModeChanged();
        }
        manualTransModeChange = false;
    }

    private void clearReceiptGoodsPoint() {
        receiptGoodsPointValue = null;
        mCottReceiptGoodsPoint.setContent("");
    }

    /**
     * Matches by key against the list given to setReceiveGoodsPoint. When the list is null or has
     * no match, nothing changes, and the listener is not called.
     */
    private void selectReceiptGoodsPoint(String key) {
        if (receiveGoodsPointList != null) {
            for (KeyValue keyValue : receiveGoodsPointList) {
                if (TextUtils.equals(keyValue.key, key)) {
                    receiptGoodsPointValue = keyValue;
                    mCottReceiptGoodsPoint.setContent(keyValue.value);
                    break;
                }
            }
        }
    }

    /**
     * Uses the same precedence as refreshProductType, but goes through setServiceTypeForKey. A
     * default key that is missing from serviceModeList therefore leaves the old selection in place
     * instead of clearing it.
     */
    private void refreshServiceType() {
        if (!TextUtils.isEmpty(orderSet.serviceTypePsnDef)) {
            setServiceTypeForKey(orderSet.serviceTypePsnDef);
        } else if (!TextUtils.isEmpty(orderSet.serviceTypePublic)) {
            setServiceTypeForKey(orderSet.serviceTypePublic);
        } else {
            serviceTypeValue = null;
            mCottServiceType.setContent("");
        }

    }

    /**
     * The personal default wins over the public one. When both are empty the current mode is kept,
     * not cleared. When a default exists, transModeList must be non-null. The first entry with a
     * matching key is applied.
     */
    private void refreshTransMode() {
        String transMode = "";
        if (!TextUtils.isEmpty(orderSet.transModePsnDef)) {
            transMode = orderSet.transModePsnDef;
        } else if (!TextUtils.isEmpty(orderSet.transModePublic)) {
            transMode = orderSet.transModePublic;
        }

        if (!TextUtils.isEmpty(transMode)) {
            for (KeyValue kv : orderSet.transModeList) {
                if (TextUtils.equals(kv.key, transMode)) {
                    setTransMode(kv);
                    break;
                }
            }
        }
    }

    /**
     * Marks the destination as changed by the user before opening the suggestion screen. The
     * configuration flags are passed as "1" or "0", and the screen is tagged "endStation".
     */
    @OnClick(R2.id.cott_arrive_address)
    void arr() {
        if (null != orderSet && null != orderSet.arrPointOperate && null != orderSet.routeOperate) {
            manualArr = true; // 表示用户手动操作了“目的地”
            CoGeneralSugActivity.start(activity, null, orderSet.startPointId,
                orderSet.arrPointOperate.show ? "1" : "0",
                orderSet.routeOperate.show ? "1" : "0",
                orderSet.startAddressDistrict ? "1" : "0",
                orderSet.arrOnlyRouteNew ? "1" : "0",
                orderSet.destDropHideUpperRoute ? "1" : "0",
                "endStation"
            );
        }
    }

    public long getBillDateMillis() {
        return billDateMillis;
    }

    public CreateOrderTextEdit getCoteStartAddress() {
        return mCoteStartAddress;
    }

    public CreateOrderTextText getCottArrAddress() {
        return mCottArriveAddress;
    }

    public CreateOrderTextText getCottLine() {
        return mCottLine;
    }

    public CreateOrderTextText getCottPoint() {
        return mCottPoint;
    }

    public CreateOrderTextText getCottReceiptGoodsPoint() {
        return mCottReceiptGoodsPoint;
    }

    public CreateOrderTextText getCottRoute() {
        return mCottRoute;
    }

    public CreateOrderTextText getCottTransfer() {
        return mCottTransfer;
    }

    public String getEntrustNum() {
        return mCoteEntrustNum.getContent();
    }

    public String getGoodsNumber() {
        return mCoteGoodsNum.getContent();
    }

    public LinearLayout getLlContent() {
        return mLlContent;
    }

    public boolean getManualArr() {
        return manualArr;
    }

    public boolean getManualTransModeChange() {
        return manualTransModeChange;
    }

    /**
     * Returns the typed order number with surrounding whitespace removed.
     */
    public String getOrderNumber() {
        return mYetOrderNumber.getText().toString().trim();
    }

    public KeyValue getProductType() {
        return productTypeValue;
    }

    public KeyValue getReceiptGoodsPoint() {
        return receiptGoodsPointValue;
    }

    public ArrayList<KeyValue> getReceiveGoodsPoint() {
        return receiveGoodsPointList;
    }

    public KeyValue getSerivceType() {
        return serviceTypeValue;
    }

    public CreateOrderStartSug getStartAddress() {
        return startAddress;
    }

    public KeyValue getTransferMode() {
        return transModeValue;
    }

    public TextView getTvTime() {
        return mTvTime;
    }

    /**
     * The selected index maps straight into receiveGoodsPointList. Only this user pick notifies
     * onReceivePointSelected; the key lookup in setEditSet does not.
     */
    @OnClick(R2.id.cott_receipt_goods_point)
    public void goodsPoint() {
        if (receiveGoodsPointList != null) {
            CreateOrderEditUtils.showOptionMenu(activity, receiveGoodsPointList, new ActionSheetDialog.Callback2() {
                @Override
                public void onItemClick(ActionSheetDialog actionSheetDialog, int which) {
                    receiptGoodsPointValue = receiveGoodsPointList.get(which);
                    mCottReceiptGoodsPoint.setContent(receiptGoodsPointValue.value);

                    if (routeInfoListener != null) {
                        routeInfoListener.onReceivePointSelected();
                    }
                }

                @Override
                public void onDismiss(ActionSheetDialog actionSheetDialog, boolean b) {

                }
            });
        }
    }

    /**
     * Returns the form to its per-order defaults: it clears the destination, route, delivery mode,
     * receiving point, line and entrust number, then reapplies the default product and service
     * types. It leaves the order number, piece count, start address and business date as they are.
     * Clearing the delivery mode also notifies the listener.
     */
    public void reset() {
        clearArrivePoint();

        clearReceiptGoodsPoint();

        mCottLine.setContent("");

        refreshProductType();

        refreshServiceType();

        mCoteEntrustNum.setContent("");
    }

    /**
     * Stamps the business date with the current clock time and shows only the day part in
     * yyyy-MM-dd form.
     */
    public void refreshBillDate(String date) {
        billDateMillis = System.currentTimeMillis();

        mTvTime.setText(DateUtils.formatWithPattern("yyyy-MM-dd", billDateMillis));
    }

    /**
     * Same launch arguments as arr(), but opens CoSugActivity tagged "netPoint", and it does not
     * set manualArr.
     */
    @OnClick(R2.id.cott_point)
    void point() {
        if (null != orderSet && null != orderSet.arrPointOperate && null != orderSet.routeOperate) {
            CoSugActivity.start(activity, null, orderSet.startPointId,
                orderSet.arrPointOperate.show ? "1" : "0",
                orderSet.routeOperate.show ? "1" : "0",
                orderSet.startAddressDistrict ? "1" : "0",
                orderSet.arrOnlyRouteNew ? "1" : "0",
                orderSet.destDropHideUpperRoute ? "1" : "0",
                "netPoint"
            );
        }
    }

    /**
     * The sheet index maps straight into productList. The menu opens only when setSet has provided
     * a non-null list.
     */
    @OnClick(R2.id.cott_product_type)
    void product() {
        if (orderSet != null) {
            if (orderSet.productList != null) {
                CreateOrderEditUtils.showOptionMenu(activity, orderSet.productList, new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog actionSheetDialog, int which) {
                        productTypeValue = orderSet.productList.get(which);
                        mCottProductType.setContent(productTypeValue.value);
                    }

                    @Override
                    public void onDismiss(ActionSheetDialog actionSheetDialog, boolean b) {

                    }
                });
            }
        }
    }

    public void setOrderNumber(String orderNumber) {
        mYetOrderNumber.setText(orderNumber);
    }

    /**
     * Mirrors product(): the sheet index maps straight into serviceModeList.
     */
    @OnClick(R2.id.cott_service_type)
    void serviceType() {
        if (orderSet != null) {
            if (orderSet.serviceModeList != null) {
                CreateOrderEditUtils.showOptionMenu(activity, orderSet.serviceModeList, new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemClick(ActionSheetDialog actionSheetDialog, int which) {
                        serviceTypeValue = orderSet.serviceModeList.get(which);
                        mCottServiceType.setContent(serviceTypeValue.value);
                    }

                    @Override
                    public void onDismiss(ActionSheetDialog actionSheetDialog, boolean b) {

                    }
                });
            }
        }
    }

    /**
     * A null point clears the three display texts and leaves the delivery mode untouched. A
     * non-null point fills the destination, outlet and route texts.
     */
    public void setArrivePointRoute(SugBean point) {

        arrivePoint = point;


        if (point != null) {

            mCottArriveAddress.setContent(point.show_val);
            mCottPoint.setContent(arrivePoint.short_name);
            mCottRoute.setContent(arrivePoint.route_nick);

            // 默认配送方式回填
            if (!TextUtils.isEmpty(arrivePoint.transMode)) {
                KeyValue matched = null;
                for (KeyValue kv : orderSet.transModeList) {
                    if (TextUtils.equals(kv.key, arrivePoint.transMode)) {
                        matched = kv;
                        break;
                    }
                }
                if (matched != null) {
                    setTransMode(matched);
                }
            }

        } else {
            mCottArriveAddress.setContent("");
            mCottPoint.setContent("");
            mCottRoute.setContent("");
        }

    }

    /**
     * Expects setSet and setReceiveGoodsPoint to have run first, because the key lookups read
     * orderSet and the receiving-point list. orderNum and billingDate are read without a null
     * check.
     */
    public void setEditSet(EditOrderData set) {

        editData = set;

        mYetOrderNumber.setText(set.orderNum.value);
        mYetOrderNumber.setEnabled(set.orderNum.editable);
        mYetOrderNumber.setSelection(mYetOrderNumber.length());

        // The saved timestamp is parsed with a seconds-precision pattern but shown date-only. When
        // the saved value is empty, the date and its enabled state are left as setSet made them.
        if (!TextUtils.isEmpty(editData.billingDate.value)) {
            mTvTime.setEnabled(editData.billingDate.editable);
            billDateMillis = DateUtils.parseMillis("yyyy-MM-dd HH:mm:ss", editData.billingDate.value);
            mTvTime.setText(DateUtils.formatWithPattern("yyyy-MM-dd", billDateMillis));
        }

        if (set.rcvStn != null) {
            selectReceiptGoodsPoint(set.rcvStn.value);
            mCottReceiptGoodsPoint.setEnabled(set.rcvStn.editable);
        }


        // Applied unconditionally, so a missing line in the saved data overwrites the line text.
        setProductLine(set.productLine);


        if (set.transMode != null) {
            // Goes through setTransModeForKey, so a restored delivery mode also notifies the
            // listener.
            setTransModeForKey(set.transMode.value);
            mCottTransfer.setEnabled(set.transMode.editable);
        }


        if (set.productType != null) {
            selectProductType(set.productType.value);
            mCottProductType.setEnabled(set.productType.editable);
        }

        if (set.serviceType != null) {
            setServiceTypeForKey(set.serviceType.value);
            mCottServiceType.setEnabled(set.serviceType.editable);
        }

        if (set.goodsNum != null) {
            mCoteGoodsNum.setContent(set.goodsNum.value);
            mCoteGoodsNum.setContentEnable(set.goodsNum.editable);
        }

        if (set.entrustNum != null) {
            mCoteEntrustNum.setContent(set.entrustNum.value);
            mCoteEntrustNum.setContentEnable(set.entrustNum.editable);
        }
    }

    public void setGoodsNumber(String num) {
        mCoteGoodsNum.setContent(num);
    }

    public void setManualArr(boolean manualArr1) {
        manualArr = manualArr1;
    }

    public void setOnOrderNumberChange(YEditText.OnDelayedTextListener listener) {
        mYetOrderNumber.setOnTextAfterInput(listener);
    }

    public void setOnRouteInfoChange(RouteInfoListener listener) {
        routeInfoListener = listener;
    }

    public void setProductLine(String line) {
        mCottLine.setContent(line);
    }

    public void setReceiveGoodsPoint(ArrayList<KeyValue> pointList) {
        this.receiveGoodsPointList = pointList;
    }

    /**
     * Ordering inside this method matters. Each refresh runs after its applyOperateToText call, so
     * refreshProductType's visibility check sees the state that call leaves. refreshTransMode can
     * notify the listener, so setOnRouteInfoChange should be called before this method to get that
     * first event.
     */
    public void setSet(CreateOrderSet set) {

        orderSet = set;

        setOrderNumber(set.orderNumber.value);
        mYetOrderNumber.setSelection(mYetOrderNumber.length());

        // The lock applies only when a number is preset: the field is disabled when
        // orderNumberModify is true. An empty preset leaves the enabled state unchanged.
        if (!TextUtils.isEmpty(orderSet.orderNumber.value)) {
            mYetOrderNumber.setEnabled(!orderSet.orderNumberModify);
        }

        mYetOrderNumber.setHint("请输入运单号");

        // 业务时间
        refreshBillDate(orderSet.billingDate.value);
        CreateOrderEditUtils.setVisible(mTvTime, orderSet.billDateOperate.show);

        // 出发地
        refreshStartAddress();

        // 出发地输入
        mCoteStartAddress.setContentEnable(!orderSet.startAddressModify);
        // When startAddressDistrict is true, the start address must be chosen from suggestions,
        // not typed freely.
        mCoteStartAddress.setMustSelectSug(orderSet.startAddressDistrict);
        mCoteStartAddress.setContentInputType(InputType.TYPE_CLASS_TEXT);

        // 出发地
        CreateOrderEditUtils.applyOperateToEdit(mCoteStartAddress, orderSet.startOperate);

        // 目的地
        CreateOrderEditUtils.applyOperateToText(mCottArriveAddress, orderSet.arrOperate);

        // 网点
        CreateOrderEditUtils.applyOperateToText(mCottPoint, orderSet.arrPointOperate);

        // The product line is display-only; its content and title are disabled whenever its
        // operate rule exists.
        if (orderSet.productLineOperate != null) {
            CreateOrderEditUtils.setVisible(mCottLine, orderSet.productLineOperate.show);
            mCottLine.setContentEnable(false);
            mCottLine.setTitleEnable(false);
        }

        // The route is display-only. applyOperateToText below then applies its show rules.
        mCottRoute.setContentEnable(false);
        mCottRoute.setTitleEnable(false);

        // 线路
        CreateOrderEditUtils.applyOperateToText(mCottRoute, orderSet.routeOperate);

        // 收货地址
        CreateOrderEditUtils.applyOperateToText(mCottReceiptGoodsPoint, orderSet.rcvStnOperate);

        // 配送方式
        CreateOrderEditUtils.applyOperateToText(mCottTransfer, orderSet.transModeOperate);

        refreshTransMode();

        // 货物类型
        CreateOrderEditUtils.applyOperateToText(mCottProductType, orderSet.productTypeOperate);
        refreshProductType();

        // 服务方式
        CreateOrderEditUtils.applyOperateToText(mCottServiceType, orderSet.serviceTypeOperate);
        refreshServiceType();


        CreateOrderEditUtils.applyOperateToEdit(mCoteGoodsNum, orderSet.goodsNumOperate);
        // Set after applyOperateToEdit, so if that call also sets the enabled state, this later
        // call decides it. Editing is off when goodsNumberModify is true.
        mCoteGoodsNum.setContentEnable(!orderSet.goodsNumberModify);
        mCoteGoodsNum.setContent(orderSet.goodsNumber.value);
        // 委托送货单号
        CreateOrderEditUtils.applyOperateToEdit(mCoteEntrustNum, orderSet.entrustNumOperate);
    }

    public void setStartAddress(CreateOrderStartSug sug) {
        startAddress = sug;
        mCoteStartAddress.setContent(sug.name);
    }

    /**
     * Has no break: with duplicate keys every match calls setTransMode, so the last match wins and
     * the listener fires once per match. A key with no match changes nothing.
     */
    public void setTransModeForKey(String key) {
        if (orderSet.transModeList != null) {
            for (KeyValue kv : orderSet.transModeList) {
                if (TextUtils.equals(key, kv.key)) {
                    setTransMode(kv);
                }
            }
        }
    }

    @OnClick(R2.id.tv_time)
    void time() {

        // The picker always opens at the current time, not at the stored billDateMillis. The
        // chosen millis and the zero-padded year-month-day text are stored together.
        DialogBuilder.forDate(TimeUtils.getNow()).showDate(activity.getFragmentManager(), new DateSelectListener() {
            @Override
            public void onDateSet(final int year, final int month, final int day, long chooseMillis) {
                final String result = String.format("%04d-%02d-%02d", year, month, day);
                billDateMillis = chooseMillis;
                mTvTime.setText(result);
            }
        });

    }

    @OnClick(R2.id.cott_transfer)
    void transfer() {

        // The mode can be picked by hand only while the route text is empty. Once a destination
        // fills the route, the mode comes only from setArrivePointRoute or from the defaults.
        if (TextUtils.isEmpty(mCottRoute.getContent())) {
            if (orderSet != null) {
                if (orderSet.transModeList != null) {

                     CreateOrderEditUtils.showOptionMenu(activity, orderSet.transModeList, new ActionSheetDialog.Callback2() {
                         @Override
                         public void onItemClick(ActionSheetDialog actionSheetDialog, int which) {
                             // Set before setTransMode, which clears the flag again after
                             // notifying the listener. The flag is therefore visible only inside
                             // that callback.
                             manualTransModeChange = true;

                             setTransMode(orderSet.transModeList.get(which));
                         }

                         @Override
                         public void onDismiss(ActionSheetDialog actionSheetDialog, boolean b) {

                         }
                     });
                }
            }
        }


    }

    /**
     * Copies the configured start address into a new suggestion object. When orderSet.startAddress
     * is null, the suggestion keeps its default fields and its name is still pushed into the text
     * field.
     */
    public void refreshStartAddress() {
        CreateOrderStartSug sug = new CreateOrderStartSug();

        new CreateOrderStartSug();

        CreateOrderSetAddress as = orderSet.startAddress;
        if (as != null) {
            sug.name = as.showVal;
            sug.pname = as.province;
            sug.cityname = as.city;
            sug.adname = as.district;
            sug.street = as.street;
            sug.lnglat = as.poi;
        }
        setStartAddress(sug);
    }

    /**
     * True only when a mode is set and its key is exactly "1" or "2"; a null mode or any other
     * key, such as "3", gives false.
     */
    public boolean hasSpecialTransMode() {
        // 配送方式的 key 为 "1" 或 "2"
        return transModeValue != null
            && (TextUtils.equals(transModeValue.key, "1") || TextUtils.equals(transModeValue.key, "2"));
    }
}
