/*
 * Connects the three text views of one income detail row to the fields of a
 * MsgIncomeDetailActivity.VH, and releases them again on unbind.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgIncomeDetailActivity$VH_ViewBinding implements Unbinder {
  private MsgIncomeDetailActivity.VH target;

  @UiThread
  public MsgIncomeDetailActivity$VH_ViewBinding(MsgIncomeDetailActivity.VH target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row view or the view is not a TextView.
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgIncomeDetailActivity.VH target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirst = null;
    target.tvSecond = null;
    target.tvThird = null;
  }
}
