/*
 * Looks up the personal order-settings form's views in the activity's view tree and stores them
 * into its fields: eight text-edit rows, nine clickable text rows, three checkbox rows, a
 * background view and a save button. Each clickable view gets a debounced listener that calls a
 * handler method on the activity. The binding keeps its own references to the eleven clickable
 * views, so unbind can detach their listeners after it has nulled the activity's fields. unbind
 * works once per binding; a second call throws IllegalStateException.
 */
package com.talritix.assistant.view.activity.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.activity.order.view.CreateOrderTextCheckBox;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

public class CreateOrderSetPersonalActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to tell a live binding from one
     * already cleared.
     */
    private CreateOrderSetPersonalActivity target;
    /**
     * One entry for each view given a click listener, including save, which has no matching
     * activity field; they exist so unbind can reach those views.
     */
    private View viewCottDistributionMode;
    private View viewCottDeliveryMode;
    private View viewSave;
    private View viewCottPayMode;
    private View viewCottPoint;
    private View viewCottUnitP;
    private View viewCottTransfer;
    private View viewCottReceiptType;
    private View viewCottTrspMode;
    private View viewCottServiceType;
    private View viewVbg;

    @UiThread
    public CreateOrderSetPersonalActivity_ViewBinding(CreateOrderSetPersonalActivity target2) {
        // Roots every lookup at the window's decor view, so ids are found anywhere in the activity
        // layout.
        this(target2, target2.getWindow().getDecorView());
    }

    @UiThread
    public CreateOrderSetPersonalActivity_ViewBinding(final CreateOrderSetPersonalActivity target2, View source) {
        this.target = target2;
        // findRequiredViewAsType throws if the id is absent or the view is not a
        // CreateOrderTextEdit. If any lookup fails, the constructor throws with earlier fields
        // already assigned and no binding returned to clear them. These eight edit rows get no
        // listener.
        target2.mCoteSug = Utils.findRequiredViewAsType(source, R.id.cote_sug, "field 'mCoteSug'", CreateOrderTextEdit.class);
        target2.mCoteStratAddress = Utils.findRequiredViewAsType(source, R.id.cote_strat_address, "field 'mCoteStratAddress'", CreateOrderTextEdit.class);
        target2.mCoteDeclaredValue = Utils.findRequiredViewAsType(source, R.id.cote_declared_value, "field 'mCoteDeclaredValue'", CreateOrderTextEdit.class);
        target2.mCoteUnitPNum = Utils.findRequiredViewAsType(source, R.id.cote_unit_p_num, "field 'mCoteUnitPNum'", CreateOrderTextEdit.class);
        target2.mCoteReceiptNum = Utils.findRequiredViewAsType(source, R.id.cote_receipt_num, "field 'mCoteReceiptNum'", CreateOrderTextEdit.class);
        target2.mCoteGoodsName = Utils.findRequiredViewAsType(source, R.id.cote_goods_name, "field 'mCoteGoodsName'", CreateOrderTextEdit.class);
        target2.mCotePkg = Utils.findRequiredViewAsType(source, R.id.cote_pkg, "field 'mCotePkg'", CreateOrderTextEdit.class);
        target2.mCoteNum = Utils.findRequiredViewAsType(source, R.id.cote_num, "field 'mCoteNum'", CreateOrderTextEdit.class);
        // Each clickable row follows one order: find the view, cast it into the activity field,
        // keep it in this binding, then attach the listener. Keeping the raw View lets unbind
        // detach the listener after the field is gone.
        View view = Utils.findRequiredView(source, R.id.cott_delivery_mode, "field 'mCottDeliveryMode' and method 'deliveryMode'");
        target2.mCottDeliveryMode = Utils.castView(view, R.id.cott_delivery_mode, "field 'mCottDeliveryMode'", CreateOrderTextText.class);
        this.viewCottDeliveryMode = view;
        // Butter Knife's debouncing listener shares one enabled flag across all such listeners, so
        // after a click on any of these views, clicks on every debounced view are ignored until
        // the re-enable it posts has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures target2, so until unbind the view keeps the activity
                // reachable.
                target2.deliveryMode();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.cott_receipt_type, "field 'mCottReceiptType' and method 'receiptType'");
        target2.mCottReceiptType = Utils.castView(view2, R.id.cott_receipt_type, "field 'mCottReceiptType'", CreateOrderTextText.class);
        this.viewCottReceiptType = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.receiptType();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.cott_unit_p, "field 'mCottUnitP' and method 'unitP'");
        target2.mCottUnitP = Utils.castView(view3, R.id.cott_unit_p, "field 'mCottUnitP'", CreateOrderTextText.class);
        this.viewCottUnitP = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.unitP();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.cott_pay_mode, "field 'mCottPayMode' and method 'payMode'");
        target2.mCottPayMode = Utils.castView(view4, R.id.cott_pay_mode, "field 'mCottPayMode'", CreateOrderTextText.class);
        this.viewCottPayMode = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.payMode();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.cott_service_type, "field 'mCottServiceType' and method 'serviceType'");
        target2.mCottServiceType = Utils.castView(view5, R.id.cott_service_type, "field 'mCottServiceType'", CreateOrderTextText.class);
        this.viewCottServiceType = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.serviceType();
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.cott_trsp_mode, "field 'mCottTrspMode' and method 'trspMode'");
        target2.mCottTrspMode = Utils.castView(view6, R.id.cott_trsp_mode, "field 'mCottTrspMode'", CreateOrderTextText.class);
        this.viewCottTrspMode = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.trspMode();
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.cott_point, "field 'mCottPoint' and method 'point'");
        target2.mCottPoint = Utils.castView(view7, R.id.cott_point, "field 'mCottPoint'", CreateOrderTextText.class);
        this.viewCottPoint = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.point();
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.cott_distribution_mode, "field 'mCottDistributionMode' and method 'distributionMode'");
        target2.mCottDistributionMode = Utils.castView(view8, R.id.cott_distribution_mode, "field 'mCottDistributionMode'", CreateOrderTextText.class);
        this.viewCottDistributionMode = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.distributionMode();
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.cott_transfer, "field 'mCottTransfer' and method 'transfer'");
        target2.mCottTransfer = Utils.castView(view9, R.id.cott_transfer, "field 'mCottTransfer'", CreateOrderTextText.class);
        this.viewCottTransfer = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.transfer();
            }
        });
        // The three checkbox rows get no listener here, so unbind only nulls their fields.
        target2.mCotcbSameDeliveryReceiptPerson = Utils.findRequiredViewAsType(source, R.id.cotcb_same_delivery_receipt_person, "field 'mCotcbSameDeliveryReceiptPerson'", CreateOrderTextCheckBox.class);
        target2.mCotcbSameStart = Utils.findRequiredViewAsType(source, R.id.cotcb_same_start, "field 'mCotcbSameStart'", CreateOrderTextCheckBox.class);
        target2.mCotcbSameArr = Utils.findRequiredViewAsType(source, R.id.cotcb_same_arr, "field 'mCotcbSameArr'", CreateOrderTextCheckBox.class);
        // Unlike the rows, mVbg takes the found View directly with no castView, so no type check
        // applies to it; its clicks go to bg().
        View view10 = Utils.findRequiredView(source, R.id.v_bg, "field 'mVbg' and method 'bg'");
        target2.mVbg = view10;
        this.viewVbg = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.bg();
            }
        });
        // The save button is looked up only for its click handler, which is why the description
        // names just the method; no activity field receives it.
        View view11 = Utils.findRequiredView(source, R.id.save, "method 'save'");
        this.viewSave = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.save();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateOrderSetPersonalActivity target2 = this.target;
        if (target2 != null) {
            // Nulling target first makes a repeated unbind reach the throw.
            this.target = null;
            // Every field the constructor set on the activity is nulled, so the activity drops its
            // references into the view tree.
            target2.mCoteSug = null;
            target2.mCoteStratAddress = null;
            target2.mCoteDeclaredValue = null;
            target2.mCoteUnitPNum = null;
            target2.mCoteReceiptNum = null;
            target2.mCoteGoodsName = null;
            target2.mCotePkg = null;
            target2.mCoteNum = null;
            target2.mCottDeliveryMode = null;
            target2.mCottReceiptType = null;
            target2.mCottUnitP = null;
            target2.mCottPayMode = null;
            target2.mCottServiceType = null;
            target2.mCottTrspMode = null;
            target2.mCottPoint = null;
            target2.mCottDistributionMode = null;
            target2.mCottTransfer = null;
            target2.mCotcbSameDeliveryReceiptPerson = null;
            target2.mCotcbSameStart = null;
            target2.mCotcbSameArr = null;
            target2.mVbg = null;
            // Each stored view loses its listener, which ends that listener's reference to the
            // activity, and is then dropped from this binding.
            this.viewCottDeliveryMode.setOnClickListener(null);
            this.viewCottDeliveryMode = null;
            this.viewCottReceiptType.setOnClickListener(null);
            this.viewCottReceiptType = null;
            this.viewCottUnitP.setOnClickListener(null);
            this.viewCottUnitP = null;
            this.viewCottPayMode.setOnClickListener(null);
            this.viewCottPayMode = null;
            this.viewCottServiceType.setOnClickListener(null);
            this.viewCottServiceType = null;
            this.viewCottTrspMode.setOnClickListener(null);
            this.viewCottTrspMode = null;
            this.viewCottPoint.setOnClickListener(null);
            this.viewCottPoint = null;
            this.viewCottDistributionMode.setOnClickListener(null);
            this.viewCottDistributionMode = null;
            this.viewCottTransfer.setOnClickListener(null);
            this.viewCottTransfer = null;
            this.viewVbg.setOnClickListener(null);
            this.viewVbg = null;
            // viewSave still needs this even with no activity field, since its listener calls
            // save() on the activity.
            this.viewSave.setOnClickListener(null);
            this.viewSave = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind of the same
        // binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
