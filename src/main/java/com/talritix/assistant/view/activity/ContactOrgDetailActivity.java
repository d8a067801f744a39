/*
 * Shows the detail page of one staff contact, given its id through start. loadData asks a
 * StaffOperationPresenterImpl for the record in "view" mode, and showOrg turns the ContactOrg plus
 * a ContactEnum of lookup tables into a flat list of label and value rows. The list has a "basic
 * info" section and a "personal info" section; coded fields are turned into display text through
 * ContactEnum, dates lose their time part, and rows for the leaving type and accounting code
 * appear only for staff who have left. showOrgError shows the message and closes the screen.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talritix.assistant.model.entity.contact.ContactDetailContentItem;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.talritix.assistant.model.entity.contact.ContactOrg;
import com.talritix.assistant.presenter.contact.StaffOperationPresenterImpl;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.NumberUtil;
import com.talritix.library.utility.ScanCodeUtils;

import java.util.ArrayList;

import contacts.OrgContract;

public class ContactOrgDetailActivity extends ContactDetailBaseActivity implements OrgContract.OrgView {

    /**
     * Id taken from the launch bundle and passed to the presenter as the user to look up.
     */
    private String userId;

    @Override
    public void showOrgError(String msg) {
        // The screen closes after the message, since there is no record to show.
        showTips(msg);
        finish();
    }

    public static void start(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        Intent intent = new Intent(context, ContactOrgDetailActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    @Override
    void loadData() {
        userId = getBundle().getString("id");
        // The presenter is created on each loadData call and gets this activity as its view; no
        // reference to it is kept afterwards.
        StaffOperationPresenterImpl presenter = new StaffOperationPresenterImpl(ContactOrgDetailActivity.this);
        presenter.onOrgInfo(userId, "view");
    }

    @Override
    public void showOrg(ContactOrg axcContactOrg, ContactEnum contactEnum) {
        //基础信息
        mTvName.setText(axcContactOrg.name);
        mTvPhone.setText(axcContactOrg.telephone);
        mTvHead.setText(NumberUtil.shorten(axcContactOrg.name, 1));
        ArrayList<ContactDetailContentItem> list = new ArrayList<>();
        // Rows built with an empty value and true act as section headers; the rest are label and
        // value pairs added in display order.
        addItem(list, new ContactDetailContentItem("基本信息", "", true));
        addItem(list, new ContactDetailContentItem("员工编号", axcContactOrg.userNo));
        addItem(list, new ContactDetailContentItem("员工姓名", axcContactOrg.name));
        // Coded fields are shown as text by looking up the stored key in the matching table of
        // contactEnum.
        addItem(list, new ContactDetailContentItem("所属组织", ContactEnum.getDisplayByKey(axcContactOrg.companyId, contactEnum.companyId)));
        addItem(list, new ContactDetailContentItem("在职状态", ContactEnum.getDisplayByKey(axcContactOrg.workingState, contactEnum.workingState)));
        addItem(list, new ContactDetailContentItem("部门", ContactEnum.getDisplayByKey(axcContactOrg.departmentId, contactEnum.departmentId)));
        addItem(list, new ContactDetailContentItem("职位", ContactEnum.getDisplaysByKeys(axcContactOrg.positionId, contactEnum.positionId)));
        addItem(list, new ContactDetailContentItem("直接上级", ContactEnum.getDisplayByKey(axcContactOrg.directSup, contactEnum.directSup)));
        // The phone row is flagged only when isPhone accepts the value, so a blank or malformed
        // number is added as plain text.
        addItem(list, new ContactDetailContentItem("手机号", axcContactOrg.telephone).setIsPhone(ScanCodeUtils.isPhone(axcContactOrg.telephone)));
        addItem(list, new ContactDetailContentItem("登录号", axcContactOrg.userName));
        // Account state is resolved by position in its table, unlike the key lookups around it.
        addItem(list, new ContactDetailContentItem("账号状态", ContactEnum.getDisplayByPosition(axcContactOrg.state, contactEnum.state)));
        addItem(list, new ContactDetailContentItem("员工类型", ContactEnum.getDisplayByKey(axcContactOrg.userType, contactEnum.userType)));
        // A non-empty date is parsed as "yyyy-MM-dd HH:mm:ss" and rewritten as "yyyy-MM-dd",
        // dropping the time; an empty one gives an empty value without parsing.
        addItem(list, new ContactDetailContentItem("入职日期", TextUtils.isEmpty(axcContactOrg.workingDate) ? "" : DateUtils.reformatParsedDate(axcContactOrg.workingDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));
        addItem(list, new ContactDetailContentItem("合同到期日期", TextUtils.isEmpty(axcContactOrg.contractDate) ? "" : DateUtils.reformatParsedDate(axcContactOrg.contractDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));
        addItem(list, new ContactDetailContentItem("离职日期", TextUtils.isEmpty(axcContactOrg.demissionDate) ? "" : DateUtils.reformatParsedDate(axcContactOrg.demissionDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));
        // The check compares the displayed working state with "离职" (has left), not the raw key, so
        // the two extra rows depend on that label in the table.
        if (TextUtils.equals("离职", ContactEnum.getDisplayByKey(axcContactOrg.workingState, contactEnum.workingState))) {
            addItem(list, new ContactDetailContentItem("离职类型", ContactEnum.getDisplayByKey(axcContactOrg.demissionType, contactEnum.demissionType)));
            addItem(list, new ContactDetailContentItem("核算代码", axcContactOrg.accountCode));
        }
        addItem(list, new ContactDetailContentItem("用户组", ContactEnum.getDisplaysByKeys(axcContactOrg.roleIds, contactEnum.roleIds)));
        //个人信息
        addItem(list, new ContactDetailContentItem("个人信息", "", true));
        addItem(list, new ContactDetailContentItem("性别", ContactEnum.getDisplayByKey(axcContactOrg.gender, contactEnum.gender)));
        // Same date handling as above with the condition inverted: empty gives "", otherwise the
        // time part is dropped.
        addItem(list, new ContactDetailContentItem("出生日期", !TextUtils.isEmpty(axcContactOrg.birthDate) ? DateUtils.reformatParsedDate(axcContactOrg.birthDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") : ""));
        addItem(list, new ContactDetailContentItem("身份证号", axcContactOrg.idNumber));
        addItem(list, new ContactDetailContentItem("社保号码", axcContactOrg.socialNumber));
        addItem(list, new ContactDetailContentItem("婚姻状况", ContactEnum.getDisplayByKey(axcContactOrg.maritalStatus, contactEnum.maritalStatus)));
        addItem(list, new ContactDetailContentItem("学历", ContactEnum.getDisplayByKey(axcContactOrg.education, contactEnum.education)));
        addItem(list, new ContactDetailContentItem("毕业院校", axcContactOrg.school));
        addItem(list, new ContactDetailContentItem("专业", axcContactOrg.specialty));
        addItem(list, new ContactDetailContentItem("民族", axcContactOrg.nation));
        addItem(list, new ContactDetailContentItem("籍贯", axcContactOrg.nativePlace));
        addItem(list, new ContactDetailContentItem("政治面貌", ContactEnum.getDisplayByKey(axcContactOrg.politicalType, contactEnum.politicalType)));
        addItem(list, new ContactDetailContentItem("血型", ContactEnum.getDisplayByKey(axcContactOrg.blood, contactEnum.blood)));
        addItem(list, new ContactDetailContentItem("开户银行", axcContactOrg.bankName));
        addItem(list, new ContactDetailContentItem("银行账户", axcContactOrg.bankCard));
        addItem(list, new ContactDetailContentItem("紧急联系人", axcContactOrg.emergencyName));
        addItem(list, new ContactDetailContentItem("应急电话", axcContactOrg.emergencyPhone).setIsPhone(ScanCodeUtils.isPhone(axcContactOrg.emergencyPhone)));
        addItem(list, new ContactDetailContentItem("QQ号码", axcContactOrg.qq));
        addItem(list, new ContactDetailContentItem("电子邮箱", axcContactOrg.email));
        addItem(list, new ContactDetailContentItem("备注", axcContactOrg.remark));
        // The whole list is built before showItems is called, so the page is filled in a single
        // step.
        showItems(list);
    }

}
