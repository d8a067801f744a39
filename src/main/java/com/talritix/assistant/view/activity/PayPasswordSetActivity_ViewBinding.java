/*
 * Assigns the hint text, password display and number board of PayPasswordSetActivity from its
 * layout, and clears them on unbind. Each lookup is required and type-checked, so a layout missing
 * any of the three ids fails at bind time. Unbind nulls the target first and throws on a second
 * call.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import talritix.password.NumInputBoardView;
import talritix.password.ViewPassword;

public class PayPasswordSetActivity_ViewBinding implements Unbinder {
  private PayPasswordSetActivity target;

  @UiThread
  public PayPasswordSetActivity_ViewBinding(PayPasswordSetActivity target) {
    // Uses the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPasswordSetActivity_ViewBinding(PayPasswordSetActivity target, View source) {
    this.target = target;

    target.mTvHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint_text, "field 'mTvHintText'", TextView.class);
    target.mVpPassword = Utils.findRequiredViewAsType(source, R.id.vp_password, "field 'mVpPassword'", ViewPassword.class);
    target.mNibvInputBoard = Utils.findRequiredViewAsType(source, R.id.nibv_input_board, "field 'mNibvInputBoard'", NumInputBoardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPasswordSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHintText = null;
    target.mVpPassword = null;
    target.mNibvInputBoard = null;
  }
}
