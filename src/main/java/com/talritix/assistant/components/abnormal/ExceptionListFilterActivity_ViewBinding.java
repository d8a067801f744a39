/*
 * Finds the exception filter screen's widgets in a view tree and stores them in the activity's
 * fields. It also routes taps on the point, type, status and time rows and on the reset and
 * confirm buttons to the activity's methods of the same names. The constructor does all of this
 * binding in one pass, and unbind undoes it. Each clickable view is also held in a private field
 * so unbind can later remove its listener.
 */
package com.talritix.assistant.components.abnormal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

public class ExceptionListFilterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind, so a second unbind call finds null and throws instead of
   * clearing twice.
   */
  private ExceptionListFilterActivity target;

  private View pointView;

  private View typeView;

  private View statusView;

  private View timeView;

  private View resetView;

  private View confirmView;

  @UiThread
  public ExceptionListFilterActivity_ViewBinding(ExceptionListFilterActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout, and the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExceptionListFilterActivity_ViewBinding(final ExceptionListFilterActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent. castView throws if
    // the found view is not a CreateOrderTextText, so a layout mismatch fails at bind time and not
    // on a later tap.
    view = Utils.findRequiredView(source, R.id.cot_point, "field 'mCottPoint' and method 'point'");
    target.mCottPoint = Utils.castView(view, R.id.cot_point, "field 'mCottPoint'", CreateOrderTextText.class);
    pointView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has run on the main thread, so a fast double tap calls point() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.point();
      }
    });
    view = Utils.findRequiredView(source, R.id.cot_type, "field 'mCottType' and method 'type'");
    target.mCottType = Utils.castView(view, R.id.cot_type, "field 'mCottType'", CreateOrderTextText.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.type();
      }
    });
    view = Utils.findRequiredView(source, R.id.cot_status, "field 'mCottStatus' and method 'status'");
    target.mCottStatus = Utils.castView(view, R.id.cot_status, "field 'mCottStatus'", CreateOrderTextText.class);
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.status();
      }
    });
    view = Utils.findRequiredView(source, R.id.cot_time, "field 'mCottTime' and method 'time'");
    target.mCottTime = Utils.castView(view, R.id.cot_time, "field 'mCottTime'", CreateOrderTextText.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.time();
      }
    });
    // The order number field is only read by the activity and gets no listener, so no private view
    // field is kept for it.
    target.mCoteOrderNumber = Utils.findRequiredViewAsType(source, R.id.cote_order_number, "field 'mCoteOrderNumber'", CreateOrderTextEdit.class);
    // The reset and confirm buttons are not exposed to the activity; the private fields exist only
    // so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.b_reset, "method 'reset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExceptionListFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields, so even if a later step threw, the guard above would still
    // stop a repeat call.
    this.target = null;

    // Nulling the activity's fields keeps it from touching views whose listeners are about to be
    // removed.
    target.mCottPoint = null;
    target.mCottType = null;
    target.mCottStatus = null;
    target.mCottTime = null;
    target.mCoteOrderNumber = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable after unbind.
    pointView.setOnClickListener(null);
    pointView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    statusView.setOnClickListener(null);
    statusView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
