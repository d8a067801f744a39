/*
 * Binds the agree icon and the agree text of a ContractAdapter.ContractViewHolder from its row
 * layout and clears both fields on unbind(). Each lookup throws IllegalStateException if its id is
 * absent or has another type.
 */
package com.talritix.assistant.view.adapter;


import com.talritix.assistant.R;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContractAdapter$ContractViewHolder_ViewBinding implements Unbinder {
  private ContractAdapter.ContractViewHolder target;

  @UiThread
  public ContractAdapter$ContractViewHolder_ViewBinding(ContractAdapter.ContractViewHolder target,
      View source) {
    this.target = target;

    target.mIvAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'mIvAgree'", ImageView.class);
    target.mTvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractAdapter.ContractViewHolder target = this.target;
    // Calling unbind() a second time fails here, because the first call already dropped the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAgree = null;
    target.mTvAgree = null;
  }
}
