/*
 * Binds TransferOutFreightActivity's fee input and confirm button for ButterKnife. The constructor
 * stores the required MultiInput in the activity's field and routes confirm clicks, debounced, to
 * onViewClicked. unbind clears the activity reference first, so a second call throws, then nulls
 * the field and removes the click listener.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.MultiInput;

public class TransferOutFreightActivity_ViewBinding implements Unbinder {
  private TransferOutFreightActivity target;

  private View confirmView;

  @UiThread
  public TransferOutFreightActivity_ViewBinding(TransferOutFreightActivity target) {
    // Searches the whole window from its decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferOutFreightActivity_ViewBinding(final TransferOutFreightActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMiFreight = Utils.findRequiredViewAsType(source, R.id.mi_freight, "field 'mMiFreight'", MultiInput.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    // Kept so unbind can detach the listener.
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferOutFreightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMiFreight = null;

    // Detaching the listener stops a late click from calling onViewClicked on a screen whose
    // fields are already cleared.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
