/*
 * Connects twenty views of a driver-news message row to a DriverNewsViewHolder, from its time and
 * title through the dispatch views, batch data, a more area and a car-number hint. All lookups run
 * in the constructor against the one row view passed in. unbind nulls the same twenty fields in
 * the same order, so a field added to one list must be added to the other. Construction comes
 * first, then at most one unbind.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class MsgListActivity$DriverNewsViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the only reference to the bound holder; null means unbind has already run.
   */
  private MsgListActivity.DriverNewsViewHolder holder;

  /**
   * Must run on the UI thread; source is the row's root view, and every id below must be found
   * inside it.
   */
  @UiThread
  public MsgListActivity$DriverNewsViewHolder_ViewBinding(
      MsgListActivity.DriverNewsViewHolder holder, View source) {
    // The holder is stored before the lookups, so if one lookup throws, the fields assigned before
    // it stay set on the holder.
    this.holder = holder;

    holder.tvDrivernewsMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_msg_time, "field 'tvDrivernewsMsgTime'", TextView.class);
    // The ll fields are fetched as LinearLayout, so those ids must be LinearLayout views in the
    // layout or the typed lookup throws.
    holder.llDrivernewsBg = Utils.findRequiredViewAsType(source, R.id.ll_drivernews_bg, "field 'llDrivernewsBg'", LinearLayout.class);
    holder.tvDrivernewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_title, "field 'tvDrivernewsTitle'", TextView.class);
    holder.tvExtraRemark = Utils.findRequiredViewAsType(source, R.id.tv_extra_remark, "field 'tvExtraRemark'", TextView.class);
    holder.llDrivernewsDispatch = Utils.findRequiredViewAsType(source, R.id.ll_drivernews_dispatch, "field 'llDrivernewsDispatch'", LinearLayout.class);
    holder.tvDrivernewsOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_order_num, "field 'tvDrivernewsOrderNum'", TextView.class);
    holder.tvDrivernewsDispatchTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_dispatch_time_title, "field 'tvDrivernewsDispatchTimeTitle'", TextView.class);
    holder.tvDrivernewsDispatchTime = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_dispatch_time, "field 'tvDrivernewsDispatchTime'", TextView.class);
    holder.tvDrivernewsDispatchReservedT = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_dispatch_reserved_t, "field 'tvDrivernewsDispatchReservedT'", TextView.class);
    holder.llDrivernewsDispatchF = Utils.findRequiredViewAsType(source, R.id.ll_drivernews_dispatch_f, "field 'llDrivernewsDispatchF'", LinearLayout.class);
    holder.tvDrivernewsDispatchF = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_dispatch_f, "field 'tvDrivernewsDispatchF'", TextView.class);
    holder.llDrivernewsDispatchRemark = Utils.findRequiredViewAsType(source, R.id.ll_drivernews_dispatch_remark, "field 'llDrivernewsDispatchRemark'", LinearLayout.class);
    holder.tvDrivernewsDispatchRemark = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_dispatch_remark, "field 'tvDrivernewsDispatchRemark'", TextView.class);
    holder.llDrivernewsNoDispatch = Utils.findRequiredViewAsType(source, R.id.ll_drivernews_no_dispatch, "field 'llDrivernewsNoDispatch'", LinearLayout.class);
    holder.tvDrivernewsBatchNum = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_batch_num, "field 'tvDrivernewsBatchNum'", TextView.class);
    holder.tvDrivernewsTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_time_tip, "field 'tvDrivernewsTimeTip'", TextView.class);
    holder.tvDrivernewsTime = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_time, "field 'tvDrivernewsTime'", TextView.class);
    holder.tvDrivernewsBTrNum = Utils.findRequiredViewAsType(source, R.id.tv_drivernews_b_tr_num, "field 'tvDrivernewsBTrNum'", TextView.class);
    // rlDrivernewsMore is the only RelativeLayout here; every other field is a TextView or
    // LinearLayout.
    holder.rlDrivernewsMore = Utils.findRequiredViewAsType(source, R.id.rl_drivernews_more, "field 'rlDrivernewsMore'", RelativeLayout.class);
    holder.tvCarNumHint = Utils.findRequiredViewAsType(source, R.id.tv_car_num_hint, "field 'tvCarNumHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the field can be cleared before the views are released.
    MsgListActivity.DriverNewsViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.holder is what makes a second unbind hit the null check above.
    this.holder = null;

    // Dropping the view references stops the holder from keeping the row's views after unbinding.
    holder.tvDrivernewsMsgTime = null;
    holder.llDrivernewsBg = null;
    holder.tvDrivernewsTitle = null;
    holder.tvExtraRemark = null;
    holder.llDrivernewsDispatch = null;
    holder.tvDrivernewsOrderNum = null;
    holder.tvDrivernewsDispatchTimeTitle = null;
    holder.tvDrivernewsDispatchTime = null;
    holder.tvDrivernewsDispatchReservedT = null;
    holder.llDrivernewsDispatchF = null;
    holder.tvDrivernewsDispatchF = null;
    holder.llDrivernewsDispatchRemark = null;
    holder.tvDrivernewsDispatchRemark = null;
    holder.llDrivernewsNoDispatch = null;
    holder.tvDrivernewsBatchNum = null;
    holder.tvDrivernewsTimeTip = null;
    holder.tvDrivernewsTime = null;
    holder.tvDrivernewsBTrNum = null;
    holder.rlDrivernewsMore = null;
    holder.tvCarNumHint = null;
  }
}
