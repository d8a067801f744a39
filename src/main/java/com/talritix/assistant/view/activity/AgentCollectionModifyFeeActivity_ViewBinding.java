/*
 * Binds the hint text, fee input and confirm button of AgentCollectionModifyFeeActivity's layout
 * to its fields, and clears them again on unbind; it attaches no listeners.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AgentCollectionModifyFeeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and checked there to detect a repeated call.
   */
  private AgentCollectionModifyFeeActivity target;

  @UiThread
  public AgentCollectionModifyFeeActivity_ViewBinding(AgentCollectionModifyFeeActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentCollectionModifyFeeActivity_ViewBinding(AgentCollectionModifyFeeActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mEtFee = Utils.findRequiredViewAsType(source, R.id.et_fee, "field 'mEtFee'", EditText.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentCollectionModifyFeeActivity target = this.target;
    // A second unbind throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHint = null;
    target.mEtFee = null;
    target.mTvSure = null;
  }
}
