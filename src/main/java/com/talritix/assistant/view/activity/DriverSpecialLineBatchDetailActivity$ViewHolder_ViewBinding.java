/*
 * Connects an order-row ViewHolder to its item layout. The constructor resolves the order number,
 * the stamp, seven title/value/container rows, a sign button and the content container, and
 * attaches a listener that forwards taps on the sign button to the holder's clickSign. unbind
 * reverses both steps by nulling every bound field and detaching that listener, and it can run
 * only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.StampView;

public class DriverSpecialLineBatchDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as cleared.
   */
  private DriverSpecialLineBatchDetailActivity.ViewHolder target;

  /**
   * Kept apart from the holder's field so unbind can still reach the button to remove its listener
   * after the fields are nulled.
   */
  private View signView;

  @UiThread
  public DriverSpecialLineBatchDetailActivity$ViewHolder_ViewBinding(final DriverSpecialLineBatchDetailActivity.ViewHolder target, View source) {
    this.target = target;

    // Every lookup throws if the id is missing from the item layout or the view has a different
    // type; the quoted text only labels the field in that error message.
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mStampView = Utils.findRequiredViewAsType(source, R.id.stamp_view, "field 'mStampView'", StampView.class);
    target.mTvItem1Title = Utils.findRequiredViewAsType(source, R.id.tv_item_1_title, "field 'mTvItem1Title'", TextView.class);
    target.mTvItem1Value = Utils.findRequiredViewAsType(source, R.id.tv_item_1_value, "field 'mTvItem1Value'", TextView.class);
    target.mLlItem1 = Utils.findRequiredViewAsType(source, R.id.ll_item_1, "field 'mLlItem1'", LinearLayout.class);
    target.mTvItem2Title = Utils.findRequiredViewAsType(source, R.id.tv_item_2_title, "field 'mTvItem2Title'", TextView.class);
    target.mTvItem2Value = Utils.findRequiredViewAsType(source, R.id.tv_item_2_value, "field 'mTvItem2Value'", TextView.class);
    target.mLlItem2 = Utils.findRequiredViewAsType(source, R.id.ll_item_2, "field 'mLlItem2'", LinearLayout.class);
    target.mTvItem3Title = Utils.findRequiredViewAsType(source, R.id.tv_item_3_title, "field 'mTvItem3Title'", TextView.class);
    target.mTvItem3Value = Utils.findRequiredViewAsType(source, R.id.tv_item_3_value, "field 'mTvItem3Value'", TextView.class);
    target.mLlItem3 = Utils.findRequiredViewAsType(source, R.id.ll_item_3, "field 'mLlItem3'", LinearLayout.class);
    target.mTvItem4Title = Utils.findRequiredViewAsType(source, R.id.tv_item_4_title, "field 'mTvItem4Title'", TextView.class);
    target.mTvItem4Value = Utils.findRequiredViewAsType(source, R.id.tv_item_4_value, "field 'mTvItem4Value'", TextView.class);
    target.mLlItem4 = Utils.findRequiredViewAsType(source, R.id.ll_item_4, "field 'mLlItem4'", LinearLayout.class);
    target.mTvItem5Title = Utils.findRequiredViewAsType(source, R.id.tv_item_5_title, "field 'mTvItem5Title'", TextView.class);
    target.mTvItem5Value = Utils.findRequiredViewAsType(source, R.id.tv_item_5_value, "field 'mTvItem5Value'", TextView.class);
    target.mLlItem5 = Utils.findRequiredViewAsType(source, R.id.ll_item_5, "field 'mLlItem5'", LinearLayout.class);
    target.mTvItem6Title = Utils.findRequiredViewAsType(source, R.id.tv_item_6_title, "field 'mTvItem6Title'", TextView.class);
    target.mTvItem6Value = Utils.findRequiredViewAsType(source, R.id.tv_item_6_value, "field 'mTvItem6Value'", TextView.class);
    target.mLlItem6 = Utils.findRequiredViewAsType(source, R.id.ll_item_6, "field 'mLlItem6'", LinearLayout.class);
    target.mTvItem7Title = Utils.findRequiredViewAsType(source, R.id.tv_item_7_title, "field 'mTvItem7Title'", TextView.class);
    target.mTvItem7Value = Utils.findRequiredViewAsType(source, R.id.tv_item_7_value, "field 'mTvItem7Value'", TextView.class);
    target.mLlItem7 = Utils.findRequiredViewAsType(source, R.id.ll_item_7, "field 'mLlItem7'", LinearLayout.class);
    // The sign button is fetched once as a plain View and reused for both the typed field and the
    // click listener, so both act on the same view; the message names field and method because a
    // failure breaks both.
    View view = Utils.findRequiredView(source, R.id.tv_sign, "field 'mTvSign' and method 'clickSign'");
    target.mTvSign = Utils.castView(view, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    signView = view;
    // The debouncing listener drops taps that come in quick succession, so a double tap runs
    // clickSign once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // clickSign reads the holder's current order, so a recycled holder acts on whichever order
        // it last bound.
        target.clickSign();
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverSpecialLineBatchDetailActivity.ViewHolder target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderNum = null;
    target.mStampView = null;
    target.mTvItem1Title = null;
    target.mTvItem1Value = null;
    target.mLlItem1 = null;
    target.mTvItem2Title = null;
    target.mTvItem2Value = null;
    target.mLlItem2 = null;
    target.mTvItem3Title = null;
    target.mTvItem3Value = null;
    target.mLlItem3 = null;
    target.mTvItem4Title = null;
    target.mTvItem4Value = null;
    target.mLlItem4 = null;
    target.mTvItem5Title = null;
    target.mTvItem5Value = null;
    target.mLlItem5 = null;
    target.mTvItem6Title = null;
    target.mTvItem6Value = null;
    target.mLlItem6 = null;
    target.mTvItem7Title = null;
    target.mTvItem7Value = null;
    target.mLlItem7 = null;
    target.mTvSign = null;
    target.mLlContent = null;

    // The listener is removed before signView is dropped, so the button no longer calls into a
    // holder whose fields are now null.
    signView.setOnClickListener(null);
    signView = null;
  }
}
