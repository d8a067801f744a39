/*
 * Attaches the views of the freight payment form to fields of PayVehicleFreightActivity and sends
 * clicks on six views to its handlers. The form covers payee display lines, the pay-type list,
 * driver details and editable payee inputs. The constructor looks up every view by id under a
 * source view, casts it to its declared type and assigns it. Each clickable view also gets its own
 * listener field, which is the only thing unbind uses to detach that view's listener. unbind then
 * nulls every activity field and removes the six listeners. Construction must follow
 * setContentView, and unbind may run only once.
 */
package com.talritix.assistant.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.EditCancelText;
import com.talritix.library.widget.common.AutoHeightListView;

public class PayVehicleFreightActivity_ViewBinding implements Unbinder {
    private PayVehicleFreightActivity target;

    /**
     * One field per view that has a click listener: confirm, more, sub bank, open bank payee,
     * show-more button and change payee. unbind clears these after it nulls the activity fields.
     */
    private View viewConfirm;
    private View viewMore;
    private View viewSubBank;
    private View viewOpenBankPayee;
    private View viewShowMoreBtn;
    private View viewChangePayee;

    @UiThread
    public PayVehicleFreightActivity_ViewBinding(PayVehicleFreightActivity target) {
        // The decor view is the search root, so the activity's content must already be inflated,
        // or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayVehicleFreightActivity_ViewBinding(final PayVehicleFreightActivity target, View source) {
        this.target = target;

        // Plain bindings come first: the payee message block, total money and the payee, card and
        // bank display lines. Any id missing from the layout throws IllegalStateException with the
        // quoted field name.
        target.llPayeeMsg = Utils.findRequiredViewAsType(source, R.id.ll_payee_msg, "field 'llPayeeMsg'", LinearLayout.class);
        target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
        target.mTvPayee = Utils.findRequiredViewAsType(source, R.id.tv_payee, "field 'mTvPayee'", TextView.class);
        target.mTvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'mTvCardNum'", TextView.class);
        target.mTvOpenBank = Utils.findRequiredViewAsType(source, R.id.tv_open_bank, "field 'mTvOpenBank'", TextView.class);
        target.mTvPayTypeHint = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_hint, "field 'mTvPayTypeHint'", TextView.class);
        target.mLsPayTypeList = Utils.findRequiredViewAsType(source, R.id.ls_pay_type_list, "field 'mLsPayTypeList'", AutoHeightListView.class);
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
        target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mTvPayPrice'", TextView.class);
        target.mTvPayDetail = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail, "field 'mTvPayDetail'", TextView.class);
        // The single view variable is reused for each clickable lookup. Each result is cast into
        // its activity field and copied to its listener field before the next lookup overwrites
        // it.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'clickConfirm'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        viewConfirm = view;
        // The debouncing listener drops a repeat tap that comes before the main thread re-enables
        // clicks, so clickConfirm runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_more, "field 'mLlMore' and method 'clickMore'");
        target.mLlMore = Utils.castView(view, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMore();
            }
        });
        // Branch, phone and ID-number rows are bound as TextView and LinearLayout pairs, followed
        // by the driver detail lines and the collection and pay-type containers.
        target.mTvBankBranch = Utils.findRequiredViewAsType(source, R.id.tv_bank_branch, "field 'mTvBankBranch'", TextView.class);
        target.mLlBranch = Utils.findRequiredViewAsType(source, R.id.ll_branch, "field 'mLlBranch'", LinearLayout.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
        target.mTvIdNum = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'mTvIdNum'", TextView.class);
        target.mLlIdNum = Utils.findRequiredViewAsType(source, R.id.ll_id_num, "field 'mLlIdNum'", LinearLayout.class);
        target.llDrMsg = Utils.findRequiredViewAsType(source, R.id.ll_dr_msg, "field 'llDrMsg'", LinearLayout.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        target.tvDriverCarNum = Utils.findRequiredViewAsType(source, R.id.tv_driver_car_num, "field 'tvDriverCarNum'", TextView.class);
        target.tvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'tvDriverPhone'", TextView.class);
        target.tvEndArrTime = Utils.findRequiredViewAsType(source, R.id.tv_end_arr_time, "field 'tvEndArrTime'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.llCollectionMsg = Utils.findRequiredViewAsType(source, R.id.ll_collection_msg, "field 'llCollectionMsg'", LinearLayout.class);
        target.llPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
        // The editable section alternates between a TextView and an EditCancelText for payee, card
        // number, telephone and ID number. Each one must exist with exactly that type, or castView
        // throws.
        target.vPayee = Utils.findRequiredViewAsType(source, R.id.v_payee, "field 'vPayee'", TextView.class);
        target.mEtPayee = Utils.findRequiredViewAsType(source, R.id.et_payee, "field 'mEtPayee'", EditCancelText.class);
        target.vCardNum = Utils.findRequiredViewAsType(source, R.id.v_card_num, "field 'vCardNum'", TextView.class);
        target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'mEtCardNum'", EditCancelText.class);
        target.vOpenBank = Utils.findRequiredViewAsType(source, R.id.v_open_bank, "field 'vOpenBank'", TextView.class);
        // This view is both an activity field and a click target, so it is stored twice: once as
        // mTvOpenBankPayee and once as viewOpenBankPayee.
        view = Utils.findRequiredView(source, R.id.tv_open_bank_payee, "field 'mTvOpenBankPayee' and method 'clickOpenBank'");
        target.mTvOpenBankPayee = Utils.castView(view, R.id.tv_open_bank_payee, "field 'mTvOpenBankPayee'", TextView.class);
        viewOpenBankPayee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOpenBank();
            }
        });
        target.vTelephone = Utils.findRequiredViewAsType(source, R.id.v_telephone, "field 'vTelephone'", TextView.class);
        target.mEtTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'mEtTelephone'", EditCancelText.class);
        target.vIdNum = Utils.findRequiredViewAsType(source, R.id.v_id_num, "field 'vIdNum'", TextView.class);
        target.mEctIdNum = Utils.findRequiredViewAsType(source, R.id.ect_id_num, "field 'mEctIdNum'", EditCancelText.class);
        target.vSubBank = Utils.findRequiredViewAsType(source, R.id.v_sub_bank, "field 'vSubBank'", TextView.class);
        // The sub-bank view works like the open-bank view: it is a field on the activity and
        // routes its clicks to clickSubBank.
        view = Utils.findRequiredView(source, R.id.tv_sub_bank, "field 'mTvSubBank' and method 'clickSubBank'");
        target.mTvSubBank = Utils.castView(view, R.id.tv_sub_bank, "field 'mTvSubBank'", TextView.class);
        viewSubBank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSubBank();
            }
        });
        target.mEctRemark = Utils.findRequiredViewAsType(source, R.id.ect_remark, "field 'mEctRemark'", EditCancelText.class);
        // The show-more button calls clickShowMore. The mLlMorePayee container bound right after
        // it is a plain field with no listener.
        view = Utils.findRequiredView(source, R.id.ll_show_more_btn, "field 'mLlShowMoreBtn' and method 'clickShowMore'");
        target.mLlShowMoreBtn = Utils.castView(view, R.id.ll_show_more_btn, "field 'mLlShowMoreBtn'", LinearLayout.class);
        viewShowMoreBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickShowMore();
            }
        });
        target.mLlMorePayee = Utils.findRequiredViewAsType(source, R.id.ll_more_payee, "field 'mLlMorePayee'", LinearLayout.class);
        target.mRvContract = Utils.findRequiredViewAsType(source, R.id.rv_contract, "field 'mRvContract'", RecyclerView.class);
        // This view is bound only for its click. The activity has no field for it, so
        // viewChangePayee is the only reference and the only way unbind can detach clickPayee.
        view = Utils.findRequiredView(source, R.id.tv_change_payee, "method 'clickPayee'");
        viewChangePayee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPayee();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayVehicleFreightActivity target = this.target;
        // Nulling target before anything else makes a second unbind throw instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all 42 view fields that the constructor assigned, in the same order, so the
        // activity holds no views after unbind.
        target.llPayeeMsg = null;
        target.mTvTotalMoney = null;
        target.mTvPayee = null;
        target.mTvCardNum = null;
        target.mTvOpenBank = null;
        target.mTvPayTypeHint = null;
        target.mLsPayTypeList = null;
        target.mTvMore = null;
        target.mTvPayPrice = null;
        target.mTvPayDetail = null;
        target.mTvConfirm = null;
        target.mLlMore = null;
        target.mTvBankBranch = null;
        target.mLlBranch = null;
        target.mTvPhone = null;
        target.mLlPhone = null;
        target.mTvIdNum = null;
        target.mLlIdNum = null;
        target.llDrMsg = null;
        target.tvDriverName = null;
        target.tvDriverCarNum = null;
        target.tvDriverPhone = null;
        target.tvEndArrTime = null;
        target.tvStartTime = null;
        target.llCollectionMsg = null;
        target.llPayType = null;
        target.vPayee = null;
        target.mEtPayee = null;
        target.vCardNum = null;
        target.mEtCardNum = null;
        target.vOpenBank = null;
        target.mTvOpenBankPayee = null;
        target.vTelephone = null;
        target.mEtTelephone = null;
        target.vIdNum = null;
        target.mEctIdNum = null;
        target.vSubBank = null;
        target.mTvSubBank = null;
        target.mEctRemark = null;
        target.mLlShowMoreBtn = null;
        target.mLlMorePayee = null;
        target.mRvContract = null;

        // Nulling mTvConfirm and the other fields above leaves the listeners attached, because the
        // views still hold them. These six calls remove them through the stored references.
        // Without them, each anonymous listener would keep the activity reachable and callable.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
        viewOpenBankPayee.setOnClickListener(null);
        viewOpenBankPayee = null;
        viewSubBank.setOnClickListener(null);
        viewSubBank = null;
        viewShowMoreBtn.setOnClickListener(null);
        viewShowMoreBtn = null;
        viewChangePayee.setOnClickListener(null);
        viewChangePayee = null;
    }
}
