/*
 * Binds each view and click handler that ExceptionRegisterActivity uses from its inflated layout,
 * and undoes the same wiring on unbind. The constructor looks up each view by resource id and
 * stores it in one of the activity's package-visible fields. For the fifteen clickable views it
 * also installs a debouncing listener that calls one no-argument activity method, such as point()
 * or register(). Those fifteen views are also kept in this object's own fields so unbind() can
 * later detach their listeners. The target reference is the shared state: construction sets it,
 * unbind() clears it, and a second unbind() throws.
 */
package com.talritix.assistant.components.abnormal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;

public class ExceptionRegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(); the null check in unbind() relies on this to
     * detect a second call.
     */
    private ExceptionRegisterActivity target;
    /**
     * These fifteen fields hold each view that received a click listener. They are kept only so
     * unbind() can remove those listeners, which capture the final target parameter and would
     * otherwise keep the activity reachable from the view hierarchy.
     */
    private View handlePointView;
    private View handlePromiseView;
    private View typeView;
    private View numTypeView;
    private View orderView;
    private View abnExpenseView;
    /**
     * The responsibility group of four clickable rows (type, point, line, user) mirrors the
     * receivables group below, field for field.
     */
    private View responsibilityTypeView;
    private View responsibilityPointView;
    private View responsibilityLineView;
    private View responsibilityUserView;
    private View receivablesTypeView;
    private View receivablesPointView;
    private View receivablesLineView;
    private View receivablesUserView;
    private View bottomButtonView;

    @UiThread
    public ExceptionRegisterActivity_ViewBinding(ExceptionRegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExceptionRegisterActivity_ViewBinding(final ExceptionRegisterActivity target, View source) {
        this.target = target;
        // Plain field binding: this container only needs to be reachable from the activity and
        // gets no listener.
        target.mLlForApproval = Utils.findRequiredViewAsType(source, R.id.ll_for_approval, "field 'mLlForApproval'", LinearLayout.class);
        // A clickable binding takes three steps: find the untyped view, cast it into the typed
        // field, then keep the untyped reference in a local so the same object can be stored here
        // and given a listener.
        View view2 = Utils.findRequiredView(source, R.id.cott_handle_point, "field 'mCottHandlePoint' and method 'point'");
        target.mCottHandlePoint = Utils.castView(view2, R.id.cott_handle_point, "field 'mCottHandlePoint'", CreateOrderTextText.class);
        this.handlePointView = view2;
        // The debouncing listener drops rapid repeat clicks before doClick, so one tap runs
        // target.point() once, not several times.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.point();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.cott_handle_promise, "field 'mCottHandlePromise' and method 'promise'");
        target.mCottHandlePromise = Utils.castView(view3, R.id.cott_handle_promise, "field 'mCottHandlePromise'", CreateOrderTextText.class);
        this.handlePromiseView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.promise();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.cott_type, "field 'mCottType' and method 'type'");
        target.mCottType = Utils.castView(view4, R.id.cott_type, "field 'mCottType'", CreateOrderTextText.class);
        this.typeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.type();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.cott_num_type, "field 'mCottNumType' and method 'numType'");
        target.mCottNumType = Utils.castView(view5, R.id.cott_num_type, "field 'mCottNumType'", CreateOrderTextText.class);
        this.numTypeView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.numType();
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.cott_order, "field 'mCottOrder' and method 'order'");
        target.mCottOrder = Utils.castView(view6, R.id.cott_order, "field 'mCottOrder'", CreateOrderTextText.class);
        this.orderView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.order();
            }
        });
        // The description string names method 'costType', and that is the activity method the
        // listener calls, even though the field and id mention expense.
        View view7 = Utils.findRequiredView(source, R.id.cott_abn_expense, "field 'cottAbnExpense' and method 'costType'");
        target.cottAbnExpense = Utils.castView(view7, R.id.cott_abn_expense, "field 'cottAbnExpense'", CreateOrderTextText.class);
        this.abnExpenseView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.costType();
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.cott_responsibility_type, "field 'mCottResponsibilityType' and method 'responsibilityType'");
        target.mCottResponsibilityType = Utils.castView(view8, R.id.cott_responsibility_type, "field 'mCottResponsibilityType'", CreateOrderTextText.class);
        this.responsibilityTypeView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.responsibilityType();
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.cott_responsibility_point, "field 'mCottResponsibilityPoint' and method 'responsibilityPoint'");
        target.mCottResponsibilityPoint = Utils.castView(view9, R.id.cott_responsibility_point, "field 'mCottResponsibilityPoint'", CreateOrderTextText.class);
        this.responsibilityPointView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.responsibilityPoint();
            }
        });
        // The free-text edit for responsibility is bound without a listener, between the point and
        // line rows that do get one; lookup order does not matter because each lookup is
        // independent.
        target.mCoteResponsibilityOther = Utils.findRequiredViewAsType(source, R.id.cote_responsibility_other, "field 'mCoteResponsibilityOther'", CreateOrderTextEdit.class);
        View view10 = Utils.findRequiredView(source, R.id.cott_responsibility_line, "field 'mCottResponsibilityLine' and method 'responsibilityline'");
        target.mCottResponsibilityLine = Utils.castView(view10, R.id.cott_responsibility_line, "field 'mCottResponsibilityLine'", CreateOrderTextText.class);
        this.responsibilityLineView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.responsibilityline();
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.cott_responsibility_user, "field 'mCottResponsibilityUser' and method 'responsibilityUser'");
        target.mCottResponsibilityUser = Utils.castView(view11, R.id.cott_responsibility_user, "field 'mCottResponsibilityUser'", CreateOrderTextText.class);
        this.responsibilityUserView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.responsibilityUser();
            }
        });
        View view12 = Utils.findRequiredView(source, R.id.cott_receivables_type, "field 'mCottReceivablesType' and method 'receivablesType'");
        target.mCottReceivablesType = Utils.castView(view12, R.id.cott_receivables_type, "field 'mCottReceivablesType'", CreateOrderTextText.class);
        this.receivablesTypeView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.receivablesType();
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.cott_receivables_point, "field 'mCottReceivablesPoint' and method 'receivablesPoint'");
        target.mCottReceivablesPoint = Utils.castView(view13, R.id.cott_receivables_point, "field 'mCottReceivablesPoint'", CreateOrderTextText.class);
        this.receivablesPointView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.receivablesPoint();
            }
        });
        // Receivables free-text edit, bound like its responsibility counterpart with no click
        // handling.
        target.mCoteReceivablesOther = Utils.findRequiredViewAsType(source, R.id.cote_receivables_other, "field 'mCoteReceivablesOther'", CreateOrderTextEdit.class);
        View view14 = Utils.findRequiredView(source, R.id.cott_receivables_line, "field 'mCottReceivablesLine' and method 'receivablesLine'");
        target.mCottReceivablesLine = Utils.castView(view14, R.id.cott_receivables_line, "field 'mCottReceivablesLine'", CreateOrderTextText.class);
        this.receivablesLineView = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.receivablesLine();
            }
        });
        View view15 = Utils.findRequiredView(source, R.id.cott_receivables_user, "field 'mCottReceivablesUser' and method 'receivablesUser'");
        target.mCottReceivablesUser = Utils.castView(view15, R.id.cott_receivables_user, "field 'mCottReceivablesUser'", CreateOrderTextText.class);
        this.receivablesUserView = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.receivablesUser();
            }
        });
        // The field mCottOrderNumber is bound to the cote_order_number id as a
        // CreateOrderTextEdit, so despite its prefix it is an edit field and gets no listener.
        target.mCottOrderNumber = Utils.findRequiredViewAsType(source, R.id.cote_order_number, "field 'mCottOrderNumber'", CreateOrderTextEdit.class);
        target.mCoteMoney = Utils.findRequiredViewAsType(source, R.id.cote_money, "field 'mCoteMoney'", CreateOrderTextEdit.class);
        // The bottom button is the only clickable binding typed as a plain TextView; its click
        // calls target.register().
        View view16 = Utils.findRequiredView(source, R.id.btn_bottom, "field 'mBtnBottom' and method 'register'");
        target.mBtnBottom = Utils.castView(view16, R.id.btn_bottom, "field 'mBtnBottom'", TextView.class);
        this.bottomButtonView = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.register();
            }
        });
        // The remaining nine bindings are plain lookups with no listeners, so unbind() only nulls
        // them and has no listener to detach.
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mFlBottomOne = Utils.findRequiredViewAsType(source, R.id.fl_bottom_one, "field 'mFlBottomOne'", FrameLayout.class);
        target.mFlBottomTwo = Utils.findRequiredViewAsType(source, R.id.fl_bottom_two, "field 'mFlBottomTwo'", FrameLayout.class);
        target.mEvContent = Utils.findRequiredViewAsType(source, R.id.ev_content, "field 'mEvContent'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTvTextCount'", TextView.class);
        target.mLlOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'mLlOrder'", LinearLayout.class);
        target.mLlExceptionRegister = Utils.findRequiredViewAsType(source, R.id.ll_exception_register, "field 'mLlExceptionRegister'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // Copies the target into a local first so the fields can still be cleared after
        // this.target is set to null just below.
        ExceptionRegisterActivity target = this.target;
        // A null target means unbind() already ran, because the constructor always sets it; the
        // second call throws instead of dereferencing the listener views, which are nulled as
        // well.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the reference before clearing fields means that even if a later line throws, a
        // retry reports "already cleared" rather than clearing twice.
        this.target = null;
        // Every field the constructor assigned on the activity is set back to null, so the
        // activity no longer holds views after unbinding.
        target.mLlForApproval = null;
        target.mCottHandlePoint = null;
        target.mCottHandlePromise = null;
        target.mCottType = null;
        target.mCottNumType = null;
        target.mCottOrder = null;
        target.cottAbnExpense = null;
        target.mCottResponsibilityType = null;
        target.mCottResponsibilityPoint = null;
        target.mCoteResponsibilityOther = null;
        target.mCottResponsibilityLine = null;
        target.mCottResponsibilityUser = null;
        target.mCottReceivablesType = null;
        target.mCottReceivablesPoint = null;
        target.mCoteReceivablesOther = null;
        target.mCottReceivablesLine = null;
        target.mCottReceivablesUser = null;
        target.mCottOrderNumber = null;
        target.mCoteMoney = null;
        target.mBtnBottom = null;
        target.mTvLeft = null;
        target.mTvRight = null;
        target.mFlBottomOne = null;
        target.mFlBottomTwo = null;
        target.mEvContent = null;
        target.mRecyclerView = null;
        target.mTvTextCount = null;
        target.mLlOrder = null;
        target.mLlExceptionRegister = null;
        // Each listener is removed before its view reference is dropped; setting only the field to
        // null would leave the listener, and through it the activity, attached to the view.
        this.handlePointView.setOnClickListener(null);
        this.handlePointView = null;
        this.handlePromiseView.setOnClickListener(null);
        this.handlePromiseView = null;
        this.typeView.setOnClickListener(null);
        this.typeView = null;
        this.numTypeView.setOnClickListener(null);
        this.numTypeView = null;
        this.orderView.setOnClickListener(null);
        this.orderView = null;
        this.abnExpenseView.setOnClickListener(null);
        this.abnExpenseView = null;
        this.responsibilityTypeView.setOnClickListener(null);
        this.responsibilityTypeView = null;
        this.responsibilityPointView.setOnClickListener(null);
        this.responsibilityPointView = null;
        this.responsibilityLineView.setOnClickListener(null);
        this.responsibilityLineView = null;
        this.responsibilityUserView.setOnClickListener(null);
        this.responsibilityUserView = null;
        this.receivablesTypeView.setOnClickListener(null);
        this.receivablesTypeView = null;
        this.receivablesPointView.setOnClickListener(null);
        this.receivablesPointView = null;
        this.receivablesLineView.setOnClickListener(null);
        this.receivablesLineView = null;
        this.receivablesUserView.setOnClickListener(null);
        this.receivablesUserView = null;
        this.bottomButtonView.setOnClickListener(null);
        this.bottomButtonView = null;
    }
}
