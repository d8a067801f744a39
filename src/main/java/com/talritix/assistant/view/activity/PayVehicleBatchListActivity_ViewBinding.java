/*
 * Finds the batch list screen's views by resource ID, stores them in fields of a
 * PayVehicleBatchListActivity, and wires taps on three views to the activity's click methods. The
 * pay view gets both a field and a handler, while the driver tip and boss tip views only get
 * handlers. All three clickable views are also held in this object's fields, because unbind needs
 * them to detach listeners. unbind clears everything once, and calling it again throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.common.SearchPanelView;

public class PayVehicleBatchListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind call uses that to detect that the bindings are already
   * cleared.
   */
  private PayVehicleBatchListActivity target;

  private View payView;

  private View driverTipView;

  private View bossTipView;

  @UiThread
  public PayVehicleBatchListActivity_ViewBinding(PayVehicleBatchListActivity target) {
    // Passes the decor view as the lookup root, so IDs across the whole window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayVehicleBatchListActivity_ViewBinding(final PayVehicleBatchListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is missing or the view has an unexpected class, so a
    // layout mismatch fails here, not at first use.
    target.rgVehicleBatchList = Utils.findRequiredViewAsType(source, R.id.rgVehicleBatchList, "field 'rgVehicleBatchList'", RadioGroup.class);
    target.rbVehicleBatchListDriver = Utils.findRequiredViewAsType(source, R.id.rbVehicleBatchListDriver, "field 'rbVehicleBatchListDriver'", RadioButton.class);
    target.rbVehicleBatchListBoss = Utils.findRequiredViewAsType(source, R.id.rbVehicleBatchListBoss, "field 'rbVehicleBatchListBoss'", RadioButton.class);
    target.mCbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'mCbSelectAll'", CheckBox.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTvMoney'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'mTvDetail'", TextView.class);
    target.mCbCertificate = Utils.findRequiredViewAsType(source, R.id.cbCertificate, "field 'mCbCertificate'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvPay, "field 'mTvPay' and method 'clickPay'");
    target.mTvPay = Utils.castView(view, R.id.tvPay, "field 'mTvPay'", TextView.class);
    payView = view;
    // Debounced, so a quick double tap on pay calls clickPay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPay();
      }
    });
    target.mLlBottomBar = Utils.findRequiredViewAsType(source, R.id.llBottomBar, "field 'mLlBottomBar'", LinearLayout.class);
    target.mSeView = Utils.findRequiredViewAsType(source, R.id.seView, "field 'mSeView'", SearchPanelView.class);
    // driverTip has no field in the activity; only its click is bound, which makes driverTipView
    // the only reference unbind can use to clear the listener.
    view = Utils.findRequiredView(source, R.id.driverTip, "method 'clickDriverTip'");
    driverTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDriverTip();
      }
    });
    view = Utils.findRequiredView(source, R.id.bossTip, "method 'clickBossTip'");
    bossTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBossTip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayVehicleBatchListActivity target = this.target;
    // Rejects a repeated unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgVehicleBatchList = null;
    target.rbVehicleBatchListDriver = null;
    target.rbVehicleBatchListBoss = null;
    target.mCbSelectAll = null;
    target.mTvMoney = null;
    target.mTvDetail = null;
    target.mCbCertificate = null;
    target.mTvPay = null;
    target.mLlBottomBar = null;
    target.mSeView = null;

    // Detaching the listeners releases their captured reference to the activity; the views
    // themselves may outlive this binding.
    payView.setOnClickListener(null);
    payView = null;
    driverTipView.setOnClickListener(null);
    driverTipView = null;
    bossTipView.setOnClickListener(null);
    bossTipView = null;
  }
}
