/*
 * Loads an existing waybill from the server, fills the inherited order form with it, and turns the
 * user's edits into a change request. onCreate fetches the snapshot into editData. If the snapshot
 * has no permission-hide entries, billing info is fetched and its entries are merged in. After
 * that the presenters are initialised. Once the base class calls onSetReady, fillFromEditData
 * copies each section into the views. On save, the edit JSON is checked for emptiness and for
 * goods dimensions, then buildDiffList pairs every original value with the current view content
 * and hands it, with buildCommitParams, to ChangeOrderDetailCommitActivity. onModifyError and
 * onModifySuccess handle the server's reply to a modify request, and the editData and orderData
 * fields must be set before those steps run.
 */
package com.talritix.assistant.view.activity.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import assistant.common.conf.SharedPrefsHelper;
import assistant.common.internet.ApiResponse;

import app.route.RoutePath;
import app.waybill.api.OrderInfoApi;
import app.waybill.api.OrderModifyApi;
import app.waybill.api.OrderModifySearchApi;

import com.talritix.assistant.model.entity.waybill.ChangeOrderDetail;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;
import com.talritix.assistant.presenter.waybill.ChangeOrderPresenter2;
import com.talritix.assistant.presenter.waybill.EditOrderDataPresenter;
import com.talritix.assistant.presenter.waybill.WaybillBillingPresenter;
import com.talritix.assistant.view.activity.ChangeOrderDetailCommitActivity;
import com.talritix.assistant.view.activity.order.data.CreateOrderSetAddress;
import com.talritix.assistant.view.activity.order.data.CreateOrderStartSug;
import com.talritix.assistant.view.activity.order.data.EditAddressInfo;
import com.talritix.assistant.view.activity.order.data.EditGoodsItem;
import com.talritix.assistant.view.activity.order.data.EditOperate;
import com.talritix.assistant.view.activity.order.data.EditOrderData;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.assistant.view.activity.order.utils.ChangeDiffUtils;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewGoodsInfoItem;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtils;
import com.talritix.library.widget.dialog.AppDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reuses the create-order form from CreateOrderActivity to change an existing waybill, and also
 * receives modify results through OrderModifyApi.ResultListener so it can report success or
 * failure to the user.
 */
@RoutePath(path = "order/modify")
public class EditOrderActivity extends CreateOrderActivity implements OrderModifyApi.ResultListener {

    /**
     * Value of the "from" extra meaning the screen was opened from a detail page; with it,
     * buildCommitParams sends modify_from as "list" instead of an empty string.
     */
    public static String FROM_DETAIL = "from_detail";
    /**
     * Value of the "from" extra for the audit flow; matching it only changes the save button's
     * label in onCreate.
     */
    public static String FROM_AUDIT = "from_audit";

    /**
     * Snapshot of the waybill as loaded from the server. It seeds the form in fillFromEditData, is
     * the base for getJsonObjectForEdit, and supplies the original side of every diff. Most
     * methods below dereference it without a null check, so they must run only after a snapshot is
     * present.
     */
    private EditOrderData editData;

    /**
     * Modify presenter used only by submitWithoutCheck to resend the change with is_co_check
     * false; the local presenter declared in onCreate is a different object.
     */
    private OrderModifyApi.SuccessCallback presenter;
    /**
     * Edit JSON built when save is tapped; buildCommitParams embeds it as order_data, so it must
     * be set before any commit parameters are built.
     */
    private JSONObject orderData;
    /**
     * Origin passed in the "from" extra; compared against FROM_DETAIL and FROM_AUDIT and also
     * forwarded to loadEditData.
     */
    private String fromPage;

    @Override
    protected boolean needsOrderTp() {
        return false;
    }

    @Override
    protected void refreshFreight() {
        if (orderSet != null && !orderSet.numNoChangeFreight) {
            super.refreshFreight();
        }
    }

    @Override
    protected void applyOrderSet() {
        // Lets the base class apply the settings first, then hides the title row, which this edit
        // screen does not show.
        super.applyOrderSet();

        mLlTitle.setVisibility(View.GONE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The order number falls back from "order_num" to "order_id" and then to an empty string;
        // for example, a bundle holding only order_id W1 yields W1.
        String waybill_num = getBundle().getString("order_num", getBundle().getString("order_id", ""));
        fromPage = getBundle().getString("from");
        // A snapshot passed in the bundle is only a starting value; a successful load further down
        // replaces it.
        editData = (EditOrderData) getBundle().getSerializable("editOrderData");
        initAppBar("修改运单", true);

        // Swaps the create save bar for the edit save bar, so only the edit button below is
        // reachable.
        mFlCreateSave.setVisibility(View.GONE);
        mFlEditSave.setVisibility(View.VISIBLE);
        // Only the audit origin relabels the button; every other origin keeps the layout's default
        // text.
        if (TextUtils.equals(fromPage, FROM_AUDIT)) {
            mTvEditSave.setText("提交改单");
        }

        // Created here, before any click or server reply can arrive, so submitWithoutCheck finds
        // the field already set.
        presenter = new ChangeOrderPresenter2(this);

        mTvEditSave.setOnClickListener(v -> {
            // Taps made while no snapshot is available do nothing.
            if (editData != null) {
                // getJsonObjectForEdit compares the current form against the snapshot; an empty
                // object means no field was changed.
                orderData = buildOrderData().getJsonObjectForEdit(editData);

                // Emptiness is tested by comparing serialized text with that of a fresh
                // JSONObject, which serializes as "{}".
                if (TextUtils.equals(new JSONObject().toString(), orderData.toString())) {

                    showTips("您没有修改运单任何信息");
                } else {
                    try {
                        // The system order number is added only after the emptiness check, so it
                        // never makes an unchanged form look changed.
                        orderData.put("sys_order_num", editData.orderNum.value);
                        // When the edit JSON carries no goods entry, the full current goods list
                        // is serialized with Gson and added, so order_data includes goods either
                        // way.
                        if (!orderData.has("goods")) {
                            orderData.put("goods", new JSONArray(new Gson().toJson(mCovdgiGoodsInfo.getGoods())));
                        }
                    } catch (JSONException e) {
                        // A failure here is only logged; the flow still goes on to validation with
                        // whatever was put before the exception.
                        e.printStackTrace();
                    }

                    // Width, height and length checks run in that order and stop at the first
                    // failure because && short-circuits; submission starts only when all three
                    // pass.
                    if (checkGoodsWidth() && checkGoodsHeight() && checkGoodsLength()) {
                        submitChangeOrder();
                    }
                }
            }
        });

        // The dialog stays up until one of the load callbacks below dismisses it.
        showProgressDialog("请求改单数据");

        // This local variable shadows the modify presenter field and only loads the snapshot for
        // the given order number and origin.
        EditOrderDataPresenter presenter = new EditOrderDataPresenter(new OrderModifySearchApi.ResultListener() {
            @Override
            public void onComplete(ApiResponse response) {
                try {
                    // Replaces any bundle snapshot with the server's data; a parse failure jumps
                    // to the catch block below.
                    editData = EditOrderData.objectFromData(response.getData());

                    // A snapshot without permission-hide entries triggers a billing info request
                    // for the same order link. That request's mPermHide is copied in before the
                    // presenters are set up; otherwise the presenters are set up at once.
                    if (editData.mPermHide == null || editData.mPermHide.size() == 0) {
                        new WaybillBillingPresenter(new OrderInfoApi.ResultListener() {
                            @Override
                            public void onComplete(ApiResponse response) {
                                // The billing request's completion path closes the screen with the
                                // server's message instead of building the form.
                                dismissProgressDialog();
                                showTips(response.getErrMsg());
                                finish();
                            }

                            @Override
                            public void onSuccess(WaybillBillingInfo info) {
                                // Clears and then copies, so the snapshot ends up with exactly the
                                // billing info's entries, or an empty map when the billing info
                                // has none.
                                if (editData.mPermHide == null) {
                                    editData.mPermHide = new HashMap<>();
                                }
                                editData.mPermHide.clear();
                                if (info.extBean.mPermHide != null) {
                                    editData.mPermHide.putAll(info.extBean.mPermHide);
                                }

                                // Presenters are initialised only after mPermHide has been merged,
                                // so anything set up from this point sees the merged entries.
                                initPresenters();
                                // Hides the title row again after initialisation, as applyOrderSet
                                // does.
                                mLlTitle.setVisibility(View.GONE);
                                dismissProgressDialog();
                            }
                        }).loadBillingInfo(editData.odLinkID, "");
                    } else {
                        // The snapshot already carries permission-hide data, so no billing request
                        // is needed.
                        dismissProgressDialog();
                        initPresenters();
                        mLlTitle.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // On a parse error the dialog is dismissed, a message is shown and the
                    // screen closes, as on a failed load.
                    e.printStackTrace();
                    dismissProgressDialog();
                    showTips("改单数据解析失败");
                    finish();
                }
            }

            @Override
            public void onFailure(String errMessage) {
                // A failed load leaves nothing to edit, so the error is shown and the screen
                // closes.
                dismissProgressDialog();
                showTips(errMessage);
                finish();
            }
        });

        // Sends the order number and origin; waybill_num is empty when neither bundle key was set.
        presenter.loadEditData(waybill_num, fromPage);

    }

    /**
     * Binds the base form's listeners; it is run through a delayed post at the end of
     * fillFromEditData.
     */
    private void runDelayedRefresh() {
        bindListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without calling the base method or adding any items, so this screen creates
        // no menu entries of its own.
        return true;
    }

    private void submitChangeOrder() {
        // Builds the change summary for the commit screen: the diff list, plus base info with the
        // order number and two values read from scoped shared preferences.
        ChangeOrderDetail changeOrder = new ChangeOrderDetail();
        ChangeOrderDetail.Base base = new ChangeOrderDetail.Base();

        base.orderNum = mCovdgiRouteInfo.getOrderNumber();
        base.reqComName = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "92851a07f5670c88");
        base.reqMgrName = SharedPrefsHelper.getScopedStringOrEmpty("152e071200d0435c", "f9f64a2ee2d4ba99");

        // buildDiffList reads both editData and the live views, so it must run while the form
        // still shows the user's edits, before finish.
        changeOrder.diffData = buildDiffList();
        changeOrder.base = base;

        // Hands the diff and parameters, with is_co_check true, to the commit screen; this screen
        // closes right after the hand-off.
        ChangeOrderDetailCommitActivity.launch(this, changeOrder, buildCommitParams(true));
        finish();
    }

    private JSONObject buildCommitParams(boolean isCoCheck) {
        // Assembles the modify request body. Example: fromPage "from_detail" and isCoCheck true
        // give modify_from "list", the fixed modify_reason, od_link_id from the snapshot,
        // is_co_check true and order_data set to the saved edit JSON. Any other origin sends
        // modify_from as an empty string.
        JSONObject commitObj = new JSONObject();
        try {
            commitObj.put("modify_from", TextUtils.equals(fromPage, FROM_DETAIL) ? "list" : "");
            commitObj.put("modify_reason", "无");
            commitObj.put("od_link_id", editData.odLinkID);
            commitObj.put("is_co_check", isCoCheck);
            commitObj.put("order_data", orderData);

        } catch (JSONException e) {
            // A put failure is only logged; the partly filled object is still returned.
            e.printStackTrace();
        }

        return commitObj;
    }

    @Override
    public void onModifyError(ApiResponse response) {
        // The message starts with the server's error text, and each non-empty failed_detail entry
        // is appended on a new tab-indented line. Example: errMsg "E" with failed_detail
        // ["a","","b"] gives "E\r\n\ta\r\n\tb", with the empty entry skipped.
        StringBuilder errStr = new StringBuilder();
        errStr.append(response.getErrMsg());

        // Error number 320 opens a confirm dialog that lets the user resubmit without the check;
        // every other number just shows the combined message.
        if (response.getErrno() == 320) {
            // Missing data leaves only the top-level message.
            if (!TextUtils.isEmpty(response.getData())) {
                try {
                    JSONObject dataObj = new JSONObject(response.getData());
                    if (dataObj.has("failed_detail")) {
                        JSONArray failedDetail = dataObj.optJSONArray("failed_detail");
                        // optJSONArray returns null when failed_detail is not an array, so that
                        // case adds nothing.
                        if (failedDetail != null) {
                            for (int i = 0; i < failedDetail.length(); i++) {
                                String msg = failedDetail.optString(i);
                                if (!TextUtils.isEmpty(msg)) {
                                    errStr.append("\r\n\t");
                                    errStr.append(msg);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Unparsable data is logged, and the dialog still shows the top-level message.
                    Log.e(getClass().getSimpleName(), e.toString());
                }
            }

            // Continue resubmits with is_co_check false; cancel re-enables the save button so the
            // user can edit and try again.
            new AppDialog.DialogBuilder(this)
                    .setMessage(errStr.toString())
                    .setPositiveButton("继续", (dialog, which) -> {

                        submitWithoutCheck(dialog, which);
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        onCancelSubmit(dialog, which);
                    })
                    .build()
                    .show();
        } else {
            // Collects failed_detail entries in the same way as the 320 branch above, for all
            // other error numbers.
            if (!TextUtils.isEmpty(response.getData())) {
                try {
                    JSONObject dataObj = new JSONObject(response.getData());
                    if (dataObj.has("failed_detail")) {
                        JSONArray failedDetail = dataObj.optJSONArray("failed_detail");
                        if (failedDetail != null) {
                            for (int i = 0; i < failedDetail.length(); i++) {
                                String msg = failedDetail.optString(i);
                                if (!TextUtils.isEmpty(msg)) {
                                    errStr.append("\r\n\t");
                                    errStr.append(msg);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(getClass().getSimpleName(), e.toString());
                }
            }

            // Shows the combined text and re-enables save so another attempt is possible.
            showCompatTips(errStr.toString(), 3);
            mTvEditSave.setEnabled(true);
        }
    }


    private void submitWithoutCheck(DialogInterface dialog, int which) {
        // Rebuilds the request with is_co_check false from the orderData saved at click time and
        // sends it as a string through the modify presenter field.
        JSONObject commitObj = buildCommitParams(false);

        presenter.onModified(commitObj.toString());
    }

    private void onCancelSubmit(DialogInterface dialog, int which) {
        // Only re-enables save; the edits stay in the form.
        mTvEditSave.setEnabled(true);
    }

    private String getOperateValue(EditOperate operate) {
        // Null-safe read of an EditOperate's value; null maps to an empty string, which then goes
        // to parseFloatOrZero or to a string diff.
        return operate == null ? "" : operate.value;
    }

    private String getKeyValue(KeyValue operate) {
        // Null-safe read of a KeyValue's key, used for the pay mode selection in addPayDiffs.
        return operate == null ? "" : operate.key;
    }

    private void applyDelivererAddress() {

        // Copies the loaded deliverer address into a new corAddress and shows its showVal, with
        // editability taken from the snapshot. Without an address, the previous corAddress and
        // field are left untouched.
        EditAddressInfo addressInfo = editData.corAddrInfo;
        if (addressInfo != null) {
            corAddress = new CreateOrderSetAddress();

            corAddress.showVal = addressInfo.showVal;
            corAddress.province = addressInfo.province;
            corAddress.city = addressInfo.city;
            corAddress.district = addressInfo.district;
            corAddress.street = addressInfo.street;
            corAddress.adcode = addressInfo.adcode;
            corAddress.poi = addressInfo.poi;

            mCovdgiDeliverGoodsInfo.getCoteCorAddress().setContent(corAddress.showVal);
            mCovdgiDeliverGoodsInfo.getCoteCorAddress().setContentEnable(addressInfo.editable);
        }

    }

    private void applyConsigneeAddress() {

        // Same as applyDelivererAddress, for the consignee: builds a new ceeAddress from the
        // snapshot and shows it with the snapshot's editability.
        EditAddressInfo addressInfo = editData.ceeAddrInfo;
        if (addressInfo != null) {
            ceeAddress = new CreateOrderSetAddress();

            ceeAddress.showVal = addressInfo.showVal;
            ceeAddress.province = addressInfo.province;
            ceeAddress.city = addressInfo.city;
            ceeAddress.district = addressInfo.district;
            ceeAddress.street = addressInfo.street;
            ceeAddress.adcode = addressInfo.adcode;
            ceeAddress.poi = addressInfo.poi;

            mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().setContent(ceeAddress.showVal);
            mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().setContentEnable(addressInfo.editable);
        }

    }

    protected void fillArriveRoute() {

        // Rebuilds, from the snapshot's arrival info and route fields, the arrival suggestion that
        // the base form uses, then applies it and sets the arrival field's enabled state. It
        // dereferences routeId and routeNick, so those must be present whenever arrInfo is.
        if (editData.arrInfo != null) {
            arrPointSug = new SugBean();
            arrPointSug.addr = new SugBean.AddrBean();

            arrPointSug.addr.adcode = editData.arrInfo.adcode;
            arrPointSug.addr.city = editData.arrInfo.city;
            arrPointSug.addr.district = editData.arrInfo.district;
            arrPointSug.addr.id = editData.arrInfo.id;
            arrPointSug.addr.poi = editData.arrInfo.poi;
            arrPointSug.addr.show_val = editData.arrInfo.showVal;
            arrPointSug.addr.show_p_val = editData.arrInfo.showPval;
            arrPointSug.addr.province = editData.arrInfo.province;
            arrPointSug.addr.street = editData.arrInfo.street;

            arrPointSug.route_id = editData.routeId.value;
            arrPointSug.route_nick = editData.routeNick.value;
            arrPointSug.route_nodes = editData.routeNodes;
            arrPointSug.show_val = editData.arrInfo.showVal;
            // The destination point's short name and company id are filled in only when the
            // snapshot has an arrival point.
            if (editData.arrPoint != null) {
                arrPointSug.short_name = editData.arrPoint.shortName;
                arrPointSug.company_id = editData.arrPoint.id;
            }

            mCovdgiRouteInfo.setArrivePointRoute(arrPointSug);
            mCovdgiRouteInfo.getCottArrAddress().setEnabled(editData.arrInfo.editable);
        }
    }

    protected void fillStartRoute() {

        // Maps only display name, province, city and street into the start suggestion; its other
        // fields keep their defaults.
        if (editData.startInfo != null) {
            startAddress = new CreateOrderStartSug();

            startAddress.name = editData.startInfo.showVal;
            startAddress.pname = editData.startInfo.province;
            startAddress.cityname = editData.startInfo.city;
            startAddress.street = editData.startInfo.street;

            setStartSug(startAddress);
            mCovdgiRouteInfo.getCoteStartAddress().setContentEnable(editData.startInfo.editable);
        }
    }

    /**
     * Fills every form section from the snapshot in page order. Each section's setEditSet runs
     * first, followed by the address or route values that need objects built here.
     */
    protected void fillFromEditData() {

        // 运单信息
        mCovdgiRouteInfo.setEditSet(editData);
        // Start and arrival are applied after the route section's setEditSet, so their values and
        // enabled states are the ones left in place.
        fillStartRoute();
        fillArriveRoute();

        // 寄方信息
        mCovdgiDeliverGoodsInfo.setEditSet(editData);
        applyDelivererAddress();

        // 收方信息
        mCovdgiReceiptGoodsInfo.setEditSet(editData);
        applyConsigneeAddress();

        // 货物信息
        mCovdgiGoodsInfo.setEditSet(editData);

        // 托运费用
        mCovdgiFreightInfo.setEditSet(editData);

        // 支付方式
        mCovdgiPayInfo.setEditSet(editData);

        // 代收
        mCovdgiCollectionInfo.setEditSet(editData);

        // 运输信息
        mCovdgiTransportInfo.setEditSet(editData);

        // Pick-up and delivery distances are set after the sections, and only when the snapshot
        // has them.
        if (editData.corPickDist != null) {
            mCovdgiDeliverGoodsInfo.setDistance(editData.corPickDist.value);
        }
        if (editData.ceePickDist != null) {
            mCovdgiReceiptGoodsInfo.setDistance(editData.ceePickDist.value);
        }

        // Runs after fillArriveRoute, so a non-editable route disables the arrival field even if
        // arrInfo.editable had enabled it, and it also disables the point field.
        if (editData.route != null && !editData.route.editable) {
            mCovdgiRouteInfo.getCottArrAddress().setEnabled(false);
            mCovdgiRouteInfo.getCottPoint().setEnabled(false);
        }

        // Handler() posts to the current thread's looper, so bindListeners runs one second later
        // on the same thread, after the values set above are already in place.
        new Handler().postDelayed(this::runDelayedRefresh, 1000);
    }

    @Override
    protected void onSetReady() {
        // Base setup runs first; the form is filled only when a snapshot exists, and with none it
        // is left as the base class prepared it.
        super.onSetReady();
        if (editData != null) {
            fillFromEditData();
        }
    }

    /**
     * Returns one entry per compared field in page order: route, deliverer, consignee, up to three
     * goods rows, freight, pay, collection and transport. Each entry pairs the snapshot value with
     * the current view content under a display label.
     */
    public ArrayList<ChangeOrderDetail.DiffData> buildDiffList() {

        ArrayList<ChangeOrderDetail.DiffData> dataList = new ArrayList<>();


        addRouteDiffs(dataList);
        addDelivererDiffs(dataList);

        addConsigneeDiffs(dataList);

        // The first goods row is compared only when the snapshot has at least one item; goodsItems
        // itself must be non-null.
        if (editData.goodsItems.size() > 0) {

            addGoodsItemDiffs(dataList, mCovdgiGoodsInfo.getCovgiiItem1(), editData.goodsItems.get(0), "1");
        }

        // Rows two and three are compared only while their views are visible. A row the snapshot
        // lacks is compared against null, so every original value is empty; for example, an order
        // loaded with one item and a second row shown compares row two's entries against empty
        // values.
        if (mCovdgiGoodsInfo.getCovgiiItem2().getVisibility() == View.VISIBLE) {

            if (editData.goodsItems.size() >= 2) {
                addGoodsItemDiffs(dataList, mCovdgiGoodsInfo.getCovgiiItem2(), editData.goodsItems.get(1), "2");
            } else {
                addGoodsItemDiffs(dataList, mCovdgiGoodsInfo.getCovgiiItem2(), null, "2");
            }
        }

        if (mCovdgiGoodsInfo.getCovgiiItem3().getVisibility() == View.VISIBLE) {

            if (editData.goodsItems.size() >= 3) {
                addGoodsItemDiffs(dataList, mCovdgiGoodsInfo.getCovgiiItem3(), editData.goodsItems.get(2), "3");
            } else {
                addGoodsItemDiffs(dataList, mCovdgiGoodsInfo.getCovgiiItem3(), null, "3");
            }
        }

        // The remaining sections read editData fields through getOperateValue or null checks, so
        // absent snapshot fields compare as empty.
        addFreightDiffs(dataList);
        addPayDiffs(dataList);
        addCollectionDiffs(dataList);
        addTransportDiffs(dataList);

        return dataList;
    }

    private void addRouteDiffs(ArrayList<ChangeOrderDetail.DiffData> dataArrayList) {

        // The order number is compared only when the snapshot has one.
        if (editData.orderNum != null) {
            ChangeDiffUtils.addDiff(dataArrayList, ChangeDiffUtils.createStringDiff(editData.orderNum.value,
                    mCovdgiRouteInfo.getOrderNumber(), "运单号"));
        }

        // Billing time compares the snapshot text with the view's millis formatted as yyyy-MM-dd
        // HH:mm:ss. Zero millis becomes an empty string, so both sides are empty when neither has
        // a date, and the snapshot string must use the same pattern for an unchanged date to
        // match.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editData.billingDate != null ? editData.billingDate.value : "",
                        mCovdgiRouteInfo.getBillDateMillis() == 0 ? "" :
                                DateUtils.formatWithPattern("yyyy-MM-dd HH:mm:ss", mCovdgiRouteInfo.getBillDateMillis()),
                        "开单时间"));

        // Start, arrival and point are compared as display text taken straight from their fields.
        if (editData.startInfo != null) {
            ChangeDiffUtils.addDiff(dataArrayList, ChangeDiffUtils.createStringDiff(editData.startInfo.showVal,
                    mCovdgiRouteInfo.getCoteStartAddress().getContent(), "发站"));
        }

        if (editData.arrInfo != null) {
            ChangeDiffUtils.addDiff(dataArrayList, ChangeDiffUtils.createStringDiff(editData.arrInfo.showVal,
                    mCovdgiRouteInfo.getCottArrAddress().getContent(), "到站"));
        }

        if (editData.arrPoint != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.arrPoint.shortName,
                            mCovdgiRouteInfo.getCottPoint().getContent(), "目的网点"));
        }

        // The receiving point is compared only when both the snapshot and a current selection
        // exist. Both sides go through resolveKeyValue with the same list, so the two values are
        // in the same form.
        if (editData.rcvStn != null && mCovdgiRouteInfo.getReceiptGoodsPoint() != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(
                            ChangeDiffUtils.resolveKeyValue(editData.rcvStn.value, mCovdgiRouteInfo.getReceiveGoodsPoint()),
                            ChangeDiffUtils.resolveKeyValue(mCovdgiRouteInfo.getReceiptGoodsPoint().key, mCovdgiRouteInfo.getReceiveGoodsPoint()),
                            "收货点"));
        }

        // Transfer mode follows the same rule: it needs both sides present, and both are resolved
        // through transModeList.
        if (editData.transMode != null && mCovdgiRouteInfo.getTransferMode() != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(
                            ChangeDiffUtils.resolveKeyValue(editData.transMode.value, orderSet.transModeList),
                            ChangeDiffUtils.resolveKeyValue(mCovdgiRouteInfo.getTransferMode().key, orderSet.transModeList),
                            "中转方式"));
        }

        // The product line is compared as plain text against the line field's content.
        if (editData.productLine != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.productLine,
                            mCovdgiRouteInfo.getCottLine().getContent(), "线路"));
        }

        if (editData.routeNick != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.routeNick.value,
                            mCovdgiRouteInfo.getCottRoute().getContent(), "路由"));
        }

        // Product type and service type resolve the current selection's value field, not its key
        // as the other lists above do.
        if (editData.productType != null && mCovdgiRouteInfo.getProductType() != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(
                            ChangeDiffUtils.resolveKeyValue(editData.productType.value, orderSet.productList),
                            ChangeDiffUtils.resolveKeyValue(mCovdgiRouteInfo.getProductType().value, orderSet.productList),
                            "产品类型"));
        }

        if (editData.serviceType != null && mCovdgiRouteInfo.getSerivceType() != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(
                            ChangeDiffUtils.resolveKeyValue(editData.serviceType.value, orderSet.serviceModeList),
                            ChangeDiffUtils.resolveKeyValue(mCovdgiRouteInfo.getSerivceType().value, orderSet.serviceModeList),
                            "服务类型"));
        }

        // The goods number and entrust number are compared as text, and only when the snapshot
        // carries them.
        if (editData.goodsNum != null) {
            ChangeDiffUtils.addDiff(dataArrayList, ChangeDiffUtils.createStringDiff(editData.goodsNum.value,
                    mCovdgiRouteInfo.getGoodsNumber(), "货号"));
        }

        if (editData.entrustNum != null) {
            ChangeDiffUtils.addDiff(dataArrayList, ChangeDiffUtils.createStringDiff(
                    editData.entrustNum.value, mCovdgiRouteInfo.getEntrustNum(), "委托单号"));
        }
    }


    private void addDelivererDiffs(ArrayList<ChangeOrderDetail.DiffData> dataArrayList) {

        // Member fields are compared only when the snapshot has member info; delivery mode and
        // bank are further limited to a current selection.
        if (editData.memberInfo != null) {

            if (mCovdgiDeliverGoodsInfo.getDeliveryMode() != null) {
                ChangeDiffUtils.addDiff(dataArrayList,
                        ChangeDiffUtils.createStringDiff(
                                ChangeDiffUtils.resolveKeyValue(editData.memberInfo.coDeliveryMode, orderSet.coDeliveryMode),
                                ChangeDiffUtils.resolveKeyValue(mCovdgiDeliverGoodsInfo.getDeliveryMode().key, orderSet.coDeliveryMode),
                                "发放方式"));
            }

            // The holder name, phone and card number are compared as text against their fields'
            // current content.
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.memberInfo.cardHolder,
                            mCovdgiDeliverGoodsInfo.getCoteCardHolder().getContent(), "会员姓名"));

            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.memberInfo.contactPhone,
                            mCovdgiDeliverGoodsInfo.getCoteContactPhone().getContent(), "开户电话"));

            if (mCovdgiDeliverGoodsInfo.getOpenBank() != null) {
                ChangeDiffUtils.addDiff(dataArrayList,
                        ChangeDiffUtils.createStringDiff(
                                ChangeDiffUtils.resolveKeyValue(editData.memberInfo.openBank, orderSet.bankCardList),
                                ChangeDiffUtils.resolveKeyValue(mCovdgiDeliverGoodsInfo.getOpenBank().key, orderSet.bankCardList),
                                "开户行"));
            }

            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.memberInfo.bankCardNum,
                            mCovdgiDeliverGoodsInfo.getCoteBankCarNum().getContent(), "银行卡号"));

        }



        // Each deliverer field below is compared only when the snapshot carries it; fields absent
        // from the loaded order are skipped.
        if (editData.corCustomerNo != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.corCustomerNo.value, mCovdgiDeliverGoodsInfo.getCorCno(),
                            "发货客户编号"));
        }

        if (editData.corIndustry != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.corIndustry.value, mCovdgiDeliverGoodsInfo.getCorIndut(),
                            "发货客户行业"));
        }

        if (editData.corCom != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.corCom.value, mCovdgiDeliverGoodsInfo.getCorCom(),
                            "发货单位"));
        }

        if (editData.corName != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.corName.value, mCovdgiDeliverGoodsInfo.getCorName(),
                            "发货人"));
        }

        if (editData.corMobile != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.corMobile.value, mCovdgiDeliverGoodsInfo.getCorMobile(),
                            "发货人手机号码"));
        }
        if (editData.corPhone != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.corPhone.value, mCovdgiDeliverGoodsInfo.getCorPhone(),
                            "发货人电话号码"));
        }
        if (editData.corIdNum != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.corIdNum.value, mCovdgiDeliverGoodsInfo.getCorIdNum(),
                            "发货人身份证号"));
        }

        // The current address is corAddress.showVal when the view reports an address and
        // corAddress exists; otherwise it is the text shown in the address field.
        if (editData.corAddrInfo != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.corAddrInfo.showVal,
                            mCovdgiDeliverGoodsInfo.getCorAddress() != null && corAddress != null ? corAddress.showVal :
                                    mCovdgiDeliverGoodsInfo.getCoteCorAddress().getContent(),
                            "发货地址"));
        }

        if (editData.corAddrRemark != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.corAddrRemark.value,
                            mCovdgiDeliverGoodsInfo.getCorArea(), "发货地址备注"));
        }

        // Pick-up distance is compared as text, matching the value fillFromEditData put into the
        // view.
        if (editData.corPickDist != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.corPickDist.value,
                            mCovdgiDeliverGoodsInfo.getCorPickDist(), "提货里程"));
        }
    }

    private void addConsigneeDiffs(ArrayList<ChangeOrderDetail.DiffData> dataArrayList) {

        // Consignee fields follow the deliverer pattern: each is compared only when present in the
        // snapshot.
        if (editData.ceeCustomerNo != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.ceeCustomerNo.value,
                            mCovdgiReceiptGoodsInfo.getCeeCno(), "收货客户编号"));
        }

        if (editData.ceeIndustry != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.ceeIndustry.value,
                            mCovdgiReceiptGoodsInfo.getCeeIndut(), "收货客户行业"));
        }

        if (editData.ceeCom != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.ceeCom.value, mCovdgiReceiptGoodsInfo.getCeeCom(),
                            "收货单位"));
        }

        if (editData.ceeName != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.ceeName.value, mCovdgiReceiptGoodsInfo.getCeeName(),
                            "收货人"));
        }

        if (editData.ceeMobile != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.ceeMobile.value, mCovdgiReceiptGoodsInfo.getCeeMobile(),
                            "收货人手机号"));
        }

        if (editData.ceePhone != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.ceePhone.value, mCovdgiReceiptGoodsInfo.getCeePhone(),
                            "收货人电话"));
        }

        if (editData.ceeIdNum != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.ceeIdNum.value, mCovdgiReceiptGoodsInfo.getCeeIdNum(),
                            "收货人身份证号"));
        }

        // The current address is ceeAddress.showVal when the view reports an address and
        // ceeAddress exists; otherwise it is the address field's text.
        if (editData.ceeAddrInfo != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.ceeAddrInfo.showVal,
                            mCovdgiReceiptGoodsInfo.getCeeAddress() != null && ceeAddress != null ? ceeAddress.showVal :
                                    mCovdgiReceiptGoodsInfo.getCoteCeeAddrInfo().getContent(),
                            "收货地址"));
        }

        if (editData.ceeAddrRemark != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.ceeAddrRemark.value,
                            mCovdgiReceiptGoodsInfo.getCeeArea(), "收货地址备注"));
        }

        // Delivery distance is compared as text, as set in fillFromEditData.
        if (editData.ceePickDist != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(editData.ceePickDist.value,
                            mCovdgiReceiptGoodsInfo.getCeePickDist(), "送货里程"));
        }
    }

    /**
     * Compares one goods row with its original item, appending index to each label so that entries
     * from different rows stay apart. A null editItem or null item field gives an empty original
     * value.
     */
    private void addGoodsItemDiffs(ArrayList<ChangeOrderDetail.DiffData> dataArrayList,
                                   CreateOrderViewGoodsInfoItem itemView,
                                   EditGoodsItem editItem, String index) {

        String pkgInfo = "有包装服务", noPkgInfo = "无包装服务";

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editItem != null && editItem.name != null ? editItem.name.value : "",
                        itemView.getCoteName().getContent(), "货物名称" + index));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editItem != null && editItem.pkg != null ? editItem.pkg.value : "",
                        itemView.getCotePkg().getContent(), "包装" + index));

        // Package service is turned into one of two labels on each side: an original "true" or a
        // checked box maps to pkgInfo; a missing original counts as noPkgInfo.
        if (editItem != null && editItem.pkgService != null) {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(TextUtils.equals(editItem.pkgService.value, "true") ? pkgInfo :
                                    noPkgInfo,
                            itemView.getCotcbPkgService().getChecked() ? pkgInfo : noPkgInfo,
                            "包装服务" + index));
        } else {
            ChangeDiffUtils.addDiff(dataArrayList,
                    ChangeDiffUtils.createStringDiff(noPkgInfo,
                            itemView.getCotcbPkgService().getChecked() ? pkgInfo : noPkgInfo,
                            "包装服务" + index));
        }

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editItem != null && editItem.num != null ? editItem.num.value : "",
                        itemView.getCoteNum().getContent(), "件数" + index));

        // Count, weights, volume, unit price and subtotal are parsed to floats on both sides and
        // compared as numbers; name, package, dimensions and per-unit volume stay as text.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(editItem != null && editItem.trayCount != null ? editItem.trayCount.value : ""),
                        NumberUtils.parseFloatOrZero(itemView.getCoteTrayCount().getContent()), "托数" + index));

        // Entered weights pass through the row view's formatWeightForUnit before parsing, while
        // the original is parsed as loaded.
        ChangeDiffUtils.addDiff(dataArrayList, ChangeDiffUtils.createFloatDiff(
                NumberUtils.parseFloatOrZero(editItem != null && editItem.weightPerNum != null ? editItem.weightPerNum.value : ""),
                NumberUtils.parseFloatOrZero(itemView.formatWeightForUnit(itemView.getCoteWeightPerNum().getContent())), "单价重量" + index));

        ChangeDiffUtils.addDiff(dataArrayList, ChangeDiffUtils.createFloatDiff(
                NumberUtils.parseFloatOrZero(editItem != null && editItem.weight != null ? editItem.weight.value : ""),
                NumberUtils.parseFloatOrZero(itemView.formatWeightForUnit(itemView.getCoteWeight().getContent())), "重量" + index));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(editItem != null && editItem.volume != null ? editItem.volume.value : ""),
                        NumberUtils.parseFloatOrZero(itemView.getCoteVolume().getContent()), "体积" + index));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editItem != null && editItem.length != null ? editItem.length.value : "",
                        itemView.getCoteLength().getContent(), "长(cm)" + index));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editItem != null && editItem.width != null ? editItem.width.value : "",
                        itemView.getCoteWidth().getContent(), "宽(cm)" + index));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editItem != null && editItem.high != null ? editItem.high.value : "",
                        itemView.getCoteHigh().getContent(), "高(cm)" + index));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editItem != null && editItem.volumePerNum != null ? editItem.volumePerNum.value : "",
                        itemView.getCoteVolumePerNum().getContent(), "单位体积" + index));

        // The price unit resolves both sides through goodsInfoPriceUnite; with no original field
        // or no current selection, that side is empty.
        ChangeDiffUtils.addDiff(dataArrayList, ChangeDiffUtils.createStringDiff(
                editItem != null && editItem.unitPUnit != null ? ChangeDiffUtils.resolveKeyValue(editItem.unitPUnit.value, orderSet.goodsInfoPriceUnite) : "",
                itemView.getPriceUnite() != null ?
                        ChangeDiffUtils.resolveKeyValue(itemView.getPriceUnite().key, orderSet.goodsInfoPriceUnite) : "",
                "单价单位" + index));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(editItem != null && editItem.unitP != null ? editItem.unitP.value : ""),
                        NumberUtils.parseFloatOrZero(itemView.getCoteUnitP().getContent()), "单价" + index));

        ChangeDiffUtils.addDiff(dataArrayList, ChangeDiffUtils.createFloatDiff(
                NumberUtils.parseFloatOrZero(editItem != null && editItem.subtotalPrice != null ? editItem.subtotalPrice.value : ""),
                NumberUtils.parseFloatOrZero(itemView.getCoteSubtotalPrice().getContent()), "运费小计" + index));

        // Category, spec, model and special requirement are compared as text, with empty originals
        // for absent fields.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editItem != null && editItem.cat != null ? editItem.cat.value : "",
                        itemView.getCoteCat().getContent(), "品类" + index));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editItem != null && editItem.spec != null ? editItem.spec.value : "",
                        itemView.getCoteSped().getContent(), "规格" + index));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editItem != null && editItem.model != null ? editItem.model.value : "",
                        itemView.getCoteModel().getContent(), "型号" + index));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editItem != null && editItem.special != null ? editItem.special.value : "",
                        itemView.getCoteSpecial().getContent(), "特殊要求" + index));
    }

    private void addFreightDiffs(ArrayList<ChangeOrderDetail.DiffData> dataArrayList) {

        // Original taxInc "1" maps to taxFree's label and anything else to noTaxFree's; the
        // current side reads the total field's check state.
        String noTaxFree = "不含税", taxFree = "含税";

        // The original total freight falls back to 0 when absent; the current side is parsed from
        // the total field.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(editData.totaPrice != null ? NumberUtils.parseFloatOrZero(editData.totaPrice.value) : 0,
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCottTotal().getContent()), "合计运费"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editData.taxInc != null && TextUtils.equals(editData.taxInc.value, "1") ? taxFree : noTaxFree,
                        mCovdgiFreightInfo.getCottTotal().getChecked() ? taxFree : noTaxFree, "含税"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(editData.coFreightF != null ? NumberUtils.parseFloatOrZero(editData.coFreightF.value) : 0,
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoFreightF().getContent()), "运费"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(editData.rebate != null ? NumberUtils.parseFloatOrZero(editData.rebate.value) : 0,
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteRebate().getContent()), "回扣"));

        // Rebate-paid uses the rebate field's check state; an original "1" means yes.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editData.rebatePaid != null && TextUtils.equals(editData.rebatePaid.value, "1") ? "是" : "否",
                        mCovdgiFreightInfo.getCoteRebate().getChecked() ? "是" : "否", "回扣已付"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editData.rebateName != null ? editData.rebateName.value : "",
                        mCovdgiFreightInfo.getCoteRebateName().getContent(), "回扣人"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editData.rebatePhone != null ? editData.rebatePhone.value : "",
                        mCovdgiFreightInfo.getCoteRebatePhone().getContent(), "回扣手机"));


        // From here on, originals are read through getOperateValue, so a missing field becomes an
        // empty string before parsing or text comparison.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.cashreturn)),
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCashreturn().getContent()), "现返"));

        // Cash-return-paid uses the cash return field's check state; an original "1" means yes.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(TextUtils.equals(getOperateValue(editData.cashreturnPaid), "1") ? "是" : "否",
                        mCovdgiFreightInfo.getCoteCashreturn().getChecked() ? "是" : "否", "现返已付"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(getOperateValue(editData.cashreturnName),
                        mCovdgiFreightInfo.getCoteCashreturnName().getContent(), "现返人"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(getOperateValue(editData.cashreturnPhone),
                        mCovdgiFreightInfo.getCoteCashreturnPhone().getContent(), "现返手机"));


        // The discount amount is compared as a number; its name and phone are compared as text.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.discount)),
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteDiscount().getContent()), "欠返"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(getOperateValue(editData.discountName),
                        mCovdgiFreightInfo.getCoteDiscountName().getContent(), "欠返人"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(getOperateValue(editData.discountPhone),
                        mCovdgiFreightInfo.getCoteDiscountPhone().getContent(), "欠返手机"));


        // Each fee below pairs a snapshot value with the matching freight field, both parsed as
        // floats.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.coDeliveryF)),
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoDeliveryF().getContent()), "送货费"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.coPickupF)),
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoPickupF().getContent()), "提货费"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.coReceiptF)),
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoReceiptF().getContent()), "回单费"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.coHandlingF)),
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoHandlingF().getContent()), "装卸费"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.coUpstairsF)),
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoUpstairsF().getContent()), "上楼费"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.declaredValue)),
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteDeclaredValue().getContent()), "声明价值"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.coInsurance)),
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoInsurance().getContent()), "保价费"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.coTransF)),
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoTransF().getContent()), "中转费"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.coPkgF)),
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoPkgF().getContent()), "包装费"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.coInWhF)),
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoInWhF().getContent()), "进仓费"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.coPayAdv)),
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoPayAdv().getContent()), "垫付费"));

        // Advance-paid uses the pay-advance field's check state; an original "1" means yes.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(TextUtils.equals(getOperateValue(editData.coPayAdvPaid), "1") ? "是" : "否",
                        mCovdgiFreightInfo.getCoteCoPayAdv().getChecked() ? "是" : "否", "垫付费已付"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.coDeliveryAdv)),
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoDeliveryAdv().getContent()), "垫付货款"));


        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.coStoragF)),
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoStorageF().getContent()), "保管费"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.coInstallF)),
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoInstallF().getContent()), "安装费"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.coMiscF)),
                        NumberUtils.parseFloatOrZero(mCovdgiFreightInfo.getCoteCoMiscF().getContent()), "其他费"));
    }

    private void addPayDiffs(ArrayList<ChangeOrderDetail.DiffData> dataArrayList) {

        // Pay mode resolves both sides through the settings' pay mode list; with no current
        // selection, getKeyValue passes an empty key.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(ChangeDiffUtils.resolveKeyValue(getOperateValue(editData.payMode), orderSet.getPayModeList()),
                        ChangeDiffUtils.resolveKeyValue(getKeyValue(mCovdgiPayInfo.getPayMode()), orderSet.getPayModeList()),
                        "支付方式"));

        // Cash-paid-received uses the pay billing field's check state; an original "1" means yes.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(TextUtils.equals(getOperateValue(editData.payBillingPaid), "1") ? "是" : "否",
                        !mCovdgiPayInfo.getCotePayBilling().getChecked() ? "否" : "是", "现付已收"));

        // Each pay amount is parsed as a float on both sides.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.payBilling)),
                        NumberUtils.parseFloatOrZero(mCovdgiPayInfo.getCotePayBilling().getContent()), "现付"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.payArrival)),
                        NumberUtils.parseFloatOrZero(mCovdgiPayInfo.getCotePayArrival().getContent()), "到付"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.payMonthly)),
                        NumberUtils.parseFloatOrZero(mCovdgiPayInfo.getCotePayMonthly().getContent()), "月结"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.payReceipt)),
                        NumberUtils.parseFloatOrZero(mCovdgiPayInfo.getCotePayReceipt().getContent()), "回付"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.payOwed)),
                        NumberUtils.parseFloatOrZero(mCovdgiPayInfo.getCotePayOwed().getContent()), "欠付"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.payCoDelivery)),
                        NumberUtils.parseFloatOrZero(mCovdgiPayInfo.getCotePayCoDelivery().getContent()), "货款扣"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.payCredit)),
                        NumberUtils.parseFloatOrZero(mCovdgiPayInfo.getCotePayCredit().getContent()), "货到打卡"));
    }

    private void addCollectionDiffs(ArrayList<ChangeOrderDetail.DiffData> dataArrayList) {

        // The collection amounts are compared as numbers, while release days are compared as text.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.coDelivery)),
                        NumberUtils.parseFloatOrZero(mCovdgiCollectionInfo.getCoteCoDelivery().getContent()), "代收货款"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(getOperateValue(editData.coDeliveryReleaseDays),
                        mCovdgiCollectionInfo.getCoteCoDeliveryReleaseDays().getContent(), "发放天数"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.coDeliveryFee)),
                        NumberUtils.parseFloatOrZero(mCovdgiCollectionInfo.getCoteCoDeliveryFee().getContent()), "货款手续费"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createFloatDiff(NumberUtils.parseFloatOrZero(getOperateValue(editData.coDeliveryFreight)),
                        NumberUtils.parseFloatOrZero(mCovdgiCollectionInfo.getCoteCoDeliveryFreight().getContent()), "代收运费"));

        // The member code original comes from memberInfo and is empty when the snapshot has none.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editData.memberInfo != null ? editData.memberInfo.memberCode : "",
                        mCovdgiCollectionInfo.getCottMemberCode().getContent(), "会员号"));
    }

    private void addTransportDiffs(ArrayList<ChangeOrderDetail.DiffData> dataArrayList) {

        // Expected and specified arrival times use the same millis-to-text rule as the billing
        // time: zero becomes empty, otherwise yyyy-MM-dd HH:mm:ss.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editData.xpcdArrDate != null ? editData.xpcdArrDate.value : "",
                        mCovdgiTransportInfo.getXpcdArrDateMillis() == 0 ? "" :
                                DateUtils.formatWithPattern("yyyy-MM-dd HH:mm:ss", mCovdgiTransportInfo.getXpcdArrDateMillis()),
                        "标准到货时间"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editData.shudArrDate != null ? editData.shudArrDate.value : "",
                        mCovdgiTransportInfo.getShudArrDateMillis() == 0 ? "" :
                                DateUtils.formatWithPattern("yyyy-MM-dd HH:mm:ss", mCovdgiTransportInfo.getShudArrDateMillis()),
                        "指定到货时间"));

        // Delivery mode, truck type and truck length resolve both sides through their settings
        // lists; with no current selection the current side is empty and not resolved.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(
                        ChangeDiffUtils.resolveKeyValue(getOperateValue(editData.deliveryMode), orderSet.transportDeliveryModeList),
                        mCovdgiTransportInfo.getDeliveryMode() != null ?
                                ChangeDiffUtils.resolveKeyValue(mCovdgiTransportInfo.getDeliveryMode().key, orderSet.transportDeliveryModeList) : "",
                        "送货方式"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(
                        ChangeDiffUtils.resolveKeyValue(getOperateValue(editData.truckType), orderSet.transportTruckTypeList),
                        mCovdgiTransportInfo.getTruckType() != null ?
                                ChangeDiffUtils.resolveKeyValue(mCovdgiTransportInfo.getTruckType().key, orderSet.transportTruckTypeList) : "",
                        "车型"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(
                        ChangeDiffUtils.resolveKeyValue(getOperateValue(editData.truckLength), orderSet.transportTruckLengthList),
                        mCovdgiTransportInfo.getTruckLength() != null ?
                                ChangeDiffUtils.resolveKeyValue(mCovdgiTransportInfo.getTruckLength().key, orderSet.transportTruckLengthList) : "",
                        "车长"));

        // The handler compares the snapshot's display text with the handler field's content.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editData.mgrIdInfo != null ? editData.mgrIdInfo.display : "",
                        mCovdgiTransportInfo.getCoteMgrId().getContent(), "经办人"));

        // The notice-delivery original counts as yes when it is "1", while pickup below expects
        // "true"; each flag is read in its own encoding.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(TextUtils.equals(getOperateValue(editData.noticeDelivery), "1") ? "是" : "否",
                        mCovdgiTransportInfo.getCotcbNoticeDelivery().getChecked() ? "是" : "否", "等通知放货"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(TextUtils.equals(getOperateValue(editData.pickup), "true") ? "是" : "否",
                        !mCovdgiTransportInfo.getCotcbPickup().getChecked() ? "否" : "是", "上门提货"));

        // Receipt type is resolved even when nothing is selected, in which case an empty key goes
        // to resolveKeyValue.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(
                        ChangeDiffUtils.resolveKeyValue(getOperateValue(editData.receiptCat), orderSet.transportReceiptMode),
                        ChangeDiffUtils.resolveKeyValue(mCovdgiTransportInfo.getReceiptMode() != null ? mCovdgiTransportInfo.getReceiptMode().key : "",
                                orderSet.transportReceiptMode),
                        "回单类型"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(getOperateValue(editData.receiptN), mCovdgiTransportInfo.getCoteReceiptInfo().getContent(),
                        "回单数"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(getOperateValue(editData.receiptNum), mCovdgiTransportInfo.getCoteReceiptNum().getContent(),
                        "回单号"));

        // Expected release time follows the same zero-or-formatted rule as the other dates.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(editData.expectedReleaseTime != null ? editData.expectedReleaseTime.value : "",
                        mCovdgiTransportInfo.getExpectedReleaseTimeMillis() == 0 ? "" :
                                DateUtils.formatWithPattern("yyyy-MM-dd HH:mm:ss", mCovdgiTransportInfo.getExpectedReleaseTimeMillis()),
                        "预计发放时间"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(getOperateValue(editData.receiptRequire), mCovdgiTransportInfo.getCoteReceiptRequire().getContent(),
                        "回单要求"));

        // Transport mode resolves both sides through transportModeList; with no current selection
        // the current side is empty.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(
                        ChangeDiffUtils.resolveKeyValue(getOperateValue(editData.trspMode), orderSet.transportModeList),
                        mCovdgiTransportInfo.getTransMode() != null ?
                                ChangeDiffUtils.resolveKeyValue(mCovdgiTransportInfo.getTransMode().key, orderSet.transportModeList) : "",
                        "运输方式"));

        // Remark and inner remark are compared as plain text.
        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(getOperateValue(editData.remark), mCovdgiTransportInfo.getCoteRemark().getContent(),
                        "备注"));

        ChangeDiffUtils.addDiff(dataArrayList,
                ChangeDiffUtils.createStringDiff(getOperateValue(editData.innerRemark), mCovdgiTransportInfo.getCoteInnerRemark().getContent(),
                        "内部备注"));
    }


    @Override
    public void onModifySuccess(String message) {
        // Re-enables save, shows the success tip and closes the screen.
        mTvEditSave.setEnabled(true);
        showCompatTips("改单成功！", 0);
        finish();
    }
}
