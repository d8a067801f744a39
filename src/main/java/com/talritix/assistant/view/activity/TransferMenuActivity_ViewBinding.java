/*
 * Binds TransferMenuActivity's views with ButterKnife: it looks up the outer transfer row,
 * attaches debounced click listeners that call the two menu methods, and unbind detaches them
 * again.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class TransferMenuActivity_ViewBinding implements Unbinder {
  private TransferMenuActivity target;

  private View viewTransToTrans;

  private View viewTransTransed;

  @UiThread
  public TransferMenuActivity_ViewBinding(TransferMenuActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferMenuActivity_ViewBinding(final TransferMenuActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing from the layout, naming the field or method
    // in the message.
    target.mLlOuterTransOut = Utils.findRequiredViewAsType(source, R.id.ll_outer_trans_out, "field 'mLlOuterTransOut'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rv_trans_to_trans, "method 'clickTransToTrans'");
    viewTransToTrans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTransToTrans();
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_trans_transed, "method 'clickTransTransed'");
    viewTransTransed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTransTransed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferMenuActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlOuterTransOut = null;

    // Listeners are removed and references dropped so the views no longer point back at the
    // activity.
    viewTransToTrans.setOnClickListener(null);
    viewTransToTrans = null;
    viewTransTransed.setOnClickListener(null);
    viewTransTransed = null;
  }
}
