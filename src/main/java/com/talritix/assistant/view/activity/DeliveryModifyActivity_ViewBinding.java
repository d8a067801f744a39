/*
 * Connects a DeliveryModifyActivity to its layout. Seventeen required views are looked up into the
 * activity's fields, and six of them get debounced click handlers that call confirm, carLine,
 * trNum, payeeName or drNameOrPhone; the driver name and phone rows share drNameOrPhone. Each
 * clickable view is also kept here so unbind can detach its listener after clearing the activity's
 * fields. unbind may run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

public class DeliveryModifyActivity_ViewBinding implements Unbinder {
  private DeliveryModifyActivity target;

  /**
   * One field per clickable view, needed only by unbind to remove its listener; the non-clickable
   * rows have none here.
   */
  private View viewConfirm;

  private View viewCarLine;

  private View viewTrNum;

  private View viewDrName;

  private View viewDrPhone;

  private View viewPayeeName;

  @UiThread
  public DeliveryModifyActivity_ViewBinding(DeliveryModifyActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryModifyActivity_ViewBinding(final DeliveryModifyActivity target, View source) {
    this.target = target;

    View view;
    // bt_confirm serves as both the mBtConfirm field and the confirm trigger. findRequiredView
    // throws if it is absent, and castView throws if it is not a Button.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'mBtConfirm' and method 'confirm'");
    target.mBtConfirm = Utils.castView(view, R.id.bt_confirm, "field 'mBtConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    // These rows are only stored, not wired to handlers. Each AsType lookup checks both presence
    // and class, naming the field in any failure.
    target.tvCatBatch = Utils.findRequiredViewAsType(source, R.id.tv_cat_batch, "field 'tvCatBatch'", TextView.class);
    target.coteBDeliveryF = Utils.findRequiredViewAsType(source, R.id.cote_b_delivery_f, "field 'coteBDeliveryF'", CreateOrderTextEdit.class);
    target.coteDeliveryFTotal = Utils.findRequiredViewAsType(source, R.id.cote_delivery_f_total, "field 'coteDeliveryFTotal'", CreateOrderTextEdit.class);
    target.llFeeAveType = Utils.findRequiredViewAsType(source, R.id.ll_fee_ave_type, "field 'llFeeAveType'", LinearLayout.class);
    target.fenceContain = Utils.findRequiredViewAsType(source, R.id.fence_contain, "field 'fenceContain'", LinearLayout.class);
    target.fenceTxt = Utils.findRequiredViewAsType(source, R.id.fence_txt, "field 'fenceTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cott_car_line, "field 'cottCarLine' and method 'carLine'");
    target.cottCarLine = Utils.castView(view, R.id.cott_car_line, "field 'cottCarLine'", CreateOrderTextText.class);
    viewCarLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.carLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_tr_num, "field 'cottTrNum' and method 'trNum'");
    target.cottTrNum = Utils.castView(view, R.id.cott_tr_num, "field 'cottTrNum'", CreateOrderTextText.class);
    viewTrNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trNum();
      }
    });
    // The name and phone rows both call drNameOrPhone with no argument, so the handler gets
    // nothing in the call that tells which row was tapped.
    view = Utils.findRequiredView(source, R.id.cott_dr_name, "field 'cottDrName' and method 'drNameOrPhone'");
    target.cottDrName = Utils.castView(view, R.id.cott_dr_name, "field 'cottDrName'", CreateOrderTextText.class);
    viewDrName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.drNameOrPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.cott_dr_phone, "field 'cottDrPhone' and method 'drNameOrPhone'");
    target.cottDrPhone = Utils.castView(view, R.id.cott_dr_phone, "field 'cottDrPhone'", CreateOrderTextText.class);
    viewDrPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.drNameOrPhone();
      }
    });
    // Only the payee name row is clickable. The bank, card number, phone and ID card rows below it
    // are plain fields.
    view = Utils.findRequiredView(source, R.id.cott_tr_payee_name, "field 'cottTrPayeeName' and method 'payeeName'");
    target.cottTrPayeeName = Utils.castView(view, R.id.cott_tr_payee_name, "field 'cottTrPayeeName'", CreateOrderTextText.class);
    viewPayeeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payeeName();
      }
    });
    target.cottTrPayeeOpenBank = Utils.findRequiredViewAsType(source, R.id.cott_tr_payee_open_bank, "field 'cottTrPayeeOpenBank'", CreateOrderTextText.class);
    target.cottTrPayeeBankCardNum = Utils.findRequiredViewAsType(source, R.id.cott_tr_payee_bank_card_num, "field 'cottTrPayeeBankCardNum'", CreateOrderTextText.class);
    target.cottTrPayeeOpenPhone = Utils.findRequiredViewAsType(source, R.id.cott_tr_payee_open_phone, "field 'cottTrPayeeOpenPhone'", CreateOrderTextText.class);
    target.cottTrPayeeIdCard = Utils.findRequiredViewAsType(source, R.id.cott_tr_payee_id_card, "field 'cottTrPayeeIdCard'", CreateOrderTextText.class);
    target.coteRemark = Utils.findRequiredViewAsType(source, R.id.cote_remark, "field 'coteRemark'", CreateOrderTextEdit.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryModifyActivity target = this.target;
    // Throws on a second call, because the first one set target to null before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the activity keeps no references to views
    // of a discarded layout.
    target.mBtConfirm = null;
    target.tvCatBatch = null;
    target.coteBDeliveryF = null;
    target.coteDeliveryFTotal = null;
    target.llFeeAveType = null;
    target.fenceContain = null;
    target.fenceTxt = null;
    target.cottCarLine = null;
    target.cottTrNum = null;
    target.cottDrName = null;
    target.cottDrPhone = null;
    target.cottTrPayeeName = null;
    target.cottTrPayeeOpenBank = null;
    target.cottTrPayeeBankCardNum = null;
    target.cottTrPayeeOpenPhone = null;
    target.cottTrPayeeIdCard = null;
    target.coteRemark = null;

    // The anonymous listeners hold target, so detaching them stops the views from reaching the
    // activity after unbind.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCarLine.setOnClickListener(null);
    viewCarLine = null;
    viewTrNum.setOnClickListener(null);
    viewTrNum = null;
    viewDrName.setOnClickListener(null);
    viewDrName = null;
    viewDrPhone.setOnClickListener(null);
    viewDrPhone = null;
    viewPayeeName.setOnClickListener(null);
    viewPayeeName = null;
  }
}
