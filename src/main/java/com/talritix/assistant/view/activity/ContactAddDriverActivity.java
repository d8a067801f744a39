/*
 * Screen for adding a driver, with name and phone fields and two pickers for the owning and using
 * organization. onCreate lays out the rows, shows a progress dialog and asks a
 * DriverOperationPresenterImpl for driver info with id "0" in "add" mode. showDriver receives the
 * answer, keeps the option lists in contactEnum and prefills both pickers. The picker handlers
 * read contactEnum and write the chosen keys into ownerGroupKey and useGroupKey, which
 * clickConfirm sends through DriverEditPresenterImpl. Load failure shows a tip and closes the
 * screen, submit failure only shows a tip, and success closes the screen.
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

import com.talritix.assistant.model.entity.contact.ContactDriver;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.presenter.contact.DriverEditPresenterImpl;
import com.talritix.assistant.presenter.contact.DriverOperationPresenterImpl;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.widget.MultiInput;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.google.gson.JsonObject;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import contacts.DriverContract;
import contacts.DriverOpContract;

import java.util.Map;

/**
 * 添加司机
 */
public class ContactAddDriverActivity extends BaseActivity implements DriverContract.DriverView, DriverOpContract.DriverOpView {

    /**
     * Starts the screen with no extras, since everything it shows is loaded in onCreate.
     */
    public static void start(Activity instance) {
        instance.startActivity(new Intent(instance, ContactAddDriverActivity.class));
    }

    /**
     * Holds the editable rows; clickConfirm reads their values back as a map keyed by each row's
     * tag.
     */
    @BindView(R2.id.miArea1)
    MultiInput mMiArea1;
    /**
     * Second input area; setupViews hides its container mLlArea2.
     */
    @BindView(R2.id.miArea2)
    MultiInput mMiArea2;
    @BindView(R2.id.llArea2)
    LinearLayout mLlArea2;

    private DriverEditPresenterImpl driverPresenter;
    /**
     * Option lists set in showDriver; the picker rows read its companyId and useCorpType lists.
     */
    private ContactEnum contactEnum;

    /**
     * Keys, not display labels, of the chosen organizations; clickConfirm submits these as
     * company_id and use_corp_type.
     */
    private String ownerGroupKey;
    private String useGroupKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_edit);
        // Binding has to come before setupViews, which uses mMiArea1 and mLlArea2.
        ButterKnife.bind(this);

        setupViews();

        // The dialog stays up until showDriver or showDriverError dismisses it.
        showProgressDialog("");
        // The response supplies the option lists and defaults shown by showDriver; the presenter
        // instance is not stored, only its callback matters.
        new DriverOperationPresenterImpl(this).onDriverInfo("0", "add");

        driverPresenter = new DriverEditPresenterImpl(this);
    }

    private void setupViews() {
        initAppBar("添加司机", true);

        // The tags "name" and "phone" are the keys clickConfirm looks up in the getResult map.
        mMiArea1.addItem(new MultiInput.InputItem(2, "name", "姓名", "填写司机姓名"));
        mMiArea1.addItem(new MultiInput.InputItem(1, "phone", "手机号", "填写司机手机号"));
        // Picker row that lists every companyId display label in an action sheet, then maps the
        // tapped position back to the same index in contactEnum.companyId to get its key.
        mMiArea1.addItem(new MultiInput.InputItem("owner_group", "所属组织", "请选择", new MultiInput.InputItem.OnRowClickListener() {

            @Override
            public void onRowClick(String tag) {

                // Labels are copied in list order, so a sheet position equals a list index;
                // tapping the third entry sets ownerGroupKey to companyId.get(2).key.
                final String[] items = new String[contactEnum.companyId.size()];
                for (int i = 0; i < contactEnum.companyId.size(); i++) {
                    items[i] = contactEnum.companyId.get(i).display;
                }

                ActionSheetDialog.builder(ContactAddDriverActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消").setOtherButtonTitles(items).setListener(new ActionSheetDialog.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheetDialog dialog, int position) {
                                // The label goes into the row for display, while the key goes into
                                // ownerGroupKey for submission.
                                mMiArea1.setValue("owner_group", items[position]);
                                ownerGroupKey = contactEnum.companyId.get(position).key;

                            }

                            @Override
                            public void onDismiss(ActionSheetDialog dialog, boolean itemClick) {

                            }
                        }).show();
            }
        }).setIconResId(R.mipmap.icon_arrow));

        // Same pattern as the owning-organization row, drawing on contactEnum.useCorpType and
        // writing useGroupKey.
        mMiArea1.addItem(new MultiInput.InputItem("use_group", "使用组织", "请选择", new MultiInput.InputItem.OnRowClickListener() {

            @Override
            public void onRowClick(String tag) {

                final String[] items = new String[contactEnum.useCorpType.size()];
                for (int i = 0; i < contactEnum.useCorpType.size(); i++) {
                    items[i] = contactEnum.useCorpType.get(i).display;
                }

                ActionSheetDialog.builder(ContactAddDriverActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消").setOtherButtonTitles(items).setListener(new ActionSheetDialog.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheetDialog dialog, int position) {
                                mMiArea1.setValue("use_group", items[position]);
                                useGroupKey = contactEnum.useCorpType.get(position).key;
                            }

                            @Override
                            public void onDismiss(ActionSheetDialog dialog, boolean itemClick) {

                            }
                        }).show();
            }
        }).setIconResId(R.mipmap.icon_arrow));

        // Only the first input area is shown on this screen.
        mLlArea2.setVisibility(View.GONE);
    }

    /**
     * Called with the loaded record and lists; it stores the lists, turns the record's keys into
     * labels for both pickers, and ends the loading dialog.
     */
    @Override
    public void showDriver(ContactDriver iInfo, ContactEnum contactEnum) {
        this.contactEnum = contactEnum;

        mMiArea1.setValue("owner_group", ContactEnum.getDisplayByKey(iInfo.companyId, contactEnum.companyId));
        // Keeping the key means a submit without touching the picker still sends the loaded
        // organization.
        ownerGroupKey = iInfo.companyId;

        mMiArea1.setValue("use_group", ContactEnum.getDisplayByKey(iInfo.useCorpType, contactEnum.useCorpType));
        useGroupKey = iInfo.useCorpType;

        dismissProgressDialog();
    }

    /**
     * Checks name and then phone, showing a tip and returning at the first empty one, before
     * building the request body.
     */
    @OnClick(R2.id.btnConfirm)
    void clickConfirm() {

        Map<String, String> maps1 = mMiArea1.getResult();

        String name = maps1.get("name");
        if (TextUtils.isEmpty(name)) {
            showTips("请填写司机姓名");
            return;
        }

        String phone = maps1.get("phone");
        if (TextUtils.isEmpty(phone)) {
            showTips("请填写司机手机号");
            return;
        }

        // Request names differ from row tags, so phone is sent as tel; unpicked keys keep the
        // values set in showDriver.
        JsonObject jsonArgs = new JsonObject();
        jsonArgs.addProperty("name", name);
        jsonArgs.addProperty("tel", phone);
        jsonArgs.addProperty("company_id", ownerGroupKey);
        jsonArgs.addProperty("use_corp_type", useGroupKey);

        // Submits with id "-1" in "add" mode, and the result comes back through showSuccess or
        // showError.
        driverPresenter.submit("-1", jsonArgs, "add");
    }

    /**
     * Load failure closes the screen, because the pickers depend on the lists that failed to load.
     */
    @Override
    public void showDriverError(String info) {
        showTips(info);
        dismissProgressDialog();
        finish();
    }

    /**
     * Submit failure only shows a tip, leaving the form open for another try.
     */
    @Override
    public void showError(String info) {
        showTips(info);
    }

    /**
     * Submit success closes the screen.
     */
    @Override
    public void showSuccess() {
        showTips("操作成功");
        finish();
    }
}
