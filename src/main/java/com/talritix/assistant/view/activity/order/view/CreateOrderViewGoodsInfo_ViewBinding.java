/*
 * Attaches the goods-info container's views, among them three item rows and two spacers, to the
 * target and wires a click on the title row to target.title(). The title view is also kept in
 * titleView so unbind() can detach its listener. unbind() nulls the fields, removes that listener
 * and throws if called a second time.
 */
package com.talritix.assistant.view.activity.order.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.core.widget.NestedScrollView;

import com.talritix.assistant.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateOrderViewGoodsInfo_ViewBinding implements Unbinder {
  private CreateOrderViewGoodsInfo target;

  /**
   * Kept only so unbind() can remove the click listener; the target's own field is nulled before
   * that point.
   */
  private View titleView;

  @UiThread
  public CreateOrderViewGoodsInfo_ViewBinding(CreateOrderViewGoodsInfo target) {
    this(target, target);
  }

  @UiThread
  public CreateOrderViewGoodsInfo_ViewBinding(final CreateOrderViewGoodsInfo target,
      View source) {
    this.target = target;

    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'mNestScrollView'", NestedScrollView.class);
    View view;
    // Looked up untyped first because the same view both fills the field and receives the
    // listener; the message names both uses for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.coittiTitle, "field 'mCoittiTitle' and method 'title'");
    target.mCoittiTitle = Utils.castView(view, R.id.coittiTitle, "field 'mCoittiTitle'", CreateOrderImgTextTextImg.class);
    titleView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap runs title() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.title();
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // Each item row is a CreateOrderViewGoodsInfoItem, the view bound by the item binding class.
    target.mCovgiiItem1 = Utils.findRequiredViewAsType(source, R.id.covgiiItem1, "field 'mCovgiiItem1'", CreateOrderViewGoodsInfoItem.class);
    target.mCovgiiItem2 = Utils.findRequiredViewAsType(source, R.id.covgiiItem2, "field 'mCovgiiItem2'", CreateOrderViewGoodsInfoItem.class);
    target.mCovgiiItem3 = Utils.findRequiredViewAsType(source, R.id.covgiiItem3, "field 'mCovgiiItem3'", CreateOrderViewGoodsInfoItem.class);
    target.mS1 = Utils.findRequiredViewAsType(source, R.id.s1, "field 'mS1'", Space.class);
    target.mS2 = Utils.findRequiredViewAsType(source, R.id.s2, "field 'mS2'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderViewGoodsInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestScrollView = null;
    target.mCoittiTitle = null;
    target.mLlContent = null;
    target.mCovgiiItem1 = null;
    target.mCovgiiItem2 = null;
    target.mCovgiiItem3 = null;
    target.mS1 = null;
    target.mS2 = null;

    // titleView is non-null here, since it is set in the constructor and the null check above has
    // passed.
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
