/*
 * Connects a NetOrderListActivity.ViewHolder to its row layout. The constructor finds seven
 * required child views by id and stores them in the holder's fields. It also puts a debounced
 * click listener on the R.id.view child, and that listener calls the holder's item(). unbind()
 * reverses all of this: it nulls the holder's view fields and detaches the listener, and it can
 * succeed only once per binding.
 */
package com.talritix.assistant.view.activity.netorder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.StampView;

public class NetOrderListActivity$ViewHolder_ViewBinding implements Unbinder {
  private NetOrderListActivity.ViewHolder target;

  /**
   * Kept so that unbind() can remove the click listener it set; the holder has no field of its own
   * for this view.
   */
  private View itemView;

  @UiThread
  public NetOrderListActivity$ViewHolder_ViewBinding(NetOrderListActivity.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // class; the quoted text names the field in that error.
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'mTvGoodsInfo'", TextView.class);
    target.mTvMonney = Utils.findRequiredViewAsType(source, R.id.tv_monney, "field 'mTvMonney'", TextView.class);
    target.stamp = Utils.findRequiredViewAsType(source, R.id.stamp, "field 'stamp'", StampView.class);
    view = Utils.findRequiredView(source, R.id.view, "method 'item'");
    itemView = view;
    // A debouncing listener ignores a click that comes right after an accepted one, so a quick
    // double tap calls item() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetOrderListActivity.ViewHolder target = this.target;
    // The first unbind() sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNumber = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mTvTime = null;
    target.mTvGoodsInfo = null;
    target.mTvMonney = null;
    target.stamp = null;

    // The listener is removed before the reference is dropped; once itemView is null this could
    // not be done.
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
