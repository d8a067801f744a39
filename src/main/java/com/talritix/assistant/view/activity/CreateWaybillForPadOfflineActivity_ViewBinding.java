/*
 * Binds the widgets of a waybill-entry screen to fields on CreateWaybillForPadOfflineActivity and
 * wires three click handlers, using ButterKnife's Unbinder contract. The constructor looks up each
 * view by resource id under a root view and assigns it straight into the activity's fields. Three
 * of those views also get debounced click listeners that call activity methods. The binding keeps
 * the activity and those three views so that unbind() can later null every bound field, detach the
 * listeners and mark itself cleared. Construct it once after the layout is inflated, and call
 * unbind() at most once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.CreateWaybillItemViewForPad;
import com.talritix.assistant.view.view.InstantAutoComplete;

/**
 * Holds the activity and three clickable views from construction until unbind(); the bound widgets
 * themselves live only in the activity's fields.
 */
public class CreateWaybillForPadOfflineActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses null here as the "already cleared"
     * marker.
     */
    private CreateWaybillForPadOfflineActivity target;

    /**
     * The three views that received click listeners, kept only so unbind() can remove those
     * listeners; the other bound views need no such handle.
     */
    private View goodsInfoAddView;
    private View saveView;
    private View billingDateView;

    /**
     * Uses the window's decor view as the lookup root, so every id is searched across the whole
     * window hierarchy. The activity's content view must already be set, or the first required
     * lookup throws.
     */
    @UiThread
    public CreateWaybillForPadOfflineActivity_ViewBinding(CreateWaybillForPadOfflineActivity target) {
        // Delegates to the two-argument constructor, which performs every lookup and listener
        // assignment.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Does all binding against an explicit root, which lets a caller bind from a view other than
     * the decor view. Lookups run in source order, so the first missing or mistyped view stops
     * binding with the fields before it already assigned.
     */
    @UiThread
    public CreateWaybillForPadOfflineActivity_ViewBinding(final CreateWaybillForPadOfflineActivity target, View source) {
        this.target = target;

        // One local reused for each of the three clickable views: each is fetched untyped, cast
        // for the field, stored and given its listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent under source
        // or the view is not of the given class. The quoted text only names the field in that
        // error message.
        target.endStation = Utils.findRequiredViewAsType(source, R.id.end_station, "field 'endStation'", InstantAutoComplete.class);
        target.arrPoint = Utils.findRequiredViewAsType(source, R.id.arr_point, "field 'arrPoint'", InstantAutoComplete.class);
        target.consigneeName = Utils.findRequiredViewAsType(source, R.id.consignee_name, "field 'consigneeName'", InstantAutoComplete.class);
        target.consigneePhone = Utils.findRequiredViewAsType(source, R.id.consignee_phone, "field 'consigneePhone'", InstantAutoComplete.class);
        target.consignorName = Utils.findRequiredViewAsType(source, R.id.consignor_name, "field 'consignorName'", InstantAutoComplete.class);
        target.consignorPhone = Utils.findRequiredViewAsType(source, R.id.consignor_phone, "field 'consignorPhone'", InstantAutoComplete.class);
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", InstantAutoComplete.class);
        target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", CreateWaybillItemViewForPad.class);
        target.goodsPackage = Utils.findRequiredViewAsType(source, R.id.goods_package, "field 'goodsPackage'", InstantAutoComplete.class);
        target.goodsWeight = Utils.findRequiredViewAsType(source, R.id.goods_weight, "field 'goodsWeight'", CreateWaybillItemViewForPad.class);
        target.goodsSize = Utils.findRequiredViewAsType(source, R.id.goods_size, "field 'goodsSize'", CreateWaybillItemViewForPad.class);
        target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", CreateWaybillItemViewForPad.class);
        // The lookup is split from the cast so the untyped View can be kept in goodsInfoAddView
        // for unbind() while the ImageView goes to the activity field. The message text names both
        // the field and the goodsAdd handler because one view serves both.
        view = Utils.findRequiredView(source, R.id.iv_goods_info_add, "field 'mIvGoodsInfoAdd' and method 'goodsAdd'");
        target.mIvGoodsInfoAdd = Utils.castView(view, R.id.iv_goods_info_add, "field 'mIvGoodsInfoAdd'", ImageView.class);
        goodsInfoAddView = view;
        // DebouncingOnClickListener drops a click that arrives before the re-enable it posts to
        // the main thread has run, so a fast double tap triggers goodsAdd() at most once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goodsAdd();
            }
        });
        // The second and third goods rows repeat the first row's six inputs, each row with its own
        // container layout.
        target.mLLGoodsInfo1 = Utils.findRequiredViewAsType(source, R.id.ll_goods_info1, "field 'mLLGoodsInfo1'", LinearLayout.class);
        target.goodsName1 = Utils.findRequiredViewAsType(source, R.id.goods_name1, "field 'goodsName1'", InstantAutoComplete.class);
        target.goodsNum1 = Utils.findRequiredViewAsType(source, R.id.goods_num1, "field 'goodsNum1'", CreateWaybillItemViewForPad.class);
        target.goodsPackage1 = Utils.findRequiredViewAsType(source, R.id.goods_package1, "field 'goodsPackage1'", InstantAutoComplete.class);
        target.goodsWeight1 = Utils.findRequiredViewAsType(source, R.id.goods_weight1, "field 'goodsWeight1'", CreateWaybillItemViewForPad.class);
        target.goodsSize1 = Utils.findRequiredViewAsType(source, R.id.goods_size1, "field 'goodsSize1'", CreateWaybillItemViewForPad.class);
        target.goodsPrice1 = Utils.findRequiredViewAsType(source, R.id.goods_price1, "field 'goodsPrice1'", CreateWaybillItemViewForPad.class);
        target.mLLGoodsInfo2 = Utils.findRequiredViewAsType(source, R.id.ll_goods_info2, "field 'mLLGoodsInfo2'", LinearLayout.class);
        target.goodsName2 = Utils.findRequiredViewAsType(source, R.id.goods_name2, "field 'goodsName2'", InstantAutoComplete.class);
        target.goodsNum2 = Utils.findRequiredViewAsType(source, R.id.goods_num2, "field 'goodsNum2'", CreateWaybillItemViewForPad.class);
        target.goodsPackage2 = Utils.findRequiredViewAsType(source, R.id.goods_package2, "field 'goodsPackage2'", InstantAutoComplete.class);
        target.goodsWeight2 = Utils.findRequiredViewAsType(source, R.id.goods_weight2, "field 'goodsWeight2'", CreateWaybillItemViewForPad.class);
        target.goodsSize2 = Utils.findRequiredViewAsType(source, R.id.goods_size2, "field 'goodsSize2'", CreateWaybillItemViewForPad.class);
        target.goodsPrice2 = Utils.findRequiredViewAsType(source, R.id.goods_price2, "field 'goodsPrice2'", CreateWaybillItemViewForPad.class);
        // The payment-method group, the per-method amount inputs and the container holding those
        // amounts. Any link between the checked button and which amount is shown is handled
        // outside this binding.
        target.payMethod = Utils.findRequiredViewAsType(source, R.id.pay_method, "field 'payMethod'", RadioGroup.class);
        target.payArrivalValue = Utils.findRequiredViewAsType(source, R.id.pay_arrival_value, "field 'payArrivalValue'", CreateWaybillItemViewForPad.class);
        target.payNowValue = Utils.findRequiredViewAsType(source, R.id.pay_now_value, "field 'payNowValue'", CreateWaybillItemViewForPad.class);
        target.payBackValue = Utils.findRequiredViewAsType(source, R.id.pay_back_value, "field 'payBackValue'", CreateWaybillItemViewForPad.class);
        target.monthlyStatementValue = Utils.findRequiredViewAsType(source, R.id.monthly_statement_value, "field 'monthlyStatementValue'", CreateWaybillItemViewForPad.class);
        target.payUndoValue = Utils.findRequiredViewAsType(source, R.id.pay_undo_value, "field 'payUndoValue'", CreateWaybillItemViewForPad.class);
        target.payCoDeliveryValue = Utils.findRequiredViewAsType(source, R.id.pay_co_delivery_value, "field 'payCoDeliveryValue'", CreateWaybillItemViewForPad.class);
        target.payMethodValue = Utils.findRequiredViewAsType(source, R.id.pay_method_value, "field 'payMethodValue'", LinearLayout.class);
        target.freightBackNow = Utils.findRequiredViewAsType(source, R.id.freight_back_now, "field 'freightBackNow'", CreateWaybillItemViewForPad.class);
        target.freightBackAfter = Utils.findRequiredViewAsType(source, R.id.freight_back_after, "field 'freightBackAfter'", CreateWaybillItemViewForPad.class);
        target.deliveryMode = Utils.findRequiredViewAsType(source, R.id.delivery_mode, "field 'deliveryMode'", CreateWaybillItemViewForPad.class);
        target.receipt = Utils.findRequiredViewAsType(source, R.id.receipt, "field 'receipt'", CreateWaybillItemViewForPad.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", InstantAutoComplete.class);
        // Print options are plain check boxes; only references are stored here, and their checked
        // state is left as the layout defines it.
        target.printWaybill = Utils.findRequiredViewAsType(source, R.id.print_waybill, "field 'printWaybill'", CheckBox.class);
        target.printLabel = Utils.findRequiredViewAsType(source, R.id.print_label, "field 'printLabel'", CheckBox.class);
        // The seven payment choices are bound individually as well as through the payMethod group,
        // so the activity can query or toggle each one directly.
        target.payBilling = Utils.findRequiredViewAsType(source, R.id.pay_billing, "field 'payBilling'", RadioButton.class);
        target.payArrival = Utils.findRequiredViewAsType(source, R.id.pay_arrival, "field 'payArrival'", RadioButton.class);
        target.payMonthly = Utils.findRequiredViewAsType(source, R.id.pay_monthly, "field 'payMonthly'", RadioButton.class);
        target.payReceipt = Utils.findRequiredViewAsType(source, R.id.pay_receipt, "field 'payReceipt'", RadioButton.class);
        target.payOwed = Utils.findRequiredViewAsType(source, R.id.pay_owed, "field 'payOwed'", RadioButton.class);
        target.payCoDelivery = Utils.findRequiredViewAsType(source, R.id.pay_co_delivery, "field 'payCoDelivery'", RadioButton.class);
        target.payMulti = Utils.findRequiredViewAsType(source, R.id.pay_multi, "field 'payMulti'", RadioButton.class);
        // The same split lookup as the goods-add button: the untyped view is kept in saveView for
        // unbind(), and a debounced click runs waybillSave().
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'waybillSave'");
        target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.waybillSave();
            }
        });
        // Only the reference is stored; nothing here sets a layout manager or adapter.
        target.mFeeRecycerView = Utils.findRequiredViewAsType(source, R.id.fee_recycer_view, "field 'mFeeRecycerView'", RecyclerView.class);
        target.waybillNo = Utils.findRequiredViewAsType(source, R.id.waybill_no, "field 'waybillNo'", EditText.class);
        // The field and the click handler share the name billingDate. The TextView goes to the
        // field, and clicks call the method with no argument.
        view = Utils.findRequiredView(source, R.id.billing_date, "field 'billingDate' and method 'billingDate'");
        target.billingDate = Utils.castView(view, R.id.billing_date, "field 'billingDate'", TextView.class);
        billingDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.billingDate();
            }
        });
        // The remaining entries are the goods-number and start-station inputs, then the title
        // labels of each form section. They have no listeners, so unbind() only has to null them.
        target.mEtGoodsNumber = Utils.findRequiredViewAsType(source, R.id.et_goods_number, "field 'mEtGoodsNumber'", EditText.class);
        target.mEtStartStation = Utils.findRequiredViewAsType(source, R.id.et_start_station, "field 'mEtStartStation'", EditText.class);
        target.mTvOrderNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_num_title, "field 'mTvOrderNumTitle'", TextView.class);
        target.mTvBillDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_bill_date_title, "field 'mTvBillDateTitle'", TextView.class);
        target.mTvStartTitle = Utils.findRequiredViewAsType(source, R.id.tv_start_title, "field 'mTvStartTitle'", TextView.class);
        target.mTvArrTitle = Utils.findRequiredViewAsType(source, R.id.tv_arr_title, "field 'mTvArrTitle'", TextView.class);
        target.mTvArrPointTitle = Utils.findRequiredViewAsType(source, R.id.tv_arr_point_title, "field 'mTvArrPointTitle'", TextView.class);
        target.mTvGoodsNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_num_title, "field 'mTvGoodsNumTitle'", TextView.class);
        target.mTvCeeNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_cee_name_title, "field 'mTvCeeNameTitle'", TextView.class);
        target.mTvCeeMobileTitle = Utils.findRequiredViewAsType(source, R.id.tv_cee_mobile_title, "field 'mTvCeeMobileTitle'", TextView.class);
        target.mTvCorNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_cor_name_title, "field 'mTvCorNameTitle'", TextView.class);
        target.mTvCorMobileTitle = Utils.findRequiredViewAsType(source, R.id.tv_cor_mobile_title, "field 'mTvCorMobileTitle'", TextView.class);
        target.mTvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'mTvNameTitle'", TextView.class);
        target.mTvNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_num_title, "field 'mTvNumTitle'", TextView.class);
        target.mTvPkgTitle = Utils.findRequiredViewAsType(source, R.id.tv_pkg_title, "field 'mTvPkgTitle'", TextView.class);
        target.mTvWeightTitle = Utils.findRequiredViewAsType(source, R.id.tv_weight_title, "field 'mTvWeightTitle'", TextView.class);
        target.mTvVolumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_volume_title, "field 'mTvVolumeTitle'", TextView.class);
        target.mTvUnitPTitle = Utils.findRequiredViewAsType(source, R.id.tv_unit_p_title, "field 'mTvUnitPTitle'", TextView.class);
        target.mTvCashreturnTitle = Utils.findRequiredViewAsType(source, R.id.tv_cashreturn_title, "field 'mTvCashreturnTitle'", TextView.class);
        target.mTvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_discount_title, "field 'mTvDiscountTitle'", TextView.class);
        target.mTvDeliveryTitle = Utils.findRequiredViewAsType(source, R.id.tv_delivery_title, "field 'mTvDeliveryTitle'", TextView.class);
        target.mTvRemarkTitle = Utils.findRequiredViewAsType(source, R.id.tv_remark_title, "field 'mTvRemarkTitle'", TextView.class);
        target.mTvReceiptInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_receipt_info_title, "field 'mTvReceiptInfoTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field into a local before clearing it, so the activity fields can still be
        // nulled after this.target is set to null.
        CreateWaybillForPadOfflineActivity target = this.target;
        // A second unbind(), or one made on an instance whose target is already cleared, fails
        // here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind() hit the check above rather than
        // running the clean-up twice.
        this.target = null;

        // Nulls every field the constructor assigned, in the same order, so the activity holds no
        // reference to the old view hierarchy. Code that reads these fields after unbind() will
        // get null.
        target.endStation = null;
        target.arrPoint = null;
        target.consigneeName = null;
        target.consigneePhone = null;
        target.consignorName = null;
        target.consignorPhone = null;
        target.goodsName = null;
        target.goodsNum = null;
        target.goodsPackage = null;
        target.goodsWeight = null;
        target.goodsSize = null;
        target.goodsPrice = null;
        target.mIvGoodsInfoAdd = null;
        target.mLLGoodsInfo1 = null;
        target.goodsName1 = null;
        target.goodsNum1 = null;
        target.goodsPackage1 = null;
        target.goodsWeight1 = null;
        target.goodsSize1 = null;
        target.goodsPrice1 = null;
        target.mLLGoodsInfo2 = null;
        target.goodsName2 = null;
        target.goodsNum2 = null;
        target.goodsPackage2 = null;
        target.goodsWeight2 = null;
        target.goodsSize2 = null;
        target.goodsPrice2 = null;
        target.payMethod = null;
        target.payArrivalValue = null;
        target.payNowValue = null;
        target.payBackValue = null;
        target.monthlyStatementValue = null;
        target.payUndoValue = null;
        target.payCoDeliveryValue = null;
        target.payMethodValue = null;
        target.freightBackNow = null;
        target.freightBackAfter = null;
        target.deliveryMode = null;
        target.receipt = null;
        target.remark = null;
        target.printWaybill = null;
        target.printLabel = null;
        target.payBilling = null;
        target.payArrival = null;
        target.payMonthly = null;
        target.payReceipt = null;
        target.payOwed = null;
        target.payCoDelivery = null;
        target.payMulti = null;
        target.save = null;
        target.mFeeRecycerView = null;
        target.waybillNo = null;
        target.billingDate = null;
        target.mEtGoodsNumber = null;
        target.mEtStartStation = null;
        target.mTvOrderNumTitle = null;
        target.mTvBillDateTitle = null;
        target.mTvStartTitle = null;
        target.mTvArrTitle = null;
        target.mTvArrPointTitle = null;
        target.mTvGoodsNumTitle = null;
        target.mTvCeeNameTitle = null;
        target.mTvCeeMobileTitle = null;
        target.mTvCorNameTitle = null;
        target.mTvCorMobileTitle = null;
        target.mTvNameTitle = null;
        target.mTvNumTitle = null;
        target.mTvPkgTitle = null;
        target.mTvWeightTitle = null;
        target.mTvVolumeTitle = null;
        target.mTvUnitPTitle = null;
        target.mTvCashreturnTitle = null;
        target.mTvDiscountTitle = null;
        target.mTvDeliveryTitle = null;
        target.mTvRemarkTitle = null;
        target.mTvReceiptInfoTitle = null;

        // Listeners are removed before the handles are dropped, because each anonymous listener
        // captures the activity and would keep it reachable through the view for as long as the
        // view lived.
        goodsInfoAddView.setOnClickListener(null);
        goodsInfoAddView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        billingDateView.setOnClickListener(null);
        billingDateView = null;
    }
}
