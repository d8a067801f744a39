/*
 * Binds a SignDetailActivity to the views in its layout, routes taps on nine of those views to the
 * activity's handler methods, and undoes all of it on request. The constructor looks up each view
 * by resource id, casts it to the type of the matching activity field, and stores it directly in
 * that field. For each tappable view it also keeps its own reference so the listener can be
 * removed later. unbind() clears the activity's fields and then detaches and forgets every
 * listener; it may run only once per binder.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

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

import com.talritix.assistant.R;

import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.widget.common.AutoHeightGridView;

/**
 * Implements ButterKnife's Unbinder so the activity can hold this object and release every binding
 * with a single unbind() call.
 */
public class SignDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binder fills; unbind() sets it to null, and that null is how a
   * second unbind() call is detected.
   */
  private SignDetailActivity target;
  /**
   * Each of these nine View fields holds a view that received a click listener, kept only so
   * unbind() can set its listener back to null; views bound to activity fields without a click
   * handler need no entry here.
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
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs, or the required lookups below fail.
    this(signDetailActivity, signDetailActivity.getWindow().getDecorView());
  }

  @UiThread
  public SignDetailActivity_ViewBinding(final SignDetailActivity signDetailActivity, View view) {
    this.target = signDetailActivity;
    // findRequiredViewAsType throws IllegalStateException if the id is absent under the root, and
    // fails if the view is not the stated class; the quoted text names the field in that error
    // message.
    signDetailActivity.mTvOrderNum =
        Utils.findRequiredViewAsType(
            view, R.id.cT, "field 'mTvOrderNum'", TextView.class);
    signDetailActivity.mTvStartEnd =
        Utils.findRequiredViewAsType(
            view, R.id.qX, "field 'mTvStartEnd'", TextView.class);
    signDetailActivity.mLLFreight =
        Utils.findRequiredViewAsType(
            view, R.id.Tp, "field 'mLLFreight'", LinearLayout.class);
    signDetailActivity.mLLCollectArr =
        Utils.findRequiredViewAsType(
            view, R.id.Do, "field 'mLLCollectArr'", LinearLayout.class);
    signDetailActivity.mTvCollectArr =
        Utils.findRequiredViewAsType(
            view, R.id.yM, "field 'mTvCollectArr'", TextView.class);
    signDetailActivity.mCbCollectArr =
        Utils.findRequiredViewAsType(
            view, R.id.r3, "field 'mCbCollectArr'", CheckBox.class);
    signDetailActivity.mLLCollectGoodsPrice =
        Utils.findRequiredViewAsType(
            view, R.id.Eo, "field 'mLLCollectGoodsPrice'", LinearLayout.class);
    signDetailActivity.mTvCollectGoodsPrice =
        Utils.findRequiredViewAsType(
            view, R.id.zM, "field 'mTvCollectGoodsPrice'", TextView.class);
    signDetailActivity.mCbCollectGoodsPrice =
        Utils.findRequiredViewAsType(
            view, R.id.s3, "field 'mCbCollectGoodsPrice'", CheckBox.class);
    signDetailActivity.mLlMovePayArr =
        Utils.findRequiredViewAsType(
            view, R.id.Fo, "field 'mLlMovePayArr'", LinearLayout.class);
    signDetailActivity.mCoteMovePayArr =
        Utils.findRequiredViewAsType(
            view, R.id.E7, "field 'mCoteMovePayArr'", CreateOrderTextEdit.class);
    signDetailActivity.mCbMovePayArr =
        Utils.findRequiredViewAsType(
            view, R.id.t3, "field 'mCbMovePayArr'", CheckBox.class);
    signDetailActivity.mLLTotalMoney =
        Utils.findRequiredViewAsType(
            view, R.id.tu, "field 'mLLTotalMoney'", LinearLayout.class);
    signDetailActivity.mTvTotalMoney =
        Utils.findRequiredViewAsType(
            view, R.id.eZ, "field 'mTvTotalMoney'", TextView.class);
    signDetailActivity.mLLSignInfo =
        Utils.findRequiredViewAsType(
            view, R.id.Pt, "field 'mLLSignInfo'", LinearLayout.class);
    signDetailActivity.mLLSignName =
        Utils.findRequiredViewAsType(
            view, R.id.St, "field 'mLLSignName'", LinearLayout.class);
    signDetailActivity.mCoteSignName =
        Utils.findRequiredViewAsType(
            view, R.id.y8, "field 'mCoteSignName'", CreateOrderTextEdit.class);
    signDetailActivity.mCbSign =
        Utils.findRequiredViewAsType(
            view, R.id.Y3, "field 'mCbSign'", CheckBox.class);
    signDetailActivity.mLLIdNum =
        Utils.findRequiredViewAsType(
            view, R.id.hq, "field 'mLLIdNum'", LinearLayout.class);
    signDetailActivity.mCoteIdNum =
        Utils.findRequiredViewAsType(
            view, R.id.Y7, "field 'mCoteIdNum'", CreateOrderTextEdit.class);
    signDetailActivity.llSignCode =
        Utils.findRequiredViewAsType(
            view, R.id.Nt, "field 'llSignCode'", LinearLayout.class);
    signDetailActivity.mTvSignCodeRequire =
        Utils.findRequiredViewAsType(
            view, R.id.RW, "field 'mTvSignCodeRequire'", TextView.class);
    signDetailActivity.mEtSignCode =
        Utils.findRequiredViewAsType(
            view, R.id.ee, "field 'mEtSignCode'", EditText.class);
    signDetailActivity.mLLSignTime =
        Utils.findRequiredViewAsType(
            view, R.id.Tt, "field 'mLLSignTime'", LinearLayout.class);
    // For a view that is both a field and a click target, the lookup happens once: the same View
    // object is cast for the field and then reused for the listener, and the message names both
    // the field and the handler so a missing id reports both.
    View findRequiredView =
        Utils.findRequiredView(
            view, R.id.B9, "field 'mCottSignTime' and method 'clickTime'");
    signDetailActivity.mCottSignTime =
        Utils.castView(
            findRequiredView,
            R.id.B9,
            "field 'mCottSignTime'",
            CreateOrderTextText.class);
    // Kept only so unbind() can remove this listener.
    this.viewSignTime = findRequiredView;
    // DebouncingOnClickListener passes a tap to doClick and then ignores further taps until the
    // main thread runs its re-enable step; that flag is shared by all such listeners, so a second
    // tap on any bound view in the same frame is dropped.
    findRequiredView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override // butterknife.internal.DebouncingOnClickListener
          public void doClick(View view2) {
            // Calls the handler on the captured activity parameter, not on this.target, so the
            // anonymous listener holds its own reference to the activity.
            signDetailActivity.clickTime();
          }
        });
    signDetailActivity.mLLMgr =
        Utils.findRequiredViewAsType(
            view, R.id.or, "field 'mLLMgr'", LinearLayout.class);
    signDetailActivity.mCottMgr =
        Utils.findRequiredViewAsType(
            view, R.id.g9, "field 'mCottMgr'", CreateOrderTextText.class);
    signDetailActivity.mLLRemark =
        Utils.findRequiredViewAsType(
            view, R.id.Us, "field 'mLLRemark'", LinearLayout.class);
    signDetailActivity.mCoteRemark =
        Utils.findRequiredViewAsType(
            view, R.id.w8, "field 'mCoteRemark'", CreateOrderTextEdit.class);
    signDetailActivity.mCbCollect =
        Utils.findRequiredViewAsType(
            view, R.id.q3, "field 'mCbCollect'", CheckBox.class);
    signDetailActivity.mAhgvPhoto =
        Utils.findRequiredViewAsType(
            view, R.id.N0, "field 'mAhgvPhoto'", AutoHeightGridView.class);
    signDetailActivity.mCbPrintPick =
        Utils.findRequiredViewAsType(
            view, R.id.P3, "field 'mCbPrintPick'", CheckBox.class);
    signDetailActivity.mCbScanPay =
        Utils.findRequiredViewAsType(
            view, R.id.T3, "field 'mCbScanPay'", CheckBox.class);
    View findRequiredView2 =
        Utils.findRequiredView(
            view, R.id.jJ, "field 'mTvActionBtn' and method 'clickSign'");
    // Bound as a TextView and, like any view, tappable; taps here go to clickSign().
    signDetailActivity.mTvActionBtn =
        Utils.castView(findRequiredView2, R.id.jJ, "field 'mTvActionBtn'", TextView.class);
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
            view, R.id.go, "field 'mLlBottomBar'", LinearLayout.class);
    // mVSignOpBar and mVUnsignOpBar are stored as plain View with no cast, so any view type at
    // these ids is accepted.
    signDetailActivity.mVSignOpBar =
        Utils.findRequiredView(view, R.id.Q10, "field 'mVSignOpBar'");
    signDetailActivity.mVUnsignOpBar =
        Utils.findRequiredView(view, R.id.W10, "field 'mVUnsignOpBar'");
    View findRequiredView3 =
        Utils.findRequiredView(
            view, R.id.z2, "field 'mBtnPrintPickup' and method 'clickPrintPickup'");
    signDetailActivity.mBtnPrintPickup =
        Utils.castView(findRequiredView3, R.id.z2, "field 'mBtnPrintPickup'", Button.class);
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
            view, R.id.C2, "field 'mBtnSign' and method 'clickUnsign'");
    // The view stored in mBtnSign dispatches to clickUnsign(), while clickSign() is reached only
    // through mTvActionBtn above.
    signDetailActivity.mBtnSign = Utils.castView(findRequiredView4, R.id.C2, "field 'mBtnSign'", Button.class);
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
            view, R.id.u2, "field 'mBtnCollection' and method 'clickCollection'");
    signDetailActivity.mBtnCollection =
        Utils.castView(findRequiredView5, R.id.u2, "field 'mBtnCollection'", Button.class);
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
            view, R.id.ZR, "field 'mTvMsg'", TextView.class);
    signDetailActivity.mCbMsg =
        Utils.findRequiredViewAsType(
            view, R.id.G3, "field 'mCbMsg'", CheckBox.class);
    signDetailActivity.llAppESign =
        Utils.findRequiredViewAsType(
            view, R.id.Dn, "field 'llAppESign'", LinearLayout.class);
    View findRequiredView6 =
        Utils.findRequiredView(
            view, R.id.Wk, "field 'ivSignDetailAdd' and method 'clickSignature'");
    // ivSignDetailAdd and llSignDetailAdd (bound next) both call clickSignature(), so a tap on
    // either has the same effect; each has its own binder field so that unbind() can detach both
    // listeners.
    signDetailActivity.ivSignDetailAdd =
        Utils.castView(findRequiredView6, R.id.Wk, "field 'ivSignDetailAdd'", ImageView.class);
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
            view, R.id.Ot, "field 'llSignDetailAdd' and method 'clickSignature'");
    signDetailActivity.llSignDetailAdd =
        Utils.castView(findRequiredView7, R.id.Ot, "field 'llSignDetailAdd'", LinearLayout.class);
    this.viewSignDetailAdd = findRequiredView7;
    findRequiredView7.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override // butterknife.internal.DebouncingOnClickListener
          public void doClick(View view2) {
            signDetailActivity.clickSignature();
          }
        });
    // Views bound only for a click handler get no activity field; this binder's field is the only
    // reference kept, and the message names only the method.
    View findRequiredView8 = Utils.findRequiredView(view, R.id.Yk, "method 'clickTip'");
    this.viewTip = findRequiredView8;
    findRequiredView8.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override // butterknife.internal.DebouncingOnClickListener
          public void doClick(View view2) {
            signDetailActivity.clickTip();
          }
        });
    // Same pattern as clickTip above: click-only binding, tracked solely in viewSendMsg for later
    // removal.
    View findRequiredView9 =
        Utils.findRequiredView(view, R.id.Xk, "method 'clickSendMsg'");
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
   * Releases every binding made by the constructor; call it when the activity's views are going
   * away, and do not use the activity's bound fields afterwards.
   */
  @Override // butterknife.Unbinder
  @CallSuper
  public void unbind() {
    SignDetailActivity signDetailActivity = this.target;
    // A second call finds target already null and throws IllegalStateException instead of
    // repeating the work or dereferencing null views.
    if (signDetailActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields below, so the guard above rejects any later call on this binder.
    this.target = null;
    // Nulling each field drops the activity's references to the view tree; activity code that
    // reads these fields after unbind() gets null.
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
    // Each anonymous listener captured the activity, so setting the listener to null stops the
    // views from keeping the activity reachable; each binder field is then nulled as well.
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
    // Last of the nine detach-and-forget pairs; the order of these pairs has no effect, since each
    // touches only its own view.
    this.viewSendMsg.setOnClickListener(null);
    this.viewSendMsg = null;
  }
}
