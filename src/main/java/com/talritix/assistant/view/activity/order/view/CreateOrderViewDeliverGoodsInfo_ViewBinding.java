/*
 * Connects the view's annotated fields and click handlers to the views inside a source view, and
 * undoes this in unbind. The constructor looks up each id, casts it to the field's type and stores
 * it on the target. Each of the three clickable rows gets a debouncing listener that calls title,
 * deliveryMode or openBank. The lookups are required, so a layout missing an id or holding a view
 * of the wrong type fails during construction, with a message that names the field. unbind clears
 * every field and listener, and it may run only once.
 */
package com.talritix.assistant.view.activity.order.view;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

public class CreateOrderViewDeliverGoodsInfo_ViewBinding implements Unbinder {
    private CreateOrderViewDeliverGoodsInfo target;

    /**
     * Clickable views are kept here so unbind can remove their listeners.
     */
    private View titleView;
    private View deliveryModeView;
    private View openBankView;

    @UiThread
    public CreateOrderViewDeliverGoodsInfo_ViewBinding(CreateOrderViewDeliverGoodsInfo target) {
        // Uses the target as its own source, which suits a view that inflates its layout into
        // itself, as init does.
        this(target, target);
    }

    @UiThread
    public CreateOrderViewDeliverGoodsInfo_ViewBinding(final CreateOrderViewDeliverGoodsInfo target, View source) {
        this.target = target;

        target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scrollView, "field 'mNestScrollView'", NestedScrollView.class);
        View view;
        // Looked up first as a plain View, so the same reference can be cast into the field and
        // also receive the click listener.
        view = Utils.findRequiredView(source, R.id.coitti_title, "field 'mCoittiTitle' and method 'title'");
        target.mCoittiTitle = Utils.castView(view, R.id.coitti_title, "field 'mCoittiTitle'", CreateOrderImgTextTextImg.class);
        titleView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread
        // re-enables it, so a fast double tap toggles the section only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.title();
            }
        });
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cott_delivery_mode, "field 'mCottDeliveryMode' and method 'deliveryMode'");
        target.mCottDeliveryMode = Utils.castView(view, R.id.cott_delivery_mode, "field 'mCottDeliveryMode'", CreateOrderTextText.class);
        deliveryModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deliveryMode();
            }
        });
        // Fields without a click handler are found and cast in a single call.
        target.mCoteCardHolder = Utils.findRequiredViewAsType(source, R.id.cote_card_holder, "field 'mCoteCardHolder'", CreateOrderTextEdit.class);
        target.mCoteContactPhone = Utils.findRequiredViewAsType(source, R.id.cote_contact_phone, "field 'mCoteContactPhone'", CreateOrderTextEdit.class);
        target.mCoteBankBCardNum = Utils.findRequiredViewAsType(source, R.id.cote_bank_b_card_num, "field 'mCoteBankBCardNum'", CreateOrderTextEdit.class);
        target.mCoteCorCno = Utils.findRequiredViewAsType(source, R.id.cote_cor_cno, "field 'mCoteCorCno'", CreateOrderTextEdit.class);
        target.mCoteCorIndut = Utils.findRequiredViewAsType(source, R.id.cote_cor_indut, "field 'mCoteCorIndut'", CreateOrderTextEdit.class);
        target.mCoteCorCom = Utils.findRequiredViewAsType(source, R.id.cote_cor_com, "field 'mCoteCorCom'", CreateOrderTextEdit.class);
        target.mCoteCorName = Utils.findRequiredViewAsType(source, R.id.cote_cor_name, "field 'mCoteCorName'", CreateOrderTextEdit.class);
        target.mCoteCorMobile = Utils.findRequiredViewAsType(source, R.id.cote_cor_mobile, "field 'mCoteCorMobile'", CreateOrderTextEdit.class);
        target.mCoteCorPhone = Utils.findRequiredViewAsType(source, R.id.cote_cor_phone, "field 'mCoteCorPhone'", CreateOrderTextEdit.class);
        target.mCoteCorIdNum = Utils.findRequiredViewAsType(source, R.id.cote_cor_id_num, "field 'mCoteCorIdNum'", CreateOrderTextEdit.class);
        target.mcoteCorAddrInfo = Utils.findRequiredViewAsType(source, R.id.cote_cor_addr_info, "field 'mcoteCorAddrInfo'", CreateOrderTextEdit.class);
        target.mcoteCorArea = Utils.findRequiredViewAsType(source, R.id.cote_cor_area, "field 'mcoteCorArea'", CreateOrderTextEdit.class);
        view = Utils.findRequiredView(source, R.id.cott_open_bank, "field 'mCottOpenBank' and method 'openBank'");
        target.mCottOpenBank = Utils.castView(view, R.id.cott_open_bank, "field 'mCottOpenBank'", CreateOrderTextText.class);
        openBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openBank();
            }
        });
        target.mCottCorPickDist = Utils.findRequiredViewAsType(source, R.id.cott_cor_pick_dist, "field 'mCottCorPickDist'", CreateOrderTextText.class);
    }

    /**
     * A second call throws, because target is cleared on the first one. Afterwards every bound
     * field is null, so any view method that uses them would throw NullPointerException.
     */
    @Override
    @CallSuper
    public void unbind() {
        CreateOrderViewDeliverGoodsInfo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNestScrollView = null;
        target.mCoittiTitle = null;
        target.mLlContent = null;
        target.mCottDeliveryMode = null;
        target.mCoteCardHolder = null;
        target.mCoteContactPhone = null;
        target.mCoteBankBCardNum = null;
        target.mCoteCorCno = null;
        target.mCoteCorIndut = null;
        target.mCoteCorCom = null;
        target.mCoteCorName = null;
        target.mCoteCorMobile = null;
        target.mCoteCorPhone = null;
        target.mCoteCorIdNum = null;
        target.mcoteCorAddrInfo = null;
        target.mcoteCorArea = null;
        target.mCottOpenBank = null;
        target.mCottCorPickDist = null;

        // Removing the listeners from the kept views stops clicks from calling into the target
        // after unbind.
        titleView.setOnClickListener(null);
        titleView = null;
        deliveryModeView.setOnClickListener(null);
        deliveryModeView = null;
        openBankView.setOnClickListener(null);
        openBankView = null;
    }
}
