/*
 * Binds the views of SettingPrintActivity's layout to the activity's fields and sends clicks on
 * ten setting rows and the save button to one handler. The two-argument constructor does the work.
 * It looks up each required view by resource id under a root view, checks it against the field's
 * widget type, and assigns it to the activity. The one-argument constructor passes the window's
 * decor view as that root. Each view that gets a click listener is also kept in a private field,
 * so unbind can detach the listener later. unbind may run once after construction. It nulls every
 * activity field the constructor set, then removes the eleven listeners.
 */
package com.talritix.assistant.components.print;

import androidx.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talritix.assistant.R;

import com.talritix.library.widget.EditCancelText;

/**
 * An Unbinder bound to one SettingPrintActivity. Construction fills the activity's view fields and
 * wires eleven click listeners. unbind undoes both, and a second call throws.
 */
public final class SettingPrintActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound. It is non-null from construction until unbind, and unbind uses
     * null here to detect a repeated call.
     */
    private SettingPrintActivity target;

    /**
     * Keeps the waybill template row so unbind can clear the listener set on it. Each View field
     * below does the same for one clickable view, up to the save button.
     */
    private View viewSettingWaybillTpl;

    private View viewSettingLabelTpl;

    private View viewSettingDeliveryTpl;

    private View viewSettingLoadListTpl;

    private View viewSettingWaybillTypeList;

    private View viewSettingPickTypeList;

    private View viewSettingCompanyName;

    private View viewSettingTermsheet;

    private View viewSettingBarcode;

    private View viewSettingPrintSplitTime;

    /**
     * Holds the save button as a plain View, separate from target.btnSave. Its listener can still
     * be detached after the activity's field has been nulled.
     */
    private View viewSave;

    /**
     * Uses the window's decor view as the search root, so any view in the window can be found. The
     * content view must already be set, or the first required lookup fails.
     */
    @UiThread
    public SettingPrintActivity_ViewBinding(SettingPrintActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Runs the bindings in a fixed order: first the eleven clickable views, each found, cast,
     * stored and given a listener, then the remaining views. Any missing id or wrong widget type
     * stops construction partway, leaving the earlier fields set.
     */
    @UiThread
    public SettingPrintActivity_ViewBinding(final SettingPrintActivity target, View source) {
        this.target = target;

        // The description names both the field and the handler method, so a failed lookup reports
        // which binding needed this id.
        View view = butterknife.internal.Utils.findRequiredView(source,
                R.id.ll_setting_waybill_tpl_fragment,
                "field 'llSettingWaybillTplFragment' and method 'clickPage$assistant_release'");
        // castView checks the found view against LinearLayout. If the layout declares a different
        // widget type under this id, it throws with the field description instead of a bare
        // ClassCastException later.
        target.llSettingWaybillTplFragment = butterknife.internal.Utils.castView(
                view,
                R.id.ll_setting_waybill_tpl_fragment,
                "field 'llSettingWaybillTplFragment'",
                LinearLayout.class);
        // The same view object goes into the activity field and into this private field. unbind
        // relies on the private copy to reach the view after nulling the activity's field.
        viewSettingWaybillTpl = view;
        // In ButterKnife, DebouncingOnClickListener shares one enabled flag across all such
        // listeners. After a click, further clicks on any debounced view are dropped until the
        // main thread runs its next queued task.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eleven listeners call the same method with the clicked view, so
                // clickPage$assistant_release must tell them apart, for example by v's id. Adding
                // a clickable row means handling its id there.
                target.clickPage$assistant_release(v);
            }
        });

        // Repeats the find, cast, store and listen pattern for the label template row. Only the
        // id, the description and the private field that keeps the view differ.
        view = Utils.findRequiredView(source,
                R.id.ll_setting_label_tpl_fragment,
                "field 'llSettingLabelTplFragment' and method 'clickPage$assistant_release'");
        target.llSettingLabelTplFragment = Utils.castView(
                view,
                R.id.ll_setting_label_tpl_fragment,
                "field 'llSettingLabelTplFragment'",
                LinearLayout.class);
        viewSettingLabelTpl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });

        view = Utils.findRequiredView(source,
                R.id.ll_setting_delivery_tpl_fragment,
                "field 'llSettingDeliveryTplFragment' and method 'clickPage$assistant_release'");
        target.llSettingDeliveryTplFragment = Utils.castView(
                view,
                R.id.ll_setting_delivery_tpl_fragment,
                "field 'llSettingDeliveryTplFragment'",
                LinearLayout.class);
        viewSettingDeliveryTpl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });

        view = Utils.findRequiredView(source,
                R.id.ll_setting_load_list_tpl_fragment,
                "field 'llSettingLoadListTplFragment' and method 'clickPage$assistant_release'");
        target.llSettingLoadListTplFragment = Utils.castView(
                view,
                R.id.ll_setting_load_list_tpl_fragment,
                "field 'llSettingLoadListTplFragment'",
                LinearLayout.class);
        viewSettingLoadListTpl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });

        view = Utils.findRequiredView(source,
                R.id.ll_setting_waybill_type_list_fragment,
                "field 'llSettingWaybillTypeListFragment' and method 'clickPage$assistant_release'");
        target.llSettingWaybillTypeListFragment = Utils.castView(
                view,
                R.id.ll_setting_waybill_type_list_fragment,
                "field 'llSettingWaybillTypeListFragment'",
                LinearLayout.class);
        viewSettingWaybillTypeList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });

        view = Utils.findRequiredView(source,
                R.id.ll_setting_pick_type_list_fragment,
                "field 'llSettingPickTypeListFragment' and method 'clickPage$assistant_release'");
        target.llSettingPickTypeListFragment = Utils.castView(
                view,
                R.id.ll_setting_pick_type_list_fragment,
                "field 'llSettingPickTypeListFragment'",
                LinearLayout.class);
        viewSettingPickTypeList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });

        // The same pattern written on one line. Utils here and the fully qualified name refer to
        // the same imported class.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_setting_company_name_fragment, "field 'llSettingCompanyNameFragment' and method 'clickPage$assistant_release'");
        target.llSettingCompanyNameFragment = butterknife.internal.Utils.castView(view, R.id.ll_setting_company_name_fragment, "field 'llSettingCompanyNameFragment'", LinearLayout.class);
        viewSettingCompanyName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });

        view = Utils.findRequiredView(source,
                R.id.ll_setting_termsheet_fragment,
                "field 'llSettingTermsheetFragment' and method 'clickPage$assistant_release'");
        target.llSettingTermsheetFragment = Utils.castView(
                view,
                R.id.ll_setting_termsheet_fragment,
                "field 'llSettingTermsheetFragment'",
                LinearLayout.class);
        viewSettingTermsheet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_setting_barcode_fragment, "field 'llSettingBarcodeFragment' and method 'clickPage$assistant_release'");
        target.llSettingBarcodeFragment = butterknife.internal.Utils.castView(view, R.id.ll_setting_barcode_fragment, "field 'llSettingBarcodeFragment'", LinearLayout.class);
        viewSettingBarcode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_setting_print_split_time_fragment, "field 'llSettingPrintSplitTimeFragment' and method 'clickPage$assistant_release'");
        target.llSettingPrintSplitTimeFragment = butterknife.internal.Utils.castView(view, R.id.ll_setting_print_split_time_fragment, "field 'llSettingPrintSplitTimeFragment'", LinearLayout.class);
        viewSettingPrintSplitTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });

        // The save button goes through the same shared handler, but its view is cast to Button
        // rather than LinearLayout.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'clickPage$assistant_release'");
        target.btnSave = butterknife.internal.Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPage$assistant_release(v);
            }
        });
        // From here on, views get no listener. findRequiredViewAsType combines the lookup and the
        // type check, and nothing is kept in this class, so unbind only has to null the activity's
        // fields.
        target.llPageMain = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_page_main, "field 'llPageMain'", LinearLayout.class);

        // Six TextViews sit inside the setting rows bound above, one each for waybill, label,
        // delivery and load list templates and the two type lists. The rows themselves are the
        // clickable parents.
        target.tvSettingWaybillTpl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_setting_waybill_tpl, "field 'tvSettingWaybillTpl'", TextView.class);
        target.tvSettingLabelTpl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_setting_label_tpl, "field 'tvSettingLabelTpl'", TextView.class);
        target.tvSettingDeliveryTpl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_setting_delivery_tpl, "field 'tvSettingDeliveryTpl'", TextView.class);
        target.tvSettingLoadListTpl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_setting_load_list_tpl, "field 'tvSettingLoadListTpl'", TextView.class);
        target.tvSettingWaybillTypeList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_setting_waybill_type_list, "field 'tvSettingWaybillTypeList'", TextView.class);
        target.tvSettingPickTypeList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_setting_pick_type_list, "field 'tvSettingPickTypeList'", TextView.class);

        // Each llPage... container is a LinearLayout holding the content for one setting, mostly a
        // ListView plus, for templates, an info TextView. This code only binds these containers
        // and never shows or hides them.
        target.llPageWaybillTpl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_page_waybill_tpl, "field 'llPageWaybillTpl'", LinearLayout.class);
        target.lvWaybillTpl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_waybill_tpl, "field 'lvWaybillTpl'", ListView.class);
        target.tvWaybillTplInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_waybill_tpl_info, "field 'tvWaybillTplInfo'", TextView.class);
        target.llPageWaybillTypeList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_page_waybill_type_list, "field 'llPageWaybillTypeList'", LinearLayout.class);
        target.lvWaybillTypeList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_waybill_type_list, "field 'lvWaybillTypeList'", ListView.class);

        target.llPageField = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_page_field, "field 'llPageField'", LinearLayout.class);
        target.lvWaybillField = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_waybill_field, "field 'lvWaybillField'", ListView.class);
        target.tvOrderPrintListEffectText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_order_print_list_effect_text, "field 'tvOrderPrintListEffectText'", TextView.class);

        target.llPageLabelTpl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_page_label_tpl, "field 'llPageLabelTpl'", LinearLayout.class);
        target.lvLabelTpl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_label_tpl, "field 'lvLabelTpl'", ListView.class);
        target.tvLabelTplInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_label_tpl_info, "field 'tvLabelTplInfo'", TextView.class);
        target.llPageDeliveryTpl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_page_delivery_tpl, "field 'llPageDeliveryTpl'", LinearLayout.class);
        target.lvDeliveryTpl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_delivery_tpl, "field 'lvDeliveryTpl'", ListView.class);
        target.tvDeliveryTplInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_delivery_tpl_info, "field 'tvDeliveryTplInfo'", TextView.class);
        target.llPagePickTypeList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_page_pick_type_list, "field 'llPagePickTypeList'", LinearLayout.class);
        target.lvPickTypeList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_pick_type_list, "field 'lvPickTypeList'", ListView.class);
        target.llPageDeliveryField = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_page_delivery_field, "field 'llPageDeliveryField'", LinearLayout.class);
        target.lvDeliveryField = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_delivery_field, "field 'lvDeliveryField'", ListView.class);
        target.llPageLoadListTpl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_page_load_list_tpl, "field 'llPageLoadListTpl'", LinearLayout.class);
        target.lvLoadListTpl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_load_list_tpl, "field 'lvLoadListTpl'", ListView.class);
        target.tvLoadListTplInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_load_list_tpl_info, "field 'tvLoadListTplInfo'", TextView.class);
        target.llPageLoadListField = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_page_load_list_field, "field 'llPageLoadListField'", LinearLayout.class);
        target.lvLoadListField = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_load_list_field, "field 'lvLoadListField'", ListView.class);

        // The term sheet page binds an EditText, a ListView and a Button. This button is not among
        // the listener-wired views, so any click handling for it lives in the activity.
        target.llPageTermSheet = Utils.findRequiredViewAsType(source, R.id.ll_page_term_sheet, "field 'llPageTermSheet'", LinearLayout.class);
        target.etTermSheet = Utils.findRequiredViewAsType(source, R.id.et_term_sheet, "field 'etTermSheet'", EditText.class);
        target.lvTermSheet = Utils.findRequiredViewAsType(source, R.id.lv_term_sheet, "field 'lvTermSheet'", ListView.class);
        target.btnTermSheet = Utils.findRequiredViewAsType(source, R.id.btn_term_sheet, "field 'btnTermSheet'", Button.class);

        target.llPageCompanyName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_page_company_name, "field 'llPageCompanyName'", LinearLayout.class);
        // The company name field is the library's EditCancelText, not a plain EditText. The layout
        // must declare that exact type under tv_company_name, or the cast check throws.
        target.tvCompanyName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", EditCancelText.class);

        target.llPageBarcode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_page_barcode, "field 'llPageBarcode'", LinearLayout.class);
        target.lvBarcode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv_barcode, "field 'lvBarcode'", ListView.class);

        // The split-time page binds a Switch, a frame layout, an input and a save button. Like
        // btnTermSheet, mBtnSplitTimeSave gets no listener here.
        target.llPageSplitTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_page_split_time, "field 'llPageSplitTime'", LinearLayout.class);
        target.mSwSplitTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sw_split_time, "field 'mSwSplitTime'", Switch.class);
        target.mLLSplitTimeFrame = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_split_time_frame, "field 'mLLSplitTimeFrame'", LinearLayout.class);
        target.mEtSplitTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_split_time, "field 'mEtSplitTime'", EditText.class);
        target.mBtnSplitTimeSave = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_split_time_save, "field 'mBtnSplitTimeSave'", Button.class);

        target.mLlPageLabelTplCommon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_page_label_tpl_common, "field 'mLlPageLabelTplCommon'", LinearLayout.class);
        // mRGArr is the RadioGroup on the common label template page. Selection changes are not
        // wired here.
        target.mRGArr = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rg_arr, "field 'mRGArr'", RadioGroup.class);

        target.mLlPageLabelTplExpress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_page_label_tpl_express, "field 'mLlPageLabelTplExpress'", LinearLayout.class);
        target.mEtLabelTplExpressBottomRemark = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_label_tpl_express_bottom_remark, "field 'mEtLabelTplExpressBottomRemark'", EditText.class);
        target.mBtnLabelTplExpressSave = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_label_tpl_express_save, "field 'mBtnLabelTplExpressSave'", Button.class);

        // This is the last binding. Because lookups run in order, a missing
        // sw_point_address_switch fails only after every earlier field has been assigned.
        target.mSwPointAddressSwitch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sw_point_address_switch, "field 'mSwPointAddressSwitch'", Switch.class);
    }

    // unbinder接口的实现。用于一些注入的清理。
    // 清理已经注入的views、listeners和 其他的绑定。
    @Override
    public void unbind() {
        // Copies the field to a local first, so the activity's fields can still be reached after
        // this.target is set to null on the next lines.
        SettingPrintActivity target = this.target;
        // A second call finds null here and throws IllegalStateException rather than touching
        // fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before resetting the fields means that even if a later step
        // throws, a retry is rejected rather than run twice.
        this.target = null;

        // Sets each activity field the constructor assigned back to null, so the activity holds no
        // view references after unbind. The views themselves are not changed by these assignments.
        target.llSettingWaybillTplFragment = null;
        target.llSettingLabelTplFragment = null;
        target.llSettingDeliveryTplFragment = null;
        target.llSettingLoadListTplFragment = null;
        target.llSettingWaybillTypeListFragment = null;
        target.llSettingPickTypeListFragment = null;
        target.llSettingCompanyNameFragment = null;
        target.llSettingTermsheetFragment = null;
        target.llSettingBarcodeFragment = null;
        target.llSettingPrintSplitTimeFragment = null;

        target.btnSave = null;
        // llPageMain was bound without a listener and is cleared together with the click rows.
        target.llPageMain = null;


        target.tvSettingWaybillTpl = null;
        target.tvSettingLabelTpl = null;
        target.tvSettingDeliveryTpl = null;
        target.tvSettingLoadListTpl = null;
        target.tvSettingWaybillTypeList = null;
        target.tvSettingPickTypeList = null;

        target.llPageWaybillTpl = null;
        target.lvWaybillTpl = null;
        target.tvWaybillTplInfo = null;
        target.llPageWaybillTypeList = null;
        target.lvWaybillTypeList = null;

        target.llPageField = null;
        target.lvWaybillField = null;
        target.tvOrderPrintListEffectText = null;

        target.llPageLabelTpl = null;
        target.lvLabelTpl = null;
        target.tvLabelTplInfo = null;
        target.llPageDeliveryTpl = null;
        target.lvDeliveryTpl = null;
        target.tvDeliveryTplInfo = null;
        target.llPagePickTypeList = null;
        target.lvPickTypeList = null;
        target.llPageDeliveryField = null;
        target.lvDeliveryField = null;
        target.llPageLoadListTpl = null;
        target.lvLoadListTpl = null;
        target.tvLoadListTplInfo = null;
        target.llPageLoadListField = null;
        target.lvLoadListField = null;

        target.llPageTermSheet = null;
        target.etTermSheet = null;
        target.lvTermSheet = null;
        target.btnTermSheet = null;

        target.llPageCompanyName = null;
        target.tvCompanyName = null;

        target.llPageBarcode = null;
        target.lvBarcode = null;

        target.llPageSplitTime = null;
        target.mSwSplitTime = null;
        target.mLLSplitTimeFrame = null;
        target.mEtSplitTime = null;
        target.mBtnSplitTimeSave = null;

        target.mLlPageLabelTplCommon = null;
        target.mRGArr = null;
        target.mLlPageLabelTplExpress = null;
        target.mEtLabelTplExpressBottomRemark = null;
        target.mBtnLabelTplExpressSave = null;

        target.mSwPointAddressSwitch = null;

        // Each anonymous listener captured the final target parameter. Setting it to null removes
        // that activity reference from the view, and then the private field is dropped.
        viewSettingWaybillTpl.setOnClickListener(null);
        viewSettingWaybillTpl = null;
        viewSettingLabelTpl.setOnClickListener(null);
        viewSettingLabelTpl = null;
        viewSettingDeliveryTpl.setOnClickListener(null);
        viewSettingDeliveryTpl = null;
        viewSettingLoadListTpl.setOnClickListener(null);
        viewSettingLoadListTpl = null;
        viewSettingWaybillTypeList.setOnClickListener(null);
        viewSettingWaybillTypeList = null;
        viewSettingPickTypeList.setOnClickListener(null);
        viewSettingPickTypeList = null;
        viewSettingCompanyName.setOnClickListener(null);
        viewSettingCompanyName = null;
        viewSettingTermsheet.setOnClickListener(null);
        viewSettingTermsheet = null;
        viewSettingBarcode.setOnClickListener(null);
        viewSettingBarcode = null;
        viewSettingPrintSplitTime.setOnClickListener(null);
        viewSettingPrintSplitTime = null;
        // The save button's listener is removed last, using the View kept here because
        // target.btnSave is already null.
        viewSave.setOnClickListener(null);
        viewSave = null;

    }
}
