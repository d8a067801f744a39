/*
 * Binds the widgets of a waybill-entry layout to fields of PreCreateWaybillActivity and later
 * releases them, using ButterKnife's Unbinder contract. The two-argument constructor looks up
 * every view by id under a root view and stores it on the target right away, so the layout must
 * already be inflated. Two views, waybillSave and btnChange, also get debounced click listeners,
 * and both call target.waybillSave(). unbind() reverses the work: it nulls every bound field and
 * detaches both listeners, and it may run only once per binding object.
 */
package com.talritix.assistant.view.activity.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.CreateWaybillItemView;
import com.talritix.assistant.view.view.InstantAutoComplete;

/**
 * Callers keep this object as the returned Unbinder and call unbind() when the views go away, so
 * the activity stops holding a dead view tree.
 */
public class PreCreateWaybillActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() sets it to null and treats null as the
   * sign that bindings were already cleared.
   */
  private PreCreateWaybillActivity target;

  /**
   * Kept only so unbind() can remove the click listener later; the target's own waybillSave field
   * is nulled and could not be used for that.
   */
  private View waybillSaveView;
  private View btnChangeView;

  /**
   * Convenience entry for an activity: the window's decor view is the root, so every id in the
   * content layout can be found beneath it.
   */
  @UiThread
  public PreCreateWaybillActivity_ViewBinding(PreCreateWaybillActivity target) {
    // getDecorView() only contains the layout after the content view has been set, so this
    // constructor must run after that; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreCreateWaybillActivity_ViewBinding(final PreCreateWaybillActivity target,
      View source) {
    // Stored before any lookup so unbind() has a target to clear and to check against.
    this.target = target;

    // Reused for the two views that need both a typed field and a listener; the other views go
    // straight into fields.
    View view;
    // A required lookup throws IllegalStateException if the id is missing under source, with the
    // quoted description in the message. A layout without any one of these ids therefore fails
    // here, not later with a null field.
    target.waybillNo = Utils.findRequiredViewAsType(source, R.id.waybillNo, "field 'waybillNo'", EditText.class);
    target.waybillNoLy = Utils.findRequiredViewAsType(source, R.id.waybillNoLy, "field 'waybillNoLy'", LinearLayout.class);
    target.endStation = Utils.findRequiredViewAsType(source, R.id.endStation, "field 'endStation'", EditText.class);
    target.endStationLy = Utils.findRequiredViewAsType(source, R.id.endStationLy, "field 'endStationLy'", LinearLayout.class);
    target.route = Utils.findRequiredViewAsType(source, R.id.route, "field 'route'", EditText.class);
    target.routeLy = Utils.findRequiredViewAsType(source, R.id.routeLy, "field 'routeLy'", LinearLayout.class);
    target.goodsNoLy = Utils.findRequiredViewAsType(source, R.id.goodsNoLy, "field 'goodsNoLy'", LinearLayout.class);
    target.goodsNo = Utils.findRequiredViewAsType(source, R.id.goodsNo, "field 'goodsNo'", EditText.class);
    target.entrustNumLy = Utils.findRequiredViewAsType(source, R.id.entrustNumLy, "field 'entrustNumLy'", LinearLayout.class);
    target.entrustNum = Utils.findRequiredViewAsType(source, R.id.entrustNum, "field 'entrustNum'", EditText.class);
    target.consignorName = Utils.findRequiredViewAsType(source, R.id.consignorName, "field 'consignorName'", EditText.class);
    target.consignorNameLy = Utils.findRequiredViewAsType(source, R.id.consignorNameLy, "field 'consignorNameLy'", LinearLayout.class);
    target.consignorPhone = Utils.findRequiredViewAsType(source, R.id.consignorPhone, "field 'consignorPhone'", EditText.class);
    target.consignorPhoneLy = Utils.findRequiredViewAsType(source, R.id.consignorPhoneLy, "field 'consignorPhoneLy'", LinearLayout.class);
    target.consigneeName = Utils.findRequiredViewAsType(source, R.id.consigneeName, "field 'consigneeName'", EditText.class);
    target.consigneeNameLy = Utils.findRequiredViewAsType(source, R.id.consigneeNameLy, "field 'consigneeNameLy'", LinearLayout.class);
    target.consigneePhone = Utils.findRequiredViewAsType(source, R.id.consigneePhone, "field 'consigneePhone'", EditText.class);
    target.consigneePhoneLy = Utils.findRequiredViewAsType(source, R.id.consigneePhoneLy, "field 'consigneePhoneLy'", LinearLayout.class);
    // The ...Ly LinearLayouts sit beside their inputs so the activity can reach each row container
    // as well as the field inside it.
    target.llSave = Utils.findRequiredViewAsType(source, R.id.llSave, "field 'llSave'", LinearLayout.class);
    target.printLabel = Utils.findRequiredViewAsType(source, R.id.printLabel, "field 'printLabel'", CheckBox.class);
    // Found untyped first because the same View is needed for the listener; the description names
    // both the field and the method, so an error says which binding failed.
    view = Utils.findRequiredView(source, R.id.waybillSave, "field 'waybillSave' and method 'waybillSave'");
    // castView checks the found view against Button and throws IllegalStateException naming the
    // field if the layout declares a different type.
    target.waybillSave = Utils.castView(view, R.id.waybillSave, "field 'waybillSave'", Button.class);
    // Remembered so unbind() can call setOnClickListener(null) on exactly this view.
    waybillSaveView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until the
    // listener is removed in unbind().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Runs only through DebouncingOnClickListener, which skips a click that arrives before the
        // previous one has been re-enabled on the main thread, so a fast double tap gives a single
        // call.
        target.waybillSave();
      }
    });
    target.llChange = Utils.findRequiredViewAsType(source, R.id.llChange, "field 'llChange'", LinearLayout.class);
    // This button is routed to the same waybillSave() handler as waybillSave, so both buttons
    // start the same action.
    view = Utils.findRequiredView(source, R.id.btnChange, "field 'btnChange' and method 'waybillSave'");
    // The type check accepts subclasses: a Button declared with this id passes because Button
    // extends TextView, while a plain View does not.
    target.btnChange = Utils.castView(view, R.id.btnChange, "field 'btnChange'", TextView.class);
    btnChangeView = view;
    // Same capture and debounce as the first listener, kept separately in btnChangeView for
    // detaching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.waybillSave();
      }
    });
    target.printNote = Utils.findRequiredViewAsType(source, R.id.printNote, "field 'printNote'", CheckBox.class);
    // These ids must be CreateWaybillItemView or a subclass in the layout; a plain EditText with
    // the same id would fail the type check and stop binding.
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", CreateWaybillItemView.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goodsNum, "field 'goodsNum'", CreateWaybillItemView.class);
    target.goodsWeight = Utils.findRequiredViewAsType(source, R.id.goodsWeight, "field 'goodsWeight'", CreateWaybillItemView.class);
    target.goodsSize = Utils.findRequiredViewAsType(source, R.id.goodsSize, "field 'goodsSize'", CreateWaybillItemView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goodsPrice, "field 'goodsPrice'", CreateWaybillItemView.class);
    target.totalFreight = Utils.findRequiredViewAsType(source, R.id.totalFreight, "field 'totalFreight'", CreateWaybillItemView.class);
    target.declaredValue = Utils.findRequiredViewAsType(source, R.id.declaredValue, "field 'declaredValue'", CreateWaybillItemView.class);
    target.coInsurance = Utils.findRequiredViewAsType(source, R.id.coInsurance, "field 'coInsurance'", CreateWaybillItemView.class);
    target.coDelivery = Utils.findRequiredViewAsType(source, R.id.coDelivery, "field 'coDelivery'", CreateWaybillItemView.class);
    target.coDeliveryFee = Utils.findRequiredViewAsType(source, R.id.coDeliveryFee, "field 'coDeliveryFee'", CreateWaybillItemView.class);
    target.pickupF = Utils.findRequiredViewAsType(source, R.id.pickupF, "field 'pickupF'", CreateWaybillItemView.class);
    target.mCoDeliveryF = Utils.findRequiredViewAsType(source, R.id.mCoDeliveryF, "field 'mCoDeliveryF'", CreateWaybillItemView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", CreateWaybillItemView.class);
    target.corCom = Utils.findRequiredViewAsType(source, R.id.corCom, "field 'corCom'", EditText.class);
    target.corComLy = Utils.findRequiredViewAsType(source, R.id.corComLy, "field 'corComLy'", LinearLayout.class);
    target.consignorMobile = Utils.findRequiredViewAsType(source, R.id.consignorMobile, "field 'consignorMobile'", EditText.class);
    target.consignorMobileLy = Utils.findRequiredViewAsType(source, R.id.consignorMobileLy, "field 'consignorMobileLy'", LinearLayout.class);
    target.consignorAddr = Utils.findRequiredViewAsType(source, R.id.consignorAddr, "field 'consignorAddr'", EditText.class);
    target.consignorAddrLy = Utils.findRequiredViewAsType(source, R.id.consignorAddrLy, "field 'consignorAddrLy'", LinearLayout.class);
    target.consignorAddRemark = Utils.findRequiredViewAsType(source, R.id.consignorAddRemark, "field 'consignorAddRemark'", EditText.class);
    target.consignorAddRemarkLy = Utils.findRequiredViewAsType(source, R.id.consignorAddRemarkLy, "field 'consignorAddRemarkLy'", LinearLayout.class);
    target.ceeCom = Utils.findRequiredViewAsType(source, R.id.ceeCom, "field 'ceeCom'", EditText.class);
    target.ceeComLy = Utils.findRequiredViewAsType(source, R.id.ceeComLy, "field 'ceeComLy'", LinearLayout.class);
    target.consigneeMobile = Utils.findRequiredViewAsType(source, R.id.consigneeMobile, "field 'consigneeMobile'", EditText.class);
    target.consigneeMobileLy = Utils.findRequiredViewAsType(source, R.id.consigneeMobileLy, "field 'consigneeMobileLy'", LinearLayout.class);
    target.consigneeAddr = Utils.findRequiredViewAsType(source, R.id.consigneeAddr, "field 'consigneeAddr'", EditText.class);
    target.consigneeAddrLy = Utils.findRequiredViewAsType(source, R.id.consigneeAddrLy, "field 'consigneeAddrLy'", LinearLayout.class);
    target.consigneeAddRemark = Utils.findRequiredViewAsType(source, R.id.consigneeAddRemark, "field 'consigneeAddRemark'", EditText.class);
    target.consigneeAddRemarkLy = Utils.findRequiredViewAsType(source, R.id.consigneeAddRemarkLy, "field 'consigneeAddRemarkLy'", LinearLayout.class);
    target.cat = Utils.findRequiredViewAsType(source, R.id.cat, "field 'cat'", CreateWaybillItemView.class);
    target.spec = Utils.findRequiredViewAsType(source, R.id.spec, "field 'spec'", CreateWaybillItemView.class);
    target.model = Utils.findRequiredViewAsType(source, R.id.model, "field 'model'", CreateWaybillItemView.class);
    target.startStation = Utils.findRequiredViewAsType(source, R.id.startStation, "field 'startStation'", EditText.class);
    target.startStationLy = Utils.findRequiredViewAsType(source, R.id.startStationLy, "field 'startStationLy'", LinearLayout.class);
    // The only InstantAutoComplete binding; its row container follows on the next line as with the
    // EditText fields.
    target.goodsPackage = Utils.findRequiredViewAsType(source, R.id.goodsPackage, "field 'goodsPackage'", InstantAutoComplete.class);
    target.goodsPackageLy = Utils.findRequiredViewAsType(source, R.id.goodsPackageLy, "field 'goodsPackageLy'", LinearLayout.class);
    target.specialGoods = Utils.findRequiredViewAsType(source, R.id.specialGoods, "field 'specialGoods'", CreateWaybillItemView.class);
    target.paymentMethod = Utils.findRequiredViewAsType(source, R.id.paymentMethod, "field 'paymentMethod'", CreateWaybillItemView.class);
    target.operator = Utils.findRequiredViewAsType(source, R.id.operator, "field 'operator'", CreateWaybillItemView.class);
    target.mKickback = Utils.findRequiredViewAsType(source, R.id.mKickback, "field 'mKickback'", CreateWaybillItemView.class);
    target.mCashReturn = Utils.findRequiredViewAsType(source, R.id.mCashReturn, "field 'mCashReturn'", CreateWaybillItemView.class);
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.mDiscount, "field 'mDiscount'", CreateWaybillItemView.class);
    target.mReceiptCat = Utils.findRequiredViewAsType(source, R.id.mReceiptCat, "field 'mReceiptCat'", CreateWaybillItemView.class);
    target.mReceiptN = Utils.findRequiredViewAsType(source, R.id.mReceiptN, "field 'mReceiptN'", CreateWaybillItemView.class);
    // A CheckBox with the LinearLayout below; the pair is bound the same way as the text rows.
    target.mCbPickup = Utils.findRequiredViewAsType(source, R.id.mCbPickup, "field 'mCbPickup'", CheckBox.class);
    target.mLlPickup = Utils.findRequiredViewAsType(source, R.id.mLlPickup, "field 'mLlPickup'", LinearLayout.class);
    // Last lookup; any exception above leaves the earlier fields on target set while this binding
    // object never reaches the caller.
    target.mDeliveryMode = Utils.findRequiredViewAsType(source, R.id.mDeliveryMode, "field 'mDeliveryMode'", CreateWaybillItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the rest of the method still has
    // the activity.
    PreCreateWaybillActivity target = this.target;
    // A second unbind() throws instead of doing nothing; for example, calling it from two teardown
    // callbacks would crash on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling below, so even if a later step fails, a further unbind()
    // call is refused.
    this.target = null;

    // Dropping each view reference lets the old view tree be collected while the activity object
    // lives on; afterwards any activity code that reads these fields gets null.
    target.waybillNo = null;
    target.waybillNoLy = null;
    target.endStation = null;
    target.endStationLy = null;
    target.route = null;
    target.routeLy = null;
    target.goodsNoLy = null;
    target.goodsNo = null;
    target.entrustNumLy = null;
    target.entrustNum = null;
    target.consignorName = null;
    target.consignorNameLy = null;
    target.consignorPhone = null;
    target.consignorPhoneLy = null;
    target.consigneeName = null;
    target.consigneeNameLy = null;
    target.consigneePhone = null;
    target.consigneePhoneLy = null;
    target.llSave = null;
    target.printLabel = null;
    // Only the field is cleared here; the listener on the same view is removed through
    // waybillSaveView further down.
    target.waybillSave = null;
    target.llChange = null;
    // Like waybillSave above, the field goes now while its listener is detached through
    // btnChangeView at the end.
    target.btnChange = null;
    target.printNote = null;
    target.goodsName = null;
    target.goodsNum = null;
    target.goodsWeight = null;
    target.goodsSize = null;
    target.goodsPrice = null;
    target.totalFreight = null;
    target.declaredValue = null;
    target.coInsurance = null;
    target.coDelivery = null;
    target.coDeliveryFee = null;
    target.pickupF = null;
    target.mCoDeliveryF = null;
    target.remark = null;
    target.corCom = null;
    target.corComLy = null;
    target.consignorMobile = null;
    target.consignorMobileLy = null;
    target.consignorAddr = null;
    target.consignorAddrLy = null;
    target.consignorAddRemark = null;
    target.consignorAddRemarkLy = null;
    target.ceeCom = null;
    target.ceeComLy = null;
    target.consigneeMobile = null;
    target.consigneeMobileLy = null;
    target.consigneeAddr = null;
    target.consigneeAddrLy = null;
    target.consigneeAddRemark = null;
    target.consigneeAddRemarkLy = null;
    target.cat = null;
    target.spec = null;
    target.model = null;
    target.startStation = null;
    target.startStationLy = null;
    target.goodsPackage = null;
    target.goodsPackageLy = null;
    target.specialGoods = null;
    target.paymentMethod = null;
    target.operator = null;
    target.mKickback = null;
    target.mCashReturn = null;
    target.mDiscount = null;
    target.mReceiptCat = null;
    target.mReceiptN = null;
    target.mCbPickup = null;
    target.mLlPickup = null;
    // The field list matches the constructor's binding order one for one, so adding a binding
    // means adding a line both there and here.
    target.mDeliveryMode = null;

    // Removing the listener drops the view's reference to target through the anonymous class and
    // stops later clicks from calling waybillSave() on an activity whose fields are now null.
    waybillSaveView.setOnClickListener(null);
    waybillSaveView = null;
    // Same as above for the second button; both view references are then cleared so this object no
    // longer holds the views either.
    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
  }
}
