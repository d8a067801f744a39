/*
 * Fills the view fields of a ScanVehicleBaseActivity.CurtainViewHolder from a given source view
 * and nulls them again on unbind. It only assigns fields: no click listeners are attached, so the
 * two buttons and back text get whatever handling the holder sets up elsewhere.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class ScanVehicleBaseActivity$CurtainViewHolder_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Null marks the bindings as cleared.
     */
    private ScanVehicleBaseActivity.CurtainViewHolder holder;

    @UiThread
    public ScanVehicleBaseActivity$CurtainViewHolder_ViewBinding(ScanVehicleBaseActivity.CurtainViewHolder holder, View   source) {
        this.holder = holder;
        holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,"field 'mTvTitle'", TextView.class);
        holder.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,"field 'mRecyclerView'", RecyclerView.class);
        holder.mTvBtnBack = Utils.findRequiredViewAsType(source, R.id.tv_btn_back,"field 'mTvBtnBack'", TextView.class);
        holder.mBtnSplit = Utils.findRequiredViewAsType(source, R.id.btn_split,"field 'mBtnSplit'", Button.class);
        holder.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm,"field 'mBtnConfirm'", Button.class);
        holder.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom,"field 'mLlBottom'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ScanVehicleBaseActivity.CurtainViewHolder holder = this.holder;
        // A second unbind throws here.
        if(holder == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this. holder = null;
        // With no listeners set, unbind only has fields to clear. Each constructor assignment
        // needs a reset here.
        holder.mTvTitle = null;
        holder.mRecyclerView = null;
        holder.mTvBtnBack = null;
        holder.mBtnSplit = null;
        holder.mBtnConfirm = null;
        holder.mLlBottom = null;
    }
}
