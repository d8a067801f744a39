/*
 * Binds TransferOutActivity's views for ButterKnife. The constructor looks up eight required views
 * by id under the source view and stores them in the activity's fields. It then wires the submit
 * button, through a debouncing click listener, to onSubmitClicked. unbind undoes this: it clears
 * the activity reference first so a second call throws, then nulls every bound field and detaches
 * the submit listener.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.MultiInput;

public class TransferOutActivity_ViewBinding implements Unbinder {
  private TransferOutActivity target;

  private View submitView;

  @UiThread
  public TransferOutActivity_ViewBinding(TransferOutActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; the
    // activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferOutActivity_ViewBinding(final TransferOutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view is not of the given class, and
    // the quoted field name appears in that error.
    target.mMiPayInfo = Utils.findRequiredViewAsType(source, R.id.mi_pay_info, "field 'mMiPayInfo'", MultiInput.class);
    target.mLlTransFreightFrame = Utils.findRequiredViewAsType(source, R.id.ll_trans_freight_frame, "field 'mLlTransFreightFrame'", LinearLayout.class);
    target.mTvTransFreight = Utils.findRequiredViewAsType(source, R.id.tv_trans_freight, "field 'mTvTransFreight'", TextView.class);
    target.mLlTransFreightShareFrame = Utils.findRequiredViewAsType(source, R.id.ll_trans_freight_share_frame, "field 'mLlTransFreightShareFrame'", LinearLayout.class);
    target.mTvTransFreightShare = Utils.findRequiredViewAsType(source, R.id.tv_trans_freight_share, "field 'mTvTransFreightShare'", TextView.class);
    target.mMiFreightInfo = Utils.findRequiredViewAsType(source, R.id.mi_freight_info, "field 'mMiFreightInfo'", MultiInput.class);
    target.mCbCheckTransSettleMoney = Utils.findRequiredViewAsType(source, R.id.cb_check_trans_settle_money, "field 'mCbCheckTransSettleMoney'", CheckBox.class);
    target.mTvTransReturn = Utils.findRequiredViewAsType(source, R.id.tv_trans_return, "field 'mTvTransReturn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClicked'");
    // Kept so unbind can remove the click listener later.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the check above instead of touching the
    // activity again.
    this.target = null;

    target.mMiPayInfo = null;
    target.mLlTransFreightFrame = null;
    target.mTvTransFreight = null;
    target.mLlTransFreightShareFrame = null;
    target.mTvTransFreightShare = null;
    target.mMiFreightInfo = null;
    target.mCbCheckTransSettleMoney = null;
    target.mTvTransReturn = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
