/*
 * Wires the popup's views and click handlers for ButterKnife.bind: four fields are looked up in
 * the content view, and the close and confirm views call close() and confirm(). It keeps those two
 * views so unbind() can remove their listeners, after which any further unbind() throws.
 */
package com.talritix.assistant.view.widget;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.common.LinearLayoutRecyclerView;

public class PopwindowSelectAgentCollectionExchange_ViewBinding implements Unbinder {
  private PopwindowSelectAgentCollectionExchange target;

  private View closeView;

  private View confirmView;

  @UiThread
  public PopwindowSelectAgentCollectionExchange_ViewBinding(
      final PopwindowSelectAgentCollectionExchange target, View source) {
    this.target = target;

    target.llRev = Utils.findRequiredViewAsType(source, R.id.ll_rev, "field 'llRev'", LinearLayoutRecyclerView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rlSettleInfo = Utils.findRequiredViewAsType(source, R.id.rl_settle_info, "field 'rlSettleInfo'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap on
    // close or confirm runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopwindowSelectAgentCollectionExchange target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.llRev = null;
    target.tvNumber = null;
    target.tvMoney = null;
    target.rlSettleInfo = null;

    // Clearing the listeners releases their hold on target, which the anonymous listener classes
    // capture.
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
