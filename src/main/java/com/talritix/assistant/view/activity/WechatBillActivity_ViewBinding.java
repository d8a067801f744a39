/*
 * Connects a WechatBillActivity to its layout: the constructor looks up each view by id, stores it
 * in the activity's fields and attaches click handlers to the name text and the share frame, and
 * unbind later reverses all of that. The seven type rows are bound as TextView, ImageView and
 * FrameLayout triples, and the remaining fields are bound one by one. The binding keeps the two
 * clickable views itself so their handlers can still be detached after the activity's fields are
 * cleared. Unbind may run only once per binding.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import talritix.mchart.view.PieChart;

import com.talritix.library.widget.MTable;

public class WechatBillActivity_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding; unbind clears it, and that null value is what makes a second
   * unbind fail.
   */
  private WechatBillActivity target;

  /**
   * Held only so unbind can remove the click listener that calls clickTvName.
   */
  private View tvNameView;

  /**
   * Held only so unbind can remove the click listener that calls clickShare.
   */
  private View flShareView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups below will fail.
   */
  @UiThread
  public WechatBillActivity_ViewBinding(WechatBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WechatBillActivity_ViewBinding(final WechatBillActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view is not of the given
    // class, and the quoted text names the field in that error.
    target.mTvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'mTvType1'", TextView.class);
    target.mIvType1 = Utils.findRequiredViewAsType(source, R.id.iv_type1, "field 'mIvType1'", ImageView.class);
    target.mFlType1 = Utils.findRequiredViewAsType(source, R.id.fl_type1, "field 'mFlType1'", FrameLayout.class);
    target.mTvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'mTvType2'", TextView.class);
    target.mIvType2 = Utils.findRequiredViewAsType(source, R.id.iv_type2, "field 'mIvType2'", ImageView.class);
    target.mFlType2 = Utils.findRequiredViewAsType(source, R.id.fl_type2, "field 'mFlType2'", FrameLayout.class);
    target.mTvType3 = Utils.findRequiredViewAsType(source, R.id.tv_type3, "field 'mTvType3'", TextView.class);
    target.mIvType3 = Utils.findRequiredViewAsType(source, R.id.iv_type3, "field 'mIvType3'", ImageView.class);
    target.mFlType3 = Utils.findRequiredViewAsType(source, R.id.fl_type3, "field 'mFlType3'", FrameLayout.class);
    target.mTvType4 = Utils.findRequiredViewAsType(source, R.id.tv_type4, "field 'mTvType4'", TextView.class);
    target.mIvType4 = Utils.findRequiredViewAsType(source, R.id.iv_type4, "field 'mIvType4'", ImageView.class);
    target.mFlType4 = Utils.findRequiredViewAsType(source, R.id.fl_type4, "field 'mFlType4'", FrameLayout.class);
    target.mTvType5 = Utils.findRequiredViewAsType(source, R.id.tv_type5, "field 'mTvType5'", TextView.class);
    target.mIvType5 = Utils.findRequiredViewAsType(source, R.id.iv_type5, "field 'mIvType5'", ImageView.class);
    target.mFlType5 = Utils.findRequiredViewAsType(source, R.id.fl_type5, "field 'mFlType5'", FrameLayout.class);
    target.mTvType6 = Utils.findRequiredViewAsType(source, R.id.tv_type6, "field 'mTvType6'", TextView.class);
    target.mIvType6 = Utils.findRequiredViewAsType(source, R.id.iv_type6, "field 'mIvType6'", ImageView.class);
    target.mFlType6 = Utils.findRequiredViewAsType(source, R.id.fl_type6, "field 'mFlType6'", FrameLayout.class);
    target.mTvType7 = Utils.findRequiredViewAsType(source, R.id.tv_type7, "field 'mTvType7'", TextView.class);
    target.mIvType7 = Utils.findRequiredViewAsType(source, R.id.iv_type7, "field 'mIvType7'", ImageView.class);
    target.mFlType7 = Utils.findRequiredViewAsType(source, R.id.fl_type7, "field 'mFlType7'", FrameLayout.class);
    target.mTvAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_title, "field 'mTvAmountTitle'", TextView.class);
    // The name view is found once and then cast, because the same instance is both stored in the
    // field and given a click listener; the description mentions both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'clickTvName'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    tvNameView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run its
    // re-enable post, so a quick double tap runs clickTvName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTvName();
      }
    });
    target.mTvOwe = Utils.findRequiredViewAsType(source, R.id.tv_owe, "field 'mTvOwe'", TextView.class);
    target.mTvUnclaimed = Utils.findRequiredViewAsType(source, R.id.tv_unclaimed, "field 'mTvUnclaimed'", TextView.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChart.class);
    target.mLlPie = Utils.findRequiredViewAsType(source, R.id.ll_pie, "field 'mLlPie'", LinearLayout.class);
    target.mTable = Utils.findRequiredViewAsType(source, R.id.bill_table, "field 'mTable'", MTable.class);
    target.mTvTypeAccount = Utils.findRequiredViewAsType(source, R.id.tv_type_account, "field 'mTvTypeAccount'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mLlTable = Utils.findRequiredViewAsType(source, R.id.ll_table, "field 'mLlTable'", FrameLayout.class);
    // Same find-then-cast pattern as the name view, here for the share frame and clickShare.
    view = Utils.findRequiredView(source, R.id.fl_share, "field 'mFlShare' and method 'clickShare'");
    target.mFlShare = Utils.castView(view, R.id.fl_share, "field 'mFlShare'", FrameLayout.class);
    flShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare();
      }
    });
    target.mTvIn = Utils.findRequiredViewAsType(source, R.id.tv_in, "field 'mTvIn'", TextView.class);
    target.mTvLoan = Utils.findRequiredViewAsType(source, R.id.tv_loan, "field 'mTvLoan'", TextView.class);
  }

  /**
   * Must be called at most once, and subclasses that override it have to call super, as CallSuper
   * marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    WechatBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any repeated call hits the check above.
    this.target = null;

    // Every field bound above is reset to null so the activity no longer refers to the views after
    // unbinding.
    target.mTvType1 = null;
    target.mIvType1 = null;
    target.mFlType1 = null;
    target.mTvType2 = null;
    target.mIvType2 = null;
    target.mFlType2 = null;
    target.mTvType3 = null;
    target.mIvType3 = null;
    target.mFlType3 = null;
    target.mTvType4 = null;
    target.mIvType4 = null;
    target.mFlType4 = null;
    target.mTvType5 = null;
    target.mIvType5 = null;
    target.mFlType5 = null;
    target.mTvType6 = null;
    target.mIvType6 = null;
    target.mFlType6 = null;
    target.mTvType7 = null;
    target.mIvType7 = null;
    target.mFlType7 = null;
    target.mTvAmountTitle = null;
    target.mTvName = null;
    target.mTvOwe = null;
    target.mTvUnclaimed = null;
    target.mPieChart = null;
    target.mLlPie = null;
    target.mTable = null;
    target.mTvTypeAccount = null;
    target.mTvAmount = null;
    target.mLlTable = null;
    target.mFlShare = null;
    target.mTvIn = null;
    target.mTvLoan = null;

    // Listeners are removed from the kept views because each anonymous listener captures the
    // activity; without this the views would still point to it.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    flShareView.setOnClickListener(null);
    flShareView = null;
  }
}
