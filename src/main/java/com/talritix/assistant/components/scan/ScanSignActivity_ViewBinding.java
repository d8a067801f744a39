/*
 * Binds views in a ScanSignActivity layout to the activity's fields, and wires four of them to its
 * click methods. The constructor looks up each id under a root view and stores the result in the
 * matching activity field. It keeps the four clickable views in its own fields so unbind can
 * detach their listeners later. Construction must come after the activity's layout is set. unbind
 * clears everything the constructor set and works only once per instance.
 */
package com.talritix.assistant.components.scan;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.assistant.view.view.ImpedeFrameLayout;
import com.talritix.assistant.view.view.SyncHorizontalScrollView;

public class ScanSignActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private ScanSignActivity target;
    /**
     * These four views get click listeners and are kept so unbind can remove those listeners.
     * viewCancel has no matching field in the activity.
     */
    private View viewCancel;
    private View viewSwitchInputType;
    private View viewOrderTitle;
    private View viewConfirm;

    @UiThread
    public ScanSignActivity_ViewBinding(ScanSignActivity target) {
        // Uses the window's decor view as the lookup root, so every bound id must already be
        // inside the content set on the window. Binding before setContentView makes the first
        // required lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanSignActivity_ViewBinding(ScanSignActivity target, View source) {
        // Each findRequiredViewAsType finds the id under source and casts it to the given class.
        // If the view is missing or has another type, it throws IllegalStateException and names
        // the field from the description text. A failure stops binding partway, and fields bound
        // before it stay set.
        this.target = target;
        target.llActionTitle = Utils.findRequiredViewAsType(source, R.id.ll_action_title, "field 'llActionTitle'", LinearLayout.class);
        target.tvActionTitleText = Utils.findRequiredViewAsType(source, R.id.tv_action_title_text, "field 'tvActionTitleText'", TextView.class);
        target.llScanAddAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_scan_add_abnormal, "field 'llScanAddAbnormal'", LinearLayout.class);
        target.hsvTitle = Utils.findRequiredViewAsType(source, R.id.hsv_title, "field 'hsvTitle'", HorizontalScrollView.class);
        // A view that is both a field and a click target is found once without a type. It is then
        // cast for the field, and the same reference is kept for unbind. The description names
        // both uses, so an error for a missing view shows both.
        View view = Utils.findRequiredView(source, R.id.ll_order_title, "field 'llOrderTitle' and method 'scanListSort'");
        target.llOrderTitle = Utils.castView(view, R.id.ll_order_title, "field 'llOrderTitle'", LinearLayout.class);
        this.viewOrderTitle = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs its pending re-enable. A rapid double tap on the order title therefore calls
        // scanListSort only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.scanListSort();
            }
        });
        target.tvOrderTitleText = Utils.findRequiredViewAsType(source, R.id.tv_order_title_text, "field 'tvOrderTitleText'", TextView.class);
        target.ivOrderTitleSort = Utils.findRequiredViewAsType(source, R.id.iv_order_title_sort, "field 'ivOrderTitleSort'", ImageView.class);
        target.llItem1Title = Utils.findRequiredViewAsType(source, R.id.ll_item_1_title, "field 'llItem1Title'", LinearLayout.class);
        target.tvItem1TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item_1_title_text, "field 'tvItem1TitleText'", TextView.class);
        target.llItem2Title = Utils.findRequiredViewAsType(source, R.id.ll_item_2_title, "field 'llItem2Title'", LinearLayout.class);
        target.tvItem2TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item_2_title_text, "field 'tvItem2TitleText'", TextView.class);
        target.llItem3Title = Utils.findRequiredViewAsType(source, R.id.ll_item_3_title, "field 'llItem3Title'", LinearLayout.class);
        target.tvItem3TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item_3_title_text, "field 'tvItem3TitleText'", TextView.class);
        target.llItem4Title = Utils.findRequiredViewAsType(source, R.id.ll_item_4_title, "field 'llItem4Title'", LinearLayout.class);
        target.tvItem4TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item_4_title_text, "field 'tvItem4TitleText'", TextView.class);
        target.llItem5Title = Utils.findRequiredViewAsType(source, R.id.ll_item_5_title, "field 'llItem5Title'", LinearLayout.class);
        target.tvItem5TitleText = Utils.findRequiredViewAsType(source, R.id.tv_item_5_title_text, "field 'tvItem5TitleText'", TextView.class);
        target.cbScanLock = Utils.findRequiredViewAsType(source, R.id.cb_scan_lock, "field 'cbScanLock'", CheckBox.class);
        // The same TextView is stored in mTvSwitchInputType and also triggers switchInputType when
        // tapped.
        View view2 = Utils.findRequiredView(source, R.id.tv_switch_input_type, "field 'mTvSwitchInputType' and method 'switchInputType'");
        target.mTvSwitchInputType = Utils.castView(view2, R.id.tv_switch_input_type, "field 'mTvSwitchInputType'", TextView.class);
        this.viewSwitchInputType = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.switchInputType();
            }
        });
        target.mIFLInput = Utils.findRequiredViewAsType(source, R.id.ifl_input, "field 'mIFLInput'", ImpedeFrameLayout.class);
        target.mTVOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTVOrder'", AutoCompleteTextView.class);
        target.mRvTopOrderResult = Utils.findRequiredViewAsType(source, R.id.rv_top_order_result, "field 'mRvTopOrderResult'", RecyclerView.class);
        target.hsvList = Utils.findRequiredViewAsType(source, R.id.hsv_list, "field 'hsvList'", SyncHorizontalScrollView.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mRvTopScanCount = Utils.findRequiredViewAsType(source, R.id.rv_top_scan_count, "field 'mRvTopScanCount'", RecyclerView.class);
        // tv_confirm_btn is bound both as the tvConfirmBtn field and as the trigger for
        // onClickConfirm.
        View view3 = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'tvConfirmBtn' and method 'onClickConfirm'");
        target.tvConfirmBtn = Utils.castView(view3, R.id.tv_confirm_btn, "field 'tvConfirmBtn'", TextView.class);
        this.viewConfirm = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickConfirm();
            }
        });
        // The activity has no field for tv_cancel. Only its click is bound, and the click calls
        // onClickStash.
        View view4 = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickStash'");
        this.viewCancel = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickStash();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // Copies target to a local and nulls the field before any other step. A second unbind then
        // fails the check and throws instead of clearing the views again.
        ScanSignActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulls every view field set in the constructor, so the activity no longer holds its
        // views. Activity code that reads these fields after unbinding gets null.
        target.llActionTitle = null;
        target.tvActionTitleText = null;
        target.llScanAddAbnormal = null;
        target.hsvTitle = null;
        target.llOrderTitle = null;
        target.tvOrderTitleText = null;
        target.ivOrderTitleSort = null;
        target.llItem1Title = null;
        target.tvItem1TitleText = null;
        target.llItem2Title = null;
        target.tvItem2TitleText = null;
        target.llItem3Title = null;
        target.tvItem3TitleText = null;
        target.llItem4Title = null;
        target.tvItem4TitleText = null;
        target.llItem5Title = null;
        target.tvItem5TitleText = null;
        target.cbScanLock = null;
        target.mTvSwitchInputType = null;
        target.mIFLInput = null;
        target.mTVOrder = null;
        target.mRvTopOrderResult = null;
        target.hsvList = null;
        target.mRvContent = null;
        target.mRvTopScanCount = null;
        target.tvConfirmBtn = null;
        // Each anonymous listener captures the activity. Removing the listeners stops any view
        // that outlives the activity from keeping it reachable.
        this.viewOrderTitle.setOnClickListener(null);
        this.viewOrderTitle = null;
        this.viewSwitchInputType.setOnClickListener(null);
        this.viewSwitchInputType = null;
        this.viewConfirm.setOnClickListener(null);
        this.viewConfirm = null;
        this.viewCancel.setOnClickListener(null);
        this.viewCancel = null;
    }
}
