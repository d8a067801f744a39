package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanVehicleBaseActivity$NoSnCurtainViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind. The null check in unbind depends on that.
     */
    private ScanVehicleBaseActivity.NoSnCurtainViewHolder holder;

    @UiThread
    public ScanVehicleBaseActivity$NoSnCurtainViewHolder_ViewBinding(ScanVehicleBaseActivity.NoSnCurtainViewHolder holder,
                                                                       View   source) {
        // The caller supplies source, usually the view inflated for this holder. Each id must
        // exist under it with the declared widget class or the lookup throws.
        this.holder = holder;
        holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,"field 'mTvTitle'", TextView.class);
        holder.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total,"field 'mTvTotal'", TextView.class);
        holder.mTvTodo = Utils.findRequiredViewAsType(source, R.id.tv_todo,"field 'mTvTodo'", TextView.class);
        // The minus and add images are bound as plain ImageView fields. This binding gives them no
        // click behaviour.
        holder.mIvMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus,"field 'mIvMinus'", ImageView.class);
        holder.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add,"field 'mIvAdd'", ImageView.class);
        holder.mBtnSplit = Utils.findRequiredViewAsType(source, R.id.btn_split,"field 'mBtnSplit'", Button.class);
        holder.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm,"field 'mBtnConfirm'", Button.class);
        holder.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom,"field 'mLlBottom'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ScanVehicleBaseActivity.NoSnCurtainViewHolder holder = this.holder;
        // Throws instead of ignoring a repeated unbind.
        if(holder == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields so any later call fails the guard above.
        this. holder = null;
        // These resets must stay in step with the constructor, so a newly bound view needs its own
        // null line here.
        holder.mTvTitle = null;
        holder.mTvTotal = null;
        holder.mTvTodo = null;
        holder.mIvMinus = null;
        holder.mIvAdd = null;
        holder.mBtnSplit = null;
        holder.mBtnConfirm = null;
        holder.mLlBottom = null;
    }
}
