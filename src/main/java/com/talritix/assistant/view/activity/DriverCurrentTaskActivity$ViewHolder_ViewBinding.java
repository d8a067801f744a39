/*
 * Binds a batch list row. Seven display views go into the ViewHolder's fields, and the ll_content
 * view forwards its clicks to clickContent. The click view is not stored on the holder. It is kept
 * here only so that unbind can remove its listener. Unbind can be called once: it releases the
 * holder, clears every bound field and detaches that listener.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritix.assistant.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DriverCurrentTaskActivity$ViewHolder_ViewBinding implements Unbinder {
  private DriverCurrentTaskActivity.ViewHolder target;

  private View view;

  @UiThread
  public DriverCurrentTaskActivity$ViewHolder_ViewBinding(
      final DriverCurrentTaskActivity.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.mTvBatchNum = Utils.findRequiredViewAsType(source, R.id.tv_batch_num, "field 'mTvBatchNum'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_title, "field 'mTvAmountTitle'", TextView.class);
    target.mTvCompanyTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_title, "field 'mTvCompanyTitle'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mLlPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'mLlPoint'", LinearLayout.class);
    // ll_content is looked up only for its click, so the error text names the method instead of a
    // field.
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'clickContent'");
    this.view = view;
    // Clicks are debounced, so a quick double tap on the row opens the batch detail once, not
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverCurrentTaskActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind fails with the exception above.
    this.target = null;

    target.mTvBatchNum = null;
    target.mTvTime = null;
    target.mTvAmountTitle = null;
    target.mTvCompanyTitle = null;
    target.mTvCompanyName = null;
    target.mTvAmount = null;
    target.mLlPoint = null;

    // Detaching the listener releases the captured holder together with the view reference.
    view.setOnClickListener(null);
    view = null;
  }
}
