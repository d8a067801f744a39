/*
 * Binds the views of a CarBatchDetailFragment from an already inflated root view and clears them
 * again. The constructor looks up each required id in `source` and writes the result straight into
 * the fragment's fields. It also routes clicks on the rl_load row to the fragment's `load()`
 * method. `unbind()` reverses this: it nulls every field and detaches that one click listener. It
 * may run only once per binding instance.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CarBatchDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until `unbind()`; a null value is the marker that the bindings
     * were already cleared.
     */
    private CarBatchDetailFragment target;

    /**
     * The click-wired view is kept here so `unbind()` can remove its listener without looking the
     * id up again.
     */
    private View loadView;

    @UiThread
    public CarBatchDetailFragment_ViewBinding(final CarBatchDetailFragment target, View source) {
        this.target = target;

        target.mTvBatchId = Utils.findRequiredViewAsType(source, R.id.tv_batch_id, "field 'mTvBatchId'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mRlvPoint = Utils.findRequiredViewAsType(source, R.id.rlv_point, "field 'mRlvPoint'", RecyclerView.class);
        // One lookup serves both the `mRlLoad` field and the click wiring. That is why the error
        // message names the field and the method together.
        View view = Utils.findRequiredView(source, R.id.rl_load, "field 'mRlLoad' and method 'load'");
        target.mRlLoad = Utils.castView(view, R.id.rl_load, "field 'mRlLoad'", RelativeLayout.class);
        loadView = view;
        // The debouncing listener drops rapid repeat taps, so quick double taps do not call
        // `load()` twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.load();
            }
        });
        target.mTvLt = Utils.findRequiredViewAsType(source, R.id.tv_lt, "field 'mTvLt'", TextView.class);
        target.mTvLb = Utils.findRequiredViewAsType(source, R.id.tv_lb, "field 'mTvLb'", TextView.class);
        // `mDotLine` is kept as a plain View with no cast, so any view type under that id is
        // accepted.
        target.mDotLine = Utils.findRequiredView(source, R.id.dot_line, "field 'mDotLine'");
        target.mTvRt = Utils.findRequiredViewAsType(source, R.id.tv_rt, "field 'mTvRt'", TextView.class);
        target.mTvBr = Utils.findRequiredViewAsType(source, R.id.tv_br, "field 'mTvBr'", TextView.class);
        target.mRlvInfo = Utils.findRequiredViewAsType(source, R.id.rlv_info, "field 'mRlvInfo'", RecyclerView.class);
        target.mIvInfoArrow = Utils.findRequiredViewAsType(source, R.id.iv_info_arrow, "field 'mIvInfoArrow'", ImageView.class);
        target.mRlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'mRlInfo'", RelativeLayout.class);
        target.mTvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'mTvProfit'", TextView.class);
        target.mTvTransF = Utils.findRequiredViewAsType(source, R.id.tv_trans_f, "field 'mTvTransF'", TextView.class);
        target.mLlStartPointFrame = Utils.findRequiredViewAsType(source, R.id.ll_start_point_frame, "field 'mLlStartPointFrame'", LinearLayout.class);
        target.mTvStartPoint = Utils.findRequiredViewAsType(source, R.id.tv_start_point, "field 'mTvStartPoint'", TextView.class);
        target.mRvStartPointInfos = Utils.findRequiredViewAsType(source, R.id.rv_start_point_infos, "field 'mRvStartPointInfos'", RecyclerView.class);
        target.mLlArrivePointFrame = Utils.findRequiredViewAsType(source, R.id.ll_arrive_point_frame, "field 'mLlArrivePointFrame'", LinearLayout.class);
        target.mTvArrivePoint = Utils.findRequiredViewAsType(source, R.id.tv_arrive_point, "field 'mTvArrivePoint'", TextView.class);
        target.mRvArrivePointInfos = Utils.findRequiredViewAsType(source, R.id.rv_arrive_point_infos, "field 'mRvArrivePointInfos'", RecyclerView.class);
    }

    /**
     * The target is read and nulled before the fields are cleared, so a second call hits the null
     * check and throws instead of clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        CarBatchDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBatchId = null;
        target.mTvStatus = null;
        target.mRlvPoint = null;
        target.mRlLoad = null;
        target.mTvLt = null;
        target.mTvLb = null;
        target.mDotLine = null;
        target.mTvRt = null;
        target.mTvBr = null;
        target.mRlvInfo = null;
        target.mIvInfoArrow = null;
        target.mRlInfo = null;
        target.mTvProfit = null;
        target.mTvTransF = null;
        target.mLlStartPointFrame = null;
        target.mTvStartPoint = null;
        target.mRvStartPointInfos = null;
        target.mLlArrivePointFrame = null;
        target.mTvArrivePoint = null;
        target.mRvArrivePointInfos = null;

        // Clearing the listener drops the anonymous listener's reference to the fragment along
        // with the view reference.
        loadView.setOnClickListener(null);
        loadView = null;
    }
}
