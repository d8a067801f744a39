/*
 * Connects a CreateWaybillForPadActivity to the views in its layout. The constructor looks up each
 * required view by resource id under one root view, casts it to the widget type expected by the
 * matching activity field and stores it there. It also wires three clickable views to activity
 * methods through debouncing listeners. The binder keeps its own references to the activity and to
 * those three views so that unbind can later null every field and detach the listeners. Binding
 * has to happen on the UI thread once the layout is in place, and unbind may run only once; a
 * second call throws.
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

public class CreateWaybillForPadActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs, and unbind treats null as the sign that
     * bindings were already cleared, so nothing else should reset it.
     */
    private CreateWaybillForPadActivity activity;
    /**
     * Raw view behind the add-goods image, kept only so unbind can remove its click listener after
     * the activity's own field has been nulled.
     */
    private View goodsAddView;
    /**
     * Raw view behind the save control, kept for the same listener removal in unbind.
     */
    private View saveView;
    /**
     * Raw view behind the billing date text, kept for the same listener removal in unbind.
     */
    private View billingDateView;

    /**
     * Binds against the window's decor view, which holds the whole content hierarchy, so every id
     * looked up below must be somewhere in the activity's layout.
     */
    @UiThread
    public CreateWaybillForPadActivity_ViewBinding(CreateWaybillForPadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run top to bottom and fail fast: the Utils helpers throw IllegalStateException,
     * quoting the description string, when an id is absent or the view has a different type. A
     * failure part way through leaves the fields assigned before it set on the activity.
     */
    @UiThread
    public CreateWaybillForPadActivity_ViewBinding(final CreateWaybillForPadActivity target, View source) {
        this.activity = target;
        // endStation and arrPoint are plain EditText fields, while the party and goods text inputs
        // below use InstantAutoComplete; the class passed here must match each field's declared
        // type or the cast check throws.
        target.endStation = Utils.findRequiredViewAsType(source, R.id.endStation, "field 'endStation'", EditText.class);
        target.arrPoint = Utils.findRequiredViewAsType(source, R.id.arrPoint, "field 'arrPoint'", EditText.class);
        target.consigneeName = Utils.findRequiredViewAsType(source, R.id.consigneeName, "field 'consigneeName'", InstantAutoComplete.class);
        target.consigneePhone = Utils.findRequiredViewAsType(source, R.id.consigneePhone, "field 'consigneePhone'", InstantAutoComplete.class);
        target.consigneeAddress = Utils.findRequiredViewAsType(source, R.id.consigneeAddress, "field 'consigneeAddress'", InstantAutoComplete.class);
        target.consignorName = Utils.findRequiredViewAsType(source, R.id.consignorName, "field 'consignorName'", InstantAutoComplete.class);
        target.consignorPhone = Utils.findRequiredViewAsType(source, R.id.consignorPhone, "field 'consignorPhone'", InstantAutoComplete.class);
        target.consignorAddress = Utils.findRequiredViewAsType(source, R.id.consignorAddress, "field 'consignorAddress'", InstantAutoComplete.class);
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", InstantAutoComplete.class);
        // The numeric goods inputs (count, weight, size, price) are CreateWaybillItemViewForPad
        // instances rather than EditText, and the same type recurs for the extra rows and the
        // payment value inputs.
        target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goodsNum, "field 'goodsNum'", CreateWaybillItemViewForPad.class);
        target.goodsPackage = Utils.findRequiredViewAsType(source, R.id.goodsPackage, "field 'goodsPackage'", InstantAutoComplete.class);
        target.goodsWeight = Utils.findRequiredViewAsType(source, R.id.goodsWeight, "field 'goodsWeight'", CreateWaybillItemViewForPad.class);
        target.goodsSize = Utils.findRequiredViewAsType(source, R.id.goodsSize, "field 'goodsSize'", CreateWaybillItemViewForPad.class);
        target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goodsPrice, "field 'goodsPrice'", CreateWaybillItemViewForPad.class);
        // The view is fetched untyped first because it serves two roles: the ImageView cast goes
        // into the activity field, while the raw view gets the click listener and is kept for
        // unbind. The description names both the field and the method so a missing id reports both
        // uses.
        View view = Utils.findRequiredView(source, R.id.ivGoodsInfoAdd, "field 'mIvGoodsInfoAdd' and method 'goodsAdd'");
        target.mIvGoodsInfoAdd = Utils.castView(view, R.id.ivGoodsInfoAdd, "field 'mIvGoodsInfoAdd'", ImageView.class);
        this.goodsAddView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main looper has run
        // again after an accepted click, so a quick double tap does not call goodsAdd twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is the final constructor parameter captured by the listener, so the click
                // always reaches the activity that was bound, until unbind removes the listener.
                target.goodsAdd();
            }
        });
        // Two extra goods rows, each wrapped in a LinearLayout with suffix 1 or 2, repeat the
        // first row's six inputs; every one of them must exist in the layout for binding to
        // succeed.
        target.mLLGoodsInfo1 = Utils.findRequiredViewAsType(source, R.id.llGoodsInfo1, "field 'mLLGoodsInfo1'", LinearLayout.class);
        target.goodsName1 = Utils.findRequiredViewAsType(source, R.id.goodsName1, "field 'goodsName1'", InstantAutoComplete.class);
        target.goodsNum1 = Utils.findRequiredViewAsType(source, R.id.goodsNum1, "field 'goodsNum1'", CreateWaybillItemViewForPad.class);
        target.goodsPackage1 = Utils.findRequiredViewAsType(source, R.id.goodsPackage1, "field 'goodsPackage1'", InstantAutoComplete.class);
        target.goodsWeight1 = Utils.findRequiredViewAsType(source, R.id.goodsWeight1, "field 'goodsWeight1'", CreateWaybillItemViewForPad.class);
        target.goodsSize1 = Utils.findRequiredViewAsType(source, R.id.goodsSize1, "field 'goodsSize1'", CreateWaybillItemViewForPad.class);
        target.goodsPrice1 = Utils.findRequiredViewAsType(source, R.id.goodsPrice1, "field 'goodsPrice1'", CreateWaybillItemViewForPad.class);
        target.mLLGoodsInfo2 = Utils.findRequiredViewAsType(source, R.id.llGoodsInfo2, "field 'mLLGoodsInfo2'", LinearLayout.class);
        target.goodsName2 = Utils.findRequiredViewAsType(source, R.id.goodsName2, "field 'goodsName2'", InstantAutoComplete.class);
        target.goodsNum2 = Utils.findRequiredViewAsType(source, R.id.goodsNum2, "field 'goodsNum2'", CreateWaybillItemViewForPad.class);
        target.goodsPackage2 = Utils.findRequiredViewAsType(source, R.id.goodsPackage2, "field 'goodsPackage2'", InstantAutoComplete.class);
        target.goodsWeight2 = Utils.findRequiredViewAsType(source, R.id.goodsWeight2, "field 'goodsWeight2'", CreateWaybillItemViewForPad.class);
        target.goodsSize2 = Utils.findRequiredViewAsType(source, R.id.goodsSize2, "field 'goodsSize2'", CreateWaybillItemViewForPad.class);
        target.goodsPrice2 = Utils.findRequiredViewAsType(source, R.id.goodsPrice2, "field 'goodsPrice2'", CreateWaybillItemViewForPad.class);
        // payMethod is the RadioGroup, while the per-method amount inputs bound next and the
        // individual RadioButtons further down are separate fields. Code that reads the selection
        // and code that reads the amounts therefore use different references.
        target.payMethod = Utils.findRequiredViewAsType(source, R.id.payMethod, "field 'payMethod'", RadioGroup.class);
        target.payArrivalValue = Utils.findRequiredViewAsType(source, R.id.payArrivalValue, "field 'payArrivalValue'", CreateWaybillItemViewForPad.class);
        target.payNowValue = Utils.findRequiredViewAsType(source, R.id.payNowValue, "field 'payNowValue'", CreateWaybillItemViewForPad.class);
        target.payBackValue = Utils.findRequiredViewAsType(source, R.id.payBackValue, "field 'payBackValue'", CreateWaybillItemViewForPad.class);
        target.monthlyStatementValue = Utils.findRequiredViewAsType(source, R.id.monthlyStatementValue, "field 'monthlyStatementValue'", CreateWaybillItemViewForPad.class);
        target.payUndoValue = Utils.findRequiredViewAsType(source, R.id.payUndoValue, "field 'payUndoValue'", CreateWaybillItemViewForPad.class);
        target.payCoDeliveryValue = Utils.findRequiredViewAsType(source, R.id.payCoDeliveryValue, "field 'payCoDeliveryValue'", CreateWaybillItemViewForPad.class);
        // payMethodValue is the LinearLayout container around the amount inputs, bound separately
        // from the inputs themselves.
        target.payMethodValue = Utils.findRequiredViewAsType(source, R.id.payMethodValue, "field 'payMethodValue'", LinearLayout.class);
        target.freightBackNow = Utils.findRequiredViewAsType(source, R.id.freightBackNow, "field 'freightBackNow'", CreateWaybillItemViewForPad.class);
        target.freightBackAfter = Utils.findRequiredViewAsType(source, R.id.freightBackAfter, "field 'freightBackAfter'", CreateWaybillItemViewForPad.class);
        target.deliveryMode = Utils.findRequiredViewAsType(source, R.id.deliveryMode, "field 'deliveryMode'", CreateWaybillItemViewForPad.class);
        target.freightCollection = Utils.findRequiredViewAsType(source, R.id.freightCollection, "field 'freightCollection'", CreateWaybillItemViewForPad.class);
        target.receipt = Utils.findRequiredViewAsType(source, R.id.receipt, "field 'receipt'", CreateWaybillItemViewForPad.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", InstantAutoComplete.class);
        // The two print options are CheckBox fields bound by type like the rest; no listener is
        // attached to them here.
        target.printWaybill = Utils.findRequiredViewAsType(source, R.id.printWaybill, "field 'printWaybill'", CheckBox.class);
        target.printLabel = Utils.findRequiredViewAsType(source, R.id.printLabel, "field 'printLabel'", CheckBox.class);
        target.payBilling = Utils.findRequiredViewAsType(source, R.id.payBilling, "field 'payBilling'", RadioButton.class);
        target.payArrival = Utils.findRequiredViewAsType(source, R.id.payArrival, "field 'payArrival'", RadioButton.class);
        target.payMonthly = Utils.findRequiredViewAsType(source, R.id.payMonthly, "field 'payMonthly'", RadioButton.class);
        target.payReceipt = Utils.findRequiredViewAsType(source, R.id.payReceipt, "field 'payReceipt'", RadioButton.class);
        target.payOwed = Utils.findRequiredViewAsType(source, R.id.payOwed, "field 'payOwed'", RadioButton.class);
        target.payCoDelivery = Utils.findRequiredViewAsType(source, R.id.payCoDelivery, "field 'payCoDelivery'", RadioButton.class);
        target.payMulti = Utils.findRequiredViewAsType(source, R.id.payMulti, "field 'payMulti'", RadioButton.class);
        // Same pattern as the add-goods image: the TextView cast goes into the activity's save
        // field, and the raw view holds the waybillSave listener and is stored for unbind.
        View view2 = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'waybillSave'");
        target.save = Utils.castView(view2, R.id.save, "field 'save'", TextView.class);
        this.saveView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Shares the debounce rule above, so repeated taps in one looper turn start at
                // most one save.
                target.waybillSave();
            }
        });
        // The field and id names differ here (mFeeRecycerView against feeRecyclerView); the link
        // is made only through R.id, so renaming either side means updating this line.
        target.mFeeRecycerView = Utils.findRequiredViewAsType(source, R.id.feeRecyclerView, "field 'mFeeRecycerView'", RecyclerView.class);
        target.waybillNo = Utils.findRequiredViewAsType(source, R.id.waybillNo, "field 'waybillNo'", EditText.class);
        // billingDate names both a field and a method on the activity; Java keeps fields and
        // methods apart, so the field receives the TextView and the listener calls the method.
        View view3 = Utils.findRequiredView(source, R.id.billingDate, "field 'billingDate' and method 'billingDate'");
        target.billingDate = Utils.castView(view3, R.id.billingDate, "field 'billingDate'", TextView.class);
        this.billingDateView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.billingDate();
            }
        });
        // From here to the end of the constructor only plain typed lookups follow, and none of
        // these views gets a listener, so unbind only has to null them.
        target.mEtGoodsNumber = Utils.findRequiredViewAsType(source, R.id.etGoodsNumber, "field 'mEtGoodsNumber'", EditText.class);
        // The start station input sits in an m-prefixed field, unlike endStation above; the prefix
        // changes nothing in how it is bound.
        target.mEtStartStation = Utils.findRequiredViewAsType(source, R.id.etStartStation, "field 'mEtStartStation'", EditText.class);
        // The title TextViews are bound one per input label, so each title id in the layout needs
        // a matching line here and in unbind.
        target.mTvOrderNumTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderNumTitle, "field 'mTvOrderNumTitle'", TextView.class);
        target.mTvBillDateTitle = Utils.findRequiredViewAsType(source, R.id.tvBillDateTitle, "field 'mTvBillDateTitle'", TextView.class);
        target.mTvStartTitle = Utils.findRequiredViewAsType(source, R.id.tvStartTitle, "field 'mTvStartTitle'", TextView.class);
        target.mTvArrTitle = Utils.findRequiredViewAsType(source, R.id.tvArrTitle, "field 'mTvArrTitle'", TextView.class);
        target.mTvArrPointTitle = Utils.findRequiredViewAsType(source, R.id.tvArrPointTitle, "field 'mTvArrPointTitle'", TextView.class);
        target.mTvGoodsNumTitle = Utils.findRequiredViewAsType(source, R.id.tvGoodsNumTitle, "field 'mTvGoodsNumTitle'", TextView.class);
        target.mTvCeeNameTitle = Utils.findRequiredViewAsType(source, R.id.tvCeeNameTitle, "field 'mTvCeeNameTitle'", TextView.class);
        target.mTvCeeMobileTitle = Utils.findRequiredViewAsType(source, R.id.tvCeeMobileTitle, "field 'mTvCeeMobileTitle'", TextView.class);
        target.mTvCeeAddrInfoTitle = Utils.findRequiredViewAsType(source, R.id.tvCeeAddrInfoTitle, "field 'mTvCeeAddrInfoTitle'", TextView.class);
        target.mTvCorNameTitle = Utils.findRequiredViewAsType(source, R.id.tvCorNameTitle, "field 'mTvCorNameTitle'", TextView.class);
        target.mTvCorMobileTitle = Utils.findRequiredViewAsType(source, R.id.tvCorMobileTitle, "field 'mTvCorMobileTitle'", TextView.class);
        target.mTvCorAddrInfoTitle = Utils.findRequiredViewAsType(source, R.id.tvCorAddrInfoTitle, "field 'mTvCorAddrInfoTitle'", TextView.class);
        target.mTvNameTitle = Utils.findRequiredViewAsType(source, R.id.tvNameTitle, "field 'mTvNameTitle'", TextView.class);
        target.mTvNumTitle = Utils.findRequiredViewAsType(source, R.id.tvNumTitle, "field 'mTvNumTitle'", TextView.class);
        target.mTvPkgTitle = Utils.findRequiredViewAsType(source, R.id.tvPkgTitle, "field 'mTvPkgTitle'", TextView.class);
        target.mTvWeightTitle = Utils.findRequiredViewAsType(source, R.id.tvWeightTitle, "field 'mTvWeightTitle'", TextView.class);
        target.mTvVolumeTitle = Utils.findRequiredViewAsType(source, R.id.tvVolumeTitle, "field 'mTvVolumeTitle'", TextView.class);
        target.mTvUnitPTitle = Utils.findRequiredViewAsType(source, R.id.tvUnitPTitle, "field 'mTvUnitPTitle'", TextView.class);
        target.mTvCashreturnTitle = Utils.findRequiredViewAsType(source, R.id.tvCashreturnTitle, "field 'mTvCashreturnTitle'", TextView.class);
        target.mTvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tvDiscountTitle, "field 'mTvDiscountTitle'", TextView.class);
        target.mTvDeliveryTitle = Utils.findRequiredViewAsType(source, R.id.tvDeliveryTitle, "field 'mTvDeliveryTitle'", TextView.class);
        target.mTvCoDeliveryTitle = Utils.findRequiredViewAsType(source, R.id.tvCoDeliveryTitle, "field 'mTvCoDeliveryTitle'", TextView.class);
        target.mTvRemarkTitle = Utils.findRequiredViewAsType(source, R.id.tvRemarkTitle, "field 'mTvRemarkTitle'", TextView.class);
        target.mTvReceiptInfoTitle = Utils.findRequiredViewAsType(source, R.id.tvReceiptInfoTitle, "field 'mTvReceiptInfoTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity reference is read into a local before being cleared so the rest of the
        // method can still reach its fields.
        CreateWaybillForPadActivity target = this.activity;
        // A null here means unbind already ran. Throwing at this point stops a second call from
        // reaching setOnClickListener on the stored views, which would already be null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this first means any later call hits the guard above, even if a step further
        // down throws.
        this.activity = null;
        // Every field set in the constructor is nulled here so the activity stops referencing the
        // view tree; activity code that reads these fields after unbind will see null.
        target.endStation = null;
        target.arrPoint = null;
        target.consigneeName = null;
        target.consigneePhone = null;
        target.consigneeAddress = null;
        target.consignorName = null;
        target.consignorPhone = null;
        target.consignorAddress = null;
        target.goodsName = null;
        target.goodsNum = null;
        target.goodsPackage = null;
        target.goodsWeight = null;
        target.goodsSize = null;
        target.goodsPrice = null;
        // mIvGoodsInfoAdd, save and billingDate are nulled alongside the other fields, but their
        // listeners are removed separately at the end through the binder's own stored views.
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
        target.freightCollection = null;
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
        // The title fields follow the same order as in the constructor, which makes it easier to
        // check that a newly bound field is cleared as well.
        target.mTvOrderNumTitle = null;
        target.mTvBillDateTitle = null;
        target.mTvStartTitle = null;
        target.mTvArrTitle = null;
        target.mTvArrPointTitle = null;
        target.mTvGoodsNumTitle = null;
        target.mTvCeeNameTitle = null;
        target.mTvCeeMobileTitle = null;
        target.mTvCeeAddrInfoTitle = null;
        target.mTvCorNameTitle = null;
        target.mTvCorMobileTitle = null;
        target.mTvCorAddrInfoTitle = null;
        target.mTvNameTitle = null;
        target.mTvNumTitle = null;
        target.mTvPkgTitle = null;
        target.mTvWeightTitle = null;
        target.mTvVolumeTitle = null;
        target.mTvUnitPTitle = null;
        target.mTvCashreturnTitle = null;
        target.mTvDiscountTitle = null;
        target.mTvDeliveryTitle = null;
        target.mTvCoDeliveryTitle = null;
        target.mTvRemarkTitle = null;
        target.mTvReceiptInfoTitle = null;
        // Listeners are removed through the stored raw views because the activity fields are
        // already null. Each listener captured the activity, so leaving it attached would keep the
        // activity reachable from its views.
        this.goodsAddView.setOnClickListener(null);
        this.goodsAddView = null;
        this.saveView.setOnClickListener(null);
        this.saveView = null;
        // After these three lines every reference the binder held is null, which is the state the
        // guard at the top checks for.
        this.billingDateView.setOnClickListener(null);
        this.billingDateView = null;
    }
}
