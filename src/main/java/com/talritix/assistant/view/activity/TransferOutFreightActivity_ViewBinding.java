package com.talritix.assistant.view.activity;

import a.a1_2;
import a.i_2;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import res.AppResources;

import com.talritix.library.widget.MultiInput;

/**
 * Binds mMiFreight and routes the confirm button to onViewClicked.
 */
public class TransferOutFreightActivity_ViewBinding implements Unbinder {
  private TransferOutFreightActivity target;

  private View confirmView;

  @a1_2
  public TransferOutFreightActivity_ViewBinding(TransferOutFreightActivity target) {
    // Lookup starts at the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @a1_2
  public TransferOutFreightActivity_ViewBinding(final TransferOutFreightActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMiFreight = Utils.findRequiredViewAsType(source, AppResources.Id.mi_freight, "field 'mMiFreight'", MultiInput.class);
    view = Utils.findRequiredView(source, AppResources.Id.btn_confirm, "method 'onViewClicked'");
    confirmView = view;
    // The listener is debounced, so a quick double tap confirms once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @i_2
  public void unbind() {
    TransferOutFreightActivity target = this.target;
    // A second unbind() throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMiFreight = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
