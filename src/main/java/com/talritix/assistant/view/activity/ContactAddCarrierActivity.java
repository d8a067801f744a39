/*
 * Screen for entering a new carrier. onCreate builds a form with two text rows and three picker
 * rows, shows a progress dialog and asks one presenter for a blank template; the answer arrives in
 * showCarrier or showCarrierError. showCarrier stores the ContactEnum option lists and prefills
 * the number and both group rows. Each picker reads those lists, shows a display label and keeps
 * the matching key in a field. clickConfirm checks the number and name, builds a JSON object from
 * the form and the kept keys, and hands it to a second presenter; showSuccess then closes the
 * screen, while showError only shows a message.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.contact.ContactCarrier;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.presenter.contact.CarrierPresenterImpl;
import com.talritix.assistant.presenter.contact.CarrierUpdatePresenterImpl;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.MultiInput;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.library.widget.menu.MultiSelectActionSheet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

import contacts.CarrierContract;
import contacts.CarrierOpContract;
import com.talritix.assistant.R;

/**
 * Serves as the view for two presenters: CarrierView receives the loaded template and
 * CarrierOpView receives the outcome of the submit.
 */
public class ContactAddCarrierActivity extends BaseActivity implements CarrierContract.CarrierView, CarrierOpContract.CarrierOpView {

    @BindView(4319) MultiInput mMiArea1;
    @BindView(4320) MultiInput mMiArea2;
    @BindView(3871) LinearLayout mLlArea2;

    /**
     * Holds the option lists from the load callback and stays null until showCarrier runs. Every
     * picker and buildPayModeArray index into it.
     */
    private ContactEnum contactEnum;
    /**
     * Holds option keys rather than display text, and these keys go into the submitted JSON. They
     * are set from the loaded carrier and overwritten by the pickers, except transType, which only
     * the loaded carrier sets.
     */
    private String masterPid;
    private String useCorpType;
    private String transType;
    /**
     * Holds indices into contactEnum.payMode in the order the dialog reported them. Each confirm
     * replaces the whole list.
     */
    private ArrayList<Integer> selectedPayModes = new ArrayList<>();
    private MultiSelectActionSheet payModeDialog;
    private CarrierUpdatePresenterImpl presenter;

    /**
     * Launches the screen with no extras, so everything it shows comes from the load request.
     */
    public static void start(Activity from) {
        Intent start = new Intent(from, ContactAddCarrierActivity.class);
        from.startActivity(start);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_add);
        ButterKnife.bind(this);
        setupViews();
        // Dismissed by showCarrier or showCarrierError, whichever ends the load.
        showProgressDialog("");
        // The "0" id with "add" requests a template for a new carrier. This presenter is used only
        // for this one load and is not kept.
        new CarrierPresenterImpl(this).onCarrierInfo("0", "add");
        // This is the only presenter clickConfirm uses. It exists before onCreate returns, so
        // before any click can reach it.
        presenter = new CarrierUpdatePresenterImpl(this);
    }

    private void setupViews() {
        initAppBar("添加承运商", true);

        // These are typed text rows. getResult returns their values under the keys "code" and
        // "name".
        mMiArea1.addItem(new MultiInput.InputItem(2, "code", "编号", "编号"));
        mMiArea1.addItem(new MultiInput.InputItem(2, "name", "承运商名称", "承运商名称"));

        // Tapping a picker row calls the method reference with the row id, which the pickers
        // ignore.
        mMiArea1.addItem(new MultiInput.InputItem("owner_group", "所属组织", "请选择", this::pickOwnerGroup).setIconResId(R.drawable.icon_input_right_arrow_v2));
        mMiArea1.addItem(new MultiInput.InputItem("use_group", "使用组织", "请选择", this::pickUseGroup).setIconResId(R.drawable.icon_input_right_arrow_v2));
        mMiArea1.addItem(new MultiInput.InputItem("pay_mode", "支付方式", "请选择", this::pickPayMode).setIconResId(R.drawable.icon_input_right_arrow_v2));

        // The second form block stays hidden on this screen, so mMiArea2 gets no rows here.
        mLlArea2.setVisibility(View.GONE);
    }

    /**
     * Labels are built by position from contactEnum.masterPid, so the tapped index maps back to
     * the same entry's key. Tapping index 1, for example, shows masterPid.get(1).shortName and
     * stores masterPid.get(1).key.
     */
    private void pickOwnerGroup(String rowId) {
        String[] names = new String[contactEnum.masterPid.size()];
        for (int i = 0; i < contactEnum.masterPid.size(); i++) {
            names[i] = contactEnum.masterPid.get(i).shortName;
        }
        ActionSheetDialog.builder(this, getFragmentManager())
                .setCancelText("取消")
                .setItems(names)
                .setCallback(new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int index) {
                        mMiArea1.setValue("owner_group", names[index]);
                        masterPid = contactEnum.masterPid.get(index).key;
                    }

                    @Override
                    public void onStateChanged(ActionSheetDialog dialog, boolean opened) {

                    }
                })
                .create();
    }

    /**
     * Works the same way as pickOwnerGroup but uses contactEnum.useCorpType and its display
     * labels. The chosen key goes into useCorpType.
     */
    private void pickUseGroup(String rowId) {
        String[] names = new String[contactEnum.useCorpType.size()];
        for (int i = 0; i < contactEnum.useCorpType.size(); i++) {
            names[i] = contactEnum.useCorpType.get(i).display;
        }
        ActionSheetDialog.builder(this, getFragmentManager())
                .setCancelText("取消")
                .setItems(names)
                .setCallback(new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheetDialog dialog, int index) {
                        mMiArea1.setValue("use_group", names[index]);
                        useCorpType = contactEnum.useCorpType.get(index).key;
                    }

                    @Override
                    public void onStateChanged(ActionSheetDialog dialog, boolean opened) {

                    }
                })
                .create();
    }

    private void pickPayMode(String rowId) {
        // The multi-select dialog is built once and shown again on later clicks
        if (payModeDialog == null) {
            // The callback captures names, so the labels stay the ones from the first build.
            final String[] names = new String[contactEnum.payMode.size()];
            for (int i = 0; i < contactEnum.payMode.size(); i++) {
                names[i] = contactEnum.payMode.get(i).display;
            }
            payModeDialog = MultiSelectActionSheet.builder(this, getFragmentManager())
                    .setSelectAllEnabled(false)
                    .setItems(names)
                    .setCallback(new MultiSelectActionSheet.MultiSelectCallback() {
                        @Override
                        public void onSelectAllChanged(MultiSelectActionSheet dialog, boolean isAllChecked) {

                        }

                        @Override
                        public void onSelectionConfirmed(MultiSelectActionSheet dialog, ArrayList<Integer> selectedIndices) {
                            // The labels are joined with commas and the trailing comma is dropped.
                            // With names A, B, C and indices [0, 2], the loop gives "A,C," and
                            // deleteCharAt gives "A,C". An empty selection gives "".
                            StringBuilder builder = new StringBuilder();
                            if (!selectedIndices.isEmpty()) {
                                for (Integer i : selectedIndices) {
                                    builder.append(names[i]).append(",");
                                }
                                builder.deleteCharAt(builder.length() - 1);
                            }
                            mMiArea1.setValue("pay_mode", builder.toString());
                            // Clearing before addAll makes the latest confirmed selection replace
                            // the earlier one instead of adding to it.
                            selectedPayModes.clear();
                            selectedPayModes.addAll(selectedIndices);
                        }
                    })
                    .create();
        } else {
            payModeDialog.show();
        }
    }

    /**
     * Turns the kept indices into option keys in the same order. With nothing selected this yields
     * an empty array, and that array is still sent.
     */
    private JsonArray buildPayModeArray() {
        JsonArray array = new JsonArray();
        for (Integer index : selectedPayModes) {
            array.add(contactEnum.payMode.get(index).key);
        }
        return array;
    }

    /**
     * Only the number and name are required. A picker the user never touched keeps its loaded key,
     * and a null key is written by Gson's addProperty as JSON null.
     */
    @OnClick(5104) void clickConfirm() {
        // The result map uses the row ids given in setupViews as its keys.
        Map<String, String> orderMap = mMiArea1.getResult();
        String code = orderMap.get("code");
        if (TextUtils.isEmpty(code)) {
            showTips("请填写承运商编号");
            return;
        }

        String name = orderMap.get("name");
        if (TextUtils.isEmpty(name)) {
            showTips("请填写承运商名称");
            return;
        }

        JsonObject apply = new JsonObject();
        apply.addProperty("carrier_no", code);
        apply.addProperty("carrier_name", name);
        apply.addProperty("master_pid", masterPid);
        apply.addProperty("use_corp_type", useCorpType);
        apply.addProperty("trans_type", transType);
        apply.add("pay_mode", buildPayModeArray());

        // "-1" with "add" asks the update presenter to create a record. The outcome comes back
        // through showSuccess or showError.
        presenter.submit("-1", apply, "add");
    }

    /**
     * On a submit failure the form stays open, so the user can correct it and retry.
     */
    @Override
    public void showError(String msg) {
        showTips(msg);
    }

    @Override
    public void showCarrier(ContactCarrier carrier, ContactEnum contactEnum) {
        this.contactEnum = contactEnum;
        mMiArea1.setValue("code", carrier.carrierNo);

        // The label and its key are set together, so the shown text and the submitted key start
        // out consistent.
        mMiArea1.setValue("owner_group", ContactEnum.getNameByKey(carrier.masterPid, contactEnum.masterPid));
        masterPid = carrier.masterPid;

        mMiArea1.setValue("use_group", ContactEnum.getDisplayByKey(carrier.useCorpType, contactEnum.useCorpType));
        useCorpType = carrier.useCorpType;

        // transType has no row on this form, so the loaded value is passed unchanged into the
        // submit.
        transType = carrier.transType;

        dismissProgressDialog();
    }

    @Override
    public void showSuccess() {
        showTips("操作成功");
        finish();
    }

    /**
     * On a load failure the pickers have no options, so the screen closes after showing the
     * message.
     */
    @Override
    public void showCarrierError(String msg) {
        showTips(msg);
        dismissProgressDialog();
        finish();
    }
}
