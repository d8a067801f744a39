/*
 * Wires a SignMultiActivity to the views in its layout: the constructor looks up each required
 * view by id, stores it in the activity's field, and attaches debounced click listeners that
 * forward to clickTime, clickSign or clickSignature. The four clickable views are also kept in
 * this object's own fields, because unbind needs them to detach listeners after the activity's
 * fields have been nulled. Binding must happen once the layout is in place, and unbind may be
 * called only once; a second call throws.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

public class SignMultiActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private SignMultiActivity target;

  /**
   * Raw references to the four views that get click listeners, held so unbind can remove those
   * listeners; the other bound views need no such handle.
   */
  private View viewCottSignTime;

  private View viewTvActionBtn;

  private View viewLlSignMultiAdd;

  private View viewIvSignMultiAdd;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set, or the required lookups below fail.
   */
  @UiThread
  public SignMultiActivity_ViewBinding(SignMultiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call looks up the id under source and fails with the quoted field
   * description if the view is absent or has another type.
   */
  @UiThread
  public SignMultiActivity_ViewBinding(final SignMultiActivity target, View source) {
    this.target = target;

    View view;
    target.mLLFreight = Utils.findRequiredViewAsType(source, R.id.ll_freight, "field 'mLLFreight'", LinearLayout.class);
    target.mCbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'mCbCollect'", CheckBox.class);
    target.mLLCollectArr = Utils.findRequiredViewAsType(source, R.id.ll_collect_arr, "field 'mLLCollectArr'", LinearLayout.class);
    target.mTvCollectArr = Utils.findRequiredViewAsType(source, R.id.tv_collect_arr, "field 'mTvCollectArr'", TextView.class);
    target.mCbCollectArr = Utils.findRequiredViewAsType(source, R.id.cb_collect_arr, "field 'mCbCollectArr'", CheckBox.class);
    target.mLLCollectGoodsPrice = Utils.findRequiredViewAsType(source, R.id.ll_collect_goods_price, "field 'mLLCollectGoodsPrice'", LinearLayout.class);
    target.mTvCollectGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_collect_goods_price, "field 'mTvCollectGoodsPrice'", TextView.class);
    target.mCbCollectGoodsPrice = Utils.findRequiredViewAsType(source, R.id.cb_collect_goods_price, "field 'mCbCollectGoodsPrice'", CheckBox.class);
    target.mLLTotalMoney = Utils.findRequiredViewAsType(source, R.id.ll_total_money, "field 'mLLTotalMoney'", LinearLayout.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mLLSignInfo = Utils.findRequiredViewAsType(source, R.id.ll_sign_info, "field 'mLLSignInfo'", LinearLayout.class);
    target.mLLSignName = Utils.findRequiredViewAsType(source, R.id.ll_sign_name, "field 'mLLSignName'", LinearLayout.class);
    target.coteSignName = Utils.findRequiredViewAsType(source, R.id.cote_sign_name, "field 'coteSignName'", CreateOrderTextEdit.class);
    target.cbSign = Utils.findRequiredViewAsType(source, R.id.cb_sign, "field 'cbSign'", CheckBox.class);
    target.mLLIdNum = Utils.findRequiredViewAsType(source, R.id.ll_id_num, "field 'mLLIdNum'", LinearLayout.class);
    target.coteIdNum = Utils.findRequiredViewAsType(source, R.id.cote_id_num, "field 'coteIdNum'", CreateOrderTextEdit.class);
    target.mLLSignTime = Utils.findRequiredViewAsType(source, R.id.ll_sign_time, "field 'mLLSignTime'", LinearLayout.class);
    // Clickable views are fetched untyped first, so the same View can be cast into the activity
    // field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.cott_sign_time, "field 'cottSignTime' and method 'clickTime'");
    target.cottSignTime = Utils.castView(view, R.id.cott_sign_time, "field 'cottSignTime'", CreateOrderTextText.class);
    viewCottSignTime = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap calls clickTime
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTime();
      }
    });
    target.mLLMgr = Utils.findRequiredViewAsType(source, R.id.ll_mgr, "field 'mLLMgr'", LinearLayout.class);
    target.cottMgr = Utils.findRequiredViewAsType(source, R.id.cott_mgr, "field 'cottMgr'", CreateOrderTextText.class);
    target.mLLRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLLRemark'", LinearLayout.class);
    target.coteRemark = Utils.findRequiredViewAsType(source, R.id.cote_remark, "field 'coteRemark'", CreateOrderTextEdit.class);
    target.cbScanPay = Utils.findRequiredViewAsType(source, R.id.cb_scan_pay, "field 'cbScanPay'", CheckBox.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.cbMsg = Utils.findRequiredViewAsType(source, R.id.cb_msg, "field 'cbMsg'", CheckBox.class);
    target.cbPrintPick = Utils.findRequiredViewAsType(source, R.id.cb_print_pick, "field 'cbPrintPick'", CheckBox.class);
    // The action button routes to clickSign, and its debounce keeps a double tap from calling
    // clickSign twice in quick succession.
    view = Utils.findRequiredView(source, R.id.tv_action_btn, "field 'tvActionBtn' and method 'clickSign'");
    target.tvActionBtn = Utils.castView(view, R.id.tv_action_btn, "field 'tvActionBtn'", TextView.class);
    viewTvActionBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSign();
      }
    });
    target.llAppESign = Utils.findRequiredViewAsType(source, R.id.ll_app_e_sign, "field 'llAppESign'", LinearLayout.class);
    // The add row and its icon both call clickSignature, so tapping either has the same effect;
    // each still needs its own listener and its own stored reference.
    view = Utils.findRequiredView(source, R.id.ll_sign_multi_add, "field 'llSignMultiAdd' and method 'clickSignature'");
    target.llSignMultiAdd = Utils.castView(view, R.id.ll_sign_multi_add, "field 'llSignMultiAdd'", LinearLayout.class);
    viewLlSignMultiAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSignature();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign_multi_add, "field 'ivSignMultiAdd' and method 'clickSignature'");
    target.ivSignMultiAdd = Utils.castView(view, R.id.iv_sign_multi_add, "field 'ivSignMultiAdd'", ImageView.class);
    viewIvSignMultiAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSignature();
      }
    });
  }

  /**
   * Clears the target first, so any later unbind throws. It then nulls every view field on the
   * activity so the activity no longer holds views, and finally removes the four click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignMultiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLFreight = null;
    target.mCbCollect = null;
    target.mLLCollectArr = null;
    target.mTvCollectArr = null;
    target.mCbCollectArr = null;
    target.mLLCollectGoodsPrice = null;
    target.mTvCollectGoodsPrice = null;
    target.mCbCollectGoodsPrice = null;
    target.mLLTotalMoney = null;
    target.mTvTotalMoney = null;
    target.mLLSignInfo = null;
    target.mLLSignName = null;
    target.coteSignName = null;
    target.cbSign = null;
    target.mLLIdNum = null;
    target.coteIdNum = null;
    target.mLLSignTime = null;
    target.cottSignTime = null;
    target.mLLMgr = null;
    target.cottMgr = null;
    target.mLLRemark = null;
    target.coteRemark = null;
    target.cbScanPay = null;
    target.tvMsg = null;
    target.cbMsg = null;
    target.cbPrintPick = null;
    target.tvActionBtn = null;
    target.llAppESign = null;
    target.llSignMultiAdd = null;
    target.ivSignMultiAdd = null;

    // Listeners are detached through the stored views, because the activity fields were nulled
    // above. Without this, the anonymous listeners, which capture target, would keep referencing
    // the activity.
    viewCottSignTime.setOnClickListener(null);
    viewCottSignTime = null;
    viewTvActionBtn.setOnClickListener(null);
    viewTvActionBtn = null;
    viewLlSignMultiAdd.setOnClickListener(null);
    viewLlSignMultiAdd = null;
    viewIvSignMultiAdd.setOnClickListener(null);
    viewIvSignMultiAdd = null;
  }
}
