/*
 * Connects the activity's annotated fields and click handlers to its views, following
 * ButterKnife's binding contract. The constructor looks up the three display views and the two
 * submit buttons, and attaches debounced click listeners that call clickChoose and
 * clickChooseTotal. unbind reverses this by clearing the fields and listeners.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class EmployeeACOrderListActivity_ViewBinding implements Unbinder {
  private EmployeeACOrderListActivity target;

  private View chooseView;

  private View chooseTotalView;

  @UiThread
  public EmployeeACOrderListActivity_ViewBinding(EmployeeACOrderListActivity target) {
    // With no source given, views are searched in the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeACOrderListActivity_ViewBinding(final EmployeeACOrderListActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field when an id is missing or has the
    // wrong type.
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_billing, "method 'clickChoose'");
    chooseView = view;
    // The debouncing listener drops rapid repeat taps, which keeps a double tap from sending a
    // second submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_billing_total, "method 'clickChooseTotal'");
    chooseTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChooseTotal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeACOrderListActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFreight = null;
    target.tvTotal = null;
    target.mCheckBox = null;

    // Removing the listeners stops the buttons from keeping a reference to the finished activity.
    chooseView.setOnClickListener(null);
    chooseView = null;
    chooseTotalView.setOnClickListener(null);
    chooseTotalView = null;
  }
}
