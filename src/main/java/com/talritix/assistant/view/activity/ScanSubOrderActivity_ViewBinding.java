/*
 * Connects a ScanSubOrderActivity to its inflated layout. The constructor finds each required view
 * by id under a source view, stores typed references in the activity's fields, and attaches
 * debounced click listeners that call activity methods. unbind later undoes all of this. The four
 * clickable views are also kept in this binding's own fields so unbind can detach their listeners.
 * That includes the cancel and confirm buttons, which have no activity field. Construction runs on
 * the UI thread after the layout exists, and unbind can succeed only once per instance.
 */
package com.talritix.assistant.view.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;
import com.talritix.assistant.view.view.ImpedeFrameLayout;

public class ScanSubOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind treats null as its sign that the bindings
     * were already cleared.
     */
    private ScanSubOrderActivity activity;
    /**
     * These four are the only views given listeners here, so they are exactly what unbind must
     * detach.
     */
    private View scanOrderNumView;
    private View switchInputTypeView;
    private View cancelBtnView;
    private View confirmBtnView;

    @UiThread
    public ScanSubOrderActivity_ViewBinding(ScanSubOrderActivity activity) {
        // Searches from the window's decor view, so the content view must already be set or every
        // required lookup fails.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ScanSubOrderActivity_ViewBinding(final ScanSubOrderActivity activity, View source) {
        this.activity = activity;
        // findRequiredView throws if the id is absent under source, and castView throws if the
        // view is not a LinearLayout. The description string only feeds those error messages.
        View view= Utils.findRequiredView(source,R.id.ll_scan_order_num,"field 'mLlScanOrderNum' and method 'scanListSort'");
        activity.mLlScanOrderNum = Utils.castView(view,R.id.ll_scan_order_num,"field 'mLlScanOrderNum'",LinearLayout.class);
        this.scanOrderNumView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable post runs on
        // the main thread, so a rapid double tap calls scanListSort once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The listener captures the final constructor parameter rather than this.activity,
                // so it keeps calling the activity until unbind removes it.
                activity.scanListSort();
            }
        });
        // If a later lookup throws, the fields assigned before it stay set on the activity.
        activity.mIvScanListSort = Utils.findRequiredViewAsType(source,R.id.iv_scan_list_sort,"field 'mIvScanListSort'",ImageView.class);
        activity.cbScanLock = Utils.findRequiredViewAsType(source,R.id.cb_scan_lock,"field 'cbScanLock'", CheckBox.class);
        view = Utils.findRequiredView(source,R.id.tv_switch_input_type,"field 'mTvSwitchInputType' and method 'switchInputType'");
        activity.mTvSwitchInputType =Utils.castView(view,R.id.tv_switch_input_type,"field 'mTvSwitchInputType'", TextView.class);
        this.switchInputTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
               activity.switchInputType();
            }
        });
        activity.mIFLInput = Utils.findRequiredViewAsType(source,R.id.ifl_input_area,"field 'mIFLInput'", ImpedeFrameLayout.class);
        activity.mTVOrder = Utils.findRequiredViewAsType(source,R.id.actv_order,"field 'mTVOrder'",AutoCompleteTextView.class);
        activity.mRvContent =Utils.findRequiredViewAsType(source,R.id.rv_content,"field 'mRvContent'", RecyclerView.class);
        activity.tvTopScanCount =Utils.findRequiredViewAsType(source, R.id.tv_top_scan_count,"field 'tvTopScanCount'", TextView.class);
        activity.mLlListTop =Utils.findRequiredViewAsType(source,R.id.ll_list_top,"field 'mLlListTop'", LinearLayout.class);
        // Cancel and confirm get handlers but no activity field, so the binding's own field is the
        // only reference unbind can use to clear them.
        view = Utils.findRequiredView(source,R.id.tv_cancel_btn,"method 'onClickStash'");
        this.cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClickStash();
            }
        });
        view = Utils.findRequiredView(source,R.id.tv_confirm_btn,"method 'onClickConfirm'");
        this.confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClickConfirm();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ScanSubOrderActivity activity = this.activity;
        // A second unbind finds null here and throws instead of doing nothing.
        if(activity == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so any later call hits the guard above.
        this. activity = null;
        // Each view assigned in the constructor needs a matching reset here, or the activity keeps
        // a reference to that view after unbind.
        activity.mLlScanOrderNum = null;
        activity.mIvScanListSort = null;
        activity.cbScanLock = null;
        activity.mTvSwitchInputType = null;
        activity.mIFLInput = null;
        activity.mTVOrder = null;
        activity.mRvContent = null;
        activity.tvTopScanCount = null;
        activity.mLlListTop = null;

        // Removing each listener drops the anonymous class, and with it the captured activity,
        // from the view.
        this.scanOrderNumView.setOnClickListener(null);
        this.scanOrderNumView = null;
        this.switchInputTypeView.setOnClickListener(null);
        this.switchInputTypeView = null;
        this.cancelBtnView.setOnClickListener(null);
        this.cancelBtnView = null;
        this.confirmBtnView.setOnClickListener(null);
        this.confirmBtnView = null;
    }
}
