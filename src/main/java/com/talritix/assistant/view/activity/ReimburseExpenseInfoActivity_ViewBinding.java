/*
 * Binds sixteen views from a layout into an activity's fields and clears them on unbind, with no
 * click listeners involved. The one-argument constructor searches the window's decor view, while
 * the two-argument one accepts any root view. Each lookup fails immediately if the id is absent or
 * the view has another type, so layout edits must keep both. Because the class is final, it cannot
 * be extended to bind more views.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.library.widget.NoEmojiEditText;

public final class ReimburseExpenseInfoActivity_ViewBinding implements Unbinder {
  private ReimburseExpenseInfoActivity target;

  @UiThread
  public ReimburseExpenseInfoActivity_ViewBinding(ReimburseExpenseInfoActivity target) {
    // Delegates to the two-argument constructor with the decor view as the root, so ids anywhere
    // in the window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReimburseExpenseInfoActivity_ViewBinding(ReimburseExpenseInfoActivity target, View source) {
    this.target = target;

    // The type argument sets what the layout must declare here: an EditText or a subclass; a plain
    // TextView at this id would fail the lookup.
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", EditText.class);
    target.mTvFeeType = Utils.findRequiredViewAsType(source, R.id.tv_fee_type, "field 'mTvFeeType'", TextView.class);
    target.mLlFeeType = Utils.findRequiredViewAsType(source, R.id.ll_fee_type, "field 'mLlFeeType'", LinearLayout.class);
    target.mTvBelong = Utils.findRequiredViewAsType(source, R.id.tv_belong, "field 'mTvBelong'", TextView.class);
    target.mLlBelong = Utils.findRequiredViewAsType(source, R.id.ll_belong, "field 'mLlBelong'", LinearLayout.class);
    target.mTvWaybillNo = Utils.findRequiredViewAsType(source, R.id.tv_waybill_no, "field 'mTvWaybillNo'", TextView.class);
    target.mLlWaybillNo = Utils.findRequiredViewAsType(source, R.id.ll_waybill_no, "field 'mLlWaybillNo'", LinearLayout.class);
    target.mTvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field 'mTvBatch'", TextView.class);
    target.mLlBatch = Utils.findRequiredViewAsType(source, R.id.ll_batch, "field 'mLlBatch'", LinearLayout.class);
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
    target.mLlCarNum = Utils.findRequiredViewAsType(source, R.id.ll_car_num, "field 'mLlCarNum'", LinearLayout.class);
    target.mLlDriver = Utils.findRequiredViewAsType(source, R.id.ll_driver, "field 'mLlDriver'", LinearLayout.class);
    target.mTvDriver = Utils.findRequiredViewAsType(source, R.id.tv_driver, "field 'mTvDriver'", TextView.class);
    // Requires the library's NoEmojiEditText, not a plain EditText, at this id, so swapping the
    // widget in the layout breaks the lookup.
    target.mTvAbstract = Utils.findRequiredViewAsType(source, R.id.tv_abstract, "field 'mTvAbstract'", NoEmojiEditText.class);
    target.mLlAbstract = Utils.findRequiredViewAsType(source, R.id.ll_abstract, "field 'mLlAbstract'", LinearLayout.class);
    target.mTvContentCount = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'mTvContentCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ReimburseExpenseInfoActivity target = this.target;
    // Guards against a second unbind; after the first call target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, these fields read null, so code on the activity that runs after unbind must
    // not assume the views are still present.
    target.mTvAmount = null;
    target.mTvFeeType = null;
    target.mLlFeeType = null;
    target.mTvBelong = null;
    target.mLlBelong = null;
    target.mTvWaybillNo = null;
    target.mLlWaybillNo = null;
    target.mTvBatch = null;
    target.mLlBatch = null;
    target.mTvCarNum = null;
    target.mLlCarNum = null;
    target.mLlDriver = null;
    target.mTvDriver = null;
    target.mTvAbstract = null;
    target.mLlAbstract = null;
    target.mTvContentCount = null;
  }
}
