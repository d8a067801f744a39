/*
 * Connects EmployeeACSettleActivity to its layout using ButterKnife. The constructor looks up four
 * views and assigns them to the activity's fields, then routes sureButton clicks to clickSure().
 * unbind() reverses both steps and can run only once.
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

import com.talritix.library.widget.MultiInput;

public class EmployeeACSettleActivity_ViewBinding implements Unbinder {
  private EmployeeACSettleActivity target;

  private View viewClickSure;

  @UiThread
  public EmployeeACSettleActivity_ViewBinding(EmployeeACSettleActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeACSettleActivity_ViewBinding(final EmployeeACSettleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time.
    target.tvEmployeeAccOrderNo =
        Utils.findRequiredViewAsType(source, R.id.tvEmployeeAccOrderNo, "field 'tvEmployeeAccOrderNo'", TextView.class);
    target.tvEmployeeAccFreight =
        Utils.findRequiredViewAsType(source, R.id.tvEmployeeAccFreight, "field 'tvEmployeeAccFreight'", TextView.class);
    target.miInput =
        Utils.findRequiredViewAsType(source, R.id.miInput, "field 'miInput'", MultiInput.class);
    target.cbCreateNote =
        Utils.findRequiredViewAsType(source, R.id.cbCreateNote, "field 'cbCreateNote'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.sureButton, "method 'clickSure'");
    // Kept so unbind() can remove the listener later.
    viewClickSure = view;
    // The debouncing listener drops clicks that arrive in quick succession, which keeps double
    // taps from calling clickSure() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeACSettleActivity target = this.target;
    // target is cleared before the fields, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmployeeAccOrderNo = null;
    target.tvEmployeeAccFreight = null;
    target.miInput = null;
    target.cbCreateNote = null;

    viewClickSure.setOnClickListener(null);
    viewClickSure = null;
  }
}
