/*
 * Wires the truck-load form's views into TruckLoadNewActivity's fields and sends clicks on its ten
 * clickable rows to the activity's handler methods. The constructor looks up each required id
 * under the source view, which is the window decor view by default, and casts the view to the
 * field's type. For each clickable row it also keeps the view in a private field so the listener
 * can be removed later. unbind may run only once: it nulls every bound field on the activity,
 * detaches the ten click listeners and drops the stored views, and a second call throws
 * IllegalStateException.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

public class TruckLoadNewActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private TruckLoadNewActivity target;

    /**
     * Clickable row views are kept only so unbind can clear their listeners; each is set once in
     * the constructor and nulled in unbind.
     */
    private View viewTime;
    private View viewRoute;
    private View viewBatchFee;
    private View viewLoadNum;
    private View viewVehicleNum;
    private View viewPayee;
    private View viewVehicleExtNum;
    private View viewDriverName;
    private View viewDriverPhone;
    private View viewDivideWay;

    @UiThread
    public TruckLoadNewActivity_ViewBinding(TruckLoadNewActivity target) {
        // Binds against the activity's whole decor view, so every id below must exist somewhere in
        // the activity's content, or the lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TruckLoadNewActivity_ViewBinding(final TruckLoadNewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id under source and casts the view to the given
        // class; the quoted string names the field in the error raised when the view is missing or
        // has another type.
        target.mEtBatchNum = Utils.findRequiredViewAsType(source, R.id.et_batch_num, "field 'mEtBatchNum'", EditText.class);
        // Scratch variable reused for each clickable row: the row is looked up once, cast into the
        // activity field, stored for unbind, and then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onTimeClick'");
        target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
        viewTime = view;
        // DebouncingOnClickListener suppresses a click that arrives while an earlier click from
        // any debounced view is still pending, so a rapid double tap calls onTimeClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeClick();
            }
        });
        // Pattern for the rows below: the value view is bound as a field only, while the enclosing
        // LinearLayout row carries the click, so a tap anywhere on the row reaches the handler.
        target.mTvRoute = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'mTvRoute'", CreateOrderTextText.class);
        view = Utils.findRequiredView(source, R.id.ll_route, "field 'mLlRoute' and method 'onRouteClick'");
        target.mLlRoute = Utils.castView(view, R.id.ll_route, "field 'mLlRoute'", LinearLayout.class);
        viewRoute = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRouteClick();
            }
        });
        target.mTvBatchFee = Utils.findRequiredViewAsType(source, R.id.tv_batch_fee, "field 'mTvBatchFee'", CreateOrderTextText.class);
        view = Utils.findRequiredView(source, R.id.ll_batch_fee, "field 'mLlBatchFee' and method 'onBatchFeeClick'");
        target.mLlBatchFee = Utils.castView(view, R.id.ll_batch_fee, "field 'mLlBatchFee'", LinearLayout.class);
        viewBatchFee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBatchFeeClick();
            }
        });
        target.mTvLoadNum = Utils.findRequiredViewAsType(source, R.id.tv_load_num, "field 'mTvLoadNum'", CreateOrderTextText.class);
        // The handler name here is onLoadClick, not one derived from the field name, and it must
        // match the method declared on the activity.
        view = Utils.findRequiredView(source, R.id.ll_load_num, "field 'mLlLoadNum' and method 'onLoadClick'");
        target.mLlLoadNum = Utils.castView(view, R.id.ll_load_num, "field 'mLlLoadNum'", LinearLayout.class);
        viewLoadNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoadClick();
            }
        });
        target.mTvVehicleNum = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_num, "field 'mTvVehicleNum'", CreateOrderTextText.class);
        view = Utils.findRequiredView(source, R.id.ll_vehicle_num, "field 'mLlVehicleNum' and method 'onVehicleNumClick'");
        target.mLlVehicleNum = Utils.castView(view, R.id.ll_vehicle_num, "field 'mLlVehicleNum'", LinearLayout.class);
        viewVehicleNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVehicleNumClick();
            }
        });
        target.mTvPayee = Utils.findRequiredViewAsType(source, R.id.tv_payee, "field 'mTvPayee'", CreateOrderTextText.class);
        view = Utils.findRequiredView(source, R.id.ll_payee, "field 'mLlPayee' and method 'onPayeeClick'");
        target.mLlPayee = Utils.castView(view, R.id.ll_payee, "field 'mLlPayee'", LinearLayout.class);
        viewPayee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayeeClick();
            }
        });
        target.mTvVehicleExtNum = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_ext_num, "field 'mTvVehicleExtNum'", CreateOrderTextText.class);
        // This row calls onVehicleNumExtClick; the word order differs from the field name
        // mLlVehicleExtNum.
        view = Utils.findRequiredView(source, R.id.ll_vehicle_ext_num, "field 'mLlVehicleExtNum' and method 'onVehicleNumExtClick'");
        target.mLlVehicleExtNum = Utils.castView(view, R.id.ll_vehicle_ext_num, "field 'mLlVehicleExtNum'", LinearLayout.class);
        viewVehicleExtNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVehicleNumExtClick();
            }
        });
        target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mTvDriverName'", CreateOrderTextText.class);
        view = Utils.findRequiredView(source, R.id.ll_driver_name, "field 'mLlDriverName' and method 'onDriverNameClick'");
        target.mLlDriverName = Utils.castView(view, R.id.ll_driver_name, "field 'mLlDriverName'", LinearLayout.class);
        viewDriverName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDriverNameClick();
            }
        });
        target.mTvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'mTvDriverPhone'", CreateOrderTextText.class);
        view = Utils.findRequiredView(source, R.id.ll_driver_phone, "field 'mLlDriverPhone' and method 'onDriverPhoneClick'");
        target.mLlDriverPhone = Utils.castView(view, R.id.ll_driver_phone, "field 'mLlDriverPhone'", LinearLayout.class);
        viewDriverPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDriverPhoneClick();
            }
        });
        // Unlike the other value views, the divide-way value is bound as a plain TextView, so the
        // layout only needs a TextView at this id.
        target.mTvDivideWay = Utils.findRequiredViewAsType(source, R.id.tv_divide_way, "field 'mTvDivideWay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_divide_way, "field 'mLlDivideWay' and method 'onDivideWayClick'");
        target.mLlDivideWay = Utils.castView(view, R.id.ll_divide_way, "field 'mLlDivideWay'", LinearLayout.class);
        viewDivideWay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDivideWayClick();
            }
        });
        // The remaining views get no listeners, so unbind only has to null their fields.
        target.mLlSealNum = Utils.findRequiredViewAsType(source, R.id.ll_seal_num, "field 'mLlSealNum'", LinearLayout.class);
        target.mEtSealNum = Utils.findRequiredViewAsType(source, R.id.et_seal_num, "field 'mEtSealNum'", CreateOrderTextEdit.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", CreateOrderTextEdit.class);
        target.mLlTruckLoadType = Utils.findRequiredViewAsType(source, R.id.ll_truck_load_type, "field 'mLlTruckLoadType'", LinearLayout.class);
        target.mRgLoadType = Utils.findRequiredViewAsType(source, R.id.rg_load_type, "field 'mRgLoadType'", RadioGroup.class);
        target.mLlRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLlRemark'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling this.target first makes a repeated call fail fast
        // with IllegalStateException instead of touching the views twice.
        TruckLoadNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor assigned, so these fields no longer reference the
        // views once unbinding is done.
        target.mEtBatchNum = null;
        target.mTvTime = null;
        target.mTvRoute = null;
        target.mLlRoute = null;
        target.mTvBatchFee = null;
        target.mLlBatchFee = null;
        target.mTvLoadNum = null;
        target.mLlLoadNum = null;
        target.mTvVehicleNum = null;
        target.mLlVehicleNum = null;
        target.mTvPayee = null;
        target.mLlPayee = null;
        target.mTvVehicleExtNum = null;
        target.mLlVehicleExtNum = null;
        target.mTvDriverName = null;
        target.mLlDriverName = null;
        target.mTvDriverPhone = null;
        target.mLlDriverPhone = null;
        target.mTvDivideWay = null;
        target.mLlDivideWay = null;
        target.mLlSealNum = null;
        target.mEtSealNum = null;
        target.mTvRemark = null;
        target.mLlTruckLoadType = null;
        target.mRgLoadType = null;
        target.mLlRemark = null;

        // Removing each listener drops the view's reference to the anonymous listener, which
        // captures target; otherwise the views would keep the activity reachable.
        viewTime.setOnClickListener(null);
        viewTime = null;
        viewRoute.setOnClickListener(null);
        viewRoute = null;
        viewBatchFee.setOnClickListener(null);
        viewBatchFee = null;
        viewLoadNum.setOnClickListener(null);
        viewLoadNum = null;
        viewVehicleNum.setOnClickListener(null);
        viewVehicleNum = null;
        viewPayee.setOnClickListener(null);
        viewPayee = null;
        viewVehicleExtNum.setOnClickListener(null);
        viewVehicleExtNum = null;
        viewDriverName.setOnClickListener(null);
        viewDriverName = null;
        viewDriverPhone.setOnClickListener(null);
        viewDriverPhone = null;
        viewDivideWay.setOnClickListener(null);
        viewDivideWay = null;
    }
}
