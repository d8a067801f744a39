/*
 * Finds the required name TextView in a suggestion row and stores it in the holder's mName field,
 * and unbind clears it again. The lookup fails when the view is missing or is not a TextView.
 */
package com.talritix.assistant.components.abnormal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class AbnormalOperatorSugAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AbnormalOperatorSugAdapter.ViewHolder target;

  @UiThread
  public AbnormalOperatorSugAdapter$ViewHolder_ViewBinding(AbnormalOperatorSugAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbnormalOperatorSugAdapter.ViewHolder target = this.target;
    // Clearing target makes unbind single-use, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
  }
}
