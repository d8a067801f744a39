/*
 * Binds the special-line batch detail activity's views by id under a root view: route text, time,
 * an MTable, amount, two RecyclerViews, order and goods sections, and a remark section. The bottom
 * view is both stored as a field and wired so that its clicks call clickAddTrace. unbind clears
 * every field and that one listener, and throws if called twice.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.MTable;

public class DriverSpecialLineBatchDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats null as "already unbound".
   */
  private DriverSpecialLineBatchDetailActivity target;

  /**
   * The only view given a click listener, kept so that unbind can detach it.
   */
  private View bottomClickView;

  @UiThread
  public DriverSpecialLineBatchDetailActivity_ViewBinding(DriverSpecialLineBatchDetailActivity target) {
    // Uses the activity window's decor view as the root, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverSpecialLineBatchDetailActivity_ViewBinding(final DriverSpecialLineBatchDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails immediately with the field name in its message if the id is absent or the
    // view is not of the stated type.
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'mTvEnd'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    // The table field is typed as the library's MTable widget, so the layout view under this id
    // must be that class.
    target.mTable = Utils.findRequiredViewAsType(source, R.id.table, "field 'mTable'", MTable.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'mTvAmount'", TextView.class);
    target.mRvView = Utils.findRequiredViewAsType(source, R.id.rvView, "field 'mRvView'", RecyclerView.class);
    target.mTvOrderCount = Utils.findRequiredViewAsType(source, R.id.tvOrderCount, "field 'mTvOrderCount'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'mTvWeight'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'mTvRemark'", TextView.class);
    target.mLlOrderInfo = Utils.findRequiredViewAsType(source, R.id.llOrderInfo, "field 'mLlOrderInfo'", LinearLayout.class);
    target.mLlGoodsInfo = Utils.findRequiredViewAsType(source, R.id.llGoodsInfo, "field 'mLlGoodsInfo'", LinearLayout.class);
    target.mRvPoint = Utils.findRequiredViewAsType(source, R.id.rvPoint, "field 'mRvPoint'", RecyclerView.class);
    target.mLlRemark = Utils.findRequiredViewAsType(source, R.id.llRemark, "field 'mLlRemark'", LinearLayout.class);
    // The bottom view is checked as a TextView; a Button also passes this check, because Button
    // extends TextView.
    view = Utils.findRequiredView(source, R.id.btnBottom, "field 'mBtnBottom' and method 'clickAddTrace'");
    target.mBtnBottom = Utils.castView(view, R.id.btnBottom, "field 'mBtnBottom'", TextView.class);
    bottomClickView = view;
    // Debouncing ignores repeat taps that come before the first click is handled, so one tap adds
    // at most one trace request.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddTrace();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverSpecialLineBatchDetailActivity target = this.target;
    // Reads and clears target first, so an unbind after this one throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStart = null;
    target.mTvEnd = null;
    target.mTvTime = null;
    target.mTable = null;
    target.mTvAmount = null;
    target.mRvView = null;
    target.mTvOrderCount = null;
    target.mTvWeight = null;
    target.mTvRemark = null;
    target.mLlOrderInfo = null;
    target.mLlGoodsInfo = null;
    target.mRvPoint = null;
    target.mLlRemark = null;
    target.mBtnBottom = null;

    // Detaching the listener breaks the link from the view back to the cleared activity.
    bottomClickView.setOnClickListener(null);
    bottomClickView = null;
  }
}
