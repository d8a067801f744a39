/*
 * Binds the sign-order activity's view fields to the views found by id under a root view and wires
 * click listeners. The message toggle calls clickMsg and the sign button calls clickSign. unbind
 * reverses all of this, clearing the fields and listeners, and may run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class DriverSignOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields; it is set to null once unbinding is done.
   */
  private DriverSignOrderActivity target;

  /**
   * Kept so that unbind can remove the click listeners it installed.
   */
  private View msgClickView;
  private View signClickView;

  @UiThread
  public DriverSignOrderActivity_ViewBinding(DriverSignOrderActivity target) {
    // With no explicit root, the lookup starts from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverSignOrderActivity_ViewBinding(final DriverSignOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type.
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'mTvAmount'", TextView.class);
    target.mEtSign = Utils.findRequiredViewAsType(source, R.id.etSign, "field 'mEtSign'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'mEtRemark'", EditText.class);
    target.mRecyclerSignView = Utils.findRequiredViewAsType(source, R.id.recyclerSignView, "field 'mRecyclerSignView'", RecyclerView.class);
    target.mLlSign = Utils.findRequiredViewAsType(source, R.id.llSign, "field 'mLlSign'", LinearLayout.class);
    target.mRecyclerReceiptView = Utils.findRequiredViewAsType(source, R.id.recyclerReceiptView, "field 'mRecyclerReceiptView'", RecyclerView.class);
    target.mLlReceipt = Utils.findRequiredViewAsType(source, R.id.llReceipt, "field 'mLlReceipt'", LinearLayout.class);
    // The toggle view is found once and then used both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.tvMsg, "field 'mTvMsg' and method 'clickMsg'");
    target.mTvMsg = Utils.castView(view, R.id.tvMsg, "field 'mTvMsg'", TextView.class);
    msgClickView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the first one has been
    // handled, which stops a double tap from starting two sign flows.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.btSign, "field 'mBtSign' and method 'clickSign'");
    target.mBtSign = Utils.castView(view, R.id.btSign, "field 'mBtSign'", Button.class);
    signClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSign();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverSignOrderActivity target = this.target;
    // A second unbind call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAmount = null;
    target.mEtSign = null;
    target.mEtRemark = null;
    target.mRecyclerSignView = null;
    target.mLlSign = null;
    target.mRecyclerReceiptView = null;
    target.mLlReceipt = null;
    target.mTvMsg = null;
    target.mBtSign = null;

    // Removing the listeners ensures the views no longer call into an activity whose fields are
    // now null.
    msgClickView.setOnClickListener(null);
    msgClickView = null;
    signClickView.setOnClickListener(null);
    signClickView = null;
  }
}
