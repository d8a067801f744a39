/*
 * Wires CreateOrderActivity's widget fields to views found under a root view, and routes four
 * clickable views to the activity's title, save, bg and gross methods. The constructor must run
 * after the activity's layout is in place, because every lookup is required and fails when the id
 * is absent or the view has the wrong type. unbind reverses this work by clearing the activity's
 * fields and detaching the click listeners, and it may run only once per binding.
 */
package com.talritix.assistant.view.activity.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewCollection;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewDeliverGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewFreightInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewPayInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewReceiptGoodsInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewRouteInfo;
import com.talritix.assistant.view.activity.order.view.CreateOrderViewTransport;

/**
 * Holds the activity and the four clickable views, so unbind can later clear the fields and detach
 * the listeners.
 */
public class CreateOrderActivity_ViewBinding implements Unbinder {
    private CreateOrderActivity target;

    /**
     * Each of these views gets a click listener in the constructor; keeping them here lets unbind
     * remove those listeners after the activity's own fields are nulled.
     */
    private View viewBg;
    private View viewGross;
    private View viewSave;
    private View viewTitle;

    @UiThread
    public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
        // The window's decor view is the search root, so ids are looked up across the whole
        // window; call this only after setContentView, or the required lookups find nothing and
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing, and fails the cast when the view is another type, so a layout change shows up
        // here at bind time rather than as a later null.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The title row is both a field and a click target: findRequiredView fetches it untyped,
        // then castView checks that it is a LinearLayout before storing it on the activity.
        viewTitle = Utils.findRequiredView(source, R.id.ll_title, "field 'mLlTitle' and method 'title'");
        target.mLlTitle = Utils.castView(viewTitle, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        // Butter Knife's DebouncingOnClickListener filters rapid repeat taps, so a fast double tap
        // calls target.title() once; the save, bg and gross listeners below behave the same way.
        viewTitle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.title();
            }
        });
        target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'mNestScrollView'", NestedScrollView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mCoteSug = Utils.findRequiredViewAsType(source, R.id.cote_sug, "field 'mCoteSug'", CreateOrderTextEdit.class);
        target.mCovdgiRouteInfo = Utils.findRequiredViewAsType(source, R.id.covdgi_route_info, "field 'mCovdgiRouteInfo'", CreateOrderViewRouteInfo.class);
        target.mCovdgiDeliverGoodsInfo = Utils.findRequiredViewAsType(source, R.id.covdgi_deliver_goods_info, "field 'mCovdgiDeliverGoodsInfo'", CreateOrderViewDeliverGoodsInfo.class);
        target.mCovdgiReceiptGoodsInfo = Utils.findRequiredViewAsType(source, R.id.covdgi_receipt_goods_info, "field 'mCovdgiReceiptGoodsInfo'", CreateOrderViewReceiptGoodsInfo.class);
        target.mCovdgiGoodsInfo = Utils.findRequiredViewAsType(source, R.id.covdgi_goods_info, "field 'mCovdgiGoodsInfo'", CreateOrderViewGoodsInfo.class);
        target.mCovdgiFreightInfo = Utils.findRequiredViewAsType(source, R.id.covdgi_freight_info, "field 'mCovdgiFreightInfo'", CreateOrderViewFreightInfo.class);
        target.mCovdgiPayInfo = Utils.findRequiredViewAsType(source, R.id.covdgi_pay_info, "field 'mCovdgiPayInfo'", CreateOrderViewPayInfo.class);
        target.mCovdgiCollectionInfo = Utils.findRequiredViewAsType(source, R.id.covdgi_collection_info, "field 'mCovdgiCollectionInfo'", CreateOrderViewCollection.class);
        target.mCovdgiTransportInfo = Utils.findRequiredViewAsType(source, R.id.covdgi_transport_info, "field 'mCovdgiTransportInfo'", CreateOrderViewTransport.class);
        target.mSCollectionInfoLine = Utils.findRequiredViewAsType(source, R.id.s_collection_info_line, "field 'mSCollectionInfoLine'", Space.class);
        viewSave = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'save'");
        target.mTvSave = Utils.castView(viewSave, R.id.tv_save, "field 'mTvSave'", TextView.class);
        viewSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
        target.mCbOrder = Utils.findRequiredViewAsType(source, R.id.cb_order, "field 'mCbOrder'", CheckBox.class);
        target.mCbLabel = Utils.findRequiredViewAsType(source, R.id.cb_label, "field 'mCbLabel'", CheckBox.class);
        target.mCbScanPay = Utils.findRequiredViewAsType(source, R.id.cb_scan_pay, "field 'mCbScanPay'", CheckBox.class);
        target.mRlGrossProfit = Utils.findRequiredViewAsType(source, R.id.rl_gross_profit, "field 'mRlGrossProfit'", RelativeLayout.class);
        target.mFlCreateSave = Utils.findRequiredViewAsType(source, R.id.fl_create_save, "field 'mFlCreateSave'", FrameLayout.class);
        target.mFlEditSave = Utils.findRequiredViewAsType(source, R.id.fl_edit_save, "field 'mFlEditSave'", FrameLayout.class);
        target.mTvEditSave = Utils.findRequiredViewAsType(source, R.id.tv_edit_save, "field 'mTvEditSave'", TextView.class);
        // The background view is stored as a plain View with no cast, so any view type under v_bg
        // is accepted.
        viewBg = Utils.findRequiredView(source, R.id.v_bg, "field 'mVbg' and method 'bg'");
        target.mVbg = viewBg;
        viewBg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bg();
            }
        });
        // This view is only a click target; no field on the activity receives it, so it is
        // reachable only through viewGross.
        viewGross = Utils.findRequiredView(source, R.id.gross, "method 'gross'");
        viewGross.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gross();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling this.target first means a second unbind call hits
        // the check and throws instead of clearing the fields again.
        CreateOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, code in the activity that touches these fields gets a NullPointerException.
        target.mToolbar = null;
        target.mIvTitle = null;
        target.mTvTitle = null;
        target.mLlTitle = null;
        target.mNestScrollView = null;
        target.mLlContent = null;
        target.mCoteSug = null;
        target.mCovdgiRouteInfo = null;
        target.mCovdgiDeliverGoodsInfo = null;
        target.mCovdgiReceiptGoodsInfo = null;
        target.mCovdgiGoodsInfo = null;
        target.mCovdgiFreightInfo = null;
        target.mCovdgiPayInfo = null;
        target.mCovdgiCollectionInfo = null;
        target.mCovdgiTransportInfo = null;
        target.mSCollectionInfoLine = null;
        target.mTvSave = null;
        target.mCbOrder = null;
        target.mCbLabel = null;
        target.mCbScanPay = null;
        target.mRlGrossProfit = null;
        target.mFlCreateSave = null;
        target.mFlEditSave = null;
        target.mTvEditSave = null;
        target.mVbg = null;

        // Listeners are removed before the references are dropped; the anonymous listeners capture
        // target, so leaving them set would keep the activity reachable from its views.
        viewTitle.setOnClickListener(null);
        viewTitle = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewBg.setOnClickListener(null);
        viewBg = null;
        viewGross.setOnClickListener(null);
        viewGross = null;
    }
}
