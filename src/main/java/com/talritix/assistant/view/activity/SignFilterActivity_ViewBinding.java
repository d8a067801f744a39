/*
 * Binds the view fields of a SignFilterActivity to views found by id under a source view, wires
 * four clickable views to the activity's click methods, and undoes all of it in unbind. The
 * one-argument constructor uses the activity's window decor view as the source and passes it to
 * the two-argument constructor, which does the lookups. Each required lookup throws if the id is
 * absent or the view has the wrong type, and the quoted description names the field in that error.
 * The four clickable views are also kept in this object's own fields so that unbind can remove
 * their listeners. The bound activity field marks whether bindings are live, so unbind may run
 * only once after construction.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class SignFilterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as "already cleared" and throws
     * on a second call.
     */
    private SignFilterActivity boundActivity;
    /**
     * This and the next three fields hold the clickable views untyped, only so unbind can detach
     * their listeners after the activity's own fields are nulled.
     */
    private View signNameView;
    private View signTimeView;
    private View timeView;
    private View confirmView;

    /**
     * The decor view is searched, so the activity's content view must already be set, or every
     * required lookup below fails.
     */
    @UiThread
    public SignFilterActivity_ViewBinding(SignFilterActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local and cleared before any target field is touched, so a
        // repeated call fails at the null check rather than half-clearing again.
        SignFilterActivity activity = this.boundActivity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundActivity = null;
        // Every view field set in the binding constructor is nulled here, so a field added there
        // must also be cleared here.
        activity.mEtOrderNum = null;
        activity.llEntrustNum = null;
        activity.etEntrustNum = null;
        activity.llCorCom = null;
        activity.etCorCom = null;
        activity.llSignName = null;
        activity.llSignTime = null;
        activity.tvSignName = null;
        activity.tvSignTime = null;
        activity.mEtConsigneeName = null;
        activity.mEtConsigneePhone = null;
        activity.mEtConsignorName = null;
        activity.mEtConsignorPhone = null;
        activity.mTvTime = null;
        activity.mEtGoodsName = null;
        activity.mEtGoodsCount = null;
        activity.mTvPrintState = null;
        activity.mLlPrintState = null;
        activity.llBillingSite = null;
        activity.tvBillingSite = null;
        activity.llBournSite = null;
        activity.tvBournSite = null;
        activity.llCarBatch = null;
        activity.etCarBatch = null;
        activity.mTvBtnConfirm = null;
        activity.tvSignFilterState = null;
        // Each listener is removed before the reference is dropped, since the anonymous listeners
        // capture the target activity and would keep it reachable from the view.
        this.signNameView.setOnClickListener(null);
        this.signNameView = null;
        this.signTimeView.setOnClickListener(null);
        this.signTimeView = null;
        this.timeView.setOnClickListener(null);
        this.timeView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }

    /**
     * Target fields are assigned in layout-id order; click-bound views are fetched once untyped,
     * then cast, so the same view serves both the field and the listener.
     */
    @UiThread
    public SignFilterActivity_ViewBinding(final SignFilterActivity target, View source) {
        this.boundActivity = target;
        target.mEtOrderNum = Utils.findRequiredViewAsType(source, R.id.et_order_num, "field 'mEtOrderNum'", EditText.class);
        target.llEntrustNum = Utils.findRequiredViewAsType(source, R.id.ll_entrust_num, "field 'llEntrustNum'", LinearLayout.class);
        target.etEntrustNum = Utils.findRequiredViewAsType(source, R.id.et_entrust_num, "field 'etEntrustNum'", EditText.class);
        target.llCorCom = Utils.findRequiredViewAsType(source, R.id.ll_cor_com, "field 'llCorCom'", LinearLayout.class);
        target.etCorCom = Utils.findRequiredViewAsType(source, R.id.et_cor_com, "field 'etCorCom'", EditText.class);
        target.llSignName = Utils.findRequiredViewAsType(source, R.id.ll_sign_name, "field 'llSignName'", LinearLayout.class);
        target.llSignTime = Utils.findRequiredViewAsType(source, R.id.ll_sign_time, "field 'llSignTime'", LinearLayout.class);
        // The description names both the field and the click method, so an error for a missing
        // tv_sign_name identifies both.
        int i = R.id.tv_sign_name;
        View view = Utils.findRequiredView(source, i, "field 'tvSignName' and method 'clickSignName'");
        target.tvSignName = Utils.castView(view, i, "field 'tvSignName'", TextView.class);
        this.signNameView = view;
        // The debouncing listener filters rapid repeat clicks and forwards the rest to
        // clickSignName on the captured final target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSignName();
            }
        });
        // Same pattern as tv_sign_name: one lookup feeds the field, the stored view for unbind,
        // and the clickSignTime listener.
        int i2 = R.id.tv_sign_time;
        View view2 = Utils.findRequiredView(source, i2, "field 'tvSignTime' and method 'clickSignTime'");
        target.tvSignTime = Utils.castView(view2, i2, "field 'tvSignTime'", TextView.class);
        this.signTimeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSignTime();
            }
        });
        target.mEtConsigneeName = Utils.findRequiredViewAsType(source, R.id.et_consignee_name, "field 'mEtConsigneeName'", EditText.class);
        target.mEtConsigneePhone = Utils.findRequiredViewAsType(source, R.id.et_consignee_phone, "field 'mEtConsigneePhone'", EditText.class);
        target.mEtConsignorName = Utils.findRequiredViewAsType(source, R.id.et_consignor_name, "field 'mEtConsignorName'", EditText.class);
        target.mEtConsignorPhone = Utils.findRequiredViewAsType(source, R.id.et_consignor_phone, "field 'mEtConsignorPhone'", EditText.class);
        // tv_time is bound like the other clickable views and forwards clicks to clickTime.
        int i3 = R.id.tv_time;
        View view3 = Utils.findRequiredView(source, i3, "field 'mTvTime' and method 'clickTime'");
        target.mTvTime = Utils.castView(view3, i3, "field 'mTvTime'", TextView.class);
        this.timeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTime();
            }
        });
        target.mEtGoodsName = Utils.findRequiredViewAsType(source, R.id.et_goods_name, "field 'mEtGoodsName'", EditText.class);
        target.mEtGoodsCount = Utils.findRequiredViewAsType(source, R.id.et_goods_count, "field 'mEtGoodsCount'", EditText.class);
        target.mTvPrintState = Utils.findRequiredViewAsType(source, R.id.tv_print_state, "field 'mTvPrintState'", TextView.class);
        target.mLlPrintState = Utils.findRequiredViewAsType(source, R.id.ll_print_state, "field 'mLlPrintState'", LinearLayout.class);
        target.llBillingSite = Utils.findRequiredViewAsType(source, R.id.ll_billing_site, "field 'llBillingSite'", LinearLayout.class);
        target.tvBillingSite = Utils.findRequiredViewAsType(source, R.id.tv_billing_site, "field 'tvBillingSite'", TextView.class);
        target.llBournSite = Utils.findRequiredViewAsType(source, R.id.ll_bourn_site, "field 'llBournSite'", LinearLayout.class);
        target.tvBournSite = Utils.findRequiredViewAsType(source, R.id.tv_bourn_site, "field 'tvBournSite'", TextView.class);
        target.llCarBatch = Utils.findRequiredViewAsType(source, R.id.ll_car_batch, "field 'llCarBatch'", LinearLayout.class);
        target.etCarBatch = Utils.findRequiredViewAsType(source, R.id.et_car_batch, "field 'etCarBatch'", EditText.class);
        // The confirm button is bound last of the clickable views; its listener forwards to
        // clickConfirm.
        int i4 = R.id.tv_btn_confirm;
        View view4 = Utils.findRequiredView(source, i4, "field 'mTvBtnConfirm' and method 'clickConfirm'");
        target.mTvBtnConfirm = Utils.castView(view4, i4, "field 'mTvBtnConfirm'", TextView.class);
        this.confirmView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });
        // tvSignFilterState is only a field with no click method, so it gets no stored view and
        // nothing to detach in unbind.
        target.tvSignFilterState = Utils.findRequiredViewAsType(source, R.id.tv_sign_filter_state, "field 'tvSignFilterState'", TextView.class);
    }
}
