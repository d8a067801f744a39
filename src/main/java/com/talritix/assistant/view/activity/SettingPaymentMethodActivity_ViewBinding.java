package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

/**
 * Binds subTitle and the list, and routes taps on the save button to save().
 */
public class SettingPaymentMethodActivity_ViewBinding implements Unbinder {
  private SettingPaymentMethodActivity target;

  private View saveView;

  @UiThread
  public SettingPaymentMethodActivity_ViewBinding(SettingPaymentMethodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPaymentMethodActivity_ViewBinding(final SettingPaymentMethodActivity target,
      View source) {
    this.target = target;

    View view;
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.pamentList = Utils.findRequiredViewAsType(source, R.id.paymentList, "field 'pamentList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    // The debouncing listener drops a tap that follows another too quickly, so a double tap calls
    // save() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPaymentMethodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subTitle = null;
    target.pamentList = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the released activity.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
