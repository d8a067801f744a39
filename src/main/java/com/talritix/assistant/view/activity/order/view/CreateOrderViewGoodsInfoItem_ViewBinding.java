/*
 * Attaches the views of one goods-info item layout to the target's fields through ButterKnife's
 * Unbinder contract, and releases them again. The constructor looks up each id under the source
 * view, checks its class and stores it on the target. unbind() resets the same fields to null. A
 * binding is built once and unbound once; a second unbind() throws.
 */
package com.talritix.assistant.view.activity.order.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.talritix.assistant.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CreateOrderViewGoodsInfoItem_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind(); null afterwards is how a repeated unbind() is detected.
   */
  private CreateOrderViewGoodsInfoItem target;

  @UiThread
  public CreateOrderViewGoodsInfoItem_ViewBinding(CreateOrderViewGoodsInfoItem target) {
    // The target itself is the root for every lookup, so each id must sit inside the target's own
    // view hierarchy.
    this(target, target);
  }

  @UiThread
  public CreateOrderViewGoodsInfoItem_ViewBinding(CreateOrderViewGoodsInfoItem target,
      View source) {
    // The target is stored before any lookup, so unbind() still sees it even though it would never
    // be reached if a lookup below failed.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted text names the field in that error. A failure stops the constructor
    // partway, leaving the fields assigned so far already set.
    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'mNestScrollView'", NestedScrollView.class);
    // The title row is the only CreateOrderImgTextTextImg here; most rows that follow are
    // CreateOrderTextEdit, and the layout must declare matching classes or binding fails.
    target.mCoittiTitle = Utils.findRequiredViewAsType(source, R.id.coittiTitle, "field 'mCoittiTitle'", CreateOrderImgTextTextImg.class);
    target.mCoteName = Utils.findRequiredViewAsType(source, R.id.coteName, "field 'mCoteName'", CreateOrderTextEdit.class);
    target.mCotePkg = Utils.findRequiredViewAsType(source, R.id.cotePkg, "field 'mCotePkg'", CreateOrderTextEdit.class);
    target.mCoteNum = Utils.findRequiredViewAsType(source, R.id.coteNum, "field 'mCoteNum'", CreateOrderTextEdit.class);
    target.mCoteTrayCount = Utils.findRequiredViewAsType(source, R.id.coteTrayCount, "field 'mCoteTrayCount'", CreateOrderTextEdit.class);
    target.mCoteWeightPerNum = Utils.findRequiredViewAsType(source, R.id.coteWeightPerNum, "field 'mCoteWeightPerNum'", CreateOrderTextEdit.class);
    target.mCoteWeight = Utils.findRequiredViewAsType(source, R.id.coteWeight, "field 'mCoteWeight'", CreateOrderTextEdit.class);
    target.mCoteVolume = Utils.findRequiredViewAsType(source, R.id.coteVolume, "field 'mCoteVolume'", CreateOrderTextEdit.class);
    target.mCoteLength = Utils.findRequiredViewAsType(source, R.id.coteLength, "field 'mCoteLength'", CreateOrderTextEdit.class);
    target.mCoteWidth = Utils.findRequiredViewAsType(source, R.id.coteWidth, "field 'mCoteWidth'", CreateOrderTextEdit.class);
    target.mCoteHigh = Utils.findRequiredViewAsType(source, R.id.coteHigh, "field 'mCoteHigh'", CreateOrderTextEdit.class);
    target.mCoteVolumePerNum = Utils.findRequiredViewAsType(source, R.id.coteVolumePerNum, "field 'mCoteVolumePerNum'", CreateOrderTextEdit.class);
    // These three rows use different widget classes, a CreateOrderTextCheckBox and two
    // CreateOrderTextText, so changing one in the layout means changing its class here and on the
    // target field.
    target.mCotcbPkgService = Utils.findRequiredViewAsType(source, R.id.cotcb_pkg_service, "field 'mCotcbPkgService'", CreateOrderTextCheckBox.class);
    target.mCotcbWeightUnitPrice = Utils.findRequiredViewAsType(source, R.id.cotcb_weight_unit_price, "field 'mCotcbWeightUnitPrice'", CreateOrderTextText.class);
    target.mCotcbVolumeUnitPrice = Utils.findRequiredViewAsType(source, R.id.cotcb_volume_unit_price, "field 'mCotcbVolumeUnitPrice'", CreateOrderTextText.class);
    target.mCotebUnitP = Utils.findRequiredViewAsType(source, R.id.cotebUnitP, "field 'mCotebUnitP'", CreateOrderTextEdit.class);
    target.mCoteSubtotalPrice = Utils.findRequiredViewAsType(source, R.id.coteSubtotalPrice, "field 'mCoteSubtotalPrice'", CreateOrderTextEdit.class);
    target.mCoteCat = Utils.findRequiredViewAsType(source, R.id.coteCat, "field 'mCoteCat'", CreateOrderTextEdit.class);
    target.mCoteSped = Utils.findRequiredViewAsType(source, R.id.coteSped, "field 'mCoteSped'", CreateOrderTextEdit.class);
    target.mCoteModel = Utils.findRequiredViewAsType(source, R.id.coteModel, "field 'mCoteModel'", CreateOrderTextEdit.class);
    target.mCoteSpecial = Utils.findRequiredViewAsType(source, R.id.coteSpecial, "field 'mCoteSpecial'", CreateOrderTextEdit.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so it can be cleared first while the views are still
    // reachable through the local.
    CreateOrderViewGoodsInfoItem target = this.target;
    // After one successful unbind() the field is null, so any later call ends here with an
    // exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here in the same order; a field added to or
    // removed from one list must also change in the other.
    target.mNestScrollView = null;
    target.mCoittiTitle = null;
    target.mCoteName = null;
    target.mCotePkg = null;
    target.mCoteNum = null;
    target.mCoteTrayCount = null;
    target.mCoteWeightPerNum = null;
    target.mCoteWeight = null;
    target.mCoteVolume = null;
    target.mCoteLength = null;
    target.mCoteWidth = null;
    target.mCoteHigh = null;
    target.mCoteVolumePerNum = null;
    target.mCotcbPkgService = null;
    target.mCotcbWeightUnitPrice = null;
    target.mCotcbVolumeUnitPrice = null;
    target.mCotebUnitP = null;
    target.mCoteSubtotalPrice = null;
    target.mCoteCat = null;
    target.mCoteSped = null;
    target.mCoteModel = null;
    target.mCoteSpecial = null;
    target.mLlContent = null;
  }
}
