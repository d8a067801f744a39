/*
 * Generated ButterKnife binder for the void-waybill screen. The constructor finds the reason
 * field, the counter and the bottom button by id, assigns them to the activity, and routes button
 * clicks to confirm through a DebouncingOnClickListener. The one-argument constructor uses the
 * window's decor view as the search root. unbind clears the fields and the click listener, and a
 * second call throws IllegalStateException.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class WaybillObsoleteActivity_ViewBinding implements Unbinder {
  private WaybillObsoleteActivity target;

  /**
   * The button is kept here so unbind can remove its listener after the activity's own field has
   * been cleared.
   */
  private View btnBottomView;

  @UiThread
  public WaybillObsoleteActivity_ViewBinding(WaybillObsoleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaybillObsoleteActivity_ViewBinding(final WaybillObsoleteActivity target, View source) {
    this.target = target;

    View view;
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    // The button is looked up once as a plain View because it serves both the field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'mBtnBottom' and method 'confirm'");
    target.mBtnBottom = Utils.castView(view, R.id.btn_bottom, "field 'mBtnBottom'", TextView.class);
    btnBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillObsoleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtReason = null;
    target.mTvNumber = null;
    target.mBtnBottom = null;

    // Removing the listener drops the listener's reference to the activity.
    btnBottomView.setOnClickListener(null);
    btnBottomView = null;
  }
}
