/*
 * Connects the five income summary text views to the fields of MsgIncomeDetailActivity and clears
 * them on unbind. The one-argument constructor searches the activity's whole window, so the views
 * must already be attached when it runs. unbind may be called only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgIncomeDetailActivity_ViewBinding implements Unbinder {
  private MsgIncomeDetailActivity target;

  @UiThread
  public MsgIncomeDetailActivity_ViewBinding(MsgIncomeDetailActivity target) {
    // Uses the decor view as the search root, which covers every view in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgIncomeDetailActivity_ViewBinding(MsgIncomeDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView, and names the field in the error
    // message.
    target.tvIncomePrice = Utils.findRequiredViewAsType(source, R.id.tv_income_price, "field 'tvIncomePrice'", TextView.class);
    target.tvIncomeOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_income_order_count, "field 'tvIncomeOrderCount'", TextView.class);
    target.tvIncomeCollectionPrice = Utils.findRequiredViewAsType(source, R.id.tv_income_collection_price, "field 'tvIncomeCollectionPrice'", TextView.class);
    target.tvIncomeActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_income_actual_price, "field 'tvIncomeActualPrice'", TextView.class);
    target.tvIncomeBackPrice = Utils.findRequiredViewAsType(source, R.id.tv_income_back_price, "field 'tvIncomeBackPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgIncomeDetailActivity target = this.target;
    // Because the first unbind set target to null, any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIncomePrice = null;
    target.tvIncomeOrderCount = null;
    target.tvIncomeCollectionPrice = null;
    target.tvIncomeActualPrice = null;
    target.tvIncomeBackPrice = null;
  }
}
