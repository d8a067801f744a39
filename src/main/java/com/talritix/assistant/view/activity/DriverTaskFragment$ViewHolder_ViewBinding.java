/*
 * Binds the fields of one task-list row holder to the views under the row's item view and wires
 * the row's content view to clickContent. unbind clears those fields and the listener, and refuses
 * to run twice.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DriverTaskFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; null after unbind.
   */
  private DriverTaskFragment.ViewHolder target;

  private View contentClickView;

  @UiThread
  public DriverTaskFragment$ViewHolder_ViewBinding(final DriverTaskFragment.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.mTvBatchNum = Utils.findRequiredViewAsType(source, R.id.tvBatchNum, "field 'mTvBatchNum'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvAmountTitle = Utils.findRequiredViewAsType(source, R.id.tvAmountTitle, "field 'mTvAmountTitle'", TextView.class);
    target.mTvCompanyTitle = Utils.findRequiredViewAsType(source, R.id.tvCompanyTitle, "field 'mTvCompanyTitle'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'mTvCompanyName'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'mTvAmount'", TextView.class);
    target.mLlPoint = Utils.findRequiredViewAsType(source, R.id.llPoint, "field 'mLlPoint'", LinearLayout.class);
    // The content view is looked up only as a click source and is not stored in any holder field.
    view = Utils.findRequiredView(source, R.id.content, "method 'clickContent'");
    contentClickView = view;
    // The debounced listener drops taps that repeat before the first one is handled, so one tap
    // opens a single detail screen.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverTaskFragment.ViewHolder target = this.target;
    // Fails loudly on a second call, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBatchNum = null;
    target.mTvTime = null;
    target.mTvAmountTitle = null;
    target.mTvCompanyTitle = null;
    target.mTvCompanyName = null;
    target.mTvAmount = null;
    target.mLlPoint = null;

    // Removes the click hook so the recycled row no longer calls into the unbound holder.
    contentClickView.setOnClickListener(null);
    contentClickView = null;
  }
}
