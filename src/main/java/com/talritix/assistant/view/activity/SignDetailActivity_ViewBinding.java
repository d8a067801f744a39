package com.talritix.assistant.view.activity;

import annotation.CallSuper;
import annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import AppResources.ResourceIds;

import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.widget.common.AutoHeightGridView;

/**
 * Copies views from the activity's layout into its fields and wires click handlers to its methods;
 * unbind reverses both. Every lookup is required, so a layout lacking any of these ids fails the
 * whole binding with an exception rather than leaving a null field.
 */
public class SignDetailActivity_ViewBinding implements Unbinder {
  private SignDetailActivity target;
  /**
   * Views that carry a click listener are stored here only so unbind can detach them. Views bound
   * to fields are reached through the target instead.
   */
  private View viewTip;
  private View viewCollection;
  private View viewPrintPickup;
  private View viewActionBtn;
  private View viewBtnSign;
  private View viewSignDetailAdd;
  private View viewSignDetailAddIcon;
  private View viewSendMsg;
  private View viewSignTime;

  @UiThread
  public SignDetailActivity_ViewBinding(SignDetailActivity signDetailActivity) {
    // Lookups start from the window's decor view, so the activity's content layout must already be
    // set before this runs, or the first required lookup throws.
    this(signDetailActivity, signDetailActivity.getWindow().getDecorView());
  }

  /**
   * This must run on the main thread because it reads and changes views. The quoted field and
   * method names are used only in the exception message when an id is missing or has the wrong
   * type.
   */
  @UiThread
  public SignDetailActivity_ViewBinding(final SignDetailActivity signDetailActivity, View view) {
    this.target = signDetailActivity;
    signDetailActivity.mTvOrderNum =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.cT, "field 'mTvOrderNum'", TextView.class);
    signDetailActivity.mTvStartEnd =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.qX, "field 'mTvStartEnd'", TextView.class);
    signDetailActivity.mLLFreight =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.Tp, "field 'mLLFreight'", LinearLayout.class);
    signDetailActivity.mLLCollectArr =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.Do, "field 'mLLCollectArr'", LinearLayout.class);
    signDetailActivity.mTvCollectArr =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.yM, "field 'mTvCollectArr'", TextView.class);
    signDetailActivity.mCbCollectArr =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.r3, "field 'mCbCollectArr'", CheckBox.class);
    signDetailActivity.mLLCollectGoodsPrice =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.Eo, "field 'mLLCollectGoodsPrice'", LinearLayout.class);
    signDetailActivity.mTvCollectGoodsPrice =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.zM, "field 'mTvCollectGoodsPrice'", TextView.class);
    signDetailActivity.mCbCollectGoodsPrice =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.s3, "field 'mCbCollectGoodsPrice'", CheckBox.class);
    signDetailActivity.mLlMovePayArr =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.Fo, "field 'mLlMovePayArr'", LinearLayout.class);
    signDetailActivity.mCoteMovePayArr =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.E7, "field 'mCoteMovePayArr'", CreateOrderTextEdit.class);
    signDetailActivity.mCbMovePayArr =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.t3, "field 'mCbMovePayArr'", CheckBox.class);
    signDetailActivity.mLLTotalMoney =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.tu, "field 'mLLTotalMoney'", LinearLayout.class);
    signDetailActivity.mTvTotalMoney =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.eZ, "field 'mTvTotalMoney'", TextView.class);
    signDetailActivity.mLLSignInfo =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.Pt, "field 'mLLSignInfo'", LinearLayout.class);
    signDetailActivity.mLLSignName =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.St, "field 'mLLSignName'", LinearLayout.class);
    signDetailActivity.mCoteSignName =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.y8, "field 'mCoteSignName'", CreateOrderTextEdit.class);
    signDetailActivity.mCbSign =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.Y3, "field 'mCbSign'", CheckBox.class);
    signDetailActivity.mLLIdNum =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.hq, "field 'mLLIdNum'", LinearLayout.class);
    signDetailActivity.mCoteIdNum =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.Y7, "field 'mCoteIdNum'", CreateOrderTextEdit.class);
    signDetailActivity.llSignCode =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.Nt, "field 'llSignCode'", LinearLayout.class);
    signDetailActivity.mTvSignCodeRequire =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.RW, "field 'mTvSignCodeRequire'", TextView.class);
    signDetailActivity.mEtSignCode =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.ee, "field 'mEtSignCode'", EditText.class);
    signDetailActivity.mLLSignTime =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.Tt, "field 'mLLSignTime'", LinearLayout.class);
    // The time row is both a field and a click target, so it is found once as a plain View and
    // then cast. The uncast reference is kept so unbind can detach its listener.
    View findRequiredView =
        Utils.findRequiredView(
            view, ResourceIds.Id.B9, "field 'mCottSignTime' and method 'clickTime'");
    signDetailActivity.mCottSignTime =
        Utils.castView(
            findRequiredView,
            ResourceIds.Id.B9,
            "field 'mCottSignTime'",
            CreateOrderTextText.class);
    this.viewSignTime = findRequiredView;
    // The debouncing listener ignores taps that arrive before the main thread has handled the
    // first one, so a fast double tap calls clickTime only once.
    findRequiredView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override // butterknife.internal.DebouncingOnClickListener
          public void doClick(View view2) {
            signDetailActivity.clickTime();
          }
        });
    signDetailActivity.mLLMgr =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.or, "field 'mLLMgr'", LinearLayout.class);
    signDetailActivity.mCottMgr =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.g9, "field 'mCottMgr'", CreateOrderTextText.class);
    signDetailActivity.mLLRemark =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.Us, "field 'mLLRemark'", LinearLayout.class);
    signDetailActivity.mCoteRemark =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.w8, "field 'mCoteRemark'", CreateOrderTextEdit.class);
    signDetailActivity.mCbCollect =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.q3, "field 'mCbCollect'", CheckBox.class);
    signDetailActivity.mAhgvPhoto =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.N0, "field 'mAhgvPhoto'", AutoHeightGridView.class);
    signDetailActivity.mCbPrintPick =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.P3, "field 'mCbPrintPick'", CheckBox.class);
    signDetailActivity.mCbScanPay =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.T3, "field 'mCbScanPay'", CheckBox.class);
    View findRequiredView2 =
        Utils.findRequiredView(
            view, ResourceIds.Id.jJ, "field 'mTvActionBtn' and method 'clickSign'");
    signDetailActivity.mTvActionBtn =
        Utils.castView(findRequiredView2, ResourceIds.Id.jJ, "field 'mTvActionBtn'", TextView.class);
    this.viewActionBtn = findRequiredView2;
    findRequiredView2.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override // butterknife.internal.DebouncingOnClickListener
          public void doClick(View view2) {
            signDetailActivity.clickSign();
          }
        });
    signDetailActivity.mLlBottomBar =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.go, "field 'mLlBottomBar'", LinearLayout.class);
    // This is kept as a plain View with no cast, so any view type at this id satisfies the
    // binding.
    signDetailActivity.mVSignOpBar =
        Utils.findRequiredView(view, ResourceIds.Id.Q10, "field 'mVSignOpBar'");
    signDetailActivity.mVUnsignOpBar =
        Utils.findRequiredView(view, ResourceIds.Id.W10, "field 'mVUnsignOpBar'");
    View findRequiredView3 =
        Utils.findRequiredView(
            view, ResourceIds.Id.z2, "field 'mBtnPrintPickup' and method 'clickPrintPickup'");
    signDetailActivity.mBtnPrintPickup =
        Utils.castView(findRequiredView3, ResourceIds.Id.z2, "field 'mBtnPrintPickup'", Button.class);
    this.viewPrintPickup = findRequiredView3;
    findRequiredView3.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override // butterknife.internal.DebouncingOnClickListener
          public void doClick(View view2) {
            signDetailActivity.clickPrintPickup();
          }
        });
    View findRequiredView4 =
        Utils.findRequiredView(
            view, ResourceIds.Id.C2, "field 'mBtnSign' and method 'clickUnsign'");
    // Tapping mBtnSign calls clickUnsign. clickSign is wired to mTvActionBtn instead.
    signDetailActivity.mBtnSign = Utils.castView(findRequiredView4, ResourceIds.Id.C2, "field 'mBtnSign'", Button.class);
    this.viewBtnSign = findRequiredView4;
    findRequiredView4.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override // butterknife.internal.DebouncingOnClickListener
          public void doClick(View view2) {
            signDetailActivity.clickUnsign();
          }
        });
    View findRequiredView5 =
        Utils.findRequiredView(
            view, ResourceIds.Id.u2, "field 'mBtnCollection' and method 'clickCollection'");
    signDetailActivity.mBtnCollection =
        Utils.castView(findRequiredView5, ResourceIds.Id.u2, "field 'mBtnCollection'", Button.class);
    this.viewCollection = findRequiredView5;
    findRequiredView5.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override // butterknife.internal.DebouncingOnClickListener
          public void doClick(View view2) {
            signDetailActivity.clickCollection();
          }
        });
    signDetailActivity.mTvMsg =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.ZR, "field 'mTvMsg'", TextView.class);
    signDetailActivity.mCbMsg =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.G3, "field 'mCbMsg'", CheckBox.class);
    signDetailActivity.llAppESign =
        Utils.findRequiredViewAsType(
            view, ResourceIds.Id.Dn, "field 'llAppESign'", LinearLayout.class);
    // The icon and its surrounding row both call clickSignature. Each has its own stored view so
    // unbind can detach both listeners.
    View findRequiredView6 =
        Utils.findRequiredView(
            view, ResourceIds.Id.Wk, "field 'ivSignDetailAdd' and method 'clickSignature'");
    signDetailActivity.ivSignDetailAdd =
        Utils.castView(findRequiredView6, ResourceIds.Id.Wk, "field 'ivSignDetailAdd'", ImageView.class);
    this.viewSignDetailAddIcon = findRequiredView6;
    findRequiredView6.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override // butterknife.internal.DebouncingOnClickListener
          public void doClick(View view2) {
            signDetailActivity.clickSignature();
          }
        });
    View findRequiredView7 =
        Utils.findRequiredView(
            view, ResourceIds.Id.Ot, "field 'llSignDetailAdd' and method 'clickSignature'");
    signDetailActivity.llSignDetailAdd =
        Utils.castView(findRequiredView7, ResourceIds.Id.Ot, "field 'llSignDetailAdd'", LinearLayout.class);
    this.viewSignDetailAdd = findRequiredView7;
    findRequiredView7.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override // butterknife.internal.DebouncingOnClickListener
          public void doClick(View view2) {
            signDetailActivity.clickSignature();
          }
        });
    // This binds only a method. No activity field is assigned, but the view must still exist, and
    // it is kept for unbind.
    View findRequiredView8 = Utils.findRequiredView(view, ResourceIds.Id.Yk, "method 'clickTip'");
    this.viewTip = findRequiredView8;
    findRequiredView8.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override // butterknife.internal.DebouncingOnClickListener
          public void doClick(View view2) {
            signDetailActivity.clickTip();
          }
        });
    View findRequiredView9 =
        Utils.findRequiredView(view, ResourceIds.Id.Xk, "method 'clickSendMsg'");
    this.viewSendMsg = findRequiredView9;
    findRequiredView9.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override // butterknife.internal.DebouncingOnClickListener
          public void doClick(View view2) {
            signDetailActivity.clickSendMsg();
          }
        });
  }

  /**
   * Subclasses that override this must call super, because this is the only place the listeners
   * are detached.
   */
  @Override // butterknife.Unbinder
  @CallSuper
  public void unbind() {
    SignDetailActivity signDetailActivity = this.target;
    // A second call throws instead of passing silently, because target is the only record of
    // whether the binding is still live.
    if (signDetailActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared before the fields, so any later call fails at the check above.
    this.target = null;
    // Nulling the fields stops the activity from holding on to its views after unbinding.
    signDetailActivity.mTvOrderNum = null;
    signDetailActivity.mTvStartEnd = null;
    signDetailActivity.mLLFreight = null;
    signDetailActivity.mLLCollectArr = null;
    signDetailActivity.mTvCollectArr = null;
    signDetailActivity.mCbCollectArr = null;
    signDetailActivity.mLLCollectGoodsPrice = null;
    signDetailActivity.mTvCollectGoodsPrice = null;
    signDetailActivity.mCbCollectGoodsPrice = null;
    signDetailActivity.mLlMovePayArr = null;
    signDetailActivity.mCoteMovePayArr = null;
    signDetailActivity.mCbMovePayArr = null;
    signDetailActivity.mLLTotalMoney = null;
    signDetailActivity.mTvTotalMoney = null;
    signDetailActivity.mLLSignInfo = null;
    signDetailActivity.mLLSignName = null;
    signDetailActivity.mCoteSignName = null;
    signDetailActivity.mCbSign = null;
    signDetailActivity.mLLIdNum = null;
    signDetailActivity.mCoteIdNum = null;
    signDetailActivity.llSignCode = null;
    signDetailActivity.mTvSignCodeRequire = null;
    signDetailActivity.mEtSignCode = null;
    signDetailActivity.mLLSignTime = null;
    signDetailActivity.mCottSignTime = null;
    signDetailActivity.mLLMgr = null;
    signDetailActivity.mCottMgr = null;
    signDetailActivity.mLLRemark = null;
    signDetailActivity.mCoteRemark = null;
    signDetailActivity.mCbCollect = null;
    signDetailActivity.mAhgvPhoto = null;
    signDetailActivity.mCbPrintPick = null;
    signDetailActivity.mCbScanPay = null;
    signDetailActivity.mTvActionBtn = null;
    signDetailActivity.mLlBottomBar = null;
    signDetailActivity.mVSignOpBar = null;
    signDetailActivity.mVUnsignOpBar = null;
    signDetailActivity.mBtnPrintPickup = null;
    signDetailActivity.mBtnSign = null;
    signDetailActivity.mBtnCollection = null;
    signDetailActivity.mTvMsg = null;
    signDetailActivity.mCbMsg = null;
    signDetailActivity.llAppESign = null;
    signDetailActivity.ivSignDetailAdd = null;
    signDetailActivity.llSignDetailAdd = null;
    // Each listener captures the activity. Removing it breaks the link from a view that may
    // outlive the activity back to that activity.
    this.viewSignTime.setOnClickListener(null);
    this.viewSignTime = null;
    this.viewActionBtn.setOnClickListener(null);
    this.viewActionBtn = null;
    this.viewPrintPickup.setOnClickListener(null);
    this.viewPrintPickup = null;
    this.viewBtnSign.setOnClickListener(null);
    this.viewBtnSign = null;
    this.viewCollection.setOnClickListener(null);
    this.viewCollection = null;
    this.viewSignDetailAddIcon.setOnClickListener(null);
    this.viewSignDetailAddIcon = null;
    this.viewSignDetailAdd.setOnClickListener(null);
    this.viewSignDetailAdd = null;
    this.viewTip.setOnClickListener(null);
    this.viewTip = null;
    this.viewSendMsg.setOnClickListener(null);
    this.viewSendMsg = null;
  }
}
