/*
 * Connects the eleven views of one customer-list row to the fields of a
 * CrmCorListActivity.CrmCorViewHolder, and disconnects them later. ButterKnife.bind(this,
 * itemView) in the holder's constructor finds this class by its naming convention and runs the
 * constructor. The constructor looks up each id under the row's root view. unbind drops the holder
 * reference and nulls the same eleven fields. Calling unbind a second time throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CrmCorListActivity$CrmCorViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields are filled. It is set to null by unbind, so a null here means
   * the bindings are already cleared.
   */
  private CrmCorListActivity.CrmCorViewHolder target;

  @UiThread
  public CrmCorListActivity$CrmCorViewHolder_ViewBinding(
      CrmCorListActivity.CrmCorViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view has the wrong
    // class. The quoted text only names the field in that error message.
    target.mLLFrame = Utils.findRequiredViewAsType(source, R.id.ig, "field 'mLLFrame'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.Gx, "field 'mTvName'", TextView.class);
    target.mTvPersonName = Utils.findRequiredViewAsType(source, R.id.Kz, "field 'mTvPersonName'", TextView.class);
    target.mTvPersonType = Utils.findRequiredViewAsType(source, R.id.Lz, "field 'mTvPersonType'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.RB, "field 'mTvRemark'", TextView.class);
    target.mTvTelephonePoint = Utils.findRequiredViewAsType(source, R.id.pH, "field 'mTvTelephonePoint'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.ma, "field 'mTvCreateTime'", TextView.class);
    target.mTvMonthMount = Utils.findRequiredViewAsType(source, R.id.Fw, "field 'mTvMonthMount'", TextView.class);
    target.mTvMonthMountUnit = Utils.findRequiredViewAsType(source, R.id.Gw, "field 'mTvMonthMountUnit'", TextView.class);
    target.mTvMonthFreight = Utils.findRequiredViewAsType(source, R.id.Cw, "field 'mTvMonthFreight'", TextView.class);
    target.mTvMonthFreightUnit = Utils.findRequiredViewAsType(source, R.id.Dw, "field 'mTvMonthFreightUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrmCorListActivity.CrmCorViewHolder target = this.target;
    // Reading target into a local before clearing the field makes a second unbind fail fast
    // instead of writing nulls into a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLFrame = null;
    target.mTvName = null;
    target.mTvPersonName = null;
    target.mTvPersonType = null;
    target.mTvRemark = null;
    target.mTvTelephonePoint = null;
    target.mTvCreateTime = null;
    target.mTvMonthMount = null;
    target.mTvMonthMountUnit = null;
    target.mTvMonthFreight = null;
    target.mTvMonthFreightUnit = null;
  }
}
