/*
 * Connects a CreateOrderViewReceiptGoodsInfo to its inflated children. The constructor looks up
 * each row by id, writes it into the target's fields, and routes clicks on the title row to the
 * target's title method. unbind reverses this by nulling those fields and removing the click
 * listener, and it may be called only once.
 */
package com.talritix.assistant.view.activity.order.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CreateOrderViewReceiptGoodsInfo_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses null to detect a second call.
   */
  private CreateOrderViewReceiptGoodsInfo target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View titleView;

  @UiThread
  public CreateOrderViewReceiptGoodsInfo_ViewBinding(CreateOrderViewReceiptGoodsInfo target) {
    // Searches the target itself as the view tree, which works because init inflates the layout
    // into the target.
    this(target, target);
  }

  @UiThread
  public CreateOrderViewReceiptGoodsInfo_ViewBinding(final CreateOrderViewReceiptGoodsInfo target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // name appears in the message.
    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNestScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.coitti_title, "field 'mCoittiTitle' and method 'title'");
    target.mCoittiTitle = Utils.castView(view, R.id.coitti_title, "field 'mCoittiTitle'", CreateOrderImgTextTextImg.class);
    titleView = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap toggles the section
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.title();
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mCoteCeeCno = Utils.findRequiredViewAsType(source, R.id.cote_cee_cno, "field 'mCoteCeeCno'", CreateOrderTextEdit.class);
    target.mCoteCeeIndut = Utils.findRequiredViewAsType(source, R.id.cote_cee_indut, "field 'mCoteCeeIndut'", CreateOrderTextEdit.class);
    target.mCoteCeeCom = Utils.findRequiredViewAsType(source, R.id.cote_cee_com, "field 'mCoteCeeCom'", CreateOrderTextEdit.class);
    target.mCoteCeeName = Utils.findRequiredViewAsType(source, R.id.cote_cee_name, "field 'mCoteCeeName'", CreateOrderTextEdit.class);
    target.mCoteCeeMobile = Utils.findRequiredViewAsType(source, R.id.cote_cee_mobile, "field 'mCoteCeeMobile'", CreateOrderTextEdit.class);
    target.mCoteCeePhone = Utils.findRequiredViewAsType(source, R.id.cote_cee_phone, "field 'mCoteCeePhone'", CreateOrderTextEdit.class);
    target.mCoteCeeIdNum = Utils.findRequiredViewAsType(source, R.id.cote_cee_id_num, "field 'mCoteCeeIdNum'", CreateOrderTextEdit.class);
    target.mCoteCeeAddrInfo = Utils.findRequiredViewAsType(source, R.id.cote_cee_addr_info, "field 'mCoteCeeAddrInfo'", CreateOrderTextEdit.class);
    target.mCoteCeeArea = Utils.findRequiredViewAsType(source, R.id.cote_cee_area, "field 'mCoteCeeArea'", CreateOrderTextEdit.class);
    target.mCottCeePickDist = Utils.findRequiredViewAsType(source, R.id.cott_cee_pick_dist, "field 'mCottCeePickDist'", CreateOrderTextText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderViewReceiptGoodsInfo target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestScrollView = null;
    target.mCoittiTitle = null;
    target.mLlContent = null;
    target.mCoteCeeCno = null;
    target.mCoteCeeIndut = null;
    target.mCoteCeeCom = null;
    target.mCoteCeeName = null;
    target.mCoteCeeMobile = null;
    target.mCoteCeePhone = null;
    target.mCoteCeeIdNum = null;
    target.mCoteCeeAddrInfo = null;
    target.mCoteCeeArea = null;
    target.mCottCeePickDist = null;

    // Removing the listener drops its reference to the target, so the title view no longer calls
    // back into it.
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
