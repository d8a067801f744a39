/*
 * Connects SignListBaseActivity's view fields to the views in its layout, sends clicks on five of
 * those views to the activity's click methods, and undoes both in unbind. The constructor looks
 * each view up by id under a source view and stores it in the activity's field, throwing if the id
 * is missing or the view has the wrong type. For each clickable view it also keeps a private
 * reference so unbind can remove that view's listener later. Because clickActionBtn is called
 * through a SignListBaseActivity reference, whichever subclass is running handles the action
 * button.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SignListBaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so null means the bindings have already been cleared.
   */
  private SignListBaseActivity target;

  /**
   * This field and the four below hold the clickable views so unbind can detach their listeners
   * after the activity's own fields have been nulled.
   */
  private View searchBarView;

  private View sortBtnView;

  private View selectAllBtnView;

  private View actionBtnView;

  private View switchModeView;

  @UiThread
  public SignListBaseActivity_ViewBinding(SignListBaseActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignListBaseActivity_ViewBinding(final SignListBaseActivity target, View source) {
    this.target = target;

    View view;
    target.mTvSearchBtn = Utils.findRequiredViewAsType(source, R.id.tv_search_btn, "field 'mTvSearchBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_search_bar, "field 'mFlSearchBar' and method 'clickSearch'");
    target.mFlSearchBar = Utils.castView(view, R.id.fl_search_bar, "field 'mFlSearchBar'", FrameLayout.class);
    searchBarView = view;
    // The debouncing listener drops further clicks until its posted reset runs, so a fast double
    // tap calls clickSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_btn, "field 'mTvSortBtn' and method 'clickSort'");
    target.mTvSortBtn = Utils.castView(view, R.id.tv_sort_btn, "field 'mTvSortBtn'", TextView.class);
    sortBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_all_btn, "field 'mIvSelectAllBtn' and method 'clickSelectAll'");
    target.mIvSelectAllBtn = Utils.castView(view, R.id.iv_select_all_btn, "field 'mIvSelectAllBtn'", ImageView.class);
    selectAllBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelectAll();
      }
    });
    // Total money and order count are display-only, so they are bound without a click listener.
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mTvTotalOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_total_order_count, "field 'mTvTotalOrderCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_btn, "field 'mTvActionBtn' and method 'clickActionBtn'");
    target.mTvActionBtn = Utils.castView(view, R.id.tv_action_btn, "field 'mTvActionBtn'", TextView.class);
    actionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Java dispatches this to the subclass override; for example, SignListUnsignActivity opens
        // the multi-sign screen here.
        target.clickActionBtn();
      }
    });
    target.mLlBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'mLlBottomBar'", LinearLayout.class);
    target.mTvSwitchMode = Utils.findRequiredViewAsType(source, R.id.tv_switch_mode, "field 'mTvSwitchMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_switch_mode, "field 'mLlSwitchMode' and method 'clickSwitchMode'");
    target.mLlSwitchMode = Utils.castView(view, R.id.ll_switch_mode, "field 'mLlSwitchMode'", LinearLayout.class);
    switchModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSwitchMode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignListBaseActivity target = this.target;
    // Because target is cleared just below, a second unbind throws here instead of dereferencing
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree.
    target.mTvSearchBtn = null;
    target.mFlSearchBar = null;
    target.mTvSortBtn = null;
    target.mIvSelectAllBtn = null;
    target.mTvTotalMoney = null;
    target.mTvTotalOrderCount = null;
    target.mTvActionBtn = null;
    target.mLlBottomBar = null;
    target.mTvSwitchMode = null;
    target.mLlSwitchMode = null;

    // Removing each listener breaks the view-to-listener-to-activity reference that the anonymous
    // listeners hold.
    searchBarView.setOnClickListener(null);
    searchBarView = null;
    sortBtnView.setOnClickListener(null);
    sortBtnView = null;
    selectAllBtnView.setOnClickListener(null);
    selectAllBtnView = null;
    actionBtnView.setOnClickListener(null);
    actionBtnView = null;
    switchModeView.setOnClickListener(null);
    switchModeView = null;
  }
}
