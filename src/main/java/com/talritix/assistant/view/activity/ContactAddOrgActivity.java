/*
 * Screen for adding a staff member, with rows for staff number, owning organization, name, phone,
 * working state, login account, password and account state. onCreate builds the rows, shows a
 * progress dialog and asks StaffOperationPresenterImpl for info with id "0" in "add" mode. showOrg
 * keeps the returned option lists in contactEnum and prefills defaults. Three pickers read
 * contactEnum and write ownerGroupKey, workingStateKey and stateValue, and clickConfirm sends
 * these with the typed fields through OrgEditPresenterImpl, the password as an MD5 hash. Load
 * failure closes the screen, submit failure only shows a tip, and success closes the screen.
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

import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.model.entity.contact.ContactOrg;
import com.talritix.assistant.presenter.contact.OrgEditPresenterImpl;
import com.talritix.assistant.presenter.contact.StaffOperationPresenterImpl;
import com.talritix.library.app.BaseActivity;
import com.talritix.library.utility.CipherUtils;
import com.talritix.library.widget.MultiInput;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.google.gson.JsonObject;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import contacts.OrgContract;
import contacts.OrgOpContract;

import java.util.Map;

/**
 * 添加员工组织
 */
public class ContactAddOrgActivity extends BaseActivity implements OrgContract.OrgView, OrgOpContract.OrgOpView {

    public static void start(Activity instance) {
        instance.startActivity(new Intent(instance, ContactAddOrgActivity.class));
    }

    @BindView(R2.id.miArea1)
    MultiInput mMiArea1;
    @BindView(R2.id.miArea2)
    MultiInput mMiArea2;
    @BindView(R2.id.llArea2)
    LinearLayout mLlArea2;

    /**
     * Submits the new staff record, and its replies arrive in showError or showSuccess.
     */
    private OrgEditPresenterImpl staffPresenter;
    private ContactEnum contactEnum;
    /**
     * Picker selections kept as request values; the two keys come from each list entry's key
     * field.
     */
    private String ownerGroupKey;
    private String workingStateKey;
    /**
     * Holds the chosen position as a string rather than a key, so picking the second state stores
     * "1".
     */
    private String stateValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_edit);
        // Binding has to come before setupViews, which uses the bound views.
        ButterKnife.bind(this);

        setupViews();

        showProgressDialog("");
        // Loads the option lists and defaults that showOrg applies; the presenter is not kept.
        new StaffOperationPresenterImpl(this).onOrgInfo("0", "add");

        staffPresenter = new OrgEditPresenterImpl(this);
    }

    private void setupViews() {
        initAppBar("添加员工", true);

        // Row tags are the keys clickConfirm reads from getResult; customer_num, name, phone,
        // account and password are typed, and the other three rows are pickers.
        mMiArea1.addItem(new MultiInput.InputItem(2, "customer_num", "员工编号", "请填写"));
        // Lists companyId labels in list order, so the tapped position indexes the same list to
        // find ownerGroupKey.
        mMiArea1.addItem(new MultiInput.InputItem("owner_group", "所属组织", "请选择", new MultiInput.InputItem.OnRowClickListener() {

            @Override
            public void onRowClick(String tag) {

                final String[] items = new String[contactEnum.companyId.size()];
                for (int i = 0; i < contactEnum.companyId.size(); i++) {
                    items[i] = contactEnum.companyId.get(i).display;
                }

                ActionSheetDialog.builder(ContactAddOrgActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消").setOtherButtonTitles(items).setListener(new ActionSheetDialog.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheetDialog dialog, int position) {
                                mMiArea1.setValue("owner_group", items[position]);
                                ownerGroupKey = contactEnum.companyId.get(position).key;
                            }

                            @Override
                            public void onDismiss(ActionSheetDialog dialog, boolean itemClick) {

                            }
                        }).show();
            }
        }).setIconResId(R.mipmap.icon_arrow));

        mMiArea1.addItem(new MultiInput.InputItem(2, "name", "姓名", "填写员工姓名"));
        mMiArea1.addItem(new MultiInput.InputItem(1, "phone", "手机号", "填写员工手机号"));
        // Working-state picker; like the organization picker, it maps the tapped position to a key
        // in contactEnum.workingState.
        mMiArea1.addItem(new MultiInput.InputItem("working_state", "在职状态", "请选择", new MultiInput.InputItem.OnRowClickListener() {

            @Override
            public void onRowClick(String tag) {

                final String[] items = new String[contactEnum.workingState.size()];
                for (int i = 0; i < contactEnum.workingState.size(); i++) {
                    items[i] = contactEnum.workingState.get(i).display;
                }

                ActionSheetDialog.builder(ContactAddOrgActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消").setOtherButtonTitles(items).setListener(new ActionSheetDialog.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheetDialog dialog, int position) {
                                mMiArea1.setValue("working_state", items[position]);
                                workingStateKey = contactEnum.workingState.get(position).key;

                            }

                            @Override
                            public void onDismiss(ActionSheetDialog dialog, boolean itemClick) {

                            }
                        }).show();
            }
        }).setIconResId(R.mipmap.icon_arrow));

        // clickConfirm requires the password row only when the account row has text.
        mMiArea1.addItem(new MultiInput.InputItem(2, "account", "登录账号", "填写登录帐号"));
        mMiArea1.addItem(new MultiInput.InputItem(2, "password", "密码", "给此员工设定初始密码"));
        mMiArea1.addItem(new MultiInput.InputItem("state", "账号状态", "请选择", new MultiInput.InputItem.OnRowClickListener() {

            @Override
            public void onRowClick(String tag) {

                final String[] items = new String[contactEnum.state.size()];
                for (int i = 0; i < contactEnum.state.size(); i++) {
                    items[i] = contactEnum.state.get(i).display;
                }

                ActionSheetDialog.builder(ContactAddOrgActivity.this, getFragmentManager())
                        .setCancelButtonTitle("取消").setOtherButtonTitles(items).setListener(new ActionSheetDialog.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheetDialog dialog, int position) {
                                mMiArea1.setValue("state", items[position]);
                                // Stores the index, not a key, which matches showOrg reading
                                // iInfo.state as a position.
                                stateValue = position + "";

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
     * Prefills the staff number from the record but sets organization and working state to the
     * first entry of each list, not to record values; the account state is the record's state read
     * as a position.
     */
    @Override
    public void showOrg(ContactOrg iInfo, ContactEnum contactEnum) {

        this.contactEnum = contactEnum;

        mMiArea1.setValue("customer_num", iInfo.userNo);

        // Each block is skipped on an empty list, since get(0) would throw; the key then stays
        // null and Gson writes it as JSON null.
        if (!contactEnum.companyId.isEmpty()) {
            ContactEnum.KeyDisplayModel item = contactEnum.companyId.get(0);
            mMiArea1.setValue("owner_group", item.display);
            ownerGroupKey = item.key;
        }

        if (!contactEnum.workingState.isEmpty()) {
            ContactEnum.KeyDisplayModel item = contactEnum.workingState.get(0);
            mMiArea1.setValue("working_state", item.display);
            workingStateKey = item.key;
        }

        if (!contactEnum.state.isEmpty()) {
            // Reads iInfo.state as an index into contactEnum.state, the same form stateValue takes
            // from the picker.
            mMiArea1.setValue("state", ContactEnum.getDisplayByPosition(iInfo.state, contactEnum.state));
            stateValue = iInfo.state;
        }

        dismissProgressDialog();
    }

    /**
     * Load failure closes the screen, because the pickers need the lists that failed to load.
     */
    @Override
    public void showOrgError(String info) {
        showTips(info);
        dismissProgressDialog();
        finish();
    }

    /**
     * Submit failure only shows a tip, leaving the form open.
     */
    @Override
    public void showError(String info) {
        showTips(info);
    }

    /**
     * Requires staff number and then name, returning at the first empty one; phone may be empty.
     */
    @OnClick(R2.id.btnConfirm)
    void clickConfirm() {

        Map<String, String> maps1 = mMiArea1.getResult();

        String customerNum = maps1.get("customer_num");
        if (TextUtils.isEmpty(customerNum)) {
            showTips("请填写员工编号");
            return;
        }

        String name = maps1.get("name");
        if (TextUtils.isEmpty(name)) {
            showTips("请填写员工姓名");
            return;
        }

        String phone = maps1.get("phone");

        String password = maps1.get("password");
        // The password is trimmed before this check, so a password made only of spaces counts as
        // empty; when the account is empty, no password is required.
        if (!TextUtils.isEmpty(maps1.get("account")) && TextUtils.isEmpty(password.trim())) {
            showTips("请设定初始密码");
            return;
        }

        // Request names differ from row tags: customer_num becomes user_no, phone becomes
        // telephone and account becomes user_name.
        JsonObject jsonArgs = new JsonObject();
        jsonArgs.addProperty("user_no", customerNum);
        jsonArgs.addProperty("name", name);
        jsonArgs.addProperty("telephone", phone);
        jsonArgs.addProperty("working_state", workingStateKey);
        jsonArgs.addProperty("state", stateValue);
        jsonArgs.addProperty("user_name", maps1.get("account"));
        jsonArgs.addProperty("company_id", ownerGroupKey);
        // Only the MD5 digest of the trimmed password goes into the request, not the typed text.
        jsonArgs.addProperty("password", CipherUtils.md5(password.trim()));

        // Submits with id "-1", entity "Staff" and mode "add", and replies arrive in showSuccess
        // or showError.
        staffPresenter.submit("-1", jsonArgs, "Staff", "add");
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
