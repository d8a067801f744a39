/*
 * Attaches a list row holder to the views of one inflated row. Six TextView fields are filled from
 * the row. The option text and the row's own click target are routed to the holder's option and
 * item methods. One view serves as both the tvOption field and a click source, so it is looked up
 * once and then cast. Unbind clears the fields, detaches both listeners and refuses to run twice.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class TransModifyOrderListActivity$ViewHolder_ViewBinding implements Unbinder {
  private TransModifyOrderListActivity.ViewHolder target;

  private View optionView;

  private View itemView;

  @UiThread
  public TransModifyOrderListActivity$ViewHolder_ViewBinding(final TransModifyOrderListActivity.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvWayBill = Utils.findRequiredViewAsType(source, R.id.r00, "field 'tvWayBill'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.oY, "field 'tvTime'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.GU, "field 'tvReason'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.QX, "field 'tvTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.XS, "field 'tvOption' and method 'option'");
    // Reuses the view just found rather than searching again; castView checks that it is a
    // TextView.
    target.tvOption = Utils.castView(view, R.id.XS, "field 'tvOption'", TextView.class);
    optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.option();
      }
    });
    target.tvApplyInfo = Utils.findRequiredViewAsType(source, R.id.hK, "field 'tvApplyInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Oo, "method 'item'");
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.item();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransModifyOrderListActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWayBill = null;
    target.tvTime = null;
    target.tvReason = null;
    target.tvTag = null;
    target.tvOption = null;
    target.tvApplyInfo = null;

    optionView.setOnClickListener(null);
    optionView = null;
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
